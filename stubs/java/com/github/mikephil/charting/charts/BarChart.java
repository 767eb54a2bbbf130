/*
 * Stand-in for MPAndroidChart's BarChart, which no registry here serves: a plain View that holds
 * the chart's data, description switch and x axis and places grouped bars. It draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Places the i-th entry of every data set side by side in group i, the groups starting at
     * fromX: each bar sits at the centre of its slot of barWidth + barSpace, after half of
     * groupSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float slot = data.getBarWidth() + barSpace;
        float groupWidth = data.getDataSetCount() * slot + groupSpace;
        for (int set = 0; set < data.getDataSetCount(); set++) {
            for (int i = 0; i < data.getDataSetByIndex(set).getEntryCount(); i++) {
                float x = fromX + i * groupWidth + groupSpace / 2 + set * slot + slot / 2;
                data.getDataSetByIndex(set).getEntryForIndex(i).setX(x);
            }
        }
        invalidate();
    }
}
