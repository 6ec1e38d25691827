package app.util;

/**
 * The sizes of the storage that holds a directory: the primary (internal) and the secondary (removable) one.
 */
public class StorageInfo {
    public long primary;
    public long secondary;
}
