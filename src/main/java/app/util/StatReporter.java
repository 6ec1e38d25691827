/*
 * Builds a Bundle from an event type, an optional key and an optional positive value, and passes
 * it to Logger6 after writing a debug line. reportEvent$default substitutes 0 for value when bit 4
 * of the mask is set, then calls reportEvent.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;

public final class StatReporter {
    public static final StatReporter INSTANCE = new StatReporter();

    public static void reportEvent$default(StatReporter reporter, int type, String key, int value, int defaultsMask, Object marker) {
        // With bit 4 set, value becomes 0, which reportEvent then leaves out of the bundle; marker
        // is never read.
        if ((defaultsMask & 4) != 0) {
            value = 0;
            reporter.reportEvent(type, key, value);
        } else {
            reporter.reportEvent(type, key, value);
        }
    }

    private StatReporter() {
    }

    public final void reportEvent(int type, String key, int value) {
        Logger7.debug(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), type);
        // A null or empty key is left out of the bundle.
        if (!TextUtils.isEmpty(key)) {
            bundle.putString(StringDecoder.decode(""), key);
        }
        // Zero or negative values are left out; for example, value -3 yields a bundle holding only
        // the type.
        if (value > 0) {
            bundle.putInt(StringDecoder.decode(""), value);
        }
        Logger6.getInstance().log(StringDecoder.decode(""), bundle);
        HashSet hashSet = new HashSet(1);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
        }
    }
}
