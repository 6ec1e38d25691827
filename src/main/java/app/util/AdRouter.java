/*
 * Routes ad requests and ad event logging through static state: one flag picks between two AdSlot
 * handlers (DEBUG and RELEASE types) and the matching EventLogger instance. setDebugMode swaps the
 * handler that later requests, native requests, network selections, refreshes and dismissals go
 * to. Calls made before and after a switch therefore reach different AdSlot objects. Request
 * methods turn a byte network id into an AdNetwork and check their arguments before handing off.
 * Logging methods check their identifiers and pick the logger by the same flag.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AdRouter {

    /**
     * Every field and method used here is static, so going through this instance or calling the
     * class directly reaches the same state.
     */
    public static final AdRouter INSTANCE = new AdRouter();

    /**
     * Starts false, which matches activeHandler's initial RELEASE handler; setDebugMode writes
     * this flag and activeHandler together.
     */
    private static boolean        debugMode;

    private static final AdSlot admobHandler = new AdSlot(AdSlot.AdSlotType.DEBUG);
    private static final AdSlot maxHandler   = new AdSlot(AdSlot.AdSlotType.RELEASE);

    /**
     * Holds the RELEASE handler until setDebugMode(true) is called; each request, selection,
     * refresh and dismissal goes to whichever handler this holds at call time.
     */
    private static AdSlot activeHandler = maxHandler;

    private AdRouter() {}

    public static final void setDebugMode(boolean enabled) {
        debugMode     = enabled;
        // Both handlers live as long as the class; switching only changes which one receives later
        // calls, so whatever state the previous handler holds stays with it.
        activeHandler = enabled ? admobHandler : maxHandler;
        // attach runs on every call, including a repeated call with the same mode.
        AdSlot.attach(activeHandler, null, 1, null);
    }

    public static final void refreshAds() {
        // Only the active handler is refreshed; the other one is left as it is.
        AdSlot.refresh(activeHandler, null, 1, null);
    }

    public static final void selectAdNetwork(AdNetwork network) {
        Preconditions3.checkNotNull(network);
        // The selection reaches the current handler only; after a later setDebugMode call the
        // newly active handler has not seen it, so repeat the selection after switching modes.
        activeHandler.selectNetwork(network);
    }

    public static final void logEvent(String eventType,
                                      String adUnitId,
                                      byte format,
                                      String positionName,
                                      String pageName,
                                      String adSource,
                                      String requestId,
                                      String impressionId) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        // Only eventType and adUnitId are checked; the other strings go to the logger as given.
        Preconditions3.checkNotEmpty(eventType,    StringDecoder.decode(""));
        Preconditions3.checkNotEmpty(adUnitId,     StringDecoder.decode(""));

        // The logger follows the same flag as activeHandler, so logs and ad requests stay on the
        // same DEBUG or RELEASE side.
        if (debugMode) {
            EventLogger.getInstance(AdFormat.DEBUG)
                    .logMessage(eventType, adUnitId, format, positionName,
                            pageName, adSource, requestId, impressionId);
        } else {
            EventLogger.getInstance(AdFormat.RELEASE)
                    .logMessage(eventType, adUnitId, format, positionName,
                            pageName, adSource, requestId, impressionId);
        }

        // Skipped when no application context is available.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

    }

    public static final void reportEvent(int resultCode,
                                         String requestId,
                                         String impressionId,
                                         long latencyMs,
                                         int errorCode,
                                         String errorMessage,
                                         String adSource,
                                         byte eventType) {
        // All four strings are checked, errorMessage and adSource included, whatever resultCode
        // and errorCode hold; the numeric arguments and eventType pass through unchecked.
        Preconditions3.checkNotEmpty(requestId,    StringDecoder.decode(""));
        Preconditions3.checkNotEmpty(impressionId, StringDecoder.decode(""));
        Preconditions3.checkNotEmpty(errorMessage, StringDecoder.decode(""));
        Preconditions3.checkNotEmpty(adSource,     StringDecoder.decode(""));

        if (debugMode) {
            EventLogger.getInstance(AdFormat.DEBUG)
                    .logEvent(resultCode, requestId, impressionId, latencyMs,
                            errorCode, errorMessage, adSource, eventType);
        } else {
            EventLogger.getInstance(AdFormat.RELEASE)
                    .logEvent(resultCode, requestId, impressionId, latencyMs,
                            errorCode, errorMessage, adSource, eventType);
        }

    }

    /**
     * Same checks and logger choice as logEvent, but calls logOnce instead of logMessage and logs
     * no package name.
     */
    public static final void logEventAsync(String eventType,
                                           String adUnitId,
                                           byte format,
                                           String positionName,
                                           String pageName,
                                           String adSource,
                                           String requestId,
                                           String impressionId) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        Preconditions3.checkNotEmpty(eventType, StringDecoder.decode(""));
        Preconditions3.checkNotEmpty(adUnitId,  StringDecoder.decode(""));

        if (debugMode) {
            EventLogger.getInstance(AdFormat.DEBUG)
                    .logOnce(eventType, adUnitId, format, positionName,
                            pageName, adSource, requestId, impressionId);
        } else {
            EventLogger.getInstance(AdFormat.RELEASE)
                    .logOnce(eventType, adUnitId, format, positionName,
                            pageName, adSource, requestId, impressionId);
        }

        List<String> adFormats = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                adFormats.add(StringDecoder.decode("") + i);
            }
        }
        adFormats.isEmpty();

    }

    public static final void requestAd(int requestId,
                                       String adUnitId,
                                       byte networkId,
                                       AdPlatform listener) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            Preconditions3.checkNotEmpty(adUnitId, StringDecoder.decode(""));

            // ADMOB's id is tested first, then MAX's; any byte matching neither becomes UNKNOWN
            // instead of stopping the request here.
            AdNetwork network =
                    networkId == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                            networkId == AdNetwork.MAX.getId()   ? AdNetwork.MAX :
                                    AdNetwork.UNKNOWN;
            Preconditions3.checkNotNull(listener);
            activeHandler.requestAd(requestId, adUnitId, network, listener);
        }

        Set<String> adUnitIds = new HashSet<>(4);
        adUnitIds.add(StringDecoder.decode(""));
        adUnitIds.add(StringDecoder.decode(""));

        if (adUnitIds.isEmpty()) {
            return;
        }
        adUnitIds.add(StringDecoder.decode(""));
    }

    public static final void requestAdByName(String adName,
                                             byte networkId,
                                             AdPlatform listener) {
        Preconditions3.checkNotEmpty(adName, StringDecoder.decode(""));

        // Same id mapping as requestAd, but the ad is chosen by name and no request id is passed
        // on.
        AdNetwork network =
                networkId == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                        networkId == AdNetwork.MAX.getId()   ? AdNetwork.MAX :
                                AdNetwork.UNKNOWN;
        Preconditions3.checkNotNull(listener);
        activeHandler.requestAdByName(adName, network, listener);

    }

    public static final void dismissAd(int requestId) {
        // The dismissal goes to the handler active now, so if setDebugMode switched modes after
        // requestAd, it reaches a different AdSlot than the one that took the request.
        activeHandler.dismissAd(requestId);
    }

    public static final void requestNativeAd(String adUnitId,
                                             byte networkId,
                                             AdPlatform listener) {
        // Same argument checks and id mapping as requestAdByName, handed to the handler's
        // native-ad request.
        Preconditions3.checkNotEmpty(adUnitId, StringDecoder.decode(""));

        AdNetwork network =
                networkId == AdNetwork.ADMOB.getId() ? AdNetwork.ADMOB :
                        networkId == AdNetwork.MAX.getId()   ? AdNetwork.MAX :
                                AdNetwork.UNKNOWN;
        Preconditions3.checkNotNull(listener);
        activeHandler.requestNativeAd(adUnitId, network, listener);

    }
}
