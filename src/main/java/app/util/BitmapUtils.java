/*
 * Static image helpers: they decode resource images into mutable ARGB_8888 bitmaps, read image
 * dimensions without decoding pixels, rasterize drawables, draw an icon centred on a background,
 * and turn touch positions into coordinates with the origin at the Dimens centre and y pointing
 * up. The methods share no state, and each can be called alone; toGlCoords only reads the centre
 * values from Dimens.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Passes straight to loadBitmapFromResources, so the result is a mutable ARGB_8888 copy, or
     * null when the resource can't be opened or decoded.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        Resources r = context.getResources();
        Bitmap bitmap = loadBitmapFromResources(r, resId);
        return bitmap;
    }

    public static BitmapFactory.Options getBitmapOptions(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // In this mode decodeStream only fills the out* size fields and allocates no pixels; its
        // null return is discarded on purpose. If opening or decoding throws, the exception is
        // swallowed and the options come back without those fields filled.
        opts.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            BitmapFactory.decodeStream(is, null, opts);
        } catch (Exception e) {
            // ignore
        } finally {
            // Closing in finally releases the raw resource stream even when decoding throws.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return opts;
    }

    public static Bitmap loadBitmapFromResources(Resources resources, int resource) {
        InputStream is = null;

        Bitmap temp = null;
        try {
            is = resources.openRawResource(resource);
            // decodeStream returns null for data it can't decode, and any exception, such as an
            // unknown resource id, is swallowed, leaving temp null.
            temp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            // ignore
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        if (temp == null) {
            return null;
        }

        // The copy is made mutable so it can back a Canvas, and it is forced to ARGB_8888 whatever
        // config was decoded. The decoded original is recycled at once, so only one copy's pixels
        // stay alive, and the caller owns the result.
        Bitmap bitmap = temp.copy(Bitmap.Config.ARGB_8888, true);
        temp.recycle();
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables that don't report OPAQUE get ARGB_8888 to keep alpha, and opaque ones get
        // 16-bit RGB_565. createBitmap throws when the intrinsic width or height is not positive,
        // as with the -1 of a drawable that has no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds set here stay on the caller's drawable after the method returns.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Splits the quad v1..v4 into triangles (v1,v3,v2) and (v1,v4,v3), which share the v1–v3
     * diagonal and are wound the same way. Casting to short wraps any index above 32767 to a
     * negative value.
     */
    public static void setFaceVertices(BaseView view, int v1, int v2, int v3, int v4) {
        view.faces().addTriangle((short) v1, (short) v3, (short) v2);
        view.faces().addTriangle((short) v1, (short) v4, (short) v3);
    }

    public static float[] eventToGlCoords(MotionEvent event) {
        return toGlCoords(event.getRawX(), event.getRawY());
    }

    /**
     * Subtracts the centre and negates y. With centre (540, 960), the raw point (600, 900) becomes
     * (60, 60). Raw event coordinates are screen-based, not relative to the view.
     */
    public static float[] toGlCoords(float x, float y) {
        return new float[]{x - Dimens.centerX, 0 - (y - Dimens.centerY)};
    }

    /**
     * A null context or an id of 0, which is never a valid resource id, gives null. Any other
     * unknown id makes getString throw.
     */
    public static String getStringOrNull(Context context, int id) {
        if (context == null) {
            return null;
        } else if (id == 0) {
            return null;
        }
        return context.getString(id);
    }

    /** The icon drawn centred over the background, as a new bitmap of the background's size. */
    public static Bitmap compose(Bitmap icon, Bitmap background, android.graphics.Paint paint) {
        // The offsets use float division, so a 40x30 icon on a 100x80 background lands at (30,
        // 25). A larger icon gets negative offsets and is clipped on every side.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        canvas.drawBitmap(background, 0, 0, paint);
        canvas.drawBitmap(icon, (background.getWidth() - icon.getWidth()) / 2f,
                (background.getHeight() - icon.getHeight()) / 2f, paint);
        return result;
    }
}
