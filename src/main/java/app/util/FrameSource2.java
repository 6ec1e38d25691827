/*
 * Declares a frame source that is read as a raw ByteBuffer or a Bitmap snapshot, with its size,
 * rotation and texture id. PixelConverter copies pixels between arrays and a bitmap.
 */
package app.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameSource2 {
    void prepare();

    void start();

    ByteBuffer readBuffer();

    void clear();

    Bitmap snapshot();

    int getWidth();

    int getHeight();
    int getRotation();
    int getTextureId();
    public interface PixelConverter {
        Bitmap createBitmap(int width, int height, Bitmap.Config config);

        void setBitmap(Bitmap bitmap);

        void writeBytes(byte[] bytes);

        void writeInts(int[] pixels);

        byte[] readBytes(int index);

        int[] readInts(int index);


    }
}
