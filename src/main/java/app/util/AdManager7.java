/*
 * Decides whether an interstitial ad may be shown, loads one through the router and hands it to a
 * listener that reports the ad's lifecycle. Three entry points carry a type code through every
 * stats call: showAd uses 1 and reports nothing back, while showAdWithCallback uses 2 and
 * loadAdWithCallback uses 3, and both of those report a Boolean result. Each entry point first
 * applies gate checks: an enable switch, a minimum elapsed-minutes interval and a cooldown since
 * the stored last-show time. It then loads a primary placement and falls back to a second
 * placement when the first load returns null. The result goes to a show helper that checks the
 * activity is still alive. One instance is held in a synchronized lazy value built by
 * AdManagerFactory and reached through companion.getInstance().
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @description 广告展示与加载的对外 API 门面
 *
 * 对外提供统一的广告 API（包括显示、预加载、回调等），
 * 通过 {@link AdConfig4} 读取开关与频率配置，
 * 通过 {@link AdStats2} 记录各类广告事件，
 * 并调用 {@link ActivityRouter} 完成实际广告请求与展示。
 * <p>
 * 功能点：
 * <ul>
 *     <li>集中判断广告开关与频率限制（间隔、冷却等）</li>
 *     <li>提供带 / 不带回调的广告展示与预加载接口</li>
 *     <li>负责统计埋点与调试信息输出</li>
 * </ul>
 */
public final class AdManager7 {

    /** 读取上一次展示广告时间戳所用的 key（用于冷却时间判定） */
    public static final String lastShowKey = StringLookup.decode("");

    /**
     * Static access holder; the null argument selects the public constructor, which only delegates
     * to the private one.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Created at most once, on the first getValue(); SYNCHRONIZED mode makes concurrent first
     * callers wait on one lock, so all callers share the same AdManager7 built by
     * AdManagerFactory.
     */
    private static final Lazy<AdManager7> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AdManagerFactory.INSTANCE);

    /**
     * Type 1 flow: outcomes are visible only through AdStats2 and AdPreloadCallback, never to the
     * caller. The gate is isShowLimited, which returns false when no application context exists,
     * so in that case the load runs with no limit checks at all.
     */
    public final void showAd(Activity activity) {
        HashSet<String> keys = new HashSet<>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));

        if (!keys.isEmpty()) {
            keys.add(StringLookup.decode(""));
            // Throws when activity is null, before any gate check or stats record runs.
            Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
            if (!isShowLimited()) {
                AdPlacement placement = AdConfig.getAdConfig(StringLookup.decode(""));
                // The request is counted before loading, so request totals include attempts that
                // later end in skip reason 1.
                AdStats2.recordRequest(1, placement.getMediationCode());
                InterstitialAdManager loaderControl = ActivityRouter.getInstance();
                Context context = (Context) activity;
                ConfigSource5 result = loaderControl.load(context, placement, null);
                // A null result means the primary placement produced nothing; only then is the
                // second placement tried, once, with no further retries.
                if (result == null) {
                    // 首次加载为空时，换用另一份配置再加载一次
                    AdPlacement fallbackPlacement = AdConfig.getAdConfig(StringLookup.decode(""));
                    ConfigSource5 fallbackResult = ActivityRouter.getInstance().load(context, fallbackPlacement, null);
                    if (fallbackResult != null) {
                        String kind = fallbackResult.getKind();
                        Preconditions3.checkNotNullExpressionValue(kind, StringLookup.decode(""));
                        // The second argument marks which load succeeded: 2 for the fallback
                        // placement here, 1 for the primary placement in the branch below.
                        AdStats2.recordResult(1, 2, kind, fallbackResult.getLevel(), fallbackResult.getOwner());
                        showCachedAd(activity, fallbackResult);
                    } else {
                        // Reason 1 is recorded when both placements return null, and nothing is
                        // shown.
                        AdStats2.recordSkip(1, 1);
                    }
                } else {
                    String kind = result.getKind();
                    Preconditions3.checkNotNullExpressionValue(kind, StringLookup.decode(""));
                    AdStats2.recordResult(1, 1, kind, result.getLevel(), result.getOwner());
                    showCachedAd(activity, result);
                }
            }
        }
        // Checked after the ad flow, so this warning does not stop a show already started above.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Final step before display for type 1. The activity may have finished while the ad loaded, so
     * it is checked again here, and a dead activity is recorded as skip reason 2 instead of being
     * passed to the router.
     */
    private final void showCachedAd(Activity activity, ConfigSource5 result) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdStats2.recordSkip(1, 2);
        } else {
            // The listener records success, shown and dismissed events for type 1 and stores the
            // show time; it reports nothing back to a caller.
            AdEventListener listener = new AdPreloadCallback(result);
            ActivityRouter.getInstance().showAd(activity, result, listener);
        }

        BaseApplication.getAppContext();
    }

    // 判断是否因开关或频率限制而跳过本次展示
    private final boolean isShowLimited() {
        Context context = BaseApplication.getAppContext();

        boolean skip;
        // The checks run in a fixed order and stop at the first hit, so each call records at most
        // one skip reason: disabled (4), then interval (10), then cooldown (6).
        if (context != null) {
            AdConfig4 cfg = ServiceLocator3.getInstance().getService(AdConfig4.class);

            if (!cfg.isEnabled()) {
                AdStats2.recordSkip(1, 4);
                skip = true;
            } else if (TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES) < cfg.getIntervalMinutes()) {
                AdStats2.recordSkip(1, 10);
                skip = true;
            } else {
                // A missing stored value defaults to 0, so a device that has never stored a show
                // time passes the cooldown, because now minus 0 exceeds any realistic cooldown.
                long lastShow = AppSettings2.getInstance().getLong(lastShowKey, 0L);
                // Cooldown minutes become milliseconds as a long. For example, a cooldown of 30
                // gives 1,800,000 ms, so a last show 600,000 ms ago is blocked with reason 6,
                // while one 2,000,000 ms ago passes.
                if (System.currentTimeMillis() - lastShow < cfg.getCooldownMinutes() * 60_000L) {
                    AdStats2.recordSkip(1, 6);
                    skip = true;
                } else {
                    skip = false;
                }
            }
        } else {
            // Without an application context no configuration is read, and the show is allowed.
            skip = false;
        }

        HashSet<String> keys = new HashSet<>(7);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return false;
        }
        keys.add(StringLookup.decode(""));
        return skip;
    }

    /**
     * Only asks the router to cache one placement; it records no stats and applies no gate checks,
     * so it runs even when ads are switched off.
     */
    public final void preloadAd(Activity activity) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        AdPlacement adConfig = AdConfig.getAdConfig(StringLookup.decode(""));
        ActivityRouter.getInstance().preload((Context) activity, adConfig);
    }

    /**
     * Type 2 flow: the same load-then-fallback path as showAd, but gated by isBlocked(2). It
     * reports false to the callback on every early exit (blocked, both loads empty, activity
     * gone), and the later true or false comes from AdShowCallback. When no application context
     * exists, the callback is never invoked.
     */
    public final void showAdWithCallback(Activity activity, ProgressController.ResultCallback<Boolean> callback) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
            // Counted before the gate, so start totals include calls that are later blocked;
            // loadAdWithCallback records no start event.
            AdStats2.recordStart(2);
            // isBlocked has already recorded its own skip reason, so only the caller is notified
            // here.
            if (isBlocked(2)) {
                if (callback != null) {
                    callback.onResult(false);
                }
            } else {
                AdPlacement adConfig = AdConfig.getAdConfig(StringLookup.decode(""));
                AdStats2.recordRequest(2, adConfig.getMediationCode());
                InterstitialAdManager adLoader = ActivityRouter.getInstance();
                Context requestId = (Context) activity;
                ConfigSource5 info = adLoader.load(requestId, adConfig, null);
                // The fallback is tried once with the second placement, and its success is
                // recorded with source 2.
                if (info == null) {
                    // 首次加载为空时，换用另一份配置再加载一次
                    AdPlacement fallbackConfig = AdConfig.getAdConfig(StringLookup.decode(""));
                    ConfigSource5 fallbackInfo = ActivityRouter.getInstance().load(requestId, fallbackConfig, null);
                    if (fallbackInfo != null) {
                        String kind = fallbackInfo.getKind();
                        Preconditions3.checkNotNullExpressionValue(kind, StringLookup.decode(""));
                        AdStats2.recordResult(2, 2, kind, fallbackInfo.getLevel(), fallbackInfo.getOwner());
                        showFetchedAd(2, activity, fallbackInfo, callback);
                    } else {
                        AdStats2.recordSkip(2, 1);
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } else {
                    String kind = info.getKind();
                    Preconditions3.checkNotNullExpressionValue(kind, StringLookup.decode(""));
                    AdStats2.recordResult(2, 1, kind, info.getLevel(), info.getOwner());
                    showFetchedAd(2, activity, info, callback);
                }
            }
        }

        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            for (String item : list) {
                AppLog2.infoDefault("" + item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same path as preloadAd: it only asks the router to cache the configured placement and
     * returns without stats or limits.
     */
    public final void refreshAd(Activity activity) {
        Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
        AdPlacement adConfig = AdConfig.getAdConfig(StringLookup.decode(""));
        ActivityRouter.getInstance().preload((Context) activity, adConfig);
    }

    /**
     * 与 showAdWithCallback 流程相同的加载并展示，广告类型为 3
     */
    public final void loadAdWithCallback(Activity activity, ProgressController.ResultCallback<Boolean> callback) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Preconditions3.checkNotNullParameter(activity, StringLookup.decode(""));
            // Type 3 is gated by the preload switch in isBlocked, not by the show switch used for
            // type 2.
            if (isBlocked(3)) {
                if (callback != null) {
                    callback.onResult(false);
                }
            } else {
                AdPlacement adConfig = AdConfig.getAdConfig(StringLookup.decode(""));
                AdStats2.recordRequest(3, adConfig.getMediationCode());
                InterstitialAdManager adLoader = ActivityRouter.getInstance();
                Context applicationContext = (Context) activity;
                ConfigSource5 info = adLoader.load(applicationContext, adConfig, null);
                if (info == null) {
                    // 首次加载为空时，换用另一份配置再加载一次
                    AdPlacement fallbackConfig = AdConfig.getAdConfig(StringLookup.decode(""));
                    ConfigSource5 fallbackInfo = ActivityRouter.getInstance().load(applicationContext, fallbackConfig, null);
                    if (fallbackInfo != null) {
                        String kind = fallbackInfo.getKind();
                        Preconditions3.checkNotNullExpressionValue(kind, StringLookup.decode(""));
                        AdStats2.recordResult(3, 2, kind, fallbackInfo.getLevel(), fallbackInfo.getOwner());
                        showFetchedAd(3, activity, fallbackInfo, callback);
                    } else {
                        AdStats2.recordSkip(3, 1);
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } else {
                    String kind = info.getKind();
                    Preconditions3.checkNotNullExpressionValue(kind, StringLookup.decode(""));
                    AdStats2.recordResult(3, 1, kind, info.getLevel(), info.getOwner());
                    showFetchedAd(3, activity, info, callback);
                }
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Shared display step for types 2 and 3. On SDK levels below 16 it returns at once without
     * recording a skip or calling the callback, so callers on such devices get no result.
     */
    private final void showFetchedAd(int adType, Activity activity, ConfigSource5 result, ProgressController.ResultCallback<Boolean> callback) {
        if (Build.VERSION.SDK_INT < 16) {
            BaseApplication.getAppContext();
            return;
        }

        // The activity is checked again because it may have finished during the load; reason 2 is
        // recorded under the caller's type.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdStats2.recordSkip(adType, 2);
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            // 使用展示监听器跟踪广告生命周期和结果
            AdEventListener listener = new AdShowCallback(adType, result, callback);
            ActivityRouter.getInstance().showAd(activity, result, listener);
        }

        BaseApplication.getAppContext();
    }

    // 判断该类型广告是否因开关或频率限制而被拦截
    private final boolean isBlocked(int adType) {
        // Unlike isShowLimited, this gate reads neither the general enable switch nor the
        // application context. It tests a per-type switch, then the same interval and cooldown
        // checks.
        boolean skip;

        HashSet<String> keys = new HashSet<>(5);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        boolean empty = keys.isEmpty();
        if (empty) {
            skip = false;
        } else {
            keys.add(StringLookup.decode(""));
            AdConfig4 cfg = ServiceLocator3.getInstance().getService(AdConfig4.class);

            // Only type 2 reads isShowEnabled and only type 3 reads isPreloadEnabled; any other
            // type value skips both switches and goes straight to the interval test.
            if (adType == 2 && !cfg.isShowEnabled()) {
                AdStats2.recordSkip(2, 4);
                skip = true;
            } else if (adType == 3 && !cfg.isPreloadEnabled()) {
                AdStats2.recordSkip(3, 4);
                skip = true;
            } else if (TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES) < cfg.getIntervalMinutes()) {
                // Any type other than 3 is reported as type 2.
                AdStats2.recordSkip(adType == 3 ? 3 : 2, 10);
                skip = true;
            } else {
                // Same key and the same 0 default as isShowLimited, so the cooldown counts from
                // the time stored under lastShowKey.
                long lastShown = AppSettings2.getInstance().getLong(lastShowKey, 0L);
                if (System.currentTimeMillis() - lastShown < cfg.getCooldownMinutes() * 60_000L) {
                    AdStats2.recordSkip(adType == 3 ? 3 : 2, 6);
                    skip = true;
                } else {
                    skip = false;
                }
            }
        }

        // Logged on every call, whether or not the ad is blocked.
        AppLog2.log(StringLookup.decode(""), StringLookup.decode(""));
        return skip;
    }

    /**
     * Static entry point; its only shared state is the lazy instance held on AdManager7.
     */
    public static final class Companion {
        private Companion() {
        }

        // 单例访问入口：用于获取 AdManager7 实例（线程安全）
        public final AdManager7 getInstance() {
            // The first call triggers creation through AdManagerFactory; later calls return the
            // cached instance.
            return (AdManager7) AdManager7.getInstanceLazy().getValue();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Exposes the Lazy holder itself, so a caller can test isInitialized() without forcing
     * creation.
     */
    public static final Lazy getInstanceLazy() {
        return instance;
    }
}
