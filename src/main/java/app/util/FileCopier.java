package app.util;

import java.io.File;
import java.io.IOException;

/** Copies a file into the vault, keeping the time given as its modification time. */
public class FileCopier {
    public static boolean copy(File from, File to, String originalPath, long time) {
        try {
            VaultFiles.copyFile(from, to);
        } catch (IOException e) {
            AppLog2.error(originalPath, e.toString(), e);
            return false;
        }
        to.setLastModified(time);
        return to.length() == from.length();
    }
}
