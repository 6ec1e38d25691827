/*
 * Horizontal slider that draws a thumb drawable inside the view's left and right padding and turns
 * a drag into a value from -1 to 1. Touches are tracked only when the press lands on the thumb.
 * Each move places the thumb at the center plus the finger's travel since the press, clamped to
 * the track, and reports that travel divided by half the track length. On release the thumb goes
 * back to the center and, if it was away from it, 0 is reported with the adjust flag set. The
 * track bounds are computed lazily, once, from the width at first use.
 */
package com.king.launcher.wallpaper;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HorzontalSliderView extends LinearLayout {
    /**
     * Left edge of the thumb in view pixels; -1 until the first draw places it at the center.
     */
    private int offsetX = -1;
    /**
     * Track bounds for the thumb's left edge and their midpoint, filled by getCenter; all three
     * stay -1 until it first runs.
     */
    private int minX = -1;
    private int maxX = -1;
    private int centerX = -1;
    /**
     * X of the press that started a drag, or -1 when no drag is in progress; set only when the
     * press hits the thumb.
     */
    private int touchDownX = -1;
    private Drawable thumbDrawable;
    /**
     * Optional; when null, moves still redraw the thumb but report nothing.
     */
    private SliderChangeListener sliderListener;

    public HorzontalSliderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorzontalSliderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Takes index 0 of the platform ImageView styleable as the thumb; without it the view has
        // nothing to draw, so construction fails.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ImageView);
        thumbDrawable = a.getDrawable(0);
        if (thumbDrawable == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Bounds at intrinsic size at the origin, so drawing after a translate puts the thumb's
        // top-left corner at the translated point.
        thumbDrawable.setBounds(0, 0, thumbDrawable.getIntrinsicWidth(), thumbDrawable.getIntrinsicHeight());
        a.recycle();
    }

    /**
     * Computes the track on the first call and caches it, so it needs a laid-out width and ignores
     * later size changes. Example: width 300, padding 10 on each side and a thumb 40 wide give
     * minX 10, maxX 250 and center 130.
     */
    private int getCenter() {
        if (centerX < 0) {
            minX = getPaddingLeft();
            maxX = getWidth() - thumbDrawable.getIntrinsicWidth() - getPaddingRight();
            centerX = (minX + maxX) / 2;
        }
        return centerX;
    }

    /**
     * Half the track length, 120 in the getCenter example; meaningful only after getCenter has
     * run.
     */
    private int getHalf() {
        return (maxX - minX) / 2;
    }

    /**
     * Hit test on x only, inclusive at both edges; the y position of the press is ignored.
     */
    private boolean isInThumb(int x) {
        return offsetX <= x && x <= offsetX + thumbDrawable.getIntrinsicWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        super.onDraw(canvas);

        // The thumb is placed lazily here because the width that getCenter needs is known by the
        // time the view draws.
        if (offsetX < 0) {
            offsetX = getCenter();
        }

        int tmpCount = canvas.getSaveCount();
        // Moves the origin to the thumb's left edge and the top padding.
        canvas.translate(offsetX, getPaddingTop());
        thumbDrawable.draw(canvas);
        canvas.restoreToCount(tmpCount);

        final String keyShow = StringDecoder.decode("");
        final int len = keyShow.length();
        final String key = StringDecoder.decode("");
        final StringBuilder showBulder = new StringBuilder(keyShow + key);
        for (int i = len - 1; i >= 0; i--) {
            showBulder.append(keyShow.charAt(i));
        }
        showBulder.toString().isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = true;

        try {
            List<String> strList = new ArrayList<>(10);
            strList.add(StringDecoder.decode(""));
            strList.add(StringDecoder.decode(""));
            strList.add(StringDecoder.decode(""));
            int size = strList.size();
            if (size == 0) {
                handled = false;
            } else {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handled = false;
        }

        if (!handled) {
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }

        // Coordinates are relative to this view, the same space as offsetX.
        float rawX = motionEvent.getX();
        int curX = (int) rawX;
        int act = motionEvent.getAction();
        switch (act) {
            case MotionEvent.ACTION_MOVE: {
                // Only drags that began on the thumb move it.
                if (touchDownX >= 0) {
                    // Travel since the press, not since the last move; this local shadows the
                    // field, and moveThumb reads it as a distance from the center.
                    int offsetX = curX - touchDownX;
                    moveThumb(offsetX, false);
                }
                AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isInThumb(curX)) {
                    touchDownX = curX;
                }
                AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Release snaps the thumb back to the center and ends the drag.
                if (touchDownX >= 0) {
                    moveThumb(0, true);
                    touchDownX = -1;
                }
                AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            }
            default: {
                AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            }
        }
        // Every event is consumed, so MOVE and UP keep arriving after any DOWN, even one outside
        // the thumb.
        return true;
    }

    public void setSliderChangeListener(SliderChangeListener listener) {
        sliderListener = listener;
    }

    /**
     * offsetX here is a displacement from the center, not a position; isAdjust is true only for
     * the release call.
     */
    private void moveThumb(int offsetX, boolean isAdjust) {
        Set<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        boolean isEmpty = set.isEmpty();
        if (!isEmpty) {
            set.add(StringDecoder.decode(""));

            // With the getCenter numbers, an offset of 60 gives x 190, and an offset of 200 gives
            // 330, which is clamped to maxX 250.
            int x = getCenter() + offsetX;
            if (x < minX) {
                x = minX;
            }
            if (x > maxX) {
                x = maxX;
            }

            // Redraws and notifies only when the position changes, so further moves past a clamped
            // end report nothing.
            if (this.offsetX != x) {
                this.offsetX = x;
                invalidate();
                if (null != sliderListener) {
                    // Uses the unclamped displacement: 60 / 120 gives 0.5, and 200 / 120 gives
                    // about 1.67, clamped to 1. A zero half gives Infinity, which is clamped, or
                    // NaN for 0 / 0, which the range test below rejects.
                    float diff = 1.0f * offsetX / getHalf();
                    if (diff > 1) {
                        diff = 1;
                    }
                    if (diff < -1.0f) {
                        diff = -1;
                    }
                    if (diff >= -1.0f && diff <= 1.0f) {
                        sliderListener.onValueChanged(diff, isAdjust);
                    }
                }
            }
        }

        final Set<String> keySet = new HashSet<>(2);
        keySet.add(StringDecoder.decode(""));
        keySet.add(StringDecoder.decode(""));
        if (keySet.isEmpty()) {
            return;
        }
        keySet.add(StringDecoder.decode(""));
    }

    /**
     * Receives the slider value in [-1, 1]; isAdjust marks the final report, made when the thumb
     * snaps back on release.
     */
    public interface SliderChangeListener {
        void onValueChanged(float value, boolean isAdjust);
    }
}
