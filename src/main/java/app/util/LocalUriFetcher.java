/*
 * Base for request types that read a local Uri through a ContentResolver. Subclasses supply open
 * and close. loadWith opens the Uri and reports the data or the failure to the callback. load
 * closes whatever loadWith stored.
 */
package app.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataRequest<T> {
    private T data;
    private final ContentResolver contentResolver;
    private final Uri uri;

    protected abstract void close(T data) throws IOException;

    protected abstract T open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadWith(Priority priority, Callback<? super T> callback) {
        // Only FileNotFoundException is caught; anything else thrown by open propagates to the
        // caller of loadWith.
        try {
            this.data = open(uri, contentResolver);
        } catch (FileNotFoundException e) {
            // Priority 3 is Log.DEBUG, so the failure is written only when debug logging is
            // enabled for this tag.
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onError(e);
            return;
        }
        callback.onSuccess(this.data);
    }

    @Override
    public void load() {
        // Releases the object opened by loadWith; if nothing was opened, it does nothing, and an
        // IOException from close is swallowed.
        T current = this.data;
        if (current != null) {
            try {
                close(current);
            } catch (IOException e) {
                // closing failures are ignored
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataCache getCache() {
        return DataCache.LOCAL;
    }
}
