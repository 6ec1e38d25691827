/*
 * Tracks which finger drives a gesture so GestureBase reads coordinates from that pointer rather
 * than always the first. onTouchEvent updates activePointerId by action type, resolves its current
 * index, then calls super.onTouchEvent, whose coordinate reads go through getTouchX and getTouchY
 * at that index. Without an application context the event is not handled and false is returned.
 */
package app.util;

import android.content.Context;
import android.view.MotionEvent;

import com.sys.launcher.app.BaseApplication;

/**
 * 响应多点触控事件
 */
public class PointerTouchHandler extends GestureBase {

    /**
     * -1 means no pointer is down; activePointerIndex is recomputed on every event from this id.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public PointerTouchHandler(Context context) {
        super(context);
    }

    @Override
    float getTouchX(MotionEvent e) {
        // getX(index) throws when the index is invalid, e.g. -1 from findPointerIndex, so the
        // primary pointer's coordinate is used instead.
        try {
            return e.getX(activePointerIndex);
        } catch (Exception ignored) {
        }
        return e.getX();
    }

    @Override
    float getTouchY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception ignored) {
        }
        return e.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Context ctx = BaseApplication.getAppContext();
        boolean result = false;
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {

            /** 主要是对event.getX/getY()进行处理 **/
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = e.getPointerId(0);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    int pointerIndex = MotionUtil.getActionPointerIndex(e.getAction());
                    int pointerId = e.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // When the active finger lifts, the other of the first two pointers takes
                        // over, and lastX/lastY jump to its position so the next move is not
                        // measured from the lifted finger.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = e.getPointerId(newPointerIndex);
                        lastX = e.getX(newPointerIndex);
                        lastY = e.getY(newPointerIndex);
                    }
                    break;
            }

            // With no active pointer, id 0 is looked up; if it is absent the index becomes -1 and
            // the getters fall back to the primary pointer.
            activePointerIndex = e.findPointerIndex(activePointerId == -1 ? 0 : activePointerId);
            result = super.onTouchEvent(e);
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return result;
    }
}
