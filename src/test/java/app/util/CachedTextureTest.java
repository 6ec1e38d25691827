package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedTextureTest {

    @Test
    public void releaseAllThenReloadCountsTheTextureAgain() {
        ActivityHolder.getInstance();
        CachedTexture.initCache();
        BitmapTexture texture = new BitmapTexture();
        texture.getTexture().setSize(1024, 256);
        texture.onReset();
        assertEquals(1.0f, CachedTexture.getMemoryUsage(), 0.001f);

        CachedTexture.releaseAll();
        assertEquals(0.0f, CachedTexture.getMemoryUsage(), 0.001f);
        texture.onReset();
        assertEquals(1.0f, CachedTexture.getMemoryUsage(), 0.001f);
    }
}
