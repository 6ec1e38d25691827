package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;

public final class StatReporter {
    public static final StatReporter INSTANCE = new StatReporter();

    public static void reportEvent$default(StatReporter reporter, int i, String str, int i2, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            i2 = 0;
            reporter.reportEvent(i, str, i2);
        } else {
            reporter.reportEvent(i, str, i2);
        }
    }

    private StatReporter() {
    }

    public final void reportEvent(int i, String str, int i2) {
        Logger7.debug(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode("") + str + StringDecoder.decode("") + i2);
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), i);
        if (!TextUtils.isEmpty(str)) {
            bundle.putString(StringDecoder.decode(""), str);
        }
        if (i2 > 0) {
            bundle.putInt(StringDecoder.decode(""), i2);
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
