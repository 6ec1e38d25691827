/*
 * Base broadcast receiver that runs a subclass's handleReceive on the delivering thread and times
 * it. It then queues handleReceiveAsync on the shared ReceiverTaskThread with the same context and
 * intent. When debug flags are on and the synchronous part takes a second or more, it logs the
 * action, duration and class, shows a toast, and throws.
 */
package com.king.launcher.applock;

import app.util.AppLog2;
import app.util.DebugFlags;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.sys.launcher.app.BaseApplication;

public abstract class SyBaseReceiver extends BroadcastReceiver {
	private static final String logTag = StringLookup.decode("");
    public static final String EXTRA_LAUNCH_SOURCE = StringLookup.decode("");
    
    private boolean receiverActive = false;

	abstract public void handleReceive(Context context, Intent intent);
	abstract public void handleReceiveAsync(Context context, Intent intent);
	
	/**
	 * Subclasses may override this to return false, which suppresses the log, toast and exception
	 * for slow handlers; the debug flag must also be enabled for any of them to happen.
	 */
	public boolean isDebugEnabled() {
		return true;
	}
	
	public final boolean isReceiving() {
		return true;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		
		if (isReceiving()) {
			long curElapseTime = SystemClock.elapsedRealtime();

			handleReceive(context, intent);

			long duration = SystemClock.elapsedRealtime() - curElapseTime;
			// For example, a handler taking 1200 ms with debug flags on reaches the throw below,
			// so handleReceiveAsync is never queued for that broadcast.
			if (duration >= 1000 && DebugFlags.getInstance().isEnabled()) {
				String action = intent.getAction();
				if (isDebugEnabled()) {
					Log.e(logTag, StringLookup.decode("") 
						+ action 
						+ StringLookup.decode("") 
						+ duration 
						+ StringLookup.decode("")
						+ getClass().getName());

					Toast.makeText(context, StringLookup.decode("")
						+ action 
						+ StringLookup.decode("") 
						+ duration 
						+ StringLookup.decode("")
						+ getClass().getName() + StringLookup.decode(""), Toast.LENGTH_SHORT).show();

					throw new RuntimeException(getClass().getName() + StringLookup.decode("") 
						+ duration + StringLookup.decode(""));
				}
			}

			// The async half is queued only after the timing check passes. Runnables run one at a
			// time on a single background thread, in the order they were posted.
			ReceiverTaskThread.post(new Runnable() {
				@Override
				public void run() {
					handleReceiveAsync(context, intent);
				}
			});
		}
		else {
			if (DebugFlags.getInstance().isEnabled()) {
				Log.e(logTag, StringLookup.decode("") 
					+ intent != null ? intent.getAction() : null);
			}
		}

		Context appContext = BaseApplication.getAppContext();
		if (appContext == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}
}
