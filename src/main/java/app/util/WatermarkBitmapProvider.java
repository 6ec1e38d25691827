/*
 * Supplies a texture bitmap with two centered text lines: the current year on top and the string
 * from registerTexture below it. The constructor installs WatermarkBitmapCreator, which calls
 * registerTexture every time it draws, so the lower line reflects the time at creation.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class WatermarkBitmapProvider extends BitmapTexture {
    public WatermarkBitmapProvider() {
        setCreator(new WatermarkBitmapCreator());
    }

    /**
     * Formats the current time with DateFormat, using a pattern taken from StringLookup. It
     * returns null below API level 16 (JELLY_BEAN) whatever was formatted.
     */
    public String registerTexture() {
        Set<String> value = new HashSet<>(7);
        value.add(StringLookup.decode(""));
        value.add(StringLookup.decode(""));
        String result;
        if (value.isEmpty()) {
            result = null;
        } else {
            value.add(StringLookup.decode(""));
            String logo = StringLookup.decode("");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            CharSequence text = DateFormat.format(logo, calendar);
            result = text.toString();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        } else {
            return result;
        }
    }

    class WatermarkBitmapCreator extends BitmapTexture.BitmapCreator {
        @Override
        public Bitmap create() {
            // scale 2 doubles a 256x128 layout: the bitmap is 512x256, the text size is 40, and
            // both lines are centered at x = 256, with baselines at y = 64 and y = 192.
            float scale = 2;
            String loop = String.valueOf(new GregorianCalendar().get(Calendar.YEAR));
            String bottom = registerTexture();
            int width = 256 << 1;
            int height =
                    128 << 1;
            int size =
                    20 << 1;
            //创建bitmap
            Bitmap bitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //创建一个画布，往bitmap上画
            Canvas canvas =
                    new Canvas(bitmap);
            Paint paint =
                    new Paint();
            //*** watermark top***
            paint.setTextSize(size);
            //消除锯齿
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStrokeWidth(0.5f * scale);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The shadow radius is 10 and its x and y offsets are 12 each after scaling.
            paint.setShadowLayer(5.0f * scale, 6.0f * scale, 6.0f * scale, 855638016);
            paint.setColor(ThemeConfig2.Palette.textColor);
            canvas.drawText(loop, 128.0f * scale, 32.0f * scale, paint);
            //*** watermark bottom ***
            paint.setColor(ThemeConfig2.Palette.textColor);
            canvas.drawText(bottom, 128.0f * scale, 96.0f * scale, paint);
            //返回bitmap
            return bitmap;
        }
    }
}
