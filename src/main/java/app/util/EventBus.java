package app.util;

import java.util.ArrayList;
import java.util.List;

/** The weather views that follow the weather settings: the temperature unit and refresh requests. */
public class EventBus {

    public interface Listener {
        void onTemperatureChanged();

        void refreshWeather(boolean unitChanged);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final List<Listener> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
