package app.util;

import com.github.mikephil.charting.data.Entry;

public interface ChartSelectionListener {
    void onValueSelected(Entry entry, ChartHighlight chartHighlight);

    void onNothingSelected();
}
