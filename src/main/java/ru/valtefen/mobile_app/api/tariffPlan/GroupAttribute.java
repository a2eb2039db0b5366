/*
 * Gson fills both fields from the JSON keys "name" and "value". A key missing from the reply
 * leaves its getter returning null.
 */
package ru.valtefen.mobile_app.api.tariffPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One name/value attribute of a description group.
 */
public class GroupAttribute {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
