/*
 * Runs the startup ad flow. After flushing the tracker it asks isStartBlocked whether showing is
 * allowed, then tries two configurations in order and hands the first non-null result to
 * finishLaunch. finishLaunch either ends startup when the activity is closing or shows the ad with
 * a StartupCallback that reports its events and finishes the callback. When both attempts fail,
 * the callback is finished and code 1 is reported; when start is blocked, it returns without
 * finishing the callback. The shared instance is created lazily, under synchronized
 * initialization, through StartupLoaderFactory.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 启动广告加载器
 * <p>
 * 负责应用启动时的广告加载和展示流程管理。
 * 包括限制检查、两个配置的依次加载，以及结果上报等功能。
 * </p>
 */
public final class StartupLoader {

    public static final Companion Companion = new Companion(null);

    /**
     * 执行启动加载流程
     * <p>
     * 未被限制 → 尝试加载第一个配置 → 失败则尝试第二个配置 → 结果回调
     * </p>
     *
     * @param activity 宿主 Activity 上下文
     * @param callback 加载结果回调
     */
    public void start(Activity activity, FinishCallback callback) {
        // Any break out of this labelled block skips tracking and loading entirely, so the
        // callback is not finished on those paths.
        startup:
        {
            try {
                var names = new ArrayList<String>(5);
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                if (names.isEmpty()) {
                    break startup;
                }
                for (var i = 0; i < names.size(); i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(names.get(i)).toString());
                }
            } catch (Exception e) {
                // A failure while building or logging the names is printed and ends start without
                // loading.
                e.printStackTrace();
                break startup;
            }
            Preconditions3.checkParamNotNull(activity, StringDecoder.decode(""));
            // Pending tracker data is flushed before the blocking checks run.
            StartupTracker.INSTANCE.flush();

            // 未被限制时才加载
            if (!isStartBlocked()) {
                var curConfig = AdConfig.getAdConfig(StringDecoder.decode(""));

                var range = StartupTracker.INSTANCE;
                var plat = AdConfig.getPlatform();
                Preconditions3.checkNotNull(plat, StringDecoder.decode(""));
                // The platform is reported only when start is not blocked, and before either load
                // attempt.
                range.reportPlatform(plat);

                // 尝试加载第一个配置
                var cur = AdLoader2.getInstance().tryLoad(activity, curConfig, null);
                // tryLoad returns null when nothing loaded; a non-null result goes straight to
                // display.
                var res = cur != null;
                if (res) {
                    finishLaunch(activity, cur, callback);
                    StartupTracker.INSTANCE.reportResult(1, cur.getKind(), cur.getLevel(), cur.getOwner());
                } else {
                    // 第一个配置失败，尝试加载第二个配置
                    curConfig = AdConfig.getAdConfig(StringDecoder.decode(""));
                    cur = AdLoader2.getInstance().tryLoad(activity, curConfig, null);
                    if (cur != null) {
                        // The second attempt reports 2 before displaying, while the first displays
                        // before reporting 1.
                        StartupTracker.INSTANCE.reportResult(2, cur.getKind(), cur.getLevel(), cur.getOwner());
                        finishLaunch(activity, cur, callback);
                    } else {
                        // 两次都失败，直接回调结束
                        if (callback != null) {
                            callback.callFinish();
                        }

                        // Code 1 marks both attempts failing and is reported after the callback
                        // has finished.
                        StartupTracker.INSTANCE.reportCode(1);
                    }
                }
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * 广告加载成功后的展示流程
     *
     * @param activity 宿主 Activity
     * @param result   广告结果容器
     * @param callback 结束回调
     */
    private void finishLaunch(Activity activity,
                              ConfigSource5 result,
                              FinishCallback callback) {
        var ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            var cls = ctx.getPackageName();
            AppLog2.infoDefault(cls);
        }

        // Activity 已销毁或正在销毁，不能展示广告
        if (activity.isFinishing() || activity.isDestroyed()) {
            // A closing activity cannot host the ad, so code 2 is reported and startup ends at
            // once.
            StartupTracker.INSTANCE.reportCode(2);
            if (callback != null) {
                callback.callFinish();
            }
        } else {
            // 创建广告交互回调，连接上报和状态更新
            var cb = new StartupCallback(result, callback);
            var logger = AdLoader2.getInstance();
            // From here the StartupCallback receives the ad's events and finishes the callback on
            // error or dismissal.
            logger.showAd(activity, result, cb);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 检查启动广告是否被限制
     * <p>
     * 依次检查计数器状态、启用开关、最短运行时间、冷却时间和已见标记，
     * 被拒绝时上报对应代码。没有可用的 Context 时返回 false。
     * </p>
     *
     * @return 被限制返回 true
     */
    private boolean isStartBlocked() {
        Context ctx = BaseApplication.getAppContext();
        // Starts as blocked: each rejecting check below leaves it true, a missing context sets
        // false, and only the last check can yield either value.
        var result = true;
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = false;
        } else {
            // 检查计数器状态
            var code = FrequencyCapManager.INSTANCE.checkCap(EventType.STARTUP_STATE);
            if (code != 1) {
                // checkCap returns 1 when allowed; any other code is wrapped with true in a
                // ResultMessage and reported.
                StartupTracker.reportFailure(ResultMessage.of(code, true));
            } else {
                var svc = ServiceLocator3.getInstance();
                var cfg = svc.getService(StartupSettings.class);

                if (!cfg.isEnabled()) {
                    StartupTracker.INSTANCE.reportCode(4);
                } else {
                    // 运行时间未达到最短分钟数则不展示
                    var min = cfg.getMinDelayMinutes();
                    var curElapsed = TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES);
                    // For example, a minimum of 5 minutes with 3 elapsed reports code 10 and start
                    // stays blocked.
                    if (curElapsed < min) {
                        StartupTracker.INSTANCE.reportCode(10);
                    } else {
                        // 距上次记录的时间未满冷却分钟数则不展示
                        var thresh = cfg.getCooldownMinutes() * 1000L * 60L;

                        var psv = PreferenceStore.getInstance();
                        var fp = psv.getKeyedLong(StringDecoder.decode(""));
                        var cCurTime = System.currentTimeMillis();
                        // With 1,800,000 ms required and 1,000,000 ms since the stored time, code
                        // 6 is reported and start stays blocked.
                        if (cCurTime - fp < thresh) {
                            StartupTracker.INSTANCE.reportCode(6);
                        } else {
                            // Past every gate, the intro flag decides: once
                            // StartupCallback.onClosed has set it, start remains blocked.
                            result = PreferenceStore.getInstance().hasSeenIntro();
                        }
                    }
                }
            }
        }

        var keys = new HashSet<String>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return false;
        }
        keys.add(StringDecoder.decode(""));
        return result;
    }

    /**
     * 单例方法提供器 - 懒加载模式
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 获取 StartupLoader 单例实例
         *
         * @return 启动加载器实例
         */
        public StartupLoader getStartupLoader() {
            var instance = StartupLoader.getInstance();
            // getValue creates the loader through StartupLoaderFactory on the first call and
            // returns that same instance afterwards.
            var value = instance.getValue();
            return (StartupLoader) value;
        }
    }

    /**
     * 单例获取
     */
    private static final Lazy<StartupLoader> instance = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            StartupLoaderFactory.INSTANCE
    );

    /**
     * 获取单例
     *
     * @return 单例持有者
     */
    public static Lazy<StartupLoader> getInstance() {
        // Callers get the Lazy holder itself; no loader is created until its value is read.
        return instance;
    }
}
