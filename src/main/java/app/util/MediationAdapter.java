package app.util;

import android.content.Context;
import android.view.View;

/**
 * One mediation's native ad adapter (AdMobNativeMediation) under NativeAdLoader: loads ads of the given
 * load type (1 normal, 2 high value, 3 both) and renders a loaded one into a style's layout.
 */
public interface MediationAdapter {

    void load(Context context, int loadType, LoadListener listener);

    View getAdView(Context context, ConfigSource5 ad, PageContainer viewStyle, ActivityRequest listener);
}
