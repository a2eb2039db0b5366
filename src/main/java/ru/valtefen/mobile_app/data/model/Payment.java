/*
 * Holds one immutable payment, with its name, amount and date, read through getters; the amount is
 * a boxed Float and may be null.
 */
package ru.valtefen.mobile_app.data.model;

import java.util.Date;

public class Payment {
    private final String paymentName;
    private final Float paymentValue;
    private final Date paymentDate;

    public Payment(String paymentName, Float paymentValue, Date paymentDate) {
        this.paymentName = paymentName;
        this.paymentValue = paymentValue;
        this.paymentDate = paymentDate;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public Float getPaymentValue() {
        return paymentValue;
    }
}
