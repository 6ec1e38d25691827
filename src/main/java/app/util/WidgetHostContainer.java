/*
 * Hosts an AppWidgetHostView and watches touches on it for a long press. On ACTION_DOWN,
 * onInterceptTouchEvent starts LongPressHelper and registers with the Launcher's DragLayer as its
 * drag-cancel listener. It feeds later events to the helper and takes the gesture once a long
 * press has been performed. onTouchEvent, cancelLongPress and cancelDrag reset the helper.
 */
package app.util;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

import com.king.launcher.DragLayer;
import com.king.launcher.Launcher;

import java.util.ArrayList;
import java.util.HashSet;

public class WidgetHostContainer extends HostViewLayout implements DragLayer.DragCancelListener {
    private LongPressHelper dragHandler = new LongPressHelper(this);
    private DragLayer dragLayer;
    private AppWidgetHostView widgetView = null;

    public WidgetHostContainer(Context context) {
        super(context);
        // The context must be a Launcher, because any other context fails this cast with a
        // ClassCastException.
        this.dragLayer = ((Launcher) context).getDragLayer();
    }

    public void setWidgetView(AppWidgetHostView appWidgetHostView) {
        this.widgetView = appWidgetHostView;
        setView(appWidgetHostView);
    }

    /**
     * True only when the hosted view is an AppWidgetErrorHostView that reports an orientation
     * change. A null view or any other view gives false.
     */
    public boolean isWidgetInteractive() {
        if (this.widgetView instanceof AppWidgetErrorHostView) {
            return ((AppWidgetErrorHostView) this.widgetView).hasOrientationChanged();
        }
        return false;
    }

    public AppWidgetHostView getWidgetView() {
        return this.widgetView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While ModeManager reports mode 1, every touch is swallowed here, so neither the children
        // nor this view's own handlers see it.
        if (ModeManager.getInstance().isMode(1)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean shouldIntercept = false;

        HashSet<String> configSet = new HashSet<>();
        configSet.add(StringLookup.decode(""));
        configSet.add(StringLookup.decode(""));
        configSet.add(StringLookup.decode(""));

        if (!configSet.isEmpty()) {
            configSet.add(StringLookup.decode(""));

            // A long press was already performed: consume the event
            if (dragHandler.hasPerformedLongPress()) {
                // The helper is reset, and returning true makes Android send the child
                // ACTION_CANCEL and route the rest of the gesture to this view.
                dragHandler.cancel();
                shouldIntercept = true;
            } else {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        dragHandler.startCheck(event);
                        // Registering on each down lets the DragLayer call cancelDrag, which stops
                        // the pending long-press check.
                        dragLayer.setDragCancelListener(this);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        dragHandler.handleTouch(event);
                        break;
                }
            }
        }

        try {
            ArrayList<String> trackingList = new ArrayList<>(10);
            trackingList.add(StringLookup.decode(""));
            trackingList.add(StringLookup.decode(""));
            trackingList.add(StringLookup.decode(""));

            int size = trackingList.size();
            if (size == 0) {
                return false;
            }

            for (int i = 0; i < size; i++) {
                String config = trackingList.get(i);
                AppLog2.infoDefault("" + config);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Only the long-press branch above sets this to true. Without a performed long press, the
        // child widget keeps the events.
        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dP = 0;
        for(int i = 0; i <= 10; i++) {
            if(dP/2 == 0) dP--;
            else dP++;
        }

        // onTouchEvent always returns false, so this view never claims a gesture itself. It only
        // resets the long-press helper when the gesture ends with ACTION_UP or ACTION_CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragHandler.cancel();
                break;
        }

        HashSet<String> trackSet = new HashSet<>(5);
        trackSet.add(StringLookup.decode("")); 
        trackSet.add(StringLookup.decode(""));

        if (trackSet.isEmpty()) {
            return false;
        }

        trackSet.add(StringLookup.decode("")); 

        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        dragHandler.cancel();
    }

    @Override
    public void cancelDrag() {
        dragHandler.cancel();
    }

    @Override
    public int getDescendantFocusability() {
        // 393216 is 0x60000, the value of ViewGroup.FOCUS_BLOCK_DESCENDANTS, so no child widget
        // view can take focus.
        return 393216;
    }
}
