package app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bitmap helpers of the wallpaper and theme screens: crop to a size, sample sizes, rotation of a picked image. */
public final class ImageUtils {

    private ImageUtils() {}

    /** Scales <b>source</b> to cover <b>width</b> x <b>height</b> and crops the middle. */
    public static Bitmap cropBitmap(Bitmap source, int width, int height) {
        return cropBitmapWithGravity(source, width, height, 0, Gravity.CENTER, Bitmap.Config.ARGB_8888, false);
    }

    /** As {@link #cropBitmap}; <b>recycle</b>: the source is recycled once cropped. */
    public static Bitmap cropBitmapRecycling(Bitmap source, int width, int height, boolean recycle) {
        return cropBitmapWithGravity(source, width, height, 0, Gravity.CENTER, Bitmap.Config.ARGB_8888, recycle);
    }

    /**
     * Rotates <b>source</b> by <b>rotation</b> degrees, scales it to cover <b>width</b> x <b>height</b> and keeps the
     * part that <b>gravity</b> names (CENTER, TOP, BOTTOM, LEFT, RIGHT); <b>recycle</b>: the source is recycled.
     */
    public static Bitmap cropBitmapWithGravity(Bitmap source, int width, int height, int rotation, int gravity,
            Bitmap.Config config, boolean recycle) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        boolean turned = (rotation / 90) % 2 != 0;
        int srcWidth = turned ? source.getHeight() : source.getWidth();
        int srcHeight = turned ? source.getWidth() : source.getHeight();
        float scale = Math.max((float) width / srcWidth, (float) height / srcHeight);
        float dx = (width - srcWidth * scale) / 2f;
        float dy = (height - srcHeight * scale) / 2f;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            dy = 0;
        } else if (vertical == Gravity.BOTTOM) {
            dy = height - srcHeight * scale;
        }
        if (horizontal == Gravity.LEFT) {
            dx = 0;
        } else if (horizontal == Gravity.RIGHT) {
            dx = width - srcWidth * scale;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, source.getWidth() / 2f, source.getHeight() / 2f);
        matrix.postTranslate((srcWidth - source.getWidth()) / 2f, (srcHeight - source.getHeight()) / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    /** The largest power of two that keeps the decoded image at least <b>reqWidth</b> x <b>reqHeight</b>. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** As {@link #calculateInSampleSize} for an image that is shown turned by <b>rotation</b> degrees. */
    public static int calculateSampleSizeRotated(BitmapFactory.Options options, int rotation, int reqWidth, int reqHeight) {
        if ((rotation / 90) % 2 != 0) {
            return calculateInSampleSize(options, reqHeight, reqWidth);
        }
        return calculateInSampleSize(options, reqWidth, reqHeight);
    }

    /** The rotation in degrees that the picture at <b>uri</b> is stored with (its EXIF orientation, else the media store's). */
    public static int getImageRotation(Context context, Uri uri) {
        if (uri == null) {
            return 0;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            try {
                int orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // not a media store picture: no rotation known
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /** Copies a content uri's data into the app's cache and returns the file's uri; other uris come back as they are. */
    public static Uri copyContentToFile(Context context, Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return uri;
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return uri;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return uri;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }
}
