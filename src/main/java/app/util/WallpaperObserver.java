package app.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told when the wallpaper has changed; a screen or card that goes away takes itself off. */
public final class WallpaperObserver {

    public interface Listener {
        void onEvent();
    }

    private static final List<Object> listeners = new CopyOnWriteArrayList<>();

    private WallpaperObserver() {
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void unregister(Object owner) {
        listeners.remove(owner);
    }
}
