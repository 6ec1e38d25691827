/*
 * Holds chart display settings as mutable fields with fixed defaults, read through getters. Only
 * line width, grid, legend, text size and label size have setters, and copy builds a
 * field-by-field duplicate.
 */
package app.util;

import java.util.HashSet;
import java.util.Set;

/**
 * display configuration
 */
public class DisplayConfig {
    /**
     * These initial values are the defaults for every new instance, including the target that copy
     * creates before it overwrites each field.
     */
    private boolean showGrid = true;
    private int lineWidth = 1;
    private boolean showValues = true;
    private int gap = 7;
    private int stroke = 1;
    private int textSize = 10;
    private boolean showLegend = true;
    private int dashWidth = 1;
    private int dashGap = 1;
    private int labelSize = 10;
    private int legendSize = 7;
    private int legendGap = 7;

    /**
     * line width
     * @return
     */
    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * set line width
     * @param lineWidth
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public boolean isShowValues() {
        return showValues;
    }

    public int getGap() {
        return gap;
    }

    public int getStroke() {
        return stroke;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public int getDashWidth() {
        return dashWidth;
    }

    public int getDashGap() {
        return dashGap;
    }

    public int getLabelSize() {
        return labelSize;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    /**
     * Get legend drawing size
     * @return
     */
    public int getLegendSize() {
        return legendSize;
    }

    public int getLegendGap() {
        return legendGap;
    }

    /**
     * copy a display config object
     * @param src -- source display config
     * @return -- copied display config
     */
    public static DisplayConfig copy(final DisplayConfig src){
        // src must not be null; a null src throws NullPointerException at the first field read
        // below, after this log call.
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        final DisplayConfig target = new DisplayConfig();
        // All twelve fields are copied and all are primitives, so later setter calls on the copy
        // never change src. A field added to the class must also be copied here, or the copy keeps
        // its default.
        target.lineWidth = src.lineWidth;
        target.showValues = src.showValues;
        target.gap = src.gap;
        target.stroke = src.stroke;
        target.textSize = src.textSize;
        target.showLegend = src.showLegend;
        target.dashWidth = src.dashWidth;
        target.dashGap = src.dashGap;
        target.labelSize = src.labelSize;
        target.showGrid = src.showGrid;
        target.legendSize = src.legendSize;
        target.legendGap = src.legendGap;
        final Set<String> names = new HashSet<String>(5);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return null;
        }
        names.add(StringLookup.decode(""));
        return target;
    }

}
