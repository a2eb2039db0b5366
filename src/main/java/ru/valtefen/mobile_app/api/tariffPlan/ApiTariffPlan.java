/*
 * Top-level Gson target for a list of tariff plans plus the shared Meta block. The plans list is
 * null when the "plans" key is absent.
 */
package ru.valtefen.mobile_app.api.tariffPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.valtefen.mobile_app.api.Meta;

public class ApiTariffPlan {

    @SerializedName("meta")
    @Expose
    private Meta meta;

    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;

    public Meta getMeta() {
        return meta;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

}
