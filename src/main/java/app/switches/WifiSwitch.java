package app.switches;

import app.util.ConfigHolder2;

/** The wifi switch of the notification shortcut bar. */
public final class WifiSwitch {
    private WifiSwitch() {
    }

    public static boolean isOn() {
        return ConfigHolder2.wifi.isEnabled();
    }

    public static void setOn(boolean on) {
        if (on != isOn()) {
            ConfigHolder2.wifi.toggle();
        }
    }
}
