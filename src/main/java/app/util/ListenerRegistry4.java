package app.util;

import java.util.LinkedHashSet;
import java.util.Set;

final class ListenerRegistry4 {
    private final Set<Subscriber> listeners = new LinkedHashSet<Subscriber>();

    public synchronized void register(Subscriber listener) {
        this.listeners.add(listener);
    }

    public synchronized void unregister(Subscriber listener) {
        this.listeners.remove(listener);
    }

    public synchronized boolean isRegistered(Subscriber listener) {
        return this.listeners.contains(listener);
    }
}
