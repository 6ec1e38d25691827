package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.io.File;

/**
 * After an update from a version before 5.19: the cache files the old version left are deleted
 * (caches are made again on demand).
 */
public class LegacyCleanup {

    public static void execute() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            delete(context.getCacheDir());
        }
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }
}
