/*
 * Stand-in for MPAndroidChart's BarDataSet: one labelled, coloured series of bars.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    private List<BarEntry> values;
    private final String label;
    private int color;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * This only swaps the list, whereas MPAndroidChart's setValues also recalculates the set's
     * minimum and maximum.
     */
    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }
}
