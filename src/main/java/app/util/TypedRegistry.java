/*
 * Keeps a thread-safe list of ServiceProvider entries keyed by class. register appends, and find
 * scans entries in insertion order, returning the first provider whose registered type equals or
 * is a supertype of the requested class, or null.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class TypedRegistry {
    private final List<Entry2<?>> entries = new ArrayList<>();

    public synchronized <T> ServiceProvider<T> find(Class<T> type) {
        for (Entry2<?> entry : entries) {
            if (entry.matches(type)) {
                //noinspection unchecked
                return (ServiceProvider<T>) entry.provider;
            }
        }
        return null;
    }

    public synchronized <T> void register(Class<T> type, ServiceProvider<T> provider) {
        // Duplicates are not replaced; an earlier matching entry always wins in find.
        entries.add(new Entry2<>(type, provider));
    }

    static final class Entry2<T> {
        private final Class<T> type;
        final ServiceProvider<T> provider;

        public Entry2(Class<T> type, ServiceProvider<T> provider) {
            this.type = type;
            this.provider = provider;
        }

        /**
         * Example: an entry registered for Object matches find(String.class), so it shadows any
         * later String entry.
         */
        public boolean matches(Class<?> target) {
            return type.isAssignableFrom(target);
        }
    }
}
