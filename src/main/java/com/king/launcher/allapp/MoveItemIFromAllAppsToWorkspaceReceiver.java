/*
 * Logs each broadcast it receives with the current time. When the intent's action matches one
 * expected action, it records a tracking event and asks AllAppsDropHelper to move an app to the
 * workspace.
 */
package com.king.launcher.allapp;

import app.util.AllAppsDropHelper;
import app.util.AppLog2;
import app.util.Logger7;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public class MoveItemIFromAllAppsToWorkspaceReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(final Context context, Intent intent) {
    	AppLog2.info(StringLookup.decode(""),(new StringBuffer()).append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    	
    	if (intent != null) {
			String action = intent.getAction();
			
			// A null action fails this equals check, so intents without an action fall through
			// without moving anything.
			if (StringLookup.decode("").equals(action)) {
    			Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
    			
    			AllAppsDropHelper.moveAppToWorkspace(StringLookup.decode(""));
    		}
    	}
    	
    	HashSet<String> set = new HashSet<>(4);
    	set.add(StringLookup.decode(""));
    	set.add(StringLookup.decode(""));
    	if (set.isEmpty()) {
    		return;
    	}
    	set.add(StringLookup.decode(""));
    }
}
