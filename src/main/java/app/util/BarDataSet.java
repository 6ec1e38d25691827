package app.util;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A set of bar entries, read by index.
 */
public interface BarDataSet extends ChartDataSet<BarEntry> {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
