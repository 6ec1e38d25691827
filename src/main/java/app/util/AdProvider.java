/*
 * Abstract contract for ad sources: a readiness check, banner display into a given container with
 * or without a completion callback, and fullscreen display with an update callback.
 */
package app.util;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AdProvider {
    public abstract Boolean isReady();

    public abstract void showBannerWithOptions(Activity activity, ViewGroup adContainer, CompletionCallback callback);

    public abstract void showFullscreen(Activity activity, UpdateCallback callback);

    public abstract void showBanner(Activity activity, ViewGroup adContainer);

}
