package app.util;

import android.app.Activity;

/** Stand-in for the ad SDK's full-screen ad manager keyed by ad id: loads nothing, so no ad is ever ready. */
public class AdManager8 {
    private static final AdManager8 instance = new AdManager8();

    public static AdManager8 getInstance() {
        return instance;
    }

    public void load(String adId, AdCallback2 callback) {
    }

    public boolean isReady(String adId) {
        return false;
    }

    public void show(String adId) {
    }

    public void show(String adId, Activity activity) {
    }

    public void cancel(String adId) {
    }
}
