/*
 * Named group of description attributes inside a tariff plan; it keeps the list passed to the
 * constructor and returns that same list from its getter.
 */
package ru.valtefen.mobile_app.data.model.tariffPlan;

import java.util.List;

/**
 * Группы с описанием тарифного плана
 */

public class TariffPlanDescGroup {

   /**
    * There are no null checks: a null name or list is stored as it is.
    */
   public TariffPlanDescGroup(String descGroupName, List<TariffPlanDescGroupAttribute> tariffPlanDescGroupAttributes) {
        this.descGroupName = descGroupName;
        this.tariffPlanDescGroupAttributes = tariffPlanDescGroupAttributes;
    }

    /**
     * Наименование группы
     */
    private final String descGroupName;

    /**
     * Атрибуты для описания
     */
    private final List<TariffPlanDescGroupAttribute> tariffPlanDescGroupAttributes;

    public String getDescGroupName() {
        return descGroupName;
    }

    public List<TariffPlanDescGroupAttribute> getTariffPlanDescGroupAttributes() {
        return this.tariffPlanDescGroupAttributes;
    }
}
