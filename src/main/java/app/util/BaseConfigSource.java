package app.util;

import android.content.Context;

/**
 * Common parent of the config source interfaces (JsonValueReader, ConfigSource2) that routes hand out.
 */
public interface BaseConfigSource {
    void init(Context context);
}
