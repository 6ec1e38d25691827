package app.util;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    // A picture in a local file (as every disk-cached image is decoded) comes back as a bitmap.
    @Test
    public void decodesALocalFilePicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DecodeRequest request = new DecodeRequest("photo", ImageUriUtils.ExifHelper.IMG_FILE.wrap(file.getAbsolutePath()),
                new ImageSize(40, 20), null, (uri, extra) -> new FileInputStream(file), DisplayOptions.createDefault());
        assertNotNull(new BitmapLoader(false).decode(request));
    }
}
