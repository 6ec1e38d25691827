package app.switches;

import app.util.ConfigHolder2;

/** The bluetooth switch of the notification shortcut bar. */
public final class BluetoothSwitch {
    private BluetoothSwitch() {
    }

    public static boolean isOn() {
        return ConfigHolder2.bluetooth.isEnabled();
    }

    public static void toggle() {
        ConfigHolder2.bluetooth.toggle();
    }
}
