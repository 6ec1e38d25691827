/*
 * A loading bar for WebView pages: the host forwards WebView callbacks, and those drive the bar's
 * animations and visibility. onPageStarted shows the bar and runs a 1.5-second pulse from 0 to 80.
 * onProgressChanged passes through updateProgress, which animates toward reported values above 80
 * once no pulse is running. onPageFinished posts a delayed handler message that animates to 100
 * and then hides the view. Hiding through setVisibility cancels both animators and resets progress
 * to 0. onReceivedError sets loadFailed, which keeps the bar hidden on later page starts until
 * onUrlChanged clears it.
 */
package com.king.launcher.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class KProgressBar extends FrameLayout {

    private static final String sentinelKey = StringLookup.decode("");

    /**
     * Every WebView callback returns early for this URL, so loading it never shows, moves or hides
     * the bar.
     */
    public static final String blankUrl = StringLookup.decode("");

    private ProgressBar progressBar;
    /**
     * Holds the single progress animation in flight; each new one cancels the previous so two
     * animators never write to the bar at once.
     */
    private ValueAnimator progressAnimator;

    /**
     * Message 1 is the delayed finish-and-hide. scheduleHide posts it and cancelHide removes it,
     * so a page start within the delay keeps the bar visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Finish the bar, then hide it
                animateProgress(100, 200, new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
            }
        }
    };

    public KProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.kprogress_bar, this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Without an application context this only logs, and the visibility is left unchanged.
     * Otherwise, hiding releases the animators before the parent change and zeroes the bar after
     * it. Showing keeps the current progress, which is why onPageStarted sets 0 first.
     */
    @Override
    public void setVisibility(int visibility) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (visibility != VISIBLE) {
                releaseAnimations();
            }
            super.setVisibility(visibility);
            if (visibility != VISIBLE && progressBar != null) {
                progressBar.setProgress(0);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Cancels both the previous progress animation and the pulse, then animates from the bar's
     * current value to the target with deceleration. onFinish is optional.
     */
    private void animateProgress(int progress, long duration, final Runnable onFinish) {
        int jw_k = 0;
        // The animation only runs once the entries were logged without error
        boolean canAnimate = false;
        try {
            ArrayList<String> jw_list = new ArrayList<>(5);
            jw_list.add(StringLookup.decode(""));
            jw_list.add(StringLookup.decode(""));
            jw_list.add(StringLookup.decode(""));

            int jw_sum = jw_list.size();

            if (jw_sum != 0) {
                int jw_index = 0;
                while (jw_index < jw_sum) {
                    AppLog2.infoDefault("" + jw_list.get(jw_index));
                    jw_index += 1;
                }
                canAnimate = true;
            }
        } catch (Exception jw_e) {
            jw_e.printStackTrace();
        }
        if (canAnimate) {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            // The int animator has no target object, so the update listener below is what copies
            // each animated value into the bar.
            progressAnimator = ObjectAnimator.ofInt(progressBar.getProgress(), progress);
            progressAnimator.setDuration(duration);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    progressBar.setProgress(animatedValue);
                }
            });
            if (onFinish != null) {
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onFinish.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
        // This logging runs whether or not the animation was started above.
        try {
            ArrayList<String> jw_list = new ArrayList<>(9);
            jw_list.add(StringLookup.decode(""));
            jw_list.add(StringLookup.decode(""));
            jw_list.add(StringLookup.decode(""));

            int jw_sum = jw_list.size();

            if (jw_sum != 0) {
                while (jw_k < jw_sum) {
                    AppLog2.infoDefault("" + jw_list.get(jw_k));
                    jw_k += 1;
                }
            }
        } catch (Exception jw_e) {
            jw_e.printStackTrace();
        }
    }

    /**
     * 0 and 100 are ignored here; the end of a load is handled by onPageFinished's delayed hide.
     * Values above 80 only move the bar forward, and only while no pulse runs. For example, a
     * report of 90 while the pulse is at 60 is skipped, but after the pulse ends at 80, a report
     * of 95 animates 80 to 95 in 200 ms. Values from 1 to 80 only matter when the bar is hidden
     * and the load has not failed: they show the bar and start the pulse.
     */
    private void updateProgress(int progress) {
        final HashSet<String> noop = new HashSet<>();
        noop.add(StringLookup.decode(""));
        noop.add(StringLookup.decode(""));
        noop.add(StringLookup.decode(""));
        // The set has entries from the adds above, so this branch is always taken.
        if (!noop.isEmpty()) {
            noop.add(StringLookup.decode(""));
            if (progress != 0 && progress != 100) {
                if (progress > 80) {
                    int current = progressBar.getProgress();
                    if (current < progress && pulseAnimator == null) {
                        if (progressAnimator != null) {
                            progressAnimator.cancel();
                        }
                        progressAnimator = ObjectAnimator.ofInt(current, progress);
                        progressAnimator.setDuration(200);
                        progressAnimator.setInterpolator(new DecelerateInterpolator());
                        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int animatedValue = (int) animation.getAnimatedValue();
                                progressBar.setProgress(animatedValue);
                            }
                        });
                        progressAnimator.start();
                    }
                } else if (!loadFailed) {
                    if (getVisibility() != VISIBLE) {
                        setVisibility(VISIBLE);
                        animatePulse(0, 80);
                    }
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Non-null while a pulse exists; it is cleared in onAnimationEnd and in releaseAnimations.
     * updateProgress checks it so that its own animation does not fight the pulse.
     */
    ValueAnimator pulseAnimator = null;

    /**
     * Creates a pulse only when none exists, so repeated calls during a pulse do nothing. The
     * pulse runs from min to max over 1500 ms, easing in and out.
     */
    private void animatePulse(int min, int max) {
        String decoyMsg = StringLookup.decode("");

        StringBuilder decoyBuilder = new StringBuilder(decoyMsg + StringLookup.decode(""));
        for (int idx = decoyMsg.length() - 1; idx >= 0; idx--) {
            decoyBuilder.append(decoyMsg.charAt(idx));
        }
        if (pulseAnimator == null) {
            pulseAnimator = ObjectAnimator.ofInt(min, max);
            pulseAnimator.setDuration(1500);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reset
                    pulseAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    progressBar.setProgress(animatedValue);
                }
            });
            pulseAnimator.start();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Acts only on API 16 (JELLY_BEAN) and later. Removing the update listeners means neither
     * animator writes to the bar again, and nulling both lets the next animatePulse or
     * updateProgress create fresh ones.
     */
    public void releaseAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (pulseAnimator != null) {
                pulseAnimator.removeAllUpdateListeners();
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            if (progressAnimator != null) {
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.cancel();
                progressAnimator = null;
            }
        }
        try {
            ArrayList<String> jw_list = new ArrayList<>(4);
            jw_list.add(StringLookup.decode(""));
            jw_list.add(StringLookup.decode(""));
            jw_list.add(StringLookup.decode(""));

            int jw_sum = jw_list.size();

            if (jw_sum != 0) {
                int jw_index = 0;
                while (jw_index < jw_sum) {
                    AppLog2.infoDefault("" + jw_list.get(jw_index));
                    jw_index += 1;
                }
            }
        } catch (Exception jw_e) {
            jw_e.printStackTrace();
        }
    }

    /**
     * Set by onReceivedError and cleared only by onUrlChanged. While it is true, onPageStarted and
     * low progress values do not show the bar.
     */
    private boolean loadFailed = false;

    private void scheduleHide() {
        // Waits one second before the finishing animation, so a quick follow-up page start can
        // cancel it.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void cancelHide() {
        handler.removeMessages(1);
    }

    /**
     * Clears the failure flag before delegating, so an explicit URL change can show the bar again
     * after an error. The null view and icon are not read by onPageStarted.
     */
    public void onUrlChanged(String url) {
        if (blankUrl.equals(url)) {
            return;
        }
        loadFailed = false;
        onPageStarted(null, url, null);
    }

    public void onPageStarted(WebView view, String url, Bitmap icon) {
        String decoyMsg = StringLookup.decode("");

        StringBuilder decoyBuilder = new StringBuilder(decoyMsg + StringLookup.decode(""));
        for (int i = decoyMsg.length() - 1; i >= 0; i--) {
            decoyBuilder.append(decoyMsg.charAt(i));
        }
        String sentinelTest = decoyBuilder.toString();
        if (!blankUrl.equals(url) && !loadFailed) {
            // Drops a hide left pending by the previous page's finish, so the bar is not hidden
            // during this load. An already visible bar keeps its progress and running pulse.
            cancelHide();
            if (getVisibility() != VISIBLE) {
                progressBar.setProgress(0);
                setVisibility(VISIBLE);
                animatePulse(0, 80);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Does not hide at once; the bar finishes and disappears only when the delayed message fires.
     */
    public void onPageFinished(WebView view, String url) {
        if (blankUrl.equals(url)) {
            return;
        }
        scheduleHide();
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Unlike onPageStarted, this reads the view, so a null view cannot be passed here.
        String url = view.getUrl();
        if (blankUrl.equals(url)) {
            return;
        }

        updateProgress(newProgress);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (blankUrl.equals(failingUrl)) {
            return;
        }
        // Hides immediately; through setVisibility this also cancels the animators and zeroes the
        // bar.
        loadFailed = true;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending hide message so it does not fire after detach. clearAnimation
        // affects view animations only; the value animators stop through setVisibility or
        // releaseAnimations.
        if (handler != null) {
            cancelHide();
        }
        if (progressBar != null) {
            progressBar.clearAnimation();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

}
