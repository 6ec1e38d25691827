package com.king.launcher;

import android.content.Context;

import app.util.AdManager2;
import app.util.AdSupportChecker;
import app.util.AdsConfig;
import app.util.AppContext2;
import app.util.AppContextHolder;
import app.util.ConfigHolder3;
import app.util.PrefsStore2;

import com.sys.launcher.app.BaseApplication;

public class LauncherApplication extends BaseApplication {

    public static LauncherApplication getInstance() {
        return (LauncherApplication) instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setApplication(this);
        AppContextHolder.setContext(this);
        ConfigHolder3.getInstance().setConfig(new PrefsStore2(this));
        AppContext2.init(this);
        AdManager2.getInstance().init(this, new AdsConfig.Builder().withApplication(this)
                .withRewardListener(AdSupportChecker::isAdFree).build());
    }

    /** This build is the full launcher, not the lite one (which leaves out the folder menu's extra entry). */
    public static boolean isLiteVersion() {
        return false;
    }

    /** Apps are sorted into category folders; the simple mode (no sorting) is not this build's. */
    public static boolean isSimpleMode() {
        return false;
    }
}
