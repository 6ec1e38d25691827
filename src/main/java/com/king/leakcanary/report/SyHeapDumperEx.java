/*
 * Writes an hprof heap dump of the current process into a fixed directory and deletes it again,
 * serving as the heap dumper a RefWatcher calls. dumpHeap wraps dump() with a wall-clock timer,
 * and dump() checks storage access, creates the file named by getHeapDumpFile and fills it with
 * Debug.dumpHprofData, returning null on any failure. Both dump() and cleanup resolve the file
 * through getHeapDumpFile, whose name comes from the clock via getTime, so each call names the
 * file for the current second. Storage counts as writable only when the storage permission is held
 * and the external storage state matches.
 */
package com.king.leakcanary.report;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.squareup.leakcanary.CMHeapDumper;
import com.squareup.leakcanary.internal.FutureResult;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SyHeapDumperEx extends CMHeapDumper {
    /**
     * Milliseconds the last dumpHeap call took, set even when the dump failed and returned null;
     * zero until the first call.
     */
    private long mGenerateDumpTime;
    private Handler mainHandler;
    /**
     * Directory that holds the dump file; getHeapDumpFile joins it with the time-based name.
     */
    private String mDumpFilePath;
    private Toast       mToast;
    private Context     mContext;

    /**
     * Format pattern for the dump file name; String.format fills it with the value of getTime.
     */
    private static final String HEAPDUMP_FILE =StringDecoder.decode("");

    /**
     * The toast may be null, as the watcher passes it; it is forwarded to the base class and kept
     * locally, and the context is kept for the permission check.
     */
    public SyHeapDumperEx(Context context,
                                   String dumpFilePath,
                                   Toast toast) {
        super(context, dumpFilePath, toast);
        mToast = toast;
        mContext = context;
        mDumpFilePath = dumpFilePath;
    }

    /**
     * Returns the written file, or null when storage is not writable, the file already exists, or
     * creating or filling it throws.
     */
    protected File dump() {
        AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
        File dump = null;
        if (! isLeakStorageWritable()) {
            Log.d(StringDecoder.decode(""),
                  StringDecoder.decode(""));
        } else {
            File heapDumpFile = getHeapDumpFile();
            try {
                // createNewFile returns false when a file of that name already exists, for
                // instance after a second dump within the same second, so no dump is written and
                // null is returned.
                if (! heapDumpFile.createNewFile()) {
                    Log.d(StringDecoder.decode(""),
                          StringDecoder.decode(""));
                } else {
                    try {
                        // Blocks the calling thread until the whole heap has been written to the
                        // file.
                        Debug.dumpHprofData(heapDumpFile.getAbsolutePath());
                        dump = heapDumpFile;
                    } catch (Exception e) {
                        // cleanup(false) removes what was written on a separate thread, and the
                        // target name is recomputed from the clock at that moment.
                        cleanup(false);
                        Log.d(StringDecoder.decode(""),
                              StringDecoder.decode(""));
                    }
                }
            } catch (IOException e) {
                cleanup(false);
                Log.d(StringDecoder.decode(""),
                      StringDecoder.decode(""));
            }
        }

        List<String> temp = null;
        try {
            String key = StringDecoder.decode("");
            String key1 = StringDecoder.decode("");
            String key2 = StringDecoder.decode("");
            temp = new ArrayList<>(2);
            temp.add(key);
            temp.add(key1);
            temp.add(key2);
            int sb = temp.size();
            if (sb == 0) return null;
            for (int i = 0; i < sb; i++) {
                AppLog2.verbose("" + temp.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return dump;
    }


    @Override
    public File dumpHeap() {
        // Timing starts before the storage checks, so mGenerateDumpTime covers the checks and file
        // creation as well as the dump itself.
        long startTime = System.currentTimeMillis();
        File dump = dump();
        mGenerateDumpTime = System.currentTimeMillis()
                - startTime;
        return dump;
    }


    /**
     * When async is true the deletion runs on the calling thread; when false it runs on a newly
     * started thread, which is what the failure paths in dump() use.
     */
    @Override
    public void cleanup(boolean async) {
        AppLog2.debug(StringDecoder.decode(""),StringDecoder.decode(""));
        if (async) {
            clean();
        } else {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            clean();
                        }
                    }, StringDecoder.decode("")
            ).start();
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            if (packageName == null) {

            }
        }
    }

    /**
     * Deletes the file getHeapDumpFile names right now, but only if an application context exists,
     * storage is writable and the file exists; a failed delete is only logged.
     */
    private void clean() {
        //delete
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (!isLeakStorageWritable()) {
                Log.d(StringDecoder.decode(""),
                      StringDecoder.decode(""));
            } else {
                final File fileNeedClean = getHeapDumpFile();
                if (fileNeedClean.exists()) {
                    Log.d(StringDecoder.decode(""),
                          StringDecoder.decode("")
                                  + fileNeedClean);
                    if (!fileNeedClean.delete()) {
                        Log.d(StringDecoder.decode(""),
                              StringDecoder.decode("")
                                      + fileNeedClean.getPath());
                    }
                }
            }
        }

        String sbReverse = StringDecoder.decode("");
        int fixedLen = sbReverse.length();
        StringBuilder sb = new StringBuilder(
                new StringBuffer()
                        .append(sbReverse)
                        .append(StringDecoder.decode(""))
                        .toString()
        );
        for(int step = fixedLen - 1; step >= 0; step--) {
            sb.append(sbReverse.charAt(step));
        }

        sb.toString().isEmpty();
    }

    @Override
    public File getHeapDumpFile() {
        return new File(mDumpFilePath, String.format(HEAPDUMP_FILE,getTime()));
    }

    /**
     * Concatenates year, month (made 1-based by adding 1), day, 24-hour hour, minute and second
     * without zero padding, so lengths vary and values can collide: within the same year and time,
     * month 1 day 12 and month 11 day 2 both give the digits 112.
     */
    protected String getTime() {
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR)+"";
        String month = (calendar.get(Calendar.MONTH)+1)+"";
        String day = calendar.get(Calendar.DATE)+"";
        String hour = calendar.get(Calendar.HOUR_OF_DAY)+"";
        String minute = calendar.get(Calendar.MINUTE)+"";
        String second = calendar.get(Calendar.SECOND)+"";
        String time = year+month+day+hour+minute+second;

        List<String> temp = null;
        try {
            String key = StringDecoder.decode("");
            String key1 = StringDecoder.decode("");
            String key2 = StringDecoder.decode("");
            temp = new ArrayList<>(2);
            temp.add(key);
            temp.add(key1);
            temp.add(key2);
            int sb = temp.size();
            if (sb == 0) return null;
            for (int i = 0; i < sb; i++) {
                AppLog2.verbose("" + temp.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return time;
    }

    private void cancelToast(Toast toast) {
    }


    private void showToast(final FutureResult<Toast> waitingForToast) {

    }

    /**
     * Both the runtime permission and the external storage state must pass; the state is compared
     * with a constant string.
     */
    @Override
    public boolean isLeakStorageWritable() {
        if (!hasStoragePermission()) {
            return false;
        }
        String state = Environment.getExternalStorageState();
        return StringDecoder.decode("").equals(state);
    }

    private boolean hasStoragePermission() {
        // Before API 23 permissions are granted at install time, so there is no runtime check and
        // true is returned.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int result = mContext.checkSelfPermission(StringDecoder.decode(""));
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Reads the duration recorded by the most recent dumpHeap call.
     */
    public long getGenerateDumpTime(){
        return mGenerateDumpTime;
    }
}
