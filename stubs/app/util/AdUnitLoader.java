package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's loader of one ad format (interstitial, result-page native): it loads nothing, so
 * callers always find their slots empty and show nothing.
 */
public class AdUnitLoader {
    public ConfigSource5 load(Context context, AdPlacement placement, AdLoadListener listener) {
        return null;
    }

    public void show(Activity activity, ConfigSource5 ad, ActivityRequest callback) {
    }

    public View showView(Activity activity, ConfigSource5 ad, PageContainer viewStyle, ActivityRequest callback) {
        return null;
    }
}
