/*
 * Decides whether an ad may be shown in one of two modes, picks an ad source and shows it, then
 * stores show times and a show count and logs events. A single lazily created instance, reached
 * through getInstance and SingletonHolder, holds the adShown flag. showAd first checks the
 * activity and then runs canShowAd. It then loads a source from a primary placement, tries a
 * second placement when none loads, and hands the result to requestAd. requestAd registers
 * callbacks that save the values canShowAd reads through PrefsStore7 on later calls. The early
 * exits in showAd, and the failed and dismissed callbacks, call the optional listener's
 * onComplete.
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

public final class AdManager5 {
    /**
     * Set to true when showAd starts in optimized mode, even if the ad is later skipped; only
     * resetAdShown clears it again.
     */
    private boolean adShown;

    /**
     * Acts as the companion holder; getInstance reads the shared lazy value, so every holder
     * returns the same AdManager5.
     */
    public static final class SingletonHolder {
        private SingletonHolder() {
        }

        public AdManager5 getInstance() {
            return (AdManager5) AdManager5.getLazyInstance().getValue();
        }

        /**
         * Takes the marker only to reach the private constructor; Companion is built through it
         * with null.
         */
        public SingletonHolder(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean getAdShown() {
        return adShown;
    }

    public final void resetAdShown() {
        adShown = false;
    }

    /**
     * isOptimized selects which rules canShowAd applies. A null activity skips the finishing check
     * but is still passed on as the load context, and a null listener means no completion is
     * reported.
     */
    public final void showAd(final boolean isOptimized, Activity activity, final Callback8 listener) {
        String base = StringDecoder.decode("");
        int length = base.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(base)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; --i) {
            builder.append(base.charAt(i));
        }

            // The flag is set before any check, so callers see it even when the activity is gone
            // or the limits deny the ad.
            if (isOptimized) this.adShown = true;
            final Activity targetActivity = activity;

            // A finishing or destroyed activity cannot host the ad, so the listener completes at
            // once and nothing is loaded.
            if ((targetActivity != null && targetActivity.isFinishing())
                    || (targetActivity != null && targetActivity.isDestroyed())) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                if (listener != null) listener.onComplete();
            } else {
                AdLogger.log(isOptimized);
                // When the limits deny, the listener is still completed, so the caller is not left
                // waiting.
                if (!canShowAd(isOptimized)) {
                    if (listener != null) listener.onComplete();
                } else {
                    AdPlacement adPlacement;
                    adPlacement = AdConfig.getAdConfig(StringDecoder.decode(""));
                    AdLogger.log(isOptimized, adPlacement.getMediationCode());
                    Context context = targetActivity;
                    ConfigSource5 loadedSource;
                    // A null result means this placement gave no loadable source, which sends the
                    // flow to the second placement.
                    loadedSource = ActivityRouter.getInstance().load(context, adPlacement, null);
                    if (loadedSource == null) {
                        // 配置缺失, 转备用组
                        AdPlacement fallbackPlacement;
                        fallbackPlacement = AdConfig.getAdConfig(StringDecoder.decode(""));
                        ConfigSource5 fallbackSource;
                        fallbackSource = ActivityRouter.getInstance().load(context, fallbackPlacement, null);
                        if (fallbackSource != null) {
                            ConfigSource5 selectedSource = fallbackSource;
                            String kind = selectedSource.getKind();
                            Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                            // The number records which placement supplied the source: 2 for the
                            // fallback here, 1 for the primary below.
                            AdLogger.log(isOptimized, 2, kind, selectedSource.getLevel(), selectedSource.getOwner());
                            loadedSource = fallbackSource;
                            requestAd(isOptimized, targetActivity, loadedSource, listener);
                        } else {
                            // Neither placement produced a source, so the flow ends with
                            // completion and a verbose log.
                            if (listener != null) listener.onComplete();
                            AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                        }
                    } else {
                        ConfigSource5 selectedSource = loadedSource;
                        String kind = selectedSource.getKind();
                        Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                        AdLogger.log(isOptimized, 1, kind, selectedSource.getLevel(), selectedSource.getOwner());
                        requestAd(isOptimized, targetActivity, loadedSource, listener);
                    }
                }
            }

        // Only logs a warning; the ad flow above has already run whether or not the context
        // exists.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Builds callbacks tied to this source and mode and gives them to the router's showAd; the
     * callbacks, not this method, decide when the caller's listener completes.
     */
    private final void requestAd(final boolean isOptimized, Activity activity, final ConfigSource5 adItem, final Callback8 listener) {
        Context context = BaseApplication.getAppContext();
        if (context != null) AppLog2.infoDefault(context.getPackageName());

        // The format picks which EventLogger instance receives load and click events: PRIMARY for
        // optimized mode, FALLBACK otherwise.
        final AdFormat adFormat = isOptimized ? AdFormat.PRIMARY : AdFormat.FALLBACK;
        ActivityRequest adListener;
        adListener = new ActivityRequest() {
            @Override
            public void onLoaded(long loadTimeout, int code, String codeId) {
                // codeId is checked before it is logged together with the source's size, label,
                // owner name, kind and level and the load timeout.
                Preconditions3.checkArgument(codeId, StringDecoder.decode(""));
                EventLogger adsStats;
                EventLogger logger = EventLogger.getInstance(adFormat);
                int size = adItem.getSize();
                String label = adItem.getLabel();
                Preconditions3.checkNotNull(label, StringDecoder.decode(""));
                adsStats = logger;
                adsStats.logEvent(size, label, adItem.getOwner()
                        .getName(), loadTimeout, code, codeId, adItem.getKind(), adItem.getLevel());
            }

            @Override
            public void onShown() {
                // Both modes save the show time. Only the other mode also raises a stored show
                // count by one, so a stored 2 becomes 3. These are values of the kind canShowAd
                // checks on later calls.
                if (isOptimized) {
                    PrefsStore7 sp = PrefsStore7.instance;
                    sp.saveLong(StringDecoder.decode(""), System.currentTimeMillis());
                } else {
                    PrefsStore7 sp = PrefsStore7.instance;
                    sp.saveLong(StringDecoder.decode(""), System.currentTimeMillis());
                    int shownCount = PrefsStore7.instance.getInt(StringDecoder.decode(""), 0);
                    PrefsStore7.instance.saveInt(StringDecoder.decode(""), shownCount + 1);
                }
                String kind = adItem.getKind();
                Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                AdLogger.log(isOptimized, kind, adItem.getLevel(), adItem.getOwner());

            }

            @Override
            public void onClicked() {
                String kind = adItem.getKind();
                Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                AdLogger.logRaw(isOptimized, kind, adItem.getLevel(), adItem.getOwner());
                EventLogger logger = EventLogger.getInstance(adFormat);
                EventLogger adsStats = logger;
                // Click events carry more source detail than loads: author, note, code, subtitle
                // and description as well.
                adsStats.logOnce(adItem.getOwner()
                        .getName(), adItem.getKind(), adItem.getLevel(), adItem.getAuthor(), adItem.getNote(), adItem.getCode(), adItem
                        .getSubtitle(), adItem.getDescription());
            }

            @Override
            public void onFailed(int code, String msg) {
                Preconditions3.checkArgument(msg, StringDecoder.decode(""));
                // The code and message are joined with an underscore, so code 3 and message
                // "timeout" give the suffix "3_timeout", before completion is reported.
                AdLogger.logVerbose(isOptimized, StringDecoder.decode("") + code + "_" + msg);
                if (listener != null) listener.onComplete();
            }

            @Override
            public void onDismissed() {
                // Dismissal is the normal end of a shown ad, so the caller is completed here.
                if (listener != null) listener.onComplete();
            }
        };
        ActivityRouter.getInstance().showAd(activity, adItem, adListener);
        int sdk = Build.VERSION.SDK_INT;
    }

    /**
     * 判断广告位置及时间条件
     */
    private boolean canShowAd(boolean isOptimized) {
        HashSet<String> bls = new HashSet<>();
        bls.add(StringDecoder.decode(""));
        bls.add(StringDecoder.decode(""));
        bls.add(StringDecoder.decode(""));
        if (bls.isEmpty()) return false;
        bls.add(StringDecoder.decode(""));
        // Settings come from the service locator and are used without a null check, so the service
        // must be registered before any call.
        SettingsItem settingsItem = ServiceLocator3.getInstance().getService(SettingsItem.class);
        // Optimized mode needs the settings switch on and no stored show time on the current day;
        // a default of 0L means no time was stored.
        if (isOptimized) {
            if (!settingsItem.isEnabled()) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                return false;
            } else if (TimeUtils3.isSameDayMillis(PrefsStore7.instance.getLong(StringDecoder.decode(""), 0L), System.currentTimeMillis())) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                return false;
            }
        } else {
            // The other mode applies four checks in order: visibility, minimum elapsed time, a
            // show-count cap and a minimum gap since the last show.
            boolean visible = settingsItem.isVisible();
            if (!visible) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                return false;
            }

            int position = settingsItem.getPosition();
            // Elapsed minutes must reach getPosition: with position 30, the ad is denied until 30
            // minutes have passed.
            long current = TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES);
            if (current < position) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                return false;
            }

            int count = settingsItem.getCount();
            int countTrue = PrefsStore7.instance.getInt(StringDecoder.decode(""), 0);
            // With a cap of 3, a stored count of 3 already denies; a cap of 0 denies every time.
            if (countTrue >= count) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                return false;
            }

            int seconds = settingsItem.getMode();
            long timestamp = PrefsStore7.instance.getLong(StringDecoder.decode(""), 0L);
            // getMode is read as seconds: mode 60 with a last show 45000 ms ago gives 45000 <
            // 60000, so the ad is denied.
            if (System.currentTimeMillis() - timestamp < seconds * 1000) {
                AdLogger.logVerbose(isOptimized, StringDecoder.decode(""));
                return false;
            }
        }

        ArrayList<String> set = new ArrayList<>(6);
        for (int index = 0; index < 6; index++) {
            if (index % 2 == 0) {
                set.add(new StringBuffer().append(StringDecoder.decode(""))
                        .append(index).toString());
            }
        }
        if (set.isEmpty()) return false;
        // Reaching this return means every check for the chosen mode passed.
        return true;
    }

    /*
     * 注释:单例模式
     */
    private static final Lazy<AdManager5> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Producer) AdManager5::new);

    /**
     * The lazy value uses SYNCHRONIZED mode, so the constructor runs only once even when first
     * calls race.
     */
    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Delegates through Companion, which reads the same lazy value.
     */
    public static final AdManager5 getInstance() {
        return Companion.getInstance();
    }

    /**
     * Created with a null marker; it keeps no state of its own.
     */
    public static final SingletonHolder Companion = new SingletonHolder(null);
}
