/*
 * Stand-in for MPAndroidChart's AxisBase: it holds the axis settings that the app gives.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {

    private float granularity;
    private IAxisValueFormatter valueFormatter;
    private boolean centerAxisLabels;
    private float axisMinimum;
    private float axisMaximum;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /**
     * This gives only the value last set, 0 if none. MPAndroidChart computes the maximum from the
     * chart data when no maximum was set.
     */
    public float getAxisMaximum() {
        return axisMaximum;
    }
}
