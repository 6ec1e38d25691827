package com.king.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's root view: holds the workspace and the hotseat, and above them what is dragged.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a folder layer is moving in or out: the layers show and go at once here. */
    public boolean isAnimating() {
        return false;
    }

    /** Shows a folder layer, opened from the given point (the folder icon or the centre). */
    public void showFolderAt(com.sys.gl.view.GLView layer, boolean fromCenter, boolean animate, int[] location) {
        layer.setVisibility(com.sys.gl.view.GLView.VISIBLE);
    }

    /** Takes a folder layer away (NONE: at once) and runs the end action. */
    public void animateFolder(com.sys.gl.view.GLView layer, Workspace.AnimStyle style, app.util.TransitionMode.Kind mode,
                              boolean keep, Runnable onEnd) {
        layer.setVisibility(com.sys.gl.view.GLView.GONE);
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
