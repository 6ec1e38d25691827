package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperFileToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cropKeepsThePartTheGravityNames() {
        Bitmap source = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 100, 100, 200, paint);

        Bitmap bottom = ImageUtils.cropBitmapWithGravity(source, 50, 50, 0, Gravity.BOTTOM, Bitmap.Config.ARGB_8888, false);
        Bitmap top = ImageUtils.cropBitmapWithGravity(source, 50, 50, 0, Gravity.TOP, Bitmap.Config.ARGB_8888, false);

        assertEquals(50, bottom.getWidth());
        assertEquals(50, bottom.getHeight());
        assertEquals(Color.BLUE, bottom.getPixel(25, 25));
        assertEquals(Color.RED, top.getPixel(25, 25));
        assertFalse(source.isRecycled());
    }

    @Test
    public void packDecryptsWithItsKeyAndFailsWithAnother() throws Exception {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        byte[] packed = cipher.doFinal("theme pack".getBytes());

        File out = new File(folder.getRoot(), "pack.zip");
        assertTrue(CryptoUtils.decryptStream(new ByteArrayInputStream(packed), out.getPath(), key, iv));
        byte[] plain = new byte[(int) out.length()];
        try (FileInputStream in = new FileInputStream(out)) {
            assertEquals(plain.length, in.read(plain));
        }
        assertEquals("theme pack", new String(plain));

        assertFalse(CryptoUtils.decryptStream(new ByteArrayInputStream(packed), out.getPath(), "fedcba9876543210", iv));
        assertFalse(CryptoUtils.decryptStream(new ByteArrayInputStream(packed), out.getPath(), "", ""));
    }

    @Test
    public void digestOfAFileIsItsMd5() throws Exception {
        File file = folder.newFile("a.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes());
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileDigest.computeDigest(file));
        assertEquals(null, FileDigest.computeDigest(new File(folder.getRoot(), "missing")));
    }
}
