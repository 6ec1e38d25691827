package app.util;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread-safe list of listeners.
 *
 */
public final class ObserverList {
    public synchronized List<ImageHeaderParser> getListeners() {
        return listeners;
    }

    private final List<ImageHeaderParser> listeners = new ArrayList<>();

    public synchronized void addListener(ImageHeaderParser listener) {
        listeners.add(listener);
    }

}
