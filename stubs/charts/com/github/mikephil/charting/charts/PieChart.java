// Stand-in for the MPAndroidChart chart library, which no registry here serves: only the members
// that this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A ring chart: one slice per entry, sized by its share of the total and coloured from the data
 * set, a hole in the middle and the centre text in it. Without data it draws the no-data text.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Neither the description nor the legend is ever drawn by this stub, while the library's chart
     * draws both when they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    /**
     * The no-data text starts empty here, so an empty chart shows nothing until setNoDataText is
     * called; the library's chart starts with a message of its own.
     */
    private String noDataText = "";
    private boolean drawEntryLabels = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int holeColor = Color.WHITE;
    private float centerTextSizeSp = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setCenterTextSize(float sizeSp) {
        this.centerTextSizeSp = sizeSp;
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    /** Recomputes the legend from the data set last given to setData. */
    public void notifyDataSetChanged() {
        legend.computeLegend(data);
    }

    private float spToPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Unlike the library's chart, this stub has no touch rotation, highlighting or animation and
     * only draws the current state.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setTextSize(spToPx(centerTextSizeSp));
        textPaint.setColor(Color.DKGRAY);
        List<PieEntry> entries = (data == null) ? null : data.getDataSet().getEntries();
        float total = 0;
        if (entries != null) {
            for (PieEntry entry : entries) {
                total += Math.abs(entry.getValue());
            }
        }
        if (total == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, cx, cy, textPaint);
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getValue()) / total;
            paint.setColor(dataSet.getColor(i));
            float gap = (entries.size() > 1) ? Math.min(dataSet.getSliceSpace(), sweep / 2) : 0;
            canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
            // At most one text is written per slice here: the entry's label when entry labels are
            // on, otherwise its raw value, whereas the library's chart can write both at once.
            if (drawEntryLabels || dataSet.isDrawValuesEnabled()) {
                double middle = Math.toRadians(angle + sweep / 2);
                float labelRadius = radius * (1 + holeRadiusPercent / 100f) / 2;
                String text = drawEntryLabels ? entries.get(i).getLabel() : String.valueOf(entries.get(i).getValue());
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(spToPx(data.getValueTextSize()));
                textPaint.setColor(data.getValueTextColor());
                canvas.drawText(text, cx + labelRadius * (float) Math.cos(middle), cy + labelRadius * (float) Math.sin(middle), textPaint);
            }
            angle += sweep;
        }
        paint.setColor(holeColor);
        paint.setAlpha(100);
        canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
        paint.setAlpha(255);
        float holeRadius = radius * holeRadiusPercent / 100f;
        canvas.drawCircle(cx, cy, holeRadius, paint);

        textPaint.setTextSize(spToPx(centerTextSizeSp));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        int width = Math.max(1, (int) (holeRadius * 1.6f));
        StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
