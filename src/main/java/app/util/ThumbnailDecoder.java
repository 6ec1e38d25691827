/*
 * Decodes images into bitmaps sized for a target box. decodeDefault passes the screen size and
 * ARGB_8888 to decodeScaled, which decodes from a DecodeSource and only computes a covering size.
 * decodeFile reads the whole file into memory, measures bounds, decodes with a power-of-two sample
 * size from calculateSampleSize, then shrinks an oversized result with ThumbnailUtils and trims
 * its sides to even numbers.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailDecoder {
    public static DecodeSource.DecodeResult decodeDefault(DecodeSource source) {
        int decodeWidth = DisplayUtil.getScreenWidthPx();
        int decodeHeight = DisplayUtil.getScreenHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        return decodeScaled(source, decodeWidth, decodeHeight, config);
    }

    /**
     * The bitmap is not resized; only its covering size is recorded. A null decode yields a result
     * with a null bitmap and no size.
     */
    public static DecodeSource.DecodeResult decodeScaled(DecodeSource source, int screenWidth, int screenHeight, Bitmap.Config config) {
        float ratioX;
        DecodeSource.DecodeResult decodeResult = new DecodeSource.DecodeResult();
        Bitmap decodedBitmap = source.decodeBitmap(config);
        decodeResult.setBitmap(decodedBitmap);
        if (decodedBitmap == null) {
            return decodeResult;
        }
        float width = decodedBitmap.getWidth();
        float height = decodedBitmap.getHeight();
        // The larger ratio makes both sides reach or exceed the screen: 1000×500 into 1080×1920
        // gives ratios 1.08 and 3.84, so the size becomes 3840×1920.
        if (screenWidth / width > screenHeight / height) {
            ratioX = screenWidth / width;
        } else {
            ratioX = screenHeight / height;
        }
        decodeResult.setSize(new float[]{width * ratioX, height * ratioX});
        return decodeResult;
    }

    /**
     * Width and height both 0 mean a full-size decode; otherwise the result fits within
     * width×height. Returns null for an empty or unreadable file or a failed decode.
     */
    public static Bitmap decodeFile(File file, int width, int height, Bitmap.Config config) {
        Bitmap decodedBitmap = null;
        byte[] fileBytes = readFileBytes(file);
        boolean hasBytes = fileBytes != null && fileBytes.length > 0;
        if (!hasBytes) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int bytesLength = fileBytes.length;
            if (width == 0 && height == 0) {
                if (config != null) {
                    options.inPreferredConfig = config;
                }
                decodedBitmap = BitmapFactory.decodeByteArray(fileBytes, 0, bytesLength, options);
            } else {
                // first determine bounds, then re-decode with sample size
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(fileBytes, 0, bytesLength, options);
                int outW = options.outWidth;
                int outH = options.outHeight;
                options.inJustDecodeBounds = false;
                if (config != null) {
                    options.inPreferredConfig = config;
                }
                options.inSampleSize = calculateSampleSize(outW, outH, width, height);
                decodedBitmap = BitmapFactory.decodeByteArray(fileBytes, 0, bytesLength, options);
                // The sample size keeps the decoded image at least as large as the request, so
                // this shrink step usually runs.
                if (decodedBitmap != null && (decodedBitmap.getWidth() > width || decodedBitmap.getHeight() > height)) {
                    int bitmapWidth = decodedBitmap.getWidth();
                    int bitmapHeight = decodedBitmap.getHeight();
                    float scaleFactor = 1.0f;
                    // Fits by height when the height overflows or the width already fits,
                    // otherwise by width: 2000×1500 into 1000×1000 scales by 1000/1500 to
                    // 1333×1000, then evens to 1332×1000.
                    if (bitmapHeight > height || bitmapWidth <= width) {
                        scaleFactor = height / (float) bitmapHeight;
                    } else {
                        scaleFactor = width / (float) bitmapWidth;
                    }
                    int scaledW = (int) (bitmapWidth * scaleFactor);
                    int scaledH = (int) (bitmapHeight * scaleFactor);
                    // Wide images: 4000×1000 into 1000×800 first becomes 3200×800; 3200 exceeds
                    // 1.5×1000, so it is rescaled by 1000/3200 to 1000×250.
                    if (scaledW > width * 1.5) {
                        scaleFactor = width / (float) scaledW;
                        scaledW = (int) (scaledW * scaleFactor);
                        scaledH = (int) (scaledH * scaleFactor);
                    }
                    int adjW = scaledW - scaledW % 2;
                    int adjH = scaledH - scaledH % 2;
                    Bitmap oldBitmap = decodedBitmap;
                    decodedBitmap = ThumbnailUtils.extractThumbnail(oldBitmap, adjW, adjH);
                    oldBitmap.recycle();
                } else if (decodedBitmap != null) {
                    // A bitmap that already fits is only trimmed to even sides, e.g. 999×600
                    // becomes 998×600.
                    if (decodedBitmap.getWidth() % 2 != 0 || decodedBitmap.getHeight() % 2 != 0) {
                        decodedBitmap = ThumbnailUtils.extractThumbnail(decodedBitmap, decodedBitmap.getWidth() - decodedBitmap.getWidth() % 2, decodedBitmap.getHeight() - decodedBitmap.getHeight() % 2);
                    }
                }
            }
            return decodedBitmap;
        }
    }

    /**
     * Any failure, including a file length whose int cast is negative, yields null; the stream is
     * closed in every case.
     */
    private static byte[] readFileBytes(File file) {
        BufferedInputStream stream = null;
        try {
            try {
                stream = new BufferedInputStream(new FileInputStream(file));
                return readFully(stream, (int) file.length());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (NegativeArraySizeException e) {
                e.printStackTrace();
                return null;
            } catch (Throwable e) {
                return null;
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] readFully(InputStream inputStream, int length) throws IOException {
        byte[] buffer = new byte[length];
        int totalRead = 0;
        // read may return fewer bytes than asked, so it loops until the buffer is full or the
        // stream ends.
        while (totalRead < length) {
            int bytesRead = inputStream.read(buffer, totalRead, length - totalRead);
            if (bytesRead == -1) {
                break;
            }
            totalRead += bytesRead;
        }
        // A short read, such as a file truncated after its length was taken, ends here and
        // readFileBytes turns it into null.
        if (totalRead != length) {
            throw new IOException("Expected " + length + " bytes, read " + totalRead + " bytes");
        }
        return buffer;
    }

    /**
     * Returns the largest power of two not above the smaller ratio, or 1: 4000×3000 to 1000×1000
     * gives ratios 4 and 3; 2 ≤ 3 but 4 > 3, so 2.
     */
    public static int calculateSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        double widthRatio = (double) outWidth / reqWidth;
        double heightRatio = (double) outHeight / reqHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        float sampleSize = 1.0f;
        while (true) {
            float nextSize = sampleSize * 2.0f;
            if (!(nextSize <= ratio)) {
                return (int) sampleSize;
            }
            sampleSize = nextSize;
        }
    }
}
