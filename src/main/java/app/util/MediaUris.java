/*
 * Classifies content URIs with the media authority as video or image, depending on whether a path
 * segment equals video. It also flags small dimensions.
 */
package app.util;

import android.net.Uri;

public final class MediaUris {
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    private static boolean isVideoUri(Uri uri) {
        // Callers reach this only after isMediaUri has passed, so uri is non-null here.
        return uri.getPathSegments().contains("video");
    }

    public static boolean isVideoMedia(Uri uri) {
        return isMediaUri(uri) && isVideoUri(uri);
    }

    public static boolean isImageMedia(Uri uri) {
        // Any media URI without a video segment counts as an image.
        return isMediaUri(uri) && !isVideoUri(uri);
    }

    public static boolean isSmallSize(int width, int height) {
        // Both limits are inclusive: 512x384 is small, while 513x100 is not.
        return width <= 512 && height <= 384;
    }
}
