/*
 * Holds the settings for ad setup: a test-mode flag, four listener objects of the types
 * PreferenceStore2, KeyValueStore5, NativeListener2 and PaidStatus, a Pangle app id, two tokens
 * and the Android Application. Callers fill an AdsConfig.Builder with its with-methods and call
 * build. build creates a fresh AdsConfig and copies every builder field into it through the
 * matching setters. After that, the values can still be read or replaced through the AdsConfig
 * getters and setters, since every field stays mutable.
 */
package app.util;

import android.app.Application;

public final class AdsConfig {

    private boolean testMode;
    private PreferenceStore2 interstitialListener;
    private KeyValueStore5 bannerListener;
    private NativeListener2 nativeListener;
    /**
     * Stored by setRewardListener but read back through getPaidStatus, so both names refer to this
     * same field.
     */
    private PaidStatus rewardListener;
    private String pangleAppId;
    private String tokenA;
    private String tokenB;
    private Application application;

    public final void setInterstitialListener(PreferenceStore2 preferenceStore2) {
        this.interstitialListener = preferenceStore2;
    }

    public final PreferenceStore2 getInterstitialListener() {
        return this.interstitialListener;
    }

    public final KeyValueStore5 getBannerListener() {
        return this.bannerListener;
    }

    public final void setBannerListener(KeyValueStore5 keyValueStore5) {
        this.bannerListener = keyValueStore5;
    }

    public final void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public final NativeListener2 getNativeListener() {
        return this.nativeListener;
    }

    public final void setNativeListener(NativeListener2 nativeListener2) {
        this.nativeListener = nativeListener2;
    }

    public final void setRewardListener(PaidStatus rewardListener) {
        this.rewardListener = rewardListener;
    }

    public final PaidStatus getPaidStatus() {
        return this.rewardListener;
    }

    public final String getPangleAppId() {
        return this.pangleAppId;
    }

    public final void setPangleAppId(String str) {
        this.pangleAppId = str;
    }

    public final String getTokenA() {
        return this.tokenA;
    }

    public final void setTokenA(String str) {
        this.tokenA = str;
    }

    public final String getTokenB() {
        return this.tokenB;
    }

    public final void setTokenB(String str) {
        this.tokenB = str;
    }

    public final Application getApplication() {
        return this.application;
    }

    public final void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Collects values before an AdsConfig exists. Each with-method stores one value and returns
     * this builder so calls can be chained, and the same builder can build several configs with
     * the same values.
     */
    public static final class Builder {

        private boolean testMode;
        private PreferenceStore2 interstitialListener;
        private KeyValueStore5 bannerListener;
        private NativeListener2 nativeListener;
        private PaidStatus rewardListener;
        private String pangleAppId;
        private String tokenA;
        private String tokenB;
        private Application application;

        public final Builder withTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public final Builder withInterstitialListener(PreferenceStore2 preferenceStore2) {
            this.interstitialListener = preferenceStore2;
            return this;
        }

        public final Builder withBannerListener(KeyValueStore5 keyValueStore5) {
            this.bannerListener = keyValueStore5;
            return this;
        }

        public final Builder withNativeListener(NativeListener2 nativeListener2) {
            this.nativeListener = nativeListener2;
            return this;
        }

        public final Builder withRewardListener(PaidStatus rewardListener) {
            this.rewardListener = rewardListener;
            return this;
        }

        public final Builder withPangleAppId(String str) {
            // The string values and the Application pass through Preconditions3.checkNotNull with
            // a label before being stored. The flag and the listeners are stored unchecked.
            Preconditions3.checkNotNull(str, "pangleAppId");
            this.pangleAppId = str;
            return this;
        }

        public final Builder withTokenA(String str) {
            Preconditions3.checkNotNull(str, "token");
            this.tokenA = str;
            return this;
        }

        public final Builder withTokenB(String str) {
            Preconditions3.checkNotNull(str, "token");
            this.tokenB = str;
            return this;
        }

        public final Builder withApplication(Application application) {
            Preconditions3.checkNotNull(application, "app");
            this.application = application;
            return this;
        }

        /**
         * Performs no checks of its own: a with-method that was never called leaves its field at
         * the Java default, null for objects and false for testMode, and that default is copied
         * into the new config. Each call returns a new AdsConfig, so later builder changes do not
         * reach configs already built.
         */
        public final AdsConfig build() {
            AdsConfig adsConfig = new AdsConfig();
            adsConfig.setTestMode(this.testMode);
            adsConfig.setInterstitialListener(this.interstitialListener);
            adsConfig.setBannerListener(this.bannerListener);
            adsConfig.setNativeListener(this.nativeListener);
            adsConfig.setRewardListener(this.rewardListener);
            adsConfig.setPangleAppId(this.pangleAppId);
            adsConfig.setTokenA(this.tokenA);
            adsConfig.setTokenB(this.tokenB);
            adsConfig.setApplication(this.application);
            return adsConfig;
        }
    }
}
