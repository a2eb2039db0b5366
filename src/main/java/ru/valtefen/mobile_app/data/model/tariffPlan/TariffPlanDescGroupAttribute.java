/*
 * Name-value pair for one tariff description line, stored with surrounding whitespace trimmed.
 */
package ru.valtefen.mobile_app.data.model.tariffPlan;

/**
 * Атрибуты для описания
 */

public class TariffPlanDescGroupAttribute {
    private final String attrName;
    private final String attrValue;

    /**
     * A null name or value throws NullPointerException from trim().
     */
    public TariffPlanDescGroupAttribute(String name, String value) {
        this.attrName = name.trim();
        this.attrValue = value.trim();
    }

   public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
