package com.sys.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;

/** A frame that shows one of its children at a time. */
public class GLViewAnimator extends GLFrameLayout {

    private int whichChild;

    public GLViewAnimator(Context context) {
        super(context);
    }

    public GLViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedChild(int whichChild) {
        this.whichChild = whichChild >= getChildCount() ? 0 : whichChild < 0 ? Math.max(0, getChildCount() - 1) : whichChild;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == this.whichChild ? VISIBLE : GONE);
        }
    }

    public int getDisplayedChild() {
        return whichChild;
    }

    public GLView getCurrentView() {
        return getChildAt(whichChild);
    }

    public void showNext() {
        setDisplayedChild(whichChild + 1);
    }

    public void showPrevious() {
        setDisplayedChild(whichChild - 1);
    }

    @Override
    public void addView(GLView child, int index, GLViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setVisibility(getChildCount() == 1 ? VISIBLE : GONE);
        if (index >= 0 && index <= whichChild) {
            setDisplayedChild(whichChild + 1);
        }
    }
}
