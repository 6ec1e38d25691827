/*
 * Acts as a Google Mobile Ads custom-event adapter that loads one native ad through the MBridge
 * SDK. requestNativeAd parses the ids from the server parameter JSON, keeps the mediation request,
 * starts SDK initialization once per process, then builds a fresh MBNativeHandler and calls load.
 * Results go to the mediation listener through a NativeAdForwarder that receives the listener, the
 * stored request, the handler and the context.
 */
package com.lannolia.adapter.custom.nativeadapter;

import app.util.MBridgeSdkManager;
import app.util.NativeAdForwarder;
import app.util.SdkHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.Map;

import org.json.JSONObject;

public class MBridgeCustomEventNative implements CustomEventNative {

    /**
     * This is static, so it is shared by every instance, and only the first request in the process
     * reaches initialize, unless that initialization fails.
     */
    private static volatile boolean sdkInitialized = false;

    private String appId = "";

    private String appKey = "";

    /**
     * Stays empty unless the server JSON carries a non-empty placementId.
     */
    private String placementId = "";

    private String unitId = "";

    private String extraId = "";

    /**
     * Replaced by a new handler on every loadNativeAd call.
     */
    private MBNativeHandler nativeHandler;

    private NativeMediationAdRequest mediationAdRequest;

    /**
     * Pause, resume and destroy do no work here.
     */
    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNative
    public void onDestroy() {
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNative
    public void onPause() {
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNative
    public void onResume() {
    }

    // Initializes the MBridge SDK once per process.
    private void initSdk(Context context) {
        if (sdkInitialized) {
            return;
        }
        // Set before initialize is called, so later requests skip it; cleared again on failure so
        // a later request retries.
        sdkInitialized = true;
        MBridgeSdkManager.getInstance().initialize(context, this.appKey, this.appId, false, new MBridgeSdkManager.InitListener() {
            @Override // app.util.MBridgeSdkManager.InitListener
            public void onSuccess(String str, String str2) {
                SdkHelper.onInitSuccess();
            }

            @Override // app.util.MBridgeSdkManager.InitListener
            public void onFailure(String str) {
                sdkInitialized = false;
            }
        });
    }

    private void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener) {
        Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(this.placementId, this.unitId);
        // Set before the handler is built, because the map is handed to its constructor.
        nativeProperties.put("ad_num", 1);
        this.nativeHandler = new MBNativeHandler(nativeProperties, context);
        this.nativeHandler.addTemplate(new NativeListener.Template(2, 1));
        // The forwarder is attached before load so every load callback reaches the mediation
        // listener.
        this.nativeHandler.setAdListener(new NativeAdForwarder(customEventNativeListener, this.mediationAdRequest, this.nativeHandler, context));
        this.nativeHandler.load();
    }

    private void setRequest(NativeMediationAdRequest nativeMediationAdRequest) {
        this.mediationAdRequest = nativeMediationAdRequest;
    }

    // Reads the ids from the mediation server parameter JSON.
    private void parseServerParameters(Context context, String str) {
        // Null or empty input leaves every id at its earlier value, which is the empty default on
        // a new instance.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // getString throws on a missing key, which the catch absorbs; ids read before the
            // failure keep their new values. Example: JSON with appId and appKey but no unitId
            // updates those two, leaves unitId as it was and never reads placementId.
            this.appId = jSONObject.getString("appId");
            this.appKey = jSONObject.getString("appKey");
            this.unitId = jSONObject.getString("unitId");
            String optString = jSONObject.optString("placementId");
            if (!TextUtils.isEmpty(optString)) {
                this.placementId = optString;
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNative
    public void requestNativeAd(Context context, CustomEventNativeListener customEventNativeListener, String str, NativeMediationAdRequest nativeMediationAdRequest, Bundle bundle) {
        // Parsing runs first because initSdk reads appKey and appId; setRequest runs before
        // loading because the forwarder is given mediationAdRequest.
        parseServerParameters(context, str);
        setRequest(nativeMediationAdRequest);
        initSdk(context);
        loadNativeAd(context, customEventNativeListener);
    }
}
