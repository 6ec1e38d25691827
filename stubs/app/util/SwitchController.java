package app.util;

/** Stand-in for the notification cleaner module's clean switch (module not in this tree). */
public class SwitchController {
    private static boolean enabled;
    private static boolean autoEnabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setAutoEnabled(boolean on) {
        autoEnabled = on;
    }
}
