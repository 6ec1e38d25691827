/*
 * Decodes images from byte arrays or file paths into Bitmaps while guarding against
 * OutOfMemoryError. The load overloads pick a mode: given a width and height they force a
 * down-sampled decode whose pixel budget is width times height. Without them they try a full-size
 * decode and fall back to a 1200 by 1200 budget only when memory runs out. decodeBytes and
 * decodeFile share one strategy: read only the bounds, turn them into a sample size through
 * computeSampleSize and computeRawSampleSize, then decode. On each further OutOfMemoryError they
 * raise the sample size by one, for at most two retries, and failures yield null rather than an
 * empty bitmap.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class BitmapLoader2 {
    private static final String DEFAULT_TAG = null;

    /**
     * 解码为指定大小的图片
     */
    public static Bitmap load(byte[] bytes, int width, int height) {
        // Decoding runs only if the block below finishes without throwing; a caught exception
        // leaves success false and the method returns null.
        boolean success = false;
        try {
            List<String> tags = new ArrayList<>(2);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            int len = tags.size();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    String s = tags.get(i);
                    AppLog2.infoDefault("" + s);
                }
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        if (success) {
            if (bytes != null) {
                // Passing true makes decodeBytes skip the full-size attempt and sample straight
                // down to a budget of width * height pixels.
                bitmap = decodeBytes(bytes, true, width, height);
            } else {
                bitmap = null;
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return bitmap;
    }

    /**
     * load an image and decode it, notice out of memory.
     * if load failed, the bitmap must be null, not empty
     *
     * @param bytes the image bytes
     * @return bitmap
     */
    public static Bitmap load(byte[] bytes) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        Bitmap bitmap = null;

        if (bytes != null) {
            // Passing false tries an unscaled decode first; the 1200 by 1200 budget, 1,440,000
            // pixels, only applies after an OutOfMemoryError.
            bitmap = decodeBytes(bytes, false, 1200, 1200);
        }

        String s = StringLookup.decode("");
        StringBuilder nameBuffer = new StringBuilder(s + StringLookup.decode(""));
        for (int i = s.length() - 1; i >= 0; i--) {
            nameBuffer.append(s.charAt(i));
        }

        return bitmap;
    }

    /**
     * load an image and decode it, notice out of memory.
     * if load failed, the bitmap must be null, not empty
     *
     * @param path the image's path
     * @return bitmap
     */
    public static Bitmap load(String path) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        Bitmap bitmap = null;

        if (path != null) {
            bitmap = decodeFile(path, false, 1200, 1200);
        }
        Context mContext = BaseApplication.getAppContext();
        // Without an application context any decoded bitmap is discarded, so this overload returns
        // null until the context exists.
        if (mContext == null) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * load an image and decode it, notice out of memory.
     * if load failed, the bitmap must be null, not empty
     *
     * @param path   the image's path
     * @param width  the max allow width
     * @param height the max allow height
     * @return bitmap
     */
    public static Bitmap load(String path, int width, int height) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        Bitmap bitmap = null;

        if (path != null) {
            // Forced sampling to width * height pixels; width and height should be positive and
            // their product must fit in an int.
            bitmap = decodeFile(path, true, width, height);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return bitmap;
    }

    /** The largest size an image is loaded at (AppIconLoader's extras may carry one). */
    public static class LoadOptions {
        /**
         * Maximum width in pixels; it is multiplied by height to form the pixel budget.
         */
        public int width;
        public int height;
    }

    /** As load(path, width, height) at the size of the options; as load(path) without options. */
    public static Bitmap load(String path, LoadOptions options) {
        return options == null ? load(path) : load(path, options.width, options.height);
    }

    /**
     * decoding the bytes to bitmap, notice out of memory.
     *
     * @param bytes         the data to decoding
     * @param fitSizeDevice force down-sampling to the given size
     * @param width         the max allowed width
     * @param height        the max allowed height
     * @return the decoded bitmap
     */
    public static Bitmap decodeBytes(byte[] bytes, boolean fitSizeDevice, int width,
                                     int height) {
        boolean ready = false;
        try {
            List<String> tags = new ArrayList<>(10);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            int len = tags.size();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    String s = tags.get(i);
                    AppLog2.infoDefault("" + s);
                }
                ready = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        // Null bytes skip decoding entirely and the method returns null.
        if (ready && bytes != null) {
            boolean decoded = false;
            // Without forced fitting a full-resolution decode is tried first; its OutOfMemoryError
            // is swallowed, so decoded stays false and the sampled path below runs.
            if (!fitSizeDevice) {
                try {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    decoded = true;
                } catch (OutOfMemoryError e) {
                    // fall back to a down-sampled decode
                }
            }
            if (!decoded) {
                BitmapFactory.Options outOpts = new BitmapFactory.Options();
                // Bounds-only pass: BitmapFactory fills outWidth and outHeight without allocating
                // pixels.
                outOpts.inJustDecodeBounds = true;
                try {
                    outOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, outOpts);
                    // An outWidth or outHeight of -1 means the bytes could not be read as an
                    // image, so the result is null.
                    if (outOpts.mCancel || outOpts.outWidth == -1 || outOpts.outHeight == -1) {
                        bitmap = null;
                    } else {
                        // Example: a 4000x3000 image with a 1200x1200 budget gives a raw factor of
                        // ceil(sqrt(12,000,000 / 1,440,000)) = 3, rounded up to 4, so the decode
                        // yields 1000x750.
                        int resultIn = computeSampleSize(outOpts, -1, width * height);
                        outOpts.inSampleSize = resultIn;
                        outOpts.inJustDecodeBounds = false;
                        // inScaled false keeps density scaling from resizing the sampled result.
                        outOpts.inScaled = false;
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, outOpts);
                    }
                } catch (OutOfMemoryError e4) {
                    try {
                        // Each retry raises the sample size by one, e.g. 4 to 5 and then 6, before
                        // giving up with null; inJustDecodeBounds is reset so the retry decodes
                        // pixels.
                        outOpts.inSampleSize += 1;
                        outOpts.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, outOpts);
                    } catch (OutOfMemoryError e5) {
                        try {
                            outOpts.inSampleSize += 1;
                            outOpts.inJustDecodeBounds = false;
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, outOpts);
                        } catch (OutOfMemoryError e6) {
                            // give up
                        }
                    }
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return bitmap;
    }

    /**
     * decoding the file to bitmap, notice out of memory.
     *
     * @param pathName      file's path name
     * @param fitSizeDevice force down-sampling to the given size
     * @param width         the max allowed width
     * @param height        the max allowed height
     * @return the decoded bitmap
     */
    public static Bitmap decodeFile(String pathName, boolean fitSizeDevice,
                                    int width, int height) {
        Bitmap bitmap = null;
        // Before Jelly Bean no file is decoded and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            bitmap = null;
        } else if (pathName != null && pathName.length() > 0) {
            boolean decoded = false;
            // This is the full-size attempt; on OutOfMemoryError a garbage collection is requested
            // before the sampled path runs.
            if (!fitSizeDevice) {
                try {
                    bitmap = decodeStream(pathName, null);
                    decoded = true;
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
            }
            if (!decoded) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;

                try {
                    option.inJustDecodeBounds = true;
                    // Reads only the image header to learn its dimensions, without allocating
                    // pixel memory.
                    BitmapFactory.decodeFile(pathName, option);
                    if (option.mCancel || option.outWidth == -1
                            || option.outHeight == -1) {
                        bitmap = null;
                    } else {
                        // Uses the same pixel-budget rounding as decodeBytes; see the worked
                        // example there.
                        option.inSampleSize = computeSampleSize(option, -1,
                                width * height);
                        option.inJustDecodeBounds = false;
                        option.inScaled = false;
                        // Decoding goes through decodeStream, so this path also returns null when
                        // the application context is missing.
                        bitmap = decodeStream(pathName, option);
                    }
                } catch (OutOfMemoryError e2) {
                    try {
                        // Each retry raises the sample size by one; after the second failure a
                        // collection is requested and the result is null.
                        option.inSampleSize += 1;
                        option.inJustDecodeBounds = false;
                        bitmap = decodeStream(pathName, option);
                    } catch (OutOfMemoryError e4) {
                        try {
                            option.inSampleSize += 1;
                            option.inJustDecodeBounds = false;
                            bitmap = decodeStream(pathName, option);
                        } catch (OutOfMemoryError e5) {
                            System.gc();
                            bitmap = null;
                        }
                    }
                }
            }
        } else {
            bitmap = null;
        }

        Set<String> fence = new HashSet<>(3);
        fence.add(StringLookup.decode(""));
        fence.add(StringLookup.decode(""));
        if (fence.isEmpty()) {
            return null;
        }
        fence.add(StringLookup.decode(""));

        return bitmap;
    }

    /**
     * decode the filepath to bitmap.
     *
     * @param filePath the bitmap's file path
     * @param option   BitmapFactory.Options
     * @return the decoded bitmap
     */
    static private Bitmap decodeStream(String filePath,
                                       BitmapFactory.Options option) {
        // Opens the file, decodes it through its file descriptor and closes the stream in finally,
        // whether decoding succeeds or fails.
        Context context = BaseApplication.getAppContext();

        Bitmap ret = null;
        // Without an application context no file is opened and the result is null.
        if (context != null) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(filePath);
                // A null option selects the plain overload and gives a full-size decode; otherwise
                // the given options control sampling.
                ret = option == null ? BitmapFactory
                        .decodeFileDescriptor(fileInputStream.getFD()) : BitmapFactory
                        .decodeFileDescriptor(fileInputStream.getFD(), null,
                                option);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            List<String> tags = new ArrayList<>(6);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            int len = tags.size();
            if (len == 0) {
                return null;
            }
            for (int i = 0; i < len; i++) {
                String s = tags.get(i);
                AppLog2.infoDefault("" + s);
            }
            return ret;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
    }

    /**
     * Turns the raw factor from computeRawSampleSize into the inSampleSize passed to
     * BitmapFactory. Up to 8 it is rounded up to a power of two, and above 8 up to a multiple of
     * 8: 3 becomes 4, 8 stays 8, 10 becomes 16. It returns 0 when no application context exists.
     */
    static private int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        Context context = BaseApplication.getAppContext();
        int ret = 0;
        if (context != null) {
            int initialSize = computeRawSampleSize(options, minSideLength,
                    maxNumOfPixels);
            if (initialSize <= 8) {
                // Find the next power of 2 that is not strictly less than
                // initialSize. In initialSize is 0, the returned size is
                // 1.
                ret = 1;
                while (ret < initialSize) {
                    ret <<= 1;
                }
            } else {
                // Integer division rounds up to a multiple of 8, e.g. (10 + 7) / 8 * 8 = 16.
                ret = (initialSize + 7) / 8 * 8;

            }
        }
        String s = StringLookup.decode("");
        StringBuilder nameBuffer = new StringBuilder(s + StringLookup.decode(""));
        for (int i = s.length() - 1; i >= 0; i--) {
            nameBuffer.append(s.charAt(i));
        }
        return ret;

    }

    /**
     * Computes the smallest integer factor by which both sides must shrink so the pixel count fits
     * maxNumOfPixels, capped by minSideLength when it is not -1; -1 disables either limit. The
     * callers here always pass -1 for minSideLength, so the upper bound is 128 and the result is
     * the lower bound.
     */
    static private int computeRawSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        Context context = BaseApplication.getAppContext();

        int ret = 1;
        String s = StringLookup.decode("");
        StringBuilder nameBuffer = new StringBuilder(s + StringLookup.decode(""));
        for (int i = s.length() - 1; i >= 0; i--) {
            nameBuffer.append(s.charAt(i));
        }
            double w = options.outWidth;
            double h = options.outHeight;

            // Example: 800x600 with a budget of 1,440,000 gives ceil(sqrt(0.33)) = 1, so images
            // already within budget are not sampled.
            int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                    .sqrt(w * h / maxNumOfPixels));
            // This is the largest factor that still keeps the shorter side at least minSideLength
            // pixels long.
            int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                    Math.floor(w / minSideLength), Math.floor(h
                            / minSideLength));

            // When the pixel budget demands more shrinking than the side limit allows, the pixel
            // budget wins.
            if (upperBound < lowerBound) {
                // return the larger one when there is no overlapping zone.
                ret = lowerBound;
            } else {
                if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                    ret = 1;

                } else if (minSideLength == -1) {
                    ret = lowerBound;

                } else {
                    ret = upperBound;

                }
            }


        // Returns 0 only when the context reports no package name.
        if (context != null && context.getPackageName() == null) {
            return 0;
        }
        return ret;
    }

}
