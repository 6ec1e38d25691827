/*
 * Builds and maintains the background of a Material-style button. loadFromAttributes reads insets,
 * corner radius, stroke and colors, then installs either a RippleDrawable stack (Lollipop and
 * later) or a tinted LayerDrawable stack (older). The setters keep the cached shapes in step with
 * new values, rebuilding or invalidating as each platform path needs. drawStroke paints an outline
 * with strokePaint on a canvas; the legacy stack has no stroke layer of its own, while the ripple
 * stack includes strokeShape. Until loadFromAttributes has built the shapes, most setters find
 * nothing to update and just record the value.
 */
package app.util;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;

class MaterialButtonHelper {
    /**
     * Picks the ripple or the legacy background path once for the whole process.
     */
    private static final boolean isLollipopOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /**
     * Tintable wrapper of defaultShape; it is set only on the legacy path.
     */
    private Drawable wrappedBackground;
    /**
     * Wrapper of pressedShape, tinted with rippleColor and layered above the base on the legacy
     * path.
     */
    private Drawable wrappedPressedBackground;
    private ColorStateList backgroundTint;
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList strokeColor;
    private ColorStateList rippleColor;
    /**
     * Transparent shape that carries the stroke inside the ripple stack; it is non-null once
     * buildRippleBackground has run.
     */
    private GradientDrawable strokeShape;
    private int strokeWidth;
    private int cornerRadius;
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    private GradientDrawable defaultShape;
    private GradientDrawable pressedShape;
    /**
     * Rounded, inset white shape used as the ripple mask.
     */
    private GradientDrawable maskShape;
    /**
     * Filled base layer of the ripple stack, tinted with backgroundTint.
     */
    private GradientDrawable rippleBackground;
    private final HostView view;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final RectF strokeRect = new RectF();
    /**
     * Set once applySupportBackgroundTint hands tinting to the view; nothing here clears it.
     */
    private boolean backgroundOverwritten = false;

    public MaterialButtonHelper(HostView view) {
        this.view = view;
    }

    /**
     * Missing attributes default to 0 for sizes and to SRC_IN for the tint mode. The stroke paint
     * takes the color for the view's current drawable state, or 0 when there is no stroke color.
     */
    public void loadFromAttributes(TypedArray a) {
        this.insetLeft = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        this.insetRight = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        this.insetTop = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        this.insetBottom = a.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        this.cornerRadius = a.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        this.strokeWidth = a.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        this.backgroundTintMode = ViewUtils.parseTintMode(a.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        this.backgroundTint = MaterialResources.getColorStateList(this.view.getContext(), a, R.styleable.MaterialButton_backgroundTint);
        this.strokeColor = MaterialResources.getColorStateList(this.view.getContext(), a, R.styleable.MaterialButton_strokeColor);
        this.rippleColor = MaterialResources.getColorStateList(this.view.getContext(), a, R.styleable.MaterialButton_rippleColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        this.strokePaint.setColor(this.strokeColor != null ? this.strokeColor.getColorForState(this.view.getDrawableState(), 0) : 0);
        // Padding is captured before setInternalBackground and reapplied afterward, with each side
        // grown by its inset. For example, top padding 12 with insetTop 6 becomes 18.
        int paddingStart = ViewCompat.getPaddingStart(this.view);
        int paddingTop = this.view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.view);
        int paddingBottom = this.view.getPaddingBottom();
        this.view.setInternalBackground(isLollipopOrAbove ? buildRippleBackground() : buildLegacyBackground());
        ViewCompat.setPaddingRelative(this.view, paddingStart + this.insetLeft, paddingTop + this.insetTop, paddingEnd + this.insetRight, paddingBottom + this.insetBottom);
    }

    /**
     * Switches tinting to the view's support tint calls with the stored tint and mode, and records
     * this in backgroundOverwritten.
     */
    void applySupportBackgroundTint() {
        this.backgroundOverwritten = true;
        this.view.setSupportBackgroundTintList(this.backgroundTint);
        this.view.setSupportBackgroundTintMode(this.backgroundTintMode);
    }

    boolean isBackgroundOverwritten() {
        return this.backgroundOverwritten;
    }

    /**
     * The rectangle is inset by the insets plus half the stroke width, because a stroke is
     * centered on its path; the corner radius shrinks by the same half. Example: left bound 0,
     * stroke 4 and insetLeft 6 give a left edge of 0+2+6=8, and cornerRadius 10 becomes 8. The
     * view must have a background, since its bounds are read.
     */
    void drawStroke(Canvas canvas) {
        if(canvas != null && this.strokeColor != null && this.strokeWidth > 0) {
            this.bounds.set(this.view.getBackground().getBounds());
            this.strokeRect.set((float) this.bounds.left + (float) this.strokeWidth / 2.0F + (float) this.insetLeft, (float) this.bounds.top + (float) this.strokeWidth / 2.0F + (float) this.insetTop, (float) this.bounds.right - (float) this.strokeWidth / 2.0F - (float) this.insetRight, (float) this.bounds.bottom - (float) this.strokeWidth / 2.0F - (float) this.insetBottom);
            float cornerRadius = (float) this.cornerRadius - (float) this.strokeWidth / 2.0F;
            canvas.drawRoundRect(this.strokeRect, cornerRadius, cornerRadius, this.strokePaint);
        }

    }

    /**
     * Layers two white rounded shapes: the lower one is tinted with backgroundTint and the upper
     * one with rippleColor. The result is then wrapped in the insets.
     */
    private Drawable buildLegacyBackground() {
        this.defaultShape = new GradientDrawable();
        // Adding 1.0E-5 keeps the radius slightly above zero even when cornerRadius is 0; each
        // shape in this class uses the same offset.
        this.defaultShape.setCornerRadius((float) this.cornerRadius + 1.0E-5F);
        this.defaultShape.setColor(-1);
        this.wrappedBackground = DrawableCompat.wrap(this.defaultShape);
        DrawableCompat.setTintList(this.wrappedBackground, this.backgroundTint);
        // A null mode leaves the wrapper's existing tint mode in place.
        if(this.backgroundTintMode != null) {
            DrawableCompat.setTintMode(this.wrappedBackground, this.backgroundTintMode);
        }

        this.pressedShape = new GradientDrawable();
        this.pressedShape.setCornerRadius((float) this.cornerRadius + 1.0E-5F);
        this.pressedShape.setColor(-1);
        this.wrappedPressedBackground = DrawableCompat.wrap(this.pressedShape);
        DrawableCompat.setTintList(this.wrappedPressedBackground, this.rippleColor);
        LayerDrawable rippleDrawable = new LayerDrawable(new Drawable[]{this.wrappedBackground, this.wrappedPressedBackground});
        return this.wrapInInset(rippleDrawable);
    }

    /**
     * The drawn area shrinks by the four insets; setMaskBounds and drawStroke subtract the same
     * insets.
     */
    private InsetDrawable wrapInInset(Drawable drawable) {
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    /**
     * The comparison is by identity, so an equal but distinct ColorStateList still triggers a
     * reapply. On Lollipop and later the tint goes to rippleBackground; on older platforms it goes
     * to wrappedBackground once that exists.
     */
    void setBackgroundTintList(ColorStateList tint) {
        if(this.backgroundTint != tint) {
            this.backgroundTint = tint;
            if(isLollipopOrAbove) {
                this.applyBackgroundTint();
            } else if(this.wrappedBackground != null) {
                DrawableCompat.setTintList(this.wrappedBackground, tint);
            }
        }

    }

    ColorStateList getBackgroundTintList() {
        return this.backgroundTint;
    }

    /**
     * A null mode is stored, but on older platforms it is not pushed to the drawable, which keeps
     * its previous mode.
     */
    void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if(this.backgroundTintMode != tintMode) {
            this.backgroundTintMode = tintMode;
            if(isLollipopOrAbove) {
                this.applyBackgroundTint();
            } else if(this.wrappedBackground != null && tintMode != null) {
                DrawableCompat.setTintMode(this.wrappedBackground, tintMode);
            }
        }

    }

    PorterDuff.Mode getBackgroundTintMode() {
        return this.backgroundTintMode;
    }

    /**
     * Does nothing until buildRippleBackground has created rippleBackground.
     */
    private void applyBackgroundTint() {
        if(this.rippleBackground != null) {
            DrawableCompat.setTintList(this.rippleBackground, this.backgroundTint);
            if(this.backgroundTintMode != null) {
                DrawableCompat.setTintMode(this.rippleBackground, this.backgroundTintMode);
            }
        }

    }

    /**
     * Each call creates fresh shapes and replaces the fields, so the previous stack stops
     * receiving updates; updateStroke relies on this to apply new stroke values. The stack is a
     * tinted fill under a transparent stroke shape, inset together, with a white mask limiting the
     * ripple.
     */
    private Drawable buildRippleBackground() {
        this.rippleBackground = new GradientDrawable();
        this.rippleBackground.setCornerRadius((float) this.cornerRadius + 1.0E-5F);
        this.rippleBackground.setColor(-1);
        this.applyBackgroundTint();
        this.strokeShape = new GradientDrawable();
        this.strokeShape.setCornerRadius((float) this.cornerRadius + 1.0E-5F);
        this.strokeShape.setColor(0);
        this.strokeShape.setStroke(this.strokeWidth, this.strokeColor);
        InsetDrawable rippleDrawable = this.wrapInInset(new LayerDrawable(new Drawable[]{this.rippleBackground, this.strokeShape}));
        this.maskShape = new GradientDrawable();
        this.maskShape.setCornerRadius((float) this.cornerRadius + 1.0E-5F);
        this.maskShape.setColor(-1);
        return new StatefulRippleDrawable(ColorStates.buildStateList(this.rippleColor), rippleDrawable, this.maskShape);
    }

    /**
     * The parameters come height first, then width. Example: width 200, height 48 and insets of 4
     * on every side give mask bounds (4, 4, 196, 44).
     */
    void setMaskBounds(int height, int width) {
        if(this.maskShape != null) {
            this.maskShape.setBounds(this.insetLeft, this.insetTop, width - this.insetRight, height - this.insetBottom);
        }

    }

    /**
     * Sets the fill color of whichever base shape the current platform path uses, if it has been
     * built.
     */
    void setDefaultShapeColor(int color) {
        if(isLollipopOrAbove && this.rippleBackground != null) {
            this.rippleBackground.setColor(color);
        } else if(!isLollipopOrAbove && this.defaultShape != null) {
            this.defaultShape.setColor(color);
        }

    }

    /**
     * On Lollipop and later the new color goes straight to the view's current RippleDrawable,
     * without rebuilding the stack.
     */
    void setRippleColor(ColorStateList rippleColor) {
        if(this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            if(isLollipopOrAbove && this.view.getBackground() instanceof RippleDrawable) {
                ((RippleDrawable)this.view.getBackground()).setColor(rippleColor);
            } else if(!isLollipopOrAbove && this.wrappedPressedBackground != null) {
                DrawableCompat.setTintList(this.wrappedPressedBackground, rippleColor);
            }
        }

    }

    ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    void setStrokeColor(ColorStateList strokeColor) {
        if(this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            // strokePaint gets the color for the view's drawable state at the moment of this call;
            // a null list gives 0.
            this.strokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(this.view.getDrawableState(), 0) : 0);
            this.updateStroke();
        }

    }

    ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    void setStrokeWidth(int strokeWidth) {
        if(this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            this.strokePaint.setStrokeWidth((float) strokeWidth);
            this.updateStroke();
        }

    }

    int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * On Lollipop and later the stroke lives in strokeShape, so the whole background is rebuilt
     * and reinstalled. Older platforms just invalidate the view, because their stroke comes from
     * strokePaint.
     */
    private void updateStroke() {
        if(isLollipopOrAbove && this.strokeShape != null) {
            this.view.setInternalBackground(this.buildRippleBackground());
        } else if(!isLollipopOrAbove) {
            this.view.invalidate();
        }

    }

    void setCornerRadius(int cornerRadius) {
        if(this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            if(isLollipopOrAbove && this.rippleBackground != null && this.strokeShape != null && this.maskShape != null) {
                // On API 21 exactly, the shapes inside the installed background are also updated
                // directly. Both lookups expect a RippleDrawable over an InsetDrawable over a
                // LayerDrawable, as buildRippleBackground makes.
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    GradientDrawable outerRipple = this.getInnerFillShape();
                    outerRipple.setCornerRadius((float) cornerRadius + 1.0E-5F);
                    GradientDrawable innerStroke = this.getInnerStrokeShape();
                    innerStroke.setCornerRadius((float) cornerRadius + 1.0E-5F);
                }

                this.rippleBackground.setCornerRadius((float) cornerRadius + 1.0E-5F);
                this.strokeShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
                this.maskShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
            } else if(!isLollipopOrAbove && this.defaultShape != null && this.pressedShape != null) {
                this.defaultShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
                this.pressedShape.setCornerRadius((float) cornerRadius + 1.0E-5F);
                this.view.invalidate();
            }
        }

    }

    int getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Takes layer 1, the stroke shape, out of the installed ripple background. It returns null
     * before Lollipop or when there is no background; a background with another structure makes a
     * cast throw ClassCastException.
     */
    private GradientDrawable getInnerStrokeShape() {
        return !isLollipopOrAbove || this.view.getBackground() == null?null: (GradientDrawable)((LayerDrawable)((InsetDrawable)((RippleDrawable)this.view.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1);
    }

    /**
     * Same traversal as getInnerStrokeShape, but it takes layer 0, the filled base shape.
     */
    private GradientDrawable getInnerFillShape() {
        return !isLollipopOrAbove || this.view.getBackground() == null?null: (GradientDrawable)((LayerDrawable)((InsetDrawable)((RippleDrawable)this.view.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0);
    }
}
