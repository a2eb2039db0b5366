/*
 * One named group of tariff attributes inside a description, mapped by Gson from "desc_group_name"
 * and "group_attributes".
 */
package ru.valtefen.mobile_app.api.tariffPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DescGroup {

    @SerializedName("desc_group_name")
    @Expose
    private String descGroupName;

    @SerializedName("group_attributes")
    @Expose
    private List<GroupAttribute> groupAttributes = null;

    public String getDescGroupName() {
        return descGroupName;
    }

    public List<GroupAttribute> getGroupAttributes() {
        return groupAttributes;
    }

    public void setDescGroupName(String descGroupName) {
        this.descGroupName = descGroupName;
    }

    public void setGroupAttributes(List<GroupAttribute> groupAttributes) {
        this.groupAttributes = groupAttributes;
    }

}
