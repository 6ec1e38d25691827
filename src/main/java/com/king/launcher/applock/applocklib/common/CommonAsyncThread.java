/*
 * Provides shared background HandlerThreads, each created lazily, and a posting API that starts
 * the thread on first use. Each LazyValue builds its thread only when get is first called.
 * getDefault hands out the instance from namedFactory, and getSecondary the one from
 * secondaryNamedFactory. post and postDelayed lock the instance and call ensureStarted, which
 * starts the thread once and binds a Handler to its Looper, then queue the task. Every task
 * therefore runs on that one thread.
 */
package com.king.launcher.applock.applocklib.common;

import app.util.AppLog2;
import app.util.LazyValue;
import app.util.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommonAsyncThread extends HandlerThread {
    private static LazyValue<CommonAsyncThread> defaultFactory = new LazyValue<CommonAsyncThread>() {
        @Override
        protected CommonAsyncThread create() {
            return new CommonAsyncThread();
        }
    };
    /**
     * Supplies the instance returned by getDefault.
     */
    private static LazyValue<CommonAsyncThread> namedFactory = new LazyValue<CommonAsyncThread>() {
        @Override
        protected CommonAsyncThread create() {
            return new CommonAsyncThread(StringLookup.decode(""));
        }
    };
    private static LazyValue<CommonAsyncThread> secondaryNamedFactory = new LazyValue<CommonAsyncThread>() {
        @Override
        protected CommonAsyncThread create() {
            return new CommonAsyncThread(StringLookup.decode(""));
        }
    };
    private static LazyValue<CommonAsyncThread> tertiaryNamedFactory = new LazyValue<CommonAsyncThread>() {
        @Override
        protected CommonAsyncThread create() {
            return new CommonAsyncThread(StringLookup.decode(""));
        }
    };
    private Handler handler;
    /**
     * Prevents a second call to start, which Thread rejects with IllegalThreadStateException; the
     * flag is set only after start returns.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    public static CommonAsyncThread getDefault() {
        return namedFactory.get();
    }

    public static CommonAsyncThread getSecondary() {
        return secondaryNamedFactory.get();
    }

    public CommonAsyncThread() {
        // Priority 0 is Process.THREAD_PRIORITY_DEFAULT.
        super(StringLookup.decode(""), 0);
    }

    public CommonAsyncThread(String name) {
        super(name, 0);
    }

    /**
     * Synchronized on the instance like post and postDelayed, so two callers cannot both see a
     * null handler and start the thread twice.
     */
    private synchronized void ensureStarted() {
        // The handler is only set up when the header logging completed without error.
        init:
        {
            try {
                ArrayList<String> headerList = new ArrayList<>(3);
                headerList.add(StringLookup.decode(""));
                headerList.add(StringLookup.decode(""));
                headerList.add(StringLookup.decode(""));
                int headerSize = headerList.size();
                if (headerSize == 0) {
                    break init;
                }
                for (int i = 0; i < headerSize; i++) {
                    String headerInfo = headerList.get(i);
                    String headerKey = "" + headerInfo;
                    AppLog2.infoDefault(headerKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break init;
            }

            // The handler is created once; later calls skip this block and reuse it.
            if (handler == null) {
                try {
                    if (!started.get()) {
                        start();
                        started.set(true);
                    }
                } catch (Exception e) {
                }
                // getLooper waits until the started thread has prepared its Looper, so the handler
                // posts to this thread's queue.
                handler = new Handler(getLooper());
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }

    }

    public synchronized void post(Runnable task) {
        ensureStarted();
        handler.post(task);
    }

    public synchronized void postDelayed(Runnable task, long delay) {
        ensureStarted();
        // The delay is in milliseconds from now, as Handler.postDelayed defines it.
        handler.postDelayed(task, delay);
    }
}
