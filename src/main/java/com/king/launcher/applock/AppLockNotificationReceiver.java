/*
 * Handles app-lock broadcasts through SyBaseReceiver, which calls handleReceive on the delivering
 * thread first and then queues handleReceiveAsync on the shared background thread. The synchronous
 * part reacts only to the match-hint action by showing a guide overlay. The async part dispatches
 * on the action string to start the app lock with one content item, show usage or upgrade
 * notifications, schedule an alarm once, or open overlay permission settings. Action names and
 * extra keys are public static strings, so senders can build matching intents.
 */
package com.king.launcher.applock;

import applock.common.ActivityLauncher;
import app.util.AppLockManager;
import app.util.AppLog2;
import app.util.AppPreferences;
import app.util.GuideOverlay;
import app.util.StringLookup;
import app.util.UsageAccessChecker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AppLockNotificationReceiver extends SyBaseReceiver {
	/**
	 * These are the extra keys read from incoming intents; each action checks that the type extra
	 * holds one expected int before doing any work.
	 */
	public final static String EXTRA_TYPE = StringLookup.decode("");
	public final static String EXTRA_CONTENT= StringLookup.decode("");
	public final static String EXTRA_SOURCE = StringLookup.decode("");
	
	/**
	 * Action names are non-final and compared with equals in both handlers, so reassigning one
	 * changes which broadcasts are acted on.
	 */
	public static  String actionAddMessage = StringLookup.decode("");
	public static  String actionAddAlert = StringLookup.decode("");
	public static  String actionMatchHint = StringLookup.decode("");
	
	public static String actionRefresh = StringLookup.decode("");
	
	public static  String actionCheckService = StringLookup.decode("");
	public static  String actionToggleLock = StringLookup.decode("");
	
	
	/**
	 * Runs before the async handler is queued, and counts toward SyBaseReceiver's one-second
	 * timing check. It shows guide overlay mode 2 only for the match-hint action with type 32, and
	 * only when UsageAccessChecker reports that the settings screen can be resolved.
	 */
	@Override
	public void handleReceive(Context context, Intent intent) {
		
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		
		if (intent != null) {
			String action = intent.getAction();
		
			if (!TextUtils.isEmpty(action)) {
				if (action.equals(actionMatchHint)) {
					if (intent != null 
						&& intent.hasExtra(EXTRA_TYPE) 
						) {
						int type = intent.getIntExtra(EXTRA_TYPE, -1);
						if (type == 32 
							&& UsageAccessChecker.canResolveSettings(LauncherApplication.getInstance())) {
							GuideOverlay.getInstance().show(context, 2);
						}
					}
				}
			}
		}

		Context appContext = BaseApplication.getAppContext();
		if (appContext != null) {
			AppLog2.infoDefault(appContext.getPackageName());
		}
	}

	/**
	 * Runs later on ReceiverTaskThread, so work done here is outside the timing check that
	 * SyBaseReceiver applies to handleReceive.
	 */
	@Override
	public void handleReceiveAsync(Context context, Intent intent) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	
		if (intent != null) {
			String action = intent.getAction();
		
			if (!TextUtils.isEmpty(action)) {
					
				// Add-message and add-alert differ only in the type value they require (24 versus
				// 1281) and the mode passed to launchAppLock (12 versus 20). Both wrap the content
				// in a single-element list.
				if (action.equals(actionAddMessage)) {
					if (intent != null 
						&& intent.hasExtra(EXTRA_TYPE) 
						&& intent.hasExtra(EXTRA_CONTENT)) {
						
						int type = intent.getIntExtra(EXTRA_TYPE, -1);
						if (type == 24) {
							String content = intent.getStringExtra(EXTRA_CONTENT);
							// Null or empty content is dropped, so launchAppLock is never called
							// with an empty entry.
							if (!TextUtils.isEmpty(content)) {
								List<String> list = new ArrayList<String>();
								list.add(content);
								AppLockManager.getInstance().launchAppLock(LauncherApplication.getInstance(), 
									12, list, 0);
							}
						}
					}
				}
				else if (action.equals(actionAddAlert)) {
					
					if (intent != null 
						&& intent.hasExtra(EXTRA_TYPE) 
						&& intent.hasExtra(EXTRA_CONTENT)) {
						
						int type = intent.getIntExtra(EXTRA_TYPE, -1);
						if (type == 1281) {
							String content = intent.getStringExtra(EXTRA_CONTENT);
							if (!TextUtils.isEmpty(content)) {
								List<String> list = new ArrayList<String>();
								list.add(content);
								AppLockManager.getInstance().launchAppLock(LauncherApplication.getInstance(), 
									20, list, 0);
							}
						}
					}
				}
				else if (action.equals(actionRefresh)) {
				   
					// The usage notification appears only when the manager reports that an overlay
					// prompt should be shown.
					if (AppLockManager.getInstance().shouldShowOverlayPrompt()) {
						AppLockManager.getInstance().showUsageNotification();
					}
				}
				else if (action.equals(actionCheckService)) {

					// When ActivityLauncher does not allow the launch, the upgrade notification is
					// shown on every such broadcast. The alarm is guarded by the completed
					// preference, which is marked right after scheduling.
					if (!ActivityLauncher.isAllowed()) {
	   	    	    	AppLockManager.getInstance().showUpgradeNotification();
	   	    	    	AppPreferences pref = AppPreferences.getInstance();
	   	    	    	if (!pref.isCompleted()) {
		   	    	    	AppLockManager.getInstance().scheduleAlarm(LauncherApplication.getInstance());
		   	    	    	pref.markCompleted();
	   	    	    	}
	   	    	    }
				}
				else if (action.equals(actionToggleLock)) {
					// No extras are checked for this action; it always opens overlay permission
					// settings with the arguments 0 and true.
					ActivityLauncher.startOverlayPermissionSettings(LauncherApplication.getInstance(), 0, true);
				
				}
			}
			
		}	

		ArrayList<String> entries = new ArrayList<>(10);
		for (int i = 0; i < 10; i++) {
			if (i % 2 == 0) {
				entries.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		entries.isEmpty();
	}
}
