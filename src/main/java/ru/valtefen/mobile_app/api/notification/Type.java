package ru.valtefen.mobile_app.api.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The kind of a notification, shown by its name.
 */
public class Type {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
