// Stand-in for MPAndroidChart (the chart library is not served here): one slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(value, data);
    }
}
