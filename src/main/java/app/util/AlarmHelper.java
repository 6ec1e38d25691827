/*
 * Sets one-shot alarms through the system alarm service. setAlarm gets the manager from
 * getAlarmManager, schedules the intent with AlarmManager.set, then hands the intent to
 * trackIntent.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AlarmHelper {

	private static final String TAG = StringDecoder.decode("");

	private static final Set<PendingIntent>  pendingIntents  = new CopyOnWriteArraySet<>();

	/**
	 * Does nothing when no alarm manager is available. An exception thrown by set is caught and
	 * dropped, so the caller gets no sign of failure and trackIntent is skipped for that intent.
	 */
	public static void setAlarm ( Context context, int alarmType, long triggerAtMillis, PendingIntent pendingIntent ) {
		if (!TextUtils.isEmpty(StringDecoder.decode(""))
				|| !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			AlarmManager alarmManager = getAlarmManager( context );
			if ( alarmManager == null ) return;
			try {
				alarmManager.set( alarmType, triggerAtMillis, pendingIntent );
				trackIntent( pendingIntent );
				return;
			} catch ( Exception ex ) {
			}
		}
		int sdkInt = Build.VERSION.SDK_INT;
	}

	public static AlarmManager getAlarmManager ( Context context ) {
		AppLog2.info( StringDecoder.decode(""), StringDecoder.decode("") );
		AlarmManager alarmManager = null;
		if ( context != null ) {
			// The service is looked up on the application context; a null context skips the lookup
			// and the method returns null.
			alarmManager = ( AlarmManager ) context.getApplicationContext().getSystemService( StringDecoder.decode("") );
		}
		AppLog2.error( StringDecoder.decode(""), StringDecoder.decode("") );
		return alarmManager;
	}

	private static void trackIntent ( PendingIntent pendingIntent ) {
	}
}
