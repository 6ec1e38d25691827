// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart (served by JitPack only, not by Maven
// Central): the value axis, with the room left above the top value and the width its labels take.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class YAxis extends AxisBase {
    protected float spacePercentTop = 10f;

    public void setSpaceTop(float percent) {
        spacePercentTop = percent;
    }

    /** The width the axis labels take, measured with the paint; none while the axis is off. */
    public float getRequiredWidthSpace(Paint paint) {
        return enabled ? paint.measureText("0") : 0f;
    }
}
