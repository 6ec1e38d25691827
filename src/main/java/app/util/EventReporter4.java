/*
 * Sends named analytics events with string parameters to Logger6. logEvent takes a flat key,
 * value, key, value list, checks its shape, copies the non-empty values into a Bundle, logs the
 * pair count and passes the bundle on; without an app context it does nothing. getInstance hands
 * out one shared instance, and report is a shortcut for a two-pair event.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class EventReporter4 {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile EventReporter4 mInstance = null;

    public static EventReporter4 getInstance() {
        HashSet<String> testList = new HashSet<String>(1);
        testList.add(StringLookup.decode(""));
        testList.add(StringLookup.decode(""));
        EventReporter4 instance;
        if (testList.isEmpty()) {
            instance = null;
        } else {
            testList.add(StringLookup.decode(""));
            if (mInstance != null) {
                instance = mInstance;
            } else {
                synchronized (EventReporter4.class) {
                    // Checked again under the lock because two threads can both pass the unlocked
                    // check; only the first one creates the instance.
                    if (mInstance == null) {
                        mInstance = new EventReporter4();
                    }
                }
                instance = mInstance;
            }
        }
        AppLog2.info (StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        return instance;
    }

    public void logEvent(boolean testMode, String eventName, String... params) {
        if (BaseApplication.getAppContext() != null) {
            if (params == null) {
                throw new RuntimeException(StringLookup.decode("") + eventName);
            } else if (params.length % 2 == 1) {
                throw new IllegalArgumentException(StringLookup.decode("") + eventName);
            } else {
                StringBuilder debugMessage = new StringBuilder("");
                Bundle eventParams = new Bundle();
                int keyCount = 0;
                int index = 0;
                while (index < params.length) {
                    // Only even indexes are keys and read their value at index + 1; keyCount
                    // counts every pair, even one dropped for an empty value, so ("a", "", "b",
                    // "2") logs 2 but puts only b.
                    if (index % 2 == 0) {
                        keyCount++;
                        if (params[index] == null) {
                            throw new NullPointerException(StringLookup.decode("") + eventName);
                        } else { 
                        	String key = params[index];
                            String value = params[index + 1];
                            if (!TextUtils.isEmpty(value)) {
                                // Values with one of two leading markers are stored after a
                                // String.replace, which acts on every occurrence in the value, not
                                // only the prefix.
                                if (value.startsWith(StringLookup.decode(""))) {
                                    eventParams.putString(key, value.replace(StringLookup.decode(""), StringLookup.decode("")));
                                } else if (value.startsWith(StringLookup.decode(""))) {
                                    eventParams.putString(key, value.replace(StringLookup.decode(""), StringLookup.decode("")));
                                } else {
                                    eventParams.putString(key, params[index + 1]);
                                }
                            }
                        }
                    }
                    index++;
                }
                Logger7.info(StringLookup.decode(""), eventName + StringLookup.decode("") + keyCount);
                Logger6.getInstance().log(eventName, eventParams);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * A two-number event (StatsReporter and AdStats callers): the result page reports where it was opened
     * from and which tool finished, the clean tag what it opens.
     */
    public static void report(int source, int type) {
        // Both numbers are sent as decimal strings.
        getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(source),
                StringLookup.decode(""), String.valueOf(type));
    }
}
