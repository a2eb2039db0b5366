/*
 * Gson target for a page of grouped charges, pairing the list of entries with the server's total
 * count; fields are filled from the JSON keys in the annotations.
 */
package ru.valtefen.mobile_app.api.chargesByGroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargesByGroup {

    @SerializedName("data")
    @Expose
    private List<ChargesByGroupData> data = null;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public List<ChargesByGroupData> getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setData(List<ChargesByGroupData> data) {
        this.data = data;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
