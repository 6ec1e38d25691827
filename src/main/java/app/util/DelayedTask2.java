/*
 * Calls a callback on a Handler once a movable deadline has passed. schedule sets the deadline and
 * posts this task only if no run is already queued. run reposts for the remaining time when the
 * deadline moved later; otherwise it clears pending and calls the callback. reset zeroes the
 * deadline, so a queued run ends without calling back.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class DelayedTask2 implements Runnable {

	/** Told when the task's deadline has passed. */
	public interface Callback {
		void onDeadline(DelayedTask2 task);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	private boolean posted;
	private long deadline;
	private boolean pending = false;
	/**
	 * Bound to the Looper of the thread that builds this object, so that thread needs a Looper,
	 * and every run happens there.
	 */
	private Handler handler = new Handler();
	private Callback callback;

	public void schedule(long delay) {
		if (!TextUtils.isEmpty(StringDecoder.decode(""))
				|| !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			long currentTimeMillis = System.currentTimeMillis();
			pending = true;
			deadline = currentTimeMillis + delay;
			// While a run is queued, only the deadline changes. Example: schedule(1000) at t=0 and
			// schedule(500) at t=800; the run at 1000 reposts for 300, and the callback fires at
			// 1300. A deadline moved earlier is only noticed when the queued run fires.
			if (!posted) {
				handler.postDelayed(this, deadline - currentTimeMillis);
				posted = true;
			}
		}
		Set<String> permSet = new HashSet<String>(8);
		permSet.add(StringDecoder.decode(""));
		permSet.add(StringDecoder.decode(""));
		if (!permSet.isEmpty()) {
			permSet.add(StringDecoder.decode(""));
		}
	}

	public void reset() {
		deadline = 0;
		pending = false;
	}

	@Override
	public void run() {
		Context appCtx = BaseApplication.getAppContext();

		if (appCtx == null || appCtx.getPackageName() != null) {
			PerfTracer.begin(this, StringDecoder.decode(""));
			// Cleared before the callback, so a schedule call made from inside the callback posts
			// a new run.
			posted = false;
			if (deadline != 0) {
				long now = System.currentTimeMillis();
				if (deadline > now) {
					// Deadline was pushed back since posting: wait for the remaining time.
					handler.postDelayed(this, Math.max(0, deadline - now));
					posted = true;
				} else {
					pending = false;
					if (callback != null) {
						callback.onDeadline(this);
					}
				}
			}
			PerfTracer.end();
		}

		Set<String> permSet = new HashSet<String>(10);
		permSet.add(StringDecoder.decode(""));
		permSet.add(StringDecoder.decode(""));
		if (!permSet.isEmpty()) {
			permSet.add(StringDecoder.decode(""));
		}
	}

	public boolean isPending() {
		return pending;
	}
}
