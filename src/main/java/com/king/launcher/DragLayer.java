package com.king.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sys.gl.view.GLView;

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

    // s3-core: what the drag code asks the drag layer

    private int scrollDirection;

    /** Says what the drop would do (read out by accessibility). */
    public void setDragHint(String hint) {
        setContentDescription(hint);
    }

    /** The drag stopped scrolling the pages at the edge: 0 none, else the direction. */
    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    public void clearTouchState() {
        scrollDirection = 0;
    }

    /** Where the view sits in this layer. */
    public void getRelativeLocation(GLView view, int[] xy) {
        int[] viewOnScreen = view.getLocationOnScreen();
        int[] onScreen = new int[2];
        getLocationOnScreen(onScreen);
        xy[0] = viewOnScreen[0] - onScreen[0];
        xy[1] = viewOnScreen[1] - onScreen[1];
    }

    public void getRelativeRect(GLView view, Rect rect) {
        int[] xy = new int[2];
        getRelativeLocation(view, xy);
        rect.set(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** Turns a point of this layer into a point of the target view. */
    public void mapCoordinatesToTarget(GLView target, int[] xy) {
        int[] targetXY = new int[2];
        getRelativeLocation(target, targetXY);
        xy[0] -= targetXY[0];
        xy[1] -= targetXY[1];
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
