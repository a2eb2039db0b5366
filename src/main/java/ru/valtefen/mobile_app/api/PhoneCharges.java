package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level Gson model that ServiceApi.getPhoneCharges returns: a Charges page plus the Meta
 * status block.
 */
public class PhoneCharges {

	/**
	 * Null whenever the reply has no charges key.
	 */
	@SerializedName("charges")
	@Expose
	private Charges charges;
	@SerializedName("meta")
	@Expose
	private Meta meta;

	public Charges getCharges() {
		return charges;
	}

	public Meta getMeta() {
		return meta;
	}


	public void setCharges(Charges charges) {
		this.charges = charges;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

}
