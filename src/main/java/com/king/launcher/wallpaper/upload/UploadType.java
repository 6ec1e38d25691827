package com.king.launcher.wallpaper.upload;

/**
 * What a share of the theme store uploads: DIRECT posts the picture at once (no upload service); THEME and
 * WALLPAPER go through UploadWallpaperService, which builds the request of each part the type includes.
 * The ordinal travels in the service's intent.
 */
public enum UploadType {
    DIRECT(0), THEME(1), WALLPAPER(2);

    private final int parts;

    UploadType(int parts) {
        this.parts = parts;
    }

    /** Whether an upload of this type carries the part of the other type. */
    public boolean includes(UploadType other) {
        return other.parts != 0 && (parts & other.parts) == other.parts;
    }
}
