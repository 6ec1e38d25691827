package app.util;

import android.view.View;

/** Where a scrolling view stands: at its top, at its bottom, or too short to scroll at all. */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    public static boolean isAtTop(View view) {
        return !view.canScrollVertically(-1);
    }

    public static boolean isAtBottom(View view) {
        return !view.canScrollVertically(1);
    }

    public static boolean cannotScroll(View view) {
        return isAtTop(view) && isAtBottom(view);
    }
}
