/*
 * A Paint subclass with three changes: its constructors can preset a PorterDuff transfer mode, its
 * alpha setter clamps to 0..255, and its text-locale setter ignores its argument.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public class CompatPaint extends Paint {
    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode porterDuffMode) {
        this.setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    public CompatPaint(int flags, PorterDuff.Mode porterDuffMode) {
        super(flags);
        this.setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    @Override
    public void setAlpha(int alpha) {
        // Below API 30 the alpha is written into the color's top byte directly. For example, color
        // 0x80FF0000 with alpha 300 keeps 0xFF0000, clamps 300 to 255, and becomes 0xFFFF0000.
        if (Build.VERSION.SDK_INT < 30) {
            // keep the RGB part and replace the alpha byte of the color
            int color = this.getColor();
            color &= 16777215;
            alpha = PathUtils.clamp(alpha, 0, 255);
            this.setColor(color | alpha << 24);
        } else {
            super.setAlpha(PathUtils.clamp(alpha, 0, 255));
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
