/*
 * Receives package broadcasts and forwards the package name to the AppListManager3 singleton. It
 * adds, removes or updates that package's entry depending on which of three looked-up action
 * strings matches, and any other action changes nothing.
 */
package com.king.launcher.bubble.MessageElves.setting;

import app.util.AppListManager3;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

public class UnreadInstallReceiver extends BroadcastReceiver {

	protected final String tag = StringLookup.decode("");
	@Override
	public void onReceive(Context context, Intent intent) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // The intent must carry a data URI and an action; for a URI such as package:com.example
        // the scheme-specific part is com.example.
        String pkg = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();

        if (action.equals(StringLookup.decode(""))) {
            AppListManager3.getInstance().addItem(pkg);
        } else if (action.equals(StringLookup.decode(""))) {
            AppListManager3.getInstance().removeItem(pkg);
        } else if (action.equals(StringLookup.decode(""))) {
            AppListManager3.getInstance().updateItem(pkg);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String meta = appContext.getPackageName();
            if (meta == null) {
            }
        }
	}
}
