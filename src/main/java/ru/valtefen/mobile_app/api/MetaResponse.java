/*
 * Maps a reply's top-level "meta" object to Meta, which Gson fills.
 */
package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaResponse {

	@SerializedName("meta")
	@Expose
	private Meta meta;

	public Meta getMeta() {
		return meta;
	}

}
