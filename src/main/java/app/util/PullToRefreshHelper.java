/*
 * Converts scroll and offset values into over-scroll state for a PullToRefreshView. It picks the
 * horizontal or vertical inputs, then, while pulling is enabled and no refresh is running,
 * computes distance = scroller + offset. A distance below -touchMode drives the start header, and
 * a distance above heightOrWidth + touchMode drives the end header. A distance within touchMode of
 * either edge resets the state. The shorter overloads fill in defaults and delegate to the full
 * method.
 */
package app.util;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public final class PullToRefreshHelper
{

	static final String TAG = StringLookup.decode("");


	public static void updateScroll(PullToRefreshView<?> mPullToRefreshView, int scroller, int offset, int maximumPullScroll, int topTrigger, boolean isRTLLayout)
	{
		// topTrigger fills the portraitOffset slot, and heightOrWidth is 0, so with touchMode 0
		// any positive distance counts as an end pull.
		updateScroll(mPullToRefreshView, scroller, offset, maximumPullScroll, topTrigger, 0, isRTLLayout);
	}

	public static void updateScroll(PullToRefreshView<?> mPullToRefreshView, int scroller, int offset, int maximumPullScroll, int portraitOffset, int heightOrWidth, boolean isRTLLayout)
	{
		// Defaults: touchMode 0 and trigger 1.0, which leaves the header scroll unscaled.
		updateScroll(mPullToRefreshView, scroller, offset, maximumPullScroll, portraitOffset, heightOrWidth, 0, 1.0f, isRTLLayout);
	}

	public static void updateScroll(PullToRefreshView<?> mPullToRefreshView, int scroller, int offset, int maximumPullScroll, int portraitOffset, int heightOrWidth, int touchMode, float trigger, boolean isRTLLayout)
	{

		int scrollValue;
		switch (mPullToRefreshView.getPullToRefreshScrollDirection())
		{
			case HORIZONTAL:
				scrollValue = mPullToRefreshView.getScrollX();
				break;
			default:
				scrollValue = mPullToRefreshView.getScrollY();
				// vertical scrolling uses the second pair of values
				offset = portraitOffset;
				scroller = maximumPullScroll;
				break;
		}

		if (mPullToRefreshView.isPullToRefreshEnabled() && !mPullToRefreshView.isRefreshing())
		{
			PullToRefreshView.Mode mode = mPullToRefreshView.getMode();
			// A zero scroller skips all updates; in a vertical layout that happens when
			// maximumPullScroll is 0.
			if (mode.permitsPull() && !isRTLLayout && 0!=scroller )
			{
				final int maxOverScrollRealDistance = scroller + offset;
				// Example: scroller -30, offset 10, touchMode 0, scrollValue 0 gives distance -20,
				// so the state becomes OVERSCROLLING and the header scroll is set to -20.
				if( maxOverScrollRealDistance< -touchMode){
					if (mode.allowsStartPull())
					{
						if (0 == scrollValue)
						{
							mPullToRefreshView.setState(PullToRefreshView.State.OVERSCROLLING);
						}
						// trigger scales the header offset; the int cast truncates toward zero.
						mPullToRefreshView.setHeaderScroll((int) (trigger * (scrollValue+ maxOverScrollRealDistance)));
					}
				}else if(maxOverScrollRealDistance> heightOrWidth+touchMode){
					if (mode.allowsEndPull())
					{
						if (0 == scrollValue)
						{
							mPullToRefreshView.setState(PullToRefreshView.State.OVERSCROLLING);
						}
						// Example: heightOrWidth 100, distance 130, scrollValue 0, trigger 1.0
						// gives a header scroll of 30.
						mPullToRefreshView.setHeaderScroll((int) (trigger * (scrollValue+ maxOverScrollRealDistance - heightOrWidth)));

					}
				} else if (Math.abs(maxOverScrollRealDistance) <= touchMode
						|| Math.abs(maxOverScrollRealDistance- heightOrWidth) <= touchMode){
					mPullToRefreshView.setState(PullToRefreshView.State.RESET);
				}
			}else if (isRTLLayout && mPullToRefreshView.getState() == PullToRefreshView.State.OVERSCROLLING){
				mPullToRefreshView.setState(PullToRefreshView.State.RESET);
			}
		}
		Set<String> channelTypes = new HashSet<String>();

		channelTypes.add(StringLookup.decode(""));
		channelTypes.add(StringLookup.decode(""));
		channelTypes.add(StringLookup.decode(""));

		if (channelTypes.isEmpty()) {
			return;
		}

		channelTypes.add(StringLookup.decode(""));


	}

	static boolean isOverScrollEnabled(View mRefreshView)
	{
		// True for every over-scroll mode except OVER_SCROLL_NEVER.
		return mRefreshView.getOverScrollMode() != View.OVER_SCROLL_NEVER;
	}
}
