/*
 * Ties the heap dumper, a leak callback helper and a RefWatcher together as a process-wide
 * singleton that watches destroyed activities for leaks. The instance is built lazily on the first
 * getInstance call and reads the static application context, so setAppContext must run before that
 * or a null context is passed along. After watchActivities registers the lifecycle callbacks, each
 * destroyed activity goes to the RefWatcher under its simple class name. collectDump and
 * postAnalyzerService let callers trigger a dump or hand a HeapDump to the helper directly.
 */
package com.king.leakcanary.report;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.king.leakcanary.leakanalyzer.LeakCanaryHelper;
import com.squareup.leakcanary.AndroidDebuggerControl;
import com.squareup.leakcanary.AndroidExcludedRefs;
import com.squareup.leakcanary.AndroidWatchExecutor;
import com.squareup.leakcanary.ExcludedRefs;
import com.squareup.leakcanary.GcTrigger;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.LeakCallback;
import com.squareup.leakcanary.RefWatcher;

import java.io.File;

public class SyMemoryLeakWatcher {
    private final static String TAG = StringDecoder.decode("");
    private SyHeapDumperEx mCMHeapDumper;
    private static Context mAppContext;
    /**
     * Set once the external files directory has been checked and created, so mkdirs runs at most
     * once per process.
     */
    private static volatile boolean msCheckedExternalStorageDirectoryExist = false;
    private sy_performance_mem mHelper = null;
    private RefWatcher refWatcher;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialized, which the JVM
     * makes thread safe without explicit locking.
     */
    static class LazyHolder {
        static final SyMemoryLeakWatcher INSTANCE = new SyMemoryLeakWatcher();

        private LazyHolder() {
        }
    }

    /**
     * Order matters: androidWatcher assigns mCMHeapDumper as a side effect, and only then is the
     * dumper handed to the helper; swapping the last two lines would pass null.
     */
    public SyMemoryLeakWatcher(){
        mHelper = new sy_performance_mem(mAppContext);
        refWatcher = androidWatcher(mAppContext, mHelper, AndroidExcludedRefs.createAppDefaults().build());
        mHelper.setHeapDumperEx(mCMHeapDumper);
    }

    /**
     * Stores the application context rather than the given one, so an activity passed here is not
     * retained.
     */
    public static void setAppContext(Context context){
        mAppContext = context.getApplicationContext();
    }

    public static SyMemoryLeakWatcher getInstance(){
        return LazyHolder.INSTANCE;
    }

    protected RefWatcher androidWatcher(Context context, LeakCallback helper, ExcludedRefs excludedRefs) {
        AndroidDebuggerControl debuggerControl = new AndroidDebuggerControl();
        AndroidWatchExecutor watchExecutor = new AndroidWatchExecutor(5000);
        // The dump directory comes from LeakCanaryHelper.getDataDir2 and no toast is supplied.
        mCMHeapDumper = new SyHeapDumperEx(context, LeakCanaryHelper.getDataDir2(context).toString(), null);
        //如果之前有hprof文件还存在先删除它
        mCMHeapDumper.cleanup(true);

        return new RefWatcher(watchExecutor, debuggerControl, GcTrigger.DEFAULT, mCMHeapDumper, helper, excludedRefs);
    }

    public static String getExternalStorageDir(Context context) {
        File tFile = getExternalStorageDir2(context);
        if (tFile != null)
            return tFile.getAbsolutePath();
        return null;
    }

    /**
     * Takes the first entry of the external files directories, tolerating the three caught
     * exceptions and a null first entry; below Jelly Bean it returns null even though the
     * directory may already have been created.
     */
    public static File getExternalStorageDir2(Context context) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        File[] fms = null;
        File f = null;
        try{
            fms = LeakCanaryHelper.getExternalFilesDirs(context,null);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        if ((fms != null) && (fms.length > 0) && (fms[0] != null)) {
            f = fms[0];
        }
        if (f != null) {
            // The flag is set before checking, so even if mkdirs fails it is not tried again.
            if (!msCheckedExternalStorageDirectoryExist) {
                msCheckedExternalStorageDirectoryExist = true;
                if (!f.exists()) {
                    f.mkdirs();
                }
            }

        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
            return null;
        }else {
            return f;
        }
    }

    public void onActivityDestroyed(Activity activity, String tag){
        refWatcher.watch(activity, tag);
    }

    public void watchActivities(Application application ) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void setRealLeakCallback(ISyHprofAnalyzer analyzer){
        mHelper.setRealLeakCallback(analyzer);
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override public void onActivityStarted(Activity activity) {
        }

        @Override public void onActivityResumed(Activity activity) {
        }
        @Override public void onActivityPaused(Activity activity) {
        }

        @Override public void onActivityStopped(Activity activity) {
        }

        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override public void onActivityDestroyed(Activity activity) {
            String activityName = activity.getClass().getSimpleName();
            // Goes through the singleton rather than the enclosing instance; the tag is the simple
            // class name, so all instances of one activity class share a tag.
            SyMemoryLeakWatcher.getInstance().onActivityDestroyed(activity, activityName);

        }
    };

    public void stopWatchingActivities(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    /**
     * Returns null if no dumper exists; otherwise dumps synchronously on the calling thread and
     * records the dump duration.
     */
    public File collectDump() {

        if (mCMHeapDumper == null) {
            return null;
        }
        return mCMHeapDumper.dumpHeap();

    }


    /**
     * Does nothing when no helper exists.
     */
    public void postAnalyzerService(HeapDump head){
        if (mHelper == null){
            return;
        }
        mHelper.postService(head);
    }
}
