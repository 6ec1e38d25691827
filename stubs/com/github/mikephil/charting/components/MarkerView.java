// Stand-in for com.github.mikephil.charting.components.MarkerView of MPAndroidChart (served by JitPack only, not by
// Maven Central): a marker drawn from a layout, tied to its chart view.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.util.PooledPoint;

public class MarkerView extends RelativeLayout implements IMarker {
    private final PooledPoint offset = new PooledPoint();
    private final PooledPoint offsetForDrawing = new PooledPoint();
    private View chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setChartView(View chart) {
        chartView = chart;
    }

    public View getChartView() {
        return chartView;
    }

    @Override
    public PooledPoint getOffset() {
        return offset;
    }

    @Override
    public PooledPoint computeOffsetForPoint(float posX, float posY) {
        PooledPoint o = getOffset();
        offsetForDrawing.posX = o.posX;
        offsetForDrawing.posY = o.posY;
        return offsetForDrawing;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
