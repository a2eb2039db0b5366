/*
 * Top-level Gson target for a grouped-charges reply, wrapping the ChargesByGroup page under
 * "charges_by_group" next to the shared Meta block under "meta". Either field stays null when its
 * key is missing.
 */
package ru.valtefen.mobile_app.api.chargesByGroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.valtefen.mobile_app.api.Meta;

public class PhoneChargesByGroup {

    @SerializedName("charges_by_group")
    @Expose
    private ChargesByGroup chargesByGroup;

    @SerializedName("meta")
    @Expose
    private Meta meta;

    public ChargesByGroup getChargesByGroup() {
        return chargesByGroup;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setChargesByGroup(ChargesByGroup chargesByGroup) {
        this.chargesByGroup = chargesByGroup;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

}
