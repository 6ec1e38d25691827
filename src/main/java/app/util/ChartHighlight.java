package app.util;

/** A picked value of a chart: its x and y and the index of the data set it belongs to. */
public class ChartHighlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public ChartHighlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
