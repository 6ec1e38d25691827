package app.util;

import android.app.Activity;

/** Stand-in for the ad SDK's placement loader: loads nothing, so no placement is ever loaded. */
public class AdLoader4 {
    private static final AdLoader4 instance = new AdLoader4();

    public static AdLoader4 getInstance() {
        return instance;
    }

    public void load(String placement, AdCallback2 callback) {
    }

    public void load(String placement) {
    }

    public boolean isLoaded(String placement) {
        return false;
    }

    public void show(String placement, Activity activity) {
    }
}
