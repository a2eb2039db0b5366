/*
 * One notification record as Gson maps it from JSON: text fields, numeric ids and timings, and
 * three typed fields for channel, status and type. Every field is a reference type, so any key
 * missing from the payload leaves null instead of a default. The @Expose marks only take effect
 * when the Gson instance is built to exclude fields without them. The class does no parsing or
 * checks of its own, and callers read and write it only through the getters and setters.
 */
package ru.valtefen.mobile_app.api.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneNotification {

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("date_time")
    @Expose
    private String dateTime;

    @SerializedName("delay_of_send")
    @Expose
    private Integer delayOfSend;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("lifetime")
    @Expose
    private Integer lifetime;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("sending_channel")
    @Expose
    private SendingChannel sendingChannel;

    @SerializedName("status")
    @Expose
    private Status status;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("type")
    @Expose
    private Type type;

    @SerializedName("year_month")
    @Expose
    private Integer yearMonth;

    public String getBody() {
        return body;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Integer getDelayOfSend() {
        return delayOfSend;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLifetime() {
        return lifetime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public SendingChannel getSendingChannel() {
        return sendingChannel;
    }

    public Status getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public Integer getYearMonth() {
        return yearMonth;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDelayOfSend(Integer delayOfSend) {
        this.delayOfSend = delayOfSend;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLifetime(Integer lifetime) {
        this.lifetime = lifetime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSendingChannel(SendingChannel sendingChannel) {
        this.sendingChannel = sendingChannel;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setYearMonth(Integer yearMonth) {
        this.yearMonth = yearMonth;
    }

}
