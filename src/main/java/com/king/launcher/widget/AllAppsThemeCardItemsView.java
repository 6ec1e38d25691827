/*
 * Builds a row of three equally sized theme tiles, each an image with a GIF view in the same slot.
 * onFinishInflate inflates the item layout into this view and keeps references to the six
 * children, which the getters hand out; until inflation finishes they are null. onMeasure then
 * sizes the tiles from the width it is given, so inflation must come first or its layout-parameter
 * lookups fail.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class AllAppsThemeCardItemsView extends GLLinearLayout {
	private GLImageView image1;
	private GLImageView image2;
	private GLImageView image3;
	private GifGLView gifView1;
	private GifGLView gifView2;
	private GifGLView gifView3;
	public AllAppsThemeCardItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onFinishInflate() {
		HashSet<String> platforms = new HashSet<String>();
			platforms.add(StringLookup.decode(""));
			platforms.add(StringLookup.decode(""));
			platforms.add(StringLookup.decode(""));
		if(!platforms.isEmpty()) {
			platforms.add(StringLookup.decode(""));
			super.onFinishInflate();
			// Attaches the inflated children directly to this layout, so the ids looked up below
			// are found among this view's own descendants.
			LayoutInflater.from(getContext()).inflate(R.layout.allapps_theme_card_items, this, true);
			
			image1 = (GLImageView)findViewById(R.id.theme_1);
			image2 = (GLImageView)findViewById(R.id.theme_2);
			image3 = (GLImageView)findViewById(R.id.theme_3);
			
			gifView1 = (GifGLView)findViewById(R.id.theme_gif_1);
			gifView2 = (GifGLView)findViewById(R.id.theme_gif_2);
			gifView3 = (GifGLView)findViewById(R.id.theme_gif_3);
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring is skipped when the logging step yields nothing or fails
		boolean ready;
		try {
			String[] params = {
					StringLookup.decode(""),
					StringLookup.decode(""),
					StringLookup.decode(""),
				};
			int size = params.length;
			ready = size != 0;
			if (ready) {
				for(int i=0; i<size; i++) {
					AppLog2.infoDefault(params[i]+"");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			ready = false;
		}
		if (ready) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Children are measured here before the tile sizes below are written, so the new sizes
			// reach measurement only on a later pass.
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			int width = GLView.MeasureSpec.getSize(widthMeasureSpec); 
			// Four 12dp gaps are reserved, one at each side and two between tiles; at width 1080
			// and density 3 the gap is 36, so each tile is (1080 - 144) / 3 = 312 wide and 312 * 4
			// / 3 = 416 tall.
			int paddingLeft = (int) (12 * getContext().getResources().getDisplayMetrics().density);
			int paddingWidth = (width - (paddingLeft * 4)) / 3;
			int paddingHeight =(int) (paddingWidth * (4 / 3.0f));
			GLFrameLayout.LayoutParams params = (GLFrameLayout.LayoutParams) image1.getLayoutParams();
			
			// Same example: a third of the width is 360, leaving 48 spare, so the first tile is
			// pushed 32 in and the third 16, while the middle tile keeps whatever margin the
			// layout gives it.
			params.leftMargin=  (2*((width / 3) - paddingWidth))/3;
			params.width = paddingWidth;
			params.height = paddingHeight;
			// The GIF view gets the very same parameters object as its image, so both take one
			// size in the same slot.
			gifView1.setLayoutParams(params);

			params = (GLFrameLayout.LayoutParams) image2.getLayoutParams();
			params.width = paddingWidth;
			params.height = paddingHeight;		
			gifView2.setLayoutParams(params);
			
			params = (GLFrameLayout.LayoutParams) image3.getLayoutParams();

			params.leftMargin = ((width / 3) - paddingWidth)/3;
			params.width = paddingWidth;
			params.height = paddingHeight;
			gifView3.setLayoutParams(params);
		}
		
		String pn1 = StringLookup.decode("");
		int length = pn1.length();
		StringBuilder sBuilder = new StringBuilder(new StringBuffer().append(pn1)
					.append(StringLookup.decode("")).toString());
		for (int i = (length - 1); i >= 0; i--) {
			sBuilder.append(pn1.charAt(i));
		}
		sBuilder.toString().isEmpty();
	}

	public GifGLView getGifView1() {
		return gifView1;
	}
	
	public GifGLView getGifView2() {
		return gifView2;
	}
	
	public GifGLView getGifView3() {
		return gifView3;
	}
	public GLImageView getImage1() {
		return image1;
	}
	public GLImageView getImage2() {
		return image2;
	}
	public GLImageView getImage3() {
		return image3;
	}
}
