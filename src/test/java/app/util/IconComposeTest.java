package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconComposeTest {

    @Test
    public void iconsAreFittedToTheIconSizeAsTheModeSays() {
        ImageUtils2.setSize(8);
        Bitmap icon = Bitmap.createBitmap(20, 12, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);

        Bitmap scaled = BitmapComposer.compose(icon, BitmapComposer.ScaleMode.QUALITY, RuntimeEnvironment.getApplication());
        assertEquals(8, scaled.getWidth());
        assertEquals(8, scaled.getHeight());

        Bitmap cropped = BitmapComposer.compose(icon, BitmapComposer.ScaleMode.CENTER_CROP, RuntimeEnvironment.getApplication());
        assertEquals(8, cropped.getWidth());
        assertEquals(Color.RED, cropped.getPixel(4, 4));
    }
}
