/*
 * A broadcast receiver that logs every delivery. For an intent whose action equals ACTION, it also
 * queries AdChainManager for an available loader and logs again.
 */
package com.king.launcher.insertpage;

import app.util.AdChainManager;
import app.util.Logger7;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

public class InsertPageBroadcastReceiver extends BroadcastReceiver {

    /**
     * Compared against the incoming action; a null action never matches because equals is called
     * on this constant.
     */
    public static final String ACTION = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));

        if (intent != null) {
            String action = intent.getAction();
            if (ACTION.equals(action)) {
                // The boolean result is discarded; only the call and the log that follows take
                // place.
                AdChainManager.getInstance().hasAvailableLoader();
                Logger7.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        }

        BaseApplication.getAppContext();
    }
}
