package app.util;

/**
 * Listener of a shown ad under the names the ad managers and views give its callbacks; it is an
 * {@link ActivityRequest}, so the ad routers' show calls take it. The routers' onShown, onDismissed,
 * onClosed and onFailed hand on to onAdShown, onAdDismissed, onAdClosed and onAdError. Every callback
 * does nothing unless overridden.
 */
public interface AdEventListener extends ActivityRequest {

    @Override
    default void onShown() {
        onAdShown();
    }

    @Override
    default void onDismissed() {
        onAdDismissed();
    }

    @Override
    default void onClosed() {
        onAdClosed();
    }

    @Override
    default void onFailed(int code, String message) {
        onAdError(code, message);
    }

    default void onAdShown() {
    }

    default void onAdDismissed() {
    }

    default void onAdError(int code, String message) {
    }

    default void onAdFailed(int code, String message) {
    }

    default void onAdLoadFailed(int code, String message) {
    }

    default void onAdSuccess(long elapsedMs, int size, String label) {
    }

    default void onLoaded(long elapsedMs, int size, String label) {
    }

    default void onAdImpression(long elapsedMs, int size, String label) {
    }

    default void onAdReady() {
    }

    default void onAdLoaded() {
    }

    default void onAdReward(long amount, int type, String name) {
    }

    default void onAdFinished() {
    }

    default void onFinished() {
    }

    default void onDismiss() {
    }

    default void onAdClick() {
    }

    default void onAdRevenue(long revenueMicros, int precision, String currency) {
    }

    /** A listener that does nothing unless its callbacks are overridden. */
    class AdCallbackStub implements AdEventListener {
    }
}
