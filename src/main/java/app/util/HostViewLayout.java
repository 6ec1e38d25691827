package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sys.gl.widget.GLFrameLayout;

/** A GL layout that shows an android view (an app widget's host view) through a GLWidget child. */
public class HostViewLayout extends GLFrameLayout {

    private final GLWidget widget;

    public HostViewLayout(Context context) {
        super(context);
        widget = new GLWidget(context);
        addView(widget);
    }

    public void setView(View view) {
        widget.setView(view);
    }

    /** How focus reaches the hosted view, as ViewGroup's FOCUS_* constants. */
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_AFTER_DESCENDANTS;
    }
}
