package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ad event tracker of one slot (an ad scene such as the boost result interstitial): it records the
 * slot's ad events (request, load, show, click, error, result) with the mediation network and the ad
 * platform they came through, and writes them to the log when flushed. The *$default statics stand for
 * the Kotlin default-argument calls of the callers (slot, null, 1, null).
 */
public final class AdSlot {

    public enum AdSlotType {
        DEFAULT, LAUNCHER, SINGLE, FIRST, SECOND, PRIMARY, SECONDARY, DEBUG, RELEASE, ADMOB, MAX,
        BANNER, INTERSTITIAL, REWARDED, NEW_RESULT,
        BOOST, BOOST_ALT, CLEAN, CLEAN_ALT, WIFI, WIFI_ALT, SECURITY, SECURITY_ALT
    }

    private static final String TAG = "AdSlot";

    private final AdSlotType type;
    private final List<String> events = new ArrayList<>();
    private AdNetwork network = AdNetwork.UNKNOWN;
    private AdNetwork platform = AdNetwork.UNKNOWN;
    private String placementId = "";
    private String error = "";
    private int index;
    private int value;
    private int limit;
    private int level;
    private int debugLevel;
    private int slot;

    public AdSlot(AdSlotType type) {
        this.type = type;
    }

    public AdSlotType getType() {
        return type;
    }

    /** The events recorded since the last flush, oldest first. */
    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void track(String event, Object... details) {
        StringBuilder sb = new StringBuilder(event);
        for (Object detail : details) {
            sb.append('|').append(detail);
        }
        events.add(sb.toString());
    }

    private void track(String event, String posId, AdNetwork network, AdPlatform platform) {
        track(event, posId, network, platform.getName());
    }

    /** Writes the recorded events to the log and starts over. */
    public synchronized void flush() {
        for (String event : events) {
            AppLog2.debug(TAG, type + ": " + event);
        }
        events.clear();
    }

    // settings of the slot

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNetwork(AdNetwork network) {
        this.network = network;
    }

    public void setMediation(AdNetwork network) {
        setNetwork(network);
    }

    public void setSource(AdNetwork network) {
        setNetwork(network);
    }

    public void setType(AdNetwork network) {
        setNetwork(network);
    }

    public void selectNetwork(AdNetwork network) {
        setNetwork(network);
    }

    public void configure(AdNetwork network) {
        setNetwork(network);
    }

    public void setPlatform(AdNetwork platform) {
        this.platform = platform;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(int value) {
        this.value = value;
        track("value", value);
    }

    public void setError(String error) {
        this.error = error;
        track("error", error);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDebugLevel(int debugLevel) {
        this.debugLevel = debugLevel;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void refresh() {
        track("refresh", limit);
    }

    public synchronized void reset() {
        events.clear();
        error = "";
        value = 0;
    }

    // events with a code

    public void logEvent(int code) {
        track("event", code);
    }

    public void recordEvent(int code) {
        logEvent(code);
    }

    public void logCode(int code) {
        logEvent(code);
    }

    public void trackStatus(int status) {
        track("status", status);
    }

    public void reportError(int code) {
        track("error", code);
    }

    public void reportFailure(int code) {
        reportError(code);
    }

    public void showCode(int code) {
        track("show", code);
    }

    public void showError(String error) {
        setError(error);
    }

    public void showType(AdNetwork network) {
        setNetwork(network);
        track("show", network);
    }

    public void reportResult(int code) {
        track("result", code);
    }

    public void reportLoaded(int source, String adId, String title, String placement) {
        track("loaded", source, adId, title, placement);
    }

    public void dismiss(int displayTime) {
        track("dismiss", displayTime);
    }

    public void dismissAd(int requestId) {
        dismiss(requestId);
    }

    public void hide(int displayTime) {
        track("hide", displayTime);
    }

    public void trackImpression() {
        track("impression", index);
    }

    public void trackClick() {
        track("click", index);
    }

    public void trackLoad(AdNetwork network) {
        track("load", network);
    }

    public void log(String message) {
        track("message", message);
    }

    public void logMessage(String message) {
        log(message);
    }

    public void dump(AdNetwork network) {
        track("dump", network, platform);
    }

    public void show(String posId) {
        track("show", posId);
    }

    // events of an ad position through a network and platform

    public void requestAd(String posId, AdNetwork network, AdPlatform platform) {
        track("request", posId, network, platform);
    }

    public void requestAd(int requestId, String posId, AdNetwork network, AdPlatform platform) {
        track("request", requestId, posId, network, platform.getName());
    }

    public void request(int size, String posId, AdNetwork network, AdPlatform platform) {
        requestAd(size, posId, network, platform);
    }

    public void requestAdByName(String name, AdNetwork network, AdPlatform platform) {
        requestAd(name, network, platform);
    }

    public void requestNativeAd(String posId, AdNetwork network, AdPlatform platform) {
        requestAd(posId, network, platform);
    }

    public void logRequest(String posId, AdNetwork network, AdPlatform platform) {
        requestAd(posId, network, platform);
    }

    public void trackAdRequest(String posId, AdNetwork network, AdPlatform platform) {
        requestAd(posId, network, platform);
    }

    public void load(String posId, AdNetwork network, AdPlatform platform) {
        track("load", posId, network, platform);
    }

    public void load(int code, String posId, AdNetwork network, AdPlatform platform) {
        track("load", code, posId, network, platform.getName());
    }

    public void loadAd(int code, String posId, AdNetwork network, AdPlatform platform) {
        load(code, posId, network, platform);
    }

    public void logLoad(int code, String posId, AdNetwork network, AdPlatform platform) {
        load(code, posId, network, platform);
    }

    public void loadBanner(String posId, AdNetwork network, AdPlatform platform) {
        load(posId, network, platform);
    }

    public void show(String posId, AdNetwork network, AdPlatform platform) {
        track("show", posId, network, platform);
    }

    public void show(int code, String posId, AdNetwork network, AdPlatform platform) {
        track("show", code, posId, network, platform.getName());
    }

    public void showAd(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void showWithType(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void showAt(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void showAt(int index, String posId, AdNetwork network, AdPlatform platform) {
        show(index, posId, network, platform);
    }

    public void showAtAll(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void logShow(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void trackAdShow(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void play(String posId, AdNetwork network, AdPlatform platform) {
        show(posId, network, platform);
    }

    public void showRewarded(String posId, AdNetwork network, AdPlatform platform) {
        track("rewarded", posId, network, platform);
    }

    public void logAdEvent(int code, String posId, AdNetwork network, AdPlatform platform) {
        track("event", code, posId, network, platform.getName());
    }

    public void logEventCode(int code, String name, AdNetwork network, AdPlatform platform) {
        logAdEvent(code, name, network, platform);
    }

    public void logAdEventWithId(int code, String name, AdNetwork network, AdPlatform platform) {
        logAdEvent(code, name, network, platform);
    }

    public void logEvent(String name, AdNetwork network, AdPlatform platform) {
        track("event", name, network, platform);
    }

    public void logAdEvent(String name, AdNetwork network, AdPlatform platform) {
        logEvent(name, network, platform);
    }

    public void reportEvent(String name, AdNetwork network, AdPlatform platform) {
        logEvent(name, network, platform);
    }

    public void logAdEventFailure(String name, AdNetwork network, AdPlatform platform) {
        track("failure", name, network, platform);
    }

    public void trackAdError(int code, String message, AdNetwork network, AdPlatform platform) {
        track("error", code, message, network, platform.getName());
    }

    // Kotlin default-argument entry points: (slot, null, 1, null) records the action and, for the
    // flushing ones, writes the slot's events out.

    public static void show(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("show", slot.slot);
    }

    public static void showDefault(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("show", slot.index);
    }

    public static void load(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("load", slot.placementId, slot.network);
    }

    public static void loadDefault(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("load", slot.index);
    }

    public static void preload(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("preload", slot.network);
    }

    public static void preloadAll(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("preload_all", slot.network);
    }

    public static void attach(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("attach", slot.network);
    }

    public static void activate$default(AdSlot slot, Object unused, int mask, Object marker) {
        slot.track("activate", slot.level, slot.debugLevel);
    }

    public static void refresh(AdSlot slot, Object unused, int mask, Object marker) {
        slot.refresh();
    }

    public static void clear$default(AdSlot slot, Object unused, int mask, Object marker) {
        slot.reset();
    }

    public static void send(AdSlot slot, Object unused, int mask, Object marker) {
        slot.flush();
    }

    public static void flush(AdSlot slot, Object unused, int mask, Object marker) {
        slot.flush();
    }

    public static void flush$default(AdSlot slot, Object unused, int mask, Object marker) {
        slot.flush();
    }

    public static void flushLog$default(AdSlot slot, Object unused, int mask, Object marker) {
        slot.flush();
    }
}
