/*
 * Starts four ad networks from one AdsConfig through the singleton INSTANCE: AdMob, Pangle, HyBid
 * and InMobi, in that order. init returns early once its flag is set, and the flag is set only
 * after all four start calls have been made. AdMob completes asynchronously. Its callback reports
 * how long the start took, marks AdMob ready and runs the tasks that TaskScheduler holds back.
 * isInitialized reflects that AdMob readiness, not whether init has run.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.gson.Gson;
import com.inmobi.sdk.InMobiSdk;

import java.util.concurrent.atomic.AtomicBoolean;

import net.pubnative.lite.sdk.HyBid;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsSdkInitializer {

    public final static AdsSdkInitializer INSTANCE = new AdsSdkInitializer();
    private final static String TAG = AdsSdkInitializer.class.getSimpleName();
    /**
     * Set at the end of init, so later init calls skip every SDK start.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * A shared Pangle callback. Both outcomes only log, so a Pangle failure does not stop the
     * other networks from starting.
     */
    private final static PAGSdk.PAGInitCallback pangleCallback = new PAGSdk.PAGInitCallback() {
        @Override
        public void success() {
            AdLog.logInfo(AdsSdkInitializer.getTag(), "pangle ad sdk init succeeded");
        }

        @Override
        public void fail(int code, String s) {
            Preconditions3.checkNotNull(s, "s");
            AdLog.logInfo(AdsSdkInitializer.getTag(), "pangle ad sdk init failed code:" + code + " message:" + s);
        }
    };
    /**
     * Written on the AdMob callback and read by isInitialized, which is why it is volatile.
     */
    private static volatile boolean adMobInitialized;

    private AdsSdkInitializer() {
    }

    public final static String getTag() {
        return TAG;
    }

    public final boolean isInitialized() {
        return adMobInitialized;
    }

    public void init(Context context, AdsConfig adSDKConfig) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(adSDKConfig, "adSDKConfig");
        if (initialized.get()) {
            return;
        }
        // Captured before MobileAds.initialize so that the reported duration covers the whole
        // AdMob start.
        long timeStamp = SystemClock.elapsedRealtime();
        MobileAds.initialize(context, initializationStatus -> AdsSdkInitializer.onAdMobInitialized(context, timeStamp, initializationStatus));
        initPangle(context, adSDKConfig);
        initHyBid(adSDKConfig);
        initInMobi(context, adSDKConfig);

        initialized.set(true);
    }

    private static final void onAdMobInitialized(Context context, long startTimeStamp, InitializationStatus initializationStatus) {
        Preconditions3.checkNotNull(context, "$context");
        Preconditions3.checkNotNull(initializationStatus, "initializationStatus");
        // Reports the milliseconds between init and this callback, tagged with the AdMob network
        // id. The other fields are left empty or zero.
        new AdTraceReporter().report(context, (byte) 8, "", "", 0, "", "",
                SystemClock.elapsedRealtime() - startTimeStamp, (byte) AdNetwork.ADMOB.getId());
        AdLog.logInfo(TAG, "AdMob init :" + new Gson().toJson(initializationStatus.getAdapterStatusMap()));
        // AdMob is marked ready before the pending tasks run, so any task that checks
        // isInitialized sees true.
        adMobInitialized = true;
        TaskScheduler.instance.runAllPending();
    }

    private final void initPangle(Context context, AdsConfig config) {
        String appId = config.getPangleAppId();
        // A null app id skips Pangle, but an empty one is still passed to PAGSdk.
        if (appId != null) {
            PAGSdk.init(context, (new PAGConfig.Builder()).appId(appId).debugLog(false).useTextureView(
                    true).setChildDirected(0).build(), pangleCallback);
        }

    }

    private final void initHyBid(AdsConfig config) {
        String verveAppToken = config.getTokenA();
        Application application = config.getApplication();
        String vervToken = null;
        // The token is the config token, else the VERVE_TOKEN entry from the config's store, else
        // an empty string. A null or empty result skips HyBid, and so does a null Application.
        if (verveAppToken == null) {
            verveAppToken = "";
        }

        if (TextUtils.isEmpty(verveAppToken)) {
            KeyValueStore5 listener = config.getBannerListener();
            vervToken = listener != null ? listener.getString("VERVE_TOKEN", "") : null;
            verveAppToken = vervToken != null ? vervToken : "";
        }

        if (!TextUtils.isEmpty(verveAppToken) && application != null) {
            HyBid.setTestMode(false);
            HyBid.setLocationUpdatesEnabled(false);
            HyBid.initialize(verveAppToken, application);
        }

    }

    private final void initInMobi(Context context, AdsConfig config) {
        // The consent values are fixed here. If a put fails, the exception is only printed and the
        // partly filled object is still sent.
        JSONObject consent = new JSONObject();

        try {
            consent.put("gdpr_consent_available", true);
            consent.put("gdpr", "0");
            consent.put("gdpr_consent", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tokenB = config.getTokenB();
        String listener = null;
        if (tokenB == null) {
            tokenB = "";
        }

        // Same fallback as HyBid: a missing tokenB is read from INMOB_ACCOUNT_ID in the store, and
        // an empty result skips InMobi.
        if (TextUtils.isEmpty(tokenB)) {
            KeyValueStore5 store = config.getBannerListener();
            listener = store != null ? store.getString("INMOB_ACCOUNT_ID", "") : null;
            tokenB = listener != null ? listener : "";
        }

        if (!TextUtils.isEmpty(tokenB)) {
            Preconditions3.checkNotNull((Object) tokenB);
            // Init errors go to ignoreError, which discards them.
            InMobiSdk.init(context, tokenB, consent, error -> ignoreError(error));
        }

    }

    private static final void ignoreError(Error e) {
    }

}
