/*
 * Forwards LabeledItem events to the LogForwarder from AppContext2, sending each event's label and
 * its toString text. When LogHub.debugEnabled is set, each event is also mirrored to LogHub.
 * Exceptions while logging are swallowed, so a logging failure does not reach the caller.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

public class ThemeLogger {
    private static final String TAG = StringDecoder.decode("");

    public static void logEvent(LabeledItem event) {
        Context cxt = BaseApplication.getAppContext();
        // A missing app context skips forwarding; the trailing debug line is still written.
        if (cxt == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            LogForwarder logForwarder = AppContext2.getInstance().getLogForwarder();
            // With no forwarder configured the event is dropped silently.
            if (logForwarder != null) {
                try {
                    if (LogHub.debugEnabled) {
                        LogHub.log(TAG, StringDecoder.decode("") + event.getLabel() + StringDecoder.decode("") + event.toString());
                    }
                    logForwarder.log(event.getLabel(), event.toString());
                } catch (Exception e){

                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Forwards the event with the option flag set to true and the listener attached. Below Jelly
     * Bean nothing is forwarded and the listener is not passed on. There is no app-context check
     * before forwarding.
     */
    public static void logEventWithListener(LabeledItem event, Listener2 listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LogForwarder logForwarder = AppContext2.getInstance().getLogForwarder();
            if (logForwarder != null) {
                try {
                    if (LogHub.debugEnabled) {
                        LogHub.log(TAG, StringDecoder.decode("") + event.getLabel() + StringDecoder.decode("") + event.toString());
                    }
                    logForwarder.logWithOptions(event.getLabel(), event.toString(),true, listener);
                } catch (Exception e) {

                }
            }
        }

        Context cxt = BaseApplication.getAppContext();
        if (cxt != null) {
            AppLog2.infoDefault(cxt.getPackageName());
        }
    }
}
