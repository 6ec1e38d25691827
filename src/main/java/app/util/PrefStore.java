package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class PrefStore {
    private static PrefStore instance = null;
    public static final String keyDefault = StringDecoder.decode("");
    public static final String defaultGroup = StringDecoder.decode("");
    private SettingsStore3 storage = SettingsStore3.getInstance();

    private PrefStore() {
    }

    public static PrefStore getInstance() {
        synchronized (PrefStore.class) {
            if (instance == null) {
                instance = new PrefStore();
            }
        }
        return instance;
    }

    public String getString(String prefsName, String key, String defaultValue) {
        return this.storage.getString(prefsName + StringDecoder.decode("") + key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getString(defaultGroup, key, defaultValue);
    }

    public void putString(String prefsName, String key, String value) {
        putStringSync(prefsName, key, value, false);
    }

    public void putStringSync(String prefsName, String key, String value, boolean sync) {
        // The result of this loop is never used.
        int count = 0;
        for (int i = 0; i <= 8; i++) {
            if (count / 2 == 0) {
                count--;
            } else {
                count++;
            }
        }
        if (!(prefsName == null || key == null)) {
            this.storage.setString(prefsName + StringDecoder.decode("") + key, value);
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    public void putString(String key, String value) {
        putString(defaultGroup, key, value);
    }

    public int getInt(String prefsName, String key, int defaultValue) {
        return this.storage.getInt(prefsName + StringDecoder.decode("") + key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getInt(defaultGroup, key, defaultValue);
    }

    public void putInt(String prefsName, String key, int value) {
        putIntSync(prefsName, key, value, false);
    }

    public void putIntSync(String prefsName, String key, int value, boolean sync) {
        if (!(prefsName == null || key == null)) {
            this.storage.setInt(prefsName + StringDecoder.decode("") + key, value);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void putInt(String key, int value) {
        putInt(defaultGroup, key, value);
    }

    public long getLong(String prefsName, String key, long defaultValue) {
        return this.storage.getLong(prefsName + StringDecoder.decode("") + key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getLong(defaultGroup, key, defaultValue);
    }

    public void putLong(String prefsName, String key, long value) {
        if (!(prefsName == null || key == null)) {
            this.storage.setLong(prefsName + StringDecoder.decode("") + key, value);
        }
    }

    public void putLong(String key, long value) {
        putLong(defaultGroup, key, value);
    }

    public float getFloat(String prefsName, String key, float defaultValue) {
        return this.storage.getFloat(prefsName + StringDecoder.decode("") + key, defaultValue);
    }

    public void putFloat(String prefsName, String key, float value) {
        if (!(prefsName == null || key == null)) {
            this.storage.setFloat(prefsName + StringDecoder.decode("") + key, value);
        }
    }

    public boolean getBoolean(String prefsName, String key, boolean defaultValue) {
        return this.storage.getBoolean(prefsName + StringDecoder.decode("") + key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(defaultGroup, key, defaultValue);
    }

    public void putBoolean(String prefsName, String key, boolean value) {
        putBooleanSync(prefsName, key, value, false);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(defaultGroup, key, value);
    }

    public void putBooleanSync(String prefsName, String key, boolean value, boolean sync) {
        HashSet hashSet = new HashSet<>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (!(prefsName == null || key == null)) {
                this.storage.setBoolean(prefsName + StringDecoder.decode("") + key, value);
            }
        }
        // The built string is discarded.
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder stringBuilder = new StringBuilder(new StringBuffer().append(text)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            stringBuilder.append(text.charAt(i));
        }
        stringBuilder.toString().isEmpty();
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(defaultGroup, key, value);
    }

    public void remove(String prefsName, String key, boolean sync) {
        if (!(prefsName == null || key == null)) {
            this.storage.remove(prefsName + StringDecoder.decode("") + key);
        }
    }

    public void remove(String prefsName, String key) {
        remove(prefsName, key, false);
    }

    public boolean contains(String prefsName, String key) {
        if (prefsName == null || key == null) {
            return false;
        }
        return this.storage.contains(prefsName + StringDecoder.decode("") + key);
    }
}
