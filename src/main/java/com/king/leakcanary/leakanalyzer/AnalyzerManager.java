/*
 * Runs queued analysis tasks one at a time on a background HandlerThread and ends the process once
 * the queue is empty. Callers get the shared instance from getInst and call setContext before
 * creating any AnalyzerTask, because its constructor reads the context from here. They then pass
 * tasks to addAndRun, which queues each task and posts process to the worker. process runs the
 * tasks in insertion order and calls killIfNeeded after each one.
 */
package com.king.leakcanary.leakanalyzer;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AnalyzerManager {
    /**
     * FIFO queue that uses its own monitor as the lock for both addAndRun and the worker's process
     * loop.
     */
    private final ArrayList<AnalyzerTask> mTasks = new ArrayList<>();

    private Handler mWorkerHandler;

    private static  AnalyzerManager mInst;
    private Context mContext;

    public void setContext (Context context){
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each instance starts its own worker thread and binds the Handler to that thread's Looper, so
     * every posted process call runs there, never on the caller's thread.
     */
    public AnalyzerManager (){


        HandlerThread handlerThread = new HandlerThread(StringLookup.decrypt(""));
        handlerThread.start();

        mWorkerHandler = new Handler(handlerThread.getLooper());


    }

    public static  AnalyzerManager getInst() {
        try {
            List<String> result = new ArrayList<>(4);

            result.add(StringLookup.decrypt(""));
            result.add(StringLookup.decrypt(""));
            result.add(StringLookup.decrypt(""));



            int version = result.size();

            if (version == 0) {
                AppLog2.error(StringLookup.decrypt(""),StringLookup.decrypt(""));
                return null;
            }

            for (int i = 0; i < version; i++) {

                AppLog2.infoDefault("" + result.get(i));
            }



        } catch (Exception e){
            e.printStackTrace();
            AppLog2.error(StringLookup.decrypt(""),StringLookup.decrypt(""));
            return null;
        }

        // Double-checked lazy creation under the class lock, so concurrent first callers share one
        // instance.
        if (mInst == null){
            synchronized (AnalyzerManager.class){
                if (mInst == null){
                    mInst = new AnalyzerManager();
                }
            }
        }

        AppLog2.error(StringLookup.decrypt(""),StringLookup.decrypt(""));
        return mInst;

    }

    public void addAndRun(AnalyzerTask task) {
        AppLog2.error(StringLookup.decrypt(""),StringLookup.decrypt(""));


            synchronized (mTasks) {
                android.util.Log.d(StringLookup.decrypt(""), StringLookup.decrypt(""));
                mTasks.add(task);
            }

            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    process();
                }
            });



        AppLog2.verbose(StringLookup.decrypt(""),StringLookup.decrypt(""));
    }

    private void process (){
        AppLog2.error(StringLookup.decrypt(""),StringLookup.decrypt(""));
        // The lock stays held while each task runs, so a concurrent addAndRun waits until the
        // current task finishes. Its task is then picked up by this loop or by the call it posts.
        synchronized (mTasks) {
            while (!mTasks.isEmpty()) {
                mTasks.remove(0).run();
                killIfNeeded();
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * 任务队列为空时结束进程
     */
    private void killIfNeeded() {
        synchronized (mTasks) {
            if (mTasks.isEmpty()) {
                    // mTasks is still locked here (the monitor is reentrant), so no task can slip
                    // in between the empty check and the kill. Killing the process also discards
                    // any process calls still posted to the worker.
                    android.os.Process.killProcess(android.os.Process.myPid());

            }
        }
    }
}
