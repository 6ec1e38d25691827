package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

/**
 * The internal push data last fetched for each scene, kept as JSON in the "internal_push" preferences
 * under the scene's key.
 */
public class ConfigManager4 {

    private static final ConfigManager4 instance = new ConfigManager4();

    public static ConfigManager4 getInstance() {
        return instance;
    }

    public InternalDataBean getCached(ConfigKeys key) {
        Context context = BaseApplication.getAppContext();
        if (context == null || key == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("internal_push", Context.MODE_PRIVATE);
        String json = prefs.getString(key.getKey(), null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, InternalDataBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public InternalDataBean getBean(ConfigKeys key) {
        return getCached(key);
    }

    public InternalDataBean get(ConfigKeys key) {
        return getCached(key);
    }

    /** The data of a scene; scene ids are the push scenes' ids. */
    public InternalDataBean get(SceneConfig scene) {
        return getCached(ConfigKeys.values()[scene.getValue() - 1]);
    }
}
