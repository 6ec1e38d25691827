/*
 * Shows an animated swipe-down hint over the launcher's search panel when the search controller
 * reports a navigator action while search is visible. The constructor registers navigatorListener
 * with the SearchController; its callback builds a HintAnimator, which inflates the hint layout
 * into the guide's hint container and waits for layout before playing a timed fade and slide
 * sequence three times. Once the sequence starts, resetHintState passes null as the controller's
 * navigator listener, calls setEnrolled on AppSettings2 and drops hideAction. hideHint, reached by
 * a touch on the hint, by release or by runPendingHide, hides the container and cancels the
 * running animation set.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;

import com.king.business.sdk.search.views.SearchController;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchNavigatorHelper extends BaseGuide {

    /**
     * Holds the set of the current pass; it is replaced on every repeat, so hideHint cancels
     * whichever pass is playing.
     */
    private AnimatorSet    animatorSet;
    /**
     * Assigned when a HintAnimator is built and cleared by resetHintState; runPendingHide does
     * nothing while it is null.
     */
    private Runnable       hideAction;
    private Launcher searchPanel;
    private SearchController.SearchNavigatorListener navigatorListener = new SearchController.SearchNavigatorListener() {

        @Override
        public void onNavigatorAction() {
            // The hint is started only while the search panel reports search as visible.
            if (searchPanel.isSearchVisible()) {
                showHint();
            }
        }

    };

    public SearchNavigatorHelper(Launcher searchPanel, SearchController searchController) {
        this.searchPanel = searchPanel;
        searchController.setSearchNavigatorListener(navigatorListener);
    }

    /**
     * Hides and cancels first, then drops the panel reference, after which resetHintState skips
     * its panel work.
     */
    public void release() {
        hideHint();
        searchPanel = null;
    }

    public void runPendingHide() {
        if (hideAction != null) {
            hideAction.run();
        }
    }


    private void hideHint() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if (getHintLayout() != null) {
            getHintLayout().setVisibility(8);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        resetHintState();

        List<String> appList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0)
                appList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
        }
        appList.isEmpty();
    }

    private void showHint() {
        // Each call builds a new HintAnimator, which adds another inflated root to the hint
        // container.
        new HintAnimator().startWhenLaidOut();
    }

    class HintAnimator {

        GLRelativeLayout    root;
        /**
         * Number of passes the sequence plays; decremented after each pass ends.
         */
        private int            repeatCount = 3;
        GLRelativeLayout hintRoot;
        GLImageView         circle;
        GLImageView         hand;
        GLImageView         tail;
        GLTextView touchHint;

        HintAnimator() {
            root = (GLRelativeLayout) searchPanel.getLayoutInflater().inflate(
                    R.layout.search_scroll_navigator_down, null);
            hintRoot = (GLRelativeLayout) root
                    .findViewById(R.id.search_wizard_root);
            circle = (GLImageView) root
                    .findViewById(R.id.search_wizard_circle);
            hand = (GLImageView) root
                    .findViewById(R.id.search_wizard_hand);
            tail = (GLImageView) root
                    .findViewById(R.id.search_wizard_tail);
            touchHint = (GLTextView)root.findViewById(R.id.touch_hint);
            touchHint.setTypeface(FontManager.getInstance().getTypeface());

            // Lets runPendingHide hide this hint from outside the class.
            hideAction = new Runnable() {
                @Override
                public void run() {
                    hideHint();
                }
            };
            GLFrameLayout hintLayout = getHintLayout();
            // Any touch on the hint container hides the hint.
            hintLayout.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView v, MotionEvent event) {
                    hideHint();
                    return false;
                }
            });

            // -1: match parent in both directions
            GLFrameLayout.LayoutParams params = new GLFrameLayout.LayoutParams(
                    -1, -1);
            params.gravity = Gravity.CENTER;
            hintLayout.addView(root, params);

        }

        /**
         * The animation needs laid-out views, so it starts from the first global layout of
         * hintRoot; the listener then removes itself so later layouts do not start it again.
         */
        void startWhenLaidOut() {
            GLViewTreeObserver.OnGlobalLayoutListener listener = new GLViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    startAnimation();
                    // Runs right after the first pass starts, so the listener is swapped out and
                    // enrollment recorded as soon as the hint is shown.
                    resetHintState();
                    hintRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            };
            GLViewTreeObserver vto = hintRoot.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(listener);
        }

        /**
         * All seven animators run together, offset only by start delays: circle fades in over
         * 0–400 ms and hand over 0–600 ms, hintRoot slides during 600–1300 ms, tail fades in over
         * 900–1300 ms and out over 1300–1700 ms, and hand and circle fade out over 1500–1800 ms,
         * so one pass lasts 1800 ms.
         */
        private void startAnimation() {
            ValueAnimator circleAnimatorIn = createFadeAnimator(
                    circle,
                    true,
                    400,
                    0);
            ValueAnimator handAnimatorIn = createFadeAnimator(
                    hand,
                    true,
                    600,
                    0);
            ValueAnimator tailAnimatorIn = createFadeAnimator(
                    tail,
                    true,
                    400,
                    900);
            ValueAnimator slideAnimator = createSlideAnimator(hintRoot);
            ValueAnimator tailAnimatorOut = createFadeAnimator(
                    tail,
                    false,
                    400,
                    1300);
            ValueAnimator handAnimatorOut = createFadeAnimator(
                    hand,
                    false,
                    300,
                    1500);
            ValueAnimator circleAnimatorOut = createFadeAnimator(
                    circle,
                    false,
                    300,
                    1500);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    circleAnimatorIn,
                    handAnimatorIn,
                    tailAnimatorIn,
                    slideAnimator,
                    tailAnimatorOut,
                    handAnimatorOut,
                    circleAnimatorOut
            );
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // Called at the start of every pass, so touchHint is shown again on each
                    // repeat.
                    touchHint.setVisibility(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // With repeatCount starting at 3 the sequence runs three times: after the
                    // first and second passes the count is 2 and 1 and a new set starts; after the
                    // third it reaches 0 and the else branch changes touchHint's visibility
                    // instead of restarting.
                    repeatCount--;
                    // Views return to their start pose before the next pass builds fresh
                    // animators.
                    resetViews();
                    if (repeatCount > 0) {
                        startAnimation();
                    } else {
                        touchHint.setVisibility(8);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }

        private ValueAnimator createFadeAnimator(final GLView target, final boolean isIn, long duration, long startDelay) {
            // Fade-in runs alpha from 0 to 1 and fade-out from 1 to 0 on the target.
            ValueAnimator animator = ValueAnimator.ofFloat(isIn ? 0.0f : 1.0f, isIn ? 1.0f : 0.0f);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    target.setAlpha(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Only fade-ins change the target's visibility; fade-outs leave the view at
                    // alpha 0.
                    if (isIn) {
                        target.setVisibility(0);
                    }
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
            animator.setStartDelay(startDelay);
            return animator;
        }

        private ValueAnimator createSlideAnimator(final GLView target) {
            // Translates downward from 0 to the pixel value DensityUtils.dpToPx gives for 225.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f,
                    DensityUtils.dpToPx(LauncherApplication.getInstance(), 225.0f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    target.setTranslationY(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    target.setVisibility(0);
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
            // 700 ms after a 600 ms delay, so the slide covers 600–1300 ms of each pass, while the
            // hand is fully faded in.
            animator.setDuration(700);
            animator.setStartDelay(600);

            return animator;
        }

        /**
         * Restores the pose the first pass starts from: no translation and alpha 0 on hand, circle
         * and tail.
         */
        private void resetViews() {
            if (hintRoot != null)
                hintRoot.setTranslationY(0);
            if (hand != null)
                hand.setAlpha(0f);
            if (circle != null)
                circle.setAlpha(0f);
            if (tail != null)
                tail.setAlpha(0f);
        }

    }

    /**
     * The loop adds an entry for i = 0, 2 and 4, so the list holds three items and the block below
     * runs whenever searchPanel is still set.
     */
    public void resetHintState() {
        List<String> appList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0)
                appList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
        }
        if (!appList.isEmpty()) {
            if (searchPanel != null) {
                SearchController searchController = searchPanel.getSearchController();
                if (searchController != null) {
                    searchController.setSearchNavigatorListener(null);
                }
                // Reached from startWhenLaidOut and from every hideHint, so setEnrolled(true) can
                // run several times for one hint.
                AppSettings2 appSettings = AppSettings2.getInstance();
                appSettings.setEnrolled(true);

                // With hideAction cleared, runPendingHide does nothing until another HintAnimator
                // is built.
                hideAction = null;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

}
