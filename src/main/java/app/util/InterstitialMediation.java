package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * One mediation's interstitial adapter (AdMob or MAX) under InterstitialAdLoader: loads ads of the
 * given load type (1 normal, 2 high value, 3 both) and shows a loaded one.
 */
public interface InterstitialMediation {

    void load(Context context, int loadType, LoadListener listener);

    void show(Activity activity, ConfigSource5 ad, ActivityRequest listener);
}
