/*
 * Text view that draws its own text and can scroll it as a looping marquee. configureScroll stores
 * the loop count, duration and delay. The next onDraw starts the animator if the text is wider
 * than the content area. Each animation frame invalidates the view, and the end listener restarts
 * the animator until the loops run out. Overflowing text is drawn twice, the copy one gap behind,
 * so it scrolls without a visible jump. A positive boldLength draws that many leading characters
 * in fake bold.
 */
package com.king.business.sdk.search.views;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class ScrollableTextView extends TextView {

    /**
     * Pixels between the end of the text and the start of its trailing copy while scrolling.
     */
    public final float gap = 50;
    /**
     * Scroll passes still to run; onDraw starts scrolling only while this is above zero.
     */
    private int remainingLoops = 0;
    private int duration = 0;
    private int startDelay = 0;
    /**
     * Zero or negative disables the bold prefix.
     */
    private int boldLength = -1;
    private ValueAnimator scrollAnimator;

    public ScrollableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ascent is negative, so leading minus ascent is the positive distance from the top of the
     * line box down to the baseline.
     */
    public static float getAscentOffset(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.leading - metrics.ascent;
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public void setBoldLen(final int BoldLength) {
        this.boldLength = BoldLength;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Set<String> set = new HashSet<String>(3);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            final String text = getText().toString();
            if (!text.isEmpty()) {
                final Paint paint = getPaint();
                paint.setColor(getCurrentTextColor());
                final float textWidth = paint.measureText(text);
                final int viewWidth = getWidth() - getPaddingRight() - getPaddingLeft();
                // Scrolling starts here because the content width is only known once the view is
                // laid out. When the text fits, the loops are cleared so later frames do not check
                // again.
                if (remainingLoops > 0 && scrollAnimator == null) {
                    // animation not started
                    if (textWidth > viewWidth) {
                        // scroll if the text view is not wide enough
                        startScroll(textWidth, duration, startDelay);
                    } else {
                        remainingLoops = 0;
                    }
                }
                final float textHeight = getTextHeight(paint);
                // Centres the text box and then moves down to its baseline. With height 60, text
                // height 40, ascent -30 and leading 0, the baseline is at 10 + 30 = 40.
                final float yPos = (getHeight() - textHeight) / 2 + getAscentOffset(paint);
                float xPos = getPaddingLeft();
                if (scrollAnimator != null) {
                    // The animated value runs from 0 down to -(textWidth + gap), shifting the text
                    // left.
                    xPos += (float) scrollAnimator.getAnimatedValue();
                }
                canvas.save();
                final Rect clipBounds = new Rect();
                clipBounds.set(getPaddingLeft(), 0, getPaddingLeft() + viewWidth, getHeight());
                // Clipping to the content area keeps scrolled text off the left and right padding.
                canvas.clipRect(clipBounds);
                if (boldLength > 0) {
                    // Clamped to the text length so the substring calls cannot throw for short
                    // text.
                    int subLength = boldLength;
                    if (text.length() < boldLength) {
                        subLength = text.length();
                    }
                    final String subStr1 = text.substring(0, subLength);
                    paint.setFakeBoldText(true);
                    canvas.drawText(subStr1, xPos, yPos, paint);
                    xPos += paint.measureText(subStr1);
                    final String subStr2 = text.substring(subLength);
                    paint.setFakeBoldText(false);
                    canvas.drawText(subStr2, xPos, yPos, paint);
                    xPos += paint.measureText(subStr2);
                    if (scrollAnimator != null) {
                        // The copy starts textWidth + gap after the first draw. With textWidth 300
                        // and gap 50, it begins at 350 and reaches the start position just as the
                        // animator ends, so a restart looks seamless.
                        xPos += gap;
                        final String subRightStr1 = text.substring(0, subLength);
                        paint.setFakeBoldText(true);
                        canvas.drawText(subRightStr1, xPos, yPos, paint);
                        xPos += paint.measureText(subRightStr1);
                        final String subRightStr2 = text.substring(subLength);
                        paint.setFakeBoldText(false);
                        canvas.drawText(subRightStr2, xPos, yPos, paint);
                    }
                } else {
                    canvas.drawText(text, xPos, yPos, paint);
                    if (scrollAnimator != null) {
                        canvas.drawText(text, xPos + textWidth + gap, yPos, paint);
                    }
                }
                canvas.restore();
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void stopScroll() {
        if (scrollAnimator != null) {
            // Loops are cleared before cancel so that the end listener, which cancel triggers,
            // does not restart the animator.
            remainingLoops = 0;
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        Set<String> set = new HashSet<String>(4);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    public void startScroll(final float textWidth, final int duration, final int startDelay) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // One pass moves the text exactly one text width plus the gap, matching where the trailing
        // copy is drawn.
        scrollAnimator = ValueAnimator.ofFloat(0, -(textWidth + gap));
        scrollAnimator.setDuration(duration);
        scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // Each finished or cancelled pass uses up one loop. While loops remain, the same
                // animator is started again.
                --remainingLoops;
                if (remainingLoops > 0 && scrollAnimator != null) {
                    scrollAnimator.start();
                    // The delay is set after start(), so it applies to the following restart.
                    scrollAnimator.setStartDelay(ScrollableTextView.this.startDelay);
                } else {
                    // Clearing the animator makes onDraw draw a single unshifted copy at the
                    // padding start.
                    scrollAnimator = null;
                }
            }
        });
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                invalidate();
            }
        });
        scrollAnimator.start();
        // Set after the first start, so the first pass runs at once and the first restart waits
        // 1000 ms. The listener then sets the configured delay for later restarts.
        scrollAnimator.setStartDelay(1000);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * 动画配置
     */
    public boolean configureScroll(final int duration, final int startDelay, final int repeat) {
        // Returns false and changes nothing when there is no app context. Otherwise it cancels any
        // current animator, redraws, and stores the new settings. Scrolling begins on a later draw
        // only if repeat is positive and the text is too wide.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
            invalidate();
        }
        remainingLoops = repeat;
        this.startDelay = startDelay;
        this.duration = duration;
        return true;
    }
}
