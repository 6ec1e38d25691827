/*
 * Abstract singleton that exposes two components through getters. Closing it closes only the
 * decoder. Its nested Factory creates instances and takes a Context, returning a Factory.
 */
package app.util;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

import javax.inject.Singleton;

@Singleton
abstract class ResourceHolder implements Closeable {

    abstract TransportRuntime getRenderer();

    abstract ContextSource getDecoder();

    @Override
    public void close() throws IOException {
        getDecoder().close();
    }

    interface Factory {
        ResourceHolder create();

        Factory withContext(Context context);
    }
}
