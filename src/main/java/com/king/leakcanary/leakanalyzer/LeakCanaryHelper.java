/*
 * Decides where leak heap dumps are stored and whether that storage can be written. getHeapFile
 * appends HEAPDUMP_FILE to getDataDir. getDataDir prefers an app-specific external directory when
 * the external storage state matches an expected value. Otherwise it uses the parent of the
 * internal files directory, or DATA_DIR plus the package name when that is null. The external
 * directory is index 0 of getExternalFilesDirs, which lists app external file directories by a
 * method that depends on the API level. isLeakStorageWritable combines a runtime permission check
 * with a storage state test.
 */
package com.king.leakcanary.leakanalyzer;

import app.util.AppLog2;
import app.util.StringLookup;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class LeakCanaryHelper {
    public static final String DATA_DIR = StringLookup.decrypt("");

    private static final String HEAPDUMP_FILE = StringLookup.decrypt("");

    private static final String DIR_ANDROID = StringLookup.decrypt("");
    private static final String DIR_DATA = StringLookup.decrypt("");


    private static final String DIR_OBB = StringLookup.decrypt("");
    private static final String DIR_FILES = StringLookup.decrypt("");
    private static final String DIR_CACHE = StringLookup.decrypt("");




    public static File getHeapFile(Context context){
        final File dataDir = getDataDir(context);
        // Only builds the path and creates nothing, so callers must check exists() before use, as
        // AnalyzerTask.cleanup does.
        return new File(dataDir.toString(), HEAPDUMP_FILE);
    }

    public static boolean isLeakStorageWritable(Context context) {
        if (!hasStoragePermission(context)) {
            return false;
        }
        final String state = Environment.getExternalStorageState();
        // True only when the permission check passes and the current state string equals the
        // expected value; any other state gives false.
        return StringLookup.decrypt("").equals(state);
    }

    public static boolean hasStoragePermission(Context context) {
        int val = Build.VERSION.SDK_INT;


        // Below API 23 permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (val < 23) {// 6.0 才用动态权限
            return true;
        }

        final String permission = StringLookup.decrypt("");
        final int perm = context.checkSelfPermission(permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static void initLeakcanary(Application app) {

    }

    public static File getDataDir(Context app) {



        // The application context is only used to log the package name; every path below comes
        // from the app argument.
        Context context = BaseApplication.getAppContext();

        if (context != null){
            AppLog2.infoDefault(context.getPackageName());
        }


        File dataDir = app.getFilesDir();
        // If no external app directory is found, the public external storage root is used instead.
        if (Environment.getExternalStorageState().equals(StringLookup.decrypt(""))) {
            dataDir = getExternalDataDir(app);
            if (dataDir == null) {
                dataDir = Environment.getExternalStorageDirectory();
            }

        }
        else if (dataDir != null) {
            // The parent of filesDir is the app's private data directory, one level above files.
            dataDir = dataDir.getParentFile();
        } else {
            dataDir = new File(DATA_DIR + app.getPackageName() + File.separator);
        }


            AppLog2.verbose(StringLookup.decrypt(""),StringLookup.decrypt(""));



        return dataDir;
    }

    public static File getExternalDataDir(Context app) {

        String path = getExternalStorageDir(app);
        // An empty or null external path falls back to the internal data directory from getDir.
        return !TextUtils.isEmpty(path) ? new File(path) : getDir(app);

    }

    public static File getDir(Context app) {
        File dataDir;

        AppLog2.verbose(StringLookup.decrypt(""),StringLookup.decrypt(""));

        dataDir = app.getFilesDir();
        if (dataDir != null) {
            dataDir = dataDir.getParentFile();
        } else {
            dataDir = new File(DATA_DIR + app.getPackageName() + File.separator);
        }

            AppLog2.debug(StringLookup.decrypt(""),StringLookup.decrypt(""));

        return dataDir;
    }

    public static String getExternalStorageDir(Context ctx) {
        File file = getExternalStorageDir2(ctx);

        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Set on the first non-null directory, so mkdirs is attempted at most once per process, even
     * if the directory is removed later.
     */
    private static volatile boolean mInited = false;

    public static File getExternalStorageDir2(Context app) {
        File dstObbDir = null;
        File[] dirs = null;
        try {
            // These exceptions are swallowed and leave dirs null, so the method returns null
            // instead of throwing.
            dirs = getExternalFilesDirs(app, null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        do {
            // Only index 0 is used. On API 19 and later that entry is null when the primary volume
            // is unavailable, and secondary volumes are ignored.
            if (dirs != null && dirs.length > 0) {
                if (dirs[0] != null) {
                    dstObbDir = dirs[0];
                    break;
                }
            }
        } while (false);

        if (dstObbDir != null) {
            if (!mInited) {
                mInited = true;
                if (!dstObbDir.exists()) {

                    dstObbDir.mkdirs();
                }
            }
        }

            AppLog2.debug(StringLookup.decrypt(""),StringLookup.decrypt(""));


        return dstObbDir;
    }


    /**
     * Appends each segment to fileBase and skips null segments; a null fileBase makes the first
     * segment the root. For example, base with DIR_ANDROID, DIR_DATA, the package, DIR_FILES and a
     * null type gives base/DIR_ANDROID/DIR_DATA/package/DIR_FILES. It returns null when an
     * application context exists but reports no package name.
     */
    private static File buildPath(File fileBase, String... segments) {
        File cur = fileBase;
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            cur = null;
        } else {
            for (String next : segments) {
                if (cur == null) {
                    cur = new File(next);
                } else if (next != null) {
                    cur = new File(cur, next);
                }
            }
        }


        AppLog2.info(StringLookup.decrypt(""),StringLookup.decrypt("") + System.currentTimeMillis());


        return cur;
    }

    public static File[] getExternalFilesDirs(Context context, String type) {
        int i = 0;
        for (int round = 0; round <= 3; round++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }

        File[] result = null;

        // API 19 and later list one directory per storage volume, API 8 to 18 give only the
        // primary volume's directory, and older builds assemble the conventional path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = context.getExternalFilesDirs(type);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                result = new File[]{context.getExternalFilesDir(type)};
            } else {
                File obb = buildPath(Environment.getExternalStorageDirectory(),
                        DIR_ANDROID, DIR_DATA, context.getPackageName(),
                        DIR_FILES, type);
                result = new File[]{obb};
            }

        }

        Set<String> blacklist = new HashSet<>();


        blacklist.add(StringLookup.decrypt(""));
        blacklist.add(StringLookup.decrypt(""));
        blacklist.add(StringLookup.decrypt(""));
        if (blacklist.isEmpty()) {
            return null;
        }
        blacklist.add(StringLookup.decrypt(""));

        return result;
    }

    /**
     * Chooses the same directory as getDataDir, but returns null when BaseApplication has no
     * application context yet.
     */
    public static File getDataDir2(Context app) {
        File dataDir = null;
        final Context context = BaseApplication.getAppContext();
        if (context == null) {

        } else if (Environment.getExternalStorageState().equals(StringLookup.decrypt(""))) {
            dataDir = getExternalDataDir(app);
            if (dataDir == null) {
                dataDir = Environment.getExternalStorageDirectory();
            }

        } else {


            dataDir = app.getFilesDir();
            if (dataDir != null) {
                dataDir = dataDir.getParentFile();
            } else {
                dataDir = new File(DATA_DIR + app.getPackageName() + File.separator);
            }
        }

            AppLog2.error(StringLookup.decrypt(""),StringLookup.decrypt(""));



        return dataDir;
    }
}
