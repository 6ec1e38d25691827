/*
 * Contract for supplying chart data, with a transformer and a visibility check for each entry.
 */
package app.util;

public interface DataProvider extends BaseProvider {
    ChartData getData();

    MatrixTransformer getTransformer(Chart.Entry entry);

    boolean isVisible(Chart.Entry entry);
}
