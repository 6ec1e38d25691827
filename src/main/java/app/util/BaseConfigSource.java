package app.util;

/**
 * Common parent of the config source interfaces (JsonValueReader, ConfigSource2); declares nothing.
 */
public interface BaseConfigSource {
}
