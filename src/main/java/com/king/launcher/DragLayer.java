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

    /** A view whose own touch handling (e.g. a long press) stops when a drag starts. */
    public interface DragCancelListener {
        void cancelDrag();
    }

    private DragCancelListener dragCancelListener;

    public void setDragCancelListener(DragCancelListener listener) {
        dragCancelListener = listener;
    }
}
