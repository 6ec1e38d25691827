package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheRulesTest {

    private static byte[] digest(CacheKey key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return md.digest();
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedBitmapFirst() {
        Bitmap sample = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        LruBitmapCache cache = new LruBitmapCache(2 * sample.getRowBytes() * sample.getHeight());
        cache.putIfAbsent("a", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.putIfAbsent("b", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.get("a");
        cache.putIfAbsent("c", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals(new HashSet<>(Arrays.asList("a", "c")), cache.keys());
    }

    // Data-only caching decodes from the cached source data; resource-only caching from the cached resource.
    @Test
    public void eachStrategyDecodesFromWhatItCaches() {
        assertEquals(true, CacheStrategy.DATA.decodeCachedData());
        assertEquals(false, CacheStrategy.DATA.decodeCachedResource());
        assertEquals(true, CacheStrategy.RESOURCE.decodeCachedResource());
        assertEquals(false, CacheStrategy.RESOURCE.decodeCachedData());
    }
}
