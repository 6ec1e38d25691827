/*
 * Plays a looping tutorial: a hand image traces a fixed four-cell pattern on a disabled pattern
 * view while a lock screen panel slides. onFinishInflate builds the cells, offsets the hand and
 * shifts the panel left. onLayout records the screen positions of the hand and the pattern view.
 * startAnimation resets state and posts StartAnimationTask after 1000 ms. That task animates the
 * pattern and moves the hand to each reported point, then slides the panel back with the hand
 * following it. reset stops everything and puts the hand back over the pattern.
 */
package com.king.launcher.applock.lock.lockpattern;

import app.util.AppLog2;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import app.util.DensityUtils;
import app.util.StringLookup;
import android.animation.ValueAnimator;
import android.animation.ObjectAnimator;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 演示的教程的手和图形锁
 * 
 */
public class TutorialLockScreenLayout extends RelativeLayout {

	/** 演示的图形锁控件 */
	private LockPatternView patternView;
	/** 手的图片 */
	private View handView;
	/** 锁屏界面的View. */
	private View lockScreenView;
	/** 图形 */
	private ArrayList<LockPatternView.Cell> cells;
	/** handView 坐标 */
	private int[] screenLocation;
	/** patternView 坐标 */
	private int[] patternOffset;
	/** 图形动画最后一次更新时手的X位移. */
	private int handOffsetX;
	/** 手的偏移量(94dp) */
	private int handWidth = 0;
	/** 手指图片左边的偏移量 */
	private int fingerLeftOffset = 0;
	/** lockScreenView的X位移 */
	private int lockScreenOffsetX = 0;

	/** 动画是否执行中 */
	private boolean animating = false;
	/** 启动动画时设为true. */
	private boolean animationDone = false;

	/**
	 * Used for the main layout width only on SDK 10 and below.
	 */
	private int marginLeft = 0; // 左边距

	/**
	 * Set true when the pattern animation starts and false by startAnimation. onLayout uses it to
	 * decide whether to subtract the hand's current translation.
	 */
	private boolean handShown = false;
	/**
	 * Created on first use and reused. reset removes it from the queue and drops it, so the next
	 * start builds a new one.
	 */
	private Runnable startRunnable; // 对局动画任务

	/**
	 * The panel slide created when the pattern animation ends. stopAnimation cancels it and sets
	 * it back to null.
	 */
	private ObjectAnimator handAnimator;

	public TutorialLockScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {

		// Without an application context nothing is looked up and cells stays null, so
		// startAnimation does nothing.
		if (BaseApplication.getAppContext() == null) {

		} else {
			super.onFinishInflate();

			patternView = (LockPatternView) findViewById(R.id.applock_pattern_view);
			cells = new ArrayList<LockPatternView.Cell>();
			cells.add(LockPatternView.Cell.of(0, 0));
			cells.add(LockPatternView.Cell.of(0, 1));
			cells.add(LockPatternView.Cell.of(0, 2));
			cells.add(LockPatternView.Cell.of(1, 2));
			// Shows the four cells in mode 1 as the resting picture before any animation.
			patternView.setPattern(1, cells); // 设动画连点

			// 禁用点击
			patternView.setEnabled(false);

			handView = findViewById(R.id.hand);
			// 手偏移
			handWidth = DensityUtils.dpToPx(getContext(), 94.0F);
			// 往下移
			animateTranslationY(handView, handWidth);

			lockScreenView = findViewById(R.id.lock_screen_view_layout);

			marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.applock_lockpattern_app_screen_layout_margin_left);
			updateLayoutMargins();
			int contentSize = getResources().getDimensionPixelOffset(R.dimen.applock_lockpattern_fb_content_width);
			// Shifts the panel left by the content width and records that offset for the later
			// slide.
			setLockScreenMovement(contentSize);
		}

		String ad = StringLookup.decode("");
		int len = ad.length();
		StringBuilder out = new StringBuilder(new StringBuffer().append(ad).append(StringLookup.decode("")).toString());
		for (int i = len - 1; i >= 0; i--) {
			out.append(ad.charAt(i));
		}
		out.toString().isEmpty();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		String ad = StringLookup.decode("");
		int len = ad.length();
		StringBuilder out = new StringBuilder(new StringBuffer().append(ad).append(StringLookup.decode("")).toString());
		for (int i = len - 1; i >= 0; i--) {
			out.append(ad.charAt(i));
		}
		boolean empty = out.toString().isEmpty();
			super.onLayout(changed, l, t, r, b);

			if (screenLocation == null) {
				screenLocation = new int[2];
				patternOffset = new int[2];
			}
			// On-screen locations include the current translation. With the hand at its starting
			// translation (0, handWidth), or when handShown lets the translation be subtracted,
			// both paths give the hand's layout position with x moved right by fingerLeftOffset.
			// For example, a layout position of (50, 400), translation (0, 94) and finger offset
			// 10 give screen (50, 494), which becomes (60, 400).
			handView.getLocationOnScreen(screenLocation);
			patternView.getLocationOnScreen(patternOffset);
			screenLocation[0] += fingerLeftOffset;
			screenLocation[1] -= handWidth;
			if (handShown) {
				float originalX = -handView.getTranslationX();
				float originalY = -(handView.getTranslationY() - handWidth);
				screenLocation[0] += originalX;
				screenLocation[1] += originalY;
			}

		ArrayList<String> matches = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if ((i % 2 == 0)) {
				matches.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		matches.isEmpty();
	}

	/**
	 * 将锁屏界面向左平移指定的宽度.
	 */
	public void setLockScreenMovement(int lockScreenContentSize) {
		// Stored so that startAnimation and the hand-follow math know the panel's starting offset.
		lockScreenOffsetX = -lockScreenContentSize;
		animateTranslationX(lockScreenView, -lockScreenContentSize);
	}

	/**
	 * 改变左边距. 该函数会调用 requestLayout().
	 */
	public void setLockScreenMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
		updateLayoutMargins();
		// The relayout lets onLayout recompute the hand and pattern positions after the margin
		// change.
		requestLayout();
	}

	/**
	 * 初始化对局的动画的view等参数，并启动View的对局动画.
	 */
	public void startAnimation() {
		Set<String> normalUrls = new HashSet<String>(9);
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		if (!normalUrls.isEmpty()) {
			normalUrls.add(StringLookup.decode(""));
			// cells is null only when inflation skipped setup, in which case the tutorial cannot
			// run.
			if (cells != null) {
				// Cancels any running or pending animation first, so repeated calls do not stack
				// tasks.
				reset(); // 状态恢复为初始状态

				handShown = false;
				// 动画初始化.
				animating = true;
				animationDone = true;
				patternView.clearPattern();
				handView.setVisibility(INVISIBLE);
				// Read here, so onLayout uses 0 for the finger offset until the first start.
				fingerLeftOffset = this.getResources().getDimensionPixelOffset(R.dimen.applock_lockpattern_finger_left_offset);

				// 移动锁屏界面
				int leftOffset = lockScreenOffsetX;
				// An offset of 0 falls back to minus the app content width, so the panel always
				// starts shifted left.
				if (leftOffset == 0) {
					int contentSize = getResources().getDimensionPixelOffset(R.dimen.applock_lockpattern_app_content_width);
					leftOffset = -contentSize;
				}
				lockScreenOffsetX = leftOffset;
				animateTranslationX(lockScreenView, leftOffset);

				if (startRunnable == null) {
					startRunnable = new StartAnimationTask();
				}
				// The pattern animation begins one second after the panel and hand are reset.
				postDelayed(startRunnable, 1000);
			}
		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.debug(StringLookup.decode(""));
		}
	}

	/**
	 * 延迟启动图形与手的演示动画.
	 */
	class StartAnimationTask implements Runnable {

		@Override
		public void run() {
			// 动画显示
			patternView.setPattern(2, cells);
			patternView.setAnimationRepeat(false);
			patternView.setAnimationDuration(750);

			patternView.setAnimationListener(new LockPatternView.AnimationListener() {

				@Override
				public void onAnimationUpdate(int x, int y) {
					handView.setVisibility(VISIBLE);
					// x and y are relative to the pattern view. adjustX makes them screen
					// coordinates, and subtracting the hand's base point gives its translation.
					// For example, x 100, pattern left 40 and hand base 60 give a translation of
					// 80. The X value is kept so the panel slide can continue from it.
					handOffsetX = adjustX(x) - screenLocation[0];
					animateTranslationX(handView, adjustX(x) - screenLocation[0]);
					animateTranslationY(handView, adjustY(y) - screenLocation[1]);
				}

				@Override
				public void onAnimationStart() {
					handShown = true;
					handView.setVisibility(VISIBLE);
				}

				@Override
				public void onAnimationEnd() {
					// A single target value makes the panel's decoded property run from its
					// current value to 0 over 350 ms, slowing down as it ends.
					handAnimator = ObjectAnimator.ofFloat(lockScreenView, StringLookup.decode(""), new float[]{0.0F});
					handAnimator.setDuration(350);
					handAnimator.setInterpolator(new DecelerateInterpolator());
					handAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							onHandAnimationUpdate(animation);
						}
					});

					handAnimator.addListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							animating = false;
							// One last update on end places the hand at the final slide position.
							onHandAnimationUpdate(animation);

						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					handAnimator.start();

					// 重置图形
					resetPatternCells();
				}

			});

		}

		/**
		 * 手的动画实现方法,使用了lockScreenView的偏移量.
		 */
		private void onHandAnimationUpdate(Animator animation) {
			// The end listener passes a plain Animator, so the type check guards the cast; the
			// ObjectAnimator used here passes it.
			if (animation instanceof ValueAnimator) {
				ValueAnimator valueAnimator = (ValueAnimator) animation;
				int xOffset = ((Float) valueAnimator.getAnimatedValue()).intValue();
				// Moves the hand by how far the panel has travelled from its recorded offset. With
				// lockScreenOffsetX at -300, an animated value running from -300 to 0 moves the
				// hand from handOffsetX to handOffsetX + 300.
				xOffset -= lockScreenOffsetX;
				animateTranslationX(handView, xOffset + handOffsetX);
			}

		}

	};

	/**
	 * 重置图形
	 */
	private void resetPatternCells() {
		if (patternView != null && cells != null) {
			patternView.setPattern(1, cells); // 静态显示
			patternView.setAnimation(null);
		}
	}

	/**
	 * 停止动画.
	 */
	private void stopAnimation() {
		if (BaseApplication.getAppContext() == null) {

		} else {
			// cancel and then end run the slide's end listener, which clears animating and moves
			// the hand. Without a slide, the panel is set straight back to 0.
			if (handAnimator != null) {
				handAnimator.cancel();
				handAnimator.end();
			} else {
				animateTranslationX(lockScreenView, 0);
			}
			handAnimator = null;
		}

		Set<String> normalUrls = new HashSet<String>();
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		if (normalUrls.isEmpty()) {
			return;
		}
		normalUrls.add(StringLookup.decode(""));
	}

	/**
	 * 初始化手的位置并显示手.
	 */
	private void positionHand() {
		handView.setVisibility(VISIBLE);
		// The hand is positioned only once cells exist and onLayout has filled both location
		// arrays; otherwise it is just made visible.
		if (cells != null && cells.size() > 0 && screenLocation != null && patternOffset != null) {

			// The target cell comes from patternView, converted to screen coordinates and shifted
			// by lockScreenOffsetX on the x axis.
			animateTranslationX(handView, adjustX(patternView.getCellX(cells)) - screenLocation[0] - lockScreenOffsetX);
			animateTranslationY(handView, adjustY(patternView.getCellY(cells)) - screenLocation[1]);
		}
	}

	/**
	 * 停止正在执行的动画，并把图形、锁屏界面和手恢复到初始位置.
	 */
	public void reset() {
		String ad = StringLookup.decode("");
		int len = ad.length();
		StringBuilder out = new StringBuilder(new StringBuffer().append(ad).append(StringLookup.decode("")).toString());
		for (int i = len - 1; i >= 0; i--) {
			out.append(ad.charAt(i));
		}
		// Only an animating layout is reset. The steps run in order: the pending start is dropped,
		// the pattern returns to its static display, the slide is stopped and the hand is placed
		// last so its position is final.
		if (animating) {
			animating = false;
			if (startRunnable != null) {
				removeCallbacks(startRunnable);
				startRunnable = null;
			}
			resetPatternCells();
			stopAnimation();
			positionHand();
		}

		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	}

	// ========utils 便利函数们========//

	private void animateTranslationX(View view, int x) {
		// A zero duration applies the value at once through the property named by the decoded
		// string.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringLookup.decode(""), new float[]{x});
		animator.setDuration(0);
		animator.start();
	}

	private void animateTranslationY(View view, int y) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringLookup.decode(""), new float[]{y});
		animator.setDuration(0);
		animator.start();
	}

	private void updateLayoutMargins() {
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
		// Only on SDK 10 and below, the main layout width becomes the larger of marginLeft plus
		// the screen layout width and the device layout width, so 20 + 300 against 310 gives 320.
		// lockScreenView must then sit in a FrameLayout, because its params are cast to
		// FrameLayout.LayoutParams.
		if (Build.VERSION.SDK_INT <= 10) {
			FrameLayout.LayoutParams layoutParams;
			Resources res = this.getResources();
			findViewById(R.id.applock_main_layout).getLayoutParams().width = Math.max(marginLeft
					+ res.getDimensionPixelOffset(R.dimen.al_lockpattern_screen_layout_width), res
					.getDimensionPixelOffset(R.dimen.applock_lockpattern_device_layout_width));
			layoutParams = (FrameLayout.LayoutParams) lockScreenView.getLayoutParams();
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		}

		Set<String> normalUrls = new HashSet<String>();
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		normalUrls.add(StringLookup.decode(""));
		if (normalUrls.isEmpty()) {
			return;
		}
		normalUrls.add(StringLookup.decode(""));
	}

	/** offset x with pattern view left */
	private int adjustX(int x) {
		// Before the first layout patternOffset is null and the value passes through unchanged.
		return patternOffset == null ? x : x + patternOffset[0];
	}

	/** offset y with pattern view top */
	private int adjustY(int y) {
		return patternOffset == null ? y : y + patternOffset[1];
	}

}
