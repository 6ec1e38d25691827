/*
 * An endlessly spinning loading indicator. The spinner bitmap is decoded once after inflation.
 * Each draw then rotates the canvas a little further about the view centre and schedules the next
 * frame, so the animation runs while the view is drawn and while the bitmap and application
 * context are non-null.
 */
package com.king.launcher.extrascreen.extrapage.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class ResultLoadingView extends View {
	private Bitmap mSpinner;
	/**
	 * The angle in degrees, growing by one per frame without wrapping; canvas.rotate treats 360
	 * and 0 alike.
	 */
	private float mRotate;

	public ResultLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    protected void onFinishInflate() {
        mSpinner = BitmapFactory.decodeResource(getResources(), R.drawable.boost_loading);
        super.onFinishInflate();
    }
	
    @Override
    protected void onDraw(Canvas canvas) {
        Context c = BaseApplication.getAppContext();
        if (c != null && mSpinner != null) {
            // rotate the spinner one degree per frame and keep redrawing
            canvas.rotate(mRotate, getWidth()/2, getHeight()/2);
            // The bitmap is drawn unscaled at the top-left, so it only turns in place when the
            // view matches the bitmap's size.
            canvas.drawBitmap(mSpinner, 0, 0, null);
            mRotate++;
            
            // Calling invalidate from inside onDraw is what schedules the next frame.
            invalidate();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

}
