/*
 * Draws a scanning effect over a centred image: the image is drawn outside a horizontal band, the
 * band itself shows a line image, and a mirrored divider is drawn along the band's top edge. The
 * band position scanOffset is driven either by ScanAnimation or directly by setPercent. setupScan
 * must run first: it builds the animation and registers a pre-draw listener that, on the first
 * pass with a positive size, decodes the bitmaps, centres the rects and sets initialized. Until
 * then onDraw draws nothing of its own, and preAnimCallback is called when the animation finishes.
 */
package com.king.launcher.charge;

import app.util.AppLog2;
import app.util.ScrollBannerView;
import app.util.DisplayUtils;
import app.util.StringLookup;
import app.util.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class ScanningCpuView extends View {
	
	Paint bitmapPaint = new Paint();
	Paint strokePaint = new Paint();
	Paint dividerPaint = new Paint();
	boolean initialized = false;
	int viewHeight = 0;
	int viewWidth = 0;
	
	/**
	 * Design image size and reference screen size; their ratio scales the images on smaller
	 * screens.
	 */
	private int designWidth = 440;
	private int designHeight = 248;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int referenceWidth = 1280;
	private int referenceHeight = 720;

	/**
	 * These stay 0 unless the screen is below the reference size, and 0 makes decodeScaledBitmap
	 * decode at natural size.
	 */
	int scaledImageHeight = 0;
	int scaledImageWidth = 0;
	
	/**
	 * scanTop and scanHeight are the top and height of the centred top image; the band spans
	 * scanOffset to scanOffset + scanHeight.
	 */
	int scanTop = 0;
	int scanHeight = 0;
	float scanOffset = 0;
	
	Rect viewRect = new Rect();
	Rect clipRect = new Rect();
	Rect topImageRect = new Rect();
	Rect bottomImageRect = new Rect();
	Rect lineRect = new Rect();
	Rect bottomLineRect = new Rect();
	
	Bitmap topBitmap = null;
	Bitmap lineBitmap = null;
	Bitmap leftLineBitmap = null;
	Bitmap bottomBitmap = null;
	
	public ScanningCpuView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	/**
	 * set the callback invoked when the scan animation ends
	 * @param scanCallback
	 */
	public void setPreAnimFinishCallBack(PreAnimCallback scanCallback) {
		preAnimCallback = scanCallback;
	}
	
	/**
	 * set up the scan using the measured size
	 */
	public void startScan() {
		setupScan(0, 0);
	}
	
	/**
	 * set up the scan with specified height and width
	 * @param requestedHeight
	 * @param requestedWidth
	 */
	public void setupScan(int requestedHeight, int requestedWidth) {
		final int height = requestedHeight;
		final int width = requestedWidth;

		HashSet<String> set = new HashSet<>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		
		if(set.isEmpty()) {
			return;
		}
		
		set.add(StringLookup.decode(""));

		screenWidth = DisplayUtils.getScreenHeight();
		screenHeight = DisplayUtils.getScreenWidth();
		// Scaling applies when either value is under referenceHeight (720); for example 1280 and
		// 600 give scaledImageHeight = 440 * 1280 / 1280 = 440 and scaledImageWidth = 248 * 600 /
		// 720 = 206 after integer division.
		if(screenHeight < referenceHeight || screenWidth < referenceHeight) {
			scaledImageHeight = designWidth * screenWidth / referenceWidth;
			scaledImageWidth = designHeight * screenHeight / referenceHeight;
		}
		bitmapPaint.setDither(false);
		
		// The animation is built here, so runScanAnimation works only after setupScan has been
		// called.
		initScanAnimation();
		
		// The listener stays registered and always returns true so drawing continues; the
		// initialized flag limits the setup to one run.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if(!initialized) {

					// A zero in either requested dimension falls back to the measured size, which
					// is what startScan asks for by passing 0, 0.
					if(0 == height || 0 == width) {
						viewHeight = getMeasuredHeight();
						viewWidth = getMeasuredWidth();
					} else {
						viewHeight = height;
						viewWidth = width;
					}
					
					// 当前还未准备好资源的话，不浪费时间执行下面
					if(viewHeight <= 0 || viewWidth <= 0) {
						return true;
					}

					topBitmap = decodeScaledBitmap(R.drawable.ic_phone_cpu_scan, scaledImageWidth, scaledImageHeight);
					lineBitmap = decodeScaledBitmap(R.drawable.ic_phone_cpu_line, scaledImageWidth, scaledImageHeight);
					leftLineBitmap = decodeScaledBitmap(R.drawable.ic_privacy_scan_line_left_part, 0, 0);
					leftLineBitmap = ScrollBannerView.mirrorBitmap(leftLineBitmap);
					bottomBitmap = decodeScaledBitmap(R.drawable.ic_phone_cpu_scan, scaledImageWidth, scaledImageHeight);

					// Starts as the full view; onDraw rewrites its top and bottom to the band on
					// every frame while left and right keep the full width.
					clipRect = new Rect(0, 0, viewWidth, viewHeight);
					
					viewRect.set(0, 0, viewWidth, viewHeight);
					topImageRect.set(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
					bottomImageRect.set(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
					lineRect.set(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());
					// Spans the full view width at the origin; onDraw translates the canvas down
					// by scanOffset to place it at the band's top.
					bottomLineRect.set(0, 0, viewWidth, leftLineBitmap.getHeight());
					
					centerRect(topImageRect, viewRect);
					centerRect(bottomImageRect, viewRect);
					centerRect(lineRect, viewRect);
					
					scanTop = topImageRect.top;
					scanHeight = topImageRect.bottom - topImageRect.top;
					// scanOffset starts at the image bottom, so the band lies entirely below the
					// image and the whole image is drawn until the offset moves.
					scanOffset = scanTop + scanHeight;
					
					// Resizes the view to its parent's measured size, so the parent must be a
					// ViewGroup and layout params must already be set.
					final ViewGroup.LayoutParams params = getLayoutParams();
					ViewGroup group =(ViewGroup)getParent();
					params.width = group.getMeasuredWidth();
					params.height = group.getMeasuredHeight();
					setLayoutParams(params);

					initialized = true;
					
					bitmapPaint.setAntiAlias(true);
					dividerPaint.set(bitmapPaint);

					strokePaint.setAntiAlias(true);
					strokePaint.setStrokeWidth(4);
					strokePaint.setColor(0x77ffffff);
					strokePaint.setStyle(Paint.Style.FILL);
				}
				return true;
			}

			// Returns null for -1 or when decoding throws; zero width or height decodes at natural
			// size, otherwise the decoded bitmap is scaled to exactly width by height.
			private Bitmap decodeScaledBitmap(int resourceID, int width, int height) {
				if(resourceID == -1) {
					return null;
				}
				
				Bitmap scaledBitmap = null;
		        try {
		        	if(width == 0 || height == 0) {
		        		scaledBitmap = BitmapFactory.decodeResource(getResources(), resourceID);
		        	} else {
			        	BitmapFactory.Options options = new BitmapFactory.Options();
			        	options.inJustDecodeBounds = false;
			        	options.outWidth = width;
			        	options.outHeight = height;
			        	Bitmap unscaledBitmap = BitmapFactory.decodeResource(getResources(), resourceID, options);
		        		scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
			        	// createScaledBitmap can return its source when the size already matches,
			        	// so the source is recycled only when a distinct bitmap came back.
			        	if (scaledBitmap != unscaledBitmap) {
			        		unscaledBitmap.recycle();
			        	}
		        	}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				return scaledBitmap;
			}

		});
	}
	
	public interface PreAnimCallback {
		public void onFinish();
	}
	
	PreAnimCallback preAnimCallback = null;

	class ScanAnimation extends Animation {

	    public ScanAnimation(){
	    }

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
			// As interpolatedTime goes from 0 to 1 the band moves from below the image up to its
			// top; with scanTop 236 and scanHeight 248, time 0.5 gives 236 + 124 = 360.
			scanOffset = scanTop + (1 - interpolatedTime) * scanHeight;
			// Redraws only while the view is shown, though the offset still advances.
			if(ViewUtils.isShown(ScanningCpuView.this)) {
				invalidate();
			}
	    }
	}
	
	private ScanAnimation scanAnimation;
	public void initScanAnimation() {
		Context context = BaseApplication.getAppContext();
		if(context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		scanAnimation = new ScanAnimation();
		// With REVERSE and one repeat the band runs up over 500 ms and back down over another 500
		// ms, and onAnimationEnd fires after both passes.
		scanAnimation.setDuration(500);
		scanAnimation.setRepeatMode(Animation.REVERSE);
		scanAnimation.setRepeatCount(1);
		scanAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(preAnimCallback != null) {
					preAnimCallback.onFinish();
				}
			}
		});

		try {
			ArrayList<Object> list = new ArrayList<Object>(4);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			
			int length = list.size();
			if(length == 0) {
				return;
			}

			for(int i=0;i<length;++i) {
				AppLog2.infoDefault(""+list.get(i));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void runScanAnimation() {
		// Does nothing until initScanAnimation has created the animation.
		if(scanAnimation != null) {
			super.startAnimation(scanAnimation);
		}
	}
	
	static void centerRect(Rect target, Rect center) {
		// Keeps the target's size and centres it with integer division; a 248-tall target in a
		// 720-tall view gets top 236 and bottom 484.
		target.set((center.width() - target.width()) / 2, 
				(center.height() - target.height()) / 2, 
				(center.width() + target.width()) / 2,
				(center.height() + target.height()) / 2);
	}
	
	@Override
    protected void onDraw(final Canvas canvas) {

		drawing: {
			try {
				ArrayList<Object> list = new ArrayList<Object>(3);
				list.add(StringLookup.decode(""));
				list.add(StringLookup.decode(""));
				list.add(StringLookup.decode(""));
				
				int length = list.size();
				if(length == 0) {
					break drawing;
				}

				for(int i=0;i<length;++i) {
					AppLog2.infoDefault(""+list.get(i));
				}
			}catch (Exception e) {
				e.printStackTrace();
				break drawing;
			}

	        super.onDraw(canvas);

	        // The first pass clips out the band from scanOffset + 1 down to scanOffset +
	        // scanHeight and draws the images outside it; the second pass clips to the band, draws
	        // the line image and bottom image inside it, then draws the divider at the band's top.
	        if(initialized) {
	        	clipRect.top = (int)scanOffset + 1;
				clipRect.bottom = (int)(scanHeight + scanOffset);
	            canvas.save();
	            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
	            if(topBitmap != null && !topBitmap.isRecycled()) {
	            	canvas.drawBitmap(topBitmap, null, topImageRect, bitmapPaint);
	            }
	            if(bottomBitmap != null && !bottomBitmap.isRecycled()) {
	            	canvas.drawBitmap(bottomBitmap, null, bottomImageRect, bitmapPaint);
	            }
	        	clipRect.top = (int)scanOffset;
	            canvas.restore();
	            
	            canvas.save();
	            clipRect.top = (int)scanOffset;
	            clipRect.bottom = (int)(scanHeight + scanOffset);
	            canvas.clipRect(clipRect, Region.Op.INTERSECT);
	            if(topBitmap != null && !topBitmap.isRecycled()) {
	            	canvas.drawBitmap(lineBitmap, null, lineRect, bitmapPaint);
	            }
	            if(bottomBitmap != null && !bottomBitmap.isRecycled()) {
	            	canvas.drawBitmap(bottomBitmap, null, bottomImageRect, bitmapPaint);
	            }
	            // Translating by scanOffset moves the divider rect, which starts at y 0, down to
	            // the band's top edge.
	            canvas.translate(0.0f, scanOffset);
	            if(topBitmap != null && !topBitmap.isRecycled()) {
	            	canvas.drawBitmap(leftLineBitmap, null, bottomLineRect, dividerPaint);
	            }
	            canvas.restore();
	            
	        }
		}
		AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }
	
	public void setPercent(float percent) {
		// Uses the same formula as the animation: percent 1 puts the band at scanTop over the
		// image and 0 puts it just below; unlike the animation it redraws even when not shown.
		scanOffset = scanTop + (1 - percent) * scanHeight;
		invalidate();
	}
	

}
