/*
 * Top-level Gson target for a notifications reply, holding the Meta block and the list of
 * PhoneNotification records.
 */
package ru.valtefen.mobile_app.api.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.valtefen.mobile_app.api.Meta;

public class PhoneNotifications {

    @SerializedName("meta")
    @Expose
    private Meta meta;

    @SerializedName("notifications")
    @Expose
    private List<PhoneNotification> phoneNotifications = null;

    public Meta getMeta() {
        return meta;
    }

    public List<PhoneNotification> getPhoneNotifications() {
        return phoneNotifications;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setPhoneNotifications(List<PhoneNotification> phoneNotifications) {
        this.phoneNotifications = phoneNotifications;
    }

}
