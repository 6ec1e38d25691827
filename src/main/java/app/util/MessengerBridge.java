/*
 * Declares a messaging contract for sending Message2 records, fetching them by category and key,
 * subscribing to topics with result callbacks, and delivering Bundles by broadcast or to one
 * package.
 */
package app.util;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MessengerBridge {
    void send(Message2 message);

    List<Message2> getMessages(String category, String key);

    Callback subscribe(String topic, ResultCallback callback);

    int countSubscribers(String topic);

    Map<String, Object> toMap(boolean includePayload);

    void broadcast(String action, String category, Bundle bundle);

    void sendTo(String packageName, String category, Bundle bundle);

    /**
     * Callback declares no methods, so the handle that subscribe returns offers no operations of
     * its own.
     */
    interface Callback {
    }

    interface ResultCallback {
        void onResult(int resultCode, Bundle resultData);
    }

    /**
     * A plain mutable record with public fields and no logic; each field holds its Java default
     * (null, false or zero) until assigned.
     */
    class Message2 {
        public String packageName;

        public String sessionId;

        public String action;

        public String category;

        public Bundle extras;

        public boolean isOrdered;

        public Object payload;

        public long createdTime;

        public long expiresAt;

        public String callingPackage;

        public Bundle resultExtras;

        public Bundle options;

        public long lastUpdated;

        public long timeout;

        public String key;
    }
}
