/*
 * Sets up pie charts drawn with MPAndroidChart. preparePieChart fixes the chart's look, and
 * getPieDataSet wraps entries into chart data. The two legend readers copy the legend's colors and
 * labels into parallel arrays, where index i of one matches index i of the other.
 */
package ru.valtefen.mobile_app.helpers;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import ru.valtefen.mobile_app.MainActivity;

public class PieChartHelper {

    public static int[] getChartLegendColors(Legend legend) {
        LegendEntry[] legendEntries = legend.getEntries();
        int[] colors = new int[legendEntries.length];
        for (int i = 0; i < legendEntries.length; i++) {
            colors[i] = legendEntries[i].formColor;
        }
        return colors;
    }

    public static String[] getChartLegendLabels(Legend legend) {
        LegendEntry[] legendEntries = legend.getEntries();
        String[] labels = new String[legendEntries.length];
        for (int i = 0; i < legendEntries.length; i++) {
            labels[i] = legendEntries[i].label;
        }
        return labels;
    }

    /**
     * label is a string resource id shown when the chart has no data; the 85 percent hole turns
     * the pie into a thin ring with a white center.
     */
    public static void preparePieChart(PieChart chart, int label) {
        chart.setDrawEntryLabels(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(MainActivity.getResourceStringById(label));
        chart.setDrawEntryLabels(false);
        chart.setHoleRadius(85f);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleRadius(0f);
        chart.setCenterTextSize(18);
    }

    /**
     * Slice values are not drawn; a null colors array keeps the data set's default colors, and
     * color sets the value text color.
     */
    public static PieData getPieDataSet(ArrayList<PieEntry> entries, String label, int[] colors, int color) {
        PieDataSet dataSet = new PieDataSet(entries, label);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        if (colors != null) {
            dataSet.setColors(colors);
        }
        PieData data = new PieData(dataSet);
        data.setValueTextSize(10f);
        data.setValueTextColor(color);
        return data;
    }

}
