/*
 * Loads a native ad for one ad type and puts the inflated view into a caller's container,
 * reporting each stage to AdManager3 and EventLogger. A first call runs shouldSkipLoad and then
 * asks the primary placement with a listener. If that call returns an ad at once, it is rendered
 * with source code 1. Otherwise a second placement is asked without a listener and rendered with
 * code 2. A later listener result is rendered with code 3, and the shared BooleanRef blocks it
 * once an immediate path has rendered. A refresh call reuses the adView that renderAd stored and
 * moves it into the new container.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sys.launcher.app.BaseApplication;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

/**
 * Each instance is bound to one ad type, fixed at construction; adType selects the AdFormat in
 * renderAd and the minute gate in shouldSkipLoad.
 */
public final class AdLoader2 {

    /**
     * Used as the AppSettings2 key that shouldSkipLoad reads to find when an ad was last shown.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * Set to the wall-clock time at which an ad is handed to renderAd, by whichever of the three
     * load paths delivered it.
     */
    private long startTime;
    private int adType;
    /**
     * Last view returned by inflateNativeAd; it stays null until a render succeeds, and refresh
     * calls move it instead of loading again.
     */
    private View adView;
    /**
     * Taken just before the primary placement request is made.
     */
    private long requestTime;
    /**
     * Written from the onShown callback of the rendered ad.
     */
    private long lastShownAt;

    public static final AppConfigEntry EMPTY = new AppConfigEntry(null);

    public AdLoader2(int adType) {
        this.adType = adType;
    }

    public final int getAdType() {
        return this.adType;
    }

    /**
     * With isRefresh false, it records a reset for the ad type and, unless shouldSkipLoad returns
     * true, requests and renders an ad. With isRefresh true, it only reattaches an existing adView
     * to container, and does nothing when either is null. context must be non-null; a null
     * container means the ad is inflated but not attached.
     */
    public final void loadAd(final Context context, final ViewGroup container, boolean isRefresh) {
        String logTag = StringDecoder.decode("");
        StringBuilder message = new StringBuilder();
        String prefix = StringDecoder.decode("");
        AppLog2.info(logTag, message.append(prefix).append(System.currentTimeMillis()).toString());
        Preconditions3.checkParameterNotNull(context, StringDecoder.decode(""));
        if (!isRefresh) {
            AdManager3.reset(this.adType);
            boolean skip = this.shouldSkipLoad();
            if (!skip) {
                AdPlacement placement = AdConfig.getAdConfig(StringDecoder.decode(""));
                this.requestTime = System.currentTimeMillis();
                AdManager3.setNetwork(this.adType, placement.getMediationCode());
                // Set to true once an immediate result has been rendered, so a later onSuccess or
                // onError returns without acting; a Ref lets the anonymous listener and this
                // method share one mutable value.
                final Ref.BooleanRef flags = new Ref.BooleanRef();
                ConfigSource5 cachedAd = ActivityRouter.getNativeManager().load(context, placement, (AdLoadListener)(new AdLoadListener() {
                    @Override
                    public void onSuccess(ConfigSource5 ad) {

                        if (flags.element)
                        {
                            return;
                        }

                        if (ad != null) {
                            AdLoader2.this.setStartTime(System.currentTimeMillis());
                            int type = AdLoader2.this.getAdType();
                            String kind = ad.getKind();
                            Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                            // Source code 3 marks an ad delivered later through the listener, as
                            // against 1 for an immediate primary result and 2 for the fallback
                            // placement.
                            AdManager3.loadAd(type, 3, kind, ad.getLevel(), ad.getOwner());
                            AdLoader2.this.renderAd(context, ad, container);
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (flags.element)
                        {
                            return;
                        }

                        // The failure reason joins code and message with an underscore, e.g. code
                        // 3 and message timeout add 3_timeout.
                        AdManager3.setPlacementId(AdLoader2.this.getAdType(), StringDecoder.decode("") + errorCode + "_" + errorMsg);
                    }
                }));
                ConfigSource5 adSource;
                // A null result means nothing is ready now; the fallback placement is then tried
                // with no listener, so it only helps if it returns an ad at once.
                if (cachedAd == null) {
                    AdPlacement fallbackPlacement = AdConfig.getAdConfig(StringDecoder.decode(""));
                    adSource = ActivityRouter.getNativeManager().load(context, fallbackPlacement, (AdLoadListener)null);
                    if (adSource != null) {

                        // Set only when the fallback produced an ad; if it returned null, the
                        // primary listener may still render later.
                        flags.element = true;
                        this.startTime = System.currentTimeMillis();
                        int type = this.adType;
                        String kind = adSource.getKind();
                        Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                        AdManager3.loadAd(type, 2, kind, adSource.getLevel(), adSource.getOwner());
                        this.renderAd(context, adSource, container);
                    }
                } else {

                    // An immediate result from the primary placement; blocking the listener keeps
                    // the same request from being rendered twice.
                    flags.element = true;
                    this.startTime = System.currentTimeMillis();
                    int type = this.adType;
                    adSource = cachedAd;
                    String kind = cachedAd.getKind();
                    Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                    AdManager3.loadAd(type, 1, kind, adSource.getLevel(), adSource.getOwner());
                    this.renderAd(context, adSource, container);
                }
            }
        } else if (this.adView != null && container != null) {
            // Move the already rendered view into the new container
            ViewParent parent = this.adView.getParent();
            // The stored view must still have a parent to be moved; a detached view makes this
            // throw.
            if (parent == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            ((ViewGroup)parent).removeView(this.adView);
            // Clearing the target first leaves the ad as the container's only child.
            container.removeAllViews();
            container.addView(this.adView);
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns true when loading must stop. That happens when PromoItemStatus is not ready, when
     * type 1 is asked before the clock's elapsed minutes reach getCount, or when fewer than
     * getPriority seconds have passed since the time stored under TAG. Each such case records a
     * reason through setPlacementId. A null app context yields false, and below SDK level 16 the
     * result is false whatever the checks found.
     */
    private final boolean shouldSkipLoad() {
        Context appContext = BaseApplication.getAppContext();
        boolean skip = true;
        if (appContext != null) {
            PromoItemStatus status = ServiceLocator3.getInstance().getService(PromoItemStatus.class);
            if (!status.isReady()) {
                AdManager3.setPlacementId(this.adType, StringDecoder.decode(""));
            } else {
                int minElapsedMinutes = status.getCount();
                // Example: with getCount 5 and 3 elapsed minutes, type 1 is skipped, while other
                // types pass this check.
                if (this.adType == 1 && TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES) < minElapsedMinutes) {
                    AdManager3.setPlacementId(this.adType, StringDecoder.decode(""));
                } else {
                    int intervalSeconds = status.getPriority();
                    long lastShown = AppSettings2.getInstance().getKeyedLong(AdLoader2.TAG);
                    // Example: with getPriority 30, an ad last shown 20000 ms ago is skipped,
                    // since 20000 < 30000.
                    if (System.currentTimeMillis() - lastShown < intervalSeconds * 1000) {
                        AdManager3.setPlacementId(this.adType, StringDecoder.decode(""));
                    } else {
                        skip = false;
                    }
                }
            }
        } else {
            skip = false;
        }

        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        return skip;
    }

    private final void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * Inflates ad into a view and attaches it to container. If context is an Activity that is
     * finishing or destroyed, it records a reason and inflates nothing. A context that is not an
     * Activity skips both checks. The listener passed to inflateNativeAd forwards load, show and
     * finish events to EventLogger and AdManager3.
     */
    private final void renderAd(final Context context, final ConfigSource5 ad, final ViewGroup container) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean isActivity = context instanceof Activity;
        Activity activity = isActivity ? (Activity)context : null;

        if (!(activity != null && activity.isFinishing())) {
            if (!(activity != null && activity.isDestroyed())) {
                PageContainer binder = (PageContainer) new PageContainer.SimpleContainer();
                int type = this.adType;
                final AdFormat format;
                // Type 1 maps to interstitial, 2 to rewarded and any other value to banner; the
                // format picks the EventLogger instance that every callback below uses.
                switch(type) {
                    case 1:
                        format = AdFormat.INTERSTITIAL;
                        break;
                    case 2:
                        format = AdFormat.REWARDED;
                        break;
                    default:
                        format = AdFormat.BANNER;
                }

                View view = ActivityRouter.getNativeManager().inflateNativeAd(context, ad, binder, (AdEventListener) new AdEventListener() {
                    @Override
                    public void onLoaded(long loadTime, int sizeBytes, String originalUrl) {
                        Preconditions3.checkParameterNotNull(originalUrl, StringDecoder.decode(""));
                        EventLogger logger = EventLogger.getInstance(format);
                        int size = ad.getSize();
                        String name = ad.getLabel();
                        Preconditions3.checkNotNull(name, StringDecoder.decode(""));
                        logger.logEvent(
                                size,
                                name,
                                ad.getOwner().getLabel(),
                                loadTime,
                                sizeBytes,
                                originalUrl,
                                ad.getKind(),
                                ad.getLevel());
                    }

                    @Override
                    public void onShown() {
                        EventLogger
                                .getInstance(format)
                                .logMessage(
                                        ad.getOwner().getLabel(),
                                        ad.getKind(),
                                        ad.getLevel(),
                                        ad.getAuthor(),
                                        ad.getNote(),
                                        ad.getCode(),
                                        ad.getSubtitle(),
                                        ad.getDescription());
                        // After logging, the show time is kept on this instance, reported to
                        // AdManager3 and written as a timestamp to AppSettings2.
                        AdLoader2.this.setLastShownTime(System.currentTimeMillis());
                        int adType = AdLoader2.this.getAdType();
                        String kind = ad.getKind();
                        Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                        AdManager3.showAd(adType, kind, ad.getLevel(), ad.getOwner());
                        AppSettings2.getInstance().setKeyedTimestamp(StringDecoder.decode(""));
                    }

                    @Override
                    public void onFinished() {
                        // Completion is reported through logOnce and showRewardedAd whatever the
                        // format is.
                        EventLogger
                                .getInstance(format)
                                .logOnce(
                                        ad.getOwner().getLabel(),
                                        ad.getKind(),
                                        ad.getLevel(),
                                        ad.getAuthor(),
                                        ad.getNote(),
                                        ad.getCode(),
                                        ad.getSubtitle(),
                                        ad.getDescription());
                        int adType = AdLoader2.this.getAdType();
                        String kind = ad.getKind();
                        Preconditions3.checkNotNull(kind, StringDecoder.decode(""));
                        AdManager3.showRewardedAd(adType, kind, ad.getLevel(), ad.getOwner());
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Preconditions3.checkParameterNotNull(errorMsg, StringDecoder.decode(""));
                        AdManager3.setPlacementId(AdLoader2.this.getAdType() , StringDecoder.decode("") + errorCode + "_" + errorMsg);
                    }
                });
                // A null view leaves adView and container as they were, so a later refresh reuses
                // the previous view if there is one.
                if (view != null) {
                    this.adView = view;
                    if (container != null) {
                        container.removeAllViews();
                        container.addView(view);
                    }
                }
            } else {
                // The destroyed and finishing cases record separate reasons.
                AdManager3.setPlacementId(this.adType, StringDecoder.decode(""));
            }
        } else {
            AdManager3.setPlacementId(this.adType, StringDecoder.decode(""));
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    private final void setLastShownTime(long time) {
        this.lastShownAt = time;
    }

    /**
     * Holds no state; the public constructor taking a DefaultConstructorMarker only reaches the
     * private one, and EMPTY is built through it with a null marker.
     */
    public static final class AppConfigEntry {
        private AppConfigEntry() {
        }

        public AppConfigEntry(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Both loaders are shared by all AdLoader2 instances and are created when the class is
     * initialized.
     */
    private static final AdUnitLoader interstitialLoader = new AdUnitLoader();
    private static final AdUnitLoader newResultLoader = new AdUnitLoader();

    public static AdUnitLoader getInterstitialLoader() {
        return interstitialLoader;
    }

    public static AdUnitLoader getNewResultLoader() {
        return newResultLoader;
    }
}
