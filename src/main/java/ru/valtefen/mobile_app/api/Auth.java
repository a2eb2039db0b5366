/*
 * Gson model of an authentication reply, which carries a Meta status block and the token string.
 */
package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Auth {
	@SerializedName("meta")
	@Expose
	private Meta meta;
	@SerializedName("token")
	@Expose
	private String token;

	/**
	 * The fields start null until Gson or the setters fill them.
	 */
	public Auth()
	{

	}


	public Meta getMeta() {
		return meta;
	}

	public String getToken() {
		return token;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
