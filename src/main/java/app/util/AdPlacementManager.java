/*
 * Keeps two fixed ad placements, interstitial and new-result, each as an ordered pair of main then
 * spare slots, and drives their preload, selection, display and cleanup through one shared
 * instance. A preload call refreshes each slot's config and then requests ads in slot order,
 * stopping at a slot that already holds a ready ad or at the first ad returned immediately; loader
 * callbacks may fill slots later. A show call picks the first ready slot and takes its ad out. It
 * logs which slot was used and routes listener events to one of two static facades. Each facade
 * wraps its own AdSlot controller and maps an ad's level byte to an AdNetwork before logging.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * 管理插屏广告位与新结果页广告位的预加载、展示与销毁。
 * 每种广告位都有一个主广告和一个备用广告。
 */
public final class AdPlacementManager {

    /**
     * The only instance; the slot arrays it works on are static, so every caller shares the same
     * loaded ads.
     */
    public static final AdPlacementManager instance = new AdPlacementManager();

    /**
     * 封装一个广告位 key 对应的配置，以及已加载但尚未取出的广告对象
     */
    static final class WrappedAd {
        /**
         * 广告位 key，用于换取广告配置
         */
        private String adPosIdKey;

        /**
         * 当前广告位置下最近请求到的，还未取出的广告对象
         */
        private ConfigSource5 ad;

        /**
         * 当前广告位置下的配置参数
         */
        private AdPlacement adConfig;

        /**
         * 标识是否为主广告（否则为备用广告）
         */
        private final boolean isMain;


        /**
         * The config is looked up at construction, so building the static slot arrays runs
         * AdConfig lookups when AdPlacementManager is first initialised.
         */
        public WrappedAd(String adPosIdKey, boolean isMain) {
            Preconditions3.checkNotNullParameter(adPosIdKey, "adPosIdKey");
            this.adPosIdKey = adPosIdKey;
            this.isMain = isMain;
            this.adConfig = AdConfig.getAdConfig(adPosIdKey);
        }

        public final boolean isMainAd() {
            return this.isMain;
        }

        public final ConfigSource5 getAd() {
            return this.ad;
        }

        public final AdPlacement getAdConfig() {
            return this.adConfig;
        }

        /**
         * Replaces the cached config with a fresh lookup for the same key; both preload methods
         * call this on every slot before loading, so config changes take effect from the next
         * preload.
         */
        public final void reloadAdConfig() {
            this.adConfig = AdConfig.getAdConfig(adPosIdKey);
        }

        /**
         * Overwrites any ad already held, so a slot keeps at most one ad.
         */
        public final void setAd(ConfigSource5 ad) {
            Preconditions3.checkNotNullParameter(ad, "ad");
            this.ad = ad;
        }

        /**
         * 取出广告并清空
         */
        public final ConfigSource5 takeAd() {
            // Clearing the field makes needsLoad() return true again, so later show calls skip
            // this slot until a new ad is set.
            ConfigSource5 ret = ad;
            ad = null;
            return ret;
        }

        /**
         * Returns true when no ad is held; with an ad held it returns that ad's isEnabled(). A
         * slot therefore counts as ready (false) only when it holds an ad whose isEnabled() is
         * false. The preload loops and every show or pending check use this same test.
         */
        public final boolean needsLoad() {
            if (ad != null) {
                return ad.isEnabled();
            }
            return true;
        }

        /**
         * Equality uses only the key and the main flag; the held ad and config are ignored, so two
         * wrappers with the same key and role are equal whatever they hold.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof WrappedAd)) return false;

            WrappedAd wrappedAd = (WrappedAd) other;

            if (!Preconditions3.areEqual(this.adPosIdKey, wrappedAd.adPosIdKey)) return false;
            if (isMain != wrappedAd.isMain) return false;

            return true;
        }

        /**
         * Matches equals: for example the main slot hashes to 31 * key.hashCode() + 1 and the
         * spare to 31 * key.hashCode() + 0.
         */
        @Override
        public int hashCode() {
            int result = adPosIdKey.hashCode();
            result = 31 * result + (isMain ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "WrappedIAd(adPosIdKey=" + adPosIdKey + ", isMainAd=" + isMain + ")";
        }
    }

    /**
     * Index 0 is the main slot and index 1 the spare; every loop scans from the front, so main is
     * preferred for both loading and showing.
     */
    private static final WrappedAd[] interstitialSlots = new WrappedAd[]{
            new WrappedAd("nc_result_interstitial", true),
            new WrappedAd("nc_result_interstitial_spare", false)
    };

    private AdPlacementManager() {
    }

    public final void preloadInterstitial(Context context) {
        Preconditions3.checkNotNullParameter(context, "context");

        // Config is refreshed for every slot before any load, including slots the next loop will
        // skip.
        for (WrappedAd ad : interstitialSlots) {
            ad.reloadAdConfig();
        }

        // Worked case: main is empty and load returns null, so the loop continues and also
        // requests the spare; if main's callback later delivers an ad, both slots can end up
        // holding ads. If load returns an ad for main at once, the spare is not requested.
        for (final WrappedAd slot : interstitialSlots) {
            // 前面的广告位已有可用广告时，不再加载后面的
            if (!slot.needsLoad()) {
                break;
            }

            // The application context is passed rather than the caller's, so the loader gets a
            // context not tied to any Activity.
            ConfigSource5 adOrNull = AdLoader2.getInterstitialLoader().load(
                    context.getApplicationContext(),
                    slot.getAdConfig(),
                    new AdLoadListener.ListenerAdapter() {
                        @Override
                        public void onAdLoaded(ConfigSource5 ad) {
                            // This callback can fire after preload has returned; it ignores null
                            // and otherwise replaces whatever the slot holds.
                            if (ad != null) {
                                slot.setAd(ad);
                            }
                        }
                    });
            // A non-null return means an ad is ready now; storing it and breaking leaves the later
            // slots untouched.
            if (adOrNull != null) {
                slot.setAd(adOrNull);
                break;
            }
        }
    }

    /**
     * Returns true once an ad has been taken from a slot and handed to the loader's show, or false
     * when no slot is ready; listener may be null.
     */
    public final boolean showInterstitial(Activity activity, final ActivityRequest listener) {
        Preconditions3.checkNotNullParameter(activity, "activity");

        // The configured platform is pushed to the interstitial facade before any event of this
        // show is logged.
        AdNetwork mediation = AdConfig.getPlatform();
        Preconditions3.checkNotNullExpressionValue(mediation, "getUsingMediation()");
        AdFacade.setMediation(mediation);

        WrappedAd targetSlot = null;
        for (WrappedAd ad : interstitialSlots) {
            if (!ad.needsLoad()) {
                targetSlot = ad;
                break;
            }
        }
        if (targetSlot != null) {
            // Taking the ad empties the slot before show starts, so the next preload will request
            // a fresh ad for it.
            final ConfigSource5 ad = targetSlot.takeAd();
            Preconditions3.checkNotNull(ad);

            // The logged reason records which slot served the ad: 1 for main, 2 for spare.
            int reason = targetSlot.isMainAd() ? 1 : 2;
            String kind = ad.getKind();
            Preconditions3.checkNotNullExpressionValue(kind, "ad.placeId");
            AdFacade.logAdEvent(reason, kind, ad.getLevel(), ad.getOwner());

            // Each callback first forwards to the caller's listener when present, then logs
            // through AdFacade with the ad's kind, level and owner.
            AdLoader2.getInterstitialLoader().show(activity, ad,
                    new ActivityRequest.AdDataCallbackAdapter() {
                        @Override
                        public void onAdShown() {
                            if (listener != null) {
                                listener.onAdShown();
                            }
                            String kind = ad.getKind();
                            Preconditions3.checkNotNullExpressionValue(kind, "ad.placeId");
                            AdFacade.requestAd(kind, ad.getLevel(), ad.getOwner());
                        }

                        @Override
                        public void onAdDismissed() {
                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                            String kind = ad.getKind();
                            Preconditions3.checkNotNullExpressionValue(kind, "ad.placeId");
                            AdFacade.showAd(kind, ad.getLevel(), ad.getOwner());

                            EventLogger.getInstance(AdFormat.INTERSTITIAL)
                                    .logOnce(ad.getOwner().getLabel(), ad.getKind(), ad.getLevel(), ad.getAuthor(),
                                            ad.getNote(), ad.getCode(), ad.getSubtitle(), ad.getDescription());
                        }

                        @Override
                        public void onAdFailed(int reason, String message) {
                            if (listener != null) {
                                listener.onAdFailed(reason, message);
                            }
                            // Any failure is reported with the fixed code 12 after the listener
                            // has been told.
                            AdFacade.reportResult(12);
                        }

                        @Override
                        public void onAdResult(long costTime, int resultCode, String message) {
                            // The adapter's own handling runs first; then timing and result code
                            // go to the interstitial EventLogger, with a null message sent as an
                            // empty string.
                            super.onAdResult(costTime, resultCode, message);

                            EventLogger.getInstance(AdFormat.INTERSTITIAL)
                                    .logEvent(ad.getSize(), ad.getLabel(), ad.getOwner().getLabel(),
                                            costTime, resultCode, message == null ? "" : message,
                                            ad.getKind(), ad.getLevel());
                        }
                    });

            return true;
        } else {
            // No ready slot: code 1 is reported and the method returns false.
            AdFacade.reportResult(1);
        }

        return false;
    }

    /**
     * 新结果页广告位：主广告与备用广告
     */
    private static final WrappedAd[] newResultSlots = new WrappedAd[]{
            new WrappedAd("nc_result_new", true),
            new WrappedAd("nc_result_new_spare", false)
    };

    /**
     * Same steps as preloadInterstitial, but on the new-result slots with the new-result loader.
     */
    public final void preloadNewResult(Context context) {
        Preconditions3.checkNotNullParameter(context, "context");
        for (WrappedAd ad : newResultSlots) {
            ad.reloadAdConfig();
        }

        for (final WrappedAd slot : newResultSlots) {
            // 前面的广告位已有可用广告时，不再加载后面的
            if (!slot.needsLoad()) {
                break;
            }

            ConfigSource5 adOrNull = AdLoader2.getNewResultLoader().load(
                    context.getApplicationContext(),
                    slot.getAdConfig(),
                    new AdLoadListener.ListenerAdapter() {
                        @Override
                        public void onAdLoaded(ConfigSource5 ad) {
                            if (ad != null) {
                                slot.setAd(ad);
                            }
                        }
                    });
            if (adOrNull != null) {
                slot.setAd(adOrNull);
                break;
            }
        }
    }

    /**
     * 当前是否有预加载过的广告
     */
    public final boolean hasPendingNewResult() {
        // Uses the same first-ready-slot test as showNewResultView, so true here means that call
        // would find an ad if the slots do not change in between.
        WrappedAd targetSlot = null;
        for (WrappedAd ad : newResultSlots) {
            if (!ad.needsLoad()) {
                targetSlot = ad;
                break;
            }
        }
        return targetSlot != null;
    }

    /**
     * 返回广告 View，没有可用广告时返回 null
     */
    public final View showNewResultView(Activity activity, PageContainer viewStyle, final ActivityRequest listener) {
        Preconditions3.checkNotNullParameter(activity, "activity");
        Preconditions3.checkNotNullParameter(viewStyle, "viewStyle");

        // The platform is not null-checked here; AdEventFacade.setMediation performs the check
        // itself.
        AdEventFacade.setMediation(AdConfig.getPlatform());

        WrappedAd targetSlot = null;
        for (WrappedAd ad : newResultSlots) {
            if (!ad.needsLoad()) {
                targetSlot = ad;
                break;
            }
        }

        if (targetSlot != null) {
            // Clearing the slot makes hasPendingNewResult return false afterwards unless the other
            // slot is also ready.
            final ConfigSource5 ad = targetSlot.takeAd();
            Preconditions3.checkNotNull(ad);

            int reason = targetSlot.isMainAd() ? 1 : 2;
            String kind = ad.getKind();
            Preconditions3.checkNotNullExpressionValue(kind, "ad.placeId");
            AdEventFacade.logAdEvent(reason, kind, ad.getLevel(), ad.getOwner());

            // The callbacks mirror the interstitial ones but log through AdEventFacade and the
            // NEW_RESULT logger; onAdShown additionally passes the full ad details to logMessage.
            View shownView = AdLoader2.getNewResultLoader().showView(activity, ad, viewStyle,
                    new ActivityRequest.AdDataCallbackAdapter() {
                        @Override
                        public void onAdShown() {
                            if (listener != null) {
                                listener.onAdShown();
                            }
                            String kind = ad.getKind();
                            Preconditions3.checkNotNullExpressionValue(kind, "ad.placeId");
                            AdEventFacade.requestAd(kind, ad.getLevel(), ad.getOwner());

                            EventLogger.getInstance(AdFormat.NEW_RESULT)
                                    .logMessage(ad.getOwner().getLabel(), ad.getKind(), ad.getLevel(), ad.getAuthor(),
                                            ad.getNote(), ad.getCode(), ad.getSubtitle(), ad.getDescription());
                        }

                        @Override
                        public void onAdDismissed() {
                            if (listener != null) {
                                listener.onAdDismissed();
                            }
                            String kind = ad.getKind();
                            Preconditions3.checkNotNullExpressionValue(kind, "ad.placeId");
                            AdEventFacade.showAd(kind, ad.getLevel(), ad.getOwner());

                            EventLogger.getInstance(AdFormat.NEW_RESULT)
                                    .logOnce(ad.getOwner().getLabel(), ad.getKind(), ad.getLevel(), ad.getAuthor(),
                                            ad.getNote(), ad.getCode(), ad.getSubtitle(), ad.getDescription());
                        }

                        @Override
                        public void onAdFailed(int reason, String message) {
                            if (listener != null) {
                                listener.onAdFailed(reason, message);
                            }
                            // Failures report the fixed code 12 through this facade's reportError.
                            AdEventFacade.reportError(12);
                        }

                        @Override
                        public void onAdResult(long costTime, int resultCode, String message) {
                            super.onAdResult(costTime, resultCode, message);

                            EventLogger.getInstance(AdFormat.NEW_RESULT)
                                    .logEvent(ad.getSize(), ad.getLabel(), ad.getOwner().getLabel(),
                                            costTime, resultCode, message == null ? "" : message,
                                            ad.getKind(), ad.getLevel());
                        }
                    });

            return shownView;
        }
        // Reached only when no slot is ready; the caller then has no view to attach.
        return null;
    }

    /**
     * 销毁新结果页广告位中缓存的广告
     */
    public final void destroyAds() {
        // Only the new-result slots are touched; each held ad gets clear() but stays referenced in
        // its slot, so that slot's readiness then depends on the cleared ad's isEnabled().
        for (WrappedAd slot : newResultSlots) {
            ConfigSource5 ad = slot.getAd();
            if (ad != null) {
                ad.clear();
            }
        }
    }

    /**
     * Static wrapper around one AdSlot controller of type NEW_RESULT; since every method is
     * static, all callers log into that one controller.
     */
    public static final class AdEventFacade {
        public static final AdEventFacade instance = new AdEventFacade();
        private static final AdSlot controller = new AdSlot(AdSlot.AdSlotType.NEW_RESULT);

        private AdEventFacade() {
        }

        /**
         * Records the reason and then calls AdSlot.flushLog$default on the same controller right
         * away.
         */
        public static final void logEvent(int reason) {
            controller.logEvent(reason);
            AdSlot.flushLog$default(controller, null, 1, null);
        }

        public static final void flush() {
            AdSlot.flush$default(controller, null, 1, null);
        }

        public static final void setMediation(AdNetwork mediation) {
            Preconditions3.checkNotNull(mediation);
            controller.setMediation(mediation);
        }

        /**
         * Maps the level byte to a network: a level equal to ADMOB's id gives ADMOB, else one
         * equal to MAX's id gives MAX, and any other value gives UNKNOWN. requestAd and showAd use
         * the same mapping.
         */
        public static final void logAdEvent(int reason, String adPosId, byte level, AdPlatform platform) {
            Preconditions3.checkNotNullParameter(adPosId, "adPosId");
            AdNetwork mediation = level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(platform);
            controller.logAdEvent(reason, adPosId, mediation, platform);
        }

        public static final void requestAd(String adPosId, byte level, AdPlatform platform) {
            Preconditions3.checkNotNullParameter(adPosId, "adPosId");
            AdNetwork mediation = level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(platform);
            controller.requestAd(adPosId, mediation, platform);
        }

        public static final void showAd(String adPosId, byte level, AdPlatform platform) {
            Preconditions3.checkNotNullParameter(adPosId, "adPosId");
            AdNetwork mediation = level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(platform);
            controller.showAd(adPosId, mediation, platform);
        }

        public static final void reportError(int reason) {
            controller.reportError(reason);
        }

        public static final void reportResult(int reason) {
            controller.reportResult(reason);
        }

        /**
         * Reports only when the action query parameter equals "9" and reason parses as a base-10
         * integer; for example action=9&reason=5 calls reportResult(5), while reason=abc or a
         * missing reason does nothing.
         */
        public static final void handleActionUri(String uriStr) {
            Preconditions3.checkNotNullParameter(uriStr, "uriStr");

            Uri uri = Uri.parse(uriStr);
            if (Preconditions3.areEqual("9", uri.getQueryParameter("action"))) {
                String value = uri.getQueryParameter("reason");
                if (value != null) {
                    Integer reason = null;
                    try {
                        reason = Integer.parseInt(value, 10);
                    } catch (NumberFormatException e) {
                        // 非数字的 reason 忽略
                    }
                    if (reason != null) {
                        reportResult(reason.intValue());
                    }
                }
            }

        }
    }


    /**
     * Interstitial counterpart of AdEventFacade, backed by its own INTERSTITIAL AdSlot, so its
     * events never share a controller with the new-result facade.
     */
    public static final class AdFacade {
        public static final AdFacade instance = new AdFacade();
        private static final AdSlot controller = new AdSlot(AdSlot.AdSlotType.INTERSTITIAL);

        private AdFacade() {
        }

        public static final void logEvent(int reason) {
            controller.logEvent(reason);
            AdSlot.flushLog$default(controller, null, 1, null);
        }

        public static final void flush() {
            AdSlot.flush$default(controller, null, 1, null);
        }

        public static final void setMediation(AdNetwork mediation) {
            Preconditions3.checkNotNullParameter(mediation, "mediation");
            controller.setMediation(mediation);
        }

        public static final void logAdEvent(int reason, String adPosId, byte level, AdPlatform owner) {
            Preconditions3.checkNotNullParameter(adPosId, "adPosId");
            AdNetwork mediation = level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(owner);
            controller.logAdEvent(reason, adPosId, mediation, owner);
        }

        public static final void requestAd(String adPosId, byte level, AdPlatform owner) {
            Preconditions3.checkNotNullParameter(adPosId, "adPosId");
            AdNetwork mediation = level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(owner);
            controller.requestAd(adPosId, mediation, owner);
        }

        public static final void showAd(String adPosId, byte level, AdPlatform owner) {
            Preconditions3.checkNotNullParameter(adPosId, "adPosId");
            AdNetwork mediation = level == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    level == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(owner);
            controller.showAd(adPosId, mediation, owner);
        }

        public static final void reportError(int reason) {
            controller.reportResult(reason);
        }

        public static final void reportResult(int reason) {
            controller.reportError(reason);
        }

        /**
         * Same parsing rules as AdEventFacade.handleActionUri; a valid reason is passed to this
         * facade's reportError.
         */
        public static final void handleActionUri(String uriStr) {
            Preconditions3.checkNotNullParameter(uriStr, "uriStr");

            Uri uri = Uri.parse(uriStr);
            if (Preconditions3.areEqual("9", uri.getQueryParameter("action"))) {
                String value = uri.getQueryParameter("reason");
                if (value != null) {
                    Integer reason = null;
                    try {
                        reason = Integer.parseInt(value, 10);
                    } catch (NumberFormatException e) {
                        // 非数字的 reason 忽略
                    }
                    if (reason != null) {
                        reportError(reason.intValue());
                    }
                }
            }

        }
    }
}
