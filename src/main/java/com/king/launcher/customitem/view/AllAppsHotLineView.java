/*
 * Lays out one horizontal row of trending search keywords as HotLineItemView chips of equal
 * weight, 31dp high. setHotWords copies the words and queues a job through ThreadManager that
 * rebuilds the row, numbers each chip by its position across all rows, scales and fades it in, and
 * gives at most one chip the rounded two-state background for this row's level. Both the chip
 * count and the level come from layout attributes, and the level drawables are built once in the
 * constructor and looked up by styleIndex.
 */
package com.king.launcher.customitem.view;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.HotLineItemView;
import org.apache.commons.collections4.map.ReferenceMap;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keywords rows in all applications
 */
public class AllAppsHotLineView extends GLLinearLayout {

    /**
     * Words for this row; the rebuild reads the first itemsPerLine entries, so it must hold at
     * least that many or get throws IndexOutOfBoundsException inside the queued job.
     */
    private CopyOnWriteArrayList<TrendingSearchData> hotWords;
    /**
     * Chips built during the current rebuild, kept only so one can be picked for the highlight;
     * emptied at the end of each pass.
     */
    private CopyOnWriteArrayList<HotLineItemView> lineViews = new CopyOnWriteArrayList<>();
    private int itemsPerLine;
    /**
     * Row level, 1 to 4, choosing both the background drawable and the numbering offset; the
     * default -1 matches neither, so lookup yields null and the offset is 0.
     */
    private int styleIndex;
    /**
     * Keeps the highlight to one chip per row; reset whenever new words arrive.
     */
    private boolean highlightAssigned;
    /**
     * The no-argument ReferenceMap keeps values by soft reference, so a drawable can be reclaimed
     * under memory pressure and get then returns null.
     */
    private ReferenceMap<Integer, StateListDrawable> levelDrawables = new ReferenceMap<Integer, StateListDrawable>();

    public AllAppsHotLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before the attributes are read, so the level drawables exist before any words
        // arrive.
        resetState();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AllAppsHotLineView);
        // Attribute index 0 is chips per row (default 3) and index 1 the level (default -1).
        itemsPerLine = typedArray.getInt(0, 3);
        styleIndex = typedArray.getInt(1, -1);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public AllAppsHotLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void resetState() {
        int unused = 0;
        for (int pass = 0; pass <= 4; pass++) {
            if (unused / 2 == 0) {
                unused--;
            } else {
                unused++;
            }
        }
        lineViews.clear();
        highlightAssigned = false;
        // Each level gets its own normal and pressed color pair; Color.parseColor throws
        // IllegalArgumentException on a malformed value, which would abort construction.
        StateListDrawable drawable1 = createStateDrawable(
                Color.parseColor(StringLookup.decode("")),
                Color.parseColor(StringLookup.decode("")));
        StateListDrawable drawable2 = createStateDrawable(
                Color.parseColor(StringLookup.decode("")),
                Color.parseColor(StringLookup.decode("")));
        StateListDrawable drawable3 = createStateDrawable(
                Color.parseColor(StringLookup.decode("")),
                Color.parseColor(StringLookup.decode("")));
        StateListDrawable drawable4 = createStateDrawable(
                Color.parseColor(StringLookup.decode("")),
                Color.parseColor(StringLookup.decode("")));
        levelDrawables.put(1, drawable1);
        levelDrawables.put(2, drawable2);
        levelDrawables.put(3, drawable3);
        levelDrawables.put(4, drawable4);
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    private StateListDrawable createStateDrawable(int normalColor, int pressedColor) {
        int unused = 0;
        for (int pass = 0; pass <= 10; pass++) {
            if (unused / 2 == 0) {
                unused--;
            } else {
                unused++;
            }
        }
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 15.0f));
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressedColor);
        pressedDrawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 15.0f));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The negated attribute means not pressed, so the two entries never match at once; both
        // shapes share a 15dp corner radius.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // With no application context null is returned, and that null is what gets stored for the
        // level.
        if (BaseApplication.getAppContext() == null) {
            return null;
        } else {
            return stateListDrawable;
        }
    }

    public void setHotWords(List<TrendingSearchData> hotWordsList) {
        // Copies the list, so later changes to the caller's list, such as the subList views
        // AllAppsHotView passes, do not reach this row.
        hotWords = new CopyOnWriteArrayList<>(hotWordsList);
        lineViews.clear();
        highlightAssigned = false;
        populateLines();
    }

    private void populateLines() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // The rebuild is queued rather than run inline and reads hotWords, itemsPerLine and
            // highlightAssigned when it executes.
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                    for (int i = 0; i < itemsPerLine; i++) {
                        TrendingSearchData trendingSearchData = hotWords.get(i);
                        GLLinearLayout.LayoutParams layoutParams
                                = new GLLinearLayout.LayoutParams(-1,
                                DensityUtils.dpToPx(getContext(), 31.0f));
                        layoutParams.weight = 1.0f;
                        layoutParams.rightMargin = DensityUtils.dpToPx(getContext(), 6.0f);
                        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 6.0f);
                        HotLineItemView hotLineItemView = new HotLineItemView(mContext);
                        hotLineItemView.setColumns(itemsPerLine);
                        hotLineItemView.bind(hotWords.get(i));
                        // Chip numbers continue across rows: at level 3 the offset is 5, so the
                        // chips are numbered 6, 7 and 8.
                        hotLineItemView.setIndex(getLineIndex(i));
                        // Only the first word flagged selected takes the level background; later
                        // selected words keep the default.
                        if (!highlightAssigned && trendingSearchData.isSelected()) {
                            hotLineItemView.setBackgroundState(levelDrawables.get(styleIndex));
                            highlightAssigned = true;
                        }
                        lineViews.add(hotLineItemView);
                        addView(hotLineItemView, layoutParams);
                        playEntranceAnimation(hotLineItemView);
                    }
                    if (!highlightAssigned) {
                        // With no selected word, a chip is chosen by taking a random number modulo
                        // itemsPerLine and given the background instead.
                        int randomIndex = Math.abs(new Random().nextInt()) % itemsPerLine;
                        lineViews.get(randomIndex).setBackgroundState(levelDrawables.get(styleIndex));
                        highlightAssigned = true;
                    }
                    // The chips stay attached to the layout; only the bookkeeping list is emptied.
                    lineViews.clear();
                }
            });
        }
        int unused = 0;
        for (int pass = 0; pass <= 8; pass++) {
            if (unused / 2 == 0) {
                unused--;
            } else {
                unused++;
            }
        }
    }

    private int getLineIndex(int i) {
        // Adds one so numbering starts at 1: at level 2 with offset 3, index 0 becomes 4.
        return getCountForStyle() + i + 1;
    }

    /**
     * Number of items shown in the rows before this one.
     */
    private int getCountForStyle() {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        int offsetValue = 0;
        // Offsets 0, 3, 5 and 8 equal the number of words in the rows before levels 1 to 4,
        // matching the 3, 2, 3, 2 split in AllAppsHotView.
        switch (styleIndex) {
            case 1:
                offsetValue = 0;
                break;
            case 2:
                offsetValue = 3;
                break;
            case 3:
                offsetValue = 5;
                break;
            case 4:
                offsetValue = 8;
                break;
            default:
                offsetValue = 0;
                break;
        }
        // The time string is never empty, so this AND is never true and the switch result is
        // always returned.
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return offsetValue;
    }

    private void playEntranceAnimation(GLView hotItem) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Grows from zero to full size about the chip's centre while fading in over 500 ms;
            // fill-after keeps the chip visible once the animation ends.
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);
            animSet.addAnimation(new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            animSet.addAnimation(alphaAni);
            animSet.setDuration(500);
            animSet.setFillAfter(true);
            animSet.setFillEnabled(true);
            hotItem.startAnimation(animSet);
        }
        int unused = 0;
        for (int pass = 0; pass <= 7; pass++) {
            if (unused / 2 == 0) {
                unused--;
            } else {
                unused++;
            }
        }
    }
}
