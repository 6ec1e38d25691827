/*
 * Shows a pulsing loading indicator by inflating a ViewStub and running an endlessly repeating
 * animator set on the inflated view. It hides by cancelling the animation and setting the view
 * GONE, and the dismissed flag makes hide act once per show. Instances come only from Factory,
 * which hands one out on the first call, tracked by a boolean in PrefsStore7, and null on every
 * later call.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;

import com.sys.launcher.app.BaseApplication;

public final class LoadingView {

    private static final String tagKey = StringLookup.decode("");

    public static final Factory FACTORY = new Factory();

    /**
     * The inflated view; it stays null if inflation fails or no stub is given.
     */
    private View loadingView;

    /**
     * Created only on API 16 and above; hide skips cancel when it is null.
     */
    private AnimatorSet animatorSet;

    /**
     * Set by hide and cleared by show, so the view is not hidden twice.
     */
    private boolean dismissed;

    /**
     * Show the loading view.
     *
     * @param noUI ViewStub placeholder to inflate the loading view
     */
    public void show(ViewStub noUI) {
        // Cleared first so hide works again after an earlier hide.
        dismissed = false;
        inflate(noUI);
    }

    /**
     * Hide the loading view.
     */
    public void hide() {
        // Any later hide after the same show returns here.
        if (dismissed) {
            return;
        }

        dismissed = true;
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void inflate(ViewStub stub) {
        // Without an application context nothing is inflated and only a warning is logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            try {
                // A ViewStub can be inflated only once, so a second show with the same stub throws
                // into the catch. loadingView then keeps whatever it held before.
                loadingView = (stub != null ? stub.inflate() : null);
            } catch (Exception e) {
                e.printStackTrace();
                if (stub != null) {
                    // Fallback: makes the stub itself visible.
                    stub.setVisibility(View.VISIBLE);
                }
            }

            if (loadingView != null) {
                startAnimation(loadingView);
            }
        }
        BaseApplication.getAppContext();
    }

    private void startAnimation(View loadingImg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            animatorSet = new AnimatorSet();
            // Both animators go from 1 to 1.15 and back to 1 on properties named by decoded
            // strings. The set's 500 ms duration is applied to each, so each cycle takes 500 ms.
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(loadingImg, StringLookup.decode(""), 1f, 1.15f, 1f);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(loadingImg, StringLookup.decode(""), 1f, 1.15f, 1f);
            // With INFINITE repeat, only hide's cancel stops them.
            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);

            final AnimatorSet set = animatorSet;
            if (set != null) {
                set.setDuration(500);
                set.setInterpolator(new DecelerateInterpolator());
                // with() starts both animators together.
                set.play(firstAnimator).with(secondAnimator);
                set.start();
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Factory to create LoadingView instances.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Creates an instance only the first time; returns null afterwards.
         */
        public LoadingView create() {
            // After the first call the stored flag is true, so every later call returns null.
            if (PrefsStore7.INSTANCE.getBoolean(StringLookup.decode(""), false)) {
                return null;
            }
            // The flag is saved before the instance is returned.
            PrefsStore7.INSTANCE.saveBoolean(StringLookup.decode(""), true);
            return new LoadingView();
        }
    }

}
