/*
 * Once the interstitial appears, this sets ResultPage.interstitialShown, which lets a later
 * setInteractive(true) bring up the native ad, and stamps the timestamp for the interstitial key.
 */
package app.util;

class InterstitialShownCallback extends AdEventListener.AdCallbackStub {
    final AnimationEndListener animationEndListener;

    InterstitialShownCallback(AnimationEndListener animationEndListener) {
        super();
        this.animationEndListener = animationEndListener;
    }

    @Override
    public void onShown() {
        super.onShown();
        animationEndListener.resultPage.interstitialShown = true;
        AppSettings2.getInstance().setKeyedTimestamp("result_before_interstitial_ad_show");
    }
}
