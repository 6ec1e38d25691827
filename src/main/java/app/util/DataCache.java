package app.util;

/** Where a piece of image data came from. */
public enum DataCache {
    /** Read from the device (a file, an asset, a content uri, or the model itself). */
    LOCAL,
    /** Read unchanged from the disk cache. */
    DATA_DISK_CACHE,
    /** Read, already decoded and transformed, from the disk cache. */
    RESOURCE_DISK_CACHE
}
