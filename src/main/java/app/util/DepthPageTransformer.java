package app.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sys.launcher.app.BaseApplication;

public class DepthPageTransformer implements ViewPager.PageTransformer{
	private float centerOffset = 0f;
	private float pageWidth = 0f;
	private float paddingRatio = 0f;
	private int pageGap;
	private float MAX_SCALE = 1.0f;
	private float MIN_SCALE = 0.9f;
	private ViewPager viewPager;
    public DepthPageTransformer(ViewPager paramViewPager) {
        this.viewPager=paramViewPager;
    }

    @Override
	public void transformPage(View paramView, float paramFloat) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		if (paddingRatio == 0.0f) {
	        final float padLeft = viewPager.getPaddingLeft();
	        final float padRight = viewPager.getPaddingRight();
	        final float width = viewPager.getMeasuredWidth();
	        paddingRatio = padLeft / (width - padLeft - padRight);
        }
		
		paramFloat -= paddingRatio;
        if (this.pageWidth == 0.0f) {
            this.pageWidth = paramView.getWidth();
            this.centerOffset = 
            		this.pageWidth * (2 - this.MAX_SCALE - this.MIN_SCALE) / 2;
        }

        if (paramFloat <= -1.0f) {
            paramView.setTranslationX(this.centerOffset + this.pageGap);
            paramView.setScaleX(MIN_SCALE);
            paramView.setScaleY(MIN_SCALE);
        } else if (paramFloat <= 1.0f) {
        	float deltaPos = (1 - Math.abs(paramFloat));
        	
        	float finalScale = (MAX_SCALE - MIN_SCALE) * (Math.abs(deltaPos));
        	float translatVal = -centerOffset * paramFloat;
            if (paramFloat <= -0.5d) {
            	float finalOffset = translatVal + 
            			this.pageGap * Math.abs(Math.abs(paramFloat) - 0.5f) / 0.5f;
                paramView.setTranslationX(finalOffset);
            } else if (paramFloat <= 0.0f) {
                paramView.setTranslationX(translatVal);
            } else if (paramFloat >= 0.5d) {
            	float finalOffset = translatVal - 
            			this.pageGap * Math.abs(Math.abs(paramFloat) - 0.5f) / 0.5f;
                paramView.setTranslationX(finalOffset);
            } else {
                paramView.setTranslationX(translatVal);
            }
            paramView.setScaleX(MIN_SCALE + finalScale);
            paramView.setScaleY(MIN_SCALE + finalScale);
			
        } else {
            paramView.setScaleX(this.MIN_SCALE);
            paramView.setScaleY(this.MIN_SCALE);
            paramView.setTranslationX(-this.centerOffset - this.pageGap);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
	}

}
