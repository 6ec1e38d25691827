// Stand-in for com.github.mikephil.charting.highlight.Highlight of MPAndroidChart (served by JitPack only, not by
// Maven Central): a picked value of a chart, its x and y and the index of the data set it belongs to.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
