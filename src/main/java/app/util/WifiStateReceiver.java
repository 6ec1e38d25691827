/*
 * On each new intent, reads the current Wi-Fi state from the system service and passes it to
 * onStateChanged as a level: 0 for disabled or unknown, 1 for either transition, 2 for enabled.
 * Afterwards it writes the decoded entries to the default info log.
 */
package app.util;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class WifiStateReceiver extends LauncherCallbacks {

    @Override
    public void onNewIntent(Intent intent) {
        // The state is read only on API 16 or higher; on older versions onStateChanged is never
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            switch (wifiManager.getWifiState()) {
                case WifiManager.WIFI_STATE_DISABLING:
                    onStateChanged(1);
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    onStateChanged(0);
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    onStateChanged(1);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    onStateChanged(2);
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    onStateChanged(0);
                    break;
                // Any other state value produces no callback.
                default:
                    break;
            }
        }
        try {
                int infos = 8;
            List<String> taintedData = new ArrayList<String>(infos);
                taintedData.add(StringDecoder.decode(""));
                taintedData.add(StringDecoder.decode(""));
                taintedData.add(StringDecoder.decode(""));
                int count = taintedData.size();
                if (count == 0)
                    return;
                for (int x = 0; x < count; x++) {
                    String log = "";
                    AppLog2.infoDefault(log + taintedData.get(x));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
