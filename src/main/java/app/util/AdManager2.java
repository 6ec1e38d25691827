/*
 * Keeps one process-wide ad manager that stores the ad configuration and starts one of two ad SDK
 * setups, unless the config reports a paid user. A nested holder class creates the instance
 * lazily. init must run first, or getConfig returns null.
 */
package app.util;

import android.content.Context;

public class AdManager2 {
    private AdsConfig config;
    private String sourceTag;
    private final UserRecord userRecord = new UserRecord();

    public static AdManager2 getInstance() {
        return AdManager2.SingletonHolder.instance;
    }

    public void init(Context context, AdsConfig config) {
        this.config = config;
        PaidStatus rewardListener = config.getPaidStatus();
        // A null paid status counts as unpaid, so ads start. A paid user skips all SDK setup, but
        // the config is still stored.
        if (rewardListener == null || !rewardListener.isPaid()) {
            KeyValueStore5 settingPref = config.getBannerListener();
            if (settingPref != null) {
                // The mediation type defaults to 1. Only the value 2 routes to ActivityRouter; any
                // other value, or a null store, falls back to AdsSdkInitializer.
                int adGroup = settingPref.getInt("ad_mediation_type", 1);
                if (adGroup == 2) {
                    ActivityRouter.INSTANCE.init(context, config);
                } else {
                    AdsSdkInitializer.INSTANCE.init(context, config);
                }
            } else {
                AdsSdkInitializer.INSTANCE.init(context, config);
            }
        }
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public AdsConfig getConfig() {
        return this.config;
    }

    public UserRecord getUserRecord() {
        return this.userRecord;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, and that builds the
     * single instance.
     */
    static class SingletonHolder {
        private static final AdManager2 instance = new AdManager2();
    }
}
