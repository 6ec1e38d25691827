// Stand-in for com.github.mikephil.charting.data.BarEntry of MPAndroidChart (served by JitPack only, not by Maven
// Central): one bar, plain (one y) or stacked (several y values).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;
    private float negativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    /** The sum of the negative stacked values, as a positive number. */
    public float getNegativeSum() {
        return negativeSum;
    }
}
