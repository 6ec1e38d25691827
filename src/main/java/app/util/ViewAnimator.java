/*
 * Slides a set of GLViews in or out together, driven by one shared ValueAnimator. Callers register
 * views with addView, each with a direction and reverse flag, then call start, which runs from 0
 * to 1 over 380 ms. On each frame applyProgress offsets every view by that fraction of its own
 * width or height. stop cancels and discards the animator, zeroes the translations and empties the
 * list. A run that ends on its own leaves views offset and still registered, so another start
 * replays them. getInstance returns one lazily created shared instance, although the constructor
 * is also public.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;

import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 动画效果转换
 * 
 */
public class ViewAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

	/**
	 * 参与动画的视图
	 * 
	 * 
	 */
	static class AnimatedView {
		int direction;// 方向：0 左移，1 右移，2 上移，3 下移
		boolean reverse;// 是否逆转
		public GLView view;

		public AnimatedView(GLView view, int direction, boolean reverse) {
			super();
			this.view = view;
			this.direction = direction;
			this.reverse = reverse;
		}
	}

	private static ViewAnimator getInstance;// 单例

	/**
	 * 单例
	 */
	public static synchronized ViewAnimator getInstance() {
		// Synchronized so that two concurrent first calls cannot create two instances.
		if (getInstance == null) {
			getInstance = new ViewAnimator();
		}
		return getInstance;
	}

	/**
	 * Views for the next run; the list grows with each addView and keeps duplicates until
	 * resetViews clears it.
	 */
	private List<AnimatedView> animatedViews;

	/**
	 * Created on the first start and set to null by stop, so a later start builds a fresh animator
	 * with both listeners attached again.
	 */
	private ValueAnimator animator;

	/**
	 * Run length in milliseconds, applied again on every start.
	 */
	private int duration;

	private int activeDirection;

	public ViewAnimator() {
		animatedViews = new ArrayList<AnimatedView>();
		animator = null;
		duration = 380;
		activeDirection = -1;
	}

	private void createAnimator() {
		// Progress runs from 0 to 1 and is used directly as the fraction of each view's size to
		// move.
		animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(this);
		animator.addListener(this);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// 动画执行完毕
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}

	@Override
	public void onAnimationUpdate(ValueAnimator arg0) {
		// 动画效果执行中
		float value = (Float) arg0.getAnimatedValue();
		applyProgress(value);
	}

	private void applyProgress(float value) {
		// Without an application context, no view moves and only a warning is logged.
		if (BaseApplication.getAppContext() == null) {
			AppLog2
					.warnDefault(StringDecoder
							.decode(""));
		} else if (animatedViews.size() > 0) {
			for (AnimatedView animatedView : animatedViews) {
				if (animatedView != null && animatedView.view != null) {
					// Direction 3 moves down (+Y), 2 up (−Y), 0 left (−X) and 1 right (+X); any
					// other value leaves the view untouched. Reverse uses 1 − value, so the view
					// starts fully offset and returns to 0. Example: with height 200 and value
					// 0.25, direction 3 gives translationY 50, or 150 when reversed.
					if (animatedView.direction == 3) {
						if (animatedView.reverse) {
							animatedView.view.setTranslationY(animatedView.view
									.getHeight() * (1 - value));
						} else {
							animatedView.view
									.setTranslationY(animatedView.view
											.getHeight()
											* value);
						}
					} else if (animatedView.direction == 2) {
						if (animatedView.reverse) {
							animatedView.view.setTranslationY(-animatedView.view
									.getHeight() * (1 - value));
						} else {
							animatedView.view
									.setTranslationY(-animatedView.view
											.getHeight()
											* value);
						}
					} else if (animatedView.direction == 0) {
						if (animatedView.reverse) {
							animatedView.view.setTranslationX(-animatedView.view
									.getWidth() * (1 - value));
						} else {
							animatedView.view
									.setTranslationX(-animatedView.view
											.getWidth()
											* value);
						}
					} else if (animatedView.direction == 1) {
						if (animatedView.reverse) {
							animatedView.view.setTranslationX(animatedView.view
									.getWidth() * (1 - value));
						} else {
							animatedView.view.setTranslationX(animatedView.view
									.getWidth()
									* value);
						}
					}
				}
			}
		}
		BaseApplication.getAppContext();
	}

	/**
	 * Null views are dropped; a registered view moves only when a frame arrives after a start.
	 */
	public void addView(GLView view, int direction, boolean reverse) {
		if (view != null) {
			animatedViews.add(new AnimatedView(view, direction, reverse));
		}
	}

	/**
	 * When no application context is available, the list is kept and translations stay as they
	 * are.
	 */
	private void resetViews() {
		if (BaseApplication.getAppContext() == null) {
			AppLog2
					.warnDefault(StringDecoder
							.decode(""));
		} else {
			for (AnimatedView animatedView : animatedViews) {
				if (animatedView != null && animatedView.view != null) {
					// Only nonzero offsets are written back to 0.
					if (animatedView.view.getTranslationX() != 0) {
						animatedView.view.setTranslationX(0);
					}
					if (animatedView.view.getTranslationY() != 0) {
						animatedView.view.setTranslationY(0);
					}
				}
			}
			animatedViews.clear();
		}
		AppLog2
				.verbose(
						StringDecoder.decode(""),
						StringDecoder
								.decode(""));
	}

	public void start() {
		HashSet<String> hs = new HashSet<String>(9);
		hs.add(StringDecoder.decode(""));
		hs.add(StringDecoder.decode(""));
		if (hs.isEmpty()) {
			return;
		}
		hs.add(StringDecoder.decode(""));
		// With no registered views, start does nothing.
		if (animatedViews.size() > 0) {
			if (animator == null) {
				createAnimator();
			}
			animator.setDuration(duration);
			animator.start();
		}
	}

	public void stop() {
		AppLog2
				.error(
						StringDecoder.decode(""),
						StringDecoder
								.decode(""));
		if (animator != null) {
			// Cancelling fires onAnimationCancel and onAnimationEnd, both empty here, so views
			// stay where the last frame left them until resetViews zeroes them.
			animator.cancel();
			animator = null;
		}
		resetViews();
		if (TextUtils
				.isEmpty(StringDecoder.decode(""))
				&& TextUtils.isEmpty(String
						.valueOf(System.currentTimeMillis()))) {
		}
	}

}
