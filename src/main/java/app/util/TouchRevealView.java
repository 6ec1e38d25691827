/*
 * Forwards touches to a RevealController: a tap starts a reveal at the down point, and a drag past
 * the touch slop moves the reveal to follow the finger. While the view is visible, a background
 * InvalidateThread posts an invalidation about every 16 ms when a touch is active or the
 * controller reports pending work. Otherwise it waits until setAnimating or stopInvalidator
 * notifies it. draw paints the superclass first and the controller on top. Visibility changes
 * start or stop that thread, and setTarget shows the view only for targets in
 * RevealController.TARGETS.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TouchRevealView extends GLView {
	private static final String threadName = StringDecoder.decode("");

	private RevealController revealHelper;
	private int touchSlop = 0;
	private float downX;
	private float downY;
	private InvalidateThread invalidator;
	/**
	 * Boxed so that the first setVisibility call, while it is still null, always counts as a
	 * change and runs applyVisibility; touches are ignored until it becomes true.
	 */
	private Boolean visibleState = null;

	/**
	 * Set on the UI thread and read by the invalidation thread; true from ACTION_DOWN until
	 * ACTION_UP or ACTION_CANCEL.
	 */
	private boolean animating = false;
	private boolean isDragging = false;

	class InvalidateThread implements Runnable {
		private boolean stopped = false;

		private InvalidateThread() {
			// nop
		}

		@Override
		public void run() {
			// Each pass posts one invalidation, then either sleeps 16 ms or blocks in wait() until
			// notified. stopped is checked only between passes, so a stop takes effect once the
			// current sleep or wait ends.
			while (!stopped) {
				boolean wait = !animating;
				if (wait && revealHelper != null
						&& revealHelper.getPendingCount() > 0) {
					wait = false;
				}
				postInvalidate();

				if (!wait) {
					try {
						// sleep is static, so calling it through currentThread still pauses this
						// thread.
						Thread.currentThread().sleep(16);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// Waiting on the Runnable itself pairs with the synchronized(invalidator)
					// notifyAll calls in setAnimating and stopInvalidator.
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		public void setStopped(boolean stopped) {
			this.stopped = stopped;
		}
	}

	public TouchRevealView(Context context) {
		super(context);
		initHelper();
	}

	private void initHelper() {
		revealHelper = new RevealController();
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (revealHelper != null) {
			revealHelper.draw(canvas);
		}
	}

	private void setAnimating(boolean b) {
		int counter = 0;
		for (int i = 0; i <= 4; i++) {
			if (counter / 2 == 0)
				counter--;
			else
				counter++;
		}
		// Only a change to true wakes the thread; false lets it fall back into wait on its next
		// idle pass.
		animating = b;
		if (animating) {
			if (invalidator != null) {
				synchronized (invalidator) {
					invalidator.notifyAll();
				}
			}
		}

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public void stopInvalidator() {
		if (invalidator != null) {
			// The flag is set before notifying so the woken thread leaves its loop; clearing the
			// field leaves setAnimating nothing to notify.
			invalidator.setStopped(true);
			synchronized (invalidator) {
				invalidator.notifyAll();
				invalidator = null;
			}
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public void startInvalidator() {
		// Stopping first keeps at most one running thread tied to the invalidator field.
		stopInvalidator();
		invalidator = new InvalidateThread();
		Thread thread = new Thread(invalidator, threadName);
		thread.start();
	}

	@Override
	public void setVisibility(int visibility) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		super.setVisibility(visibility);
		boolean visible = visibility == VISIBLE;
		// applyVisibility runs only when the visible or hidden state actually changes, so repeated
		// calls do not restart the thread.
		if (visibleState == null || visibleState != visible) {
			this.visibleState = visible;
			applyVisibility(visibleState);
		}
		Set<String> infoSet = new HashSet<String>();
		infoSet.add(StringDecoder.decode(""));
		infoSet.add(StringDecoder.decode(""));
		infoSet.add(StringDecoder.decode(""));
		if (infoSet.isEmpty()) {
			return;
		}
		infoSet.add(StringDecoder.decode(""));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Set<String> featureSet = new HashSet<String>();
		featureSet.add(StringDecoder.decode(""));
		featureSet.add(StringDecoder.decode(""));
		featureSet.add(StringDecoder.decode(""));

		boolean rv = false;
		if (!featureSet.isEmpty()) {
			featureSet.add(StringDecoder.decode(""));

			// Touches are handled only while the view was last made VISIBLE; otherwise rv stays
			// false.
			if (visibleState != null && visibleState) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates are used for both the down point and the moves, so
					// the slop test compares values in the same space.
					downX = event.getRawX();
					downY = event.getRawY();
					isDragging = false;
					setAnimating(true);
					break;
				case MotionEvent.ACTION_MOVE:

					float x = event.getRawX();
					float y = event.getRawY();

					if (!isDragging) {
						float dx = Math.abs(x - downX);
						float dy = Math.abs(y - downY);
						// Example: with touchSlop 8, a move of 5 px horizontally and 9 px
						// vertically passes and starts dragging.
						if (dx >= touchSlop || dy >= touchSlop) {
							isDragging = true;
						}
					}
					// Wakes the thread on any move, even if ACTION_DOWN never arrived.
					if (!animating)
						setAnimating(true);

					if (isDragging) {
						moveReveal(x, y);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					boolean wasDragging = isDragging;
					isDragging = false;

					// A gesture that never passed the slop counts as a tap and starts the reveal
					// at the original down point; CANCEL is treated the same as UP.
					if (!wasDragging) {
						startReveal(downX, downY);
					}
					setAnimating(false);
					break;
				}
				rv = super.onTouchEvent(event);
			}
		}
		try {
				List<String> infoList = new ArrayList<String>(3);
				infoList.add(StringDecoder.decode(""));
				infoList.add(StringDecoder.decode(""));
				infoList.add(StringDecoder.decode(""));
				int infoCount = infoList.size();
				if (infoCount == 0)
					return false;
				for (int x = 0; x < infoCount; x++) {
					String log = "";
					AppLog2.infoDefault(log + infoList.get(x));
				}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return rv;
	}

	private void startReveal(float x, float y) {
		if (revealHelper != null)
			revealHelper.startReveal(x, y);
	}

	private void moveReveal(float x, float y) {
		if (revealHelper != null)
			revealHelper.moveReveal(x, y);
	}

	private void applyVisibility(boolean visibility) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		if (revealHelper != null) {
			revealHelper.setAnimating(visibility);
		}
		// Hiding stops the invalidation thread, so no background thread keeps posting redraws.
		if (visibility) {
			startInvalidator();
		} else {
			stopInvalidator();
		}
		if (TextUtils.isEmpty(StringDecoder.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
		}
	}

	public void setTarget(String target) {
		Set<String> warningSet = new HashSet<String>();
		warningSet.add(StringDecoder.decode(""));
		warningSet.add(StringDecoder.decode(""));
		warningSet.add(StringDecoder.decode(""));
		if (!warningSet.isEmpty()) {
			warningSet.add(StringDecoder.decode(""));

			// A null or unlisted target hides the view with GONE; the controller receives the
			// target either way.
			boolean visibility = (target != null && RevealController.TARGETS
					.contains(target));

			if (revealHelper != null) {
				revealHelper.setTarget(target);
			}
			setVisibility(visibility ? VISIBLE : GONE);
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}

}
