/*
 * Turns one Intent carrying a serialized heap dump into an analysed, saved, uploaded and displayed
 * leak report. run reads the HeapDump from the LEAK_HEAPDUMP extra and continues only when both
 * the dump and its file are present. It then creates a SyAnalyzerListener and calls
 * startAnalyzerInternal. That method runs the analysis and saves a report tagged with the
 * LEAK_PROCESS extra. Only when saving returns info does it upload the report and start
 * DisplayLeakService with the result.
 */
package com.king.leakcanary.leakanalyzer;

import app.util.AppLog2;
import app.util.LeakReporter;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.king.leakcanary.view.DisplayLeakService;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.HeapDump;
import com.sys.launcher.app.BaseApplication;

import java.io.File;

public class AnalyzerTask {
    protected Intent mSourceIntent = null;
    protected SyAnalyzerListener mListener;
    protected Context mContext;

    /**
     * Intent extra keys shared with whoever builds the source Intent; this file reads only
     * LEAK_HEAPDUMP and LEAK_PROCESS.
     */
    public static final String LEAK_CLASS = StringLookup.decrypt("");
    public static final String LEAK_MEMSIZE = StringLookup.decrypt("");

    public static final String LEAK_PROCESS = StringLookup.decrypt("");
    public static final String LEAK_HEAPDUMP = StringLookup.decrypt("");
    public static final String LEAK_ANALYSISRESULT = StringLookup.decrypt("");




    /**
     * The context comes from the AnalyzerManager singleton at construction, so
     * AnalyzerManager.setContext must already have been called or mContext stays null.
     */
    public AnalyzerTask(Intent sourceIntent) {
        mContext = AnalyzerManager.getInst().getContext();
        mSourceIntent = sourceIntent;
    }

    public void run(){
        AppLog2.info(StringLookup.decrypt(""),StringLookup.decrypt(""));

        if (mSourceIntent != null){


            HeapDump mHeapDump = (HeapDump) mSourceIntent.getSerializableExtra(LEAK_HEAPDUMP);
            if (mHeapDump != null && mHeapDump.heapDumpFile != null){
                mListener = new SyAnalyzerListener();
                startAnalyzerInternal(mHeapDump, mSourceIntent);

            }
        }

        AppLog2.info(StringLookup.decrypt(""),StringLookup.decrypt("")
                + System.currentTimeMillis());
    }

    private void startAnalyzerInternal(HeapDump dump, Intent sourceIntent) {
        // String.valueOf of a long is never empty, so the whole condition is false and the else
        // branch always runs.
        if (TextUtils.isEmpty(StringLookup.decrypt("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        } else {
            // Catching Throwable lets a failing analysis or report step return normally, so
            // AnalyzerManager's loop still reaches its next task or its kill check.
            try{
                mListener.analyze(dump);
                // The report uses the result that analyze left in the listener, plus the process
                // name from the source Intent. A null info skips both the upload and the display.
                LeakReporter.ReportInfo info = LeakReporter.getInstance().saveReport(mContext,
                        dump,
                        mListener.getResult(),
                        sourceIntent.getStringExtra(LEAK_PROCESS));

                if (info != null) {
                    LeakReporter.getInstance().uploadReport(info);
                    AnalysisResult result = mListener.getResult();
                    DisplayLeakService.startLeakDisplay(mContext, dump, result);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        int i = 0;
        for (int round = 0; round <= 9; round++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
    }

    /**
     * Deletes the heap file returned by LeakCanaryHelper.getHeapFile, but only when storage is
     * writable; a failed delete is only logged. The guard on the next line is always false, as in
     * startAnalyzerInternal.
     */
    private void cleanup() {
        if (TextUtils.isEmpty(StringLookup.decrypt("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        } else {
            if (!LeakCanaryHelper.isLeakStorageWritable(mContext)) {
                android.util.Log.d(StringLookup.decrypt(""),StringLookup.decrypt(""));
            } else {
                File heapDumpFile = LeakCanaryHelper.getHeapFile(mContext);
                if (heapDumpFile.exists()) {
                    android.util.Log.d(StringLookup.decrypt(""), StringLookup.decrypt("") + heapDumpFile);
                    boolean didDeleteFileSucceed = heapDumpFile.delete();
                    if (!didDeleteFileSucceed) {
                        android.util.Log.d(StringLookup.decrypt(""),StringLookup.decrypt("") + heapDumpFile.getPath());
                    }
                }
            }
        }

        BaseApplication.getAppContext();
    }
}
