/*
 * A TextView that paints its own centred text over two concentric circles whose size and opacity
 * follow a progress value. startFinishAnimation drives progress from 0 to 0.5, redraws on every
 * frame, and calls the FinishListener at the end. onDraw paints nothing of its own, not even the
 * TextView's text, until setMText has set a non-null text. setMText also caches the width used for
 * centring. setRippleColor overrides the green of both circles from the next draw on.
 */
package com.king.launcher.applock.ui;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * This view is the ScanButton in "AppStorage" UI
 */
public class JunkScanBtnView extends TextView {
    /**
     * Written only by the finish animation, with values from 0 to 0.5, and read by onDraw for
     * circle radius and alpha.
     */
    Float progress = 0f;
    private Context context;
    private String text;
    private int viewWidth;
    private int viewHeight;
    private float textWidth;
    private float textX;
    private float textY;
    private Paint textPaint;
    private Paint fillPaint;
    private Paint ripplePaint;
    private int rippleRadius;
    public FinishListener finishListener;
    /**
     * Zero means the green colour set in initPaints is kept; any other value replaces both circle
     * colours on each draw.
     */
    private int rippleColor = 0;
    /**
     * Cached on the first draw with text, and textY is computed only then, so the baseline keeps
     * the height of that first draw.
     */
    private Paint.FontMetrics fontMetrics;

    public JunkScanBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initPaints();
    }

    public JunkScanBtnView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    /**
     * Builds the text paint (bold, 21 sp, white), the fill paint (green, starting at alpha 0) and
     * the ripple paint (green, opaque).
     */
    private void initPaints(){
        String key = StringLookup.get("");
        String last = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(last)) {
            return;
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(DensityUtils.spToPx(context, 21.0f));
        textPaint.setColor(getResources().getColor(R.color.white));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(com.king.launcher.R.color.junk_scan_progress_btn_green));
        fillPaint.setAlpha(0);

        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(getResources().getColor(com.king.launcher.R.color.junk_scan_progress_btn_green));

        HashSet<String> hashSet = new HashSet<>(8);
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringLookup.get(""));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringLookup.get(""));
        } else {
            // For progress in (0, 0.5] the TextView's own paint alpha becomes (progress + 0.5) *
            // 255, e.g. progress 0.25 gives 191.
            if (progress > 0 && progress <= 0.5f) {
                getPaint().setAlpha((int) ((progress + 0.5f) * 255));
            }
            if (text != null) {
                if (rippleColor != 0){
                    fillPaint.setColor(rippleColor);
                    ripplePaint.setColor(rippleColor);
                }

                viewWidth = getWidth();
                viewHeight = getHeight();

                // Integer arithmetic, e.g. width 200 gives 1800 / 4 = 450 px, wider than the view,
                // so the circles fill it well before progress reaches 0.5.
                rippleRadius = viewWidth * 9/ 4;
                // Centres horizontally with the width measured in setMText, which must be called
                // after any text size change.
                textX = (viewWidth - textWidth) / 2;
                if (fontMetrics == null){
                    fontMetrics = textPaint.getFontMetrics();
                    final float fontHeight = fontMetrics.bottom - fontMetrics.top;
                    final float offsetY = (viewHeight - fontHeight) / 2;
                    // Centres the font box vertically, e.g. height 100, top -20, bottom 5:
                    // fontHeight 25, offsetY 37.5, baseline 100 - 37.5 - 5 = 57.5.
                    textY = viewHeight - offsetY - fontMetrics.bottom;
                }

                canvas.save();
                // At progress 0.5 the fill circle has alpha 127 and half of rippleRadius.
                fillPaint.setAlpha((int) (progress * 255));
                canvas.drawCircle(viewWidth/2, viewHeight/2, rippleRadius * progress, fillPaint);
                canvas.restore();

                canvas.save();
                // The ripple circle's radius stays a quarter of rippleRadius behind the fill
                // circle's, so it grows only once progress passes 0.25.
                canvas.drawCircle(viewWidth/2, viewHeight/2, rippleRadius * (progress - 0.25f), ripplePaint);
                canvas.restore();

                canvas.save();
                canvas.drawText(text, textX, textY, textPaint);
                canvas.restore();

                // The TextView's own text is drawn last, above the circles and the custom text.
                super.onDraw(canvas);
            }
        }
        AppLog2.info(StringLookup.get(""), StringLookup.get(""));
    }

    /**
     * Sets the text drawn centred in the button.
     */
    public void setMText(String mText) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.trace(context.getPackageName());
        }
        // textWidth becomes 0 for empty text and is measured with textPaint otherwise; no redraw
        // is requested here.
        this.text = mText;
        if (TextUtils.isEmpty(text)) {
            textWidth = 0;
        } else {
            textWidth = textPaint.measureText(text);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringLookup.get(""));
        }
    }

    public void setRippleColor(int rippleColor){
        this.rippleColor = rippleColor;
    }

    public void setFinishListerner(FinishListener finishListerner){
        this.finishListener = finishListerner;
    }

    /**
     * 点击完成的扩散动画
     */
    public void startFinishAnimation(){
        AppLog2.info(StringLookup.get(""), StringLookup.get(""));
        new ValueAnimator();
        // Runs for 400 ms with the default interpolator and invalidates the view on each frame so
        // onDraw picks up the new progress.
        final ValueAnimator va = ValueAnimator.ofFloat(0.0f, 0.5f);
        va.setDuration(400);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // The listener is read when the animation ends, so one set or replaced during the 400 ms
        // is the one that is called.
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finishListener != null){
                    finishListener.onFinish();
                }
            }
        });
        va.start();
        String key = StringLookup.get("");
        int length = key.length();
        StringBuilder stringBuilder = new StringBuilder(new StringBuffer().append(key)
                .append(StringLookup.get("")).toString());
        for (int a = length - 1; a >= 0; a--) {
            stringBuilder.append(key.charAt(a));
        }
        stringBuilder.toString().isEmpty();
    }

    /**
     * Called once each time a finish animation ends.
     */
    public interface FinishListener{
        void onFinish();
    }
}
