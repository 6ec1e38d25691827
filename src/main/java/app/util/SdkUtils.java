/*
 * Static helpers that check whether the expiry time held by AppLockPrefs has passed and map the
 * network type to a level.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkUtils {
    private static final String TAG = StringDecoder.decode("");

    private static int counter =0;
    private static long lastTime = 0;
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static ConfigHolder cachedConfig = null;

    public static boolean isExpired(){
        // An exact match of the current time and the expiry time still counts as not expired.
        if(System.currentTimeMillis() > AppLockPrefs.getInstance().getExpireTime()){
            return true;
        }else{
            return false;
        }
    }

    public static int getNetworkLevel() {
        // Network type 1 maps to level 5; every other type maps to 2.
        if (NetworkUtils4.getNetworkType(AppContext2.getContext()) == 1) {
            return 5;
        } else {
            return 2;
        }
    }

    public static void init(){

    }

}
