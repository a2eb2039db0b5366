package ru.valtefen.mobile_app.api.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The channel a notification was sent through, shown by its code.
 */
public class SendingChannel {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

}
