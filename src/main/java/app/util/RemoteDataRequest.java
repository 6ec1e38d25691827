package app.util;

import org.json.JSONObject;

/**
 * Fetches the themes the lottery gives as prizes: those published since the last one given
 * (setTimestamp), through the launcher's data loader.
 */
public class RemoteDataRequest {
    private static RemoteDataRequest instance;
    private long timestamp;

    public static synchronized RemoteDataRequest getInstance() {
        if (instance == null) {
            instance = new RemoteDataRequest();
        }
        return instance;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Drops the answers kept in memory so the next fetch asks the server. */
    public void clearCache() {
        LauncherDataManager.getInstance().getCacheMap().clear();
    }

    public void fetchDefault(JsonCallback.ResultCallback2<Response> callback, JsonCallback.LoadMode mode, JSONObject params) {
        LauncherDataManager.getInstance().requestRange(callback, mode, timestamp, System.currentTimeMillis());
    }
}
