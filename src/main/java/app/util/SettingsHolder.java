/*
 * Lazily created single instance that owns two Preference2 objects. Both are built once in the
 * private constructor and returned by the two getters, so every caller shares the same objects.
 */
package app.util;

public class SettingsHolder {
    private static SettingsHolder instance;
    private Preference2 lockSettings;
    private Preference2 recordSettings;

    public static SettingsHolder getInstance() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SettingsHolder.class) {
                if (instance == null) {
                    instance = new SettingsHolder();
                }
            }
        }
        return instance;
    }

    private SettingsHolder(){
        this.lockSettings = new Preference2(StringDecoder.decode(""));
        this.recordSettings = new Preference2(StringDecoder.decode(""));
    }

    public Preference2 getLockSettings() {
        return this.lockSettings;
    }

    public Preference2 getRecordSettings() {
        return this.recordSettings;
    }
}
