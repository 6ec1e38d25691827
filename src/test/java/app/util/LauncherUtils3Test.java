package app.util;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherUtils3Test {

    @Test
    public void watermarkLeavesASourceOfTheTargetWidthUsable() {
        int size = DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 85f);
        Bitmap source = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        LauncherUtils3.addWatermark(source, "new");
        assertFalse(source.isRecycled());
    }
}
