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
        this.prefs = context.getSharedPreferences(
                StringDecoder.decode(""),
                Context.MODE_PRIVATE);
    }

    @Override
    protected boolean getBoolean(
            String usernameKey, String idKey, boolean b) {
        return this.prefs.getBoolean(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey).toString(), b);    }

    @Override
    protected void putBoolean(String usernameKey, String idKey, boolean b) {
        this.prefs.edit().putBoolean(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey)
                .toString(), b).apply();
    }

    @Override
    protected int getInt(String usernameKey, String idKey, int b) {
        return this.prefs.getInt(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey)
                .toString(), b);
    }

    @Override
    protected void putInt(String usernameKey, String idKey, int b) {
        this.prefs.edit().putInt(new StringBuilder().append(usernameKey).append(StringDecoder.decode("")).append(idKey).toString(), b).apply();
    }

    @Override
    protected String getString(String usernameKey, String idKey, String b) {
        return this.prefs.getString(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey).toString(), b);
    }

    @Override
    protected void putString(String usernameKey, String idKey, String b) {
        this.prefs.edit().putString(new StringBuilder().append(usernameKey).append(StringDecoder.decode("")).append(idKey).toString(), b).apply();
    }

    @Override
    protected long getLong(String usernameKey, String idKey, long b) {
        return this.prefs.getLong(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey)
                .toString(), b);
    }

    @Override
    protected void putLong(String usernameKey, String idKey, long b) {
        this.prefs.edit().putLong(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey)
                .toString(), b).apply();
    }

    @Override
    protected float getFloat(String usernameKey, String idKey, float b) {
        return this.prefs.getFloat(new StringBuilder().append(usernameKey)
                .append(StringDecoder.decode("")).append(idKey)
                .toString(), b);
    }
}
