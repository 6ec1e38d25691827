/*
 * A BaseJob subclass whose constructor passes 0x3FF to its superclass.
 */
package app.util;

public final class WallpaperFlags extends BaseJob {
    public static final String defaultKey = StringDecoder.decode("");

    public WallpaperFlags() {
        super(0x3FF);
    }
}
