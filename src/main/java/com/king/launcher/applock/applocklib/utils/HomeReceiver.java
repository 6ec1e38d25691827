/*
 * Forwards certain system broadcasts to a listener. handleReceive runs only while BaseApplication
 * has an app context: it matches the intent action against one decoded action string, reads a
 * reason extra and calls onHomePressed when the reason equals any of six decoded reason strings.
 * The listener is set once in the constructor and may be null. handleReceiveAsync does no work.
 */
package com.king.launcher.applock.applocklib.utils;

import app.util.AppLog2;
import app.util.LogHub;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.king.launcher.applock.SyBaseReceiver;
import com.sys.launcher.app.BaseApplication;

/**
 * home键监听器
 */
public class HomeReceiver extends SyBaseReceiver {

    private static final String TAG = StringDecoder.decode("");

    private static final String EXTRA_REASON = StringDecoder.decode("");
    private static final String reasonRecentApps = StringDecoder.decode("");
	private static final String reasonHomeKey = StringDecoder.decode("");
	private static final String reasonLongPressHome = StringDecoder.decode("");
    private static final String reasonLockScreen = StringDecoder.decode("");
    private static final String reasonAssist = StringDecoder.decode("");
    private static final String reasonVoiceCommand = StringDecoder.decode("");
	/**
	 * May be null; it is checked before every call, so a null listener silently drops matching
	 * broadcasts.
	 */
	private OnHomePressedListener listener;

	public interface OnHomePressedListener {
		void onHomePressed();
	}

    public HomeReceiver(OnHomePressedListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        if (BaseApplication.getAppContext() != null) {
            String action = intent.getAction();
            // isEmpty rejects a null or empty action before the comparison runs.
            if (!TextUtils.isEmpty(action) &&
                    StringDecoder.decode("").equals(action)) {
                // The reason can be null; each check below calls equals on a constant with the
                // reason as the argument, so a null reason matches nothing and the listener is not
                // called.
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (LogHub.debugEnabled){
                    LogHub.log(TAG, StringDecoder.decode("") + reason);
                }

                if (reasonHomeKey.equals(reason) || reasonRecentApps.equals(reason)
                        || reasonLongPressHome.equals(reason) || reasonLockScreen.equals(reason)
                        || reasonAssist.equals(reason) || reasonVoiceCommand.equals(reason)) {
                    if (listener != null) {
                        listener.onHomePressed();
                    }
                }
            }
        }
        // This is the only work done when there is no app context, because the branch above is
        // skipped in that case.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void handleReceiveAsync(Context context, Intent intent) {

    }
}
