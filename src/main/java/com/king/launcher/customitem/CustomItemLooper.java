/*
 * Singleton that turns a set of system broadcasts into tick callbacks for registered listeners on
 * a looper from ThreadManager. init must run first, because it builds the intent filter, the
 * receiver and the handler that start, stop and dispatchTick use. start registers the receiver
 * only when coming from STOP, sets RUNNING and fires an immediate tick. pause keeps the receiver
 * registered but makes it drop broadcasts, and stop unregisters it and returns to STOP. Each tick
 * is posted as a message and delivered on the handler's thread to every listener while holding the
 * listener set's lock.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.LauncherCore;
import app.util.Logger7;
import app.util.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 全局事件订阅器,用于同步小部件刷新的一致
 */
public class CustomItemLooper {
    private static CustomItemLooper instance;
    private static final int EVENT_TICK = 0;
    private Handler handler;
    private IntentFilter intentFilter;
    /**
     * Guarded by synchronizing on the set itself in add, remove and dispatch, because delivery
     * runs on the handler thread.
     */
    private Set<TickListener> listeners = new HashSet<>();
    private static final String logTag=StringLookup.decode("");
    private TimeTickReceiver tickReceiver;
    /**
     * Only RUNNING lets broadcasts through; STOP also marks the receiver as unregistered, so start
     * knows to register it.
     */
    private int state = State.STOP;

    /** 为了控制事件分发 */
    public interface State {
        int STOP = 0;
        int RUNNING = 1;
        int PAUSE = 2;
    }

    private CustomItemLooper() {

    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized CustomItemLooper getInstance() {
        if (instance == null) {
            instance = new CustomItemLooper();
        }
        return instance;
    }

    /** 开始分发事件,停止状态下先注册广播接收器 */
    public void start() {
        // Registering only from STOP avoids a second registration when resuming from PAUSE.
        if (state == State.STOP) {
            LauncherCore.getInstance().getContext().registerReceiver(tickReceiver, this.intentFilter);
        }
        state = State.RUNNING;
        // Ticks at once so listeners refresh without waiting for a broadcast; handler must have
        // been set by init.
        dispatchTick();
    }

    /** 暂停分发事件 */
    public void pause() {
        state = State.PAUSE;
    }

    /** 注销广播接收器并停止 */
    public void stop() {
        ArrayList<String> l=new ArrayList<>(10);
        int c=0;
        while (c<10){
            if (c%2==0){
                l.add(new StringBuffer().append(StringLookup.decode("")).append(c).toString());
            }
            c+=1;
        }
        if (!l.isEmpty()){
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, for example on stop without start. The exception is caught and
                // logged, and state still becomes STOP.
                LauncherCore.getInstance().getContext().unregisterReceiver(tickReceiver);
            } catch (Exception e) {
                Logger7.debug(logTag,e.getLocalizedMessage());
            }
            state = State.STOP;
        }
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
    }

    /** 初始化广播过滤器、接收器和处理线程 */
    public void init() {
        // The handler == null check makes repeated init calls keep the first filter, receiver and
        // handler.
        if (BaseApplication.getAppContext() != null && this.handler == null) {
            this.intentFilter = new IntentFilter();
            this.intentFilter.addAction(StringLookup.decode(""));
            this.intentFilter.addAction(StringLookup.decode(""));
            this.intentFilter.addAction(StringLookup.decode(""));
            this.intentFilter.addAction(StringLookup.decode(""));
            this.tickReceiver = new TimeTickReceiver();
            this.handler = new TickHandler(ThreadManager.getHandler(8).getLooper());
        }
        int c=0;
        for (int pass = 0; pass <= 1; pass++) {
            if (c / 2 == 0) {
                c--;
            } else {
                c++;
            }
        }
    }

    public void addListener(TickListener tickListener) {
        synchronized (this.listeners) {
            this.listeners.add(tickListener);
        }
    }

    public void removeListener(TickListener tickListener) {
        synchronized (this.listeners) {
            this.listeners.remove(tickListener);
        }
    }

    public interface TickListener {
        void onTick();
    }

    public class TimeTickReceiver extends BroadcastReceiver {
        public TimeTickReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while paused or stopped.
            if (state != State.RUNNING) {
                return;
            }
            String action = intent.getAction();
            // Both action groups lead to the same dispatchTick; any other action is ignored.
            if (action.equals(StringLookup.decode(""))
                    || action.equals(StringLookup.decode("")
            )) {
                dispatchTick();
            } else
                if (
                    action.equals(StringLookup.decode("")) ||
                    action.equals(StringLookup.decode(""))
                    ) {
                dispatchTick();
            }
        }
    }

    class TickHandler extends Handler {
        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Holding the same lock as add and remove keeps other threads from changing the set
            // mid-loop. Listeners must not add or remove listeners from onTick, because this
            // thread already holds the lock and HashSet iteration would fail.
            synchronized (CustomItemLooper.this.listeners) {
                for (final TickListener tickListener : CustomItemLooper.this.listeners) {
                    tickListener.onTick();
                }
            }
        }
    }

    private void dispatchTick() {
        // The message is queued on the handler's looper, so onTick runs on that thread rather than
        // the caller's.
        handler.sendEmptyMessage(EVENT_TICK);
    }
}
