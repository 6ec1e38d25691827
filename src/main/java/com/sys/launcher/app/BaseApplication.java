package com.sys.launcher.app;

import app.util.CloudConfigManager;
import app.util.MeasurementConfig;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    /** The instance. */
    protected static BaseApplication instance;

    /**
     * Gets the single instance of BaseApplication.
     * 
     * @return single instance of BaseApplication
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /* (non-Javadoc)
     * @see android.content.ContextWrapper#attachBaseContext(android.content.Context)
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    /* (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MeasurementConfig.init(this);
        CloudConfigManager.getInstance().init();
    }

    /**
     * Gets the app context.
     * 
     * @return the app context
     */
    public static Context getAppContext() {
        return instance;
    }

    /** Hook run after a dialog restyled its views; the base application has nothing to refresh. */
    public static void onUiUpdated() {
    }

    /**
     * Checks if is debuggable.
     * 
     * @return true, if is debuggable
     */
    public boolean isDebuggable() {
        return false;
    }
}
