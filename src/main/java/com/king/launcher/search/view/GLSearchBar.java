package com.king.launcher.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.widget.GLFrameLayout;

/**
 * The search bar over the home screen's pages, a widget the user adds (the widget list) or takes away.
 */
public class GLSearchBar extends GLFrameLayout {
    private static boolean added;

    public GLSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the search bar is on the home screen. */
    public static boolean isSearchBarAdded() {
        return added;
    }

    public void setSearchBarVisible(boolean visible) {
        added = visible;
        setVisibility(visible ? VISIBLE : GONE);
    }
}
