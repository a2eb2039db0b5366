package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding the one constant read from the constants reply, the operator services
 * agreement URL.
 */
public class Constants {

	/**
	 * Left null if the reply omits operator_services_agreement_url.
	 */
	@SerializedName("operator_services_agreement_url")
	@Expose
	private String operatorServicesAgreementUrl;

	/**
	 * 
	 * @return
	 * The operatorServicesAgreementUrl
	 */
	public String getOperatorServicesAgreementUrl() {
	return operatorServicesAgreementUrl;
	}

	/**
	 * 
	 * @param operatorServicesAgreementUrl
	 * The operator_services_agreement_url
	 */
	public void setOperatorServicesAgreementUrl(String operatorServicesAgreementUrl) {
	this.operatorServicesAgreementUrl = operatorServicesAgreementUrl;
	}

}
