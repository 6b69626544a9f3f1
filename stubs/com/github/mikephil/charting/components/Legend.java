// Stand-in for MPAndroidChart (the chart library is not served here): a chart's legend. This
// stand-in never draws one, so the flag is only kept.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
