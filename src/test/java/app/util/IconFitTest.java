package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconFitTest {

    @Test
    public void bitmapsAreFittedToTheIconSize() {
        Context context = RuntimeEnvironment.getApplication();
        ImageUtils2.setSize(48);

        Bitmap large = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        large.setPixel(100, 50, Color.RED);
        Bitmap cropped = ImageUtils2.fitBitmap(large, context);
        assertEquals(48, cropped.getWidth());
        assertEquals(48, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(24, 24));

        Bitmap small = ImageUtils2.fitBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), context);
        assertEquals(48, small.getWidth());
        assertEquals(48, small.getHeight());
        assertEquals(48, ImageUtils2.createDrawable(large).getBounds().width());
    }
}
