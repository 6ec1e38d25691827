package app.util;

import android.content.Context;
import android.util.SparseArray;

import com.king.launcher.internal_push.entity.InternalDataBean;

import com.sys.launcher.app.BaseApplication;

/**
 * The internal push client. A report tells it that something its data hangs on has changed (3: the system
 * locale): the push data kept for every scene is dropped and each scene is due to be fetched anew.
 */
public class InternalPushClient {

    private static final InternalPushClient instance = new InternalPushClient();

    public static InternalPushClient getInstance() {
        return instance;
    }

    /**
     * Fetches the push data of one scene. The program names no push server (its address is hidden), so the data
     * is the one kept for the scene (ConfigManager4): 1001 with the data when some is kept, 1002 with null if not.
     */
    public void fetch(ConfigKeys key, SceneListener listener) {
        java.util.List<ConfigKeys> keys = new java.util.ArrayList<>();
        keys.add(key);
        fetch(keys, listener);
    }

    /** Fetches the push data of several scenes, one onResult each, then onCompleted with their mask. */
    public void fetch(java.util.List<ConfigKeys> keys, SceneListener listener) {
        SparseArray<InternalDataBean> results = new SparseArray<>();
        long mask = 0;
        for (ConfigKeys key : keys) {
            if (key == null) {
                continue;
            }
            InternalDataBean data = ConfigManager4.getInstance().getCached(key);
            key.setFetchTime(System.currentTimeMillis());
            mask |= key.getMask();
            if (data != null) {
                results.put(key.getId(), data);
            }
            if (listener != null) {
                listener.onResult(data, data != null ? 1001 : 1002);
            }
        }
        if (listener != null) {
            listener.onCompleted(results, mask, 0);
        }
    }

    public void report(int reason) {
        for (ConfigKeys key : ConfigKeys.values()) {
            key.setFetchTime(0);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            context.getSharedPreferences("internal_push", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
