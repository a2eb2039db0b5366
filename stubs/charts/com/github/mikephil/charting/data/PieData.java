// Stand-in for the MPAndroidChart chart library, which no registry here serves: only the members
// that this app calls, written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

/** The data of a pie chart: one data set, and how its values are written on the slices. */
public class PieData {
    private final PieDataSet dataSet;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
