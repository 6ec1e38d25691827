/*
 * Wraps a drawable and paints a soft rounded-rectangle shadow around it. The bounds are inset by
 * the maximum shadow size (1.5 times it vertically), and the wrapped drawable gets that inset
 * content area. Four gradient corners plus edge strips are painted outside it first. Size and
 * bounds changes only mark the bounds dirty; geometry and shaders are rebuilt at the next draw.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class RoundRectShadowDrawable extends DrawableWrapper {

    /**
     * (1 - cos 45°) * radius, about 0.29 * radius, is how far a corner arc's 45° point lies inside
     * the straight edges; padding adds it when corner padding is on.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));
    private int mColorStart;
    private int mColorEnd;
    private int mColorMid;
    float mShadowSizeX;
    private boolean mClampShadow;
    float mCornerRadius;
    Paint mCornerShadowPaint;
    Paint mEdgeShadowPaint;
    Path mCornerPath;
    float mShadowSpread;
    float mRawShadowSizeX;
    /**
     * Maximum shadow size. This value, not the current size, sets the padding and the content
     * inset, so content stays put when the shadow shrinks.
     */
    float mRawShadowSizeY;
    private boolean mDirtyBounds;
    private boolean mAddCornerPadding;
    RectF mContentBounds;
    private float mRotation;

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        mCornerShadowPaint.setAlpha(alpha);
        mEdgeShadowPaint.setAlpha(alpha);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // No super call and no work here: the next draw recomputes the content area and sets the
        // wrapped drawable's inset bounds.
        mDirtyBounds = true;
    }

    /**
     * Both sizes are rounded to even integers and the shadow is clamped to the maximum; if neither
     * stored value changes, nothing is invalidated. Example: (9.6, 8.2) rounds to 10 and 8, so the
     * shadow becomes 8 with a spread of round(12) = 12.
     */
    public void setShadowSize(float shadowSize, float maxShadowSize) {
        boolean change = true;
        if (shadowSize < 0 || maxShadowSize < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        shadowSize = roundToEven(shadowSize);
        maxShadowSize = roundToEven(maxShadowSize);
        if (shadowSize > maxShadowSize) {
            shadowSize = maxShadowSize;
            if (!this.mClampShadow) {
                this.mClampShadow = true;
            }
        }
        if (this.mShadowSizeX == shadowSize && this.mRawShadowSizeY == maxShadowSize) {
            change = false;
        }
        if (change) {
            mShadowSizeX = shadowSize;
            mRawShadowSizeY = maxShadowSize;
            mShadowSpread = (float) Math.round(mShadowSizeX * 1.5f);
            mRawShadowSizeX = maxShadowSize;
            mDirtyBounds = true;
            invalidateSelf();
        }
    }


    public void setShadowSize(float shadowSize) {
        // Keeps the current maximum; since it starts at 0, a size set before any maximum is
        // clamped to 0.
        setShadowSize(shadowSize, this.mRawShadowSizeY);
    }

    public float getShadowSizeX() {
        return this.mShadowSizeX;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Both sides use the maximum shadow size: max 8 and radius 10 with corner padding give
        // ceil(12 + 2.93) = 15 vertically and ceil(8 + 2.93) = 11 horizontally.
        int vOffset = (int) Math.ceil(computeVerticalPadding(this.mRawShadowSizeY, this.mCornerRadius, this.mAddCornerPadding));
        int hOffset = (int) Math.ceil(computeHorizontalPadding(this.mRawShadowSizeY, this.mCornerRadius, this.mAddCornerPadding));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    public static float computeVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((maxShadowSize * 1.5f) + ((1.0d - COS_45) * ((double) cornerRadius)));
        }
        return maxShadowSize * 1.5f;
    }

    public static float computeHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) ((double) maxShadowSize + ((1.0d - COS_45) * ((double) cornerRadius)));
        }
        return maxShadowSize;
    }

    private static int roundToEven(float v) {
        int r = Math.round(v);
        return r % 2 == 1 ? r - 1 : r;
    }

    @Override
    public void draw(Canvas canvas) {
        // Geometry is rebuilt lazily, once per bounds or size change, and the shadow is drawn
        // before super so the content paints on top.
        if (mDirtyBounds) {
            updateContentBounds(getBounds());
            mDirtyBounds = false;
        }
        drawShadow(canvas);
        super.draw(canvas);
    }

    public final void setRotation(float rotation) {
        if (this.mRotation != rotation) {
            this.mRotation = rotation;
            invalidateSelf();
        }
    }

    private void drawShadow(Canvas canvas) {
        int saved = canvas.save();
        canvas.rotate(this.mRotation, this.mContentBounds.centerX(), this.mContentBounds.centerY());
        float cornerShadowTop = -this.mCornerRadius - this.mShadowSpread;
        float shadowOffset = this.mCornerRadius;
        float xOffset = this.mContentBounds.width() - (2.0f * shadowOffset);
        float yOffset = this.mContentBounds.height() - (2.0f * shadowOffset);
        boolean drawHorizontalEdges = xOffset > 0.0f;
        boolean drawVerticalEdges = yOffset > 0.0f;
        float shadowSize = this.mShadowSizeX;
        // Per-corner squash factors: with radius 10 and size 8, x is 10 / 14 ≈ 0.71, top y is 10 /
        // 16 = 0.625 and bottom y is 10 / 10 = 1, so the band is thinnest at the top and fullest
        // at the bottom.
        float xScaleTopLeft = shadowOffset / (shadowSize - (0.5f * shadowSize) + shadowOffset);
        float yScaleTopLeft = shadowOffset / (shadowSize - (0.25f * shadowSize) + shadowOffset);
        float yScaleBottomRight = shadowOffset / (shadowSize - (shadowSize * 1.0f) + shadowOffset);
        // Each corner has its own save and restoreToCount, so its transforms don't carry into the
        // next; one top-left quarter path serves all four corners, rotated 0, 180, 270 and 90
        // degrees.
        int saved2 = canvas.save();
        canvas.translate(this.mContentBounds.left + shadowOffset, this.mContentBounds.top + shadowOffset);
        canvas.scale(xScaleTopLeft, yScaleTopLeft);
        canvas.drawPath(this.mCornerPath, this.mCornerShadowPaint);
        if (drawHorizontalEdges) {
            // Undoes the scale along the edge so the strip length is in unscaled pixels while its
            // thickness keeps the corner's squash; strips are skipped unless the content exceeds
            // two radii.
            canvas.scale(1.0f / xScaleTopLeft, 1.0f);
            canvas.drawRect(0.0f, cornerShadowTop, xOffset, -this.mCornerRadius, this.mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved2);
        int saved3 = canvas.save();
        canvas.translate(this.mContentBounds.right - shadowOffset, this.mContentBounds.bottom - shadowOffset);
        canvas.scale(xScaleTopLeft, yScaleBottomRight);
        canvas.rotate(180.0f);
        canvas.drawPath(this.mCornerPath, this.mCornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1.0f / xScaleTopLeft, 1.0f);
            canvas.drawRect(0.0f, cornerShadowTop, xOffset, (-this.mCornerRadius) + this.mShadowSpread, this.mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved3);
        int saved4 = canvas.save();
        canvas.translate(this.mContentBounds.left + shadowOffset, this.mContentBounds.bottom - shadowOffset);
        canvas.scale(xScaleTopLeft, yScaleBottomRight);
        canvas.rotate(270.0f);
        canvas.drawPath(this.mCornerPath, this.mCornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1.0f / yScaleBottomRight, 1.0f);
            canvas.drawRect(0.0f, cornerShadowTop, yOffset, -this.mCornerRadius, this.mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved4);
        int saved5 = canvas.save();
        canvas.translate(this.mContentBounds.right - shadowOffset, this.mContentBounds.top + shadowOffset);
        canvas.scale(xScaleTopLeft, yScaleTopLeft);
        canvas.rotate(90.0f);
        canvas.drawPath(this.mCornerPath, this.mCornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.scale(1.0f / yScaleTopLeft, 1.0f);
            canvas.drawRect(0.0f, cornerShadowTop, yOffset, -this.mCornerRadius, this.mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved5);
        canvas.restoreToCount(saved);
    }

    private void buildComponents() {
        float verticalOffset = this.mCornerRadius;
        // The inner square spans the corner radius and the outer square adds the spread; the path
        // is the quarter ring between them, centred on the origin, which drawShadow moves to each
        // corner.
        RectF innerBounds = new RectF(-verticalOffset, -verticalOffset, verticalOffset, verticalOffset);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-this.mShadowSpread, -this.mShadowSpread);
        Path path = this.mCornerPath;
        if (path == null) {
            this.mCornerPath = new Path();
        } else {
            path.reset();
        }
        this.mCornerPath.setFillType(Path.FillType.EVEN_ODD);
        this.mCornerPath.moveTo(-this.mCornerRadius, 0.0f);
        this.mCornerPath.rLineTo(-this.mShadowSpread, 0.0f);
        this.mCornerPath.arcTo(outerBounds, 180.0f, 90.0f, false);
        this.mCornerPath.arcTo(innerBounds, 270.0f, -90.0f, false);
        this.mCornerPath.close();
        float outerRadius = -outerBounds.top;
        // a radial gradient needs a positive radius
        if (outerRadius > 0.0f) {
            // The start colour sits at the inner radius and the middle colour halfway out: radius
            // 10 and spread 12 give an outer radius of 22 and stops of 0.45 and 0.73.
            float startRatio = this.mCornerRadius / outerRadius;
            float startRatio2 = startRatio + ((1.0f - startRatio) / 2.0f);
            this.mCornerShadowPaint.setShader(new RadialGradient(0.0f, 0.0f, outerRadius, new int[]{0, this.mColorStart, this.mColorMid, this.mColorEnd}, new float[]{0.0f, startRatio, startRatio2, 1.0f}, Shader.TileMode.CLAMP));
        }
        this.mEdgeShadowPaint.setShader(new LinearGradient(0.0f, innerBounds.top, 0.0f, outerBounds.top, new int[]{this.mColorStart, this.mColorMid, this.mColorEnd}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
        this.mEdgeShadowPaint.setAntiAlias(false);
    }

    private void updateContentBounds(Rect bounds) {
        float verticalOffset = this.mRawShadowSizeY * 1.5f;
        // Insets by the maximum shadow size horizontally and 1.5 times it vertically: bounds 0, 0,
        // 100, 100 with max 8 give content 8, 12, 92, 88.
        this.mContentBounds.set(((float) bounds.left) + this.mRawShadowSizeY, ((float) bounds.top) + verticalOffset, ((float) bounds.right) - this.mRawShadowSizeY, ((float) bounds.bottom) - verticalOffset);
        getWrappedDrawable().setBounds((int) this.mContentBounds.left, (int) this.mContentBounds.top, (int) this.mContentBounds.right, (int) this.mContentBounds.bottom);
        buildComponents();
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the shadow has partly transparent pixels.
        return -3;
    }

    protected RoundRectShadowDrawable() {
        super(null);
    }

}
