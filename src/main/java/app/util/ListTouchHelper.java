package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list views that a pull-to-refresh list puts inside itself: {@link OnTouchCompat} for every
 * release, {@link OnTouchBase} for the releases with over-scrolling (API 9 on); subclasses hook their touch handling.
 */
public final class ListTouchHelper {

    private ListTouchHelper() {
    }

    public static class OnTouchCompat extends ListView {
        public OnTouchCompat(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class OnTouchBase extends OnTouchCompat {
        public OnTouchBase(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        }
    }
}
