package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the status block carried by ApiConstants, ApiPhoneInfo, Auth, PhoneCharges,
 * PhonePayments and PhoneRests, and returned on its own by some ServiceApi calls.
 */
public class Meta {

	@SerializedName("error")
	@Expose
	private String error;
	@SerializedName("error_sym")
	@Expose
	private String errorSym;
	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * The status is text, so callers compare strings rather than numeric codes.
	 */
	@SerializedName("status")
	@Expose
	private String status;

	/**
	 * The fields start null, so any key missing from the JSON reads as null.
	 */
	public Meta() {

	}

	public String getError() {
		return error;
	}

	public String getErrorSym() {
		return errorSym;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setErrorSym(String errorSym) {
		this.errorSym = errorSym;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
