/*
 * Forwards log lines to another appender on a dedicated background thread. isEnabled does the
 * setup: it starts a HandlerThread and binds a Handler to that thread's looper, with this object
 * as the callback. write posts each line as message 1, and handleMessage passes it to the listener
 * off the caller's thread. Message 2 quits the thread, so isEnabled must run before write.
 */
package com.king.business.sdk.SdkLog;

import app.util.AppLog2;
import app.util.AppLogger3;
import app.util.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sys.launcher.app.BaseApplication;

public class LogConsoleContainer implements AppLogger3.Appender, Handler.Callback {
    private HandlerThread handlerThread;
    private Handler handler;
    private AppLogger3.Appender listener;

    public LogConsoleContainer(AppLogger3.Appender listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {

        AppLog2.info( StringLookup.decode(""),  StringLookup.decode(""));
        // Message 1 carries a log string. Null text or a null listener is dropped silently.
        if (msg.what == 1) {
            if (listener != null && msg.obj != null) {
                String log = (String) msg.obj;
                listener.write(log);
            }
        } else if (msg.what == 2) {
            handlerThread.quit();
        }
        AppLog2.debug( StringLookup.decode(""), StringLookup.decode(""));
        return true;
    }

    @Override
    public boolean isEnabled() {
        boolean isEnabled = false;
        // Setup happens only on API 16 or later with a listener. Otherwise the result is false and
        // handler stays null. Each successful call starts a new thread and replaces the previous
        // fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && listener != null) {
            handlerThread = new HandlerThread( StringLookup.decode(""));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), this);
            isEnabled = listener.isEnabled();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return isEnabled;
    }

    @Override
    public void write(String message) {
        // Message.obtain takes a pooled message targeted at handler. It works only after isEnabled
        // has created handler.
        final Message msg = Message.obtain(handler, 1, message);
        handler.sendMessage(msg);
    }
}
