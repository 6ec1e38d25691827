package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public final class PrefixUtils {

    private final static String keySeparator = StringLookup.decode("Zw==");
    private final static String valueSeparator = StringLookup.decode("QA==");
    /**
     * Build a key which includes the given prefix and the image size.
     * @param url Key prefix
     * @param imageSize Image size
     * @return Combined key
     */
    public static String buildKey(String url, ImageSize imageSize) {
        return new StringBuilder(url)
                .append(keySeparator)
                .append(imageSize.getWidth())
                .append(valueSeparator)
                .append(imageSize.getHeight()).toString();
    }

    /**
     * Remove all items in the cache whose key starts with some prefix.
     * @param prefix Prefix to remove
     * @param bitmapCache Memory cache
     */
    public static void removeByPrefix(String prefix, BitmapCache bitmapCache) {
        List<String> removedKeys = new ArrayList<>();
        for (String key : bitmapCache.keys()) {
            if (key.startsWith(prefix)) {
                removedKeys.add(key);
            }
        }
        for (String key : removedKeys) {
            bitmapCache.remove(key);
        }
        BaseApplication.getAppContext();
    }
}
