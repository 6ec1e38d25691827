/*
 * Shows a thin progress bar while a web page loads, driven by WebView-style callbacks and by
 * onUrlStart. A page start shows the bar and begins a 1500 ms auto run from 0 to 80. After that,
 * onProgressChanged values above 80 ease the bar forward, and onPageFinished posts a delayed
 * handler message that runs it to 100 and then hides it. The fields autoAnimator, progressAnimator
 * and errorOccurred are shared across these paths: hiding the view cancels both animators, and an
 * error hides the bar and keeps it hidden until onUrlStart. An optional SearchController is told
 * when a load starts and when it finishes.
 */
package com.king.business.sdk.search.webview.bean;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class SearchProgressBar extends FrameLayout
{
	private static final String tag = StringDecoder.decode("");
	
	/**
	 * Optional receiver of load start and finish notifications; when it is null, nothing is
	 * notified.
	 */
	private SearchController		controller;

	/**
	 * Message 1 is the delayed hide posted by scheduleHide: it runs the bar to 100 over 200 ms and
	 * then hides the view, which also drops the bar to 0. The no-argument Handler binds to the
	 * looper of the thread that constructs the view.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				animateProgress(100, 200, new Runnable() {
					@Override
					public void run() {
						SearchProgressBar.this.setVisibility(GONE);
					}
				});
			}
		}
	};

	/**
	 * Slow 0-to-80 run started by startAutoProgress; it is non-null only while that run is live,
	 * because its end listener clears it, and updateProgress relies on this to hold back jumps
	 * above 80.
	 */
	ValueAnimator	autoAnimator	= null;
	/**
	 * Short run toward a target value, replaced each time a new target arrives.
	 */
	private ValueAnimator	progressAnimator;

	private ProgressBar progressBar;

	/**
	 * Set by onReceivedError and cleared only by onUrlStart; while it is set, page starts and low
	 * progress values do not show the bar again.
	 */
	private boolean			errorOccurred	= false;


	public SearchProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setController(SearchController controller) {
		this.controller = controller;
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.kprogress_bar, this);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
	}

	/**
	 * Any value other than VISIBLE cancels both animators before hiding and sets the bar to 0, so
	 * the next load starts from empty.
	 */
	@Override
	public void setVisibility(int visibility) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		if (visibility != VISIBLE) {
			resetProgress();
		}
		super.setVisibility(visibility);
		if (visibility != VISIBLE)
			if (progressBar != null) {
				progressBar.setProgress(0);
			}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Cancels any running animation and eases the bar from its current value to finalProgress;
	 * endRun runs when this new animator ends. Cancelling a running auto run also fires its end
	 * listener, which clears autoAnimator.
	 */
	private void animateProgress(int finalProgress, long duration, final Runnable endRun) {
		if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			return;
		}
		if (progressAnimator != null) {
			progressAnimator.cancel();
		}
		if (autoAnimator != null) {
			autoAnimator.cancel();
		}
		progressAnimator = ObjectAnimator.ofInt(progressBar.getProgress(), finalProgress);
		progressAnimator.setDuration(duration);
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.start();
		progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				progressBar.setProgress(value);
			}
		});
		if (endRun != null) {
			progressAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					endRun.run();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}
	}

	/**
	 * Ignores 0 and 100. Above 80 the bar only moves forward, and only after the auto run has
	 * ended. For example, with the bar at 80 and the auto run done, progress 90 gives a 200 ms
	 * ease from 80 to 90; the same 90 arriving while the auto run is at 50 is dropped.
	 */
	private void updateProgress(int progress) {
		HashSet<String> Set = new HashSet<String>();
		Set.add(StringDecoder.decode(""));
		Set.add(StringDecoder.decode(""));
		Set.add(StringDecoder.decode(""));
		if (!Set.isEmpty()) {
			Set.add(StringDecoder.decode(""));
			if (progress != 0 && progress != 100) {
				if (progress > 80) {
					int currentProgress = progressBar.getProgress();
					if (currentProgress < progress) {
						if (autoAnimator == null) {
							if (progressAnimator != null) {
								progressAnimator.cancel();
							}
							progressAnimator = ObjectAnimator.ofInt(currentProgress, progress);
							progressAnimator.setDuration(200);
							progressAnimator.setInterpolator(new DecelerateInterpolator());
							progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(ValueAnimator animation) {
									int value = (Integer) animation.getAnimatedValue();
									progressBar.setProgress(value);
								}
							});
							progressAnimator.start();
						}
					}
				} else {
					// Values from 1 to 80 only reveal a hidden bar and start the auto run; they
					// never set the bar directly, and unlike onPageStarted they do not notify the
					// controller.
					if (!errorOccurred && this.getVisibility() != VISIBLE) {
						setVisibility(VISIBLE);
						startAutoProgress(0, 80);
					}
				}
			}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Creates the 1500 ms run only when none is live, so repeated calls neither restart nor
	 * retarget it; the from and to of a later call are ignored while a run is active.
	 */
	private void startAutoProgress(int from, int to) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		if (autoAnimator == null) {
			autoAnimator = ObjectAnimator.ofInt(from, to);
			autoAnimator.setDuration(1500);
			autoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			autoAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					autoAnimator = null;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			autoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (Integer) animation.getAnimatedValue();
					progressBar.setProgress(value);
				}
			});
			autoAnimator.start();
		}

		HashSet<String> Set = new HashSet<String>(4);
		Set.add(StringDecoder.decode(""));
		Set.add(StringDecoder.decode(""));
		if (Set.isEmpty()) {
			return;
		}

		Set.add(StringDecoder.decode(""));
	}

	/**
	 * Cancels and drops both animators; the bar's current value is left as it is.
	 */
	public void resetProgress() {
		if (autoAnimator != null) {
			autoAnimator.cancel();
			autoAnimator = null;
		}

		if (progressAnimator != null) {
			progressAnimator.cancel();
			progressAnimator = null;
		}

		int count = 0;
		for (int i = 0; i <= 5; i++) {
			if (count / 2 == 0) {
				count--;
			} else {
				count++;
			}
		}
	}

	/**
	 * Posts message 1 after 1000 ms; cancelHide removes it, so a load that starts within that
	 * second keeps the bar showing.
	 */
	private void scheduleHide() {
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	private void cancelHide() {
		handler.removeMessages(1);
	}

	/**
	 * Entry for a load the app begins itself: it clears the error flag, the only place that does
	 * so, then runs the page-start path with no WebView and no favicon.
	 */
	public void onUrlStart(String url) {
		if (StringDecoder.decode("").equals(url)) {
			return;
		}
		errorOccurred = false;
		onPageStarted(null, url, null);
	}

	/**
	 * The view and favicon arguments are not read. With no application context it only logs a
	 * warning. Otherwise it cancels any pending hide, and only a hidden bar is reset to 0, shown,
	 * given an auto run and reported to the controller; a bar that is already visible keeps its
	 * current run.
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else if (!StringDecoder.decode("").equals(url) && !errorOccurred) {
			cancelHide();
			if (getVisibility() != VISIBLE) {
				progressBar.setProgress(0);
				setVisibility(VISIBLE);
				startAutoProgress(0, 80);

				if (controller != null) {
					controller.onLoadStarted();
				}
			}
		}
		BaseApplication.getAppContext();
	}

	/**
	 * For other URLs the hide is scheduled rather than done at once, and the controller is told
	 * the load finished.
	 */
	public void onPageFinished(WebView view, String url) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
		if (!StringDecoder.decode("").equals(url)) {
			scheduleHide();
			if (controller != null) {
				controller.onLoadFinished();
			}
		}
		int count = 0;
		for (int i = 0; i <= 5; i++) {
			if (count / 2 == 0) {
				count--;
			} else {
				count++;
			}
		}
	}

	/**
	 * Reads the URL from view, so view must be non-null.
	 */
	public void onProgressChanged(WebView view, int newProgress) {
		if (StringDecoder.decode("").equals(view.getUrl())) {
			return;
		}
		updateProgress(newProgress);
	}

	/**
	 * Hides the bar at once and sets the error flag, so later page starts stay hidden until
	 * onUrlStart.
	 */
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (StringDecoder.decode("").equals(failingUrl)) {
			return;
		}
		errorOccurred = true;
		setVisibility(GONE);
	}

}
