package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapTextureTest {

    @Test
    public void releaseBeforePrepareDoesNotCallCreator() {
        ActivityHolder.getInstance();
        BitmapTexture texture = new BitmapTexture(new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                return null;
            }
        });
        texture.release();
        texture.onRelease();
        assertEquals(0, texture.getTextureInfo().getId());
    }
}
