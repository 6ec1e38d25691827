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
    public void cacheKeysOfTheSameSourceAreEqualAndNameTheSameDiskEntry() throws Exception {
        HeaderUrl a = new HeaderUrl("http://img.example/a b.png");
        HeaderUrl b = new HeaderUrl("http://img.example/a b.png");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertArrayEquals(digest(a), digest(b));
        assertNotEquals(a, new HeaderUrl("http://img.example/c.png"));
        assertEquals("http://img.example/a%20b.png", a.toURL().toString());

        assertEquals(new ObjectKey("x"), new ObjectKey("x"));
        assertNotEquals(new ObjectKey("x"), new ObjectKey("y"));
        assertNotEquals(new ObjectKey(a.toString()), a);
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

    @Test
    public void loaderFactoriesBuildFromTheAppendedFactoriesOnly() {
        LoaderFactories factories = new LoaderFactories();
        try {
            factories.build(String.class, String.class);
            fail();
        } catch (IllegalStateException expected) {
        }
        factories.append(String.class, String.class, new ObjectModelLoader.Factory<String>());
        DataLoader.LoadData<String> data = factories.build(String.class, String.class).buildLoadData("m", 1, 1, new DecodeOptions());
        assertEquals(new ObjectKey("m"), data.sourceKey);
        final String[] got = new String[1];
        data.fetcher.loadWith(Priority.NORMAL, new DataRequest.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }

            @Override
            public void onError(Exception ex) {
            }
        });
        assertSame("m", got[0]);
    }
}
