/*
 * Plays a guide animation over an open folder: a hand, a circle and up and down tail images slide
 * while the folder itself is animated by slideDistance pixels and then back. The workspace folder
 * callback decides when to show it. showGuide inflates the overlay into the navigator layout, and
 * a one-shot global layout listener starts playGuideAnimation once that overlay is laid out. The
 * animation's end, runPendingHide or dismiss lead through hideGuide to finishGuide, which restores
 * the folder, may set the AppSettings2 lock that stops later showings, and lets releaseViews drop
 * the view references. The view fields are shared by the animator listeners, and several of those
 * listeners check for null because the views may already be released.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.folder.FolderLayout;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class FolderGuide extends NavigatorContainerProvider {
    private FolderLayout folderLayout;
    private GLFrameLayout rootFrame;
    private GLFrameLayout guideFrame;
    private GLRelativeLayout wizardRoot;
    private GLImageView handImage;
    private GLImageView tailUpImage;
    private GLImageView tailDownImage;
    private GLImageView circleImage;
    private GLTextView tipsText;
    private AnimatorSet mainAnimator;
    private Launcher host;
    private Runnable pendingHide;
    /**
     * Counts folder callbacks that passed every check through the empty-folder test; until
     * VersionChecker reports an upgrade, the guide waits for the third one.
     */
    private int showAttempts = 0;
    /**
     * Set true when playGuideAnimation builds the animation and false in finishGuide.
     */
    private boolean isShowing = false;
    private int cellHeight;
    /**
     * Pixels that both the folder and wizardRoot travel: folder height minus three cell heights,
     * computed in showGuide.
     */
    private int slideDistance;
    /**
     * Property name used by the two ObjectAnimators that move folderLayout up and back.
     */
    private static final String ANIM_KEY = StringLookup.decode("");
    /**
     * Called by the workspace when a folder changes state; isShow is not read, so only the checks
     * below decide whether the guide appears.
     */
    private FolderController.FolderLayoutCallback folderListener = new FolderController.FolderLayoutCallback() {
        @Override
        public void onFolderStateChanged(boolean isShow, FolderLayout folderLayout) {
            if (!LauncherManager.getInstance().isReady()) {
                // An open current folder on the workspace suppresses the guide, because this
                // branch is empty.
                if (host != null && host.getWorkspace() != null && host.getWorkspace().getCurrentFolder() != null && host.getWorkspace().getCurrentFolder().isOpen()) {
                } else if (folderLayout != null && folderLayout.getHeight() != 0) {
                    // Once finishGuide has set the lock, no later callback reaches showGuide.
                    if (!AppSettings2.getInstance().isLocked()) {
                        // Empty folders return before showAttempts is incremented, so they do not
                        // count toward the three attempts.
                        if (folderLayout != null && FolderData.isEmptyFolder(folderLayout.getFolderInfo())) {
                            return;
                        }
                        showAttempts++;
                        // Example without an upgrade: the first qualifying callback makes
                        // showAttempts 1 and returns, the second makes it 2 and returns, and the
                        // third (3 < 3 is false) shows the guide; after an upgrade the first one
                        // shows it.
                        if (!VersionChecker.getInstance().isUpgraded() && showAttempts < 3) {
                            return;
                        }
                        showGuide(folderLayout);
                    }
                }
            }
        }
    };
    /**
     * Registers folderListener with the workspace (second argument 1), so this object starts
     * receiving folder callbacks at construction.
     */
    public FolderGuide(Launcher launcher) {
        host = launcher;
        host.getWorkspace().registerListener(folderListener, 1);
    }

    /**
     * Builds the overlay views, computes slideDistance from the folder's current height, and
     * defers playGuideAnimation to the first global layout of rootFrame; nothing animates until
     * that layout pass.
     */
    public void showGuide(FolderLayout folderLayout) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            this.folderLayout = folderLayout;
            rootFrame = getNavigatorLayout();
            // Returning true consumes every touch on the overlay for as long as the guide is
            // shown.
            rootFrame.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent event) {
                    return true;
                }
            });
            guideFrame = (GLFrameLayout) host.getLayoutInflater().inflate(R.layout.folder_up_down_guide_layout, null);
            circleImage = (GLImageView) guideFrame.findViewById(R.id.folder_wizard_circle);
            wizardRoot = (GLRelativeLayout) guideFrame.findViewById(R.id.folder_wizard_root);
            handImage = (GLImageView) guideFrame.findViewById(R.id.folder_wizard_hand);
            tailUpImage = (GLImageView) guideFrame.findViewById(R.id.folder_wizard_tail_up);
            tailDownImage = (GLImageView) guideFrame.findViewById(R.id.folder_wizard_tail_down);
            tipsText = (GLTextView) guideFrame.findViewById(R.id.folder_wizard_tips);
            GLFrameLayout.LayoutParams tipsParams = (GLFrameLayout.LayoutParams) tipsText.getLayoutParams();
            // Keeps the tips text 135dp plus the navigation bar height above the bottom, e.g. at
            // density 2 with a 96px bar: 270 + 96 = 366px.
            int bottomMargin = DensityUtils.dpToPx(LauncherApplication.getInstance(),
                    135.0F) + PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            tipsParams.bottomMargin = bottomMargin;
            tipsText.setLayoutParams(tipsParams);
            Resources resources = rootFrame.getContext().getResources();
            cellHeight = resources.getDimensionPixelSize(R.dimen.folder_cell_height);
            // Example: folder height 900px and cell height 200px give 900 - 600 = 300px of travel.
            slideDistance = this.folderLayout.getHeight() - (3 * cellHeight);
            // -1 is MATCH_PARENT for width and height, so the guide fills rootFrame.
            GLFrameLayout.LayoutParams lp = new GLFrameLayout.LayoutParams(-1, -1);
            rootFrame.addView(guideFrame, lp);
            // The animation is started from this listener, so it begins only after the overlay has
            // been laid out.
            rootFrame.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            // Stored for runPendingHide; it hides with needResetTranslation false, so when no
            // animation is running it also sets the lock.
            pendingHide = new Runnable() {
                @Override
                public void run() {
                    hideGuide(false);
                }
            };
        }
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Does nothing before showGuide or after releaseViews has cleared pendingHide.
     */
    public void runPendingHide() {
        if (pendingHide != null) {
            pendingHide.run();
        }
    }

    /**
     * Hides with needResetTranslation true, which skips the lock when no animation is running,
     * then clears host.
     */
    public void dismiss() {
        hideGuide(true);
        host = null;
    }

    /**
     * While the set is running, cancel triggers its cancel and then its end callbacks, and the end
     * listener calls finishGuide(false) without passing the flag along; otherwise finishGuide runs
     * at once with the given flag.
     */
    private void hideGuide(boolean needResetTranslation) {
        if (mainAnimator != null && (mainAnimator.isStarted() || mainAnimator.isRunning())) {
            mainAnimator.cancel();
        } else {
            finishGuide(needResetTranslation);
        }
    }

    /**
     * Builds two phases. In the up phase the circle and hand fade in, the folder and wizardRoot
     * slide by slideDistance, the down tail fades in and out, and the circle and hand fade out. A
     * 300ms pause follows, then the down phase repeats the pattern in reverse with the up tail.
     */
    private void playGuideAnimation() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        isShowing = true;
        mainAnimator = new AnimatorSet();
        AnimatorSet upAnim = new AnimatorSet();
        ValueAnimator circleFadeIn = createCircleFadeIn();
        ValueAnimator handFadeIn = createHandFadeIn();
        ValueAnimator circleFadeOut = createCircleFadeOut();
        ValueAnimator handFadeOut = createHandFadeOut();
        ValueAnimator tailDownFadeIn = createTailFadeIn(false);
        ValueAnimator upSlide = createSlideAnimator(false);
        ValueAnimator tailDownFadeOut = createTailFadeOut(false);
        // Same 600ms delay and 700ms duration as upSlide, so the folder and the wizard overlay
        // move together.
        ObjectAnimator folderUp = ObjectAnimator.ofFloat(this.folderLayout, ANIM_KEY, 0.0F, slideDistance);
        folderUp.setDuration(700L);
        folderUp.setStartDelay(600L);
        // Each phase lasts 1800ms, the longest delay plus duration among its children (the
        // fade-outs: 1500 + 300).
        upAnim.playTogether(
                circleFadeIn, handFadeIn, tailDownFadeIn, upSlide, folderUp,
                tailDownFadeOut, circleFadeOut, handFadeOut
        );
        upAnim.setStartDelay(300L);
        upAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the down tail transparent when the up phase ends, so it does not show
                // during the down phase.
                tailDownImage.setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        AnimatorSet downAnim = new AnimatorSet();
        ValueAnimator tailUpFadeIn = createTailFadeIn(true);
        ValueAnimator downSlide = createSlideAnimator(true);
        ObjectAnimator folderDown = ObjectAnimator.ofFloat(this.folderLayout, ANIM_KEY, slideDistance, 0.0F);
        folderDown.setDuration(700L);
        folderDown.setStartDelay(600L);
        // Passes the same circle and hand fade instances as the up set; only the tails, slide and
        // folder animators are new.
        downAnim.playTogether(
                circleFadeIn, handFadeIn, tailUpFadeIn, downSlide,
                folderDown, circleFadeOut, createTailFadeOut(true),
                handFadeOut
        );
        // Animates 0 to 0, so it changes nothing and only adds a 300ms gap between the phases.
        ValueAnimator pauseAnim = ValueAnimator.ofFloat(0.0F, 0.0F);
        pauseAnim.setDuration(300L);
        // Total run: 300ms start delay + 1800 + 300 + 1800 = 4200ms.
        mainAnimator.playSequentially(upAnim, pauseAnim, downAnim);
        mainAnimator.start();
        // Added after start(); a cancel calls onAnimationCancel and then onAnimationEnd, so
        // resetViews runs first and finishGuide(false) follows.
        mainAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishGuide(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetViews();
            }
        });
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Cleanup runs only when an application context exists; the folder is put back before
     * releaseViews clears folderLayout.
     */
    private void finishGuide(boolean needResetTranslation) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (folderLayout != null && folderLayout.getTranslationY() != 0.0F) {
                folderLayout.setTranslationY(0.0F);
            }
            if (!needResetTranslation) {
                // Only a hide with needResetTranslation false, or a finished or cancelled
                // animation, locks the guide; folderListener then returns early.
                AppSettings2.getInstance().setLocked(true);
            }
            if (rootFrame != null) {
                // 8 is View.GONE, which removes the overlay from layout as well as from view.
                rootFrame.setVisibility(8);
            }
            isShowing = false;
            releaseViews();
        }
        String decodedGuide7 = StringLookup.decode("");
        int charCount = decodedGuide7.length();
        StringBuilder sb = new StringBuilder(new StringBuilder(String.valueOf(decodedGuide7))
            .append(StringLookup.decode("")).toString());
        for (int i = charCount - 1; i >= 0; --i) {
            sb.append(decodedGuide7.charAt(i));
        }
        sb.toString().isEmpty();
    }

    /**
     * Detaches the overlay and clears the shared references; wizardRoot, tipsText, guideFrame and
     * mainAnimator keep theirs.
     */
    private void releaseViews() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        if (rootFrame != null && globalLayoutListener != null) {
            // Removing the listener here also covers the case where the first layout never fired,
            // so a later layout cannot start the animation.
            rootFrame.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            rootFrame.removeAllViews();
        }
        rootFrame = null;
        pendingHide = null;
        folderLayout = null;
        if (handImage != null) {
            if (handImage.getDrawable() != null) {
                // Clears the drawable's callback before removing it, so the drawable no longer
                // refers to the image view.
                handImage.getDrawable().setCallback(null);
                handImage.setImageDrawable(null);
            }
            handImage.setImageBitmap(null);
            handImage = null;
        }
        if (circleImage != null) {
            if (circleImage.getDrawable() != null) {
                circleImage.getDrawable().setCallback(null);
                circleImage.setImageDrawable(null);
            }
            circleImage.setImageBitmap(null);
            circleImage = null;
        }
        if (tailUpImage != null) {
            if (tailUpImage.getDrawable() != null) {
                tailUpImage.getDrawable().setCallback(null);
                tailUpImage.setImageDrawable(null);
            }
            tailUpImage.setImageBitmap(null);
            tailUpImage = null;
        }
        if (tailDownImage != null) {
            if (tailDownImage.getDrawable() != null) {
                tailDownImage.getDrawable().setCallback(null);
                tailDownImage.setImageDrawable(null);
            }
            tailDownImage.setImageBitmap(null);
            tailDownImage = null;
        }
    }

    /**
     * Fades the circle from alpha 0 to 1 over 400ms with no delay, making it visible when it
     * starts.
     */
    private ValueAnimator createCircleFadeIn() {
        ValueAnimator animator = null;
        String text = StringLookup.decode("");
        int len = text.length();
        StringBuilder sb = new StringBuilder(new StringBuilder(String.valueOf(text))
            .append(StringLookup.decode("")).toString());
        for (int i = len - 1; i >= 0; --i) {
            sb.append(text.charAt(i));
        }
        if (!sb.toString().isEmpty()) {
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator unused) {
                    if (circleImage != null) {
                        circleImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator unused) {
                }

                @Override
                public void onAnimationCancel(Animator unused) {
                }

                @Override
                public void onAnimationRepeat(Animator unused) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    circleImage.setAlpha(value.floatValue());
                }
            });
            animator.setDuration(400L);
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return animator;
    }

    /**
     * Fades the circle from 1 to 0 over 300ms after a 1500ms delay, and makes it visible at start
     * in case it was hidden.
     */
    private ValueAnimator createCircleFadeOut() {
        HashSet<String> testSet = new HashSet<String>();
        testSet.add(StringLookup.decode(""));
        testSet.add(StringLookup.decode(""));
        testSet.add(StringLookup.decode(""));
        ValueAnimator animator = null;
        // The set holds at least one element after the adds, so this branch always runs and the
        // animator is always built.
        if (!testSet.isEmpty()) {
            testSet.add(StringLookup.decode(""));
            animator = ValueAnimator.ofFloat(1.0F, 0.0F);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator unused) {
                    if (circleImage != null) {
                        circleImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator unused) {
                }

                @Override
                public void onAnimationCancel(Animator unused) {
                }

                @Override
                public void onAnimationRepeat(Animator unused) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    if (circleImage != null) {
                        circleImage.setAlpha(value.floatValue());
                    }
                }
            });
            animator.setDuration(300L);
            animator.setStartDelay(1500L);
        }
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        return animator;
    }

    /**
     * Returns null when there is no application context; otherwise fades the hand from 0 to 1 over
     * 600ms.
     */
    private ValueAnimator createHandFadeIn() {
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator unused) {
                if (handImage != null) {
                    handImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator unused) {
                // The tips text appears once the hand is fully visible, 600ms into the phase.
                tipsText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator unused) {
            }

            @Override
            public void onAnimationRepeat(Animator unused) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                if (handImage != null) {
                    handImage.setAlpha(value.floatValue());
                }
            }
        });
        animator.setDuration(600L);
        return animator;
    }

    /**
     * Fades the hand from 1 to 0 over 300ms after 1500ms, ending together with the circle
     * fade-out.
     */
    private ValueAnimator createHandFadeOut() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator unused) {
                if (handImage != null) {
                    handImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator unused) {
            }

            @Override
            public void onAnimationCancel(Animator unused) {
            }

            @Override
            public void onAnimationRepeat(Animator unused) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                if (handImage != null) {
                    handImage.setAlpha(value.floatValue());
                }
            }
        });
        animator.setDuration(300L);
        animator.setStartDelay(1500L);
        try {
            ArrayList<String> list = new ArrayList<String>(7);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            // The list holds three entries, so this never returns; null comes back only if the
            // logging loop throws.
            if (size == 0) {
                return null;
            }
            for (int index = 0; index < size; index++) {
                AppLog2.infoDefault(new StringBuilder().append(list.get(index)).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return animator;
    }

    /**
     * Moves wizardRoot vertically with the folder: 0 to slideDistance when isDown is false, and
     * back when it is true, using 700ms after 600ms with an accelerate-decelerate curve.
     */
    private ValueAnimator createSlideAnimator(boolean isDown) {
        int animValue = 0;
        for (int i = 0; i <= 1; i++) {
            if (animValue / 2 == 0) {
                animValue--;
            } else {
                animValue++;
            }
        }
        float startPos = isDown ? (float) slideDistance : 0.0F;
        float endPos = isDown ? 0.0F : (float) slideDistance;
        ValueAnimator animator = ValueAnimator.ofFloat(startPos, endPos);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                if (wizardRoot != null) {
                    wizardRoot.setTranslationY(value.floatValue());
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(700L);
        animator.setStartDelay(600L);
        Context context = BaseApplication.getAppContext();
        // Returns null only when a context exists but reports no package name.
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        return animator;
    }

    /**
     * Fades the chosen tail from 0 to 1 over 400ms after 900ms, making it visible when it starts.
     */
    private ValueAnimator createTailFadeIn(boolean isUp) {
        HashSet<String> tailSet = new HashSet<String>();
        tailSet.add(StringLookup.decode(""));
        tailSet.add(StringLookup.decode(""));
        tailSet.add(StringLookup.decode(""));
        ValueAnimator tailAnimator = null;
        final GLView targetTail;
        if (!tailSet.isEmpty()) {
            tailSet.add(StringLookup.decode(""));
            // The view is read from the field once, here, so the listeners keep this reference
            // even after releaseViews nulls the field.
            targetTail = isUp ? tailUpImage : tailDownImage;
            tailAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            tailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator unused) {
                    targetTail.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator unused) {
                }

                @Override
                public void onAnimationCancel(Animator unused) {
                }

                @Override
                public void onAnimationRepeat(Animator unused) {
                }
            });
            tailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    if (targetTail != null) {
                        targetTail.setAlpha(value.floatValue());
                    }
                }
            });
            tailAnimator.setDuration(400L);
            tailAnimator.setStartDelay(900L);
        }
        String text = StringLookup.decode("");
        int tailLen = text.length();
        StringBuilder tailSb = new StringBuilder(new StringBuilder(String.valueOf(text))
            .append(StringLookup.decode("")).toString());
        for (int i = tailLen - 1; i >= 0; --i) {
            tailSb.append(text.charAt(i));
        }
        if (tailSb.toString().isEmpty()) {
            return null;
        }
        return tailAnimator;
    }

    /**
     * Fades the chosen tail from 1 to 0 over 400ms after 1300ms, ending at 1700ms, just before the
     * phase's 1800ms end; it has no start listener, so visibility is left as is.
     */
    public ValueAnimator createTailFadeOut(boolean isUp) {
        ValueAnimator tailAnimator = null;
        // Leaving this block early skips building the animator
        create:
        {
            try {
                ArrayList<String> list = new ArrayList<String>(6);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break create;
                }
                for (int index = 0; index < size; index++) {
                    AppLog2.infoDefault(new StringBuilder().append(list.get(index)).toString());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                break create;
            }
            // As in createTailFadeIn, the listener keeps the view captured here rather than
            // rereading the field.
            final GLView targetTail = isUp ? tailUpImage : tailDownImage;
            tailAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            tailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    if (targetTail != null) {
                        targetTail.setAlpha(value.floatValue());
                    }
                }
            });
            tailAnimator.setDuration(400L);
            tailAnimator.setStartDelay(1300L);
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        return tailAnimator;
    }

    /**
     * Runs on cancel before finishGuide: restores wizardRoot's horizontal translation and full
     * opacity, and makes the four images transparent.
     */
    private void resetViews() {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        if (wizardRoot != null) {
            wizardRoot.setTranslationX(0.0F);
            wizardRoot.setAlpha(1.0F);
        }
        if (circleImage != null) {
            circleImage.setAlpha(0.0F);
        }
        if (handImage != null) {
            handImage.setAlpha(0.0F);
        }
        if (tailUpImage != null) {
            tailUpImage.setAlpha(0.0F);
        }
        if (tailDownImage != null) {
            tailDownImage.setAlpha(0.0F);
        }
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Starts the animation on the first layout after showGuide adds the overlay, then unregisters
     * itself so it runs only once for each showGuide.
     */
    GLViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GLViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            playGuideAnimation();
            if (rootFrame != null) {
                rootFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };
}
