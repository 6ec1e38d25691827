package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sys.launcher.app.BaseApplication;

/** The wifi network the device is connected to, by name, for the wifi switch's subtitle. */
public class LocaleInfo {
    private static final LocaleInfo INSTANCE = new LocaleInfo();

    public static LocaleInfo getInstance() {
        return INSTANCE;
    }

    /** The connected network's SSID without its quotes, or null when there is none. */
    public String getName() {
        WifiManager manager = (WifiManager) BaseApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
