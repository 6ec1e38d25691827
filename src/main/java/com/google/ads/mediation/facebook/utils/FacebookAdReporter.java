package com.google.ads.mediation.facebook.utils;

import android.os.Bundle;

public class FacebookAdReporter extends BaseReporter {

    public static final byte NATIVE = 2;
    public static final byte INTERSTITIAL = 1;
    private byte action = 0;
    private byte type = 0;
    private int errorCode = 0;
    private String placementId = "unknow";

    public FacebookAdReporter(){
        super("launcher_ad_fb");
        reset();
    }

    public static FacebookAdReporter INSTANCE(){
        return FacebookAdReporter.Holder.instance;
    }

    public static class Holder {
        private static final FacebookAdReporter instance = new FacebookAdReporter();
    }

    private void reset(){
        this.action = 0;
        this.type = 0;
        this.errorCode = 0;
        this.placementId = "unknow";
    }

    /**
     * call it when start initialing Facebook Audience Network
     */
    public void fbInit(){
        this.action = 1;
        sendReport();
    }

    /**
     * call it when Facebook Audience Network initialing success
     */
    public void fbInitSuccess(){
        this.action = 2;
        sendReport();
    }

    /**
     * call it when Facebook Audience Network initialing fail
     */
    public void fbInitFail(){
        this.action = 3;
        sendReport();
    }

    /**
     * call it when Facebook ad get ready for request
     */
    public void fbReadyRequest(byte type){
        this.action = 4;
        this.type = type;
        sendReport();
    }

    /**
     * call it when Facebook ad request start
     */
    public void fbRequest(byte type, String placementId){
        this.action = 5;
        this.type = type;
        this.placementId = placementId;
        sendReport();
    }

    public void fbReturn(byte type, String placementId){
        this.action = 6;
        this.type = type;
        this.placementId = placementId;
        sendReport();
    }

    public void fbRequestFail(byte type, int errorCode, String placementId){
        this.action = 7;
        this.type = type;
        this.errorCode = errorCode;
        this.placementId = placementId;
        sendReport();
    }

    /**
     * call it when Facebook ad get ready for show
     */
    public void fbReadyShow(byte type, String placementId){
        this.action = 8;
        this.type = type;
        this.placementId = placementId;
        sendReport();
    }

    /**
     * call it when Facebook ad show success
     */
    public void fbShowSuccess(byte type, String placementId){
        this.action = 9;
        this.type = type;
        this.placementId = placementId;
        sendReport();
    }

    /**
     * call it when Facebook ad show fail
     */
    public void fbShowFail(byte type, int errorCode, String placementId){
        this.action = 10;
        this.type = type;
        this.errorCode = errorCode;
        this.placementId = placementId;
        sendReport();
    }

    /**
     * call it when Facebook ad was clicked
     */
    public void fbClick(byte type, String placementId){
        this.action = 11;
        this.type = type;
        this.placementId = placementId;
        sendReport();
    }

    /**
     * call it when Facebook ad was dismiss
     */
    public void fbDismiss(byte type, String placementId){
        this.action = 12;
        this.type = type;
        this.placementId = placementId;
        sendReport();
    }

    private void sendReport(){
        Bundle bundle = new Bundle();
        bundle.putByte("action", this.action);
        bundle.putByte("type", this.type);
        bundle.putInt("error", this.errorCode);
        bundle.putString("placementId", this.placementId);

        AdLog.e("fb_report", "action:" + action + "  type:" + type + " placementId:" + placementId + " errorCode:" + errorCode);

        super.report(bundle);
    }
}
