/*
 * Pairs a group label with its summed payments and an int color, fixed at construction and read
 * through getters, in the same shape as ChargeByGroup.
 */
package ru.valtefen.mobile_app.data.model;

public class PaymentByGroup {
    private final String descriptionForLk;
    private final Float paymentSum;
    private final int paymentColor;

    public PaymentByGroup(String descriptionForLk, Float paymentSum, int paymentColor) {
        this.descriptionForLk = descriptionForLk;
        this.paymentSum = paymentSum;
        this.paymentColor = paymentColor;
    }

    public String getDescriptionForLk() {
        return descriptionForLk;
    }

    public int getPaymentColor() {
        return paymentColor;
    }

    public Float getPaymentSum() {
        return paymentSum;
    }
}
