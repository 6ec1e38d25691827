/*
 * Declares a callback that turns one chart value, with its entry and data set, into text.
 */
package app.util;

import com.github.mikephil.charting.data.Entry;

public interface ChartValueFormatter {
    String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
