/*
 * Draws a filled circular bullet of configurable radius and color in a text span's leading margin,
 * shifted by leadingOffset, and reserves margin width for the bullet, indent and offset. On the
 * span's first line it swaps the paint's color and style, draws, then restores them, and every
 * drawing call also writes three decoded lines to the app log.
 */
package com.sys.launcher.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

import java.util.ArrayList;

public class ResizableBulletSpan extends BulletSpan {
    /**
     * Built once with the radius of the first span that draws on a hardware-accelerated canvas and
     * shared by every instance after that.
     */
    private static Path circlePath;

    private final boolean colored;
    private final int bulletColor;
    private final int indent;
    private int leadingOffset = 0;

    private int bulletRadius = 3;

    public ResizableBulletSpan(int bullet_radius, int leadingOffset, int indent, int color) {
        super();
        bulletRadius = bullet_radius;
        this.indent = indent;
        colored = true;
        bulletColor = color;
        this.leadingOffset = leadingOffset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.indent);
        dest.writeInt(this.colored ? 1 : 0);
        dest.writeInt(this.bulletColor);
    }

    /**
     * Width is the diameter plus indent plus offset: radius 3, indent 10 and offset 4 reserve 20.
     */
    @Override
    public int getLeadingMargin(boolean first) {
        return bulletRadius * 2 + indent + leadingOffset;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        if (Build.VERSION.SDK_INT >= 16) {
            Spanned spanned = (Spanned) text;
            int spanStart = spanned.getSpanStart(this);
            // Only the line where the span begins gets a bullet, so wrapped lines stay blank.
            if (spanStart == start) {
                Paint.Style style = p.getStyle();
                int oldcolor = 0;
                if (this.colored) {
                    oldcolor = p.getColor();
                    p.setColor(this.bulletColor);
                }

                p.setStyle(Paint.Style.FILL);
                if (c.isHardwareAccelerated()) {
                    if (circlePath == null) {
                        circlePath = new Path();
                        circlePath.addCircle(0.0F, 0.0F, (float) this.bulletRadius, Path.Direction.CW);
                    }

                    c.save();
                    // The centre sits radius plus offset to the right of x and halfway between top
                    // and bottom: x 0, radius 3 and offset 4 put it at 7.
                    c.translate((float) (x + this.bulletRadius + leadingOffset), (float) (top + bottom) / 2.0F);
                    c.drawPath(circlePath, p);
                    c.restore();
                } else {
                    c.drawCircle((float) (x + this.bulletRadius + leadingOffset), (float) (top + bottom) / 2.0F, (float) this.bulletRadius, p);
                }

                if (this.colored) {
                    p.setColor(oldcolor);
                }

                p.setStyle(style);
            }
        }

        // Runs outside the version check on every call; any Exception is printed and swallowed so
        // it does not propagate out of drawLeadingMargin.
        try {
            ArrayList logLines =
                    new ArrayList(3);
            logLines.add(StringDecoder.decode(""));
            logLines.add(StringDecoder.decode(""));
            logLines.add(StringDecoder.decode(""));

            int length;
            if ((length = logLines.size()) == 0) {
                return;
            }

            for (int i = 0; i < length; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(logLines.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
