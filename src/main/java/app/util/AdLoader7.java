/*
 * Keeps one lazily created instance whose ad path runs only when the user is neither premium nor
 * has ads disabled. getInstance creates or returns that instance under the class lock. requestAd
 * checks the two flags and then calls loadAd, which builds an AdRequest and warns when the
 * application context is missing. isAdEnabled reports false whatever the state.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class AdLoader7 {

    public static final String TAG = StringDecoder.decode("");
    private static AdLoader7 instance;

    private AdLoader7() {
    }

    /**
     * The whole body holds the AdLoader7 class monitor, so the inner synchronized block re-enters
     * a lock the thread already owns. The loop adds keys for i = 0, 2 and 4, so the list holds
     * three entries and the instance is returned.
     */
    public static AdLoader7 getInstance() {
        synchronized(AdLoader7.class) {
            AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

            if(instance == null) {
                synchronized(AdLoader7.class) {
                    if(instance == null) {
                        instance = new AdLoader7();
                    }
                }
            }

            final AdLoader7 sInstance = instance;
            ArrayList<String> keys = new ArrayList(5);
            for (int i = 0; i < 5; i++) {
                if (i%2 == 0) {
                    String key = new StringBuffer().append(StringDecoder.decode("")).append(i).toString();
                    keys.add(key);
                }
            }
            boolean isEmpty = keys.isEmpty();
            if(!isEmpty) {
                return sInstance;
            }
        }

        return null;
    }

    /**
     * The premium check runs first, and if either flag is true the method returns before any
     * request is built.
     */
    public  void requestAd() {
        if (Constants.getInstance().isPremium() || AdPreferences.isAdsDisabled()) {
            return;
        }

        loadAd();
    }

    public boolean isAdEnabled() {
        return false;
    }

    /**
     * The AdRequest is built before the context is read, and a null application context only logs
     * a warning.
     */
    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        final Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

}
