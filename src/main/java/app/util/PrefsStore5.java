package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.king.launcher.LauncherApplication;

class PrefsStore5 {
    private static final String PREF_FILE = StringDecoder.decode("");
    private static final String KEY_TIMESTAMP = StringDecoder.decode("");
    private static final String KEY_FLAG = StringDecoder.decode("");
    private SharedPreferences preferences;

    private PrefsStore5(Context context) {
        preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static PrefsStore5 getInstance() {
        return Holder.INSTANCE;
    }

    public long getTimestamp() {
        return preferences.getLong(KEY_TIMESTAMP, 0L);
    }

    public void setTimestamp(long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TIMESTAMP, value);
        editor.apply();
    }

    public boolean isFlagSet() {
        return preferences.getBoolean(KEY_FLAG, false);
    }

    static class Holder {
        static final PrefsStore5 INSTANCE = new PrefsStore5(LauncherApplication.getContext());
    }
}
