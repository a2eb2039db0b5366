/*
 * Gson model of a reply that pairs a Constants payload with a Meta status block;
 * ServiceApi.getConstants returns it, and the setters allow building one by hand.
 */
package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiConstants {

	@SerializedName("constants")
	@Expose
	private Constants constants;
	@SerializedName("meta")
	@Expose
	private Meta meta;

	public Constants getConstants() {
		return constants;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setConstants(Constants constants) {
		this.constants = constants;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}
}
