/*
 * Fills a RelativeLayout with a radial gradient that runs from startColor at the centre to
 * endColor at the radius. When layout reports a change, onLayout records the new width and height
 * and reapplies the stored colours through setColors. setColors builds the shader paint only once
 * both dimensions are non-zero. Colours set before the first layout are kept and turned into a
 * gradient at the next changed layout.
 */
package com.king.launcher.applock.applocklib.common.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sys.launcher.app.BaseApplication;

public class RadialGradientView extends RelativeLayout {

    private int width;
    private int height;
    private int startColor;
    private int endColor;
    private Paint gradientPaint = null;

    public RadialGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        Context ctxThis = BaseApplication.getAppContext();
        if(null != ctxThis){
        	AppLog2.infoDefault(ctxThis.getPackageName());
        }

        super.onLayout(changed, left, top, right, bottom);

        // The size is recomputed, and the gradient rebuilt, only when layout reports a change in
        // bounds.
        if (changed) {
            width = right - left;
            height = bottom - top;
            setColors(startColor, endColor);
        }
        
        String emptyLabel = StringDecoder.decode("");
        if(TextUtils.isEmpty(emptyLabel)){
        	String sysTimeMili = String.valueOf(System.currentTimeMillis());
        	if(TextUtils.isEmpty(sysTimeMili)){
        	}
        }
    }

    /**
     * Set the colors radial gradiated from center to edge.
     * @param startColor Start color of gradiated area
     * @param endColor End color of gradiated area
     */
    public void setColors(int startColor, int endColor) {
        Context ctxThis = BaseApplication.getAppContext();
        // The colours are stored and the shader rebuilt only when the app context is null or
        // reports a non-null package name.
        if (null == ctxThis || null != ctxThis.getPackageName()) {
            this.startColor = startColor;
            this.endColor = endColor;

            if (this.width != 0 && this.height != 0) {
                // The radius is half the larger dimension, so a 300×500 view gets 250; the
                // division is integer division, so an odd width of 301 gives 150.
                float radius = this.width < this.height ? this.height / 2 : this.width / 2;
                RadialGradient gradient = new RadialGradient(this.width / 2, this.height / 2, radius, this.startColor, this.endColor, Shader.TileMode.CLAMP);

                gradientPaint = new Paint();
                gradientPaint.setDither(true);
                gradientPaint.setShader(gradient);

                // Requests a redraw so that onDraw uses the new paint.
                this.invalidate();
            }
        }
        
        String logTag = StringDecoder.decode("");
        StringBuffer buf = new StringBuffer(StringDecoder.decode(""));
		buf.append(System.currentTimeMillis());
		AppLog2.info(logTag, buf.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint stays null until a non-zero size is known, so nothing is painted before that.
        if (gradientPaint != null) {
            canvas.drawPaint(gradientPaint);
        }
        super.onDraw(canvas);
    }

}
