/*
 * Defines a FrameLayout that paints a vertical fade of one caller-chosen colour behind its
 * children. setCustomBackground stores the colour and requests a relayout and a redraw. Whenever
 * the stored colour is nonzero, onDraw builds a fresh gradient paint sized to the current height
 * and fills the whole view with it. The gradient runs from transparent at the top to fully opaque
 * at the bottom. A colour of 0 turns the fill off.
 */
package com.king.launcher.applock.applocklib.ui.lockscreen.widget;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sys.launcher.app.BaseApplication;

public class FPHintView extends FrameLayout {

    private Paint gradientPaint = null;
    /**
     * Zero means no fill. Fully transparent black is also the int 0, so it cannot be chosen as a
     * fill colour.
     */
    private int backgroundColor = 0;

    public FPHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomBackground(int color) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        this.backgroundColor = color;
        if (this.backgroundColor != 0) {
            // This discards the paint built for the previous colour; onDraw creates a new one on
            // every draw while a colour is set.
            this.gradientPaint = null;
        }
        requestLayout();
        invalidate();
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onDraw(canvas);
        if (this.backgroundColor != 0) {
            // All three gradient stops keep the colour's red, green and blue and differ only in
            // alpha: 0, 229 and 255.
            int argb = Color.argb(0, Color.red(this.backgroundColor), Color.green(this.backgroundColor),
                    Color.blue(this.backgroundColor));
            int argb2 = Color.argb(229, Color.red(this.backgroundColor), Color.green(this.backgroundColor),
                    Color.blue(this.backgroundColor));
            int argb3 = Color.argb(255, Color.red(this.backgroundColor), Color.green(this.backgroundColor),
                    Color.blue(this.backgroundColor));
            // The flag value 1 is Paint.ANTI_ALIAS_FLAG.
            this.gradientPaint = new Paint(1);
            // Both x coordinates are 0, so the gradient runs straight down. With a height of 100px
            // the stops at 0.3 and 1.0 put alpha 229 at y=30 and alpha 255 at y=100, while the
            // stop at -0.1 places the fully transparent end just above the top edge.
            this.gradientPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), new int[]{argb, argb2, argb3}, new float[]{-0.1f, 0.3f, 1.0f}, Shader.TileMode.REPEAT));
            this.gradientPaint.setDither(true);
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.gradientPaint);
        }
        BaseApplication.getAppContext();
    }
}
