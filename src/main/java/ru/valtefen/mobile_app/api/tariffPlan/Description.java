/*
 * Tariff description nested inside each Plan under the "description" key. It holds the tariff id
 * and name and the list of DescGroup sections. It matches ApiPlanDescription field for field,
 * except that it has no Meta block.
 */
package ru.valtefen.mobile_app.api.tariffPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Description {

    @SerializedName("desc_groups")
    @Expose
    private List<DescGroup> descGroups = null;

    @SerializedName("tariff_id")
    @Expose
    private Integer tariffId;

    @SerializedName("tariff_name")
    @Expose
    private String tariffName;

    public List<DescGroup> getDescGroups() {
        return descGroups;
    }

    public Integer getTariffId() {
        return tariffId;
    }

    public String getTariffName() {
        return tariffName;
    }

    public void setDescGroups(List<DescGroup> descGroups) {
        this.descGroups = descGroups;
    }

    public void setTariffId(Integer tariffId) {
        this.tariffId = tariffId;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }
}
