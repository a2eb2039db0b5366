package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level Gson model that ServiceApi.getPhonePayments returns, holding the Meta status block and
 * a Payments page.
 */
public class PhonePayments {

	@SerializedName("meta")
	@Expose
	private Meta meta;
	/**
	 * Null whenever the reply has no payments key.
	 */
	@SerializedName("payments")
	@Expose
	private Payments payments;

	public Meta getMeta() {
		return meta;
	}

	public Payments getPayments() {
		return payments;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public void setPayments(Payments payments) {
		this.payments = payments;
	}

}
