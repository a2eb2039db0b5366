package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model of a single charge row whose public fields are each mapped from a snake_case JSON
 * key.
 */
public class ChargesData {
	/**
	 * Gson parses this into a Date, so the Gson date format must match the server's charge_date
	 * text or parsing fails.
	 */
	@SerializedName("charge_date")
	@Expose
	public Date chargeDate;

	/**
	 * Primitive ints default to 0 when their key is missing, so 0 cannot be told apart from an
	 * absent value.
	 */
	@SerializedName("charge_source_type_id")
	@Expose
	public int chargeSourceTypeId;

	/**
	 * charge_sum is kept as text, so any arithmetic needs explicit parsing first.
	 */
	@SerializedName("charge_sum")
	@Expose
	public String chargeSum;

	@SerializedName("comments")
	@Expose
	public String comments;

	@SerializedName("description_for_lk")
	@Expose
	public String descriptionForLk;

	@SerializedName("duration")
	@Expose
	public String duration;

	@SerializedName("duration_unit")
	@Expose
	public String durationUnit;

	@SerializedName("other_number")
	@Expose
	public String otherNumber;

	@SerializedName("phone_number")
	@Expose
	public String phoneNumber;

	@SerializedName("roaming_zone")
	@Expose
	public String roamingZone;

	@SerializedName("roaming_zone_code")
	@Expose
	public int roamingZoneCode;

	@SerializedName("service_direction")
	@Expose
	public String serviceDirection;

	@SerializedName("service_direction_code")
	@Expose
	public int serviceDirectionCode;

	@SerializedName("service_type")
	@Expose
	public String serviceType;

	@SerializedName("service_type_code")
	@Expose
	public String serviceTypeCode;

	/**
	 * Read as a number, like the year_month query value ServiceApi sends; a missing key also gives
	 * 0.
	 */
	@SerializedName("year_month")
	@Expose
	public int yearMonth;
}
