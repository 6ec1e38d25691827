/*
 * Lazily starts one shared background HandlerThread and posts runnables to its looper, holding the
 * class lock so that concurrent first posts create only one thread.
 */
package com.king.launcher.applock;

import app.util.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;

public class ReceiverTaskThread extends HandlerThread  {

	private static ReceiverTaskThread instance;
	private static Handler handler;

	public ReceiverTaskThread() {
		super(StringLookup.decode(""), 0);
	}
	
	private static void ensureStarted() {
		if (instance == null) {
			instance = new ReceiverTaskThread();
			instance.start();
			
			// getLooper waits for the started thread's looper, so start must come before it.
			handler = new Handler(instance.getLooper());
		}
	}

	public static void post(Runnable runnable) {
		synchronized(ReceiverTaskThread.class) {
			ensureStarted();
			handler.post(runnable);
		}
	}
}
