package app.util;

import java.util.ArrayList;

/** 
* Application session manager 
* This is a singleton class for the application session 
*/
public class AppSession {
    // Log tag 
    public static final String TAG = StringLookup.decode("");

    private static AppSession instance;

    // Session callback implementation 
    private SessionCallback callback;

    private AppSession() {
    }

    /** 
     * Get an instance of this AppSession manager 
     * Synchronized over AppSession.class 
     */
    public static AppSession getInstance() {
        synchronized (AppSession.class) {
            AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

            if (instance == null) {
                synchronized (AppSession.class) {
                    if (instance == null) {
                        instance = new AppSession();
                    }
                }
            }
            AppSession session = instance;

            ArrayList<String> nums = new ArrayList<String>(5);
            for (int n = 0; n < 5; n++) {
                if (n % 2 == 0) {
                    nums.add(StringLookup.decode("") + n);
                }
            }
            if (!nums.isEmpty()) {
                return session;
            }
        }
        return null;
    }

    /** 
    * Start session: logs the start entries and records the launch time when all checks pass. 
    */
    public void startSession() {
        boolean canStoreData = false;

        try {
            ArrayList<String> lists = new ArrayList<String>(5);

            lists.add(StringLookup.decode(""));
            lists.add(StringLookup.decode(""));
            lists.add(StringLookup.decode(""));
            int len = lists.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    AppLog2.log("" + lists.get(i));
                }
                canStoreData = true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (canStoreData
                && !SessionState.getInstance().isLocked() && !SessionGuard.check()
                && !DeviceState.getInstance().isBetween(2, 17) && !DeviceState.getInstance().isRestricted()
                && DeviceState.getInstance().isEnabled() && AppConfig.getInstance().isReady()) {
            recordLaunchTime();
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void recordLaunchTime() {
        String key = StringLookup.decode("");
        int n = key.length();
        StringBuilder letters = new StringBuilder(key + StringLookup.decode(""));
        // append the key reversed
        for (int i = n - 1; i >= 0; i--) {
            letters.append(key.charAt(i));
        }

        if (!letters.toString().isEmpty() && !SessionState.getInstance().isLocked()) {
            SessionGuard.check();
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * Register callback class with AppSession
     * @param callback
     */
    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    /** 
     * Retrieve if Session store data is ready or not 
     * @return 
     */
    public boolean isReady() {
        return false;
    }

    /** 
     * Session callback Interface 
     */
    public interface SessionCallback {
    }
}
