package app.util;

import android.content.Context;
import android.widget.Scroller;

/** Holds a Scroller; subclasses say whether it is still scrolling. */
public abstract class ScrollerWrapper {
    protected final Scroller scroller;

    public ScrollerWrapper(Context context) {
        scroller = new Scroller(context);
    }

    public abstract boolean isScrolling();
}
