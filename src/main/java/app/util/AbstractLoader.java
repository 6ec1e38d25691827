/*
 * Static helper that passes the timestamp provider to ConfigSource3.create and returns what it
 * builds.
 */
package app.util;

public abstract class AbstractLoader {
    static ConfigSource3 obtainLoader(Timestamped timestampProvider) {
      return ConfigSource3.create(timestampProvider);
    }
}
