/*
 * Tariff plan holding its prices and grouped description attributes. The text getters round prices
 * to whole units and insert them into string resources fetched through MainActivity, so they
 * depend on that lookup.
 */
package ru.valtefen.mobile_app.data.model.tariffPlan;

import java.util.List;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class TariffPlan {
    private final long tariffId;
    private final String name;
    private final Double monthlyPayment;
    private final Double connectPrice;
    private final List<TariffPlanDescGroup> tariffPlanDescGroup;

    /**
     * The id arrives as a Double and is rounded to the nearest long, so 12.0 gives 12 and 7.6
     * gives 8; a null id is stored as -1.
     */
    public TariffPlan(Double id, String name, Double monthlyPayment, Double connectPrice, List<TariffPlanDescGroup> tariffPlanDescGroup) {
        if (id != null) {
            this.tariffId = Math.round(id);
        } else {
            this.tariffId = -1;
        }
        this.name = name;
        this.monthlyPayment = monthlyPayment;
        this.connectPrice = connectPrice;
        this.tariffPlanDescGroup = tariffPlanDescGroup;
    }

    public String getMonthlyPaymentText()
    {

        // The inner "%.0f" drops the fraction with half-up rounding (349.5 becomes "350"), and
        // that text fills the first placeholder of the resource pattern.
        String stringPattern = MainActivity.getResourceStringById(R.string.tariff_plane_monthly_payment_pattern);
        return String.format(stringPattern, String.format("%.0f", this.monthlyPayment));
    }

    public String getConnectPriceText()
    {
        // Applies the same whole-unit rounding as the monthly text, here to the connection price.
        String stringPattern = MainActivity.getResourceStringById(R.string.tariff_plane_connect_price_pattern);
        return String.format(stringPattern, String.format("%.0f", this.connectPrice));
    }

    public Double getMonthlyPayment() {
        return monthlyPayment;
    }

    public Double getConnectPrice() {
        return connectPrice;
    }

    public String getName() {
        return name;
    }

    public long getTariffId() {
        return tariffId;
    }

    public List<TariffPlanDescGroup> getTariffPlanDescGroup() {
        return tariffPlanDescGroup;
    }
}
