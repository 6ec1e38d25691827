package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.math.MathUtils;

public class CircularRevealHelper {
    interface RevealDelegate {
        void draw(Canvas canvas);

        boolean isOpaque();
    }

    // 2: the delegate draws the content, 1: drawing is clipped to a circular path,
    // 0: a circle is drawn with a shader over the view's drawing cache.
    public static int strategy = Build.VERSION.SDK_INT >= 21
            ? 2 : Build.VERSION.SDK_INT >= 18 ? 1 : 0;

    private Paint bitmapPaint;
    private Paint fillPaint;

    private View view;
    private RevealDelegate delegate;
    private CircularRevealWidget.RevealInfo revealInfo;
    private Path revealPath;

    private Drawable drawable;

    private boolean isBuildingCache;
    private boolean cacheReady;

    public void buildCache() {
        if (CircularRevealHelper.strategy == 0) {
            isBuildingCache = true;
            cacheReady = false;
            view.buildDrawingCache();
            Bitmap source = view.getDrawingCache();
            if (source == null && view.getWidth() != 0 && view.getHeight() != 0) {
                source = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(source);
                view.draw(canvas);
            }
            if (source != null) {
                bitmapPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            isBuildingCache = false;
            cacheReady = true;
        }
    }

    /**
     * Remove the drawing cache.
     */
    public void destroyCache() {
        if (CircularRevealHelper.strategy == 0) {
            cacheReady = false;
            view.destroyDrawingCache();
            bitmapPaint.setShader(null);
            view.invalidate();
        }
    }

    /**
     * Set the reveal circle info.
     *
     * @param revealInfo The reveal circle info to set.
     */
    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        if (revealInfo == null) {
            this.revealInfo = null;
        } else if (this.revealInfo == null) {
            this.revealInfo = new CircularRevealWidget.RevealInfo(revealInfo);
            if (MathUtils.geq(revealInfo.radius, computeMaxRadius(revealInfo), 0.0001f)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        } else {
            this.revealInfo.set(revealInfo);
            if (MathUtils.geq(revealInfo.radius, computeMaxRadius(revealInfo), 0.0001f)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }
        updatePath();
    }

    /**
     * Get the reveal circle info set to the view.
     *
     * @return The reveal circle info.
     */
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        if (revealInfo == null) {
            return null;
        }
        CircularRevealWidget.RevealInfo revealInfo = new CircularRevealWidget.RevealInfo(this.revealInfo);
        if (revealInfo.isInvalid()) {
            revealInfo.radius = computeMaxRadius(revealInfo);
        }
        return revealInfo;
    }

    /**
     * Set the color drawn over the content.
     *
     * @param color The color drawn over the content.
     */
    public void setColor(int color) {
        fillPaint.setColor(color);
        view.invalidate();
    }

    /**
     * Get the color drawn over the content.
     *
     * @return The color drawn over the content.
     */
    public int getColor() {
        return fillPaint.getColor();
    }

    /**
     * Get the drawable to show over the circle.
     *
     * @return The drawable to show over the circle.
     */
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Set the drawable to show over the circle.
     *
     * @param drawable The drawable to show over the circle.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        view.invalidate();
    }

    private void updatePath() {
        if (CircularRevealHelper.strategy == 1) {
            revealPath.rewind();
            if (revealInfo != null) {
                revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            }
        }
        view.invalidate();
    }

    private float computeMaxRadius(CircularRevealWidget.RevealInfo info) {
        return MathUtils.distanceToFurthestCorner(info.centerX, info.centerY, 0, 0, view.getWidth(), view.getHeight());
    }

    /**
     * Draws the content according to the current strategy and reveal state.
     *
     * @param canvas The canvas to draw on.
     */
    public void draw(Canvas canvas) {
        if (isRevealed()) {
            int saveCount;
            switch (CircularRevealHelper.strategy) {
                case 2:
                    delegate.draw(canvas);
                    if (hasVisibleStroke()) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), fillPaint);
                    }
                    break;
                case 1:
                    saveCount = canvas.save();
                    canvas.clipPath(revealPath);
                    delegate.draw(canvas);
                    if (hasVisibleStroke()) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), fillPaint);
                    }
                    canvas.restoreToCount(saveCount);
                    break;
                case 0:
                    canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, bitmapPaint);
                    if (hasVisibleStroke()) {
                        canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, fillPaint);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unsupported strategy " + CircularRevealHelper.strategy);
            }
        } else {
            delegate.draw(canvas);
            if (hasVisibleStroke()) {
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), fillPaint);
            }
        }
        drawOverlay(canvas);
    }

    private void drawOverlay(Canvas canvas) {
        if (hasOverlay()) {
            Rect bounds = drawable.getBounds();
            float translateX = revealInfo.centerX - (bounds.width() / 2f);
            float translateY = revealInfo.centerY - (bounds.height() / 2f);
            canvas.translate(translateX, translateY);
            drawable.draw(canvas);
            canvas.translate(-translateX, -translateY);
        }
    }

    /**
     * Whether the delegate is opaque and no reveal circle is being drawn.
     *
     * @return true if the delegate is opaque and no circle is drawn, false otherwise.
     */
    public boolean isRevealing() {
        return delegate.isOpaque() && !isRevealed();
    }

    private boolean isRevealed() {
        boolean completed = revealInfo == null || revealInfo.isInvalid();
        boolean ret = !completed;
        if (CircularRevealHelper.strategy == 0) {
            ret &= cacheReady;
        }
        return ret;
    }

    private boolean hasVisibleStroke() {
        return !isBuildingCache && Color.alpha(fillPaint.getColor()) != 0;
    }

    private boolean hasOverlay() {
        return !isBuildingCache && drawable != null && revealInfo != null;
    }
}
