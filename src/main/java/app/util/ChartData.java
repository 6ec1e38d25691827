/*
 * Holds a list of chart data sets and keeps bounds over them: overall x and y extremes, plus y
 * extremes for the left and right axes. calcMinMax rebuilds all bounds from scratch. It runs from
 * the varargs constructor, from notifyDataChanged, and after setRange narrows each set. Unfilled
 * bounds sit at sentinels, and the per-axis getters read a sentinel as an axis with no sets.
 */
package app.util;

import app.util.ChartAxis.AxisDependency;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    /**
     * Maxima start at -Float.MAX_VALUE and minima at Float.MAX_VALUE, so the first set compared
     * always replaces them.
     */
    protected float yMax = -Float.MAX_VALUE;

    protected float yMin = Float.MAX_VALUE;

    protected float xMax = -Float.MAX_VALUE;

    protected float xMin = Float.MAX_VALUE;

    /**
     * These per-axis y bounds are read through getYMin(axis) and getYMax(axis).
     */
    protected float leftMax = -Float.MAX_VALUE;

    protected float leftMin = Float.MAX_VALUE;

    protected float rightMax = -Float.MAX_VALUE;

    protected float rightMin = Float.MAX_VALUE;

    protected List<T> dataSets;

    /**
     * No bounds are computed here, so they stay at the sentinels until calcMinMax runs.
     */
    public ChartData() {
        dataSets = new ArrayList<>();
    }

    /**
     * The sets are put into a new list, and the bounds are computed at once, so the getters are
     * valid straight after construction.
     */
    public ChartData(T... dataSets) {
        this.dataSets = toList(dataSets);
        notifyDataChanged();
    }

    private List<T> toList(T[] dataSets) {

        List<T> dataSetList = new ArrayList<T>();

        for (T set : dataSets) {
            dataSetList.add(set);
        }
        return dataSetList;
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * Each set is narrowed to [boundsMinX, boundsMaxX] before the bounds are rebuilt for that
     * range.
     */
    public void setRange(float boundsMinX, float boundsMaxX) {

        for (T set : dataSets) {
            set.setRange(boundsMinX, boundsMaxX);
        }

        // recalculate the minimum and maximum values for the new range
        calcMinMax();
    }

    protected void calcMinMax() {

        // A null list leaves the previous bounds as they were.
        if (dataSets == null) {
            return;
        }

        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;

        // This also widens the axis bounds, but those are reset just below and recomputed per
        // axis.
        for (T set : dataSets) {
            calcMinMaxForDataSet(set);
        }

        leftMax = -Float.MAX_VALUE;
        leftMin = Float.MAX_VALUE;
        rightMax = -Float.MAX_VALUE;
        rightMin = Float.MAX_VALUE;

        T firstLeft = getFirstLeft(dataSets);

        // Seeding with the first left set and then scanning every left set gives the axis
        // extremes. For example, sets spanning [2,8] and [-1,5] give leftMin -1 and leftMax 8.
        if (firstLeft != null) {
            leftMax = firstLeft.getYMax();
            leftMin = firstLeft.getYMin();

            for (T dataSet : dataSets) {
                if (dataSet.getAxisDependency() == AxisDependency.LEFT) {

                    if (dataSet.getYMin() < leftMin) {
                        leftMin = dataSet.getYMin();
                    }

                    if (dataSet.getYMax() > leftMax) {
                        leftMax = dataSet.getYMax();
                    }
                }
            }
        }

        T firstRight = getFirstRight(dataSets);

        if (firstRight != null) {
            rightMax = firstRight.getYMax();
            rightMin = firstRight.getYMin();

            for (T dataSet : dataSets) {
                if (dataSet.getAxisDependency() == AxisDependency.RIGHT) {
                    if (dataSet.getYMin() < rightMin) {
                        rightMin = dataSet.getYMin();
                    }
                    if (dataSet.getYMax() > rightMax) {
                        rightMax = dataSet.getYMax();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public int getDataSetCount() {
        if (dataSets == null) {
            return 0;
        }
        return dataSets.size();
    }

    public float getYMin() {
        return yMin;
    }

    /**
     * If the requested axis has no sets, the other axis is used. With only left sets spanning
     * [2,8], getYMin(RIGHT) returns 2; with no sets at all, Float.MAX_VALUE comes back.
     */
    public float getYMin(AxisDependency axis) {

        if (axis == AxisDependency.LEFT) {
            if (leftMin == Float.MAX_VALUE) {
                return rightMin;
            } else {
                return leftMin;
            }
        } else {
            if (rightMin == Float.MAX_VALUE) {
                return leftMin;
            } else {
                return rightMin;
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    /**
     * Mirrors getYMin(axis), with -Float.MAX_VALUE as the empty marker.
     */
    public float getYMax(AxisDependency axis) {
        if (axis == AxisDependency.LEFT) {

            if (leftMax == -Float.MAX_VALUE) {
                return rightMax;
            } else {
                return leftMax;
            }
        } else {

            if (rightMax == -Float.MAX_VALUE) {
                return leftMax;
            } else {
                return rightMax;
            }
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Returns null when the highlight's set index is past the end; otherwise the chosen set looks
     * up the entry for the highlight's x and y.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= dataSets.size()) {
            return null;
        } else {

            DataSet set = dataSets.get(highlight.getDataSetIndex());

            return set.getEntryForXValue(highlight.getX(), highlight.getY());
        }
    }

    public T getDataSetByIndex(int index) {

        if (dataSets == null || index < 0 || index >= dataSets.size()) {
            return null;
        }

        return dataSets.get(index);
    }

    /**
     * Widens the running bounds by one set. Any dependency other than LEFT counts toward the right
     * axis here.
     */
    protected void calcMinMaxForDataSet(T set) {

        if (yMax < set.getYMax()) {
            yMax = set.getYMax();
        }

        if (yMin > set.getYMin()) {
            yMin = set.getYMin();
        }

        if (xMax < set.getXMax()) {
            xMax = set.getXMax();
        }

        if (xMin > set.getXMin()) {
            xMin = set.getXMin();
        }

        if (set.getAxisDependency() == AxisDependency.LEFT) {

            if (leftMax < set.getYMax()) {
                leftMax = set.getYMax();
            }

            if (leftMin > set.getYMin()) {
                leftMin = set.getYMin();
            }

        } else {

            if (rightMax < set.getYMax()) {
                rightMax = set.getYMax();
            }

            if (rightMin > set.getYMin()) {
                rightMin = set.getYMin();
            }
        }
    }

    /**
     * Returns null when no set uses the axis, which makes calcMinMax leave that axis at its
     * sentinels.
     */
    protected T getFirstLeft(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisDependency() == AxisDependency.LEFT) {
                return dataSet;
            }
        }

        return null;
    }

    public T getFirstRight(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisDependency() == AxisDependency.RIGHT) {
                return dataSet;
            }
        }

        return null;
    }

    /**
     * Adds up every set's entry count, giving 0 for an empty list.
     */
    public int getEntryCount() {

        int count = 0;

        for (T set : dataSets) {
            count += set.getEntryCount();
        }

        return count;
    }
}
