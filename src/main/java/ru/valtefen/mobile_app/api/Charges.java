package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of charge rows: a total count plus a list of ChargesData entries, nested
 * inside PhoneCharges.
 */
public class Charges {

	/**
	 * A boxed Integer, so a missing total_count stays null instead of reading as zero.
	 */
	@SerializedName("total_count")
	@Expose
	private Integer totalCount;

	/**
	 * Stays null, not empty, when the JSON has no data key, so check for null before iterating.
	 */
	@SerializedName("data")
	@Expose
	private List<ChargesData> data = null;

	public List<ChargesData> getData() {
		return data;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setData(List<ChargesData> data) {
		this.data = data;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

}
