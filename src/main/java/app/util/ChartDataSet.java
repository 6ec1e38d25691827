package app.util;

import com.github.mikephil.charting.data.Entry;

/**
 * A set of chart entries.
 */
public interface ChartDataSet<T extends Entry> {
}
