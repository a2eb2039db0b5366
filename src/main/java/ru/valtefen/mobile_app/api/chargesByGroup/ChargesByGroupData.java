/*
 * One grouped charge line as Gson reads it: amount, display description, phone number and a period
 * value. The class holds data only, with no checks or conversion.
 */
package ru.valtefen.mobile_app.api.chargesByGroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargesByGroupData {

    @SerializedName("charge_sum")
    @Expose
    private String chargeSum;

    @SerializedName("description_for_lk")
    @Expose
    private String descriptionForLk;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("year_month")
    @Expose
    private Integer yearMonth;

    public String getChargeSum() {
        return chargeSum;
    }

    public String getDescriptionForLk() {
        return descriptionForLk;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getYearMonth() {
        return yearMonth;
    }

    public void setChargeSum(String chargeSum) {
        this.chargeSum = chargeSum;
    }

    public void setDescriptionForLk(String descriptionForLk) {
        this.descriptionForLk = descriptionForLk;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setYearMonth(Integer yearMonth) {
        this.yearMonth = yearMonth;
    }

}
