/*
 * Handles single and double taps for a zoom controller. A confirmed single tap inside the
 * controller's bounds goes to the rect-tap listener with coordinates relative to the bounds. Any
 * other single tap goes to the point-tap listener with raw view coordinates. A double tap steps
 * the zoom level up through the controller's minimum, middle and maximum scales, centered on the
 * tap point. The controller can be swapped with setCallback, and a null controller turns off tap
 * dispatch.
 */
package app.util;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/**
 * Detects single-tap and double-tap gestures, delegating to the zoom
 * controller and tap listeners as appropriate.
 */
public class TapGestureListener
        implements GestureDetector.OnDoubleTapListener {

    private ZoomController callback;

    public TapGestureListener(ZoomController callback) {
        setCallback(callback);
    }

    public void setCallback(ZoomController callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        boolean b;
        handled: {
            skipped: {
                // If this logging throws, the tap is reported as not handled and no listener is
                // called.
                try {
                    ArrayList list = new ArrayList(2);
                    list.add(StringLookup.decode(""));
                    list.add(StringLookup.decode(""));
                    list.add(StringLookup.decode(""));
                    int listSize = list.size();
                    if (listSize == 0) {
                        break skipped;
                    }
                    for (int i = 0; i < listSize; i++) {
                        AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break skipped;
                }

                ZoomController controller = this.callback;
                if (controller != null) {
                    ImageView imageView = controller.getImageView();
                    if (this.callback.getRectTapListener() != null) {
                        final RectF rectF = this.callback.getBounds();
                        if (rectF != null) {
                            final float tapX = motionEvent.getX();
                            final float tapY = motionEvent.getY();
                            // Only a tap inside the bounds reaches the rect listener, and only
                            // that path returns true.
                            if (rectF.contains(tapX, tapY)) {
                                // position relative to the bounds, 0..1 on each axis
                                float relativeX = (tapX - rectF.left) / rectF.width();
                                float relativeY = (tapY - rectF.top) / rectF.height();
                                this.callback.getRectTapListener().onRectTap(imageView,
                                        relativeX, relativeY);
                                b = true;
                                break handled;
                            }
                        }
                    }
                    // The point-tap listener runs when there is no rect listener, no bounds, or
                    // the tap falls outside the bounds, and the tap still returns false.
                    if (this.callback.getPointTapListener() != null) {
                        this.callback.getPointTapListener().onPointTap(imageView, motionEvent.getX(),
                                motionEvent.getY());
                    }
                }
            }
            b = false;
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            b = false;
        }
        return b;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        Context context = BaseApplication.getAppContext();
        boolean b = false;
        // Without an application context or a controller, the double tap is left unhandled and no
        // zoom happens.
        if (context != null
                && this.callback != null) {
            try {
                final float scale = this.callback.getScale();
                final float x = motionEvent.getX();
                final float y = motionEvent.getY();
                // With min 1, mid 1.75 and max 3, a scale of 0.8 zooms to 1, 1.2 zooms to 1.75,
                // and 2 or 3 zooms to 3, so repeated double taps stay at the maximum.
                if (scale
                        < this.callback.getMinScale()) {
                    this.callback.zoomTo(this.callback.getMinScale(),
                            x, y, true);
                } else if (scale
                        >= this.callback.getMinScale()
                        && scale < this.callback.getMidScale())
                {
                    this.callback.zoomTo(this.callback.getMidScale(),
                            x, y, true);
                } else {
                    this.callback.zoomTo(this.callback.getMaxScale(),
                            x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                // ignored
            }

            b = true;
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return b;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // Returning false leaves the down, move and up events inside a double tap unconsumed.
        return false;
    }
}
