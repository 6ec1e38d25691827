/*
 * Renders an image view with any chosen set of its four corners cut to a quarter-ellipse of
 * radiusX by radiusY. setCorners stores a bit mask and triggers a redraw. When any corner bit is
 * set, draw renders the whole view into an offscreen bitmap, erases the area outside each flagged
 * corner's arc with a DST_OUT paint, and copies the result onto the real canvas. With no bits set
 * it draws normally.
 */
package com.king.launcher.view.roundedimageview;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class CustomRoundView extends ImageView {

    // Bit flags: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right.
    private int cornerFlags = 0;
    /**
     * Both radii are 3 dp converted to pixels when the view is created, e.g. 6 px on a density-2
     * screen, and no setter changes them.
     */
    private int radiusX = DensityUtils.dpToPx(LauncherApplication.getInstance(), 3.0f);
    private int radiusY = DensityUtils.dpToPx(LauncherApplication.getInstance(), 3.0f);
    private Paint clearPaint;
    private Paint bitmapPaint;

    public CustomRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void initPaints() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels in proportion to the source alpha, so this opaque
        // paint fully clears whatever the path covers; only the color's alpha matters.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        // With no transfer mode, the finished bitmap is copied out with normal source-over
        // drawing.
        bitmapPaint.setXfermode(null);
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    public void draw(Canvas canvas) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // Overriding draw rather than onDraw means the background and foreground are cut too.
        // Erasing on a private bitmap confines DST_OUT to this view's own pixels and leaves the
        // corners transparent.
        if (hasClippedCorners()) {
            // Bitmap.createBitmap rejects a zero width or height, so the view must already have a
            // non-zero size whenever any corner flag is set.
            Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas offscreenCanvas = new Canvas(offscreenBitmap);
            super.draw(offscreenCanvas);
            if (isTopLeftRounded()) {
                drawTopLeftCorner(offscreenCanvas);
            }
            if (isTopRightRounded()) {
                drawTopRightCorner(offscreenCanvas);
            }
            if (isBottomLeftRounded()) {
                drawBottomLeftCorner(offscreenCanvas);
            }
            if (isBottomRightRounded()) {
                drawBottomRightCorner(offscreenCanvas);
            }
            canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
            // The offscreen bitmap is created and recycled on every draw, after its contents have
            // been copied.
            offscreenBitmap.recycle();
        } else {
            super.draw(canvas);
        }
        BaseApplication.getAppContext();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        try {
            ArrayList myList = new ArrayList(5);
            myList.add(StringLookup.decode(""));
            myList.add(StringLookup.decode(""));
            myList.add(StringLookup.decode(""));
            int size;
            int i;
            if ((size = myList.size()) == 0) {
                return;
            }
            for (i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(myList.get(i)).toString());
            }
        } catch (Exception exception2) {
            // An exception from the lookups or logging above returns here, leaving the top-left
            // corner uncut.
            exception2.printStackTrace();
            return;
        }
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        // The oval (0, 0, 2*radiusX, 2*radiusY) has its top point at (radiusX, 0). Starting there
        // at -90 degrees and sweeping -90 goes counter-clockwise to its left point (0, radiusY),
        // so the closed path is the sliver between the corner and the arc. With radius 6 the oval
        // spans 0 to 12.
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90.0f, -90.0f);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        {
            final String decode = StringLookup.decode("");
            final int length = decode.length();
            final StringBuilder sb = new StringBuilder(new StringBuffer().append(decode).append(StringLookup.decode("")).toString());
            for (int i = length - 1; i >= 0; i--) {
                sb.append(decode.charAt(i));
            }
                Path path = new Path();
                path.moveTo(0, getHeight() - radiusY);
                path.lineTo(0, getHeight());
                path.lineTo(radiusX, getHeight());
                // Mirrored shape: the arc starts at the oval's bottom point (radiusX, height) at
                // 90 degrees and sweeps to its left point at 180. This cut is made before the
                // logging block, so an exception there does not prevent it.
                path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2 + 0, getHeight()), 90.0f, 90.0f);
                path.close();
                canvas.drawPath(path, clearPaint);
            try {
                ArrayList myList = new ArrayList(9);
                myList.add(StringLookup.decode(""));
                myList.add(StringLookup.decode(""));
                myList.add(StringLookup.decode(""));
                int size;
                if ((size = myList.size()) == 0) {
                    return;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(myList.get(i2)).toString());
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
                return;
            }

        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        // Starts at the oval's right point (width, height - radiusY) at 0 degrees and sweeps
        // clockwise to its bottom point (width - radiusX, height), which is the path's starting
        // point.
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0.0f, 90.0f);
        path.close();
        canvas.drawPath(path, clearPaint);
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        // Starts at the oval's top point (width - radiusX, 0) and sweeps clockwise to its right
        // point (width, radiusY), which is the path's starting point.
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0), -90.0f, 90.0f);
        path.close();
        canvas.drawPath(path, clearPaint);
        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public boolean hasClippedCorners() {
        // Only the low four bits count; the mask here and the single-bit checks below ignore any
        // higher bits in cornerFlags.
        return (cornerFlags & 0xf) != 0;
    }

    public boolean isTopLeftRounded() {
        return (cornerFlags & 1) != 0;
    }

    public boolean isBottomLeftRounded() {
        return (cornerFlags & 4) != 0;
    }

    public boolean isTopRightRounded() {
        return (cornerFlags & 2) != 0;
    }

    public boolean isBottomRightRounded() {
        return (cornerFlags & 8) != 0;
    }

    /**
     * Replaces all flags at once. For example, setCorners(1 | 2), which is 3, rounds only the top
     * two corners, and 0 returns to plain drawing.
     */
    public void setCorners(int cornerFlags) {
        this.cornerFlags = cornerFlags;
        invalidate();
    }
}
