// Stand-in for com.github.mikephil.charting.components.IMarker of MPAndroidChart (served by JitPack only, not by Maven
// Central): the bubble a chart shows over a picked value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.util.PooledPoint;

public interface IMarker {
    PooledPoint getOffset();

    PooledPoint computeOffsetForPoint(float posX, float posY);

    void refreshContent(Entry e, Highlight highlight);
}
