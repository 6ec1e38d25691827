/*
 * Builds directory paths under the app's external storage. It prefers the app-specific external
 * files directory and falls back to a path under the shared external storage root built with the
 * package name. getDir asks getStorageRoot for the root, appends the requested name between
 * decoded separators and creates the directories. Creation failures are ignored, so a returned
 * path may not exist.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.File;

public class StorageDirs {

    public static String getDir(String dirName) {
        String storageRoot;
        // The null check uses BaseApplication's context, but the root is computed from
        // AppContext2's context. A null or empty root gives a null result.
        if (BaseApplication.getAppContext() == null || TextUtils.isEmpty(storageRoot = getStorageRoot(AppContext2.getAppContext()))) {
            storageRoot = null;
        } else if (!TextUtils.isEmpty(dirName)) {
            try {
                storageRoot = storageRoot + StringDecoder.decode("") + dirName + StringDecoder.decode("");
                // mkdirs failures are not reported, and its result is ignored.
                new File(storageRoot).mkdirs();
            } catch (Exception e) {
            }
        }
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null && mContext.getPackageName() == null) {
            return null;
        }
        return storageRoot;
    }


    private static File getExternalDir(Context context) {
        // getExternalFilesDir exists from Froyo on. It can also return null when external storage
        // is unavailable, which sends the caller to the fallback.
        return (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) ? null : context.getExternalFilesDir(null);
    }

    private static String getStorageRoot(Context context) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        String path = null;
        // A null context gives a null root, which getDir turns into null.
        if (context != null) {
            File externalDir = getExternalDir(context);
            if (externalDir != null) {
                path = externalDir.getAbsolutePath();
            }
            try {
                if (TextUtils.isEmpty(path)) {
                    // The fallback builds a folder name from the package name under the shared
                    // external storage directory.
                    path = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("")).getAbsolutePath();
                }
                new File(path + StringDecoder.decode("")).mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return path;
    }
}
