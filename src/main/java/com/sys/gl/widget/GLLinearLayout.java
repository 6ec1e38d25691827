package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;

/** Lines its children up in a row or a column, sharing spare room by weight, as android's LinearLayout does. */
public class GLLinearLayout extends GLViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public static class LayoutParams extends GLViewGroup.MarginLayoutParams {
        public float weight;
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height);
            this.weight = weight;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            weight = attrs.getAttributeFloatValue(LayoutInflater.ANDROID_NS, "layout_weight", 0f);
            gravity = LayoutInflater.integer(c, attrs, "layout_gravity", -1);
        }

        public LayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                weight = ((LayoutParams) source).weight;
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }

    private int orientation = HORIZONTAL;
    private int gravity = Gravity.START | Gravity.TOP;
    private float weightSum = -1f;

    public GLLinearLayout(Context context) {
        super(context);
    }

    public GLLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientation = LayoutInflater.integer(context, attrs, "orientation", HORIZONTAL);
        gravity = LayoutInflater.integer(context, attrs, "gravity", gravity);
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public void setWeightSum(float weightSum) {
        this.weightSum = weightSum;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setGravity(int gravity) {
        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.START;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    @Override
    protected GLViewGroup.LayoutParams generateDefaultLayoutParams() {
        return orientation == HORIZONTAL ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public GLViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected GLViewGroup.LayoutParams generateLayoutParams(GLViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(GLViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = orientation == VERTICAL;
        int mainSpec = vertical ? heightMeasureSpec : widthMeasureSpec;
        int used = 0;
        int cross = 0;
        float totalWeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            totalWeight += lp.weight;
            if (vertical) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
                used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                cross = Math.max(cross, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, used, heightMeasureSpec, 0);
                used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                cross = Math.max(cross, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int padMain = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int padCross = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainSize = resolveSize(Math.max(used + padMain, vertical ? getSuggestedMinimumHeight() : getSuggestedMinimumWidth()), mainSpec);
        int spare = mainSize - padMain - used;
        if (weightSum > 0) {
            totalWeight = weightSum;
        }
        if (totalWeight > 0 && spare != 0 && MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED) {
            used = 0;
            cross = 0;
            for (int i = 0; i < getChildCount(); i++) {
                GLView child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.weight > 0) {
                    int share = (int) (spare * lp.weight / totalWeight);
                    spare -= share;
                    totalWeight -= lp.weight;
                    int size = Math.max(0, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + share);
                    int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                    if (vertical) {
                        child.measure(getChildMeasureSpec(widthMeasureSpec, padCross + lp.leftMargin + lp.rightMargin, lp.width), exact);
                    } else {
                        child.measure(exact, getChildMeasureSpec(heightMeasureSpec, padCross + lp.topMargin + lp.bottomMargin, lp.height));
                    }
                }
                if (vertical) {
                    used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                    cross = Math.max(cross, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                } else {
                    used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    cross = Math.max(cross, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
            }
        }
        int crossSize = resolveSize(Math.max(cross + padCross, vertical ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight()),
                vertical ? widthMeasureSpec : heightMeasureSpec);
        if (vertical) {
            setMeasuredDimension(crossSize, mainSize);
        } else {
            setMeasuredDimension(mainSize, crossSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean vertical = orientation == VERTICAL;
        int width = right - left;
        int height = bottom - top;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                total += vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                        : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        int pos;
        if (vertical) {
            int room = height - getPaddingTop() - getPaddingBottom() - total;
            int v = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            pos = getPaddingTop() + (v == Gravity.BOTTOM ? room : v == Gravity.CENTER_VERTICAL ? room / 2 : 0);
        } else {
            int room = width - getPaddingLeft() - getPaddingRight() - total;
            int h = absolute & Gravity.HORIZONTAL_GRAVITY_MASK;
            pos = getPaddingLeft() + (h == Gravity.RIGHT ? room : h == Gravity.CENTER_HORIZONTAL ? room / 2 : 0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int childGravity = lp.gravity == -1 ? gravity : lp.gravity;
            if (vertical) {
                int h = Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
                int room = width - getPaddingLeft() - getPaddingRight() - cw - lp.leftMargin - lp.rightMargin;
                int x = getPaddingLeft() + lp.leftMargin + (h == Gravity.RIGHT ? room : h == Gravity.CENTER_HORIZONTAL ? room / 2 : 0);
                pos += lp.topMargin;
                child.layout(x, pos, x + cw, pos + ch);
                pos += ch + lp.bottomMargin;
            } else {
                int v = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
                int room = height - getPaddingTop() - getPaddingBottom() - ch - lp.topMargin - lp.bottomMargin;
                int y = getPaddingTop() + lp.topMargin + (v == Gravity.BOTTOM ? room : v == Gravity.CENTER_VERTICAL ? room / 2 : 0);
                pos += lp.leftMargin;
                child.layout(pos, y, pos + cw, y + ch);
                pos += cw + lp.rightMargin;
            }
        }
    }
}
