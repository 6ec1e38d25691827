package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Settings cache.
 */
public class SettingsCache {

    private static SettingsCache instance;

    private static final String valueKey = StringLookup.decode("");
    private static final String fallbackKey = StringLookup.decode("");

    public static SettingsCache getInstance() {
        if (instance == null) {
            instance = new SettingsCache();
        }
        return instance;
    }

    /**
     * Reads a setting value from its preferences file or from the config JSON.
     *
     * @param i setting index
     * @return setting value, empty if not present
     */
    public String readSetting(int i) {
        String value = "";
        boolean isLocal = isLocalSetting(i);
        if (isLocal) {
            SharedPreferences prefs = getPrefs(i);
            value = prefs.getString(valueKey, "");
        } else {
            String json = readConfigJson();
            JSONTokener jsonTokener = new JSONTokener(json);
            try {
                try {
                    JSONObject jsonObj = (JSONObject) jsonTokener.nextValue();
                    if (!jsonObj.isNull(SettingLabels.LABELS[i])) {
                        JSONObject jsonent = jsonObj.getJSONObject(SettingLabels.LABELS[i]);
                        if (!jsonent.isNull(valueKey)) {
                            value = jsonent.getString(valueKey);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                // any other parse failure leaves the value empty
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return value;
    }

    /**
     * Reads the fallback value of a setting from its preferences file or from the config JSON.
     *
     * @param i setting index
     * @return setting value, empty if not present, or null below API 16
     */
    public String readSettingOrNull(int i) {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        String value = "";
        boolean isLocal = isLocalSetting(i);
        if (isLocal) {
            SharedPreferences prefs = getPrefs(i);
            value = prefs.getString(fallbackKey, "");
        } else {
            String json = readConfigJson();
            JSONTokener jsonTokener = new JSONTokener(json);
            try {
                try {
                    JSONObject jsonObj = (JSONObject) jsonTokener.nextValue();
                    if (!jsonObj.isNull(SettingLabels.LABELS[i])) {
                        JSONObject jsonent = jsonObj.getJSONObject(SettingLabels.LABELS[i]);
                        if (!jsonent.isNull(fallbackKey)) {
                            value = jsonent.getString(fallbackKey);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                // any other parse failure leaves the value empty
            }
        }
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        return value;
    }

    /**
     * Ensures the setting's cache directory exists and returns the path of the setting's file in it.
     *
     * @param i setting index
     * @return file path, or null if not available
     */
    public String ensureCacheDir(int i) {
        String cacheDir = null;
        if (!(TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            Context ctx = LauncherCore.getInstance().getContext();
            String basePath = Base64Decoder.decode(ctx);
            String dirPath = basePath
                    + String.format(StringLookup.decode(""), File.separator, SettingLabels.LABELS[i], File.separator);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            cacheDir = dirPath + SettingLabels.LABELS[i] + StringLookup.decode("");
        }

        try {
            List labels = new ArrayList(1);
            labels.add(StringLookup.decode(""));
            labels.add(StringLookup.decode(""));
            labels.add(StringLookup.decode(""));
            int len = labels.size();
            if (len == 0) {
                return null;
            }
            for (int k = 0; k < len; k++) {
                AppLog2.infoDefault("" + labels.get(k));
            }
            return cacheDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns {@link SharedPreferences} used for setting storage.
     *
     * @param i setting index
     * @return SharedPreferences
     */
    private SharedPreferences getPrefs(int i) {
        String label = SettingLabels.LABELS[i];
        Object[] args = new Object[1];
        args[0] = label;
        String name = String.format(StringLookup.decode(""), args);
        Context ctx = LauncherCore.getInstance().getContext();
        return ctx.getSharedPreferences(name, 0);
    }

    private String readConfigJson() {
        SettingsStore2 settingsStore = SettingsStore2.getInstance();
        return settingsStore.readConfig();
    }

    private boolean isLocalSetting(int i) {
        return i <= 3;
    }

}
