package app.util;

/**
 * Counts of the home screen's folders: how many category folders there are and how many apps they hold, reported
 * once a day when the folder layer is shown.
 */
public final class FolderStats {

    private static final FolderStats instance = new FolderStats();

    private int folderCount;
    private int entryCount;
    private boolean dirty;

    public static FolderStats getInstance() {
        return instance;
    }

    private FolderStats() {
    }

    public static void onFolderCountChanged(int folderCount, int entryCount) {
        synchronized (instance) {
            instance.folderCount = folderCount;
            instance.entryCount = entryCount;
            instance.dirty = true;
        }
    }

    /** Reports the counts when they changed since the last report. */
    public synchronized void flush() {
        if (dirty) {
            dirty = false;
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""),
                    String.valueOf(folderCount), StringDecoder.decode(""), String.valueOf(entryCount));
        }
    }
}
