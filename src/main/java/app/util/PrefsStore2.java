/*
 * Reads and writes typed values in one private SharedPreferences file behind the section-and-key
 * interface of BasePreferences. Each call builds a flat key by joining section, a separator and
 * key: section "ui" with key "theme" is stored as "ui", the separator, then "theme". A pair must
 * be read with the same type that wrote it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * a thin wrapper of SharedPreferences
 */
public class PrefsStore2 extends BasePreferences {
    private static final String PREFS_SEPARATOR = StringDecoder.decode("");
    private SharedPreferences prefs;


    public PrefsStore2(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(
                StringDecoder.decode(""),
                Context.MODE_PRIVATE);
    }

    @Override
    protected boolean getBoolean(
            String section, String key, boolean defaultValue) {
        // Returns defaultValue when the joined key is absent; a value stored under that key as
        // another type makes SharedPreferences throw ClassCastException.
        return this.prefs.getBoolean(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key).toString(), defaultValue);    }

    @Override
    protected void putBoolean(String section, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background without a result;
        // each put opens its own editor, so several puts are separate writes.
        this.prefs.edit().putBoolean(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key)
                .toString(), value).apply();
    }

    @Override
    protected int getInt(String section, String key, int defaultValue) {
        return this.prefs.getInt(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key)
                .toString(), defaultValue);
    }

    @Override
    protected void putInt(String section, String key, int value) {
        this.prefs.edit().putInt(new StringBuilder().append(section).append(StringDecoder.decode("")).append(key).toString(), value).apply();
    }

    @Override
    protected String getString(String section, String key, String defaultValue) {
        return this.prefs.getString(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key).toString(), defaultValue);
    }

    @Override
    protected void putString(String section, String key, String value) {
        this.prefs.edit().putString(new StringBuilder().append(section).append(StringDecoder.decode("")).append(key).toString(), value).apply();
    }

    @Override
    protected long getLong(String section, String key, long defaultValue) {
        return this.prefs.getLong(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key)
                .toString(), defaultValue);
    }

    @Override
    protected void putLong(String section, String key, long value) {
        this.prefs.edit().putLong(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key)
                .toString(), value).apply();
    }

    @Override
    protected float getFloat(String section, String key, float defaultValue) {
        return this.prefs.getFloat(new StringBuilder().append(section)
                .append(StringDecoder.decode("")).append(key)
                .toString(), defaultValue);
    }
}
