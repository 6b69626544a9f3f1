// Stand-in for MPAndroidChart (the chart library is not served here): a chart's description text.
// Callers only pass null to hide it; this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description {
}
