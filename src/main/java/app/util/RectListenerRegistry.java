/*
 * Keeps an ordered, duplicate-free list of RectCallback listeners and passes a Rect to each of
 * them on notifyRectChanged. A listener added with lastReported true first gets the launcher's
 * current visible rect right away. That rect is an empty Rect when no Launcher callback exists.
 */
package app.util;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import com.king.launcher.Launcher;

public class RectListenerRegistry {

    public interface RectCallback {
        public void onRectChanged(Rect rect);
    }

    /**
     * Holds listeners in insertion order, with duplicates rejected through equals.
     */
    private ArrayList<RectCallback> rectListeners;

    public RectListenerRegistry() {

        rectListeners = new ArrayList<RectCallback>();
    }

    public void addListener(RectCallback listener) {

        addListener(listener, false);
    }

    /**
     * The immediate report runs even when the listener is already registered; only the add is
     * skipped.
     */
    public void addListener(RectCallback listener, boolean lastReported) {
        AppLog2.debug(
                StringLookup.decode(""),
                StringLookup.decode(""));
        if (lastReported && listener != null) {
            Rect r = new Rect();
            Launcher l = LauncherCore.getInstance().getCallback();
            if (l != null) {
                r.set(l.getVisibleRect());
            }
            listener.onRectChanged(r);
        }
        if (!rectListeners.contains(listener)) {
            rectListeners.add(listener);
        }
        try {
            List<String> arrayList = new ArrayList<String>(5);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            for (int j = 0, jLength = arrayList.size(); j < jLength; j++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(j)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(RectCallback listener) {

        rectListeners.remove(listener);
    }

    /**
     * Iterates the live list, so a callback must not add or remove listeners during notification,
     * or the ArrayList iterator throws.
     */
    public void notifyRectChanged(Rect r) {
        for (RectCallback c : rectListeners) {
            c.onRectChanged(r);
        }

    }
}
