/*
 * Holds one remaining allowance, with its current and initial amounts, and builds the text shown
 * for it from string resources reached through MainActivity.
 */
package ru.valtefen.mobile_app.data.model;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class PhoneRest {
    private final String restName;
    private final Double currValue;
    private final Double initialSize;
    private final Boolean isUnlim;

    public PhoneRest(String restName, Double currValue, Double initialSize, Double isUnlim) {
        this.restName = restName;
        this.currValue = currValue;
        this.initialSize = initialSize;
        // Only a value equal to 1 marks the allowance unlimited. Null, 0 or 2.0 all give false.
        this.isUnlim = (isUnlim != null) && isUnlim == 1;
    }

    /**
     * Unlimited rests show a fixed resource string. Otherwise both amounts are formatted with no
     * decimals and put into the pattern, for example 12.6 and 100.0 become "13" and "100".
     */
    public String getRemainderText(){
        return this.isUnlim ? MainActivity.getResourceStringById(R.string.rest_unlimit_text)
                : String.format(MainActivity.getResourceStringById(R.string.rest_visible_pattern), String.format("%.0f", this.currValue), String.format("%.0f", this.initialSize));
    }

    public Double getCurrValue() {
        return currValue;
    }

    public Double getInitialSize() {
        return initialSize;
    }

    public String getRestName() {
        return restName;
    }

    public Boolean getUnlim() {
        return isUnlim;
    }
}
