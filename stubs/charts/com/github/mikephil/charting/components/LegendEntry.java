// Stand-in for the MPAndroidChart chart library, which no registry here serves: only the members
// that this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** One row of a legend: a label and the colour of its form. */
public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
