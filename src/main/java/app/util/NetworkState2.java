package app.util;

import com.sys.launcher.app.BaseApplication;

/** Whether the device has a connected network now. */
public class NetworkState2 {

    public static boolean isConnected() {
        return NetworkUtils4.isConnected(BaseApplication.getAppContext());
    }
}
