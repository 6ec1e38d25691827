/*
 * Parks each WebView SSL error under a sequential numeric id and opens SslWarningActivity so the
 * user can decide. handleSslError stores a PendingSslError in the singleton's map and passes only
 * the id through the Intent's bundle. Whoever holds the id fetches the entry with getPending and
 * calls proceed or cancel. Either call answers the SslErrorHandler, removes the entry from the map
 * and may report the outcome.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;

import java.util.HashMap;
import java.util.Map;

public class SslErrorManager {
    private Map<Long, PendingSslError> pendingErrors = new HashMap<>();

    /**
     * Post-incremented per error, so ids are unique within one process and start at 0.
     */
    private long nextId = 0;

    private static SslErrorManager instance;

    public static SslErrorManager getInstance() {
        if (instance == null) {
            instance = new SslErrorManager();
        }
        return instance;
    }

    /**
     * Returns null for an unknown id, including one whose entry proceed or cancel has already
     * removed.
     */
    public PendingSslError getPending(long id) {
        PendingSslError pending = null;
        boolean present = this.pendingErrors.containsKey(id);
        if (present) {
            pending = this.pendingErrors.get(id);
        }

        return pending;
    }

    public void removePending(long handler) {
        boolean present = this.pendingErrors.containsKey(handler);
        if (present) {
            this.pendingErrors.remove(handler);
        }
    }

    public void handleSslError(SslErrorHandler handler, SslError error, Context context) {
        String tag = StringDecoder.decode("");
        String logStr = StringDecoder.decode("");
        AppLog2.debug(tag, logStr);
        // The first error gets id 0, the next 1, and so on.
        long requestId = this.nextId;
        this.nextId = requestId + 1;
        Long boxedId = Long.valueOf(requestId);
        PendingSslError pendingError = new PendingSslError(handler, error, context, requestId);
        this.pendingErrors.put(boxedId, pendingError);
        Bundle bundle = new Bundle();
        String bundleKey = StringDecoder.decode("");
        // Only the id travels in the bundle, since the handler and context objects cannot be put
        // in it; the receiver resolves the id with getPending.
        bundle.putLong(bundleKey, requestId);
        Intent intent = new Intent(context, SslWarningActivity.class);

        intent.putExtras(bundle);
        context.startActivity(intent);
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static class PendingSslError {
        private SslErrorHandler handler;
        private SslError error;
        private Context context;
        private long requestId;
        public static final String TAG;

        static {
            TAG = StringDecoder.decode("");
        }

        public PendingSslError(SslErrorHandler handler, SslError error, Context context, long requestId) {
            this.handler = handler;
            this.error = error;
            this.context = context;
            this.requestId = requestId;
        }

        public SslError getError() {
            return this.error;
        }

        /**
         * Answers the WebView's pending load first, then unregisters this entry so a later
         * getPending with the same id returns null.
         */
        public void proceed() {
            this.handler.proceed();
            SslErrorManager manager = SslErrorManager.getInstance();
            manager.removePending(this.requestId);
            this.reportError(StringDecoder.decode(""));
        }

        public void cancel() {
            this.handler.cancel();
            SslErrorManager manager = SslErrorManager.getInstance();
            manager.removePending(this.requestId);
            this.reportError(StringDecoder.decode(""));
        }

        /**
         * The URL is read before the debug check, but the event is only logged when
         * AppLauncher4.debugEnabled is set.
         */
        public void reportError(String errorMsg) {
            String url = this.error.getUrl();
            if (!AppLauncher4.debugEnabled) {
                return;
            }

            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), errorMsg,
                    StringDecoder.decode(""), url);
        }
    }
}
