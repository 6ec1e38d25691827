/*
 * Declares keyed storage: save content with timestamp and settings, load, test a key, check
 * readiness.
 */
package app.util;

public interface DataStore {

    void save(final String key, final String content,
              final long timestamp, final SessionSettings settings );

    StoredData load(final String key );

    boolean exists(final String key );

    boolean isReady();
}
