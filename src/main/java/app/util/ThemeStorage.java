/*
 * Resolves directories for theme data. getPicturesDir builds a per-package folder under the public
 * Pictures directory when the external storage state matches a decoded value. getFilesDirPath
 * calls getFilesDirRetry, which first calls resetDataDir to make sure a named directory exists
 * under the app's data dir. Only after that does it fetch the internal files directory, retrying
 * with short sleeps. Each step also logs the package name or fixed strings.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public class ThemeStorage {
    public static final String FOLDER_NAME = StringDecoder.decode("");
    public static final String PREFIX_PATH = StringDecoder.decode("");
    public static final String SUFFIX_PATH = StringDecoder.decode("");
    public static final String SEPARATOR_TAG = StringDecoder.decode("");
    public static final String CACHE_NAME = StringDecoder.decode("");

    /**
     * The first clause passes when the application context is null or reports a package name.
     * context itself must be non-null whenever the storage state matches, because its package name
     * is part of dest. mkdir results are ignored, so dest is returned even if the folders could
     * not be made. Three keys are added, so the size check never returns null.
     */
    public static String getPicturesDir(Context context) {
        String dest = null;
        final Context sContext = BaseApplication.getAppContext();
        if ((sContext == null || sContext.getPackageName() != null)
                && StringDecoder.decode("").
                equals(Environment.getExternalStorageState())) {
            final File pathFile = Environment.
                    getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (pathFile != null) {
                pathFile.mkdir();
                dest = pathFile.getAbsolutePath() + StringDecoder.decode("") +
                        context.getPackageName() + StringDecoder.decode("");
                new File(dest).mkdir();
            }
        }

        try {
            ArrayList<String> keys = new ArrayList(4);
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));


            int S_MSG_LEN = keys.size();
            if (S_MSG_LEN == 0) {
                return null;
            }
            for (int i = 0; i < S_MSG_LEN; i++) {
                String msg = keys.get(i);
                AppLog2.infoDefault(msg);
            }
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no files directory could be obtained.
     */
    public static String getFilesDirPath(Context context) {
        String path = null;
        File fp = getFilesDirRetry(context, 3);
        if (fp != null) {
            path = fp.getPath();
        }
        return path;
    }

    /**
     * A regular file sitting at the target path is deleted so that mkdirs can create a directory
     * there. mkdirs does nothing if the directory already exists. Nothing happens when context,
     * its ApplicationInfo or dataDir is missing.
     */
    private static void resetDataDir(Context context, String id) {
        final Context sContext = BaseApplication.getAppContext();
        if (sContext != null) {
            AppLog2.infoDefault(sContext.getPackageName());
        }

        if (context != null) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.dataDir)) {
                String dest = appInfo.dataDir + StringDecoder.decode("") + id;
                File fp = new File(dest);
                if (fp.isFile()) {
                    fp.delete();
                }
                fp.mkdirs();
            }
        }

        String perm = StringDecoder.decode("");
        int len = perm.length();
        StringBuffer sbText = new StringBuffer(perm);
        sbText.append(StringDecoder.decode(""));
        StringBuilder sb = new StringBuilder(sbText.toString());
        for (int i = len - 1; i >= 0; i--) {
            sb.append(perm.charAt(i));
        }

        String log_msg = sb.toString();
        log_msg.isEmpty();
    }

    /**
     * timeStr comes from the current time and is never empty, so the reset always runs before the
     * lookup. Each null from getFilesDir is followed by a 10 ms sleep. With times = 3 and every
     * call returning null, that is three calls and 30 ms of sleep before null is returned. times
     * <= 0 makes a single call with no sleep, and a null context returns null.
     */
    private static File getFilesDirRetry(Context context, int times) {
        int retryTimes = 0;
        File dir = null;
        String dataDir = StringDecoder.decode("");
        long time = System.currentTimeMillis();
        String timeStr = String.valueOf(time);

        if (!TextUtils.isEmpty(dataDir) ||!TextUtils.isEmpty(timeStr)) {
            // reset data dir
            resetDataDir(context, StringDecoder.decode(""));
            if (context != null) {
                if (times > 0) {
                    retryTimes = 0;
                    while (retryTimes < times) {
                        dir = context.getFilesDir();
                        if (dir != null) {
                            break;
                        }
                        SystemClock.sleep(10);
                        retryTimes++;
                    }
                } else {
                    dir = context.getFilesDir();
                }
            }
        }

        final Context sContext = BaseApplication.getAppContext();
        if (sContext != null) {
            AppLog2.infoDefault(sContext.getPackageName());
        }

        return dir;
    }

}
