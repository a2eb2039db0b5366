/*
 * One tariff plan entry as Gson maps it from a "plans" array: prices, ids, the phone number it
 * applies to, its name, the discrSpisanie text and a nested Description. The class only stores
 * values, with no checks or conversions. Every numeric field is a boxed Double, so a missing key
 * gives null.
 */
package ru.valtefen.mobile_app.api.tariffPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @SerializedName("connect_price")
    @Expose
    private Double connectPrice;

    @SerializedName("description")
    @Expose
    private Description description;

    @SerializedName("discr_spisanie")
    @Expose
    private String discrSpisanie;

    @SerializedName("filial_id")
    @Expose
    private Double filialId;

    @SerializedName("monthly_payment")
    @Expose
    private Double monthlyPayment;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("tariff_id")
    @Expose
    private Double tariffId;

    @SerializedName("tariff_name")
    @Expose
    private String tariffName;

    public Double getConnectPrice() {
        return connectPrice;
    }

    public Description getDescription() {
        return description;
    }

    public String getDiscrSpisanie() {
        return discrSpisanie;
    }

    public Double getFilialId() {
        return filialId;
    }

    public Double getMonthlyPayment() {
        return monthlyPayment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getTariffId() {
        return tariffId;
    }

    public String getTariffName() {
        return tariffName;
    }

    public void setConnectPrice(Double connectPrice) {
        this.connectPrice = connectPrice;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDiscrSpisanie(String discrSpisanie) {
        this.discrSpisanie = discrSpisanie;
    }

    public void setFilialId(Double filialId) {
        this.filialId = filialId;
    }

    public void setMonthlyPayment(Double monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTariffId(Double tariffId) {
        this.tariffId = tariffId;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }

}
