package app.util;

import java.io.File;

/** File time helper of {@link LockedFileStore}. */
public final class FileTimes {

    private FileTimes() {}

    /** When <b>file</b> was last written (ms), 0 if it does not exist. */
    public static long timestamp(File file) {
        return file.lastModified();
    }
}
