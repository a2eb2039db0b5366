package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of payment rows, pairing total_count with a list of PaymentsData; the
 * page is chosen by the offset and limit sent through ServiceApi.getPhonePayments.
 */
public class Payments {

	@SerializedName("total_count")
	@Expose
	private Integer totalCount;
	/**
	 * Null, not empty, when the data key is missing.
	 */
	@SerializedName("data")
	@Expose
	private List<PaymentsData> data = null;

	/**
	 * 
	 * @return
	 * The data
	 */
	public List<PaymentsData> getData() {
	return data;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	/**
	 * 
	 * @param data
	 * The data
	 */
	public void setData(List<PaymentsData> data) {
	this.data = data;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

}
