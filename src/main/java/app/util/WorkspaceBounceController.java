/*
 * Plays a one-time hint that drags the home workspace sideways by half a screen with a bounce,
 * then brings it back. checkAndBounce checks the launcher state and, when every gate passes, calls
 * startBounce. startBounce claims the PageSwipeController, chains four ValueAnimators in an
 * AnimatorSet and keeps the current shift in scrollOffset. animatorSet is non-null only while the
 * sequence runs; the set's end and cancel listeners clear it and release the controller.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;

public class WorkspaceBounceController {
    private AnimatorSet animatorSet = null;
    private boolean bounceDone = false;
    private int scrollOffset = 0;

    /**
     * Lazy holder: the instance is created when getInstance first touches InstanceHolder, and JVM
     * class initialisation makes that happen once.
     */
    static class InstanceHolder {
        public static WorkspaceBounceController instance = new WorkspaceBounceController();
    }

    private WorkspaceBounceController() {
    }

    public static WorkspaceBounceController getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isRunning() {
        boolean z;
        // Read under the same class lock that startBounce holds while it creates the set.
        synchronized (WorkspaceBounceController.class) {
            z = this.animatorSet != null;
        }
        return z;
    }

    public void finishAnimation() {
        // The field is copied to a local first, so a listener clearing it between the check and
        // the call cannot cause a NullPointerException.
        AnimatorSet set = this.animatorSet;
        if (set != null) {
            set.end();
        }
    }

    public void cancelAnimation() {
        AnimatorSet set = this.animatorSet;
        if (set != null) {
            set.cancel();
        }
    }

    /**
     * Positive distance of the current shift, because startBounce stores the negation of the
     * offset it passes to moveByOffset.
     */
    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public void setBouncing(boolean isBounceing) {
    }

    public void checkAndBounce() {
        // Main bounce check method
        if (!TextUtils.isEmpty(StringLookup.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                Workspace workspace = launcher.getWorkspace();
                if (workspace != null) {
                    // The hint runs only if all of these hold: LaunchPrefs rejects supportsMode(1,
                    // 2), home is visible, a page controller exists, the bounce is neither
                    // disabled nor already done, ElapsedClock.now() is at least 300000 past
                    // Launcher.lastResumeTime, the launcher is not busy, and no selection is
                    // active.
                    if (!LaunchPrefs.getInstance().supportsMode(1, 2)) {
                        boolean isHome = launcher.isHomeVisible();
                        PageSwipeController pageController = workspace.getPageSwipeController();
                        if (isHome && pageController != null &&
                                !AppSettings2.getInstance().isBounceDisabled() &&
                                !AppSettings2.getInstance().hasBounced()) {
                            if (ElapsedClock.now() - Launcher.lastResumeTime >= 300000 &&
                                    !launcher.isBusy() &&
                                    !ModeManager.getInstance().isSelectionActive()) {
                                startBounce(pageController);
                            }
                        }
                    }
                }
            }
        }

        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder reversed = new StringBuilder(new StringBuffer().append(text)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            reversed.append(text.charAt(i));
        }
        reversed.toString().isEmpty();
    }

    private void startBounce(final PageSwipeController pageController) {
        int step = 0;
        for (int i = 0; i <= 5; i++) {
            if (step / 2 == 0) {
                step--;
            } else {
                step++;
            }
        }

        synchronized (WorkspaceBounceController.class) {
            // The class lock together with the isAnimating check lets only one caller claim the
            // controller. If the controller is already animating, this call does nothing.
            if (!pageController.isAnimating()) {
                pageController.setAnimating(true);

                // Half the screen width, negated, with integer division truncating toward zero. A
                // width of 1080 gives -540, and a width of 1081 also gives -540.
                int cogWidth = -PathResolver.getScreenWidth() * 1 / 2;
                this.scrollOffset = 0;

                // This first 700 ms animator has no update listener, so it only delays the motion.
                // Whether it ends or is cancelled, it sets the bounced flag, so checkAndBounce
                // will not start the hint again.
                ValueAnimator bounceStartAnim = android.animation.ValueAnimator.ofFloat(0.0f, 1.0f);
                bounceStartAnim.setDuration(700);
                bounceStartAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // bounceDone and setOpened are set only on a normal end; a cancel records
                        // just the bounced flag.
                        AppSettings2.getInstance().setBounced(true);
                        WorkspaceBounceController.this.bounceDone = true;
                        pageController.setOpened(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        AppSettings2.getInstance().setBounced(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                ValueAnimator bounceToMaxAnimator = android.animation.ValueAnimator.ofFloat(0.0f, 1.0f);
                bounceToMaxAnimator.setInterpolator(new BounceInterpolator());
                bounceToMaxAnimator.setDuration(1800);

                bounceToMaxAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The offset follows the bounce curve from 0 to cogWidth. At value 0.5
                        // with cogWidth -540, ipS is -270, moveByOffset receives -270 and
                        // scrollOffset becomes 270.
                        float value = ((Float) animation.getAnimatedValue()).floatValue();
                        int ipS = (int) (((float) cogWidth) * value);
                        WorkspaceBounceController.this.scrollOffset = -ipS;
                        pageController.moveByOffset(ipS, false);
                    }
                });

                // This animator also has no listener. It holds the workspace at the full cogWidth
                // offset for 500 ms before the return leg.
                ValueAnimator bounceToZeroAnim = android.animation.ValueAnimator.ofFloat(1.0f, 0.0f);
                bounceToZeroAnim.setDuration(500);

                ValueAnimator backToZeroAnimator = android.animation.ValueAnimator.ofFloat(1.0f, 0.0f);
                backToZeroAnimator.setInterpolator(new AccelerateInterpolator());
                backToZeroAnimator.setDuration(500);

                backToZeroAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The value runs from 1 to 0 with acceleration, so the offset passed to
                        // moveByOffset goes from cogWidth back to 0.
                        float value = ((Float) animation.getAnimatedValue()).floatValue();
                        int ipS = (int) (((float) cogWidth) * value);
                        WorkspaceBounceController.this.scrollOffset = -ipS;
                        pageController.moveByOffset(ipS, false);
                    }
                });

                // The steps run strictly one after another, for 700 + 1800 + 500 + 500 = 3500 ms
                // in total.
                this.animatorSet = new AnimatorSet();
                this.animatorSet.play(bounceStartAnim).before(bounceToMaxAnimator);
                this.animatorSet.play(bounceToMaxAnimator).before(bounceToZeroAnim);
                this.animatorSet.play(bounceToZeroAnim).before(backToZeroAnimator);
                this.animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // On a normal end, the controller is released, its swipe state is reset,
                        // and the current time is stored through setLastUpdateTime.
                        WorkspaceBounceController.this.animatorSet = null;
                        pageController.setAnimating(false);
                        pageController.setSwipeDirection(0);
                        pageController.onInterceptTouch(false, null);
                        AppSettings2.getInstance().setLastUpdateTime(System.currentTimeMillis());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Android's AnimatorSet.cancel calls onAnimationCancel and then
                        // onAnimationEnd, so a cancelled run also gets the end listener's reset
                        // and timestamp. This listener additionally scrolls back to page 0 after
                        // 200 ms.
                        WorkspaceBounceController.this.animatorSet = null;
                        pageController.setAnimating(false);
                        pageController.setSwipeDirection(0);
                        pageController.onInterceptTouch(false, null);

                        ThreadManager.postDelayed(0, new Runnable() {

                            @Override
                            public void run() {
                                LauncherCore.getInstance().getCallback().scrollToPage(0);
                            }

                        }, 200);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                this.animatorSet.start();
            }
        }

        try {
            ArrayList<String> trackingData = new ArrayList<>(4);
            trackingData.add(StringLookup.decode(""));
            trackingData.add(StringLookup.decode(""));
            trackingData.add(StringLookup.decode(""));

            int size = trackingData.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                String data = trackingData.get(i);
                AppLog2.infoDefault("" + data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
