/*
 * Supplies an item count, width and height factors, and padding.
 */
package app.util;

public interface ItemMetrics {

    public int getCount();

    public float getWidthFactor();
    public float getHeightFactor();

    public int getPadding();
}
