/*
 * Keeps two ad slots, one primary and one secondary, each pairing an ad unit id with a placement
 * fetched from AdConfig and an optional prefetched ad. loadAds refreshes both placements, then
 * walks the slots in order and loads until one slot is filled. showAds picks the first slot
 * holding an unexpired ad, removes that ad and hands it to AdLoader2 with a callback that forwards
 * events to the caller and records them through AdLogger and EventLogger. AdFrequencyLimiter gates
 * showing by daily count, minimum gap and cooldown stored in AppSettings2. AdLogger maps byte
 * network codes onto AdNetwork values for one shared logger.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Ad rotation helper that manages a pair of preconfigured slots.
 */
public final class AdManager9 {

    /**
     * Single shared instance; the slots live in a static array, so every caller works on the same
     * two slots.
     */
    public static final AdManager9 instance = new AdManager9();

    private AdManager9(){

    }

    /** Slot holder pairing an ad unit with its prefetched ad. */
    static final class AdUnitSlot {
        /**
         * Fixed at construction; together with unitId it defines equality, and showAds turns it
         * into priority 1 for primary or 2 otherwise.
         */
        private final boolean primary;
        private String unitId;
        /**
         * Current placement from AdConfig; refreshRequest replaces it so that a load uses the
         * latest configuration.
         */
        private AdPlacement adRequest;
        /**
         * Prefetched ad, or null when nothing was loaded or after takeLoadedAd has removed it.
         */
        private AdResult loadedAd;

        /**
         * Fails fast when the config has no placement for unitId, so a slot is never built without
         * a request.
         */
        public AdUnitSlot(String unitId, boolean primary) {
            Preconditions3.checkNotNull(unitId, StringLookup.decode(""));
            this.unitId = unitId;
            this.primary = primary;
            AdPlacement placement = AdConfig.getAdConfig(unitId);
            Preconditions3.checkResultNotNull(placement, StringLookup.decode(""));
            adRequest = placement;
        }

        public final boolean isPrimary() {
            return primary;
        }

        public final AdPlacement getAdRequest() {
            return adRequest;
        }

        public final void refreshRequest() {
            AdPlacement placement = AdConfig.getAdConfig(unitId);
            Preconditions3.checkResultNotNull(placement, StringLookup.decode(""));
            adRequest = placement;
        }

        public final void setLoadedAd(AdResult loadedAd) {
            Preconditions3.checkNotNull(loadedAd, StringLookup.decode(""));
            this.loadedAd = loadedAd;
        }

        /**
         * Returns the held ad and clears the slot, so each loaded ad is handed out at most once;
         * later calls return null until another ad is set.
         */
        public final AdResult takeLoadedAd() {
            AdResult ad = loadedAd;
            loadedAd = null;
            return ad;
        }

        /**
         * True when the slot is empty or holds an expired ad; loadAds and showAds both treat such
         * a slot as not ready.
         */
        public final boolean needsLoad() {
            return loadedAd == null || loadedAd.isExpired();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof AdUnitSlot)) return false;
            AdUnitSlot adSlot = (AdUnitSlot) other;
            if (!Preconditions3.equal(unitId, adSlot.unitId)) return false;
            return primary == adSlot.primary;
        }

        @Override
        public int hashCode() {
            // Combines the unitId hash with the primary flag using the usual 31 multiplier, so it
            // covers the same two fields equals compares.
            int result = unitId.hashCode();
            result = 31 * result + (primary ? 1 : primary ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return StringLookup.decode("")
                    + unitId + StringLookup.decode("") + primary
                    + ")";
        }
    }

    private static final String firstText = StringLookup.decode("");
    private static final String secondText = StringLookup.decode("");
    private static final String thirdText = StringLookup.decode("");
    /**
     * Index 0 is the primary slot and index 1 the secondary; order matters because both loading
     * and showing scan from the front.
     */
    private static final AdUnitSlot[] adSlots = {
            new AdUnitSlot(StringLookup.decode(""), true),
            new AdUnitSlot(StringLookup.decode(""), false)
    };

    /** Prefetches ads into the configured slots. */
    public final void loadAds(Context context) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkNotNull(context, StringLookup.decode(""));
        // Placements are refreshed for both slots before any load, including slots that already
        // hold an ad.
        for (AdUnitSlot slot : adSlots) {
            slot.refreshRequest();
        }
        for (final AdUnitSlot slot : adSlots) {
            // Slots are filled in order; stop at the first one that already holds an ad.
            if (!slot.needsLoad()) {
                break;
            }
            // A result returned synchronously by load is stored at once and ends the loop; if load
            // returns null, the listener may store an ad later and the loop goes on to request the
            // next slot. Example: primary empty and load returns null, so the secondary slot is
            // requested in the same call.
            final AdLoader2 loader = AdLoader2.getInstance();
            AdResult result = loader.load(
                    context.getApplicationContext(),
                    slot.getAdRequest(),
                    new AdLoadListener.ListenerAdapter() {
                        @Override
                        public void onAdLoaded(AdResult result) {
                            // Asynchronous delivery path; a null result leaves the slot empty.
                            if (result != null) slot.setLoadedAd(result);
                        }
                    }
            );
            if (result != null) {
                slot.setLoadedAd(result);
                break;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /** Shows the next ready ad in the configured slots. */
    public final boolean showAds(Activity activity, final AdEventListener listener) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        // The network from config is required and is set on the shared logger before any event for
        // this show is recorded.
        AdNetwork network = AdConfig.getPlatform();
        Preconditions3.checkResultNotNull(network, StringLookup.decode(""));

        AdLogger.setNetwork(network);

        boolean shown = true;
        AdUnitSlot readySlot = null;
        // The first ready slot wins, so a ready primary ad is shown ahead of the secondary one.
        for (AdUnitSlot slot : adSlots) {
            if (!slot.needsLoad()) {
                readySlot = slot;
                break;
            }
        }

        if (readySlot != null) {
            final AdUnitSlot slot = readySlot;
            // Taking the ad empties the slot, so the next showAds call finds it not ready unless
            // loadAds has refilled it.
            final AdResult result = slot.takeLoadedAd();
            Preconditions3.requireNotNull(result);
            int priority = slot.isPrimary() ? 1 : 2;
            String adUnitId = result.getUnitId();
            Preconditions3.checkResultNotNull(adUnitId, StringLookup.decode(""));
            AdLogger.logLoad(
                    priority,
                    adUnitId,
                    result.getNetworkCode(),
                    result.getListener()
            );
            // The callback captures result, so each event reports the unit, network code and
            // platform of the ad actually shown, and forwards to listener first when one was
            // given.
            AdLoader2.getInstance().show(activity, result, new AdEventListener.AdCallbackStub() {
                @Override
                public void onAdShown() {
                    if (listener != null) listener.onAdShown();
                    String unitId = result.getUnitId();
                    Preconditions3.checkResultNotNull(unitId, StringLookup.decode(""));
                    AdLogger.logShow(
                            unitId,
                            result.getNetworkCode(),
                            result.getListener()
                    );
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) listener.onAdClosed();
                    String unitId = result.getUnitId();
                    Preconditions3.checkResultNotNull(unitId, StringLookup.decode(""));
                    AdLogger.logRequest(
                            unitId,
                            result.getNetworkCode(),
                            result.getListener()
                    );
                    // On close the full ad details go to the default EventLogger through logOnce,
                    // after the request has been logged.
                    EventLogger.instance.getInstance(AdType.DEFAULT).logOnce(
                            result.getListener().getName(),
                            result.getUnitId(),
                            result.getNetworkCode(),
                            result.getTimestamp(),
                            result.getFormat(),
                            result.getPlacement(),
                            result.getRequestId(),
                            result.getDuration()
                    );
                }

                @Override
                public void onAdFailed(int errorCode, String errorMessage) {
                    if (listener != null) listener.onAdFailed(errorCode, errorMessage);
                    AdLogger.logCode(12);
                }

                @Override
                public void onPaidEvent(long microsValue, int precision, String currency) {
                    super.onPaidEvent(microsValue, precision, currency);
                    EventLogger eventLogger = EventLogger.instance.getInstance(AdType.DEFAULT);
                    // The paid value in micros, its precision and the currency, with an empty
                    // string in place of null, go to EventLogger together with the ad's event code
                    // and slot id.
                    int eventCode = result.getEventCode();
                    String slotId = result.getSlotId();
                    Preconditions3.checkResultNotNull(slotId, StringLookup.decode(""));
                    eventLogger.logEvent(
                            eventCode,
                            slotId,
                            result.getListener().getName(),
                            microsValue,
                            precision,
                            currency != null ? currency : "",
                            result.getUnitId(),
                            result.getNetworkCode()
                    );
                }
            });
        } else {
            // No slot holds a ready ad: shown becomes false and code 1 is logged, but no load is
            // started here.
            AdLogger.logCode(1);
            shown = false;
        }

        // Entries are added for the even values of i from 0 to 7, four in all, so the list is not
        // empty and the method returns shown.
        ArrayList<String> entries = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                entries.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (entries.isEmpty()) {
            return false;
        }
        return shown;
    }

    /** Gate controlling how often an ad is allowed to show. */
    public static final class AdFrequencyLimiter {

        public static final AdFrequencyLimiter instance = new AdFrequencyLimiter();

        private static final String shownDayKey = StringLookup.decode("");
        private static final String shownCountKey = "ad_frequency_shown_count";

        private AdFrequencyLimiter(){

        }

        /** Returns 1 when an ad may be shown, otherwise a negative reason code. */
        public static final int canShow() {
            // Checks run in a fixed order and the first failing one decides the result: -1 no
            // daily allowance, -2 daily count reached, -4 minimum gap not yet passed, -3 cooldown
            // since the last show not yet passed.
            AdConfig3 cfg = ServiceLocator3.getInstance().getService(AdConfig3.class);
            // A configured maximum below 1 disables showing entirely.
            if (cfg.getMaxPerDay(-1) < 1) {
                return -1;
            }
            // Resets the stored time and count first, so shows from an earlier day do not count
            // toward today's limit.
            instance.resetIfNotToday();
            if (AppSettings2.getInstance().getInt(shownCountKey, 0) >= cfg.getMaxPerDay(-1)) {
                return -2;
            }

            int minGapMin = cfg.getMinGapMinutes(-1);
            // Compares elapsed minutes from TrustedClock with the minimum gap; example: gap 5 and
            // 3 minutes elapsed returns -4.
            if (TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES) < minGapMin) {
                return -4;
            }

            int cooldownMin = cfg.getCooldownMinutes(-1);
            long lastMillis = AppSettings2.getInstance().getLong(shownDayKey, 0L);
            long now = System.currentTimeMillis();
            // The cooldown is converted to milliseconds with a long factor: a cooldown of 2 gives
            // 120000 ms, so a show 60000 ms ago returns -3. After a daily reset the stored time is
            // 0, so this check passes.
            if ((now - lastMillis) < (cooldownMin * 60 * 1000L)) {
                return -3;
            }
            return 1;
        }

        public static final void markShown() {
            // Records the show time and increments the daily count; canShow's count and cooldown
            // limits only take effect if this is called after each show.
            AppSettings2.getInstance().putLong(shownDayKey, System.currentTimeMillis());
            AppSettings2.getInstance().putInt(shownCountKey, AppSettings2.getInstance().getInt(shownCountKey, 0) + 1);
        }

        private final void resetIfNotToday() {
            // isToday is false for 0, the value when nothing is stored, so a fresh state also
            // takes the reset branch, which only writes zeros.
            long last = AppSettings2.getInstance().getLong(shownDayKey, 0L);
            if (!DateUtils.isToday(last)) {
                AppSettings2.getInstance().putLong(shownDayKey, 0L);
                AppSettings2.getInstance().putInt(shownCountKey, 0);
            }
        }
    }

    /** Static wrapper around a shared {@link app.util.AdSlot} event logger. */
    public static final class AdLogger {

        public static final AdLogger instance = new AdLogger();

        /**
         * One logger shared by all the static methods; setNetwork changes it for every later
         * event.
         */
        private static final app.util.AdSlot logger = new app.util.AdSlot(app.util.AdSlot.AdSlotType.DEFAULT);

        private AdLogger(){

        }

        public static final void logEvent(int code) {
            logger.recordEvent(code);
            // Each event is sent right after it is recorded rather than waiting for flush.
            app.util.AdSlot.send(logger, null, 1, null);
        }

        public static final void flush() {
            app.util.AdSlot.flush(logger, null, 1, null);
        }

        public static final void setNetwork(AdNetwork network) {
            Preconditions3.checkNotNull(network, StringLookup.decode(""));
            logger.setNetwork(network);
        }

        public static final void logLoad(int code, String unitId, byte networkCode, AdPlatform listener) {
            Preconditions3.checkNotNull(unitId, StringLookup.decode(""));
            // Maps the byte code to one of the two known networks and falls back to UNKNOWN for
            // any other value.
            AdNetwork network = networkCode == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    networkCode == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.requireNotNull(listener);
            logger.logLoad(code, unitId, network, listener);
        }

        public static final void logRequest(String unitId, byte networkCode, AdPlatform listener) {
            Preconditions3.checkNotNull(unitId, StringLookup.decode(""));
            AdNetwork network = networkCode == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    networkCode == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.requireNotNull(listener);
            logger.logRequest(unitId, network, listener);
        }

        public static final void logShow(String unitId, byte networkCode, AdPlatform listener) {
            Preconditions3.checkNotNull(unitId, StringLookup.decode(""));
            AdNetwork network = networkCode == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                    networkCode == AdNetwork.MAX.getId() ? AdNetwork.MAX : AdNetwork.UNKNOWN;
            Preconditions3.requireNotNull(listener);
            logger.logShow(unitId, network, listener);
        }

        public static final void logCode(int code) {
            logger.logCode(code);
        }

        public static final void logOutcome(int outcome, boolean fromCache) {
            // Only the canShow results -1, -3 and -4 are logged, as codes 4, 6 and 10; 1, -2 and
            // any other value record nothing.
            switch (outcome) {
                case -1:
                    logCode(4);
                    break;
                case -3:
                    logCode(6);
                    break;
                case -4:
                    logCode(10);
                    break;
                default:
                    break;
            }
        }
    }
}
