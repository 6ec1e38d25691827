/*
 * Chart data set of candle entries that also supplies the colours for rising and falling candles.
 */
package app.util;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleEntrySet extends ChartDataSet<CandleEntry> {
    int getIncreasingColor();
    int getDecreasingColor();
}
