package util;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the live wallpaper's debug parameters (slide interval, fade time, ...). */
public class DebugParamDispatcher {
    private static final DebugParamDispatcher INSTANCE = new DebugParamDispatcher();
    private final CopyOnWriteArrayList<DebugListener> listeners = new CopyOnWriteArrayList<>();

    public interface DebugListener {
        void onParamChanged(int paramId, int newValue);
    }

    public static DebugParamDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(DebugListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DebugListener listener) {
        listeners.remove(listener);
    }
}
