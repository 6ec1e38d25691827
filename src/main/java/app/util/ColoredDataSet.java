/*
 * Chart data set base that keeps a fill color, RGB 255, 187, 115 by default, which setFillColor
 * replaces; entries and label go to BaseDataSet unchanged.
 */
package app.util;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class ColoredDataSet<T extends Entry> extends BaseDataSet<T>
        implements ChartEntryProvider<T> {

    protected int fillColor = Color.rgb(255, 187, 115);

    public ColoredDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    /**
     * Sets the fill color.
     *
     * @param color the new fill color
     */
    public void setFillColor(int color) {
        fillColor = color;
    }

    @Override
    public int getCount() {
        return fillColor;
    }
}
