/*
 * Adds an optional overshoot page-scroll animation on top of PagedView. setupAnimation stores the
 * result of getAnimationMode in animMode. Mode 1 sends scrolling and computeScroll straight to
 * PagedView. Mode 0 installs a Scroller driven by OvershootInterpolator2 and routes page changes
 * through startAnimatedScroll. That method clamps the target page, scales duration and overshoot
 * tension by the page distance, and calls startPageScroll. computeScroll then either advances that
 * scroller or eases toward the touch target.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.king.launcher.PagedView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public abstract class AnimatedPagedView extends PagedView
{

	private float maxVelocity;
	private float durationFactor;
	private Interpolator interpolator;
	int animMode;

	/**
	 * Math.log(0.75) is negative, so this is about -0.0556, and the factor in computeScroll works
	 * out to 0.75^(dt/0.016): a 16 ms frame gives 0.75 and a 32 ms frame gives 0.5625.
	 */
	private static final float scrollFriction = (float) (0.016 / Math.log(0.75f));

	public AnimatedPagedView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AnimatedPagedView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		usePagedViewAnimation = false;
		// customAnimation is true unless animMode already holds 1 when the superclass constructor
		// returns.
		customAnimation = animMode != 1;
	}

	@Override
	public void setupAnimation()
	{

		Context context = BaseApplication.getAppContext();
		// The mode setup runs when there is no application context, or when the context reports a
		// package name.
		if (context == null || context.getPackageName() != null)
		{
			super.setupAnimation();

			// The default getAnimationMode returns 1, so only a subclass that returns 0 gets the
			// overshoot scroller below.
			if ((animMode = getAnimationMode()) == 0)
			{
				// Both values are read by the velocity branch of startAnimatedScroll to stretch
				// the duration.
				maxVelocity = 2500;
				durationFactor = 0.4f;

				interpolator = new AnimatedPagedView.OvershootInterpolator2();
				// This replaces the inherited scroller, so later scrolls use the overshoot curve.
				scroller = new Scroller(getContext(), interpolator);
			}
		}

		if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
		{
		}

	}

	@Override
	public void scrollToNextPage()
	{
		if (animMode == 1)
			super.scrollToNextPage();
		else
			smoothScrollTo(getNextPage(), 0);
	}

	@Override
	public void smoothScrollTo(int whichPage, int velocity)
	{
		if (animMode == 1)
			super.smoothScrollTo(whichPage, velocity);
		else
			startAnimatedScroll(whichPage, 0, true);
	}

	/**
	 * Worked example: whichPage 5 with 4 children clamps to 3; from currentPage 1 the distance is
	 * 2, so duration = 300; tension becomes 0.65; zero velocity adds 100, giving 400 ms.
	 */
	private void startAnimatedScroll(int whichPage, int velocity, boolean delayed)
	{
		String seed = StringLookup.decode("");
		int length = seed.length();
		StringBuilder check = new StringBuilder(new StringBuffer().append(seed).append(StringLookup.decode("")).toString());
		// append the seed reversed
		for (int j = length - 1; j >= 0; j--)
		{
			check.append(seed.charAt(j));
		}
		if (!check.toString().isEmpty())
		{
			// This clamps to the range 0 to childCount-1; with no children, min gives -1 and max
			// lifts it to 0.
			int newPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
			// The floor of 1 keeps a same-page snap at tension 1.3 and a nonzero duration.
			int forDuration = Math.max(1, Math.abs(newPage - currentPage));
			int delta = getScrollForPage(newPage) - currentScrollX;
			int duration = 100 * (forDuration + 1);

			// Any running animation is stopped first, so the new scroll starts from the current
			// position.
			if (!scroller.isFinished())
			{
				scroller.abortAnimation();
			}

			if (delayed)
			{
				((AnimatedPagedView.OvershootInterpolator2) interpolator).setTension(forDuration);
			}
			else
			{
				((AnimatedPagedView.OvershootInterpolator2) interpolator).disableOvershoot();
			}
			velocity = Math.abs(velocity);
			if (velocity > 0)
			{
				// For velocity 5000 and duration 300: 300 / 2 * 0.4 = 60, so the duration becomes
				// 360; the compound assignment truncates to int.
				duration += (duration / (velocity / maxVelocity)) * durationFactor;
			}
			else
			{
				duration += 100;
			}
			// delta is the pixel distance from currentScrollX to the target page's scroll offset.
			startPageScroll(newPage, delta, duration);
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

	}

	/**
	 * Subclasses override this to return 0 for the overshoot animation.
	 */
	protected int getAnimationMode()
	{
		return 1;
	}

	@Override
	public void scrollToPageIndex(int whichPage)
	{
		if (animMode == 1)
			super.scrollToPageIndex(whichPage);
		else
			startAnimatedScroll(whichPage, 0, false);
	}

	@Override
	public void computeScroll()
	{
		ArrayList<String> make = new ArrayList<String>(5);
		for (int j = 0; j < 5; j++)
		{
			if (j % 2 == 0)
				make.add(new StringBuffer().append(StringLookup.decode("")).append(j).toString());
			else
			{
				continue;
			}
		}
		if (!make.isEmpty())
		{
			if (animMode == 1)
			{
				super.computeScroll();
			}
			else
			{
				// Easing runs only when the scroller produced no update and touchState is 1.
				if (!updateScrollFromScroller() && touchState == 1)
				{
					// follow the touch target with exponential smoothing
					final float t = System.nanoTime() / (float) 1000000000;
					final float e = (float) Math.exp((t - smoothingTime) / scrollFriction);
					final float delta = targetScrollX - currentScrollX;
					// Each frame moves the fraction e of the remaining distance toward
					// targetScrollX.
					scrollTo(Math.round(currentScrollX + e * delta), getScrollY());
					smoothingTime = t;
					// Redraws continue while more than one pixel remains.
					if (delta > 1.f || delta < -1.f)
					{
						invalidate();
					}
				}
			}
		}
		if (TextUtils.isEmpty(StringLookup.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
		{
		}

	}

	public static class OvershootInterpolator2 implements Interpolator
	{
		private float tension = 1.3f;

		public void setTension(int distance)
		{
			// For example, distance 2 gives 0.65; zero or negative distances keep 1.3.
			tension = distance > 0 ? 1.3f / distance : 1.3f;
		}

		public void disableOvershoot()
		{
			// With tension 0, the curve becomes (t-1)^3+1, a cubic ease-out that never passes 1.
			tension = 0;
		}

		@Override
		public float getInterpolation(float t)
		{
			// overshoot: f(t) =((t-1)^2 *((tension+1)*(t-1) + tension))+1
			t -= 1.0f;
			// The curve maps 0 to 0 and 1 to 1; with tension 1.3 it peaks near 1.0615 at t ≈ 0.62,
			// which is a 6% overshoot.
			return t * t * ((tension + 1) * t + tension) + 1.0f;
		}
	}
}
