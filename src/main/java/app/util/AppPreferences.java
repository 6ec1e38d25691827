/*
 * A lazily created singleton that reads and writes flags, counters and times through the
 * AppSettings2 singleton. The key strings come from StringDecoder.decode, once, when the class
 * loads. Each getter passes its own default to AppSettings2, so a key with no stored value reads
 * as false, 0 or 0L. The four instance strings are decoded once in the private constructor and
 * cannot change afterwards because they are final.
 */
package app.util;

public class AppPreferences {

    public static final String KEY_PREFIX;

    private static final String KEY_SESSION;

    private static final String KEY_USER;

    private static final String KEY_TOKEN;

    private static final String KEY_DEVICE;

    private static final String KEY_FEATURE_ENABLED;

    private static final String KEY_COUNTER;

    private static final String KEY_VERSION;

    private static final String KEY_COMPLETED;

    private static final String KEY_LOCALE;

    private static final String KEY_REGION;

    private static final String KEY_LAST_TIME;

    private static final String KEY_ENABLED_ALT;

    private static final String KEY_THEME;

    private static final String KEY_ORIENTATION;

    private static final String KEY_CACHE;

    private static final String KEY_AD_ID;

    private static final String KEY_LANGUAGE;

    private static final String KEY_TIMEZONE;

    private static final String KEY_SOUND;

    private static final String KEY_VIBRATE;

    private static final String KEY_NOTIFY;

    private static final String KEY_PIN;

    private static final String KEY_REMINDER_SHOWN;

    private static final String KEY_INSTALL_TIME;

    private static final String KEY_LAUNCH_COUNT;

    private static final String KEY_BUILD;

    /**
     * Stays null until the first getInstance call. The constructor is private, so this field is
     * the only path to an instance.
     */
    private static AppPreferences instance;

    private final String sessionCookie;

    private final String deviceName;

    private final String accountName;

    private final String authToken;

    private AppPreferences() {
        this.sessionCookie = StringDecoder.decode("");
        this.deviceName = StringDecoder.decode("");
        this.accountName = StringDecoder.decode("");
        this.authToken = StringDecoder.decode("");
    }

    /**
     * Synchronized so that two threads calling this at the same moment cannot each see null and
     * build separate instances.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Writes true under the completed key. Nothing in this class writes false, so isCompleted
     * keeps returning true after this call.
     */
    public void markCompleted() {
        AppSettings2.getInstance().putBoolean(KEY_COMPLETED, true);
    }

    public boolean isCompleted() {
        return AppSettings2.getInstance().getBoolean(KEY_COMPLETED, false);
    }

    public boolean isFeatureEnabled() {
        return AppSettings2.getInstance().getBoolean(KEY_FEATURE_ENABLED, false);
    }

    public boolean isReminderShown() {
        return AppSettings2.getInstance().getBoolean(KEY_REMINDER_SHOWN, false);
    }

    /**
     * Returns 0L when nothing has been stored, so callers cannot tell a missing install time from
     * a stored 0.
     */
    public long getInstallTime() {
        return AppSettings2.getInstance().getLong(KEY_INSTALL_TIME, 0L);
    }

    /**
     * Reads as 0 before any launch count has been stored.
     */
    public int getLaunchCount() {
        return AppSettings2.getInstance().getInt(KEY_LAUNCH_COUNT, 0);
    }

    public int getBuildNumber() {
        return AppSettings2.getInstance().getInt(KEY_BUILD, 0);
    }

    /**
     * Hard-coded to false, so branches guarded by this method never run.
     */
    public static boolean isTestMode() {
        return false;
    }

    /**
     * Like isTestMode, this is fixed to false.
     */
    public boolean isDisabled() {
        return false;
    }

    static {
        // Assigns every key once at class load. This happens before any getter can pass a key to
        // AppSettings2.
        KEY_PREFIX = StringDecoder.decode("");
        KEY_SESSION = StringDecoder.decode("");
        KEY_USER = StringDecoder.decode("");
        KEY_TOKEN = StringDecoder.decode("");
        KEY_DEVICE = StringDecoder.decode("");
        KEY_FEATURE_ENABLED = StringDecoder.decode("");
        KEY_COUNTER = StringDecoder.decode("");
        KEY_VERSION = StringDecoder.decode("");
        KEY_COMPLETED = StringDecoder.decode("");
        KEY_LOCALE = StringDecoder.decode("");
        KEY_REGION = StringDecoder.decode("");
        KEY_LAST_TIME = StringDecoder.decode("");
        KEY_ENABLED_ALT = StringDecoder.decode("");
        KEY_THEME = StringDecoder.decode("");
        KEY_ORIENTATION = StringDecoder.decode("");
        KEY_CACHE = StringDecoder.decode("");
        KEY_AD_ID = StringDecoder.decode("");
        KEY_LANGUAGE = StringDecoder.decode("");
        KEY_TIMEZONE = StringDecoder.decode("");
        KEY_SOUND = StringDecoder.decode("");
        KEY_VIBRATE = StringDecoder.decode("");
        KEY_NOTIFY = StringDecoder.decode("");
        KEY_PIN = StringDecoder.decode("");
        KEY_REMINDER_SHOWN = StringDecoder.decode("");
        KEY_INSTALL_TIME = StringDecoder.decode("");
        KEY_LAUNCH_COUNT = StringDecoder.decode("");
        KEY_BUILD = StringDecoder.decode("");
    }
}
