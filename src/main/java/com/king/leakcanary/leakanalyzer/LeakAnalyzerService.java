package com.king.leakcanary.leakanalyzer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the analysis of each heap dump that sy_performance_mem posts, one at a time, off the main thread.
 */
public class LeakAnalyzerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AnalyzerManager manager = AnalyzerManager.getInst();
        manager.setContext(getApplicationContext());
        manager.addAndRun(new AnalyzerTask(intent));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
