/*
 * Turns the events of one displayed startup ad into tracking reports, stored flags and the end of
 * startup. The result and callback given at construction stay fixed: result supplies the kind,
 * level, owner and other values that each report sends. The callback may be null, and only onError
 * and onDismissed finish it. onClosed updates the frequency counter and stored preferences before
 * reporting, while onClicked reports to the tracker before passing the click details to logOnce.
 */
package app.util;

/**
 * 启动广告交互回调
 * <p>
 * 实现 ActivityRequest 接口，处理广告的以下事件：
 * <ul>
 *   <li>{@link #onClicked()} → 广告被点击</li>
 *   <li>{@link #onClosed()} → 记录计数器和展示时间并上报</li>
 *   <li>{@link #onError(int, String)} → 广告展示错误</li>
 *   <li>{@link #onDismissed()} → 结束启动</li>
 *   <li>{@link #onReport(long, int, String)} → 跟踪上报</li>
 * </ul>
 * 包含计数器记录、引导标记、事件上报和 FinishCallback 回调
 * </p>
 */
public final class StartupCallback implements ActivityRequest {

    final ConfigSource5 result;
    final FinishCallback callback;

    StartupCallback(ConfigSource5 result, FinishCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onReport(long elapsedTime, int resultId, String userId) {
        // userId is required; a null fails here before the logger is fetched.
        Preconditions3.checkParamNotNull(userId, StringDecoder.decode(""));

        // 上报事件
        var logger = EventLogger.INSTANCE.getInstance(AdFormat.STARTUP);
        var size = result.getSize();
        var title = result.getLabel();
        Preconditions3.checkNotNull(title, StringDecoder.decode(""));
        // Size, label, owner id, timing, result id, user, kind and level are passed in that order.
        logger.logEvent(
                size,
                title,
                result.getOwner().getId(),
                elapsedTime,
                resultId,
                userId,
                result.getKind(),
                result.getLevel()
        );
    }

    @Override
    public void onClosed() {
        // 记录计数器状态
        FrequencyCapManager.INSTANCE.markPending(EventType.STARTUP_STATE);

        // 标记引导已见和记录展示时间
        PreferenceStore.getInstance().setHasSeenIntro(true);

        // With the intro flag now true, isStartBlocked returns true on later starts that pass its
        // other checks.
        var psv = PreferenceStore.getInstance();
        var m = StringDecoder.decode("");
        psv.setKeyedTimestamp(m);

        // 上报结果
        var reason = StartupTracker.INSTANCE;
        var plat = result.getKind();
        Preconditions3.checkNotNull(plat, StringDecoder.decode(""));
        reason.reportResult(plat, result.getLevel(), result.getOwner());
    }

    @Override
    public void onClicked() {
        // 上报跟踪状态
        var reason = StartupTracker.INSTANCE;
        var error = result.getKind();
        Preconditions3.checkNotNull(error, StringDecoder.decode(""));
        reason.reportFailure(error, result.getLevel(), result.getOwner());

        // 广告点击上报
        var rep = EventLogger.INSTANCE.getInstance(AdFormat.STARTUP);
        var msg = result.getOwner().getId();
        var plat = result.getKind();
        rep.logOnce(msg, plat, result.getLevel(), result.getAuthor(), result.getNote(),
                result.getCode(), result.getSubtitle(), result.getDescription());
    }

    @Override
    public void onError(int code, String description) {
        Preconditions3.checkParamNotNull(description, StringDecoder.decode(""));

        // Status code 12 is reported whatever error code and description arrive.
        StartupTracker.INSTANCE.reportCode(12);
        // A null callback means nobody waits for the end, so finishing is skipped.
        var cb = callback;
        if (cb != null) {
            cb.callFinish();
        }
    }

    @Override
    public void onDismissed() {
        // 结束启动
        var state = callback;
        if (state != null) {
            state.callFinish();
        }
    }
}
