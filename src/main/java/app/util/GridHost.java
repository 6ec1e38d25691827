/*
 * Contract for a grid owner: item, span and column counts, plus lifecycle and data callbacks.
 */
package app.util;

public interface GridHost {
    int getCount();

    int getSpanCount();

    int getColumnCount();

    void onReset();

    void onRelease();

    void onDataChanged();

    void onItemAdded(BasePoolItem baseThumbBitmapDecoder);
}
