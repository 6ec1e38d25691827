// Stand-in for the remote config service that CloudConfigManager reads (a hosted remote-config SDK
// under the app's own name; no registry serves it and its server can't be had). It keeps the active
// values in memory; with no server to fetch from, a fetch completes with nothing new.
package app.util;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigClient {
    private static RemoteConfigClient instance;
    private final Map<String, String> values = new HashMap<>();
    private RemoteConfigSettings settings;

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Fetches and activates: true when new values were activated. */
    public Task<Boolean> fetch() {
        return completed(false);
    }

    public Task<Void> fetch(long minimumFetchIntervalSeconds) {
        return completed(null);
    }

    public Task<Boolean> activate() {
        return completed(false);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }

    public Map<String, String> getAll() {
        return new HashMap<>(values);
    }

    private static <T> Task<T> completed(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.trySetResult(result);
        return source.getTask();
    }
}
