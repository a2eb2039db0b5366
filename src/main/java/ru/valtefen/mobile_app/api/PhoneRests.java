package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level Gson model that ServiceApi.getPhoneRests returns for users/remainings, pairing the
 * Meta block with a list of Remaining entries.
 */
public class PhoneRests {

	@SerializedName("meta")
	@Expose
	private Meta meta;
	/**
	 * Stays null rather than empty when remainings is missing from the JSON.
	 */
	@SerializedName("remainings")
	@Expose
	private List<Remaining> remainings = null;

	public Meta getMeta() {
		return meta;
	}

	public List<Remaining> getRemainings() {
		return remainings;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public void setRemainings(List<Remaining> remainings) {
		this.remainings = remainings;
	}

}
