package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/** The native ads of one placement (NativeAdManager), loaded through the AdMob native adapter. */
public class NativeAdLoader extends BaseAdLoader {
    private final MediationAdapter adapter;

    public NativeAdLoader(AdPlacement placement) {
        super(placement);
        this.adapter = new AdMobNativeMediation(placement.getPlaceId(), placement.getUserData());
    }

    @Override
    protected void doLoad(Context context, int loadType, LoadListener listener) {
        adapter.load(context, loadType, listener);
    }

    /** The high-value unit is asked for too when the placement names one. */
    @Override
    boolean isHighValueEnabled() {
        return !TextUtils.isEmpty(highValueId);
    }

    public View getAdView(Context context, ConfigSource5 ad, PageContainer viewStyle, ActivityRequest listener) {
        return adapter.getAdView(context, ad, viewStyle, listener);
    }
}
