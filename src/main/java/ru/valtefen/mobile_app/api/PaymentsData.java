package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentsData {

	@SerializedName("comments")
	@Expose
	private String comments;
	@SerializedName("description_for_lk")
	@Expose
	private String description_for_lk;
	@SerializedName("payment_date")
	@Expose
	private String paymentDate;
	@SerializedName("payment_sum")
	@Expose
	private String paymentSum;
	@SerializedName("phone_number")
	@Expose
	private String phoneNumber;
	@SerializedName("raw_rnum_")
	@Expose
	private Integer rawRnum;
	@SerializedName("year_month")
	@Expose
	private Integer yearMonth;

	/**
	 * 
	 * @return
	 * The comments
	 */
	public String getComments() {
	return comments;
	}

	/**
	 * 
	 * @return
	 * The description
	 */
	public String getDescriptionForLk() {
	return description_for_lk;
	}

	/**
	 * 
	 * @return
	 * The paymentDate
	 */
	public String getPaymentDate() {
	return paymentDate;
	}

	/**
	 * 
	 * @return
	 * The paymentSum
	 */
	public String getPaymentSum() {
	return paymentSum;
	}

	/**
	 * 
	 * @return
	 * The phoneNumber
	 */
	public String getPhoneNumber() {
	return phoneNumber;
	}

	/**
	 * 
	 * @return
	 * The rawRnum
	 */
	public Integer getRawRnum() {
	return rawRnum;
	}

	/**
	 * 
	 * @return
	 * The yearMonth
	 */
	public Integer getYearMonth()
	{
	return yearMonth;
	}

	/**
	 * 
	 * @param comments
	 * The comments
	 */
	public void setComments(String comments) {
	this.comments = comments;
	}

	/**
	 * 
	 * @param description_for_lk
	 * The description_for_lk
	 */
	public void setDescriptionForLk(String description_for_lk) {
	this.description_for_lk = description_for_lk;
	}

	/**
	 * 
	 * @param paymentDate
	 * The payment_date
	 */
	public void setPaymentDate(String paymentDate) {
	this.paymentDate = paymentDate;
	}

	/**
	 * 
	 * @param paymentSum
	 * The payment_sum
	 */
	public void setPaymentSum(String paymentSum) {
	this.paymentSum = paymentSum;
	}

	/**
	 * 
	 * @param phoneNumber
	 * The phone_number
	 */
	public void setPhoneNumber(String phoneNumber) {
	this.phoneNumber = phoneNumber;
	}

	/**
	 * 
	 * @param rawRnum
	 * The raw_rnum_
	 */
	public void setRawRnum(Integer rawRnum) {
	this.rawRnum = rawRnum;
	}

	/**
	 * 
	 * @param yearMonth
	 * The year_month
	 */
	public void setYearMonth(Integer yearMonth)
	{
	this.yearMonth = yearMonth;
	}

}
