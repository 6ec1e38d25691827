/*
 * Runs a drag gesture over the guide screen. It watches touches through interception, and once
 * startDrag has been called it takes over the event stream, moving the floating bubble views with
 * the finger and letting the workspace track hover. Touch coordinates are first clamped into the
 * layer's visible area. The expected order is setDragController, then an ACTION_DOWN recorded in
 * onInterceptTouchEvent, then startDrag, which relies on that down point, then moves and finally
 * an up, which asks the workspace whether to accept the drop and reports the result to the drag
 * style. A cancel ends the drag without a drop.
 */
package com.king.launcher.guide;

import util.DragController;
import app.util.FloatingBubbleView;
import util.ImageStyle;
import app.util.AppLog2;
import app.util.PageConfig2;
import app.util.StringDecoder;
import util.TextStyle;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

public class GuideDragLayer extends FrameLayout {
    /**
     * Per-drag state: style, bubble views, optional anchor and last pointer position. Replaced on
     * each startDrag and null before the first.
     */
    private PageConfig2.Settings2 dragState;
    private DragController dragController;
    /**
     * Taken from the controller in setDragController; used for hover updates and drop acceptance.
     */
    private GuideWorkspace workspace;
    private boolean dragging;
    /**
     * Clamped pointer position of the last ACTION_DOWN; startDrag uses it as the drag origin.
     */
    private int downX;
    private int downY;

    private Rect visibleRect = new Rect();
    /**
     * Shared result array of clampToVisible; callers read both entries right away because the next
     * call overwrites them.
     */
    private int[] clampedPos = new int[2];

    public GuideDragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
        this.workspace = dragController.getWorkspace();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int action = event.getAction();
        int[] clampToVisible = clampToVisible(event.getX(), event.getY());
        int x = clampToVisible[0];
        int y = clampToVisible[1];
        // Only the down position is recorded here; moves pass through to the children until
        // dragging is true.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_CANCEL) {
                clearDragging();
            }
        } else {
            // An up seen here while dragging still completes the drop before the flag is cleared.
            if (dragging) {
                drop();
            }
            clearDragging();
        }

        // Returning true once dragging takes later events away from the children and routes them
        // to onTouchEvent.
        boolean intercept = dragging;
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean handled = false;
        // With no drag active the event is left unhandled, so an ACTION_DOWN no child took brings
        // no later events here.
        if (dragging) {
            int action = event.getAction();
            int[] clampToVisible = clampToVisible(event.getX(), event.getY());
            int x = clampToVisible[0];
            int y = clampToVisible[1];
            if (action == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
                updateDragPosition(x, y);
            } else if (action == MotionEvent.ACTION_UP) {
                updateDragPosition(x, y);
                if (dragging) {
                    drop();
                }
                clearDragging();
            } else if (action == MotionEvent.ACTION_MOVE) {
                updateDragPosition(x, y);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                clearDragging();
            }

            handled = true;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return handled;
    }

    /**
     * Must follow an ACTION_DOWN, since the offsets come from downX and downY. A view whose
     * top-left is at (100, 200) and a down at (130, 250) give offsets (30, 50), the grip point
     * inside the view.
     */
    void startDrag(TextStyle dragStyle, View textView) {
        Rect textBounds = new Rect();
        // An empty rect yields only the view's top-left corner in this layer's coordinates.
        offsetDescendantRectToMyCoords(textView, textBounds);
        int x = textBounds.left;
        int y = textBounds.top;
        int xOffset = downX - x;
        int yOffset = downY - y;
        List<FloatingBubbleView> items = dragStyle.getItems(textView);
        dragState = new PageConfig2.Settings2();
        dragState.style = dragStyle;
        dragState.items = items;
        // The bubbles are shown and placed before dragging is set.
        dispatchDragBegin(downX, downY, xOffset, yOffset);
        updateDragPosition(downX, downY);
        dragging = true;
        BaseApplication.getAppContext();
    }

    /**
     * Shows nothing below Jelly Bean. Items are shown from last to first, each with its own index;
     * with more than one item an ImageStyle anchor is added with the item count as its index, so
     * three items get indices 2, 1, 0 and the anchor 3.
     */
    private void dispatchDragBegin(int downX, int downY, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            for (int index = dragState.items.size() - 1; index >= 0; index--) {
                dragState.items.get(index).show(downX, downY, xOffset, yOffset, index);
            }

            int size = dragState.items.size();
            if (size > 1) {
                dragState.anchor = new ImageStyle(dragController);
                dragState.anchor.show(downX, downY, xOffset, yOffset, size);
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Moves every bubble and the anchor to the pointer, stores x in offset and y in ratio, and
     * lets the workspace update hover from that state. Needs dragState, so it may only run after
     * startDrag.
     */
    private void updateDragPosition(int x, int y) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            for (FloatingBubbleView floatingBubbleView : dragState.items) {
                floatingBubbleView.moveTo(x, y);
            }

            if (dragState.anchor != null) {
                dragState.anchor.moveTo(x, y);
            }

            dragState.offset = x;
            dragState.ratio = y;
            workspace.updateHover(dragState);
        }

        HashSet<String> orDefault = new HashSet<>();
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        if (orDefault.isEmpty()) {
            return;
        }

        orDefault.add(StringDecoder.decode(""));
    }

    /**
     * Clamps into the visible rect, with the right and bottom edges made inclusive by subtracting
     * one. A visible rect (0,0)-(1080,1920) and a touch at (1200.5, -3) give (1079, 0); the float
     * is cut toward zero after clamping.
     */
    private int[] clampToVisible(float x, float y) {
        getLocalVisibleRect(visibleRect);
        clampedPos[0] = (int) Math.max(visibleRect.left, Math.min(x, visibleRect.right - 1));
        clampedPos[1] = (int) Math.max(visibleRect.top, Math.min(y, visibleRect.bottom - 1));
        return clampedPos;
    }

    private void drop() {
        // The workspace decides acceptance, and the style is told the outcome either way.
        boolean acceptDrop = workspace.acceptDrop(dragState);
        dragState.style.onDropCompleted(dragState, acceptDrop);
    }

    /**
     * Only resets the flag; dragState and its bubble views are left as they are.
     */
    private void clearDragging() {
        if (dragging) {
            dragging = false;
        }
    }
}
