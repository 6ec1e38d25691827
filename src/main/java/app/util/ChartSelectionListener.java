package app.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface ChartSelectionListener {
    void onValueSelected(Entry entry, Highlight highlight);

    void onNothingSelected();
}
