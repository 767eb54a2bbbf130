/*
 * Stand-in for MPAndroidChart's chart description: it only holds whether it is shown.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
