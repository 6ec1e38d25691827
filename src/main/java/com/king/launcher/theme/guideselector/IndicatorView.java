/*
 * Draws one indicator dot per ViewPager page and highlights the current page. setViewPager reads
 * the page count, registers this view as the pager's listener and resets itemPositions. It must
 * run before the first draw, because onDraw and getSelectedDrawableLeft index that array.
 * measureWidth sizes the row from the normal and selected widths plus spacing. onDraw draws every
 * dot in the normal state, caching each offset, then draws the selected drawable at the current
 * page's offset plus any scroll fraction. Page events are forwarded to an optional
 * pageChangeListener.
 */
package com.king.launcher.theme.guideselector;

import app.util.DebugLogger;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * 游标控件
 *
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    /**
     * Used as the tag for DebugLogger output.
     */
    private final String tag = StringDecoder.decode("");
    private Drawable normalDrawable;       // 默认的Drawable
    private Drawable selectedDrawable;  // 被选中的Drawable
    /**
     * The larger intrinsic side of indicatorDrawable; measureHeight uses it as the content height.
     */
    private int normalSize;               // 默认的 size
    /**
     * Width of the drawable in its empty state. It stays 0 unless indicatorDrawable is a
     * StateListDrawable.
     */
    private int normalWidth;
    private int selectedWidth;
    private int spacing;                   // 间距
    /**
     * X offset of each dot relative to the first. Each entry is -1 until onDraw first computes it.
     */
    private int[] itemPositions;        // 每个 item 的位置
    /**
     * Read from attribute index 0; initDrawables dereferences it, so the attribute is required.
     */
    private Drawable indicatorDrawable;
    /**
     * When true, the selected dot follows scroll progress instead of only jumping on page
     * selection.
     */
    private boolean updateOnScroll;
    private int pageCount;         // 总数
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Fraction from 0 to 1 of the scroll from currentPosition toward the next page.
     */
    private float positionOffset;
    private int currentPosition;
    /**
     * Width chosen by measureWidth for the spec mode; onDraw centres the content within it.
     */
    private int measuredWidth;
    /**
     * Dots plus horizontal padding, before the spec is applied.
     */
    private int contentWidth;

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.IndicatorView);
        // Only attributes present in the XML are visited. As a result, spacing stays 0 and
        // updateOnScroll stays false when their attributes are absent.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0:
                    indicatorDrawable = typedArray.getDrawable(attr);
                    break;
                case 1:
                    spacing = (int) typedArray.getDimension(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));  // default space
                    break;
                case 2:
                    updateOnScroll = typedArray.getBoolean(attr, false);
                    break;
            }
        }
        typedArray.recycle();
        // Runs after the attribute loop because it needs indicatorDrawable.
        initDrawables();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initDrawables() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        normalSize = Math.max(indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight());

        // Both bounds sides use the intrinsic width.
        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicWidth());
        DebugLogger.debug(tag, StringDecoder.decode("") + indicatorDrawable.getIntrinsicWidth() + StringDecoder.decode("") + indicatorDrawable.getIntrinsicHeight());

        // Without a StateListDrawable, normalDrawable and selectedDrawable stay null and both
        // widths stay 0.
        if (indicatorDrawable instanceof StateListDrawable) {
            // Setting the state first makes getCurrent return the child drawable for that state.
            // The two children are captured one after the other.
            indicatorDrawable.setState(EMPTY_STATE_SET);
            normalDrawable = ((StateListDrawable) indicatorDrawable).getCurrent();
            normalWidth = normalDrawable.getIntrinsicWidth();
            normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
            DebugLogger.debug(tag, StringDecoder.decode("") + normalDrawable.getIntrinsicWidth() + StringDecoder.decode("") + normalDrawable.getIntrinsicHeight() + StringDecoder.decode("") + normalDrawable.hashCode());

            indicatorDrawable.setState(SELECTED_STATE_SET);
            selectedDrawable = ((StateListDrawable) indicatorDrawable).getCurrent();
            selectedWidth = selectedDrawable.getIntrinsicWidth();
            selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight());
            DebugLogger.debug(tag, StringDecoder.decode("") + selectedDrawable.getIntrinsicWidth() + StringDecoder.decode("") + selectedDrawable.getIntrinsicHeight() + StringDecoder.decode("") + selectedDrawable.hashCode());
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 测量宽度
     *
     * @return width
     */
    private int measureWidth(int measureSpec) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int specModeWidth = MeasureSpec.getMode(measureSpec);
        int specSizeWidth = MeasureSpec.getSize(measureSpec);
        // Example: selected 20, normal 10, spacing 5, 4 pages gives 20 + 30 + 15 = 65. With 0
        // pages the extra terms go negative.
        int width = selectedWidth + normalWidth * (pageCount - 1) + spacing * (pageCount - 1);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int measuredWidth = paddingLeft + paddingRight + width;
        contentWidth = measuredWidth;
        int i = 0;
        // EXACTLY keeps the larger value, so the content is never cut below its own width. AT_MOST
        // clamps to the limit.
        switch (specModeWidth) {
            case MeasureSpec.UNSPECIFIED:
                i = measuredWidth;
                break;
            case MeasureSpec.EXACTLY:  // 精确模式
                i = Math.max(measuredWidth, specSizeWidth);
                break;
            case MeasureSpec.AT_MOST:   // 最大模式
                i = Math.min(measuredWidth, specSizeWidth);
                break;
        }
        this.measuredWidth = i;

        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        // The set already holds elements here, so this path returns i.
        if (hashSet.isEmpty()) return 0;
        hashSet.add(StringDecoder.decode(""));
        return i;

    }


    private int measureHeight(int heightSpec) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        int specModeHeight = MeasureSpec.getMode(heightSpec);
        int specSizeHeight = MeasureSpec.getSize(heightSpec);
        int result;
        // Otherwise the height is padding plus normalSize, clamped under AT_MOST.
        if (specModeHeight == MeasureSpec.EXACTLY) {
            result = specSizeHeight;
        } else {
            result = getPaddingTop() + getPaddingBottom() + normalSize;
            if (specModeHeight == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSizeHeight);
            }
        }
        // Yields 0 when there is no application context.
        return BaseApplication.getAppContext() == null ? 0 : result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        // 画默认状态
        canvas.save();
        // Centres the content and shifts by half the selected dot's extra width. Example: measured
        // 100, content 81, paddingLeft 8, selected 20, normal 10 gives 50 - 40 + 8 + 5 = 23.
        float left = measuredWidth / 2 - contentWidth / 2 + getPaddingLeft() + (selectedWidth - normalWidth) / 2;
        canvas.translate(left, getPaddingTop());
        for (int i = 0; i < pageCount; i++) {
            // The drawable is shared and stateful, so its state is reset before each dot is drawn.
            indicatorDrawable.setState(EMPTY_STATE_SET);
            indicatorDrawable.draw(canvas);
            canvas.translate(normalWidth + spacing, 0);
            // Offsets are cached on the first draw only. With normal 10 and spacing 5 they are 0,
            // 15, 30, 45.
            if (itemPositions[i] < 0)
                itemPositions[i] = (normalWidth + spacing) * i;
        }

        // Restoring drops the row translation so that the selected dot is placed from the same
        // origin.
        canvas.restore();

        // 画被选中的
        float drawableLeft = getSelectedDrawableLeft();
        canvas.translate(left, getPaddingTop());
        canvas.translate(drawableLeft, 0);
        // The selected dot is drawn last, on top of the normal dot beneath it.
        selectedDrawable.draw(canvas);
    }

    private float getSelectedDrawableLeft() {
        int selectedExtraWidth = selectedWidth - normalWidth;
        int normalDrawableWidth = normalWidth + spacing;
        int currentPositionOffset = itemPositions[currentPosition];

        // Centres the wider selected dot over the current dot and slides it by the scroll
        // fraction. Example: position 1, offset 0.4 gives 15 - 5 + 0.4 * 15 = 16.
        return currentPositionOffset - selectedExtraWidth / 2 + (positionOffset * normalDrawableWidth);
    }


    public void setViewPager(ViewPager viewPager) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        if (null != viewPager) {
            PagerAdapter adapter = viewPager.getAdapter();
            // The pager's adapter must be set before this call.
            if (null == adapter) throw new RuntimeException(StringDecoder.decode(""));
            // The count is read only here; later adapter changes are not picked up.
            pageCount = adapter.getCount();
            // This replaces the pager's listener. Other listeners receive events through
            // setOnPageChangeListener instead.
            viewPager.setOnPageChangeListener(this);
            currentPosition = viewPager.getCurrentItem();
            itemPositions = new int[pageCount];
            for (int i = 0; i < pageCount; i++) {
                itemPositions[i] = -1;
            }
            // This only redraws. The new pageCount affects the width at the next measure pass.
            invalidate();
        }
        if (BaseApplication.getAppContext() == null) AppLog2.warnDefault(StringDecoder.decode(""));

    }


    /**
     * Holds a single listener, replaced on each call.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        pageChangeListener = pageListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without an application context, the event is neither applied nor forwarded.
        if (BaseApplication.getAppContext() == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
        else {
            // With this flag off, positionOffset keeps its last value, which is 0 unless it was
            // set earlier.
            if (updateOnScroll) {
                this.currentPosition = position;
                this.positionOffset = positionOffset;
                invalidate();
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

    }


    @Override
    public void onPageSelected(int position) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) AppLog2.infoDefault(appContext.getPackageName());
        // Moves the selection directly and redraws. Selected pages are then passed to
        // pageChangeListener.
        this.currentPosition = position;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll-state changes are only forwarded; the view itself does not use them.
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
