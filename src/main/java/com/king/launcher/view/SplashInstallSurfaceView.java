/*
 * Renders an animated splash on a transparent, top-most surface: a gradient background, drifting
 * and twinkling stars, a logo that fades in and slides left to reveal the app title, a subtitle
 * that springs open, and a rotating loading bitmap. Surface callbacks drive the lifecycle:
 * surfaceCreated loads resources and starts a DrawingThread, surfaceChanged lays out positions
 * from the surface size and builds the gradient, and surfaceDestroyed stops and joins the thread.
 * Each frame the thread clears the canvas and draws the layers back to front, timing every
 * animation through getProgress against mStartTime or scenesAnimTime. onStop and onStart pause and
 * resume the loop through wait/notify on the view's own monitor, the same lock that guards the
 * running flag.
 */
package com.king.launcher.view;

import app.util.FontManager;
import app.util.Logger7;
import app.util.AppLog2;
import app.util.MainExecutor;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashInstallSurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {
	private static String TAG = StringDecoder.decode("");
	private static final int FPS = 60;
	private static final int NANO = 1000000000;
	/**
	 * The SCENESANIM values are seconds for the exit animation timed from scenesAnimTime; they are
	 * public and non-final, so changing them alters the timing of later frames.
	 */
	public static float SCENESANIM_DURATION = 2.4f;
	public static float SCENESANIM_LOGO_DELAY = 0.4f;
	public static float SCENESANIM_FIRST_DELAY = 0.46f;
	public static float SCENESANIM_LOGO_DURATION = 0.8f;
	
	/**
	 * Intro timings in seconds from mStartTime: the logo waits 0.8 s, fades in over 0.5 s and
	 * slides between 1.4 s and 2.0 s, and the subtitle and loading ring appear at 2.1 s.
	 */
	private static final float DELAY_ZERO = 0.8f;
	private static final float ICON_IN_DURATION = 0.5f;
	private static final float TRANSLATE_DELAY = 1.4f;
	private static final float TRANSLATE_DURATION = 0.6f;
	private static final float DELAY_FIRST = 2.1f;
	
	private boolean mIsStart = false;
	private boolean mIsRunning = false;
	/**
	 * Set by onStop and cleared by onStart or surfaceDestroyed; while true the drawing thread
	 * waits on this view's monitor before its next frame.
	 */
	private boolean mStopped = false;
	public boolean scenesAnimFinish;
	private int mMaxRadius = -1;
	private int mStartCycleRadius = -1;
	private int mLogoRadius = -1;
	private int mTitleTop = -1;
	private int mTitleBottom = -1;
	private int mStartTextWidth = -1;
	private int mTitleTextWidth = -1;
	private int mStartTextWidthDimen = -1;
	private int mSubTitleUpperTextWidth = -1;
	
	private long mStartTime = 0;
	/**
	 * A System.nanoTime stamp; zero means the exit animation has not begun, and the stars, logo
	 * and subtitle use it as the start of their upward movement.
	 */
	public long scenesAnimTime = 0;
	private long mDrawStartTime = 0;
	private long mWallPaperStartTime = 0;
	
    private float mDensity = 1.0f;
    /**
     * Scratch storage for getProgress's clamped value, overwritten by every call, so it carries no
     * meaning between calls.
     */
    private float mProgress = 0.0f;
    
    /**
     * Center of the loading ring, set in surfaceChanged; both stay 0 until the first size change.
     */
    private float mButtonCenterX = 0.0f;
    private float mButtonCenterY = 0.0f;
	private static final float FONT_SIZE_SMALL = 16f;
	private static final float FONT_SIZE_XLARGE = 21f;
	private static final float FONT_SIZE_LARGE = 29f;
	private static final int TITLE_MARGIN_LARGE = 44;
	private static final int TITLE_MARGIN_MEDIUM = 15;
	private static final float TITLE_MARGIN_SMALL = 20;
	
	/**
	 * Fraction of surface height above the lower block; the ring sits halfway through the
	 * remaining 41 percent, raised by 30 dp.
	 */
	private static final float TOP_DISTANCE_PERCENT = 0.59f;
    private String mSubTitleUpper = null;
    private String mTitleText = null;
    private String mStartText = null;
    
    private Paint paint = null;
    private Bitmap mIconBitmap = null;
    private Bitmap mBmpAround = null;
    
    private Stars mStars = null;
    private Drawable mStartArrowDrawable = null;
    private GradientBackground mBgDrawable = null;
    private LoadingRing mCycleProgress = null;
    
    private AccelerateInterpolator mLogoInterpolator;
    private DecelerateInterpolator mLogoTransferInterpolator;
    
    /**
     * Display density captured at construction for dp2px; mDensity holds the same metric once
     * initResources runs.
     */
    final float dpScale;
    
    private DrawingThread mDrawingThread = null;
    
	public SplashInstallSurfaceView(Context context) {
		super(context);
		// 将surfaceView置于窗口的最顶端
		setZOrderOnTop(true);
		// 此为设置布局为透明
		getHolder().setFormat(PixelFormat.RGBA_8888); 
		// 添加SurfaceView生命周期的回调
		getHolder().addCallback(this); 
		// 设置焦点可用
		this.setFocusable(true);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		dpScale = dm.density;
	}
	
	
	/**
	 * Order matters: initPaint creates the paint that measureText uses, and initResources must set
	 * mDensity and the strings before initDrawables sizes the ring stroke and measureText measures
	 * the text. mStartTime is stamped after setup, so the intro clock starts when init finishes.
	 */
	public void init() {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")+System.currentTimeMillis());
		this.initPaint(getContext());
		this.initResources();
		this.initDrawables();
		this.measureText();
		mIsStart = false;

		mStartTime = System.nanoTime();
		mLogoInterpolator = new AccelerateInterpolator(4);
		mLogoTransferInterpolator = new DecelerateInterpolator();
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 3 dp at density 2.75 gives
	 * 8.25 + 0.5 = 8.75, truncated to 8.
	 */
	public int dp2px(float dp) {
		return (int) (dp * dpScale + 0.5f);
	}
	
	private void initResources() {
		int position = 0;
		ArrayList<String> downloadLinks = new ArrayList<String>(5);
		for (int i=0; i<5;i++) {
			if (i%2 == 0) {
                downloadLinks.add(StringDecoder.decode("")+i);
            }
		}
		// The loop above adds entries for i = 0, 2 and 4, so the list is non-empty and this block
		// runs on each init. The radii are half of dimension values that are widths.
		if (!downloadLinks.isEmpty()) {
			final Resources resources = getResources();
	        DisplayMetrics dm = resources.getDisplayMetrics();
	        mDensity = dm.density;
	        mStartText = resources.getString(R.string.start);
	        mTitleText = resources.getString(R.string.application_name);
	        mSubTitleUpper = resources.getString(R.string.sy_sub_title_1);
	        mMaxRadius = (int) (resources.getDimension(R.dimen.splash_cycle_max) / 2);
	        mLogoRadius = (int) (resources.getDimension(R.dimen.splash_logo_width) / 2);
	        mStartCycleRadius = (int) (resources.getDimension(R.dimen.splash_start_cycle_width) / 2);
	        mStartTextWidthDimen = (int) resources.getDimension(R.dimen.splash_start_cycle_width);
	        // drawLogo reads this bitmap's width on every frame, so it must be present once
	        // drawing starts.
	        mIconBitmap = BitmapFactory.decodeResource(resources,R.drawable.icon_loading_logo);
			mBmpAround = BitmapFactory.decodeResource(resources, R.drawable.splash_loading);
		}
		try {
			ArrayList<String> messages = new ArrayList<String>(4);
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			int size = messages.size();
			if (size != 0) {
				for (; position < size; position++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(position)).toString());
                }
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void initPaint(Context context) {
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(0xFFFFFFFF);
		this.paint.setTypeface(FontManager.getInstance().getTypeface());
	}

	private void initDrawables() {
		this.mStars = new Stars();
		mCycleProgress = new LoadingRing();
	}
	
	/**
	 * Each measurement sets the text size first because the shared paint keeps its last size; the
	 * widths are later used to center and clip the title and subtitle.
	 */
	private void measureText() {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		this.paint.setTextSize(mDensity * FONT_SIZE_XLARGE);
		this.paint.setFakeBoldText(false);
		mStartTextWidth = (int) this.paint.measureText(mStartText);
		// The arrow drawable is loaded only when the start text nearly fills the start circle,
		// coming within 10 px of its width.
		if (mStartTextWidth >= mStartTextWidthDimen - 10) {
			mStartArrowDrawable = getResources().getDrawable(R.drawable.ic_startarrow);
		}
		
		this.paint.setTextSize(mDensity * FONT_SIZE_LARGE);
		this.paint.setFakeBoldText(false);
		mTitleTextWidth = (int) this.paint.measureText(mTitleText);
		
		this.paint.setTextSize(mDensity * FONT_SIZE_SMALL);
		this.paint.setFakeBoldText(false);
		mSubTitleUpperTextWidth = (int) this.paint.measureText(mSubTitleUpper);

		this.paint.setTextSize(mDensity * FONT_SIZE_SMALL);
		this.paint.setFakeBoldText(false);

		int counter = 0;
		for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
	}

	/**
	 * When the view was already started but its loop is no longer running, it is removed instead
	 * of restarted. Otherwise each creation re-runs init, which resets mStartTime and replays the
	 * intro from the beginning.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Context application = BaseApplication.getAppContext();
		if (application != null) {
            AppLog2.infoDefault(application.getPackageName());
        }
		if (mIsStart && isRunning() == false) {
			destroy();
		} else {
			this.init();
		
			// The flag must be true before the thread starts, because run exits as soon as
			// isRunning returns false.
			setRunning(true);
			mDrawingThread = new DrawingThread();
			mDrawingThread.start();
			this.requestFocus();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Context application = BaseApplication.getAppContext();
		if (application == null || application.getPackageName() != null) {
			mButtonCenterX = width / 2.0f;
			// Example for a 2000 px tall surface at density 3: the ring center is 2000 * 0.41 / 2
			// + 2000 * 0.59 - 90 = 410 + 1180 - 90 = 1500. The title top is (1180 - 375) / 2 =
			// 402, clamped to at least 0, which gives a title bottom of 402 + 87 = 489.
			mButtonCenterY = height * (1 - TOP_DISTANCE_PERCENT) / 2.0f + height * TOP_DISTANCE_PERCENT - 30 * mDensity;
			mTitleTop = Math.max(0, (int) ((height * TOP_DISTANCE_PERCENT - mDensity * 125) / 2.0f));
			mTitleBottom = mTitleTop + (int) (mDensity * FONT_SIZE_LARGE);
			
			if (mStartArrowDrawable != null) {
				mStartArrowDrawable.setBounds(
						(int) (mButtonCenterX - mStartArrowDrawable.getIntrinsicWidth() / 2),
						(int) (mButtonCenterY - mStartArrowDrawable.getIntrinsicHeight() / 2), 
						(int) (mButtonCenterX + mStartArrowDrawable.getIntrinsicWidth() / 2),
						(int) (mButtonCenterY + mStartArrowDrawable.getIntrinsicHeight() / 2));
		    }
			// The gradient is rebuilt on each size change to match the new dimensions; until the
			// first change, drawBackground draws nothing.
			mBgDrawable = new GradientBackground(width, height);
		}
		int sdkInt = Build.VERSION.SDK_INT;
	}

	/**
	 * When an app context exists, clearing the flag and waking a paused thread lets its loop end.
	 * join then blocks this callback until the thread finishes, so the thread is done with the
	 * surface before the callback returns.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Context application = BaseApplication.getAppContext();
		if (application != null) {
			setRunning(false);
			if (mDrawingThread != null) {
				synchronized (this) {
					if (mStopped) {
						mStopped = false;
						this.notify();
					}
				}
				try {
					mDrawingThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}		
			}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
	}
	
	/**
	 * Frame loop that reads the view's fields directly and shares the outer paint, so each layer
	 * sets size, alpha and bold state before drawing.
	 */
	class DrawingThread extends Thread {
		private Paint paint = null;
		private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
		private OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
		private float subtitleBaseY;
		
		public DrawingThread() {
			super();
			paint = new Paint();
			// CLEAR mode wipes every pixel to transparent, so each frame starts from an empty
			// canvas on the transparent surface.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		
		private void drawFrame() {
			Canvas canvas = null;
			try {
				canvas = getHolder().lockCanvas();
				// Layers are drawn while holding the holder's lock; unlockCanvasAndPost runs in
				// finally, so a failing layer still releases the canvas.
				synchronized (getHolder()) {
					canvas.drawPaint(paint);
					this.drawLayers(canvas);
				}
			} catch (Exception e) {
				Logger7.error(TAG, StringDecoder.decode(""), e);
			} finally {
				if (canvas != null) {
					try {
						getHolder().unlockCanvasAndPost(canvas);
					} catch (Exception e) {
						Logger7.error(TAG, StringDecoder.decode(""), e);
					}
				}
			}
		}
		
		/**
		 * Back-to-front order: later layers paint over earlier ones.
		 */
		private void drawLayers(Canvas canvas) {
			this.drawBackground(canvas);
			this.drawStars(canvas);
			this.drawLogo(canvas);
			this.drawSubtitle(canvas);
			this.drawCycle(canvas);
		}
		
		private void drawBackground(Canvas canvas) {
			if (SplashInstallSurfaceView.this.mBgDrawable != null) {
				SplashInstallSurfaceView.this.mBgDrawable.paintGradient(canvas);
			}
			// mDrawStartTime is stamped once, on the first frame more than 4 s after mStartTime,
			// and the zero check keeps it fixed afterwards.
			if (System.nanoTime() - SplashInstallSurfaceView.this.mStartTime > 4f * NANO && mDrawStartTime == 0) {
				mDrawStartTime = System.nanoTime();
			}
			
		}
		
		private void drawStars(Canvas canvas) {
			// mWallPaperStartTime is a nanoTime threshold; stars are hidden until it passes.
			if (System.nanoTime() < mWallPaperStartTime) {
				return;
			}
			SplashInstallSurfaceView.this.mStars.draw(canvas);
		}
		
		private void drawLogo(Canvas canvas) {
			// The signum test skips the logo until 0.8 s after mStartTime.
			if (Math.signum((float)(System.nanoTime() - mStartTime - DELAY_ZERO * NANO)) < 0) {
				return;
			}
			float translateProgress = 0;
			float progress = 0;
			// The upward shift applies only once the exit animation runs; it lifts the logo and
			// title by subtitleBaseY, scaled by accelerated progress.
			if (mIsStart && scenesAnimTime > 0) {
				progress = getProgress(scenesAnimTime, SCENESANIM_LOGO_DELAY, SCENESANIM_LOGO_DURATION);
				translateProgress = this.accelerateInterpolator.getInterpolation(progress);
			}
			progress = getProgress(mStartTime, DELAY_ZERO, ICON_IN_DURATION);
			// AccelerateInterpolator with factor 4 raises progress to the eighth power, so the
			// fade stays faint and brightens late: at half progress the alpha is 0.5^8, about
			// 0.004.
			final float iconAlpha = SplashInstallSurfaceView.this.mLogoInterpolator.getInterpolation(progress);
			progress = getProgress(mStartTime, TRANSLATE_DELAY, TRANSLATE_DURATION);
			final float logoTransProgress = SplashInstallSurfaceView.this.mLogoTransferInterpolator.getInterpolation(progress);
			SplashInstallSurfaceView.this.paint.setAlpha((int) (iconAlpha * 255));
			
			SplashInstallSurfaceView.this.paint.setTextSize(mDensity * FONT_SIZE_LARGE);
            SplashInstallSurfaceView.this.paint.setFakeBoldText(false);
			// Example on a 1080 px canvas with a 200 px icon, a 400 px title and density 3 (a 45
			// px gap): the final left edge is (1080 - 200 - 400 - 45) / 2 = 217 and the centered
			// left edge is 440, so the logo slides by -223 px as logoTransProgress goes from 0 to
			// 1.
			int topdistanceLeft = (int) ((canvas.getWidth() - mIconBitmap.getWidth() - mTitleTextWidth - mDensity * TITLE_MARGIN_MEDIUM) / 2.0f);
			float topCenterLeft = (canvas.getWidth() - mIconBitmap.getWidth()) / 2.0f;
			float disLeftWithCenter = topdistanceLeft - topCenterLeft;
			// The icon sits 3 dp above the title top and rises with translateProgress, just as the
			// title does.
			canvas.drawBitmap(mIconBitmap, topCenterLeft + logoTransProgress * disLeftWithCenter, mTitleTop- translateProgress * this.subtitleBaseY - dp2px(3), SplashInstallSurfaceView.this.paint);
			int topdistanceRight = (int) (topdistanceLeft + mIconBitmap.getWidth() + mDensity * TITLE_MARGIN_MEDIUM);
			
			float titleTop = mTitleTop - translateProgress * this.subtitleBaseY;
			// In the example, the clip's left edge moves from 685 to 462 while the text moves from
			// 285 to 462. At progress 0 the text lies wholly left of the clip and is hidden; at 1
			// both span 462 to 862, so the title appears to emerge from behind the logo.
			RectF titleClipRect = new RectF(topdistanceRight - disLeftWithCenter + logoTransProgress * disLeftWithCenter, 
					titleTop,
					topdistanceRight - disLeftWithCenter + logoTransProgress * disLeftWithCenter
					+ SplashInstallSurfaceView.this.paint.measureText(mTitleText),
					titleTop + mDensity * FONT_SIZE_LARGE + mDensity * 5);
			canvas.save();
			canvas.clipRect(titleClipRect);
			canvas.drawText(mTitleText, topdistanceRight - disLeftWithCenter - SplashInstallSurfaceView.this.paint.measureText(mTitleText) 
							+ (topdistanceRight - (topdistanceRight - disLeftWithCenter - SplashInstallSurfaceView.this.paint.measureText(mTitleText))) * logoTransProgress,
					titleTop + mDensity * FONT_SIZE_LARGE, SplashInstallSurfaceView.this.paint);
			canvas.restore();
			
		}

		private void drawSubtitle(Canvas canvas) {
			// The subtitle and the ring both start 2.1 s after mStartTime.
			if (Math.signum((float)(System.nanoTime() - mStartTime - DELAY_FIRST * NANO)) < 0) {
				return;
			}
			float translateProgress = 0;
			if (mIsStart) {
				translateProgress = getProgress(scenesAnimTime, SCENESANIM_FIRST_DELAY, SCENESANIM_LOGO_DURATION);
				translateProgress = accelerateInterpolator.getInterpolation(translateProgress);
			}
			float progress = getProgress(mStartTime, DELAY_FIRST, 0.8f);
			// OvershootInterpolator passes 1 before settling, so the vertical scale briefly
			// stretches past full height.
			progress = overshootInterpolator.getInterpolation(progress);
			
			SplashInstallSurfaceView.this.paint.setTextSize(mDensity * FONT_SIZE_SMALL);
            // Alpha is capped at 153, which is 60 percent opacity; at an overshoot of 1.1 the raw
            // value 168 is clamped to 153.
            int alpha = (int) (255 * progress * 0.6f) > 153 ? 153 : (int) (255 * progress * 0.6f);
			SplashInstallSurfaceView.this.paint.setAlpha(alpha);
            SplashInstallSurfaceView.this.paint.setFakeBoldText(false);
            
            canvas.save();

			// Both operands are ints, so halving truncates, e.g. (1080 - 301) / 2 = 389.
			int topdistanceCenter = (int) ((canvas.getWidth() - mSubTitleUpperTextWidth) / 2);
			float subTitleupperY = mTitleBottom + mDensity * 60;
			// The scale is anchored at the top of the text, so the subtitle unfolds downward from
			// there.
			canvas.scale(1.0f, progress, topdistanceCenter, (subTitleupperY - mDensity * FONT_SIZE_SMALL));
			subTitleupperY -= translateProgress * this.subtitleBaseY;
			
			// remember the subtitle baseline once, the logo and title move up by it later
			if (this.subtitleBaseY == 0) {
				// With the earlier numbers (title bottom 489, density 3), the baseline is 489 +
				// 180 = 669 and the stored lift is 669 + 48 = 717 px, which carries a title top of
				// 402 up to -315.
				this.subtitleBaseY = subTitleupperY + mDensity * FONT_SIZE_SMALL;
			}
			
			canvas.drawText(mSubTitleUpper, topdistanceCenter, subTitleupperY, SplashInstallSurfaceView.this.paint);
			
            canvas.restore();

            
		}
		
		private void drawCycle(Canvas canvas) {
			if (Math.signum((float)(System.nanoTime() - mStartTime - DELAY_FIRST * NANO)) < 0) {
				return;
			}
			// Each call also advances the ring's angle, so the rotation speed is tied to the frame
			// rate.
			SplashInstallSurfaceView.this.mCycleProgress.drawRing(canvas);
		}
		
		@Override
		public void run() {
			super.run();
			// Each pass checks the pause flag under the view's monitor; wait releases that
			// monitor, so onStart or surfaceDestroyed can take it and notify.
			while(isRunning()) {
				long start = System.currentTimeMillis();
				synchronized (SplashInstallSurfaceView.this) {
					if (mStopped) {
						try {
							SplashInstallSurfaceView.this.wait();
						} catch (Exception e) {
							Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""), e);
						}
					}
				}
				drawFrame();
				
				// Integer division gives a 16 ms budget, so a frame that took 5 ms sleeps for 11
				// ms and slower frames do not sleep; an interrupt just ends the sleep early.
				long fps = 1000 / FPS;
				long spent = System.currentTimeMillis() - start;
				if (spent < fps) {
					try {
						sleep(fps - spent);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		
	}
	
	/**
	 * Returns the fraction of duration elapsed after delay, measured from startTime and clamped to
	 * 0..1; e.g. with delay 0.8 and duration 0.5, 1.05 s after startTime gives (1.05 - 0.8) / 0.5
	 * = 0.5. The value stays 0 if nanoTime equals startTime, and 0 is returned if the logging step
	 * below throws.
	 */
	private float getProgress(long startTime, float delay, float duration) {
        float progress = 0.0F;
        if (!(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
                && System.nanoTime() != startTime) {
            progress = ((float) (System.nanoTime() - startTime) - (delay * NANO))
                    / NANO / duration;
            mProgress = progress;
            if (mProgress > 1) {
                mProgress = 1;
            } else if (mProgress < 0) {
                mProgress = 0;
            }
            progress = mProgress;
        }

        try {
            ArrayList<String> messages = new ArrayList<String>(1);
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            messages.add(StringDecoder.decode(""));
            int size = messages.size();
            if (size == 0) {
                return 0.0F;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0F;
        }
		return progress;
	}
	
	/**
	 * Returning true in both branches claims every touch event for this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isRunning()) {
			return true;
		}
		return true;
	}

	public void onBackPressed() {
	}
	
	/**
	 * Removal from the parent is posted to the main thread through MainExecutor; the loop flag is
	 * cleared and the drawing objects are dropped here without joining the thread.
	 */
	private void destroy() {
		Context application = BaseApplication.getAppContext();
		if (application == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			MainExecutor.postToMain(new Runnable() {
				@Override
				public void run() {
					SplashInstallSurfaceView.this.setVisibility(View.GONE);
					if (SplashInstallSurfaceView.this.getParent() != null) {
						ViewGroup parent = (ViewGroup) (SplashInstallSurfaceView.this.getParent());
						parent.removeView(SplashInstallSurfaceView.this);
					}
				}
			});
			setRunning(false);
			mDrawingThread = null;
			mIconBitmap = null;
			mStars = null;
			mStartArrowDrawable = null;
			mBgDrawable = null;
			mCycleProgress = null;
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	/**
	 * Both accessors synchronize on the view, the same monitor used for pausing, so the drawing
	 * thread reads the flag fresh.
	 */
	private synchronized boolean isRunning() {
		return mIsRunning;
	}
	
	private synchronized void setRunning(boolean running) {
		mIsRunning = running;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * Wakes the drawing thread if onStop paused it.
	 */
	public void onStart() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		synchronized (this) {
			if (mStopped) {
				mStopped = false;
				this.notify();
			}
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Pausing is refused once mIsStart is set; otherwise the thread blocks at the top of its next
	 * loop pass.
	 */
	public void onStop() {
		if (!mIsStart) {
			mStopped = true;
		}
	}
	
	class GradientBackground {
		private int alpha = 255;
		private Paint paint = new Paint();
		
		public GradientBackground(int screenW, int screenH) {
			super();
			buildGradient(screenW, screenH);
		}
		
		public void paintGradient(Canvas canvas) {
			// Alpha stays 255, so the opaque gradient covers the whole cleared frame.
			this.paint.setAlpha(alpha);
			canvas.drawPaint(paint);
		}
		
		void buildGradient(int screenW, int screenH) {
			int endX = screenW / 2;
			// Math.tan takes radians, so tan(10.0) is about 0.648. On a 1080 px wide surface the
			// gradient runs from (890, 0) to about (189, height), a diagonal across the screen,
			// and MIRROR tiling reflects it beyond those points.
			int halfW = (int) (endX + Math.tan(10.0) * (endX));
			int startX = (int) (endX - Math.tan(10.0) * (endX));
			android.graphics.Shader mGradient = new LinearGradient(
                    halfW,
                    0,
                    startX,
                    screenH,
                    new int[] {
                            0xFF043C90, 0xFF1D60C4 
                    			}, 
                    	new float[] { 0, 1 }, 
                    	Shader.TileMode.MIRROR);
			this.paint.setShader(mGradient);
			this.paint.setAntiAlias(true);
		}
	}
	
	/**
	 * loading progress
	 */
	public class LoadingRing {
		private float angle = 0;
		private Paint paint = new Paint();
		/**
		 * Built in initDrawables after initResources, so mDensity already holds the display
		 * density used for the stroke width.
		 */
		private LoadingRing() {
			this.paint.setAntiAlias(true);
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeWidth(1.5f * SplashInstallSurfaceView.this.mDensity);
		}
		
		public void drawRing(Canvas canvas) {
			if (SplashInstallSurfaceView.this.mBmpAround == null) {
		        return;
			}
			// The matrix moves the bitmap's center to the origin, rotates it there, then moves it
			// to the button center, so it spins in place around that point.
			Matrix curMatrix = new Matrix();
			int mCenterX = mBmpAround.getWidth()/2;
			int mCenterY = mBmpAround.getHeight()/2;
			
			float x = mButtonCenterX;
			float y = mButtonCenterY;
			
			this.paint.setAlpha(255);
			curMatrix.postTranslate(-mCenterX, -mCenterY);
			curMatrix.postRotate(advanceAngle());
			curMatrix.postTranslate(x, y);
			canvas.drawBitmap(mBmpAround, curMatrix, this.paint);
			
			return;
		}
		
		/**
		 * Steps 10 degrees per frame, about 0.6 s per turn at 60 fps; the angle goes 350, 360 and
		 * then 0, since only values above 360 wrap.
		 */
		private float advanceAngle() {
			angle += 10;
			if (angle > 360) {
				angle = 0;
			}
			return this.angle;
		}
	}
	
	public class Stars {
		public class CosineInterpolator implements Interpolator {
			@Override
			public float getInterpolation(float input) {
				// Eases in and out: input 0 gives cos(pi) / 2 + 0.5 = 0, input 0.5 gives 0.5, and
				// input 1 gives cos(2 pi) / 2 + 0.5 = 1.
				return (float) (Math.cos(Math.PI * (input + 1)) / 2) + 0.5f;
			}
		}

		private float progress;
		private int screenH;
		/**
		 * Total upward travel of the star field, 1.5 screen heights, reached when the exit
		 * animation completes.
		 */
		private float MOVE_MAX_H;
		private List<Star> starts = Lists.newArrayList();
		private CosineInterpolator interpolator = new CosineInterpolator();
		private Paint starPaint = new Paint();
		
		public Stars() {
			super();
			
			this.starPaint.setColor(0xFFFFFFFF);
			
			// Star positions come from the display size, not the surface size.
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			int screenW = dm.widthPixels;
			this.screenH = dm.heightPixels;
			MOVE_MAX_H = 1.5f * screenH;
			
			//first
			for (int i=0; i<20; i++) {
				Random r = new Random();
				int x = r.nextInt(screenW);
				int y = r.nextInt(screenH);
				// Alpha ranges from 0.3 to 0.8, the scale (the radius in dp) from 0.50 to 1.15,
				// and the twinkle delay from 0.03 to 1.19 s; the first eight of these twenty stars
				// twinkle.
				float alpha = ((int) (r.nextFloat() * 6) + 3) / 10f;
				float scale = ((int) (r.nextFloat() * 66) + 50) / 100f;
				float progress = ((int) (r.nextFloat() * 117) + 3 ) / 100f;
				this.starts.add(new Star(x, y, alpha, scale, i < 8, progress));
			}
			
			//sec
			for (int i=0; i<20; i++) {
				Random r = new Random();
				int randomX = r.nextInt(screenW);
				int randomY = r.nextInt(screenH);
				int x = randomX;
				// The second twenty start one screen lower, with y from screenH to 2 * screenH,
				// and scroll into view during the exit animation: with screenH 2000, a star at
				// 2000 + 1500 ends at 3500 - 3000 = 500.
				int y = screenH + randomY;
				float alpha = ((int) (r.nextFloat() * 6) + 3) / 10f;
				float scale = ((int) (r.nextFloat() * 66) + 50) / 100f;
				this.starts.add(new Star(x, y, alpha, scale, false, 0));
			}
		}
		
		public void draw(Canvas canvas) {
			// progress stays 0 until scenesAnimTime is set; scenesAnimFinish becomes true once the
			// eased value reaches 1, and this method never clears it.
			progress = 0;
			if (scenesAnimTime != 0) {
				progress = getProgress(scenesAnimTime, 0f, SCENESANIM_DURATION);
			}
			progress = this.interpolator.getInterpolation(progress);
			if (progress == 1) {
				scenesAnimFinish = true;
			}
			for (Star s : this.starts) {
				s.drawStar(canvas, progress);
			}
			
		}
		
		class Star {
			public int x;
			public int y;
			private float radius;
			private float baseAlpha;

			private boolean twinkles = false;
			private float twinkleDelay;
			private float twinkleProgress = 0;
			private float twinkleAlpha;
			private long twinkleStartTime;
			
			private float currentY;
			
			
			public Star(int x, int y, float alpha, float scale, boolean twinkles, float progress) {
				super();
				this.x = x;
				this.y = y;
				this.baseAlpha = alpha;
				this.radius = scale;
				
				this.twinkles = twinkles;
				this.twinkleDelay = progress;
			}

			public void drawStar(Canvas canvas, float progress) {
				this.currentY = this.y;
				if (progress != 0) {
					this.currentY -= (MOVE_MAX_H * progress);
				}
				// Stars outside the visible band are skipped, so the first batch vanishes as it
				// rises past the top and the second appears as it crosses the bottom.
				if (currentY < 0 || currentY > screenH) {
					return;
				}

				starPaint.setAlpha((int) (255 * this.baseAlpha));
				if (twinkles) {
					// The twinkle clock starts on the first visible draw and restarts after each
					// full cycle, so the star twinkles every twinkleDelay + 0.3 s.
					if (twinkleStartTime == 0) {
						twinkleStartTime = System.nanoTime();
					}
					this.twinkleProgress = getProgress(twinkleStartTime, this.twinkleDelay, 0.3f);
					if (this.twinkleProgress == 1) {
						this.twinkleStartTime = 0;
					}
					// Alpha moves linearly from baseAlpha to 0.4 at the midpoint and back: with
					// base 0.8 it is 0.6 at progress 0.25, 0.4 at 0.5 and 0.8 at 1, while a base
					// of 0.3 rises to 0.4 instead. Before the delay passes, progress is clamped to
					// 0 and the star shows baseAlpha.
					if (this.twinkleProgress >= 0 && this.twinkleProgress <= .5f) {
						this.twinkleAlpha = this.baseAlpha - 2 * (this.baseAlpha - .4f) * this.twinkleProgress;
					} else {
						this.twinkleAlpha = .4f + 2 * (this.baseAlpha - .4f) * (this.twinkleProgress - .5f);
					}
					starPaint.setAlpha((int) (255 * this.twinkleAlpha));
				}
				canvas.drawCircle(x, this.currentY, this.radius * mDensity, starPaint);

			}
		}
	}
}
