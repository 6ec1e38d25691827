/*
 * Reports the lifecycle of a type 2 or type 3 ad to AdStats2 and turns router events into a
 * Boolean result for the optional caller callback. Ready maps to true and error maps to false.
 * Success, shown and dismissed events only record stats, and shown also stores the current time in
 * AppSettings2.
 */
package app.util;

/**
 * @description 带回调的广告展示过程中使用的回调实现（用于记录广告展示指标并通知调用方）
 */
public final class AdShowCallback implements AdEventListener {

    /**
     * Ad type code as passed by AdManager7.showFetchedAd, 2 or 3; it selects both the stats type
     * and the format.
     */
    final int type;
    final ConfigSource5 result;
    /**
     * May be null; every use below checks it first.
     */
    final ProgressController.ResultCallback<Boolean> callback;

    AdShowCallback(int type, ConfigSource5 result, ProgressController.ResultCallback<Boolean> callback) {
        this.type = type;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onAdSuccess(long elapsedMs, int sizeBytes, String label) {
        Preconditions3.checkNotNullParameter(label, StringLookup.decode(""));
        // Any type other than 2, including 3, is recorded as PRELOAD.
        AdFormat format = type == 2 ? AdFormat.SHOW : AdFormat.PRELOAD;
        int size = result.getSize();
        String callerKey = result.getLabel();
        Preconditions3.checkNotNullExpressionValue(callerKey, StringLookup.decode(""));
        AdStats2.recordOutcome(format, size, callerKey, result.getOwner().getPlaceId(), elapsedMs, sizeBytes, label, result.getKind(), result.getLevel());
    }

    @Override
    public void onAdShown() {
        int adType = type;
        String source = result.getKind();
        Preconditions3.checkNotNullExpressionValue(source, StringLookup.decode(""));
        AdStats2.recordShown(adType, source, result.getLevel(), result.getOwner());
        // Written when display starts, not when the ad becomes ready, so the cooldown counts from
        // the actual show.
        AppSettings2.getInstance().putLong(StringLookup.decode(""), System.currentTimeMillis());
    }

    @Override
    public void onAdDismissed() {
        int adType = type;
        String source = result.getKind();
        Preconditions3.checkNotNullExpressionValue(source, StringLookup.decode(""));
        AdStats2.recordDismissed(adType, source, result.getLevel(), result.getOwner());
    }

    /**
     * Reports false to the caller; no stats are recorded for the error here.
     */
    @Override
    public void onAdError(int sizeBytes, String label) {
        Preconditions3.checkNotNullParameter(label, StringLookup.decode(""));
        ProgressController.ResultCallback<Boolean> resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    /**
     * Readiness, not the shown or dismissed event, is what reports true to the caller.
     */
    @Override
    public void onAdReady() {
        ProgressController.ResultCallback<Boolean> resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.onResult(true);
        }
    }
}
