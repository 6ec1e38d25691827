package app.util;

import java.io.File;
import java.io.IOException;

/** Moves a file: renames it, or copies it and deletes the source where a rename can't be done. */
public class FileMover {
    public static boolean moveFile(File from, File to) {
        if (from.renameTo(to)) {
            return true;
        }
        try {
            VaultFiles.copyFile(from, to);
        } catch (IOException e) {
            to.delete();
            return false;
        }
        return from.delete();
    }
}
