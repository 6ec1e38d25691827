package app.util;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONObject;

/** Reports a chat event with its JSON content (question, answer, session, feedback) through the event log. */
public final class JsonCache {
    private static final JsonCache instance = new JsonCache();

    public static JsonCache getInstance() {
        return instance;
    }

    /** now: send at once; the event log sends every event at once. */
    public void put(String eventName, JSONObject content, boolean now) {
        Bundle params = new Bundle();
        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.putString(key, String.valueOf(content.opt(key)));
        }
        Logger6.getInstance().log(eventName, params);
    }
}
