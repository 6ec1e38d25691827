/*
 * Runs two one-time onboarding hints over the home screen, both drawn into the shared layout
 * returned by getGuideLayout. When the workspace reports a page deselection and the current screen
 * id is 2, a pulsing click marker is centred on a folder icon. When a folder is shown, a swipe
 * hint is scheduled 100 ms later and loops three times inside the folder. Each guide stores its
 * own hide action in dismissRunnable, so runDismissRunnable closes whichever one set it last.
 * dismissGuide detaches both callbacks and marks the guides as seen in AppSettings2, and destroy
 * must run before the launcher reference is dropped.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.king.launcher.CellLayout;
import com.king.launcher.FolderIcon;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.folder.FolderLayout;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class FolderGuideController extends BaseGuide {

    /**
     * Only cancelled in dismissGuide.
     */
    private AnimatorSet guideAnimator;
    /**
     * Pending task that shows the folder swipe hint; kept so dismissGuide can remove it from the
     * queue before it runs.
     */
    private Runnable delayedRunnable;
    private GuideNavigator guideNavigator;
    /**
     * Intro fade followed by the pulse, kept so hideClickGuide can cancel it.
     */
    private AnimatorSet clickAnimator;
    /**
     * Hide action of the guide shown most recently: hideClickGuide for the click marker,
     * dismissGuide for the swipe hint. It is null when neither is showing.
     */
    private Runnable dismissRunnable;
    private Launcher launcher;

    /**
     * With isHomePage true, no workspace listener is added, so the click marker can never be
     * triggered. With isModifyIconGuide true, no folder callback is set, so the swipe hint can
     * never be scheduled.
     */
    public FolderGuideController(Launcher launcher, boolean isHomePage, boolean isModifyIconGuide) {
        this.launcher = launcher;
        if (!isHomePage) {
            this.launcher.getWorkspace().addListener(workspaceListener);
        }
        if (!isModifyIconGuide) {
            this.launcher.getFolderController().setLayoutCallback(folderListener, 0);
        }
    }

    /**
     * Order matters here: both teardown calls read the launcher field, so it is cleared only after
     * they finish.
     */
    public void destroy() {
        hideClickGuide(false);
        dismissGuide();
        launcher = null;
    }

    /**
     * Does nothing when no guide is showing. Both hide paths null the field, so a second call is
     * also a no-op.
     */
    public void runDismissRunnable() {
        if (dismissRunnable == null) {
            return;
        }
        dismissRunnable.run();
    }

    private void dismissGuide() {
        dismiss:
        {
            try {
                ArrayList<String> strings = new ArrayList<>(9);
                strings.add(StringLookup.decode(""));
                strings.add(StringLookup.decode(""));
                strings.add(StringLookup.decode(""));
                final int count = strings.size();
                if (count == 0) { break dismiss; }
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break dismiss;
            }
            // Removing the pending task stops a swipe hint from appearing after the guide has
            // already been dismissed.
            if (delayedRunnable != null) {
                ThreadManager.removeCallbacks(
                        0,
                        delayedRunnable);
            }

            // The guide layout is shared by both hints, so hiding it removes whichever one is on
            // screen.
            if (getGuideLayout() != null) {
                getGuideLayout().setVisibility(View.GONE);
            }
            if (guideAnimator != null) guideAnimator.cancel();
            if (guideNavigator != null) {
                guideNavigator.releaseDrawables();
            }
            // The workspace listener may never have been added when the controller was built with
            // isHomePage true. Removing it anyway keeps this path uniform.
            Workspace workspace =  launcher != null ? launcher.getWorkspace() : null;
            if (workspace != null) {
                workspace.removeListener(workspaceListener);
            }
            // Clearing the folder callback stops later folder openings from scheduling the swipe
            // hint again.
            launcher.getFolderController().setLayoutCallback(null, 0);

            // Both flags are set together to record that the guide has been dismissed.
            AppSettings2.getInstance().setTracked(true);
            AppSettings2.getInstance().setMuted(true);
            dismissRunnable = null;
            delayedRunnable = null;
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Shows the click marker when a page is deselected and hides it when one is selected, so the
     * marker follows page changes while this listener stays registered.
     */
    private Callbacks.SelectCallback workspaceListener = new Callbacks.SelectCallback() {

        @Override
        public void onDeselect(int targetId, int currentId, boolean isMovingLeft, boolean isAnimated, boolean isFromPage) {
            // All five conditions must hold. The manager is not ready, no folder animation is
            // running, the current screen id is 2, the workspace is not scrolling, and nothing is
            // being dragged.
            if (!LauncherManager.getInstance().isReady()
                    && !launcher.getFolderController().getAnimator().isRunning()
                    && launcher.getWorkspace().getCurrentScreenId() == 2
                    && !launcher.getWorkspace().isScrolling()
                    && !launcher.getDragController().isDragging()) {
                showClickGuide();
            }
        }

        @Override
        public void onSelect(int targetId, int currentId,
                             boolean isMovingLeft, boolean isAnimated, boolean isFromPage) {
            // Passing true keeps this listener registered, so a later deselection can show the
            // marker again.
            hideClickGuide(true);
        }
    };

    /**
     * Reacts to a folder being shown by scheduling the swipe hint for 100 ms later, instead of
     * showing it at once.
     */
    private FolderController.FolderLayoutCallback folderListener = new FolderController.FolderLayoutCallback() {
        @Override
        public void onFolderShown(final boolean isOnLeft, FolderLayout folderPreview) {
            // Each folder opening replaces the stored task, so only the newest one can later be
            // removed by dismissGuide.
            delayedRunnable = null;
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    // The conditions are checked again when the task runs, because the folder may
                    // have started animating or gained indicator pages during the 100 ms wait.
                    if (LauncherManager.getInstance().isReady()
                            || launcher.getFolderController().getAnimator().isRunning()
                            || launcher.getFolderController().hasIndicatorPages()) return;
                    showNavigator(isOnLeft);
                }
            };
            ThreadManager.postDelayed(
                    0,
                    delayedRunnable, 100);
        }
    };

    /**
     * The GuideNavigator constructor attaches its view to the guide layout and registers
     * dismissGuide as the hide action. startAnimation then begins the first of its three loops.
     */
    private void showNavigator(boolean isOnLeft) {
        guideNavigator = new GuideNavigator(isOnLeft);
        guideNavigator.startAnimation();
    }

    /**
     * Nothing is drawn when findFolderIcon returns null. In that case dismissRunnable stays
     * unchanged and no show event is logged.
     */
    private void showClickGuide() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        final int imageSize = launcher.getResources().getDimensionPixelSize(R.dimen.navigator_folder_click_size);
        final FolderIcon icon = findFolderIcon();
        if (icon != null) {
            // The marker is centred inside a square of this size that starts at the icon's preview
            // position.
            int itemSize = icon.isTrackedItem();
            int[] xy = new int[2];
            icon.getPreviewPosition(xy);
            GLFrameLayout root = getGuideLayout();
            final GLImageView clickImage = new GLImageView(launcher);
            clickImage.setImageResource(R.drawable.click_circle);
            clickImage.setScaleType(GLImageView.ScaleType.CENTER_INSIDE);
            // Any touch hides the marker. Returning false lets the touch continue to the views
            // underneath, so tapping the folder still opens it.
            root.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView v, MotionEvent event) {
                    hideClickGuide(false);
                    Rect rect = new Rect();
                    clickImage.getGlobalVisibleRect(rect);
                    // The click event is logged only when the touch falls inside the marker's
                    // visible rectangle. Touches elsewhere just hide it.
                    if (rect.contains((int) event.getX(), (int) event.getY())) {

                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(0), StringLookup.decode(""), String.valueOf(1), StringLookup.decode(""),
                                String.valueOf(icon.getFolderInfo().itemCount));
                    }
                    return false;
                }
            });
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    hideClickGuide(false);
                }
            };
            GLFrameLayout.LayoutParams layoutParams = new GLFrameLayout.LayoutParams(imageSize, imageSize);
            // Centring example: with x = 200, itemSize = 120 and imageSize = 80, the margin is 200
            // + (120 - 80) / 2 = 220. If the image is larger than the item, the result goes below
            // x.
            layoutParams.leftMargin = xy[0] + (itemSize - imageSize) / 2;
            layoutParams.topMargin = xy[1] + (itemSize - imageSize) / 2;
            root.addView(clickImage, layoutParams);
            // Frames 0 to 3 go from 1.5 to 0.8 at 36 %, back to 1.5 at 72 %, then hold. Frames 4
            // to 7 run the opposite way, 0.8 to 1 and back to 0.8. The first two holders share one
            // frame set, so they always change together.
            Keyframe frame0 = Keyframe.ofFloat(0f, 1.5f);
            Keyframe frame1 = Keyframe.ofFloat(.36f, 0.8f);
            Keyframe frame2 = Keyframe.ofFloat(0.72f, 1.5f);
            Keyframe frame3 = Keyframe.ofFloat(1f, 1.5f);
            Keyframe frame4 = Keyframe.ofFloat(0f, 0.8f);
            Keyframe frame5 = Keyframe.ofFloat(0.36f, 1f);
            Keyframe frame6 = Keyframe.ofFloat(0.72f, 0.8f);
            Keyframe frame7 = Keyframe.ofFloat(1f, 0.8f);
            PropertyValuesHolder firstPropertyValues = PropertyValuesHolder.ofKeyframe(StringLookup.decode(""), frame0, frame1, frame2, frame3);
            PropertyValuesHolder secondPropertyValues = PropertyValuesHolder.ofKeyframe(StringLookup.decode(""), frame0, frame1, frame2, frame3);
            PropertyValuesHolder thirdPropertyValues = PropertyValuesHolder.ofKeyframe(StringLookup.decode(""), frame4, frame5, frame6, frame7);
            ObjectAnimator clickAnim = ObjectAnimator.ofPropertyValuesHolder(clickImage, firstPropertyValues, secondPropertyValues, thirdPropertyValues);
            // With 80 repeats the pulse plays 81 times, so 81 × 1100 ms = 89.1 s after the 300 ms
            // intro before the end listener hides the marker on its own.
            clickAnim.setRepeatCount(80);
            clickAnim.setDuration(1100);
            clickAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            clickAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideClickGuide(false);
                }
            });
            // These starting values equal the values at fraction 0 of the two keyframe sets, so
            // the view does not jump when the pulse takes over from the intro.
            clickImage.setScaleX(1.5f);
            clickImage.setScaleY(1.5f);
            clickImage.setAlpha(.8f);
            ObjectAnimator introAnim = ObjectAnimator.ofFloat(clickImage, StringLookup.decode(""), 0f, 1f);
            introAnim.setDuration(300);
            clickAnimator = new AnimatorSet();
            // The intro runs first for 300 ms and the pulse starts only after it ends.
            clickAnimator.playSequentially(introAnim, clickAnim);
            clickAnimator.start();

            // Logs that the marker was shown, including the folder's item count.
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                    StringLookup.decode(""),
                    String.valueOf(1),
                    StringLookup.decode(""),
                    String.valueOf(0),
                    StringLookup.decode(""),
                    String.valueOf(icon.getFolderInfo().itemCount));
        }
        HashSet<String> keysSet = new HashSet<>(2);
        keysSet.add(StringLookup.decode(""));
        keysSet.add(StringLookup.decode(""));
        if (keysSet.isEmpty()) return;
        keysSet.add(StringLookup.decode(""));
    }

    /**
     * With isOnLaunched false, the workspace listener is removed and the muted flag is set, so
     * page changes can no longer bring the marker back. With true, only the view and the animation
     * are stopped.
     */
    private void hideClickGuide(boolean isOnLaunched) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (getGuideLayout() != null) {
            getGuideLayout().setVisibility(View.GONE);
        }
        // Cancelling stops both the intro and the pulse.
        if (clickAnimator != null)
            clickAnimator.cancel();
        Workspace workspace =  launcher != null ? launcher.getWorkspace() : null;
        if (!isOnLaunched && launcher != null && workspace != null) {
            launcher.getWorkspace().removeListener(workspaceListener);
            AppSettings2.getInstance().setMuted(true);
        }
        dismissRunnable = null;
    }

    /**
     * Returns null when the current page has no cell layout or holds no folder of an accepted
     * type.
     */
    private FolderIcon findFolderIcon() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Workspace workspace = launcher.getWorkspace();
        FolderIcon folderIcon = null;
        long indexPage = workspace.getCurrentScreenId();
        CellLayout cl = workspace.getCellLayout(indexPage);
        // Scan the current page backwards; stop at the first folder that is none of the three listed types
        if (cl != null)
            search:
            for (int x = cl.getCountX() - 1; x >= 0; x--) {
                for (int y = cl.getCountY() - 1; y >= 0; y--) {
                    GLView view = cl.getViewAt(x, y);
                    // Empty cells and non-folder views fail this check and are skipped.
                    if (view instanceof FolderIcon) {
                        FolderData itemInfo = ((FolderIcon) view).getFolderInfo();
                        // Folders whose item type matches any of the three listed constants are
                        // passed over, and the scan continues to the next cell.
                        if (!ComponentOrder.ITEM_TYPE_PRIMARY.equals(itemInfo.itemType)
                                && !ComponentOrder.ITEM_TYPE_SECONDARY.equals(itemInfo.itemType)
                                && !ComponentOrder.ITEM_TYPE_TERTIARY.equals(itemInfo.itemType)
                                ) {
                            folderIcon = (FolderIcon) view;
                            break search;
                        }
                    }
                }
            }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return folderIcon;
    }

    /**
     * Swipe hint inside an opened folder. Its views come from one of two layouts, chosen by
     * isOnLeft, and it plays the same animation sequence until loopCount reaches zero.
     */
    class GuideNavigator {
        /**
         * Counts the remaining plays. It starts at 3 and is decremented after each finished
         * sequence.
         */
        private int loopCount = 3;
        private final GLRelativeLayout root;
        private GLRelativeLayout guideRoot;
        private GLImageView roundImage;
        private GLImageView handImage;
        private GLImageView tailImage;
        private boolean isOnLeft;
        private ValueAnimator alphaAnimator;
        private AnimatorSet animatorSet;
        private ValueAnimator tailAnimator;
        private GLTextView tipsText;

        GuideNavigator(boolean isOnLeft) {
            this.isOnLeft = isOnLeft;
            LayoutInflater inflater = launcher.getLayoutInflater();
            // isOnLeft selects the right-hand layout and false selects the left-hand one. The
            // slide direction in createSlideAnimator follows the same choice.
            if (this.isOnLeft) {
                root = (GLRelativeLayout) inflater.inflate(
                        R.layout.folder_scroll_navigator_right, null);
            } else {
                root = (GLRelativeLayout) inflater.inflate(
                        R.layout.folder_scroll_navigator_left, null);
            }

            guideRoot = (GLRelativeLayout) root.findViewById(R.id.folder_guide_root);
            roundImage = (GLImageView) root.findViewById(R.id.folder_guide_round);
            tailImage = (GLImageView) root.findViewById(R.id.folder_guide_tail);
            handImage = (GLImageView) root.findViewById(R.id.folder_guide_hand);
            tipsText = (GLTextView) root.findViewById(R.id.folder_guide_tips);

            GLRelativeLayout.LayoutParams params = (GLRelativeLayout.LayoutParams) tipsText.getLayoutParams();
            // The tip sits 135 dp plus the navigation bar height above the bottom. For example, at
            // density 2 with a 96 px bar, the margin is 270 + 96 = 366 px.
            params.bottomMargin = DensityUtils4.dpToPx(LauncherApplication.getInstance(), 135) + PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            tipsText.setLayoutParams(params);


            // This local root is the shared guide layout, while this.root is the inflated hint.
            // Only the latter is added as a child.
            final GLFrameLayout root = getGuideLayout();
            // Any touch on the guide layout dismisses the whole guide. Returning false still
            // passes the touch on.
            root.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView v, MotionEvent event) {
                    dismissGuide();
                    return false;
                }
            });
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    dismissGuide();
                }
            };

            // The value -1 for both sides lets the hint fill the guide layout.
            GLFrameLayout.LayoutParams layoutParams = new GLFrameLayout.LayoutParams(-1, -1);
            root.addView(this.root, layoutParams);


        }

        /**
         * The animators are built only once, then reused on each loop. One sequence lasts 600 +
         * 1000 + 600 = 2200 ms. The two side animators run alongside it: 300 ms for the first, and
         * 850 ms delay plus 500 ms for the second.
         */
        void startAnimation() {
            if (animatorSet == null) {
                ValueAnimator roundFadeInAnimator = createRoundFadeInAnimator();
                ValueAnimator navigatorAnimator = createSlideAnimator();
                ValueAnimator roundFadeOutAnimator = createFadeOutAnimator();
                animatorSet = new AnimatorSet();
                // The sequence fades in the hand image, slides the group sideways, then fades the
                // whole group out.
                animatorSet.playSequentially(roundFadeInAnimator, navigatorAnimator, roundFadeOutAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Loop trace: 3 becomes 2, then 1, and each time the sequence restarts. At 0
                    // it stops and hides the tip. resetViews runs first, so each restart begins
                    // from the original position.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loopCount--;
                        resetViews();
                        if (loopCount > 0)
                            startAnimation();
                        else {
                            tipsText.setVisibility(View.GONE);
                        }
                    }

                    // A cancelled sequence is reset and its tip hidden, but the loop count is left
                    // as it is.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        resetViews();
                        tipsText.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            if (alphaAnimator == null) {
                alphaAnimator = createRoundAlphaAnimator();
            }
            if (tailAnimator == null) {
                tailAnimator = createHandFadeInAnimator();
            }
            animatorSet.start();
            alphaAnimator.start();
            tailAnimator.start();
        }

        /**
         * Shows the round image and fades it in over 300 ms. It runs alongside the main sequence,
         * not as part of it.
         */
        private ValueAnimator createRoundAlphaAnimator() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    roundImage.setVisibility(View.VISIBLE);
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
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    roundImage.setAlpha(value);

                }
            });
            valueAnimator.setDuration(300);
            return valueAnimator;
        }

        /**
         * First step of the sequence. It fades in the hand image over 600 ms and shows the tip
         * text only once the fade has finished.
         */
        private ValueAnimator createRoundFadeInAnimator() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    handImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tipsText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    handImage.setAlpha(value);
                }
            });
            valueAnimator.setDuration(600);
            return valueAnimator;
        }

        /**
         * The distance leaves 138 dp of the screen uncovered. For example, a 1080 px screen at
         * density 3 gives 1080 - 414 = 666 px, so the value runs from 0 to +666 or to -666.
         */
        private ValueAnimator createSlideAnimator() {
            final int width = PathResolver.getScreenWidth() - DensityUtils4.dpToPx(LauncherApplication.getInstance(), 138);
            // The right-hand layout (isOnLeft) slides to the right, the left-hand one to the left
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, !isOnLeft ? -width : width);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    guideRoot.setTranslationX(value);
                }
            });
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(1000);
            return valueAnimator;
        }

        /**
         * The values 0, 0, 1 keep the tail image invisible for about the first half of its 500 ms
         * run. With the 850 ms delay, it appears around 1.1 s into each loop.
         */
        private ValueAnimator createHandFadeInAnimator() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 0, 1);

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tailImage.setVisibility(View.VISIBLE);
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
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    tailImage.setAlpha(value);
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.setStartDelay(850);
            return valueAnimator;
        }

        /**
         * Last step of the sequence. It fades the whole slid group from fully visible to invisible
         * over 600 ms.
         */
        public ValueAnimator createFadeOutAnimator() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    guideRoot.setAlpha(value);
                }
            });
            valueAnimator.setDuration(600);
            return valueAnimator;
        }

        /**
         * Restores the group's position and opacity, and hides the three images again. This lets
         * the next loop fade them in from zero, because their visibility stays VISIBLE after the
         * first loop.
         */
        private void resetViews() {
            if (guideRoot != null) {
                guideRoot.setTranslationX(0);
                guideRoot.setAlpha(1f);
            }
            if (roundImage != null) {
                roundImage.setAlpha(0f);
            }
            if (handImage != null) {
                handImage.setAlpha(0f);
            }
            if (tailImage != null) {
                tailImage.setAlpha(0f);
            }
        }

        /**
         * Detaching each drawable's callback and clearing the images stops the drawables from
         * referring back to these views once the guide is dismissed.
         */
        public void releaseDrawables() {
            if (handImage != null) {
                if (handImage.getDrawable() != null) {
                    handImage.getDrawable().setCallback(null);
                    handImage.setImageDrawable(null);
                }
                handImage.setImageBitmap(null);
            }
            if (tailImage != null) {
                if (tailImage.getDrawable() != null) {
                    tailImage.getDrawable().setCallback(null);
                    tailImage.setImageDrawable(null);
                }
                tailImage.setImageBitmap(null);
            }
            if (roundImage != null) {
                if (roundImage.getDrawable() != null) {
                    roundImage.getDrawable().setCallback(null);
                    roundImage.setImageDrawable(null);
                }
                roundImage.setImageBitmap(null);
            }
        }


    }
}
