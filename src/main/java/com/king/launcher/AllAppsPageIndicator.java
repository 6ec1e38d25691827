/*
 * Horizontal row of page dots for a HorizontialAllAppsView. Callers add one dot per page with
 * addDot, mark the current page with setSelectedIndex and reset with clearDots; the dot list and
 * the child views are kept in the same order, so a dot's list index is the page it stands for.
 * Tapping a dot asks the attached pager to animate to that page, and the orientation is forced to
 * 0 whatever is requested.
 */
package com.king.launcher;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;

import com.king.launcher.widget.HorizontialAllAppsView;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AllAppsPageIndicator extends GLLinearLayout {
    private List<PageDot> dots ;
    private HorizontialAllAppsView viewPager;
    /**
     * -1 means no dot is selected; setSelectedIndex relies on it to know whether a previous dot
     * must be deactivated.
     */
    private int selectedIndex;

    public AllAppsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dots = new ArrayList<>();
        selectedIndex = -1;

        setHorizontal();

    }

    public AllAppsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void setHorizontal() {
        setOrientation(0);
    }


    /**
     * Must be called before dot taps can navigate; without it the click handler fails and the
     * exception is swallowed.
     */
    public void setPageIndicator(HorizontialAllAppsView viewPager) {
        this.viewPager = viewPager;
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Child views are removed together with the dots so indices stay aligned, and the selection is
     * reset so the next setSelectedIndex does not touch a removed dot.
     */
    public void clearDots() {
        if (dots != null) {
            dots.clear();
            this.removeAllViews();
        }
        selectedIndex = -1;
    }

    /**
     * Index must be below the number of dots or dots.get throws. With dot 1 selected,
     * setSelectedIndex(3) deactivates dot 1 and activates dot 3; a negative index just clears the
     * selection.
     */
    public void setSelectedIndex(int index)  {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (selectedIndex >= 0) {
            dots.get(selectedIndex).setActive(false);
        }
        selectedIndex = index;
        if (index >= 0) {
            dots.get(selectedIndex).setActive(true);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void setOrientation(int orientation) {
        // Any requested orientation, including one from layout attributes, is replaced with 0, the
        // value setHorizontal uses.
        super.setOrientation(0);
    }

    public void addDot() {
        PageDot dot = new PageDot();
        dots.add(dot);
        addDotView(dot);
    }


    private void addDotView(PageDot dot) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        GLRelativeLayout container = new GLRelativeLayout(getContext());
        // A 15dp square with 2dp margins on both sides, so each dot takes 19dp of width in the
        // row.
        LayoutParams containerLayoutParams = new LayoutParams(DensityUtils.dpToPx(getContext(), 15.0F), DensityUtils.dpToPx(getContext(), 15.0F));
        containerLayoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 2.0F);
        containerLayoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 2.0F);

        GLImageView imageView = new GLImageView(getContext());
        GLRelativeLayout.LayoutParams imgParams = new GLRelativeLayout.LayoutParams(-2, -2);
        imgParams.addRule(13);
        if(dot != null){
            imageView.setImageResource(dot.drawableRes);
        }
        container.addView(imageView, imgParams);

        // The dot was just appended, so indexOf yields its position, which becomes the click tag.
        int pos = dots.indexOf(dot);


        container.setTag(pos);
        container.setOnClickListener(dotClickListener);
        // Kept so later setActive calls can swap the drawable on the view already in the row.
        dot.setImageView(imageView);
        this.addView(container, containerLayoutParams);

        List<String> list = new ArrayList<String>(6);
        for (int i = 0; i < 6; ++i) {
            if (!((i % 2) == 0)) continue;
            list.add(StringLookup.decode("") + String.valueOf(i));
        }
        if ((list.isEmpty())) return;
    }
    private OnClickListener dotClickListener = new OnClickListener() {

        @Override
        public void onClick(GLView v) {
            // The tag is the Integer position set in addDotView.
            if(v.getTag() instanceof Integer){
                Integer pos = (Integer)v.getTag();
                try{
                    viewPager.setCurrentPageAnimated(pos, true);

                }catch (Exception e){

                }
            }
        }
    };


    /**
     * One per page; it starts with the default drawable, which addDotView uses for the new image.
     */
    public class PageDot {
        private int drawableRes = R.drawable.ic_pageindicator_default;
        private GLImageView imageView;

        public void setImageView(GLImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * drawableRes changes even before an image view is attached, so addDotView shows the
         * current state when it builds the view.
         */
        public void setActive(boolean active) {
            if (active) {
                this.drawableRes = R.drawable.ic_pageindicator_current;
            } else {
                this.drawableRes = R.drawable.ic_pageindicator_default;
            }
            if (this.imageView != null) {
                this.imageView.setImageResource(this.drawableRes);
            }
        }
    }
}
