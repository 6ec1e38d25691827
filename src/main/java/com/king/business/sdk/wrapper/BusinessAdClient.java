/*
 * Implements AdClient by forwarding queue operations to the QueueManager singleton and by deciding
 * for each queue type whether ads are enabled, based on the ConfigHolder3 config. If no
 * application context is available, isAdEnabled returns false.
 */
package com.king.business.sdk.wrapper;

import app.util.AdClient;
import app.util.ConfigHolder3;
import app.util.QueueItem;
import app.util.QueueManager;
import app.util.AppLog2;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

public class BusinessAdClient implements AdClient {
    @Override
    public void initLoadingTimers() {
        QueueManager.getInstance().initialize();
    }

    public void clearAdData(AdClient.QueueType type) {
        QueueManager.getInstance().addListener(type);
    }

    @Override
    public void addAdData(AdClient.QueueType type, QueueItem item) {
        QueueManager.getInstance().putItem(type, item);
    }

    public void setDebug(boolean debug) {
        QueueManager.getInstance().setDebug(debug);
    }

    /**
     * PRIMARY needs only its enabled flag. SECONDARY and TERTIARY need both their enabled and
     * allowed flags. Any other type leaves the flag false.
     */
    public boolean isAdEnabled(AdClient.QueueType type) {
        boolean flag = false;
        Context context = BaseApplication.getAppContext();
        if (context != null){
            AppLog2.infoDefault(context.getPackageName());
        }

        switch (type) {
            case PRIMARY:
                flag = ConfigHolder3.getInstance().getConfig().isPrimaryAdEnabled();
                break;

            case TERTIARY:
                flag = ConfigHolder3.getInstance().getConfig().isTertiaryAdEnabled()
                        && ConfigHolder3.getInstance().getConfig().isTertiaryAdAllowed();
                break;

            case SECONDARY:

                flag = ConfigHolder3.getInstance().getConfig().isSecondaryAdEnabled()
                        && ConfigHolder3.getInstance().getConfig().isSecondaryAdAllowed();
                break;
        }

        // The context is checked again after the config is read, so a null context gives false
        // whatever the flags say.
        if (BaseApplication.getAppContext() == null){
            return false;
        }
        return flag;
    }

    /**
     * Tells the QueueManager listeners registered for this type that its ad has loaded.
     */
    public void onAdLoaded(AdClient.QueueType type) {
        QueueManager.getInstance().notifyListeners(type);
    }
}
