/*
 * Makes thumbnail bytes for an image file and reads an integer EXIF attribute from it.
 * createThumbnail first returns the thumbnail embedded in the file's EXIF data as is. When there
 * is none, it decodes the file downsampled by calculateInSampleSize, scales and centre-crops it to
 * a box that keeps the image's aspect ratio within the requested size, and compresses that as JPEG
 * at the given quality. Read, decode and memory failures are printed and give a null result.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailHelper {

    public static final String TAG = ThumbnailHelper.class.getSimpleName();

    /**
     * Returns the attribute's value, or -1 when the tag is missing or the file cannot be read. It
     * returns 0 instead only when an application context exists but reports a null package name.
     */
    public static int getExifRotation(String path) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        int attributeInt;
        try {
            // ExifInterface throws IOException on unreadable files, and -1 is the default when the
            // tag is absent.
            attributeInt = new ExifInterface(path).getAttributeInt(StringDecoder.decode(""), -1);
        } catch (IOException io) {
            attributeInt = -1;
            io.printStackTrace();
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return 0;
        }
        return attributeInt;
    }

    public static byte[] createThumbnail(String filePath, int width, int height, int quality) {
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder stringBuilder = new StringBuilder(new StringBuffer().append(text).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            stringBuilder.append(text.charAt(i));
        }
        byte[] decode = null;
            try {
                // getThumbnail gives the embedded EXIF thumbnail bytes, or null when the file has
                // none.
                byte[] thumbnail = new ExifInterface(filePath).getThumbnail();
                if (thumbnail != null) {
                    BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
                    decode = thumbnail;
                } else {
                    decode = thumbnail;
                }
            } catch (IOException io) {
                io.printStackTrace();
                decode = null;
            }
            // No embedded EXIF thumbnail: decode and scale the image itself
            if (decode == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass fills outWidth and outHeight without allocating pixels, so the
                // sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = calculateInSampleSize(options, width, height);
                // Must be cleared before the second decode, or no bitmap would be returned.
                options.inJustDecodeBounds = false;

                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap thumbnail;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    // decodeFile returns null for unreadable data; the NullPointerException that
                    // follows is caught below and leaves the result null.
                    if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                        decode = null;
                    } else {
                        // Example: a 200x200 request on an 800x400 bitmap gives ratios 0.25 and
                        // 0.5; since 0.25 is not greater, height becomes (int)(400*0.25)=100, so
                        // the 200x100 box matches the bitmap's shape.
                        float width2 = (((float) width) * 1.0f) / ((float) bitmap.getWidth());
                        float height2 = (((float) height) * 1.0f) / ((float) bitmap.getHeight());
                        if (width2 > height2) {
                            width = (int) (((float) bitmap.getWidth()) * height2);
                        } else {
                            height = (int) (((float) bitmap.getHeight()) * width2);
                        }
                        // extractThumbnail scales and centre-crops to exactly width by height;
                        // with the adjusted box, little or nothing is cropped.
                        thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);


                        // quality goes straight to compress, which expects a value from 0 to 100.
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);

                        decode = byteArrayOutputStream.toByteArray();
                    }
                } catch (NoSuchMethodError e) {
                    decode = null;
                } catch (Exception e2) {

                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {

                    e3.printStackTrace();
                }
            }
        String sb = "";

        try {
            // Holds three decoded strings that are each logged through AppLog2 before returning
            // the bytes from whichever path produced them.
            List arrayList = new ArrayList(2);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            int i;
            if (size == 0) {
                return null;
            }
            for (i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append(sb).append(arrayList.get(i)).toString());
            }
            return decode;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the largest power of two that keeps both halved source dimensions above the request,
     * so the decoded image is never smaller than requested on either axis. It returns 0 when there
     * is no application context, and BitmapFactory treats any value of 1 or less as 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        if (BaseApplication.getAppContext() == null) {
            inSampleSize = 0;
        } else {
            inSampleSize = 1;
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // No downsampling when the image already fits within the request on both axes.
            if (outHeight > reqHeight || outWidth > reqWidth) {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;
                // Example: a 4000x3000 source with a 200x200 request gives halves of 2000 and
                // 1500. The size goes to 2 (1000, 750), then 4 (500, 375), then 8 (250, 187). It
                // stops there because 187 is not above 200, so the decode is 500x375.
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return inSampleSize;
    }
}
