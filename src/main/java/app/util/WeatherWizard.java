/*
 * Plays a short weather hint animation inside an activity's layout and hides it again. The
 * constructor inflates a ViewStub and keeps the circle, tail, hand and root views. showWizard
 * marks the object as running and, after 500 ms on the main thread, calls playAnimations.
 * playAnimations builds one AnimatorSet from five ObjectAnimators and listens to it. When the set
 * ends it plays itself again until remainingRepeats reaches zero, while a cancel stops it at once.
 * The running flag is shared state that showWizard, hideWizard and the two listener callbacks
 * write and isShowing reads.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class WeatherWizard implements Animator.AnimatorListener {
    private boolean running = false;
    private View wizardView, rootView;
    private ImageView circleView, tailView, handView;
    private AnimatorSet animatorSet;
    /**
     * Counts down once per finished AnimatorSet and is never reset. Starting at 3, the ends go 3→2
     * (replay), 2→1 (replay), 1→0 (stop), so an uninterrupted showWizard plays three times. A
     * later showWizard plays only once, because the next end brings it to -1.
     */
    private int remainingRepeats = 3;
    private final AccelerateDecelerateInterpolator interpolator;

    /**
     * Inflates the stub and caches the views the animators drive. Every other method reads these
     * fields, so they are only set here.
     */
    public WeatherWizard(Activity activity) {
        ViewStub stub = activity.findViewById(R.id.weather_detail_wizard);
        wizardView = stub.inflate();
        rootView = wizardView.findViewById(R.id.weather_wizard_root);
        circleView = wizardView.findViewById(R.id.weather_wizard_circle);
        tailView = wizardView.findViewById(R.id.weather_wizard_tail);
        handView = wizardView.findViewById(R.id.weather_wizard_hand);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public void showWizard() {
        // The loop adds an entry for i = 0, 2, 4, 6 and 8. That is five adds whatever decode
        // returns, so the emptiness check below always passes.
        ArrayList<String> encoded = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                encoded.add(StringDecoder.decode("") + i);
            }
        }

        if (!encoded.isEmpty()) {
            // Set before the delay, so isShowing reports true during the 500 ms before anything
            // becomes visible.
            running = true;
            MainExecutor.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    playAnimations();
                }
            }, 500L);
        }

        try {
            // Three entries are added, so the size is never 0 and each one is logged. A thrown
            // exception is printed and does not stop the method.
            ArrayList<String> debugList = new ArrayList<>(2);
            debugList.add(StringDecoder.decode(""));
            debugList.add(StringDecoder.decode(""));
            debugList.add(StringDecoder.decode(""));
            int s = debugList.size();
            if (s == 0)
                return;
            for (int j = 0; j < s; j++) {
                AppLog2.logMessage("" + debugList.get(j));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideWizard() {
        int counter = 0;
        for (int i = 0; i <= 5; i++ ) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // The set is cancelled before the field is cleared. The next playAnimations then builds a
        // fresh set and attaches this listener to it.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = null;
        wizardView.setVisibility(View.GONE);
        running = false;

        if (BaseApplication.getAppContext() == null) {
            AppLog2.logWarning(StringDecoder.decode(""));
        }
    }

    private void playAnimations() {
        final int CURRENT_SDK = Build.VERSION.SDK_INT;
        final int M_SDK = Build.VERSION_CODES.JELLY_BEAN;

        // Below this API level nothing is made visible or started, and running keeps whatever
        // value showWizard gave it.
        if (CURRENT_SDK >= M_SDK) {
            wizardView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);

            // The set is built once and reused on each replay. This attaches the class listener
            // only once, so each run calls onAnimationEnd a single time.
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();

                ObjectAnimator handAnimator = createHandAnimator();
                ObjectAnimator translateAnimator = createRootTranslateAnimator();
                ObjectAnimator fadeAnimator = createRootFadeAnimator();
                ObjectAnimator circleAnimator = createCircleAnimator();
                ObjectAnimator tailAnimator = createTailAnimator();

                // All five start together, and their own start delays make the timeline. Circle
                // (0–300 ms) and hand (0–600 ms) fade in first. Tail (600–1100 ms) and the upward
                // move (600–2100 ms) follow, then the root fades out (2100–2700 ms), so the whole
                // set ends at 2700 ms.
                animatorSet.playTogether(circleAnimator, tailAnimator, handAnimator, translateAnimator, fadeAnimator);
                animatorSet.addListener(this);

            }
            animatorSet.start();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.logWarning(StringDecoder.decode(""));
        }
    }

    private ObjectAnimator createCircleAnimator() {
        HashSet<String> joined = new HashSet<>();
        joined.add(StringDecoder.decode(""));
        joined.add(StringDecoder.decode(""));
        joined.add(StringDecoder.decode(""));
        ObjectAnimator animator = null;
        if (!joined.isEmpty()) {
            joined.add(StringDecoder.decode(""));
            // Fades the circle from invisible to opaque. The set is non-empty after three adds, so
            // this branch always runs.
            animator = ObjectAnimator.ofFloat(circleView, View.ALPHA, 0.0f, 1.0f);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The view may be left hidden by its layout, so visibility is switched on only
                    // when the fade actually starts.
                    circleView.setVisibility(View.VISIBLE);
                }
            });
            animator.setDuration(300);
        }
        String stringA = StringDecoder.decode("");
        // This is the decimal text of the current time and is never empty, so the null return
        // below is not reached and the built animator is returned.
        String stringB = String.valueOf(System.currentTimeMillis());
        boolean isAButEmpty = TextUtils.isEmpty(stringA);
        if (isAButEmpty && TextUtils.isEmpty(stringB)) {
            return null;
        }
        return animator;
    }

    private ObjectAnimator createHandAnimator() {
        // This local hides the field of the same name, so nothing in this method changes
        // isShowing.
        boolean running = true;
        ObjectAnimator animator = null;
        try {
            ArrayList<String> listEntries = new ArrayList<>(2);
            listEntries.add(StringDecoder.decode(""));
            listEntries.add(StringDecoder.decode(""));
            listEntries.add(StringDecoder.decode(""));
            int s = listEntries.size();
            if (s == 0)
                running = false;
            else {
                for (int i = 0; i < s; i++) {
                    AppLog2.logMessage("" + listEntries.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            running = false;
        }
        // Three entries were added, so only an exception during the logging loop skips this. In
        // that case the method returns null.
        if (running) {
            animator = ObjectAnimator.ofFloat(handView, View.ALPHA, 0.0f, 1.0f);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    handView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.setDuration(600);
        }
        AppLog2.logDebug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return animator;
    }

    private ObjectAnimator createRootTranslateAnimator() {
        int screenHeight = PathResolver.getScreenHeight();
        // The distance is computed in integer arithmetic. For a height of 1922, 1922 / 4 = 480 and
        // 480 * 2 = 960, so the root rises 960 px, about half the screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y,0f, -(screenHeight / 4 * 2));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.setStartDelay(600);
        return animator;
    }

    private ObjectAnimator createTailAnimator() {
        String alpha = StringDecoder.decode("");
        int l = alpha.length();
        String beta = StringDecoder.decode("");
        StringBuilder alphaSB = new StringBuilder(alpha + beta);
        for (int i = l - 1; i >= 0; i--) {
            alphaSB.append(alpha.charAt(i));
        }
        ObjectAnimator animator = null;
        String value = alphaSB.toString();
            // Built regardless of the string assembled above. It begins fading the tail in at 600
            // ms, exactly when the hand fade finishes.
            animator = ObjectAnimator.ofFloat(tailView, View.ALPHA, 0.0f, 1.0f);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    tailView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

            });
            animator.setDuration(500);
            animator.setStartDelay(600);
        return animator;
    }
    public ObjectAnimator createRootFadeAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, View.ALPHA, 1.0f, 0.0f);
        animator.setDuration(600);
        // The delay of 600 + 1500 ms starts the fade-out just as the upward move ends.
        animator.setStartDelay(2100);
        return animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AppLog2.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
        // Counted before the decision below, so each completed run uses up one repeat.
        remainingRepeats--;
        // The views are hidden and reset before showWizard can post the next run 500 ms later.
        wizardView.setVisibility(View.GONE);
        resetViews();
        // Shows the wizard again until the repeat count runs out.
        if (remainingRepeats <= 0) {
            running = false;
        } else {
            showWizard();
        }
        HashSet<String> re = new HashSet<>();
        re.add(StringDecoder.decode(""));
        re.add(StringDecoder.decode(""));
        re.add(StringDecoder.decode(""));
        if (re.isEmpty())
            return;
        re.add(StringDecoder.decode(""));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only the flag and views are reset here. remainingRepeats keeps its count.
        running = false;
        wizardView.setVisibility(View.GONE);
        resetViews();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    // Restores the wizard views to their starting alpha and position.
    private void resetViews() {
        AppLog2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Child views go back to transparent so the next run fades them in from nothing. The root
        // is put back at its resting place with full alpha because the last animator left it moved
        // up and faded out. Each view is null-checked because findViewById may have returned null.
        if (circleView != null) {
            circleView.setAlpha(0f);
        }

        if (handView != null) {
            handView.setAlpha(0f);
        }

        if (tailView != null) {
            tailView.setAlpha(0f);
        }
        if (rootView != null) {
            rootView.setTranslationY(0f);
            rootView.setAlpha(1f);
        }
        AppLog2.logWarning(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public boolean isShowing() {
        // True from showWizard until the last repeat ends, the set is cancelled, or hideWizard
        // runs.
        return running;
    }
}
