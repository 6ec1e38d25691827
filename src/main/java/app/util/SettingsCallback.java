/*
 * An abstract callback with no state. Subclasses implement six notifications covering general,
 * mode, data, range and text changes, plus a reset.
 */
package app.util;

public abstract class SettingsCallback {
    public abstract void notifyChanged();

    public abstract void notifyModeChanged(int mode);

    public abstract void reset();

    public abstract void notifyDataChanged(final DataSpec dataSpec);

    public abstract void notifyRangeChanged(final int mode, final int item, final RangeSpec rangeSpec);

    public abstract void notifyTextChanged(String str);

}
