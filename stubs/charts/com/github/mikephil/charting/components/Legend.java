// Stand-in for the MPAndroidChart chart library, which no registry here serves: only the members
// that this app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * The chart's legend: one entry per pie entry with its label and slice colour, then one for the
 * data set's own label. Computed whenever the chart's data changes, shown or not.
 */
public class Legend {
    private boolean enabled = true;
    private LegendEntry[] entries = new LegendEntry[0];

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendEntry[] getEntries() {
        return entries;
    }

    public void computeLegend(PieData data) {
        if (data == null) {
            entries = new LegendEntry[0];
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        int count = dataSet.getEntries().size();
        entries = new LegendEntry[count + 1];
        for (int i = 0; i < count; i++) {
            entries[i] = new LegendEntry(dataSet.getEntries().get(i).getLabel(), dataSet.getColor(i));
        }
        entries[count] = new LegendEntry(dataSet.getLabel(), Color.TRANSPARENT);
    }
}
