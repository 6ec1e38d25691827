package app.util;

/**
 * Provides the data of a bar chart
 */
public interface BarChartProvider extends ChartDataProvider {

    boolean isDrawValues();

    BarData getBarData();

    boolean isInverted();

    boolean isDrawBars();
}
