/*
 * Turns what GL has drawn into Android Bitmaps. buildBitmapCache attaches a draw listener to the
 * view's DrawingTexture and forwards its start, update and end callbacks to the caller's listener.
 * Each update reads the drawn w×h region through readPixelsToBitmap, which turns the bottom-up
 * RGBA rows from glReadPixels into a top-down Bitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.sys.gl.view.GLView;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class BitmapCapture {

    // buildBitmapCache 方法也是使用 DrawingTexture 而不是直接调用 GLView.draw
    public static void buildBitmapCache(final GLView view, final GLView.OnBuildBitmapCacheListener listener) {
        final DrawingTexture drawingTexture = view.buildDrawingTexture();
        drawingTexture.draw(new DrawList.DrawListener() {
            @Override
            public void onStart(int w, int h) {
                listener.onBuildBitmapStart();
            }

            @Override
            public void onUpdate(int w, int h) {
                // This can be null when the pixel arrays cannot be allocated, and the null is
                // passed on to the listener unchanged.
                Bitmap bitmap = readPixelsToBitmap(0, 0, w, h, listener.getPreferredConfig());
                listener.onBuildBitmap(bitmap);
            }

            @Override
            public void onEnd(int w, int h) {
                // The texture is released before onBuildBitmapEnd, so it is already gone when the
                // end notice arrives.
                drawingTexture.release();
                listener.onBuildBitmapEnd();
            }
        });
        view.invalidateViewProperty();
    }

    /**
     * glReadPixels reads from the GL context current on the calling thread, so this only captures
     * a frame when called from drawing code such as onUpdate above.
     */
    public static Bitmap readPixelsToBitmap(int x, int y, int w, int h, Bitmap.Config config) {
        int size = w * h;

        try {
            IntBuffer intBuf = IntBuffer.allocate(size);
            ((Buffer) intBuf).position(0);
            GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, intBuf);
            int bitmapSource[] = new int[size];
            intBuf.get(bitmapSource);

            // Flip the rows vertically and swap the red and blue channels
            int readH = (int) Math.ceil(h / 2.0F);
            // Rows are swapped in pairs from both ends. With h=4, readH=2 swaps rows 0↔3 and 1↔2.
            // With h=5, readH=3, and row 2 maps onto itself, so it only has its channels swapped.
            for (int i = 0; i < readH; i++) {
                for (int j = 0; j < w; j++) {
                    int offsetSrc = i * w + j;
                    int texturePixel = bitmapSource[offsetSrc];
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    int offsetDest = (h - i - 1) * w + j;
                    int destPixel = bitmapSource[offsetDest];
                    // Both pixels are converted before either is stored, so no temporary row is
                    // needed.
                    bitmapSource[offsetSrc] = (destPixel & 0xff00ff00)
                            | ((destPixel << 16) & 0x00ff0000)
                            | ((destPixel >> 16) & 0xff);
                    bitmapSource[offsetDest] = pixel;
                }
            }
            return Bitmap.createBitmap(bitmapSource, w, h, config);
        } catch (OutOfMemoryError oome) {
            return null;
        }
    }
}
