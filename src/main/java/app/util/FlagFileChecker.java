/*
 * Checks once, when the shared instance is first requested, whether a fixed file path exists on
 * disk, and afterwards reports only that cached answer; any exception during the check counts as
 * absent.
 */
package app.util;

import java.io.File;

public class FlagFileChecker {

    private boolean fileExists = false;
    private static FlagFileChecker instance;

    private FlagFileChecker() {
        try {
            File flagFile = new File(StringLookup.decode(""));
            if (flagFile.exists()) {
                fileExists = true;
            }
        } catch (Exception e) {
            fileExists = false;
        }
    }

    /**
     * The instance is created on the first call only, so later changes to the file are never seen.
     */
    public static FlagFileChecker getInstance() {
        if (instance == null) {
            instance = new FlagFileChecker();
        }
        return instance;
    }

    public boolean isFileExists() {
        return fileExists;
    }
}
