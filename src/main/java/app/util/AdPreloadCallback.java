/*
 * Reports the lifecycle of a type 1 ad shown by AdManager7.showAd to AdStats2, keyed by the loaded
 * result's kind, level and owner. The shown event also stores the current time in AppSettings2. No
 * outcome is passed back to any caller.
 */
package app.util;

/**
 * @description 无回调的广告展示过程中注册的回调，用于记录广告指标
 *
 * 它监听来自 ActivityRouter 的事件，并：
 * - 将加载结果（成功 / 失败 / 尺寸 / 标签）提交到统计模块中。
 * - 记录展示事件与关闭事件。
 * - 展示时在本地存储中更新时间戳。
 */
public final class AdPreloadCallback implements AdEventListener {

    final ConfigSource5 result;

    AdPreloadCallback(ConfigSource5 result) {
        this.result = result;
    }

    /**
     * Records load metrics under AdFormat.DEFAULT, combining the router's elapsed time, byte size
     * and label with the result's size, label, place id, kind and level.
     */
    @Override
    public void onAdSuccess(long elapsedMs, int sizeBytes, String label) {
        Preconditions3.checkNotNullParameter(label, StringLookup.decode(""));
        AdFormat format = AdFormat.DEFAULT;
        int size = result.getSize();
        String callerKey = result.getLabel();
        Preconditions3.checkNotNullExpressionValue(callerKey, StringLookup.decode(""));
        AdStats2.recordOutcome(format, size, callerKey, result.getOwner().getPlaceId(), elapsedMs, sizeBytes, label, result.getKind(), result.getLevel());
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdShown() {
        String source = result.getKind();
        Preconditions3.checkNotNullExpressionValue(source, StringLookup.decode(""));
        AdStats2.recordShown(1, source, result.getLevel(), result.getOwner());
        // Stores epoch milliseconds, the same unit the cooldown checks in AdManager7 read back
        // with getLong.
        AppSettings2.getInstance().putLong(StringLookup.decode(""), System.currentTimeMillis());
    }

    @Override
    public void onAdDismissed() {
        String source = result.getKind();
        Preconditions3.checkNotNullExpressionValue(source, StringLookup.decode(""));
        AdStats2.recordDismissed(1, source, result.getLevel(), result.getOwner());
    }

    /**
     * For type 1, errors are neither recorded nor forwarded.
     */
    @Override
    public void onAdError(int sizeBytes, String label) {
        Preconditions3.checkNotNullParameter(label, StringLookup.decode(""));
    }
}
