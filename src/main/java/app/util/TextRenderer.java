package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Draws a text into a bitmap (one line, or wrapped to a width) with its own paint; the last measured text's
 * size and the block's layout settings are kept for subclasses that draw it themselves.
 */
public class TextRenderer {
    private final TextPaint paint = new TextPaint();
    private boolean autoWrap;
    private int maxWidth;
    private int maxHeight;
    private int lineHeight;

    protected int textWidth;
    protected int textHeight;
    protected boolean hasWidthOverride;
    protected int widthOverride;
    protected int inset;
    protected int extraPadding;
    protected boolean centered = true;
    protected boolean verticalCenter;
    protected int textX;
    protected int textY;
    protected boolean drawBackground;
    protected int backgroundColor;
    protected float cornerRadius;

    public TextPaint getPaint() {
        return paint;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
    }

    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
    }

    public void setSubpixel(boolean subpixel) {
        paint.setSubpixelText(subpixel);
    }

    public void setItalic(boolean italic) {
        paint.setTextSkewX(italic ? -0.25f : 0f);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** A fixed width for the block (the text is cut or centred in it). */
    public void setWidth(int width) {
        widthOverride = width;
        hasWidthOverride = true;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setAutoWrap(boolean autoWrap) {
        this.autoWrap = autoWrap;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /** Measures the text: textWidth and textHeight. */
    public void setText(String text) {
        String s = text == null ? "" : text;
        textWidth = (int) Math.ceil(paint.measureText(s));
        Paint.FontMetrics fm = paint.getFontMetrics();
        textHeight = Math.max(lineHeight, (int) Math.ceil(fm.bottom - fm.top));
    }

    /** The text drawn into a new bitmap, wrapped to the largest width when auto wrap is on. */
    public Bitmap render(String text) {
        setText(text);
        int width = maxWidth > 0 ? (autoWrap ? maxWidth : Math.min(maxWidth, textWidth)) : textWidth;
        StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, Math.max(1, width),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        int height = layout.getHeight();
        if (maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }
}
