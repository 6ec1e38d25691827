/*
 * A base class for activities that show LockPasswordActivity on resume unless the shared skip flag
 * in AppLockPrefs is set. The launch helpers set that flag and the local launchingExternal marker.
 * The next onPause consumes the marker and leaves the flag set; a pause without it clears the
 * flag, so the next resume prompts again. Subclasses choose through keepLockOnFinish whether
 * finishing also sets the flag.
 */
package com.king.launcher.applock.applocklib.ui.activity;

import app.util.AppLockPrefs;
import app.util.LogHub;
import app.lock.passwordui.LockPasswordActivity;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Intent;
import android.view.KeyEvent;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class SecuredActivity extends TranslucentOrFloatingFragmentActivity {
	
	private static final String lockKey  = StringDecoder.decrypt("");
	/**
	 * Set by the launch helpers, suppressLock, and finish when keepLockOnFinish() returns true;
	 * reset by the next onPause.
	 */
	private boolean launchingExternal = false;
	/**
	 * Starts at 0, so the first time-difference check always exceeds 500 ms; updated on each
	 * resume that has an app context.
	 */
	private long lastResumeTime = 0L;

	/**
	 * Returning true makes finish set the shared skip flag, so the next resume does not prompt.
	 */
	protected abstract boolean keepLockOnFinish();

	/**
	 * Works like launchIntent without starting anything; the caller is expected to leave this
	 * activity before it pauses.
	 */
	public void suppressLock() {
		AppLockPrefs.getInstance().setSkipLockCheck(true);
		launchingExternal = true;
	}

	public void launchIntent(Intent intent) {
		AppLockPrefs.getInstance().setSkipLockCheck(true);
		launchingExternal = true;
		startActivity(intent);
	}

	public void launchIntentForResult(Intent intent,int requestCode) {
		AppLockPrefs.getInstance().setSkipLockCheck(true);
		launchingExternal = true;
		startActivityForResult(intent,requestCode);
	}

	@Override
	public void onPause() {
		AppLog2.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
		if (LogHub.debugEnabled) LogHub.log(lockKey, StringDecoder.decrypt(""));
		if (launchingExternal) {
			// an activity was launched from here - keep the flag set
			launchingExternal = false;
		} else {
			// paused without a pending launch - clear the flag
			AppLockPrefs.getInstance().setSkipLockCheck(false);
		}
		super.onPause();

		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decrypt(""));
		}
		
	}

	@Override
	public void onResume() {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decrypt(""));
		} else {
			if (LogHub.debugEnabled) LogHub.log(lockKey, StringDecoder.decrypt(""));
			// Example: with the flag clear, a resume 300 ms after the previous one skips the
			// prompt if logging succeeded; a resume 600 ms after it launches the lock screen.
			if (!AppLockPrefs.getInstance().shouldSkipLockCheck() && !wasRecentlyResumed()) {
				lastResumeTime = System.currentTimeMillis();
				launchLockScreen();
			} else {
				lastResumeTime = System.currentTimeMillis();
			}
			super.onResume();
		}
		
		BaseApplication.getAppContext();
	}

	@Override
	public void finish() {
		if (keepLockOnFinish()) {
			AppLockPrefs.getInstance().setSkipLockCheck(true);
			launchingExternal = true;
		}

		super.finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Routing the back key through finish applies the keepLockOnFinish rule.
			finish();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * This uses super.startActivity without setting the skip flag, so the pause it causes clears
	 * the flag.
	 */
	protected void launchLockScreen() {
		Intent launchIntent = new Intent(this, LockPasswordActivity.class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		launchIntent.putExtra(StringDecoder.decrypt(""), true);
		launchIntent.putExtra(StringDecoder.decrypt(""), true);
		super.startActivity(launchIntent);
	}
	
	// true when resumed again within 500 ms of the last resume
	private boolean wasRecentlyResumed() {
		boolean logged = false;
		try {
			List<String> items = new ArrayList<>(4);
			items.add(StringDecoder.decrypt(""));
			items.add(StringDecoder.decrypt(""));
			items.add(StringDecoder.decrypt(""));
			int count = items.size();
			if (count != 0) {
				for (int i = 0; i < count; i++) {
					AppLog2.infoDefault("" + items.get(i));
				}
				logged = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean recencyCheck = false;
		// Both the logging step and the 500 ms window must hold; a logging failure means the
		// activity never counts as recently resumed.
		if (logged && System.currentTimeMillis() - lastResumeTime < 500) {
			if (LogHub.debugEnabled) LogHub.log(lockKey, StringDecoder.decrypt(""));
			recencyCheck = true;
		}

		List<String> suffixes = new ArrayList<>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				suffixes.add(StringDecoder.decrypt("") + i);
			}
		}
		if (suffixes.isEmpty()) {
			return false;
		}
		return recencyCheck;
	}
}
