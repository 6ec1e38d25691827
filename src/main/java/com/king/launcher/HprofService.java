package com.king.launcher;

import android.app.IntentService;
import android.content.Intent;

import com.king.leakcanary.leakanalyzer.AnalyzerManager;
import com.king.leakcanary.leakanalyzer.AnalyzerTask;

/**
 * Heap dump service of one process: hands the heap dump each intent carries (AnalyzerTask's extras)
 * to the leak analyzer. The name given by the subclass names its worker thread.
 */
public abstract class HprofService extends IntentService {

    public HprofService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AnalyzerManager manager = AnalyzerManager.getInst();
        manager.setContext(getApplicationContext());
        manager.addAndRun(new AnalyzerTask(intent));
    }
}
