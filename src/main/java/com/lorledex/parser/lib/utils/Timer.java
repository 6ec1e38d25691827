/*
 * Runs a named script function repeatedly or once, driven by script calls through invoke. Starting
 * posts a runnable on ActivityHolder after delay; each time it fires, it hands the callback
 * runnable to the theme engine's event dispatcher under this timer's hash code and reposts itself
 * after period. The callback runnable calls into the script engine, removes itself from the
 * dispatcher and, for startOnce, cancels further posts. The inherited java.util.Timer scheduling
 * methods all throw, so invoke is the only way to run it.
 */
package com.lorledex.parser.lib.utils;

import app.util.ActivityHolder;
import app.util.AnimationCommand;
import app.util.ScriptEngineBridge;
import app.util.ThemeEngine;
import app.util.TypedValue2;
import app.util.XmlNode;

import android.text.TextUtils;

import java.util.Date;
import java.util.TimerTask;

final public class Timer extends java.util.Timer implements AnimationCommand {
    private boolean once;
    private String key;
    private ThemeEngine taskManager;
    private long delay;
    private long period;
    private int callbackId;
    private ScriptEngineBridge callback;
    private boolean running = false;

    /**
     * Each non-null callback gets a fresh engine id from createEngine; a null callback keeps the
     * old id.
     */
    public void setCallback(ScriptEngineBridge e) {
        callback = e;
        if (e != null) {
            callbackId = callback.createEngine();
        }
    }

    public void setTaskManager(ThemeEngine g) {
        taskManager = g;
    }

    private Runnable taskRunnable;
    private Runnable scheduledTask = null;

    private void scheduleTask(final String method) {
        taskRunnable = new Runnable() {
            @Override
            public void run() {
                // A timer built by fromAttributes has the node name as key, so the call goes
                // through executeFunction with that key; otherwise only the method name is passed.
                if (taskManager != null && callback != null) {
                    if (key == null) {
                        callback.executeByMethodName(callbackId, method);
                    } else {
                        callback.executeFunction(callbackId, key, method);
                    }
                    taskManager.getEventDispatcher().removeRunnable(Timer.this.hashCode());
                }
                if (once) {
                    cancelTask();
                }
            }
        };

        scheduledTask = new Runnable() {
            @Override
            public void run() {
                if (taskManager != null && taskRunnable != null) {
                    taskManager.getEventDispatcher().putRunnable(Timer.this.hashCode(), taskRunnable);
                }
                if (scheduledTask != null) {
                    // period is read at each repost, so setPeriod changes the interval of a
                    // running timer, while delay is used only at start.
                    ActivityHolder.getInstance().postDelayed(scheduledTask, period);
                }
            }
        };
        ActivityHolder.getInstance().postDelayed(scheduledTask, delay);
    }

    private void cancelTask() {
        if (scheduledTask != null) {
            ActivityHolder.getInstance().removeCallbacks(scheduledTask);
            scheduledTask = null;
        }
        // Calls the inherited purge directly because this class's own purge override throws.
        super.purge();
    }

    @Override
    public TypedValue2 invoke(String method, TypedValue2... args) {
        if ("unint".equals(method)) {
            cancelTask();
            setTaskManager(null);
            setCallback(null);
            taskRunnable = null;
            scheduledTask = null;
        } else if ("start".equals(method)) {
            // once is overwritten even when already running, so calling start or startOnce on a
            // running timer switches it between repeating and stopping after the next run.
            once = false;
            if (!running) {
                running = true;
                String m = null;
                // Without arguments the script function named task is scheduled.
                if (args == null) {
                    m = "task";
                } else {
                    m = args[0].stringValue;
                }
                scheduleTask(m);
            }
        } else if ("startOnce".equals(method)) {
            once = true;
            if (!running) {
                running = true;
                String m = null;
                if (args == null) {
                    m = "task";
                } else {
                    m = args[0].stringValue;
                }
                scheduleTask(m);
            }
        } else if ("stop".equals(method)) {
            if (running) {
                cancelTask();
                running = false;
            }
        } else if ("setDelay".equals(method)) {
            // The float argument is truncated toward zero, so 250.9 becomes 250.
            delay = (long) args[0].floatValue;
        } else if ("setPeriod".equals(method)) {
            period = (long) args[0].floatValue;
        }
        return null;
    }

    /**
     * Long.parseLong rejects decimals, so attribute values such as 1.5 throw
     * NumberFormatException.
     */
    public static Timer fromAttributes(Timer t,XmlNode node) {
        t.key = node.getName();

        String value = node.getAttributes().get("delay");
        if(!TextUtils.isEmpty(value)) {
            t.delay = Long.parseLong(value);
        }

        value = node.getAttributes().get("period");
        if(!TextUtils.isEmpty(value)) {
            t.period = Long.parseLong(value);
        }

        return t;
    }

    /**
     * Every inherited scheduling, cancel and purge entry point routes here.
     */
    private void throwUnsupported() {
        throw new RuntimeException(getClass().getName() + " not support this method");
    }

    @Override
    public void cancel() {
        throwUnsupported();
    }

    @Override
    public int purge() {
        throwUnsupported();
        return 0;
    }

    @Override
    public void schedule(TimerTask arg0, Date arg1) {
        throwUnsupported();
    }

    @Override
    public void schedule(TimerTask arg0, long arg1) {
        throwUnsupported();
    }

    @Override
    public void schedule(TimerTask arg0, long arg1, long arg2) {
        throwUnsupported();
    }

    @Override
    public void schedule(TimerTask arg0, Date arg1, long arg2) {
        throwUnsupported();
    }

    @Override
    public void scheduleAtFixedRate(TimerTask arg0, long arg1, long arg2) {
        throwUnsupported();
    }

    @Override
    public void scheduleAtFixedRate(TimerTask arg0, Date arg1, long arg2) {
        throwUnsupported();
    }

}
