/*
 * Receives leak-detection callbacks and remembers the last leaking class name and size. It relays
 * heap dumps either to a registered analyzer on the main thread or, through postService, to
 * LeakAnalyzerService as an intent. leaked must run before postService or checkIfDumpHeapFile for
 * them to see current values; until then the name is null and the size zero. The dump decision
 * combines the exemption list with the analyzer's own answer.
 */
package com.king.leakcanary.report;

import app.util.AppLog2;
import app.util.ServiceStarter;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.king.leakcanary.leakanalyzer.LeakAnalyzerService;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.LeakCallback;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * Describe：报告和分析内存泄漏
 */

public class sy_performance_mem implements LeakCallback {
    /**
     * 表名
     */
    public static final String TABLE_NAME = StringDecoder.decode("");
    private Context mAppContext;
    /**
     * Bound to the main looper, so the analyzer callback in postCallback runs on the UI thread
     * whichever thread calls analyze.
     */
    private Handler mHandler;
    /**
     * For hprof file を落とした時に
     */
    private ISyHprofAnalyzer mICmHprofAnalyzer;
    /**
     * 泄漏类名称
     */
    private String mClassName;
    /**
     * 泄漏内存kb
     */
    private int mMemSize;

    /**
     * 更新对象 用于刷新振柱
     */
    private SyHeapDumperEx mHeapDumperEx;
    public sy_performance_mem(Context application) {
        this.mAppContext = application;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public String getLeakActivityName() {
        return mClassName;
    }

    @Override
    public void analyze(HeapDump heapDump) {
        Context appContext = BaseApplication.getAppContext();
        // Posts only for a non-null dump, and then only when there is no app context or the
        // context reports a package name; for example, a null context with a dump still posts.
        if ((appContext == null || appContext.getPackageName() != null) && heapDump != null) {
            postCallback(heapDump);
        }

        boolean a = TextUtils.isEmpty(StringDecoder.decode(""));
        boolean b = TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
        if (a && b) {
        }
    }

    public void postService(HeapDump heapDump) {
        int a = 0;
        for (int i = 0; i<8; i++)
            if(a/2 == 0)
                a--;
            else
                a++;
        // Extras carry the class name and size from the last leaked call plus the process name;
        // the dump travels as a Serializable in a separate bundle.
        Intent intent = new Intent(mAppContext, LeakAnalyzerService.class);
        intent.putExtra(StringDecoder.decode(""), mClassName);
        intent.putExtra(StringDecoder.decode(""), mMemSize);
        intent.putExtra(StringDecoder.decode(""), SyPerformanceReporter.getProcessName());
        Bundle ex_bundle = new Bundle();
        ex_bundle.putSerializable(StringDecoder.decode(""),heapDump);
        intent.putExtras(ex_bundle);
        // A failure to start the service is printed and swallowed, so the caller gets no signal.
        try {
            ServiceStarter.startService(mAppContext, intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void postCallback(final HeapDump heapDump) {
        Context appContext = BaseApplication.getAppContext();
        StringBuilder sbLog = new StringBuilder();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The analyzer is read when the runnable runs, not when it is posted; the dump
                // time falls back to 0 when no SyHeapDumperEx is set.
                if (mICmHprofAnalyzer != null) {
                    mICmHprofAnalyzer.onAnalyzer(heapDump, true, (mHeapDumperEx != null) ? mHeapDumperEx.getGenerateDumpTime() : 0);
                }
            }
        });

        AppLog2.verbose(StringDecoder.decode(""), sbLog.append(StringDecoder.decode("")).toString());


    }

    /**
     * Stores the size and class name of the detected leak.
     *
     * @param memsize   the leaked memory size
     * @param classname the name of the leaking class
     */
    @Override
    public void leaked(int memsize, String classname) {
        /**
         * 打印LeakCanary分析出的泄露的内存以及类名称
         */
        mClassName = classname;
        mMemSize = memsize;
    }

    /**
     * Logs the analyzed leak trace.
     *
     * @param newLeakTrace the current leak trace
     */
    @Override
    public void onTraceAnalyzed(String newLeakTrace) {
        //打印trace结果
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + newLeakTrace);
    }

    /**
     * Decides whether the heap should be dumped.
     *
     * @return false if dumping should be skipped.
     */
    @Override
    public boolean checkIfDumpHeapFile() {
        boolean isNeedDump;
        Context appContext = BaseApplication.getAppContext();
        // A missing app context or an exempt class skips the dump; a null class name counts as not
        // exempt, because isInWhiteList returns false for empty input.
        if (appContext == null || SyPerformanceWhiteList.isInWhiteList(mClassName)) {
            isNeedDump = false;
        } else {
            isNeedDump = true;
            if (mICmHprofAnalyzer != null) {
                // When an analyzer is registered, its answer replaces the default of true.
                isNeedDump = mICmHprofAnalyzer.checkIfDumpHeapFile(true);
            }
        }

        HashSet<String> setKeys = new HashSet<String>(4);
        setKeys.add(StringDecoder.decode(""));
        setKeys.add(StringDecoder.decode(""));
        // The set already holds two entries, so the method goes on to return isNeedDump.
        if (setKeys.isEmpty()) {
            return false;
        }
        setKeys.add(StringDecoder.decode(""));

        return isNeedDump;
    }

    public void setRealLeakCallback(ISyHprofAnalyzer callback) {
        mICmHprofAnalyzer = callback;
    }

    /**
     * 更新外部对象
     * @param heapDumperEx HeapDumperEx
     */
    public void setHeapDumperEx(SyHeapDumperEx heapDumperEx) {
        mHeapDumperEx = heapDumperEx;
    }
}
