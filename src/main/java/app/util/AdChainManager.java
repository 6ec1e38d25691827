/*
 * Decides whether a full-screen ad may be shown, drives two ad loaders in a fixed order of
 * preference, and shows the first one that is ready. The singleton constructor wraps two providers
 * in LoaderWrapper and binds a ChainListener to each. FrequencyLimiter keeps the last-shown time
 * and the daily count in AppSettings2, and evaluateAdEligibility checks them. runLoaders or
 * startLoading then detaches loaders until one becomes visible, and showAdInternal attaches an
 * Activity to the first visible one. The listener's onReset records the show, which feeds back
 * into the limiter. The listener, callbackFired, loadingStarted and currentType are shared by the
 * manager and its listeners.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AdChainManager {

    private static final String logTag = StringDecoder.decode("");

    private static final String typeFirst = StringDecoder.decode("");
    private static final String typeSecond = StringDecoder.decode("");

    private static final String encodedSourceA = StringDecoder.decode("");
    private static final String encodedSourceB = StringDecoder.decode("");

    private static final String keyFacebook = StringDecoder.decode("");
    private static final String keyAdmob = StringDecoder.decode("");
    private static final String statsTag = StringDecoder.decode("");

    /**
     * Computed once at class init and recomputed from encodedSourceA/B by refreshChannelNames
     * before every load, so report labels follow the current AdConfig values.
     */
    private static String channelNameA =
            AdConfig.getAdUnitId(StringDecoder.decode(""));
    private static String channelNameB =
            AdConfig.getAdUnitId(StringDecoder.decode(""));

    private static void refreshChannelNames() {
        channelNameA = AdConfig.getAdUnitId(encodedSourceA);
        channelNameB = AdConfig.getAdUnitId(encodedSourceB);
    }


    /**
     * The holder class is initialized by the JVM on the first getInstance call, so the two loaders
     * are built only then.
     */
    static final class InstanceHolder {
        static final AdChainManager INSTANCE = new AdChainManager();
    }

    public static synchronized AdChainManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each loader's listener first copies the wrapper's controller, config, priority and name into
     * the ChainListener through setResult, so later reports describe that loader. Only the primary
     * forwards onToggle and onProgress to the external listener; callbackFired limits onToggle to
     * one forward until runLoaders clears it.
     */
    private AdChainManager() {
        LoaderWrapper primary = new LoaderWrapper(
                ProviderFactory.createNamed(LauncherApplication.getInstance(),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")));
        primary.bindListener(new ChainListener(true) {
            @Override
            public void onToggle(boolean success) {
                // Priority and name land in the errorCode and errorMessage slots, which onEvent
                // later reports.
                setResult(primary.getController(), primary.getConfig(),
                        primary.getPriority(), primary.getName());
                super.onToggle(success);
                if (listener != null && !callbackFired) {
                    callbackFired = true;
                    listener.onToggle(success);
                }
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
        LoaderWrapper secondary = new LoaderWrapper(
                ProviderFactory.createNamed(LauncherApplication.getInstance(),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")));
        secondary.bindListener(new ChainListener(false) {
            @Override
            public void onToggle(boolean success) {
                setResult(secondary.getController(), secondary.getConfig(),
                        secondary.getPriority(), secondary.getName());
                super.onToggle(success);
            }
        });
        // Array order is the preference order used by findReadyLoader, startLoading and
        // runLoaders: primary first.
        this.loaders = new LoaderWrapper[]{primary, secondary};
    }

    /**
     * Refreshed by updateCurrentType on every toggle and dismiss; read by isFacebookActive and
     * channelFor.
     */
    private AdPlatform currentType = AdPlatform.UNKNOWN;

    /**
     * Returns 1 when allowed, 0 below SDK 16, -1 when disabled by config (status 2), -4 inside the
     * start-up time window, -2 at the daily cap (status 10), and -3 when the minimum interval has
     * not passed (status 6). The checks run in that order and the first failing one wins.
     */
    public int evaluateAdEligibility() {
        int result = 1;
        if (Build.VERSION.SDK_INT < 16) {
            result = 0;
        } else if (!FrequencyLimiter.isEnabledByConfig()) {
            AdChainManager.getInstance().reportStatus(2);
            Logger7.track(logTag, StringDecoder.decode(""));
            result = -1;
        } else if (FrequencyLimiter.isWithinTimeWindow()) {
            Logger7.track(logTag, StringDecoder.decode(""));
            result = -4;
        } else {
            // Must run before the cap check, otherwise yesterday's count would still block today's
            // first ad.
            FrequencyLimiter.resetDailyIfNeeded();
            if (FrequencyLimiter.isDailyLimitReached()) {
                AdChainManager.getInstance().reportStatus(10);
                Logger7.track(logTag, StringDecoder.decode(""));
                result = -2;
            } else if (!FrequencyLimiter.isIntervalElapsed()) {
                Logger7.track(logTag, StringDecoder.decode(""));
                AdChainManager.getInstance().reportStatus(6);
                result = -3;
            }
        }
        // Any exception in this block returns 0 and replaces whatever result was chosen above.
        try {
            ArrayList<String> testList = new ArrayList<>(2);
            testList.add(StringDecoder.decode(""));
            testList.add(StringDecoder.decode(""));
            testList.add(StringDecoder.decode(""));

            int nSize = testList.size();
            if (0 == nSize) {
                return 0;
            }
            for (int i = 0; i < nSize; i++) {
                AppLog2.infoDefault("" + testList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result;
    }

    public boolean hasAvailableLoader() {
        return findReadyLoader(loaders) != null;
    }


    /**
     * All state lives in AppSettings2 under lastShownKey and dailyCountKey. recordShown writes
     * both, resetDailyIfNeeded clears both, and the checks only read them.
     */
    public static final class FrequencyLimiter {

        private static final String lastShownKey = StringDecoder.decode("");
        private static final String dailyCountKey = StringDecoder.decode("");
        private static final String enabledConfigKey = StringDecoder.decode("");
        private static final String dailyCapConfigKey = StringDecoder.decode("");
        private static final String intervalConfigKey = StringDecoder.decode("");
        private static final String windowConfigKey = StringDecoder.decode("");
        private static final String minutesConfigKey = StringDecoder.decode("");

        /**
         * Builds local midnight and accepts timestamps from midnight to midnight plus 86,399,000
         * ms, that is up to 23:59:59.000. A show at 23:59:59.500 falls outside the range. The 0L
         * default for a show that never happened is before today, so it yields false.
         */
        static boolean wasShownToday() {
            long lastTs = AppSettings2.getInstance().getLong(lastShownKey, 0L);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long start = today.getTimeInMillis();
            return lastTs >= start && lastTs <= start + 86400000 - 1000;
        }

        /**
         * Zeroing the timestamp also makes isIntervalElapsed pass, because now minus 0 exceeds any
         * normal threshold.
         */
        static void resetDailyIfNeeded() {
            if (!wasShownToday()) {
                AppSettings2.getInstance().putLong(lastShownKey, 0L);
                AppSettings2.getInstance().putInt(dailyCountKey, 0);
            }
        }

        /**
         * A service value of -1 means unset and falls back to ConfigReader with default 1, so ads
         * are enabled unless a config gives a value below 1.
         */
        public static boolean isEnabledByConfig() {
            int cfg = ServiceLocator3.getInstance()
                    .getService(AdFrequencyConfig.class).getStyleColor(-1);
            if (cfg == -1) {
                cfg = ConfigReader.read(0, enabledConfigKey,
                        dailyCapConfigKey, 1);
            }
            return cfg >= 1;
        }

        /**
         * The cap defaults to 99 when the service returns -1. A count of 99 against that cap
         * counts as reached, because the test is >=.
         */
        static boolean isDailyLimitReached() {
            int count = AppSettings2.getInstance().getInt(dailyCountKey, 0);
            int cap = ServiceLocator3.getInstance()
                    .getService(AdFrequencyConfig.class).getStyleLabelRes(-1);
            if (cap == -1) {
                cap = ConfigReader.read(0, enabledConfigKey,
                        intervalConfigKey, 99);
            }
            return count >= cap;
        }

        /**
         * The service value is in seconds (default 600) and is scaled to milliseconds. For
         * example, a last show 9 minutes ago gives 540,000 < 600,000, so the check fails.
         */
        static boolean isIntervalElapsed() {
            long last = AppSettings2.getInstance().getLong(lastShownKey, 0L);
            int thresholdMs = ServiceLocator3.getInstance()
                    .getService(AdFrequencyConfig.class).getStyleDescRes(600) * 1000;
            return System.currentTimeMillis() - last >= thresholdMs;
        }

        /**
         * A negative service value falls back to config, default 30. With 12 minutes elapsed on
         * TrustedClock and a limit of 30, this returns true and eligibility is -4.
         */
        static boolean isWithinTimeWindow() {
            int cfgMinutes = ServiceLocator3.getInstance()
                    .getService(AdFrequencyConfig.class).getStyleBgRes(-1);
            if (cfgMinutes < 0) {
                cfgMinutes = ConfigReader.read(0, enabledConfigKey,
                        minutesConfigKey, 30);
            }
            return TrustedClock.INSTANCE
                    .getElapsed(TimeUnit.MINUTES) < cfgMinutes;
        }

        /**
         * A plain read, increment and write, with no locking between the get and the put.
         */
        static void recordShown() {
            AppSettings2.getInstance()
                    .putLong(lastShownKey, System.currentTimeMillis());
            int current = AppSettings2.getInstance().getInt(dailyCountKey, 0);
            AppSettings2.getInstance().putInt(dailyCountKey, current + 1);
        }
    }


    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    /**
     * Walks the loaders in order, stopping at the first visible one and detaching each earlier
     * one. Setting loadingStarted makes ChainListener.onToggle skip load reporting. Unlike
     * runLoaders, it does not clear callbackFired.
     */
    public void startLoading() {
        if (Build.VERSION.SDK_INT >= 16) {
            Logger7.track(statsTag, StringDecoder.decode(""));
            refreshChannelNames();
            for (LoaderWrapper wrapper : this.loaders) {
                if (wrapper.isVisible()) {
                    break;
                }
                this.loadingStarted = true;
                wrapper.detach();
            }
        }
        String a = StringDecoder.decode("");
        String b = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
        }
    }

    /**
     * Clears both flags so load reports resume and the primary can notify the listener again. A
     * loader that is already visible is reported by tag (1 or 2), the listener gets onToggle(true)
     * once, and the loop stops. Otherwise the loader is detached; if that made it visible, the
     * loop stops, else it moves on to the next loader.
     */
    public void runLoaders() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        Logger7.track(statsTag, StringDecoder.decode(""));
        refreshChannelNames();
        loadingStarted = false;
        callbackFired = false;
        for (LoaderWrapper wrapper : this.loaders) {
            if (wrapper.isVisible()) {
                String tag = wrapper.getTag();
                if (typeFirst.equals(tag)) {
                    AdEventTracker.reportLoad(false, 1,
                            wrapper.getController(), wrapper.getConfig());
                } else if (typeSecond.equals(tag)) {
                    AdEventTracker.reportLoad(false, 2,
                            wrapper.getController(), wrapper.getConfig());
                }
                if (listener != null && !callbackFired) {
                    callbackFired = true;
                    listener.onToggle(true);
                }
                break;
            }
            wrapper.detach();
            if (wrapper.isVisible()) {
                Logger7.info(statsTag,
                        wrapper.getTag() + StringDecoder.decode(""));
                break;
            }

        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + (System.currentTimeMillis()));
    }

    /**
     * Delegates with hasBaseException set to false.
     */
    public boolean showAd(int code, Activity activity) {
        return this.showAdInternal(code, false, activity);
    }

    public boolean isFacebookActive() {
        return currentType == AdPlatform.FACEBOOK;
    }

    /**
     * The leading block returns false on any exception. After that, the outcome is true only when
     * some loader is visible. On success the pending show is marked before the Activity is
     * attached. The show itself is counted later by onReset, not here.
     */
    private boolean showAdInternal(int triggerSource,
                                   boolean hasBaseException,
                                   Activity activity
    ) {
        boolean outcome;
        byte result = 1;
        try {
            ArrayList<String> testList = new ArrayList<>(result + result);
            testList.add(StringDecoder.decode(""));
            testList.add(StringDecoder.decode(""));
            testList.add(StringDecoder.decode(""));

            int nSize = testList.size();
            if (0 == nSize) {
                outcome = false;
                AppLog2.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                return outcome;
            }
            for (int i = 0; i < nSize; i++) {
                AppLog2.infoDefault("" + testList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            outcome = false;
            AppLog2.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return outcome;
        }
        AdStatsCollector.reportProcessState();
        LoaderWrapper ready = findReadyLoader(this.loaders);
        outcome = ready != null && ready.isVisible();
        Logger7.track(statsTag,
                StringDecoder.decode("") + currentType);
        if (outcome) {
            // Event codes: primary with its last toggle successful gives 1, primary otherwise
            // gives 3, and the secondary gives 2.
            AdStatsCollector.reportEvent(
                    ready.isPrimaryChannel
                            ? ready.loaded ? 1 : 3 : 2,
                    ready.isPrimaryChannel ? channelNameA : channelNameB,
                    ready.getController(), ready.getConfig());
            FrequencyCapManager.INSTANCE.markPending(EventType.FULLSCREEN_AD);
            ready.attachActivity(activity);
            Logger7.track(statsTag, StringDecoder.decode(""));
            AppLog2.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            AdStatsCollector.reportStatusCode(1);
            Logger7.track(statsTag,
                    StringDecoder.decode(""));

            AppLog2.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        return outcome;
    }

    /**
     * Sends with status 0, for callers that supply their own message and key.
     */
    public void logEvent(String message, String key) {
        this.sendAnalytics(0, message, key);
    }

    /**
     * Used by evaluateAdEligibility with codes 2, 10 and 6.
     */
    public void reportStatus(int statusCode) {
        this.sendAnalytics(statusCode,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * The loop adds entries for i = 0, 2 and 4, so the list is never empty and the event is always
     * sent. The time is hour, separator and minute without zero padding; for example, 9:05 gives
     * the parts 9 and 5.
     */
    public void sendAnalytics(int statusCode, String message, String key) {
        ArrayList<String> debugEntries = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            char result = i % 2 == 0 ? '0' : '.';
            if (result != '.') {
                debugEntries.add(StringDecoder.decode("") + i);
            }
        }
        if (!debugEntries.isEmpty()) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            String t = hour + StringDecoder.decode("") + minute;
            Context context = LauncherApplication.getContext();
            EventReporter4.getInstance().logEvent(
                    true, StringDecoder.decode(""),
                    StringDecoder.decode(""), String.valueOf(statusCode),
                    StringDecoder.decode(""), message,
                    StringDecoder.decode(""), key,
                    StringDecoder.decode(""), t,
                    StringDecoder.decode(""), channelFor(message));
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * The current platform's name is reported only when the message equals one of the two known
     * keys. Any other message, including null, reports UNKNOWN.
     */
    private String channelFor(String msg) {
        return (keyFacebook.equals(msg) || keyAdmob.equals(msg))
                ? currentType.getName() : AdPlatform.UNKNOWN.getName();
    }

    /**
     * Always the two wrappers built in the constructor, in preference order.
     */
    private final LoaderWrapper[] loaders;
    AdListener2 listener;

    /**
     * Set by startLoading, cleared by runLoaders; while it is true, ChainListener.onToggle logs
     * instead of reporting loads.
     */
    private boolean loadingStarted = false;
    /**
     * Package-private so the anonymous listeners in the constructor can test and set it.
     */
    boolean callbackFired = false;

    /**
     * currentType becomes the config of the first visible loader, or UNKNOWN when none is visible.
     */
    private void updateCurrentType() {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        LoaderWrapper ready = findReadyLoader(this.loaders);
        if (ready != null) {
            currentType = ready.getConfig();
        } else {
            currentType = AdPlatform.UNKNOWN;
        }
        int checkVar = 0;
        for (int i = 0; i <= 1; i++) {
            char symbol;
            if (checkVar / 2 == 0) {
                symbol = '5';
            } else {
                symbol = '-';
            }
            if (symbol != '-') {
                checkVar--;
            } else {
                checkVar++;
            }

        }
    }

    /**
     * First visible candidate in array order; null when none is visible or the array is empty.
     */
    private static LoaderWrapper findReadyLoader(LoaderWrapper[] candidates) {
        for (LoaderWrapper item : candidates) {
            if (item.isVisible()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Per-loader callback. result and adType stay UNKNOWN until the constructor's onToggle
     * override calls setResult, so reports before the first toggle carry UNKNOWN. isPrimary
     * selects channelNameA or B and the code 1 or 2.
     */
    class ChainListener extends AdListener2 {
        private final boolean isPrimary;
        private AdNetwork result = AdNetwork.UNKNOWN;
        private AdPlatform adType = AdPlatform.UNKNOWN;
        private int errorCode = 0;
        private String errorMessage = "";

        ChainListener(boolean isPriority) {
            this.isPrimary = isPriority;
        }

        public void setResult(AdNetwork result, AdPlatform adType,
                              int errorCode, String errorMsg) {
            this.result = result;
            this.adType = adType;
            this.errorCode = errorCode;
            this.errorMessage = errorMsg;
        }

        /**
         * Load outcomes are reported only for the primary and only when loadingStarted is false;
         * the first argument is the failure flag, hence !state.
         */
        @Override
        public void onToggle(boolean state) {
            AdChainManager.this.updateCurrentType();
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("") + currentType +
                            StringDecoder.decode("") + state +
                            StringDecoder.decode("") + isPrimary);
            if (loadingStarted) {
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                if (isPrimary) {
                    AdEventTracker.reportLoad(!state, 1, result, adType);
                }
            }
        }

        /**
         * Forwards to the external listener first, then sends the show reports for this loader's
         * channel.
         */
        @Override
        public void onCancel() {
            Logger7.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (listener != null) {
                listener.onCancel();
            }
            AdStatsCollector.reportTimedStep(isPrimary ? channelNameA : channelNameB,
                    result, adType);
            AdEventTracker.reportShow(isPrimary ? 1 : 2,
                    result, adType);
            EventLogger.getInstance(AdFormat.INTERSTITIAL)
                    .logOnce(adType.getName(),
                            isPrimary ? channelNameA : channelNameB,
                            (byte) result.getId(),
                            "", "", "", "", "");
        }

        /**
         * This is the only place a show is counted: it writes both FrequencyCapManager and
         * FrequencyLimiter, which advances the daily count and the last-shown time checked by
         * evaluateAdEligibility.
         */
        @Override
        public void onReset() {
            Logger7.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            FrequencyCapManager.INSTANCE.recordShow(EventType.FULLSCREEN_AD);
            FrequencyLimiter.recordShown();
            FeatureGate2.mutableB =
                    StringDecoder.decode(isPrimary ? "" : "");
            if (listener != null) {
                listener.onReset();
            }
            AdStatsCollector.reportMarkedEvent(isPrimary ? channelNameA : channelNameB, result, adType);
            AdEventTracker.reportEnd(isPrimary ? 1 : 2,
                    result, adType);
        }

        /**
         * Recomputes currentType before notifying, so the listener sees the state after the
         * dismiss.
         */
        @Override
        public void onDismiss() {
            AdChainManager.this.updateCurrentType();
            if (listener != null) {
                listener.onDismiss();
            }
        }

        /**
         * errorCode and errorMessage hold the priority and name passed to setResult, not values
         * from this callback.
         */
        @Override
        public void onEvent(long eventCode, int data, String stack) {
            EventLogger.getInstance(AdFormat.INTERSTITIAL)
                    .logEvent(errorCode, errorMessage,
                            adType.getName(), eventCode, data, stack,
                            isPrimary ? channelNameA : channelNameB,
                            (byte) result.getId());
        }

        /**
         * Only status 12 is reported; statusCode and message are not forwarded.
         */
        @Override
        public void onMessage(int statusCode, String message) {
            AdStatsCollector.reportStatusCode(12);
        }
    }

    /**
     * Forwards to the wrapped ViewHost and adds the loaded flag, which showAdInternal reads to
     * pick event code 1 or 3. isPrimaryChannel is fixed at construction by comparing the
     * delegate's tag.
     */
    static final class LoaderWrapper
            extends ViewHost.ForwardingViewHost {
        private boolean loaded = false;
        public final boolean isPrimaryChannel;

        public LoaderWrapper(ViewHost loader) {
            super(loader);
            this.isPrimaryChannel =
                    StringDecoder.decode("").equals(delegate.getTag());
        }

        /**
         * Wraps the given listener so loaded is updated before DelegatingListener passes onToggle
         * on; listeners therefore see the new value.
         */
        @Override
        public void bindListener(AdListener2 listener) {
            delegate.bindListener(new DelegatingListener(listener) {
                @Override
                public void onToggle(boolean success) {
                    loaded = success;
                    super.onToggle(success);
                }
            });
        }
    }
}
