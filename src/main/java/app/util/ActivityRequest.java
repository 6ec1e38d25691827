package app.util;

/**
 * Listener of a shown ad (interstitial, rewarded, native, splash): shown, clicked, paid, closed or
 * dismissed, failed, and its report. The loaders and the listeners name the callbacks differently;
 * every callback does nothing unless overridden.
 */
public interface ActivityRequest {

    default void onShown() {
    }

    default void onShow() {
    }

    default void onAdImpression() {
    }

    default void onImpression(long showTime, int showCount, String location) {
    }

    default void onPlayed() {
    }

    default void onClicked() {
    }

    default void onAdClicked() {
    }

    default void onClick() {
    }

    default void onPaid(long revenueMicros, int precision, String currency) {
        onLoaded(revenueMicros, precision, currency);
    }

    default void onLoaded(long revenueMicros, int precision, String currency) {
    }

    default void onPaidEvent(long revenueMicros, int precision, String currency) {
    }

    default void onRevenue(long revenueMicros, int precision, String currency) {
        onPaid(revenueMicros, precision, currency);
    }

    default void onClosed() {
    }

    default void onAdClosed() {
    }

    default void onClose() {
    }

    default void onDismissed() {
    }

    default void onHidden() {
        onDismissed();
    }

    default void onError(int code, String message) {
    }

    default void onFailed(int code, String message) {
    }

    default void onShowError(int code, String message) {
        onFailed(code, message);
    }

    default void onEvent(long eventCode, int data, String stack) {
    }

    default void onReport(long elapsedTime, int resultId, String userId) {
    }

    default void onAdShown() {
    }

    default void onAdDismissed() {
    }

    default void onAdFailed(int reason, String message) {
    }

    default void onAdResult(long costTime, int resultCode, String message) {
    }

    /** A listener that does nothing unless its callbacks are overridden. */
    class AdDataCallbackAdapter implements ActivityRequest {
    }
}
