/*
 * Draws a circular progress ring: a gray full-circle track, then a blue arc whose sweep is the
 * progress fraction times 360 degrees, starting at 12 o'clock. onFinishInflate creates both
 * paints, onSizeChanged fits a square into the shorter side, and setValue stores the fraction and
 * requests a redraw.
 */
package com.king.privacypicture.widgets;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.king.privacypicture.R;
import com.sys.launcher.app.BaseApplication;

public class VaultProgressbar extends RelativeLayout {
    private RectF arcRect = new RectF();
    private Paint progressPaint;
    private Paint trackPaint;
    private float progress = 0;
    private float strokeWidth = 5;

    public VaultProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        super.onFinishInflate();
        // The dimension resource replaces the default of 5.
        strokeWidth = getResources().getDimension(R.dimen.intl_vault_progress_width);
        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xFF0EA9F2);
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFFD4D5D5);
        trackPaint.setAntiAlias(true);
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onSizeChanged(width, height, oldw, oldh);
        // Uses the shorter side, inset by the stroke width from the top-left corner: width 200,
        // height 120 and stroke 5 give the rect 5,5 to 115,115.
        if(width>height){
            arcRect = new RectF(strokeWidth, strokeWidth, height - strokeWidth, height - strokeWidth);
        }else{
            arcRect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        super.onDraw(canvas);
        canvas.drawArc(arcRect, -90, 360, true, trackPaint);
        // A progress of 0.25 sweeps 90 degrees, from 12 o'clock clockwise to 3 o'clock.
        float sweepAngle = 360f * progress;
        canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);

        Context context = BaseApplication.getAppContext();
        if(context==null ){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public void setValue(float position){
        progress = position;
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    /**
     * Paints change only once they exist, and arcRect keeps its old inset until the next size
     * change.
     */
    public void setStrokeWidth(float strokeWidth){
        this.strokeWidth = strokeWidth;
        if(progressPaint!=null) {
            progressPaint.setStrokeWidth(strokeWidth);
            trackPaint.setStrokeWidth(this.strokeWidth);
        }
    }
}
