/*
 * Abstract layout helper whose create factory picks an implementation by platform SDK level;
 * callers then use only the abstract column, row, state and margin methods.
 */
package app.util;

import android.content.Context;
import android.os.Build;

public abstract class LayoutAdapter {

    public static LayoutAdapter create(Context ctx) {
        // Example: SDK 8 gets LegacyAdapter, SDK 9 through 13 gets CompatAdapter, and SDK 14 or
        // higher gets ModernAdapter.
        if (Build.VERSION.SDK_INT < 9) {
            return new LegacyAdapter(ctx);
        }

        if (Build.VERSION.SDK_INT < 14) {
            return new CompatAdapter(ctx);
        }

        return new ModernAdapter(ctx);
    }

    public abstract int getColumnCount();

    public abstract int getRowCount();

    public abstract boolean isActive();

    public abstract boolean isLoaded();

    public abstract void setEnabled(boolean val);

    public abstract void setMargins(int m0, int m1, int m2, int m3, int m4, int m5, int m6, int m7, int m8,
            int m9);
}
