package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Small file and bitmap helpers: text files written or deleted, a resource bitmap in one colour. */
public final class BitmapLoader3 {
    private BitmapLoader3() {
    }

    /** Writes the value as the whole content of the file at path. */
    public static void storeValue(String value, String path) throws IOException {
        writeFile(value, path);
    }

    public static void writeFile(String content, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /** The drawable resource as a bitmap, painted in color when tint is set. */
    public static Bitmap loadBitmap(Context context, int resId, int color, boolean tint) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        if (source == null || !tint) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
