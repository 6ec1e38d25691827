/*
 * Contract for a loader that takes a listener, can be preloaded ahead of use, and reports whether
 * it is ready.
 */
package app.util;

import android.content.Context;

public interface ContextHandler {

    ConfigSource5 load(Context context, AdLoadListener listener);

    void preload(Context context);

    boolean isReady();
}
