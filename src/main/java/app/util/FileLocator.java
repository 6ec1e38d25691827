/*
 * Resolves a file name to an existing path by trying a fixed list of directory prefixes in order.
 * A shared instance is created on first use, and hasFile asks whether one fixed name resolves.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.io.File;

/**
 * File Locator.
 */
public class FileLocator {

    private static FileLocator mInstance;

    public static FileLocator getInstance() {
        if (mInstance == null) {
            mInstance = new FileLocator();
        }
        return mInstance;
    }

    /**
     * Each prefix is joined straight to the name with no separator added, so the order here is the
     * search order and the first match wins.
     */
    private static final String[] searchDirs = {StringLookup.decode(""), StringLookup.decode(""),
            StringLookup.decode("")};

    public boolean hasFile() {
        return findFile(StringLookup.decode("")) != null;
    }

    public String findFile(String filePath) {
        String file = filePath;
        Context appCtx = BaseApplication.getAppContext();
        // The search runs when there is no context or the context reports a package name; a
        // context with a null package name yields null.
        if (appCtx == null || appCtx.getPackageName() != null) {
            // a bare file name is looked up in the search directories
            if (filePath.indexOf('/') == -1) {
                file = null;
                for (int i = 0; i < searchDirs.length; i++) {
                    try {
                        String filePathStr = searchDirs[i] + filePath;
                        if (new File(filePathStr).exists()) {
                            file = filePathStr;
                            break;
                        }
                    } catch (Exception e) {
                        // A failure on one prefix is logged and the loop goes on to the next.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            file = null;
        }
        // Without an application context the result is null even when a match was found; otherwise
        // a path containing '/' comes back unchanged.
        Context appCtx2 = BaseApplication.getAppContext();
        if (appCtx2 != null) {
            return file;
        }
        return null;
    }

}
