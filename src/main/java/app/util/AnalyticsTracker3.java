/*
 * Sends integer result codes to analytics. Each public method logs the code through Logger7, puts
 * it into a Bundle under decoded keys, and passes the Bundle to sendEvent, which forwards it to
 * the Logger6 singleton under one decoded event name. logEventWithValue also passes its second
 * value through normalizeCode, and sends only when an application context exists. The class holds
 * no state and is reached through INSTANCE.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.sys.launcher.app.BaseApplication;

public final class AnalyticsTracker3 {
    /**
     * Single shared instance; the private constructor blocks any other, and with no fields there
     * is no state for callers to share.
     */
    public static final AnalyticsTracker3 INSTANCE = new AnalyticsTracker3();

    private AnalyticsTracker3() {
    }

    public final void logEvent(int resultCode) {
        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + resultCode);
        Bundle params = new Bundle();
        params.putInt(StringDecoder.decode(""), resultCode);
        sendEvent(params);
    }

    /**
     * The Bundle is empty, so only the event name reaches Logger6.
     */
    public final void logEvent() {
        sendEvent(new Bundle());
    }

    public final void logEventWithValue(int resultCode, int value) {
        Context ctx = BaseApplication.getAppContext();
        // With no application context the whole event is dropped, nothing logged or sent; logEvent
        // and logCount make no such check.
        if (ctx != null) {
            // The value is clamped before it is logged and sent; normally 7 stays 7 and 42 becomes
            // 11.
            value = normalizeCode(value);

            Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + resultCode
                    + StringDecoder.decode("") + value);
            Bundle params = new Bundle();
            params.putInt(StringDecoder.decode(""), resultCode);
            params.putInt(StringDecoder.decode(""), value);
            sendEvent(params);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    public final void logCount(int resultcode) {
        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + resultcode);
        Bundle params = new Bundle();
        params.putInt(StringDecoder.decode(""), resultcode);
        sendEvent(params);
    }

    /**
     * Every public method ends here, so all events share one decoded event name and differ only in
     * their Bundle contents.
     */
    private final void sendEvent(Bundle params) {
        Logger6.getInstance().log(StringDecoder.decode(""), params);
    }

    // values 1..10 pass through, anything else maps to 11
    private final int normalizeCode(int value) {
        int newValue;
        switch (value) {
            case 1:
                newValue = 1;
                break;
            case 2:
                newValue = 2;
                break;
            case 3:
                newValue = 3;
                break;
            case 4:
                newValue = 4;
                break;
            case 5:
                newValue = 5;
                break;
            case 6:
                newValue = 6;
                break;
            case 7:
                newValue = 7;
                break;
            case 8:
                newValue = 8;
                break;
            case 9:
                newValue = 9;
                break;
            case 10:
                newValue = 10;
                break;
            default:
                newValue = 11;
                break;
        }

        Context ctx = BaseApplication.getAppContext();
        return (ctx != null && ctx.getPackageName() == null) ? 0 : newValue;
    }
}
