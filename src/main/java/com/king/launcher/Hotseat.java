package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock below the workspace pages: one row of cells.
 */
public class Hotseat extends FrameLayout {

    /** Whether the hotseat's icons show their labels (GridProfile makes room for them). */
    public static boolean showLabels;

    private final CellLayout content;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        content.setGridSize(5, 1);
        addView(content);
    }

    public CellLayout getLayout() {
        return content;
    }

    /** The dock is shown (the dock setting). */
    public static boolean enabled = true;

    /** The dock's icons show their names. */
    public static boolean showAppNames = false;
}
