package app.util;

import java.util.ArrayList;
import java.util.List;

/** The weather widgets on the home screen now (WeatherUpdateListener). */
public class WeatherStateRegistry {

    private static final WeatherStateRegistry INSTANCE = new WeatherStateRegistry();
    private final List<WeatherUpdateListener> listeners = new ArrayList<>();

    public static WeatherStateRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(WeatherUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(WeatherUpdateListener listener) {
        listeners.remove(listener);
    }
}
