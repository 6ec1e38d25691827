/*
 * Forwards render and gesture events from a sortable layer to two optional receivers. The
 * ErrorReport listener gets scroll and detach events, and the ThemeOverlay callback gets attach
 * and general gesture events. Zoom and fling events go to drawFrameFull and drawFrame, which are
 * empty here. A released flag, set once release has dropped both receivers, stops every forwarding
 * path. onHide queues the layer with CallbackQueue, and onComplete releases it if that has not
 * happened yet. Most gesture handlers also invalidate the owner's renderer before forwarding.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class OverlayPresenter extends SortableLayer implements app.util.Recyclable {
    private ErrorReport listener;
    private ThemeOverlay adCallback;
    private boolean released = false;

    public OverlayPresenter(RenderContext context) {
        super(context);
    }

    /**
     * Setting a listener also makes the layer clickable so it takes input; passing null still
     * leaves it clickable.
     */
    public final void setListener(ErrorReport listener) {
        this.listener = listener;
        setClickable(true);
    }

    /**
     * Setting the callback also hides the layer through setHidden(true).
     */
    public final void setAdCallback(ThemeOverlay adCallback) {
        this.adCallback = adCallback;
        setHidden(true);
    }

    /**
     * Without an application context, release only logs a warning and leaves both receivers and
     * the released flag as they are, so a later call can still release. Otherwise it releases each
     * receiver once and nulls it, so repeated calls only log.
     */
    public final void release() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault( StringLookup.decode(""));
        } else {
            if (listener != null) {
                listener.release();
                listener = null;
            }
            if (adCallback != null) {
                adCallback.release();
                adCallback = null;
            }

            released = true;
        }

        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));
    }

    @Override
    public final void onHide() {
        // Hands this layer to CallbackQueue as a Recyclable; onComplete releases it if release has
        // not already run.
        app.util.CallbackQueue.addCallback(this);
    }

    @Override
    public final void onComplete() {
        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));

        // The flag check avoids releasing twice. With no application context, release leaves the
        // flag false, so a later onComplete tries again.
        if (!released) {
            release();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packgeName = context.getPackageName();
            if (packgeName == null) {

            }
        }
    }


    @Override
    public int compareItems(ViewDrawer.DrawItem item1, ViewDrawer.DrawItem item2) {
        // Before Jelly Bean every pair compares as 0. From then on the result depends only on
        // item1: 1 when its alpha is above 0, otherwise -1. item2 is never read.
        int res = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? 0 :
                (item1.getAlpha() > 0 ? 1 : -1);
        AppLog2.info( StringLookup.decode(""),  StringLookup.decode(""));
        return res;
    }

    @Override
    public final void onGestureScroll(int level, int action, float value, float[] values) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // Scroll events reach the listener only before release. The renderer is invalidated first,
        // so a redraw is requested even when no listener is set.
        if (!released) {
            if (getOwner() != null && getOwner().getRenderer() != null) {
                getOwner().getRenderer().invalidate();
            }
            if (listener != null) {
                listener.onGestureScroll(level, action, value, values);
            }
        }

        try {
            List<String> removeNumberList = new ArrayList(1);
            removeNumberList.add(StringLookup.decode(""));
            removeNumberList.add(StringLookup.decode(""));
            removeNumberList.add(StringLookup.decode(""));
            int listSize = removeNumberList.size();
            if (listSize == 0) {

            } else {
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + removeNumberList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(RenderEvent event) {
        // Attach events go to the ad callback rather than the listener, only before release, and
        // no redraw is requested.
        if (!released) {
            if (adCallback != null) {
                adCallback.onAttach(event);
            }
        }

        try {
            List<String> removeNumberList = new ArrayList(2);
            removeNumberList.add(StringLookup.decode(""));
            removeNumberList.add(StringLookup.decode(""));
            removeNumberList.add(StringLookup.decode(""));
            int listSize = removeNumberList.size();
            if (listSize == 0) {

            } else {
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + removeNumberList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach(RenderEvent event) {
        if (!TextUtils.isEmpty( StringLookup.decode("")) ||
                !TextUtils.isEmpty("" + System.currentTimeMillis())) {
            // The listener receives detach events only while the layer is not released.
            if (!released) {
                if (listener != null) {
                    listener.onDetach(event);
                }

            }

        }

        AppLog2.debug( StringLookup.decode(""),  StringLookup.decode(""));
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onGesture(int type, int action, float x, float y, float[] values) {
        Context context = BaseApplication.getAppContext();
        // Gestures reach the ad callback only before release. The context check lets them through
        // when there is no application context at all.
        if ((context == null || context.getPackageName() != null) && !released) {
            if (getOwner() != null && getOwner().getRenderer() != null) {
                getOwner().getRenderer().invalidate();
            }

            if (adCallback != null) {
                adCallback.onGesture(type, action, x, y, values);
            }

        }

        try {
            List<String> removeNumberList = new ArrayList(9);
            removeNumberList.add(StringLookup.decode(""));
            removeNumberList.add(StringLookup.decode(""));
            removeNumberList.add(StringLookup.decode(""));
            int listSize = removeNumberList.size();
            if (listSize == 0) {

            } else {
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + removeNumberList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGestureZoom(int level, int action, int index, int count, float x, float y, float[] values) {
        // the gesture is only handled when the list was logged without error
        gesture:
        {
            try {
                List<String> removeNumberList = new ArrayList(7);
                removeNumberList.add(StringLookup.decode(""));
                removeNumberList.add(StringLookup.decode(""));
                removeNumberList.add(StringLookup.decode(""));
                int listSize = removeNumberList.size();
                if (listSize == 0) {
                    break gesture;
                }
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + removeNumberList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break gesture;
            }

            if (!released) {
                if (getOwner() != null && getOwner().getRenderer() != null) {
                    getOwner().getRenderer().invalidate();
                }
                // Zoom drawing goes through drawFrameFull, which also takes the touch count, after
                // the renderer is invalidated.
                drawFrameFull(level, action, index, count, x, y, values);

            }
        }
        AppLog2.debug(StringLookup.decode(""),  StringLookup.decode(""));
    }

    @Override
    public void onGestureFling(int level, int action, int index, float x, float y, float[] values) {
        if (!released) {
            if (getOwner() != null && getOwner().getRenderer() != null) {
                getOwner().getRenderer().invalidate();
            }
            // Fling uses drawFrame. Both draw hooks are empty here, so a subclass must override
            // them to draw anything.
            drawFrame(level, action, index, x, y, values);
        }

        // The context warning is logged after the event has been handled and has no effect on it.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault( StringLookup.decode(""));

        }
    }

    public void drawFrame(int level, int action, int index, float x, float y, float[] values) {

    }

    public void drawFrameFull(int level, int action, int index, int count, float x, float y, float[] values) {

    }


}
