/*
 * Pairs a group label with its summed charge and an int color so they can be read together through
 * getters; values are fixed at construction.
 */
package ru.valtefen.mobile_app.data.model;

public class ChargeByGroup {
    private final String descriptionForLk;
    /**
     * A boxed Float, so the sum may be null if the caller passes null.
     */
    private final Float chargeSum;
    private final int chargeColor;

    public ChargeByGroup(String descriptionForLk, Float chargeSum, int chargeColor) {
        this.descriptionForLk = descriptionForLk;
        this.chargeSum = chargeSum;
        this.chargeColor = chargeColor;
    }

    public int getChargeColor() {
        return chargeColor;
    }

    public Float getChargeSum() {
        return chargeSum;
    }

    public String getDescriptionForLk() {
        return descriptionForLk;
    }
}
