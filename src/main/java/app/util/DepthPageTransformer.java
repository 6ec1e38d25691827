/*
 * Gives a ViewPager a carousel look: the centred page is drawn at MAX_SCALE 1.0, its neighbours
 * shrink to MIN_SCALE 0.9, and each page is shifted toward the centre to close the space that
 * scaling leaves. ViewPager calls transformPage for every page as it scrolls. The padding ratio
 * and page width are cached on the first call that finds them zero and reused afterwards.
 */
package app.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sys.launcher.app.BaseApplication;

public class DepthPageTransformer implements ViewPager.PageTransformer{
	private float centerOffset = 0f;
	private float pageWidth = 0f;
	private float paddingRatio = 0f;
	/**
	 * This field keeps the int default 0 in this class, so every pageGap term below adds nothing
	 * unless it is assigned.
	 */
	private int pageGap;
	private float MAX_SCALE = 1.0f;
	private float MIN_SCALE = 0.9f;
	private ViewPager viewPager;
    public DepthPageTransformer(ViewPager viewPager) {
        this.viewPager=viewPager;
    }

    @Override
	public void transformPage(View page, float position) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		if (paddingRatio == 0.0f) {
	        final float padLeft = viewPager.getPaddingLeft();
	        final float padRight = viewPager.getPaddingRight();
	        final float width = viewPager.getMeasuredWidth();
	        // Converts the left padding into page-width units so positions are measured from the
	        // padded content area; for example, padding of 100 and 100 in a 1000 px pager gives
	        // 100 / 800 = 0.125.
	        paddingRatio = padLeft / (width - padLeft - padRight);
        }
		
		position -= paddingRatio;
        if (this.pageWidth == 0.0f) {
            this.pageWidth = page.getWidth();
            // This is half the width lost when shrinking from 1.0 to 0.9: (2 - 1.0 - 0.9) / 2 =
            // 0.05, which is 50 px for a 1000 px page.
            this.centerOffset = 
            		this.pageWidth * (2 - this.MAX_SCALE - this.MIN_SCALE) / 2;
        }

        if (position <= -1.0f) {
            page.setTranslationX(this.centerOffset + this.pageGap);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1.0f) {
        	float deltaPos = (1 - Math.abs(position));
        	
        	// Scale rises linearly from MIN_SCALE at |position| 1 to MAX_SCALE at 0; at position
        	// 0.5, finalScale is 0.1 × 0.5 = 0.05, giving scale 0.95 and, with centerOffset 50, a
        	// translation of -25.
        	float finalScale = (MAX_SCALE - MIN_SCALE) * (Math.abs(deltaPos));
        	float translatVal = -centerOffset * position;
            if (position <= -0.5d) {
            	float finalOffset = translatVal + 
            			this.pageGap * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
                page.setTranslationX(finalOffset);
            } else if (position <= 0.0f) {
                page.setTranslationX(translatVal);
            } else if (position >= 0.5d) {
            	float finalOffset = translatVal - 
            			this.pageGap * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
                page.setTranslationX(finalOffset);
            } else {
                page.setTranslationX(translatVal);
            }
            page.setScaleX(MIN_SCALE + finalScale);
            page.setScaleY(MIN_SCALE + finalScale);
			
        } else {
            page.setScaleX(this.MIN_SCALE);
            page.setScaleY(this.MIN_SCALE);
            page.setTranslationX(-this.centerOffset - this.pageGap);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
	}

}
