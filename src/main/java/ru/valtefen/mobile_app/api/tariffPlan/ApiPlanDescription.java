/*
 * Gson target for a single tariff's description reply: the Meta block, the tariff id and name, and
 * its grouped description. It carries the same three content fields as Description, plus meta.
 */
package ru.valtefen.mobile_app.api.tariffPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.valtefen.mobile_app.api.Meta;

public class ApiPlanDescription {

    @SerializedName("desc_groups")
    @Expose
    private List<DescGroup> descGroups = null;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    @SerializedName("tariff_id")
    @Expose
    private Integer tariffId;

    @SerializedName("tariff_name")
    @Expose
    private String tariffName;

    public List<DescGroup> getDescGroups() {
        return descGroups;
    }

    public Meta getMeta() {
        return meta;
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

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setTariffId(Integer tariffId) {
        this.tariffId = tariffId;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }
}
