/*
 * When the result page's Lottie completion animation ends, this picks the follow-up ad. It tries
 * an interstitial first and falls back to ResultPage.showNativeAd whenever the interstitial is
 * suppressed or not shown. InterstitialShownCallback reports a shown interstitial back to the
 * page.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

class AnimationEndListener extends AnimatorListenerAdapter {
    final ResultPage resultPage;
    final LottieAnimationView view;
    final Context context;

    AnimationEndListener(ResultPage resultPage, LottieAnimationView view, Context context) {
        super();
        this.resultPage = resultPage;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.clearAnimation();

        Context ctx = context;
        // Ads are only attempted on a live Activity; any other context, or a finishing or
        // destroyed one, reports error 13 instead.
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
            AdPlacementManager.AdFacade.flush();
            // An existing entry for the interstitial key suppresses the interstitial and reports
            // result 6, so the native ad is tried directly.
            boolean hasEntry = resultPage.getAdConfig().hasEntry("result_before_interstitial_ad_show");
            boolean showInterstitial = !hasEntry;
            if (hasEntry) {
                AdPlacementManager.AdFacade.reportResult(6);
            }
            boolean adShown = showInterstitial && resultPage.adManager.showInterstitial(
                    (Activity) ctx, new InterstitialShownCallback(this));
            if (!adShown) {
                resultPage.showNativeAd(ctx, resultPage.adContainer);
            }
        } else {
            AdPlacementManager.AdFacade.reportError(13);
        }
    }
}
