/*
 * A BitmapTexture whose creator draws a 512x256 ARGB bitmap of text in theme colours. The top row
 * shows prefix, name and tag, each centred at its own x. A lower row shows the description,
 * shortened to fit. Each top-row string is drawn as a fixed replacement when it equals a fixed
 * string, otherwise with a fixed suffix appended. The constructor stores the four strings and
 * installs the creator.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashSet;

public class TextBitmapTask extends BitmapTexture
{
    private String description;
    private String name;
    private String prefix;
    private String tag;

    public TextBitmapTask(String name, String tag, String prefix, String desciption)
    {
        this.name = name;
        this.tag = tag;
        this.prefix = prefix;
        this.description = desciption;
        // create calls equals or length on all four strings, so none may be null.
        setCreator(new BitmapCreator());
    }

    class BitmapCreator extends BitmapTexture.BitmapCreator {

        @Override
        public Bitmap create() {
            Paint paint = new Paint();
            paint.setTextSize(72F);
            paint.setColor(ThemeConfig2.theme.primaryColor);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStrokeWidth(0.5F);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Shadow of blur 10 offset 12,12 right and down, in black at alpha 0x33 of 0xFF, about
            // 20 percent.
            paint.setShadowLayer(10F, 12F, 12F, 0x33000000);
            Bitmap bitmap = Bitmap.createBitmap(512, 256, android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            String s;
            if (prefix.equals(StringDecoder.decode("")))
            {
                s = StringDecoder.decode("");
            } else {
                s = (new StringBuilder(String.valueOf(prefix))).append(StringDecoder.decode("")).toString();
            }
            // With CENTER alignment, x is the text's midpoint: the prefix is centred at 100 on
            // baseline 64, at size 72.
            canvas.drawText(s, 100F, 64F, paint);
            paint.setTextSize(40F);
            // Size 40, centred at 256, the bitmap's middle, on baseline 192, kept under 500 of the
            // 512 pixels.
            canvas.drawText(fitText(description, paint, 500), 256F, 192F, paint);
            String s1;
            if (name.equals(StringDecoder.decode("")))
            {
                s1 = StringDecoder.decode("");
            } else
            {
                s1 = (new StringBuilder(String.valueOf(name))).append(StringDecoder.decode("")).toString();
            }
            // Size 52 is set once here, so the tag drawn below uses it too.
            paint.setTextSize(52F);
            paint.setColor(ThemeConfig2.theme.accentColor);
            canvas.drawText(s1, 266F, 64F, paint);
            String s2;
            if (tag.equals(StringDecoder.decode("")))
            {
                s2 = StringDecoder.decode("");
            } else
            {
                s2 = (new StringBuilder(String.valueOf(tag))).append(StringDecoder.decode("")).toString();
            }
            paint.setColor(ThemeConfig2.theme.secondaryColor);
            canvas.drawText(s2, 416F, 64F, paint);
            return bitmap;
        }
    }

    // Shortens the text one character at a time until it fits the given width.
    private String fitText(String s, Paint paint, float f)
    {
        HashSet hashset = new HashSet(5);
        hashset.add(StringDecoder.decode(""));
        hashset.add(StringDecoder.decode(""));
        if (hashset.isEmpty()) {
            s = null;
        } else {
            hashset.add(StringDecoder.decode(""));
            int flag = 0;
            int j;
            do {
                // An empty string, or one trimmed down to empty, ends the loop with no suffix
                // added.
                j = s.length();
                if (j <= 0) {
                    break;
                }
                // Trims one character per pass while the width is at least f. Once it fits, the
                // suffix is added only if something was cut: with f=500, "abcdef" at 520 px and
                // "abcde" at 490 px gives "abcde" plus the suffix.
                if ((double)paint.measureText(s) < (double)Float.parseFloat(String.valueOf(f))) {
                    if (flag != 0) {
                        s = (new StringBuilder()).append(s).append(StringDecoder.decode("")).toString();
                    }
                    break;
                }
                s = s.substring(0, s.length() - 1);
                flag = 1;
            } while (true);
        }
        int counter = 0;
        int j = 0;
        do
        {
            // Passes 0 to 9 change only counter and j, then s is returned.
            if (j > 9) {
                return s;
            }
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
            j++;
        } while (true);
    }
}
