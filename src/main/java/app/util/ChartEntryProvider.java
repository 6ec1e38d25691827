package app.util;

import com.github.mikephil.charting.data.Entry;

public interface ChartEntryProvider<T extends Entry> extends EntryDataSet<T> {
    int getCount();
}
