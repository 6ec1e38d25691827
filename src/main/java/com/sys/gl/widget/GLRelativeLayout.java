package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;

/**
 * Places each child by rules relative to the parent or to siblings (android's RelativeLayout rule
 * numbers): the parent's edges and centre, and the sides of siblings named by id.
 */
public class GLRelativeLayout extends GLViewGroup {

    public static final int TRUE = -1;
    public static final int LEFT_OF = 0;
    public static final int RIGHT_OF = 1;
    public static final int ABOVE = 2;
    public static final int BELOW = 3;
    public static final int ALIGN_BASELINE = 4;
    public static final int ALIGN_LEFT = 5;
    public static final int ALIGN_TOP = 6;
    public static final int ALIGN_RIGHT = 7;
    public static final int ALIGN_BOTTOM = 8;
    public static final int ALIGN_PARENT_LEFT = 9;
    public static final int ALIGN_PARENT_TOP = 10;
    public static final int ALIGN_PARENT_RIGHT = 11;
    public static final int ALIGN_PARENT_BOTTOM = 12;
    public static final int CENTER_IN_PARENT = 13;
    public static final int CENTER_HORIZONTAL = 14;
    public static final int CENTER_VERTICAL = 15;
    private static final int VERB_COUNT = 16;

    private static final String[] RULE_ATTRS = {"layout_toLeftOf", "layout_toRightOf", "layout_above",
            "layout_below", "layout_alignBaseline", "layout_alignLeft", "layout_alignTop", "layout_alignRight",
            "layout_alignBottom", "layout_alignParentLeft", "layout_alignParentTop", "layout_alignParentRight",
            "layout_alignParentBottom", "layout_centerInParent", "layout_centerHorizontal", "layout_centerVertical"};

    public static class LayoutParams extends GLViewGroup.MarginLayoutParams {
        private final int[] rules = new int[VERB_COUNT];
        int left;
        int top;
        int right;
        int bottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int verb = 0; verb < VERB_COUNT; verb++) {
                if (verb >= ALIGN_PARENT_LEFT) {
                    if (attrs.getAttributeBooleanValue(LayoutInflater.ANDROID_NS, RULE_ATTRS[verb], false)) {
                        rules[verb] = TRUE;
                    }
                } else {
                    rules[verb] = attrs.getAttributeResourceValue(LayoutInflater.ANDROID_NS, RULE_ATTRS[verb], 0);
                }
            }
        }

        public LayoutParams(GLViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                System.arraycopy(((LayoutParams) source).rules, 0, rules, 0, VERB_COUNT);
            }
        }

        public void addRule(int verb) {
            rules[verb] = TRUE;
        }

        public void addRule(int verb, int anchor) {
            rules[verb] = anchor;
        }

        public void removeRule(int verb) {
            rules[verb] = 0;
        }

        public int[] getRules() {
            return rules;
        }
    }

    public GLRelativeLayout(Context context) {
        super(context);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected GLViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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

    private LayoutParams anchor(int id) {
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getId() == id) {
                return child.getVisibility() == GONE ? null : (LayoutParams) child.getLayoutParams();
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(widthMeasureSpec);
        int height = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(heightMeasureSpec);
        boolean wrapWidth = widthMode != MeasureSpec.EXACTLY;
        boolean wrapHeight = heightMode != MeasureSpec.EXACTLY;
        int maxRight = 0;
        int maxBottom = 0;
        // twice, so that rules naming a later sibling see its place
        for (int pass = 0; pass < 2; pass++) {
            maxRight = 0;
            maxBottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                GLView child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] r = lp.rules;
                int left = -1;
                int right = -1;
                int top = -1;
                int bottom = -1;
                LayoutParams a;
                if ((a = anchor(r[LEFT_OF])) != null) right = a.left - a.leftMargin - lp.rightMargin;
                if ((a = anchor(r[RIGHT_OF])) != null) left = a.right + a.rightMargin + lp.leftMargin;
                if ((a = anchor(r[ALIGN_LEFT])) != null) left = a.left + lp.leftMargin;
                if ((a = anchor(r[ALIGN_RIGHT])) != null) right = a.right - lp.rightMargin;
                if ((a = anchor(r[ABOVE])) != null) bottom = a.top - a.topMargin - lp.bottomMargin;
                if ((a = anchor(r[BELOW])) != null) top = a.bottom + a.bottomMargin + lp.topMargin;
                if ((a = anchor(r[ALIGN_TOP])) != null) top = a.top + lp.topMargin;
                if ((a = anchor(r[ALIGN_BOTTOM])) != null) bottom = a.bottom - lp.bottomMargin;
                if ((a = anchor(r[ALIGN_BASELINE])) != null) top = a.top;
                if (r[ALIGN_PARENT_LEFT] != 0) left = getPaddingLeft() + lp.leftMargin;
                if (r[ALIGN_PARENT_RIGHT] != 0 && !wrapWidth) right = width - getPaddingRight() - lp.rightMargin;
                if (r[ALIGN_PARENT_TOP] != 0) top = getPaddingTop() + lp.topMargin;
                if (r[ALIGN_PARENT_BOTTOM] != 0 && !wrapHeight) bottom = height - getPaddingBottom() - lp.bottomMargin;

                int childWidthSpec = spec(left, right, lp.width, getPaddingLeft() + lp.leftMargin,
                        width - getPaddingRight() - lp.rightMargin, wrapWidth);
                int childHeightSpec = spec(top, bottom, lp.height, getPaddingTop() + lp.topMargin,
                        height - getPaddingBottom() - lp.bottomMargin, wrapHeight);
                child.measure(childWidthSpec, childHeightSpec);

                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                if ((r[CENTER_IN_PARENT] != 0 || r[CENTER_HORIZONTAL] != 0) && !wrapWidth) {
                    left = (width - cw) / 2;
                    right = left + cw;
                } else if (left < 0 && right < 0) {
                    left = getPaddingLeft() + lp.leftMargin;
                    right = left + cw;
                } else if (left < 0) {
                    left = right - cw;
                } else {
                    right = left + cw;
                }
                if ((r[CENTER_IN_PARENT] != 0 || r[CENTER_VERTICAL] != 0) && !wrapHeight) {
                    top = (height - ch) / 2;
                    bottom = top + ch;
                } else if (top < 0 && bottom < 0) {
                    top = getPaddingTop() + lp.topMargin;
                    bottom = top + ch;
                } else if (top < 0) {
                    top = bottom - ch;
                } else {
                    bottom = top + ch;
                }
                lp.left = left;
                lp.right = right;
                lp.top = top;
                lp.bottom = bottom;
                maxRight = Math.max(maxRight, right + lp.rightMargin);
                maxBottom = Math.max(maxBottom, bottom + lp.bottomMargin);
            }
        }
        int measuredWidth = wrapWidth ? resolveSize(Math.max(maxRight + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec) : width;
        int measuredHeight = wrapHeight ? resolveSize(Math.max(maxBottom + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec) : height;
        if (wrapWidth || wrapHeight) {
            // children centred or bound to the far edges follow the size now known
            for (int i = 0; i < getChildCount(); i++) {
                GLView child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int[] r = lp.rules;
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                if (wrapWidth && (r[CENTER_IN_PARENT] != 0 || r[CENTER_HORIZONTAL] != 0)) {
                    lp.left = (measuredWidth - cw) / 2;
                    lp.right = lp.left + cw;
                } else if (wrapWidth && r[ALIGN_PARENT_RIGHT] != 0) {
                    lp.right = measuredWidth - getPaddingRight() - lp.rightMargin;
                    lp.left = lp.right - cw;
                }
                if (wrapHeight && (r[CENTER_IN_PARENT] != 0 || r[CENTER_VERTICAL] != 0)) {
                    lp.top = (measuredHeight - ch) / 2;
                    lp.bottom = lp.top + ch;
                } else if (wrapHeight && r[ALIGN_PARENT_BOTTOM] != 0) {
                    lp.bottom = measuredHeight - getPaddingBottom() - lp.bottomMargin;
                    lp.top = lp.bottom - ch;
                }
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private static int spec(int start, int end, int size, int min, int max, boolean wrap) {
        if (start >= 0 && end >= 0) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, end - start), MeasureSpec.EXACTLY);
        }
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        int from = start >= 0 ? start : min;
        int to = end >= 0 ? end : max;
        int room = Math.max(0, to - from);
        if (size == LayoutParams.MATCH_PARENT && !wrap) {
            return MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.left, lp.top, lp.right, lp.bottom);
            }
        }
    }
}
