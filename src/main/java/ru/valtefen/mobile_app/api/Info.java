package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Info
{

	@SerializedName("balance")
	@Expose
	private Double balance;

	@SerializedName("email")
	@Expose
	private Object email;

	@SerializedName("estimate_lock_date")
	@Expose
	private Date estimateLockDate;

	@SerializedName("full_name")
	@Expose
	private String fullName;

	@SerializedName("payment_url")
	@Expose
	private String paymentUrl;

	@SerializedName("phone_number")
	@Expose
	private String phoneNumber;

	@SerializedName("phone_status")
	@Expose
	private String phoneStatus;

	@SerializedName("plan_id")
	@Expose
	private Integer planId;

	@SerializedName("plan_name")
	@Expose
	private String planName;

	@SerializedName("recommended_replenishment_sum")
	@Expose
	private Double recommendedReplenishmentSum;

	public Integer getPlanId() {
		return planId == null ? -1 : planId;
	}

	/**
	 *
	 * @return
	 * The balance
	 */
	public Double getBalance() {
		return balance;
	}

	/**
	 *
	 * @return
	 * The email
	 */
	public Object getEmail() {
		return email;
	}

	/**
	 *
	 * @return
	 * The estimateLockDate
	 */
	public Date getEstimateLockDate() {
		return estimateLockDate;
	}

	/**
	 *
	 * @return
	 * The fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 *
	 * @return
	 * The paymentUrl
	 */
	public String getPaymentUrl() {
		return paymentUrl;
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
	 * The phoneStatus
	 */
	public String getPhoneStatus() {
		return phoneStatus;
	}

	/**
	 *
	 * @return
	 * The planName
	 */
	public String getPlanName() {
		return planName;
	}

	/**
	 *
	 * @return
	 * The recommendedReplenishmentSum
	 */
	public Double getRecommendedReplenishmentSum() {
		return recommendedReplenishmentSum;
	}

	/**
	 *
	 * @param balance
	 * The balance
	 */
	public void setBalance(Double balance) {
		this.balance = balance;
	}

	/**
	 *
	 * @param email
	 * The email
	 */
	public void setEmail(Object email) {
		this.email = email;
	}

	/**
	 *
	 * @param estimateLockDate
	 * The estimate_lock_date
	 */
	public void setEstimateLockDate(Date estimateLockDate) {
		this.estimateLockDate = estimateLockDate;
	}

	/**
	 *
	 * @param fullName
	 * The full_name
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 *
	 * @param paymentUrl
	 * The payment_url
	 */
	public void setPaymentUrl(String paymentUrl) {
		this.paymentUrl = paymentUrl;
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
	 * @param phoneStatus
	 * The phone_status
	 */
	public void setPhoneStatus(String phoneStatus) {
		this.phoneStatus = phoneStatus;
	}

	/**
	 *
	 * @param planId
	 * The plan_id
	 */
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	/**
	 *
	 * @param planName
	 * The plan_name
	 */
	public void setPlanName(String planName) {
		this.planName = planName;
	}

	/**
	 *
	 * @param recommendedReplenishmentSum
	 * The recommended_replenishment_sum
	 */
	public void setRecommendedReplenishmentSum(Double recommendedReplenishmentSum) {
		this.recommendedReplenishmentSum = recommendedReplenishmentSum;
	}
}
