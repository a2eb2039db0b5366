/*
 * Gson model of the users/info reply, wrapping an Info payload and a Meta status block.
 */
package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiPhoneInfo {
	@SerializedName("info")
	@Expose
	private Info info;
	@SerializedName("meta")
	@Expose
	private Meta meta;

	public Info getInfo() {
		return info;
	}
}
