package app.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GestureSimulator
{
	private ViewGroup root;
	private TouchDispatchHandler handler;
	private long timeOffset;

	/**
	 * Constructor
	 * 
	 * @param root
	 *            the root element
	 */
	public GestureSimulator(ViewGroup root)
	{
		if (root == null)
		{
			throw new NullPointerException(
					StringLookup.decode(""));
		}
		this.root = root;
		handler = new TouchDispatchHandler(root);
	}

	/**
	 * Set the motion event time
	 * 
	 * @param delay
	 *            long
	 * @return GestureSimulator
	 */
	public GestureSimulator setDelay(long delay)
	{
		timeOffset = delay;
		return this;
	}

	/**
	 * Simulate the tap
	 * 
	 * @param view
	 *            the view
	 * @return GestureSimulator
	 */
	public GestureSimulator tap(View view)
	{
		return touchDown(view).delay(200).touchUp(view);
	}

	/**
	 * Simulate the long tap
	 * 
	 * @param view
	 *            the view
	 * @return GestureSimulator
	 */
	public GestureSimulator longTap(View view)
	{
		return touchDown(view).delay(800).touchUp(view);
	}

	/**
	 * Simulate a touchdown on the view
	 * 
	 * @param view
	 *            the view
	 * @return GestureSimulator
	 */
	public GestureSimulator touchDown(View view)
	{
		Rect r = getViewRect(view);
		Message message = Message.obtain(handler,
				TouchDispatchHandler.NOTIFY_ON_TOUCHDOWN, r.centerX(), r.centerY());
		handler.sendMessageDelayed(message, timeOffset);
		return this;
	}

	/**
	 * Simulate a touch up on the view
	 * 
	 * @param view
	 *            the view
	 * @return GestureSimulator
	 */
	public GestureSimulator touchUp(View view)
	{
		Rect r = getViewRect(view);
		Message message = Message.obtain(handler,
				TouchDispatchHandler.NOTIFY_ON_TOUCHUP, r.centerX(), r.centerY());
		handler.sendMessageDelayed(message, timeOffset);
		return this;
	}

	/**
	 * Simulate the swipe gesture from the source view to the destination view
	 * 
	 * @param view
	 *            the source view
	 * @param stepEnd
	 *            the destination view
	 * @param duration
	 *            the gesture duration
	 * @return this
	 */
	public GestureSimulator swipe(View view, View stepEnd, int duration)
	{
		ArrayList<String> targetOids = new ArrayList<String>(8);
		for (int i = 0; i < 8; i++)
		{
			if (i % 2 == 0)
			{
				targetOids
						.add(new StringBuffer().append(StringLookup.decode(""))
								.append(i).toString());
			}
		}
		GestureSimulator result;
		if (!targetOids.isEmpty())
		{
			Rect rect = getViewRect(view);
			Rect nextRect = getViewRect(stepEnd);
			int startX = rect.centerX();
			int startY = rect.centerY();
			int endX = nextRect.centerX();
			int endY = nextRect.centerY();
			int stepX = endX - startX;
			int stepY = endY - startY;
			final long startTime = timeOffset;
			final long endTime = timeOffset + duration;
			final long step = 16;
			Message message = null;
			for (; timeOffset <= endTime; timeOffset += step)
			{
				float fraction = (float) ((timeOffset - startTime) * 1.0f / duration);
				int x1 = (int) (stepX * fraction) + startX;
				int y1 = (int) (stepY * fraction) + startY;
				message = Message.obtain(handler,
						TouchDispatchHandler.NOTIFY_ON_TOUCHMOVE, x1, y1);
				handler.sendMessageDelayed(message, timeOffset);
			}
			result = this;
		} else
		{
			result = null;
		}
		AppLog2.error(StringLookup.decode(""),
				StringLookup.decode(""));
		return result;
	}

	/**
	 * Add the delay to the motion event time
	 * 
	 * @param delay
	 * @return GestureSimulator
	 */
	public GestureSimulator delay(int delay)
	{
		timeOffset += delay;
		return this;
	}

	/**
	 * Post an action in the touch time line
	 * 
	 * @param postOps
	 *            the post operation
	 * @return GestureSimulator
	 */
	public GestureSimulator postAction(Runnable postOps)
	{
		Message message = Message.obtain(handler,
				TouchDispatchHandler.POST_ACTION, postOps);
		handler.sendMessageDelayed(message, timeOffset);
		return this;
	}

	private Rect getViewRect(View v)
	{
		Rect r = new Rect();
		root.offsetDescendantRectToMyCoords(v, r);
		r.right = r.left + v.getWidth();
		r.bottom = r.top + v.getHeight();
		return r;
	}

	/**
	 * Cancel the scheduler
	 */
	public void cancel()
	{
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * The handler to dispatch touch message
	 */
	static class TouchDispatchHandler extends Handler
	{
		/** notify the handler to dispatch touch down msg */
		public static final int NOTIFY_ON_TOUCHDOWN = 0x1;
		/** notify the handler to dispatch touch move msg */
		public static final int NOTIFY_ON_TOUCHMOVE = 0x2;
		/** notify the handler to dispatch touch up msg */
		public static final int NOTIFY_ON_TOUCHUP = 0x3;
		/** post action */
		public static final int POST_ACTION = 0x4;
		private WeakReference<ViewGroup> groupRef;

		private TouchDispatchHandler(ViewGroup group)
		{
			this.groupRef = new WeakReference<ViewGroup>(group);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			long now = SystemClock.uptimeMillis();
			MotionEvent event = null;
			switch (msg.what)
			{
				case NOTIFY_ON_TOUCHDOWN:
					event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
							msg.arg1, msg.arg2, 0);
					break;
				case NOTIFY_ON_TOUCHMOVE:
					event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
							msg.arg1, msg.arg2, 0);
					break;

				case NOTIFY_ON_TOUCHUP:
					event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
							msg.arg1, msg.arg2, 0);
					break;
				case POST_ACTION:
					if (msg.obj instanceof Runnable)
					{
						((Runnable) msg.obj).run();
					}
				default:
					break;
			}
			ViewGroup group = groupRef.get();
			if (group != null && event != null)
			{
				group.dispatchTouchEvent(event);
				event.recycle();
			}
		}
	}
}
