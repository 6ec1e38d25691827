/*
 * Drives an eye-protection screen filter through one shared manager. The manager reads and writes
 * a preference store, asks EyeProtectScheduler to schedule or cancel alarms, and starts
 * EyeProtectService with intents that carry an integer extra (2, 3, 5, 9 or 10) plus optional
 * type, mode or message extras. applyMode is the main entry: it reports events, flips the stored
 * enabled flag, and then either notifies the service or sends an interval intent; on unsupported
 * devices it opens a settings page instead. Alarm broadcasts reach the nested receiver, which
 * registerAlarmReceiver binds, and are forwarded to sendEventWithText. applyState and disable form
 * a pair: the first resets the timestamp, reschedules and registers the receiver; the second
 * clears state, cancels alarms and unregisters it.
 */
package com.king.launcher.eyeprotect;

import app.util.AppLog2;
import app.util.EventReporter4;
import app.util.EyeProtectScheduler;
import app.util.EyeProtectPrefs;
import app.util.EyeProtectService;
import app.util.Logger7;
import app.util.PathResolver;
import app.util.ServiceStarter;
import app.util.SettingsContract;
import app.util.StringLookup;
import app.util.SubSettingActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class EyeProtectManager {

    /**
     * Created on the first getInstance call and reused afterwards; the nested receiver and
     * applyMode reach the manager through it.
     */
    private static EyeProtectManager instance;
    private static final String primaryName = StringLookup.decode("");
	private static final String secondaryName = StringLookup.decode("");
    private static List<String> entries;

    /**
     * Null whenever no receiver is registered; registerAlarmReceiver and unregisterAlarmReceiver
     * keep this field and the registration in step.
     */
    private EyeProtectAlarmReceiver alarmReceiver;

	static {
		List<String> list = new ArrayList<String>();
		list.add(StringLookup.decode(""));
		list.add(StringLookup.decode(""));
		list.add(StringLookup.decode(""));
		list.add(StringLookup.decode(""));
		entries = Collections.unmodifiableList(list);
	}

    private String logTag = StringLookup.decode("");

    /**
     * Captured once per instance; service starts, service stops and receiver registration all go
     * through this context. The Context passed to openPage and applyMode is used only to start the
     * settings activity.
     */
    private Context context = LauncherApplication.getContext();

    /**
     * Preference store that holds the accepted flag, the timestamp and the stored start and end
     * times read below.
     */
    private SettingsContract settings = EyeProtectPrefs.getInstance();

    /**
     * Returns the shared manager, constructing it when the field is still null.
     */
    public static EyeProtectManager getInstance() {
        if (instance == null) {
            synchronized (EyeProtectManager.class) {
                instance = new EyeProtectManager();
            }
        }
        return instance;
    }

    /**
     * After the adds the set always has entries, so the result depends only on overlay permission.
     * With permission it is true. Without permission it is true at API level 24 or lower and false
     * above 24, e.g. false at API 26.
     */
    public boolean isSupported() {
        boolean isSupported = true;
        HashSet<String> products = new HashSet<String>(6);
        products.add(StringLookup.decode(""));
        products.add(StringLookup.decode(""));
        if (!products.isEmpty()) {
            products.add(StringLookup.decode(""));
            if (!PathResolver.hasOverlayPermission(LauncherApplication.getContext())) {
                if (Build.VERSION.SDK_INT <= 24) {
                    isSupported = true;
                } else {
                    isSupported = false;
                }
            }
        } else {
            isSupported = false;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return isSupported;
    }

    /**
     * Opens SubSettingActivity with the caller's flag as an extra. For flag 2 it also calls
     * invokeSystemService after the activity is started.
     */
    public void openPage(Context context, int flag) {
		int value = 0;
		for (int i = 0; i <= 4; i++) {
		  if (value / 2 == 0) {
		  	value--;
		  } else {
		  	value++;
		  }
		}
        Intent intent = new Intent(context, SubSettingActivity.class);
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        intent.putExtra(StringLookup.decode(""), flag);
        // Needed so startActivity works when the given context is not an Activity, such as the
        // context applyMode passes on.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
		Logger7.track(this.logTag, StringLookup.decode("") + flag);

        // Only flag 2 triggers the reflective system-service call; flags such as 1 or 4 just open
        // the page.
        if (flag == 2) {
            invokeSystemService();
        }
        HashSet<String> names = new HashSet<String>(5);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if(!names.isEmpty()){
        	names.add(StringLookup.decode(""));
        }    
    }

    // Looks up a system service and calls a no-argument method on it by reflection
    public void invokeSystemService() {
        Context mainContext = BaseApplication.getAppContext();
        // Returns early only when an app context exists but reports no package name. A null app
        // context does not stop the call.
        if (mainContext != null && mainContext.getPackageName() == null) {
            return;
        }
        try {
            // The service is looked up through the stored context, not the app context checked
            // above.
            Object service = context.getSystemService(StringLookup.decode(""));
            Method method = null;
            // The method name to call depends on the API level, with one name for 16 and below and
            // another for newer levels.
            if (Build.VERSION.SDK_INT <= 16) {
                method = service.getClass().getMethod(StringLookup.decode(""));
            } else {
                method = service.getClass().getMethod(StringLookup.decode(""));
            }
            method.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    } 

    /**
     * Reads the string extra from the alarm broadcast and forwards it to the shared manager. It
     * does not need a registered instance to reach the manager.
     */
    public static class EyeProtectAlarmReceiver extends BroadcastReceiver {

         private static final String TAG = StringLookup.decode("");

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra(StringLookup.decode(""));
            // The two comparisons only choose which log line is written. Every message, matched or
            // not, is forwarded below.
            if (msg.equals(StringLookup.decode(""))) {
                Logger7.track(TAG, StringLookup.decode(""));
            } else if (msg.equals(StringLookup.decode(""))) {
                Logger7.track(TAG, StringLookup.decode(""));
            }
            Logger7.track(TAG, StringLookup.decode(""));
            EyeProtectManager.getInstance().sendEventWithText(msg);
        }
    }

    /**
     * Starts EyeProtectService with integer extra 9 and the message, but only when the user has
     * accepted. After disable sets accepted to false, later broadcasts start nothing.
     */
    public void sendEventWithText(String msg) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (settings.isAccepted()) {
            Logger7.verbose(this.logTag, StringLookup.decode(""));
            Intent intent = new Intent(context, EyeProtectService.class);
            intent.putExtra(StringLookup.decode(""), 9);
            intent.putExtra(StringLookup.decode(""), msg);
            try {
                Logger7.track(this.logTag, StringLookup.decode(""));
                // A failed start is printed and swallowed, so the broadcast handling still
                // completes.
                ServiceStarter.startService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		int value = 0;
		for (int j = 0; j <= 9; j++) {
		  if (value / 2 == 0) {
		  	value--;
		  } else {
		  	value++;
		  }
		}
    }

    /**
     * Unregisters only when a receiver is held, then clears the field, so a second call does
     * nothing.
     */
    public void unregisterAlarmReceiver(){
        if(this.alarmReceiver!=null){
            this.context.unregisterReceiver(this.alarmReceiver);
            this.alarmReceiver = null;
        }
    }

    public void registerAlarmReceiver(){
        // Unregistering first keeps repeated calls from stacking registrations. The field is
        // therefore always null here, so a fresh receiver is created each time.
        unregisterAlarmReceiver();
        if(this.alarmReceiver==null){
            this.alarmReceiver = new EyeProtectAlarmReceiver();
        }
        
        // The receiver hears only broadcasts with this single action.
        IntentFilter filter = new IntentFilter(StringLookup.decode(""));
        this.context.registerReceiver(this.alarmReceiver, filter);
    }

    /**
     * Resets the stored timestamp to 0, updates the schedule for the requested state, and then
     * registers the alarm receiver.
     */
    public void applyState(boolean isEnable) {
    	String str = StringLookup.decode("");
		int size = str.length();
		StringBuilder sb = new StringBuilder(str + StringLookup.decode(""));
		for (int i = size - 1; i >= 0; i--){  
      		sb.append(str.charAt(i));
  		}
            // The three steps share one catch. If updateSchedule throws, the receiver is not
            // registered, and the exception is only printed.
            try {
                Logger7.verbose(this.logTag, StringLookup.decode(""));
                settings.setTimeStamp(0L); 
                EyeProtectScheduler.getInstance().updateSchedule(isEnable); 
                registerAlarmReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Runs the inverse of applyState in order: timestamp 0, accepted false, alarms cancelled,
     * receiver unregistered. A failure in an earlier step skips the later steps.
     */
    public void disable() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        try {
            settings.setTimeStamp(0L);
            settings.setAccepted(false);
            EyeProtectScheduler.getInstance().cancelAlarms();
            unregisterAlarmReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context mainContext = BaseApplication.getAppContext();
        if (mainContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Builds today's date at the stored start hour and minute, with seconds zeroed in local time.
     * Milliseconds still come from the current moment. Example: stored 22:30 at 14:05:17 today
     * gives today 22:30:00. With no stored date, the current moment is returned unchanged.
     */
    public Date getStartTime() {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        Date startTime = settings.getFirstDate();
        Date timeFormatStart = new Date();
        if (startTime != null) {
            timeFormatStart.setHours(startTime.getHours());
            timeFormatStart.setMinutes(startTime.getMinutes());
            timeFormatStart.setSeconds(0);
            Logger7.verbose(this.logTag, StringLookup.decode("") + timeFormatStart.toString());
        } else {
            Logger7.verbose(this.logTag, StringLookup.decode(""));
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return timeFormatStart;
    }

    public Date getEndTime() {
        Context mainContext = BaseApplication.getAppContext();
        // Returns null only here, when an app context exists but has no package name. Otherwise a
        // Date is always returned.
        if (mainContext != null && mainContext.getPackageName() == null) {
            return null;
        }

        // Same derivation as getStartTime but from the second stored date. Stored 07:15 yields
        // today at 07:15:00, even when that time has already passed today.
        Date endTime = settings.getSecondDate();
        Date timeFormatEnd = new Date();
        if (endTime != null) {

            timeFormatEnd.setHours(endTime.getHours());
            timeFormatEnd.setMinutes(endTime.getMinutes());
            timeFormatEnd.setSeconds(0);
            Logger7.verbose(this.logTag, StringLookup.decode("") + timeFormatEnd.toString());
        } else {
            Logger7.verbose(this.logTag, StringLookup.decode(""));
        }
        HashSet<String> groups = new HashSet<String>();
        groups.add(StringLookup.decode(""));
        groups.add(StringLookup.decode(""));
        groups.add(StringLookup.decode(""));
        if (groups.isEmpty()) {
            return null;
        }
        groups.add(StringLookup.decode(""));
        return timeFormatEnd;
    }

    /**
     * Starts the service with the caller's type and integer extra 2. applyMode uses it when the
     * filter is switched on.
     */
    public void notifyTimeChanged(int type) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        Logger7.verbose(this.logTag, StringLookup.decode("") + type);

        Intent intent = new Intent(context, EyeProtectService.class);
        intent.putExtra(StringLookup.decode(""), type);
        intent.putExtra(StringLookup.decode(""), 2);
        try {
            ServiceStarter.startService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            
        }
    }
 
    public void sendDefaultAlarm() {
        HashSet<String> groups = new HashSet<String>(5);
        groups.add(StringLookup.decode(""));
        groups.add(StringLookup.decode(""));
        // The set already holds entries here, so this branch always runs and the service always
        // gets integer extra 2 with no type extra.
        if(!groups.isEmpty()){
        	groups.add(StringLookup.decode(""));
            Logger7.verbose(this.logTag, StringLookup.decode(""));
            Intent intent = new Intent(context, EyeProtectService.class);
            intent.putExtra(StringLookup.decode(""), 2);
            try {
                ServiceStarter.startService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Starts the service with the caller's type and integer extra 3. applyMode sends it when the
     * filter is switched off.
     */
    public void sendIntervalIntent(int type) {
        Logger7.verbose(this.logTag, StringLookup.decode("") + type);
        Intent intent = new Intent(context, EyeProtectService.class);
        intent.putExtra(StringLookup.decode(""), type);
        intent.putExtra(StringLookup.decode(""), 3);
        try {
            ServiceStarter.startService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context mainContext = BaseApplication.getAppContext();
        if (mainContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Starts the service with the caller's mode and integer extra 10.
     */
    public void sendLevelIntent(int mode) {
		int value = 0;
		for (int i = 0; i <= 7; i++) {
		  if (value / 2 == 0) {
		  	value--;
		  } else {
		  	value++;
		  }
		}
        Logger7.verbose(this.logTag, StringLookup.decode(""));
        Intent intent = new Intent(context, EyeProtectService.class);
        intent.putExtra(StringLookup.decode(""), mode);
        intent.putExtra(StringLookup.decode(""), 10);
        try {
            ServiceStarter.startService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Starts the service with integer extra 5 only, under the same early-return rule as
     * invokeSystemService.
     */
    public void sendAlarmIntent() {
        Context mainContext = BaseApplication.getAppContext();
        if (mainContext != null && mainContext.getPackageName() == null) {
            return;
        }
        Intent intent = new Intent(this.context, EyeProtectService.class);
        intent.putExtra(StringLookup.decode(""), 5);
        try {
            ServiceStarter.startService(this.context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = StringLookup.decode("");
        int size = str.length();
        StringBuilder sb = new StringBuilder(str + StringLookup.decode(""));
        for (int i = size - 1; i >= 0; i--){  
          sb.append(str.charAt(i));
        }
    }

    /**
     * Reports the requested state, then switches the filter. Turning on notifies the service with
     * integer extra 2, or opens the settings page when the device is unsupported. Turning off
     * sends integer extra 3.
     */
    public void applyMode(Context context, boolean isOpen, int flag) {
    	String str = StringLookup.decode("");
		int size = str.length();
		StringBuilder sb = new StringBuilder(str + StringLookup.decode(""));
		for (int i = size - 1; i >= 0; i--){  
      		sb.append(str.charAt(i));
  		}
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(isOpen ? "" : "")});
            Logger7.track(this.logTag, StringLookup.decode("") + isOpen + StringLookup.decode("") + flag);

            // Runs for both states, before any support check or preference change, so the report
            // is recorded even when nothing else changes.
            applyFilterParams(isOpen); 
            if (isOpen == true) {
                if (EyeProtectManager.getInstance().isSupported()) {
                    // Acts only when the stored flag is off, so repeated on-requests do not
                    // re-notify the service or log again. The flag is written before the service
                    // is started.
                    if (EyeProtectPrefs.getInstance().isEnabled() != true) {
                        EyeProtectPrefs.getInstance().setEnabled(true);
                        EyeProtectManager.getInstance().notifyTimeChanged(flag);
                        Calendar calendar = Calendar.getInstance();
                        // Hour and minute are joined without zero padding. For example, 9:05
                        // becomes 9, then the separator, then 5.
                        String time = calendar.get(Calendar.HOUR_OF_DAY) + StringLookup.decode("") + calendar.get(Calendar.MINUTE);
                        // Only flags 1, 2 and 4 log an event. Any other flag switches the filter
                        // without one.
                        if (flag == 1) {
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                    new String[]{StringLookup.decode(""), "", StringLookup.decode(""), "", StringLookup.decode(""), StringLookup.decode(""),
                                            StringLookup.decode(""), time});
                        } else if (flag == 2) {
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                    new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), time});
                        } else if (flag == 4) {
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                    new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), time});
                        }
                    }
                } else {
                    // An unsupported device gets the settings page with the same flag. Flag 2
                    // there also makes the reflective system-service call.
                    EyeProtectManager.getInstance().openPage(context, flag);
                }
            } else {
                // Turning off acts only when the stored flag is on, and it clears the flag before
                // sending the interval intent with the caller's flag.
                if (EyeProtectPrefs.getInstance().isEnabled() == true) {
                    EyeProtectPrefs.getInstance().setEnabled(false);
                    EyeProtectManager.getInstance().sendIntervalIntent(flag);
                    Calendar calendar = Calendar.getInstance();
                    String time = calendar.get(Calendar.HOUR_OF_DAY) + StringLookup.decode("") + calendar.get(Calendar.MINUTE);
                    if (flag == 1) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                new String[]{StringLookup.decode(""), "", StringLookup.decode(""), "", StringLookup.decode(""), StringLookup.decode(""),
                                        StringLookup.decode(""), time});
                    } else if (flag == 2) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), time});
                    } else if (flag == 4) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                new String[]{StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), time});
                    }
                }
            }
        
        Context mainContext = BaseApplication.getAppContext();
        if (mainContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Reports the requested state through EventReporter4. It neither changes preferences nor
     * starts the service.
     */
    private void applyFilterParams(boolean isEnable) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), new String[]{StringLookup.decode(""), "", StringLookup.decode(""), "", StringLookup.decode(""), "", StringLookup.decode(""), StringLookup.decode(isEnable ? "" : "")});
        List<String> keys = new ArrayList<String>(10);
        for (int i = 0; i < 10; i++){
            if (i % 2 == 0) {
                keys.add(StringLookup.decode("") + i);
            }
        }
        if(keys.isEmpty()){

        }
    } 

    /**
     * Stops EyeProtectService through the stored context, without touching preferences, alarms or
     * the receiver.
     */
    public void stopFilterService() {
        Intent intent = new Intent(this.context, EyeProtectService.class);
        this.context.stopService(intent);
    }

}
