package app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies a piece of loaded data in the image caches: equal keys name the same data, and
 * {@link #updateDiskCacheKey} feeds the bytes that name it on disk.
 */
public interface CacheKey {
    String STRING_CHARSET_NAME = "UTF-8";
    Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);

    void updateDiskCacheKey(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    /**
     * Names of keys whose data the disk cache keeps as objects whatever loader made them. The names the launcher
     * used are hidden with its other keys, so none stands here: the loaders' own key checks decide.
     */
    enum CacheKeyType {
    }
}
