package app.util;

/**
 * The lock screen pop-up's gate. EventSender keeps and logs what the notification flow last told it:
 * the code of a notification that could not be posted, whether a pop-up notification was shown, and
 * whether the screen was on when one was opened.
 */
public final class ScreenGate {

    private ScreenGate() {
    }

    public static final class EventSender {
        private static final String TAG = "ScreenGate";

        private static int failureCode;
        private static boolean shown;
        private static boolean screenOn;

        private EventSender() {
        }

        public static void setInt(int code) {
            failureCode = code;
            AppLog2.debug(TAG, "not posted: " + code);
        }

        public static void setBoolean(boolean value) {
            shown = value;
            AppLog2.debug(TAG, "shown: " + value);
        }

        public static void setFlag(boolean value) {
            screenOn = value;
            AppLog2.debug(TAG, "opened, screen on: " + value);
        }
    }
}
