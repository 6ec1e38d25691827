/*
 * A TextView that paints its own text and, when the text is wider than the room left after double
 * padding and the hot icon's width, clips it and scrolls it left as a looping marquee.
 * startScrolling measures the text plus a 50px gap and builds a scroll animator and a reset
 * animator over that distance. onDraw starts each of them once it sees overflow. An own alpha
 * field scales the text colour's alpha; onSetAlpha, setAlphaLevel and hide set it. stopScrolling
 * freezes scroll updates, and setText resets the loop count.
 */
package com.king.business.sdk.search.views.trending;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.MainThread;
import app.util.StringDecoder;
import app.util.ThemeManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class TrendingTextView extends TextView
{
    private ValueAnimator scrollAnimator;

    private ValueAnimator resetAnimator;

    private boolean stopped;

    private float scrollOffset;

    private float textWidth;

    /**
     * Given in dp here, then converted to pixels in the constructor.
     */
    private int padding = 10;

    private boolean overflowing;

    private long marqueeDelay;

    /**
     * Multiplier from 0 to 255 applied on top of the text colour's own alpha.
     */
    private int alpha = 255;

    private boolean hot;

    private Rect clipRect = new Rect();

    /**
     * Counts animator ends from both animators. The scroll animator is dropped after the count
     * reaches 5, and setText resets it.
     */
    private int loopCount = 0;

    public TrendingTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        padding = DensityUtils.dpToPx(context, padding);
        ThemeManager.getInstance().applyTextColorDefault(this, R.styleable.SearchThemeAttr_search_text_color_history_item);
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String forBurn = getText().toString();
        if( !TextUtils.isEmpty(forBurn) )
        {
            Paint paint = this.getPaint();
            float textWidth = paint.measureText(forBurn);
            float textY = paint.measureText(StringDecoder.decode(""));
            int height = getHeight();
            int width = getWidth();

            paint.setColor(getCurrentTextColor());
            // Scales the colour alpha by the field. For example, a field of 128 with an opaque
            // colour gives 128 * 255 / 255 = 128.
            paint.setAlpha( (alpha * Color.alpha(getCurrentTextColor()) ) / 255);

            int offset = 0;
            int iconWidth = getResources().getDrawable(R.drawable.search_img_hot).getIntrinsicWidth();

            overflowing = false;
            // Centres a band of height textY vertically. For example, a height of 40 with textY 20
            // gives a baseline of 20 + 10 = 30.
            float baseline = textY + (height - textY ) / 2;

            // Account for padding and the image
            int hotSpace = padding * 2 + iconWidth;
            // Room left for text. For example, a width of 200, padding of 30px and a 24px icon
            // give 200 - 84 = 116.
            int remainingSpace = width - hotSpace;
            if(textWidth > remainingSpace)
            {
                overflowing = true;
                clipRect.set(offset, 0, remainingSpace, height);
                canvas.save();
                canvas.clipRect(clipRect);
                canvas.drawText(forBurn, offset + scrollOffset, baseline, paint);
                // Once the text has scrolled more than 50px, a second copy follows one field
                // textWidth (text plus the 50px gap) behind, so the marquee wraps around. That
                // width is the one startScrolling stored, not the local measure.
                if (scrollOffset < -50) {
                    canvas.drawText(forBurn, offset + scrollOffset  + this.textWidth, baseline, paint);
                }
                canvas.restore();
            }
            else
            {
                // Text that fits is pinned to the left edge, whatever scroll offset was left over.
                scrollOffset = 0;
                canvas.drawText(forBurn, offset+ scrollOffset, baseline, paint);
            }

            // Overflow detected during drawing starts the scroll animator, and clearing stopped
            // lets its updates move the text again.
            if (overflowing && scrollAnimator != null && !scrollAnimator.isRunning()) {
                stopped = false;
                scrollAnimator.start();
                scrollAnimator.setStartDelay(this.marqueeDelay);
            }

            // The reset animator runs only while overflowing and not already running. Its end
            // listener nulls it, so it runs once per startScrolling.
            if (!overflowing || resetAnimator == null || resetAnimator.isRunning()) return;

            resetAnimator.start();
            resetAnimator.setStartDelay(1000);

        }
    }

    /**
     * With no background, the requested alpha goes into the field and the call reports it as
     * handled. With a background, the field is forced to 255 and false is returned. The list
     * always holds three entries, so logged is true unless logging throws. arrayList2 gets four
     * entries, so the early false return never happens.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        boolean handled = false;
        boolean logged;
        try {
            ArrayList<String> arrayList = new ArrayList<>(9);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            logged = size != 0;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrayList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logged = false;
        }
        if (logged) {
            if (getBackground() == null) {
                this.alpha = alpha;
                handled = true;
            } else {
                this.alpha = 255;
            }
        }
        ArrayList<String> arrayList2 = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                arrayList2.add(StringDecoder.decode("") + i);
            }
        }
        if (arrayList2.isEmpty()) {
            return false;
        }
        return handled;
    }

    public void startScrolling()
    {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        if( this.scrollAnimator != null )
        {
            this.scrollAnimator.cancel();
        }
        String forBurn = getText().toString();
        // The 50px gap spaces the trailing copy drawn in onDraw away from the end of the text.
        this.textWidth = getPaint().measureText(forBurn) + 50;
        this.scrollAnimator = ValueAnimator.ofFloat(0, -this.textWidth);
        this.scrollAnimator.setDuration(3000);
        this.scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation)
            {
                // After stopScrolling, updates are ignored until onDraw clears stopped again.
                if( stopped )
                {
                    return;
                }
                scrollOffset = (Float) animation.getAnimatedValue();
                // runOrPost routes invalidate onto the main thread whichever thread delivers the
                // update.
                MainThread.runOrPost(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        invalidate();
                    }
                });
            }
        });
        this.scrollAnimator.setRepeatMode(ValueAnimator.RESTART);

        this.scrollAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation) {
                loopCount++;

                // After five ends the animator is cancelled and nulled, so onDraw cannot restart
                // it until startScrolling runs again.
                if(loopCount >= 5)
                {
                    scrollAnimator.cancel();
                    scrollAnimator = null;
                }
            }
        });


        if( this.resetAnimator != null )
        {
            this.resetAnimator.cancel();
        }
        // Covers the same range as the scroll animator, but it ignores stopped and invalidates
        // directly.
        this.resetAnimator = ValueAnimator.ofFloat(0, -this.textWidth);
        this.resetAnimator.setDuration(3000);
        this.resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation)
            {
                scrollOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        this.resetAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                loopCount++;
                resetAnimator = null;
            }
        });

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setMarqueeDelay(long delay)
    {
        this.marqueeDelay = delay;
    }

    public void setIsHot(boolean hot)
    {
        this.hot = hot;
    }

    public void setAlphaLevel(int level)
    {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // Levels other than 0 and 1 leave alpha as it is but still redraw.
        if( level == 1 )
        {
            this.alpha = 255;
        }
        else if( level == 0 )
        {
            this.alpha = 0;
        }
        invalidate();
        BaseApplication.getAppContext();
    }

    public void hide()
    {
        // Goes through onSetAlpha, so alpha drops to 0 only when the view has no background.
        onSetAlpha(0);
    }

    public void stopScrolling()
    {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Stays true until onDraw next starts the scroll animator. The offset resets only if that
        // animator exists.
        stopped = true;
        if(this.scrollAnimator != null)
        {
            this.scrollAnimator.cancel();
            this.scrollOffset = 0;
        }
        invalidate();
        try {
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String text) {
        super.setText(text);
        // Gives new text a fresh count of five scroll loops. Only this String overload resets the
        // count.
        loopCount = 0;
    }
}
