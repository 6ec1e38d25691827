package app.util;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

/**
 * The native ad manager (ActivityRouter.getNativeManager()): loads a placement's native ads (load, with
 * the paid gate of BaseAdManager) and renders a loaded one in a style's layout.
 */
public final class NativeAdManager extends BaseAdManager {
    private final HashMap<String, NativeAdLoader> loaders = new HashMap<>();

    @Override
    public ContextHandler findAdByPlaceId(String placeId) {
        return loaders.get(placeId);
    }

    @Override
    protected synchronized ContextHandler createAd(AdPlacement placement) {
        NativeAdLoader loader = loaders.get(placement.getPlaceId());
        if (loader == null) {
            loader = new NativeAdLoader(placement);
            loaders.put(placement.getPlaceId(), loader);
        }
        return loader;
    }

    /** The ad's view in the style's layout, or null (the listener hears why) when it can't be shown. */
    public View inflateNativeAd(Context context, ConfigSource5 ad, PageContainer style, ActivityRequest listener) {
        if (ad == null) {
            if (listener != null) {
                listener.onError(10001, "ad is null");
            }
            return null;
        }
        NativeAdLoader loader = loaders.get(ad.getKind());
        if (loader == null) {
            if (listener != null) {
                listener.onError(10003, "ad logic is empty");
            }
            return null;
        }
        return loader.getAdView(context, ad, style, listener);
    }
}
