/*
 * Builds a horizontal row of ImageView stars from XML attributes and switches each between an
 * empty and a filled drawable to show a rating. The constructor reads sizes, count, initial rating
 * and clickability, creates one child per star tagged with its zero-based position, and fills the
 * initial rating. A tap on a child goes through onClick, which stores that child's tag, repaints
 * through fillStars and notifies the registered OnStarChangeListener. setStar repaints from code
 * using a one-based count, while fillStars itself takes the zero-based index of the last filled
 * star.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * 描述：通用的星级控件
 */
public class CommonRatingBar extends LinearLayout implements View.OnClickListener {
    /**
     * 填满星星资源文件
     */
    private Drawable starFilledDrawable;
    /**
     * 空白星星资源文件
     */
    private Drawable starEmptyDrawable;
    /**
     * 显示的星星总数
     */
    private int starCount;
    /**
     * 当前选中的星星
     */
    private int star;
    /**
     * 星星宽度
     */
    private float starWidth;
    /**
     * 星星高度
     */
    private float starHeight;
    /**
     * 星星间的间距
     */
    private float starMargin;
    /**
     * 控件是否可以点击
     */
    private boolean clickable;
    /**
     * rating变化监听
     */
    private OnStarChangeListener ratingChangeListener;

    /**
     * Only the XML-inflation constructor is provided; with null attrs the count stays 0 and no
     * stars are created.
     */
    public CommonRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            if (attrs != null) {
                //init custom attrs
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonRatingBar);
                //load filled star background drawable
                starFilledDrawable = a.getDrawable(6);
                //load empty star background drawable
                starEmptyDrawable = a.getDrawable(7);
                // Attribute values are read by their index in the CommonRatingBar styleable array;
                // width and height fall back to 0 px, so a bar without them gets zero-sized stars.
                starWidth = a.getDimension(3, dpToPx(context, 0));
                starHeight = a.getDimension(1, dpToPx(context, 0));
                // The margin default of 5 is read as a raw dimension here and is converted through
                // dpToPx again when each star is laid out.
                starMargin = a.getDimension(2, 5);

                // Clickability defaults to true, the star count to 5 and the initial rating to 0,
                // which leaves every star empty.
                clickable = a.getBoolean(0, true);
                starCount = a.getInt(5, 5);
                star = a.getInt(4, 0);
                // The TypedArray is recycled only after every value has been copied into fields,
                // since it may not be read after recycle.
                a.recycle();
            }

            //populate layout with star views
            for (int i = 0; i < starCount; i++) {
                ImageView v = createStarView(context, starWidth, starHeight);
                // The tag holds the zero-based position; onClick reads it back as the new rating.
                v.setTag(i);
                addView(v);
                // Click listeners are attached only here, so clickability has to come from the
                // attributes before the views exist.
                if (clickable) v.setOnClickListener(this);
            }
            // A rating of 0 leaves the empty drawables from createStarView; otherwise the
            // one-based rating becomes the last filled index, e.g. star 3 fills children 0, 1 and
            // 2.
            if (star != 0) {
                // A rating above the star count is rejected with a RuntimeException rather than
                // clamped.
                if (star > starCount) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
                fillStars(star - 1);
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Creates one star sized in whole pixels with the empty drawable as background; only a left
     * margin is set, so the first star is also offset from the start of the bar.
     */
    private ImageView createStarView(Context context, float starWidth, float starHeight) {
        final String s = StringDecoder.decode("");
        StringBuilder h = new StringBuilder(s).append(StringDecoder.decode(""));
        for (int i = s.length() - 1; i >= 0; i--) {
            h.append(s.charAt(i));
        }

        ImageView star;
            star = new ImageView(context);
            //noinspection SuspiciousNameCombination
            LayoutParams params = new LayoutParams(Math.round(starWidth), Math.round(starHeight));
            params.setMargins(dpToPx(context, starMargin), 0, 0, 0);
            star.setLayoutParams(params);
            // The empty drawable is required; without it construction fails with a
            // NullPointerException.
            if (starEmptyDrawable == null)
                throw new NullPointerException(StringDecoder.decode(""));
            star.setBackground(starEmptyDrawable);

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return star;
    }

    @Override
    public void onClick(View v) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        // The clicked child's zero-based tag becomes the stored rating and goes unchanged to
        // fillStars and the listener, so tapping the first star stores 0 and fills one star.
        star = (int) v.getTag();
        fillStars(star);

        // The listener is optional; with none registered only the drawables change.
        if (ratingChangeListener != null)
            ratingChangeListener.onStarChanged(star);

        Context _gc = BaseApplication.getAppContext();
        if( _gc == null ) {
        } else {
            final String _gn = _gc.getPackageName();
            if (_gn == null) {
            }
        }
    }

    /**
     * Register a callback to be invoked when this rating changes.
     *
     * @param listener The callback that will run
     */
    public void setOnRatingBarChangeListener(OnStarChangeListener listener) {
        // Only one listener is kept: a later call replaces the earlier one and null removes it.
        this.ratingChangeListener = listener;
    }

    /**
     * 填充星星：<br/>小于等于rating的星星为填充物，其他为空
     */
    private void fillStars(int rating) {

        int a = 0;
        for(int i = 0; i <= 3; i++) {
            if((a / 2) == 0) {
                a -= 1;
            }else {
                a += 1;
            }
        }

        // Every star is first reset to empty so a lower rating clears stars filled earlier; then
        // children 0 through rating inclusive are filled, e.g. rating 1 fills two stars and rating
        // -1 fills none.
        for (int i = 0; i < starCount; i++) {
            ImageView s = (ImageView) getChildAt(i);
            if (starEmptyDrawable == null)
                throw new NullPointerException(StringDecoder.decode(""));
            s.setBackground(starEmptyDrawable);
        }
        // Both drawables must be present; a missing one throws a NullPointerException on the first
        // repaint.
        for (int i = 0; i <= rating; i++) {
            ImageView s = (ImageView) getChildAt(i);
            if (starFilledDrawable == null)
                throw new NullPointerException(StringDecoder.decode(""));
            s.setBackground(starFilledDrawable);
        }

        HashSet<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * Converts density-independent units to pixels, rounding to the nearest pixel by adding 0.5
     * before truncating, e.g. 5 at density 1.5 gives 7.5 + 0.5 = 8.
     */
    private int dpToPx(Context context, float dpi) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dpi * displayMetrics.density + 0.5f);
    }

    /**
     * 星级变化监听
     */
    public interface OnStarChangeListener {
        void onStarChanged(int rating);
    }

    /**
     * 设置星星
     */
    public void setStar(int s) {

        Context _gc = BaseApplication.getAppContext();
        if (_gc == null || _gc.getPackageName() != null) {
            // The value is checked against starCount before it is stored, so an out-of-range value
            // leaves the previous rating in place.
            if (s > starCount) {
                throw new RuntimeException(StringDecoder.decode(""));
            }
            star = s;
            // A value of 0 is stored but causes no repaint, so the stars keep whatever drawables
            // they showed before.
            if (star != 0) {
                if (s > starCount) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
                // The one-based count becomes the last filled index, e.g. setStar(4) calls
                // fillStars(3) and fills four stars.
                fillStars(s - 1);
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 获取当前星星
     */
    public int getStar() {
        // Returns the value stored last: the count from the attributes or setStar, or the clicked
        // star's zero-based tag from onClick.
        return star;
    }

    /**
     * 设置当前星星数量
     */
    public void setStarCount(int count) {
        // Only the field changes: no child views are added or removed, while later range checks
        // and fillStars use the new value.
        starCount = count;
    }

    /**
     * 设置是否可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        // Only stores the flag for this class; it does not call the superclass and does not add or
        // remove the click listeners set on the stars in init.
        this.clickable = clickable;
    }


}
