/*
 * Shows a guide over the launcher that demonstrates a fast swipe on the workspace page indicator.
 * A hand, a circle and a trailing flow image move right, left and back to center, while the same
 * swipe is replayed into the workspace as synthetic touch events. show() builds the overlay and
 * waits for the first layout pass, which runs playGuideAnimation(); the end of the circle's appear
 * phase runs startSwipeSimulation(), whose delayed runnable runs animateSwipe(). A press held 50
 * ms inside the touch area posts DismissTask, which hides the guide and lets forwardPendingTouch()
 * pass that press on. The touch listener, the animator listeners and the delayed runnables share
 * flags that computeAreas() resets before each showing.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.PageIndicator;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * show() registers this as a ModeManager listener and as the workspace's guide callback.
 * hideGuide() clears the workspace callback, and unregister() removes the mode listener.
 */
public class FastSlipGuide extends BaseGuide implements ModeManager.ModeListener, Workspace.GuideCallback {
    /**
     * Property names that playGuideAnimation() passes to ObjectAnimator for the hand, circle and
     * flow views.
     */
    private static final String translationXProperty = StringLookup.decode("");
    private static final String translationYProperty = StringLookup.decode("");
    private static final String scaleXProperty = StringLookup.decode("");
    private static final String scaleYProperty = StringLookup.decode("");
    private static final String alphaProperty = StringLookup.decode("");
    /**
     * Set when the second of the three animation cycles starts. From then on a press hides the
     * guide, and the appear and cancel listeners use this flag to decide whether to forward the
     * held press.
     */
    private boolean swipeStarted;
    private Launcher launcher;
    private GLFrameLayout container;
    /**
     * True from the start of playGuideAnimation() until onGuideFinished(). It is read through
     * isShowing().
     */
    private boolean showing = false;
    /**
     * Synthetic ACTION_DOWN copied from the latest touch inside the touch area. A touch outside
     * the area sets it to null, and forwardPendingTouch() dispatches and clears it.
     */
    private MotionEvent pendingTouchDown;

    /**
     * These three fields are static, so each new guide overwrites them from resources in its
     * constructor. This one is the distance d that the hand, circle and flow travel to each side
     * of the indicator center, and also the range of the synthetic swipe.
     */
    private static float handXMoveBaseCenterDistance = 0;
    /**
     * The hand starts this far below the indicator center, and the hand-up animation raises it by
     * the same amount.
     */
    private static float handYMoveDistance;

    /**
     * Subtracted from the indicator center x to place the hand's left edge.
     */
    private static float handYOffset = 0;

    private GLImageView handImage;
    private GLImageView circleImage;

    /**
     * Trail image laid out to the left of the circle and mirrored between the move phases.
     */
    private GLImageView flowImage;

    /**
     * Plays three copies of one guide cycle in sequence. Cancelling it from hideGuide() also fires
     * its end listener, which finishes the guide.
     */
    private AnimatorSet mainAnimator;


    /**
     * Drives the synthetic ACTION_MOVE events; animateSwipe() recreates it on each call.
     */
    private AnimatorSet swipeAnimator;

    /**
     * Flow bitmap width, used to compute the pivot when the flow image is mirrored.
     */
    private int flowWidth = 0;
    /**
     * Holds the circle bitmap's width, not the hand's. Half of it locates the circle center inside
     * the flow image.
     */
    private int handWidth = 0;
    /**
     * Set by DismissTask after a held press, and cleared on ACTION_UP and by cancelPendingDelay().
     * It is copied into the workspace with each synthetic ACTION_UP and gates
     * forwardPendingTouch().
     */
    private boolean slipCompleted;


    /**
     * Page indicator bounds taken from its left, top, width and height, so they are in its
     * parent's coordinates. Every overlay position is computed from its center.
     */
    private Rect indicatorRect;


    /**
     * Bounds of the launcher screen layout. Touches inside them are ignored even when they fall in
     * touchArea.
     */
    private Rect excludeRect;


    /**
     * Indicator bounds widened by 20 dp and 5 dp. If the result is narrower than two thirds of the
     * screen, it is replaced by a centered band of that width.
     */
    private Rect touchArea;


    /**
     * Hides the guide when run through runPendingHide(). unregister() sets it to null, so later
     * calls do nothing.
     */
    private Runnable pendingHideTask;


    /**
     * Created lazily on the first in-area press and reposted for later presses. computeAreas()
     * discards it.
     */
    private DismissTask dismissTask;


    /**
     * True while DismissTask is posted. ACTION_UP checks it before removing the task.
     */
    private boolean delayPending;


    /**
     * Guard that lets the swipe simulation start once per showing, even though the cloned cycles
     * share the appear listener.
     */
    private boolean touchSimulated;

    /**
     * Set by the appear set's cancel callback. Animator.cancel() fires its end callback right
     * after, and that callback reads and clears this flag.
     */
    private boolean animationCancelled;

    /**
     * Set by DismissTask. It tells the delayed runnable in startSwipeSimulation() to send
     * ACTION_UP instead of starting the swipe.
     */
    private boolean releaseRequested;

    /**
     * Starts the animations on the first layout pass after show() adds the views, so they run on
     * views that are already measured and placed.
     */
    GLViewTreeObserver.OnGlobalLayoutListener layoutListener = new GLViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            playGuideAnimation();
            if (container != null) {
                // Removed after one call; otherwise every later layout pass would rebuild and
                // restart mainAnimator.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        }
    };


    public FastSlipGuide(Launcher launcher) {
        this.launcher = launcher;
        // Sets the three shared dimensions that show() and the animations read.
        handXMoveBaseCenterDistance = launcher.getResources().getDimension(R.dimen.hand_x_move_base_center_distance);
        handYMoveDistance = this.launcher.getResources().getDimension(R.dimen.hand_y_move_distance);
        handYOffset = this.launcher.getResources().getDimension(R.dimen.hand_y_offset);
    }

    /**
     * Runs for an ACTION_DOWN inside the touch area and posts DismissTask, so a press held 50 ms
     * dismisses the guide.
     */
    private void onTouchDown() {
        scheduleDismiss:
        {
            try {
                ArrayList<String> tags =
                        new ArrayList<String>(10);
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                int count = tags.size();
                if (count == 0) {
                    break scheduleDismiss;
                }
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + tags.get(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break scheduleDismiss;
            }

            // An ACTION_UP inside the 50 ms window runs cancelPendingDelay(), which removes the
            // task, so a quick tap leaves the guide running. With no container, nothing is posted
            // and delayPending stays false.
            if (container != null) {
                delayPending = true;
                if (dismissTask == null) {
                    dismissTask = new DismissTask();
                }
                container.postDelayed(dismissTask, 50);
            }
        }


        try {
            ArrayList<String> tags =
                    new ArrayList<String>(4);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            int count = tags.size();
            if (count != 0) {
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + tags.get(index));
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Undoes onTouchDown() when the finger lifts first: it removes the posted DismissTask and
     * clears delayPending and slipCompleted. With no container or no task yet, the flags stay as
     * they are.
     */
    private void cancelPendingDelay() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (container != null && dismissTask != null) {
            container.removeCallbacks(dismissTask);
            delayPending = false;
            slipCompleted = false;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    @Override
    public void onModeEntered(ModeManager.Mode mode) {
        // Entering any mode hides the guide with cancel set; hideGuide() explains when that flag
        // takes effect.
        hideGuide(true);
    }


    /**
     * Resets the per-showing flags and pending touch, then derives indicatorRect, touchArea and
     * excludeRect from the current layout. show() calls it before anything reads those rects.
     */
    private void computeAreas() {
        String seed = StringLookup.decode("");
        int len = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; --i) {
            builder.append(seed.charAt(i));
        }
        if (!builder.toString().isEmpty()) {
            delayPending = false;
            slipCompleted = false;
            releaseRequested = false;
            animationCancelled = false;
            touchSimulated = false;
            swipeStarted = false;
            pendingTouchDown = null;
            dismissTask = null;

            PageIndicator indicator = launcher.getWorkspace().getPageIndicator();
            int indicatorLeft = indicator.getLeft();
            int indicatorTop = indicator.getTop();
            int indicatorRight = indicatorLeft + indicator.getWidth();
            int indicatorBottom = indicatorTop + indicator.getHeight();

            indicatorRect = new Rect();
            indicatorRect.set(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);

            touchArea = new Rect(indicatorRect);
            // A negative inset grows the rect by 20 dp on the left and right and by 5 dp on the
            // top and bottom. At density 3, a 200 px wide indicator becomes 320 px wide.
            touchArea.inset(-DensityUtils.dpToPx(LauncherApplication.getInstance(), 20f),
                    -DensityUtils.dpToPx(LauncherApplication.getInstance(), 5f));

            // The touch area is at least two thirds of the screen wide, centered
            float screenWidth = PathResolver.getScreenWidth();
            float minWidth = screenWidth * 2.0f / 3.0f;
            // Example: on a 1080 px screen minWidth is 720, so a 320 px area becomes left 180,
            // right 900, and keeps its top and bottom. An area 720 px or wider keeps its own
            // position.
            if (touchArea.width() < minWidth) {
                int left = (int) ((screenWidth - minWidth) / 2.0f);
                touchArea.set(left, touchArea.top, (int) (left + minWidth), touchArea.bottom);
            }

            excludeRect = LauncherCore.getInstance().getScreenLayout().getLayout().getBounds();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Compares raw screen coordinates, truncated to int, and is true only inside touchArea and
     * outside excludeRect. Both rects must already be set by computeAreas().
     */
    private boolean isTouchInArea(MotionEvent ev) {
        return touchArea.contains((int) ev.getRawX(), (int) ev.getRawY()) &&
                !excludeRect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * Builds the guide only when the workspace, its page indicator and a container exist and there
     * are at least three pages; otherwise it only logs. The order matters: computeAreas() supplies
     * indicatorRect before any margin is computed, and the layout listener is added last so the
     * animation starts once the views are in place.
     */
    public void show() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (launcher != null && launcher.getWorkspace() != null && launcher.getWorkspace().getPageIndicator() != null
                && launcher.getWorkspace().getPageCount() >= 3 && (container = obtainContainer()) != null) {

            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));

            ModeManager.getInstance().addListener(this);
            computeAreas();

            // Cleared in hideGuide(). forwardPendingTouch() implements this callback.
            launcher.getWorkspace().setGuideCallback(this);

            container.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView v, MotionEvent event) {
                    // This check runs for every action. An ACTION_MOVE or ACTION_UP inside the
                    // area also refreshes pendingTouchDown as an ACTION_DOWN at that raw point,
                    // and a touch outside the area clears it.
                    if (isTouchInArea(event)) {
                        pendingTouchDown = MotionEvent.obtain(
                                event.getDownTime(),
                                event.getEventTime(),
                                MotionEvent.ACTION_DOWN,
                                event.getRawX(),
                                event.getRawY(),
                                0);
                    } else {
                        pendingTouchDown = null;
                    }

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Only a press inside the area schedules DismissTask. Once the second
                            // cycle has begun, any press hides the guide at once.
                            if (isTouchInArea(event)) {
                                onTouchDown();
                            }
                            if (swipeStarted) {
                                hideGuide(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Lifting the finger clears slipCompleted and, within the 50 ms
                            // window, removes DismissTask.
                            slipCompleted = false;
                            if (delayPending) {
                                cancelPendingDelay();
                            }
                            break;
                    }
                    // Consumes every event, so touches handled here go no further down. A held
                    // press is passed on later by forwardPendingTouch().
                    return true;
                }
            });

            circleImage = new GLImageView(container.getContext());
            circleImage.setImageResource(R.drawable.fast_slip_circle);

            flowImage = new GLImageView(container.getContext());
            flowImage.setImageResource(R.drawable.fast_slip_circle_flow);

            handImage = new GLImageView(container.getContext());
            handImage.setImageResource(R.drawable.weather_guilde_hand);

            // Decoded only to read sizes for the margins below; the image views load the drawables
            // themselves.
            Bitmap bitmap = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.fast_slip_circle);
            Bitmap flowBitmap = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.fast_slip_circle_flow);
            GLFrameLayout.LayoutParams circleLp = new GLFrameLayout.LayoutParams(
                    GLFrameLayout.LayoutParams.WRAP_CONTENT,
                    GLFrameLayout.LayoutParams.WRAP_CONTENT
            );
            // Centers the circle on the indicator center.
            circleLp.topMargin = (indicatorRect.centerY() - (bitmap.getHeight() / 2));
            circleLp.leftMargin = (indicatorRect.centerX() - (bitmap.getWidth() / 2));

            GLFrameLayout.LayoutParams flowLp = new GLFrameLayout.LayoutParams(
                    GLFrameLayout.LayoutParams.WRAP_CONTENT,
                    GLFrameLayout.LayoutParams.WRAP_CONTENT
            );
            flowLp.topMargin = (indicatorRect.centerY() - (flowBitmap.getHeight() / 2));
            // Places the flow so that its point at flowWidth - circleWidth/2 sits on the indicator
            // center, which lines its right edge up with the circle's right edge. Example: a 300
            // px flow and a 100 px circle give leftMargin = centerX - 250, so the flow spans
            // centerX - 250 to centerX + 50.
            flowLp.leftMargin = (indicatorRect.centerX() - (flowBitmap.getWidth() - (bitmap.getWidth() / 2)));


            flowWidth = flowBitmap.getWidth();
            handWidth = bitmap.getWidth();

            GLFrameLayout.LayoutParams handLp = new GLFrameLayout.LayoutParams(
                    GLFrameLayout.LayoutParams.WRAP_CONTENT,
                    GLFrameLayout.LayoutParams.WRAP_CONTENT
            );

            // The hand is 40 x 54 dp and starts handYMoveDistance below the indicator center. The
            // hand-up animation lifts it by that amount, leaving its top at the center.
            handLp.width = DensityUtils.dpToPx(container.getContext(), 40f);
            handLp.height = DensityUtils.dpToPx(container.getContext(), 54f);
            handLp.topMargin = (indicatorRect.centerY() + (int) handYMoveDistance);
            handLp.leftMargin = indicatorRect.centerX() - (int) handYOffset;

            // The circle starts at scale 0 and the flow starts transparent; the appear and move
            // animations reveal them.
            circleImage.setScaleX(0);
            circleImage.setScaleY(0);
            flowImage.setAlpha(0);
            container.addView(flowImage, flowLp);
            container.addView(circleImage, circleLp);
            container.addView(handImage, handLp);

            GLView tip = launcher.getGLLayoutInflater().inflate(R.layout.fastslip_navigator_tip, null);
            GLTextView tipText = (GLTextView) tip.findViewById(R.id.navigate_tip);
            // Caps the tip at three quarters of the screen width so that the measured height
            // reflects wrapped text.
            tipText.setMaxWidth(PathResolver.getScreenWidth() * 3 / 4);
            tipText.setTypeface(FontManager.getInstance().getTypeface());

            // measure(0, 0) passes unspecified specs, so getMeasuredHeight() is available before
            // layout for the margin below.
            tip.measure(0, 0);
            GLFrameLayout.LayoutParams tipLp = new GLFrameLayout.LayoutParams(
                    GLFrameLayout.LayoutParams.WRAP_CONTENT,
                    GLFrameLayout.LayoutParams.WRAP_CONTENT);
            // Places the tip's bottom one circle-bitmap height above the indicator center, i.e.
            // above the circle.
            tipLp.topMargin = indicatorRect.centerY() - tip.getMeasuredHeight() - bitmap.getHeight();
            tipLp.gravity = Gravity.CENTER_HORIZONTAL;

            container.addView(tip, tipLp);
            // Triggers layoutListener, which runs playGuideAnimation() and then removes itself.
            container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            // Hides without cancel, so when the main animator is idle, finishing through
            // runPendingHide() records the guide as done.
            pendingHideTask = new Runnable() {
                public void run() {
                    hideGuide(false);
                }
            };
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Runs the hide task created by show(). It does nothing before show() or after unregister().
     */
    public void runPendingHide() {
        if (pendingHideTask != null) {
            pendingHideTask.run();
        }
    }

    /**
     * Hides with cancel set and drops the launcher. Later callbacks that check launcher for null
     * then skip their workspace calls.
     */
    public void release() {
        hideGuide(true);
        launcher = null;
    }


    /**
     * Clears the three images, stops both animators and removes the workspace callback. The cancel
     * flag reaches onGuideFinished() only when mainAnimator is not running. Otherwise cancel()
     * fires its cancel listener, which may forward the held press, and then its end listener,
     * which calls onGuideFinished(false).
     */
    private void hideGuide(boolean cancel) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Detaching each drawable's callback before dropping it stops the drawable from holding a
        // reference to the view.
        if (handImage != null) {
            if (handImage.getDrawable() != null) {
                handImage.getDrawable().setCallback(null);
                handImage.setImageDrawable(null);
            }
            handImage.setImageBitmap(null);
        }
        if (circleImage != null) {
            if (circleImage.getDrawable() != null) {
                circleImage.getDrawable().setCallback(null);
                circleImage.setImageDrawable(null);
            }
            circleImage.setImageBitmap(null);
        }

        if (flowImage != null) {
            if (flowImage.getDrawable() != null) {
                flowImage.getDrawable().setCallback(null);
                flowImage.setImageDrawable(null);
            }
            flowImage.setImageBitmap(null);
        }
        // Cancelling the swipe also ends it, so its end listener still sends the synthetic
        // ACTION_UP 100 ms later and closes the workspace gesture.
        if (swipeAnimator != null && (swipeAnimator.isStarted() || swipeAnimator.isRunning())) {
            swipeAnimator.cancel();
        }

        if (mainAnimator != null && (mainAnimator.isStarted() || mainAnimator.isRunning())) {
            mainAnimator.cancel();
        } else {
            onGuideFinished(cancel);
        }

        if (launcher != null && launcher.getWorkspace() != null) {
            launcher.getWorkspace().setGuideCallback((Workspace.GuideCallback) null);
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }

    }

    /**
     * Builds one cycle of seven sets played in order, clones it twice, and plays the three copies
     * through mainAnimator. One cycle lasts 5954 ms: 408 hand up, 415 + 292 appear, 1364 + 625
     * first move, 1125 second move, 625 third move, 200 + 292 shrink, 200 + 408 hand fade. With no
     * application context it only logs.
     */
    private void playGuideAnimation() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            showing = true;

            mainAnimator = new AnimatorSet();

            AnimatorSet handUpAnimatorSet = new AnimatorSet();
            // A set's duration is applied to each child, so both animations below run for 408 ms
            // despite their own 292 ms.
            handUpAnimatorSet.setDuration(408);

            ObjectAnimator handTranslationYAnim = ObjectAnimator.ofFloat(handImage, translationYProperty, 0f, -handYMoveDistance);

            ObjectAnimator handAlphaAnim = ObjectAnimator.ofFloat(handImage, alphaProperty, 0.f, 1.0f);

            handTranslationYAnim.setDuration(292);
            handAlphaAnim.setDuration(292);

            handUpAnimatorSet.playTogether(handTranslationYAnim, handAlphaAnim);

            AnimatorSet appearAnimatorSet = new AnimatorSet();
            appearAnimatorSet.setStartDelay(415);
            appearAnimatorSet.setDuration(292);

            ObjectAnimator circleScaleXAnim = ObjectAnimator.ofFloat(circleImage, scaleXProperty, 0.f, 1.f);
            ObjectAnimator circleScaleYAnim = ObjectAnimator.ofFloat(circleImage, scaleYProperty, 0.f, 1.f);

            circleScaleXAnim.setDuration(292);
            circleScaleYAnim.setDuration(292);

            appearAnimatorSet.playTogether(circleScaleXAnim, circleScaleYAnim);

            AnimatorSet firstMoveAnimSet = new AnimatorSet();
            // Waits 415 + 292 + 657 = 1364 ms after the appear phase ends before the first move
            // starts.
            firstMoveAnimSet.setStartDelay(415 + 292 + 657);
            firstMoveAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
            firstMoveAnimSet.setDuration(625);

            // Single-value animators start from the view's current translation, so the three move
            // sets chain: 0 to +d, +d to -d, then -d to 0.
            ObjectAnimator flowRightTransAnim = ObjectAnimator.ofFloat(flowImage, translationXProperty, handXMoveBaseCenterDistance);
            ObjectAnimator flowAlphaAnim = ObjectAnimator.ofFloat(flowImage, alphaProperty, 0f, 1f);

            ObjectAnimator circleRightTransAnim = ObjectAnimator.ofFloat(circleImage, translationXProperty, handXMoveBaseCenterDistance);
            ObjectAnimator circleAlphaAnim = ObjectAnimator.ofFloat(circleImage, alphaProperty, 1f, 0f);

            ObjectAnimator handRightTransAnim = ObjectAnimator.ofFloat(handImage, translationXProperty, handXMoveBaseCenterDistance);

            flowRightTransAnim.setDuration(625);
            flowAlphaAnim.setDuration(625);
            circleRightTransAnim.setDuration(625);
            circleAlphaAnim.setDuration(625);
            handRightTransAnim.setDuration(625);

            firstMoveAnimSet.playTogether(flowRightTransAnim, flowAlphaAnim, circleRightTransAnim, circleAlphaAnim, handRightTransAnim);

            AnimatorSet secondMoveAnimSet = new AnimatorSet();
            secondMoveAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
            secondMoveAnimSet.setDuration(1125);

            ObjectAnimator flowLeftTransAnim = ObjectAnimator.ofFloat(flowImage, translationXProperty, -handXMoveBaseCenterDistance);
            ObjectAnimator flowAlphaAnim2 = ObjectAnimator.ofFloat(flowImage, alphaProperty, 0f, 1f);

            ObjectAnimator circleLeftTransAnim = ObjectAnimator.ofFloat(circleImage, translationXProperty, -handXMoveBaseCenterDistance);
            ObjectAnimator circleAlphaAnim2 = ObjectAnimator.ofFloat(circleImage, alphaProperty, 1f, 0f);

            ObjectAnimator handLeftTransAnim = ObjectAnimator.ofFloat(handImage, translationXProperty, -handXMoveBaseCenterDistance);

            flowLeftTransAnim.setDuration(1125);
            flowAlphaAnim2.setDuration(1125);
            circleLeftTransAnim.setDuration(1125);
            circleAlphaAnim2.setDuration(1125);
            handLeftTransAnim.setDuration(1125);

            secondMoveAnimSet.playTogether(flowLeftTransAnim, flowAlphaAnim2, circleLeftTransAnim, circleAlphaAnim2, handLeftTransAnim);

            AnimatorSet thirdMoveAnimSet = new AnimatorSet();
            thirdMoveAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
            thirdMoveAnimSet.setDuration(625);

            ObjectAnimator flowCenterTransAnim = ObjectAnimator.ofFloat(flowImage, translationXProperty, 0);
            ObjectAnimator flowAlphaAnim3 = ObjectAnimator.ofFloat(flowImage, alphaProperty, 0f, 1f);

            ObjectAnimator circleCenterTransAnim = ObjectAnimator.ofFloat(circleImage, translationXProperty, 0);
            ObjectAnimator circleAlphaAnim3 = ObjectAnimator.ofFloat(circleImage, alphaProperty, 1f, 0f);

            ObjectAnimator handCenterTransAnim = ObjectAnimator.ofFloat(handImage, translationXProperty, 0);


            flowCenterTransAnim.setDuration(625);
            flowAlphaAnim3.setDuration(625);
            circleCenterTransAnim.setDuration(625);
            circleAlphaAnim3.setDuration(625);
            handCenterTransAnim.setDuration(625);
            thirdMoveAnimSet.playTogether(flowCenterTransAnim, flowAlphaAnim3, circleCenterTransAnim, circleAlphaAnim3, handCenterTransAnim);

            AnimatorSet disappearAnimSet = new AnimatorSet();
            // The circle shrinks away 200 ms after the third move, and the hand fades out 200 ms
            // after that.
            disappearAnimSet.setStartDelay(200);
            disappearAnimSet.setDuration(292);

            ObjectAnimator circleDisappearScaleXAnim = ObjectAnimator.ofFloat(circleImage, scaleXProperty, 1f, 0f);
            ObjectAnimator circleDisappearScaleYAnim = ObjectAnimator.ofFloat(circleImage, scaleYProperty, 1f, 0f);

            circleDisappearScaleXAnim.setDuration(292);
            circleDisappearScaleYAnim.setDuration(292);

            disappearAnimSet.playTogether(circleDisappearScaleXAnim, circleDisappearScaleYAnim);

            AnimatorSet handDownAnimSet = new AnimatorSet();
            handDownAnimSet.setStartDelay(200);
            handDownAnimSet.setDuration(408);

            ObjectAnimator handDisappearAnim = ObjectAnimator.ofFloat(handImage, alphaProperty, 1f, 0f);

            handDisappearAnim.setDuration(408);

            handDownAnimSet.playTogether(handDisappearAnim);

            // Starts the simulated swipe once the circle has appeared
            appearAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animationCancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Animator.cancel() reports cancel and then end. This branch separates a
                    // normal end, which starts the swipe simulation, from a cancelled one, which
                    // forwards the held press unless the second cycle has already begun.
                    if (!animationCancelled) {
                        startSwipeSimulation();
                    } else if (!swipeStarted) {
                        forwardPendingTouch();
                    }

                    // Cleared here so the cloned cycles, which share this listener, start from
                    // false.
                    animationCancelled = false;
                }
            });

            firstMoveAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Mirrors the flow about the point that lies on the circle center, so during
                    // the leftward move it trails on the right. Both alphas are reset because each
                    // move fades the circle out and the flow in.
                    flowImage.setPivotX(flowWidth - (handWidth / 2));
                    flowImage.setRotationY(180);
                    circleImage.setAlpha(1.f);
                    flowImage.setAlpha(0.f);
                }
            });

            secondMoveAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restores the unmirrored flow for the next leg and cycle.
                    flowImage.setPivotX(handWidth / 2);
                    flowImage.setRotationY(0);
                    circleImage.setAlpha(1.f);
                    flowImage.setAlpha(0.f);
                }
            });

            thirdMoveAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    circleImage.setAlpha(1.f);
                    flowImage.setAlpha(0.f);
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(handUpAnimatorSet, appearAnimatorSet, firstMoveAnimSet, secondMoveAnimSet, thirdMoveAnimSet,
                    disappearAnimSet, handDownAnimSet);

            // clone() copies the children together with the listeners attached so far, so each
            // copy repeats the phase listeners above. Listeners added to animatorSet2 afterwards
            // belong to that copy alone.
            AnimatorSet animatorSet2 = animatorSet.clone();
            AnimatorSet animatorSet3 = animatorSet.clone();
            mainAnimator.playSequentially(animatorSet, animatorSet2, animatorSet3);
            // Marks the start of the second cycle; from then on a press in the area hides the
            // guide immediately.
            animatorSet2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    swipeStarted = true;
                }
            });

            mainAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // When DismissTask caused the cancel after the second cycle began, the held
                    // press is passed on.
                    if (swipeStarted && slipCompleted) {
                        forwardPendingTouch();
                    }
                }
            });

            mainAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs after a normal end and after cancel(), with cancel false in both cases.
                    onGuideFinished(false);
                }

                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    InternalPushManager.getInstance().stopTiming();
                }
            });

            mainAnimator.start();
        }
        try {
            ArrayList<String> tags =
                    new ArrayList<String>(6);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            int count = tags.size();
            if (count != 0) {
                for (int index = 0; index < count; index++) {
                    AppLog2.infoDefault("" + tags.get(index));
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Ends a showing. With cancel false it records through AppSettings2 that the guide is hidden,
     * along with the current time; a cancelled finish leaves both untouched. In either case the
     * container is hidden and the listeners are dropped.
     */
    private void onGuideFinished(boolean cancel) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (!cancel) {
            AppSettings2.getInstance().setHidden(true);
            AppSettings2.getInstance().setDeadline(System.currentTimeMillis());
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        showing = false;
        unregister();
        int counter = 0;
        for (int i = 0; i <= 2; ++i) {
            if (counter / 2 == 0) {
                counter--;
            } else counter++;
        }


    }

    /**
     * Removes the mode listener and the layout listener (already gone if it fired), turns
     * TouchState off, and sets pendingHideTask to null so runPendingHide() does nothing.
     */
    private void unregister() {
        ModeManager.getInstance().removeListener(this);
        if (container != null && layoutListener != null) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        TouchState.setActive(false);
        pendingHideTask = null;
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Runs when an appear phase ends without cancel, and touchSimulated limits it to once per
     * showing. It puts the workspace into guide-swipe mode with an ACTION_DOWN at the indicator
     * center. After 1779 ms it either plays the swipe or, if DismissTask ran in the meantime,
     * releases with ACTION_UP at the same point.
     */
    private void startSwipeSimulation() {
        HashSet<String> set = new HashSet<String>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));

            if (!touchSimulated) {
                touchSimulated = true;

                if (launcher != null) {
                    // Simulates a touch down on the center of the page indicator
                    launcher.getWorkspace().setGuideTouchPoint(indicatorRect.centerX(), indicatorRect.centerY());
                    launcher.getWorkspace().startGuideSwipe();

                    // Every later event reuses this down time, so the workspace sees a single
                    // gesture.
                    long time = System.currentTimeMillis();
                    int downX = indicatorRect.centerX();
                    int downY = indicatorRect.centerY();

                    MotionEvent event = MotionEvent.obtain(time,
                            time,
                            MotionEvent.ACTION_DOWN,
                            downX,
                            downY,
                            0);

                    launcher.getWorkspace().handleGuideTouchDown(event);


                    // new Handler() binds to the calling thread's looper, here the thread that
                    // runs the animator callbacks.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!releaseRequested) {
                                animateSwipe(time, downX);
                            } else {
                                MotionEvent event = MotionEvent.obtain(time, System.currentTimeMillis(), MotionEvent.ACTION_UP, indicatorRect.centerX(), indicatorRect.centerY(), 0);
                                if (launcher != null && launcher.getWorkspace() != null) {
                                    // Set before the event is handled, so the workspace has the
                                    // current slipCompleted value along with the UP.
                                    launcher.getWorkspace().guideSlipCompleted = slipCompleted;
                                    launcher.getWorkspace().handleGuideTouchEvent(event);
                                }
                            }

                            // Cleared so that a later DismissTask starts from false.
                            releaseRequested = false;
                        }

                    }, 1779);
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }


    /*
    * Sliding Animation
    * */
    private void animateSwipe(
            final long time, final float downX) {
        // Replays the hand's path as ACTION_MOVE events at the indicator's y: downX to downX + d
        // in 625 ms, then to downX - d in 1125 ms, then to downX + 2 in 625 ms, matching the three
        // move sets. Example with downX 540 and d 300: 540 to 840, 840 to 240, 240 to 542.
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        // Cancelling an earlier swipe runs its end listener, which still posts that swipe's own
        // ACTION_UP.
        if (swipeAnimator != null && (swipeAnimator.isStarted() || swipeAnimator.isRunning())) {
            swipeAnimator.cancel();
        }
        ValueAnimator a1 = ValueAnimator.ofFloat(downX, handXMoveBaseCenterDistance + downX);
        a1.setDuration(625);

        ValueAnimator a2 = ValueAnimator.ofFloat(downX + handXMoveBaseCenterDistance, downX - handXMoveBaseCenterDistance);
        a2.setDuration(1125);

        ValueAnimator a3 = ValueAnimator.ofFloat(downX - handXMoveBaseCenterDistance, 2.f + downX);
        a3.setDuration(625);

        swipeAnimator = new AnimatorSet();
        swipeAnimator.playSequentially(a1, a2, a3);
        swipeAnimator.start();

        // Each update builds a MOVE with the shared down time and the current time. The three
        // listeners differ only in the animator they watch.
        a1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                MotionEvent event = MotionEvent.obtain(time, System.currentTimeMillis(), MotionEvent.ACTION_MOVE, value, indicatorRect.centerY(), 0);
                if (launcher != null && launcher.getWorkspace() != null) {
                    launcher.getWorkspace().handleGuideTouchEvent(event);
                }
            }
        });

        a2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                MotionEvent event = MotionEvent.obtain(time, System.currentTimeMillis(), MotionEvent.ACTION_MOVE, value, indicatorRect.centerY(), 0);
                if (launcher != null && launcher.getWorkspace() != null) {
                    launcher.getWorkspace().handleGuideTouchEvent(event);
                }
            }
        });


        a3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                MotionEvent event = MotionEvent.obtain(time, System.currentTimeMillis(), MotionEvent.ACTION_MOVE, value, indicatorRect.centerY(), 0);
                if (launcher != null && launcher.getWorkspace() != null) {
                    launcher.getWorkspace().handleGuideTouchEvent(event);
                }
            }
        });

        // Also runs after cancel(). 100 ms after the last move it sends ACTION_UP at downX + 2,
        // the final x of the third leg, after copying slipCompleted to the workspace.
        swipeAnimator.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MotionEvent event = MotionEvent.obtain(time, System.currentTimeMillis(), MotionEvent.ACTION_UP, downX + 2.f, indicatorRect.centerY(), 0);
                        if (launcher != null && launcher.getWorkspace() != null) {
                            launcher.getWorkspace().guideSlipCompleted = slipCompleted;
                            launcher.getWorkspace().handleGuideTouchEvent(event);
                        }
                    }
                }, 50 + 50);
            }
        });
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Workspace guide callback. It detaches the overlay's touch listener. If a press was held
     * (slipCompleted) and a down event is stored, it sets forwardingGuideTouch on the workspace,
     * dispatches that ACTION_DOWN from the root view, and then drops it.
     */
    @Override
    public void forwardPendingTouch() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (container != null && launcher != null && launcher.getWorkspace() != null) {
            container.setOnTouchListener(null);
            if (slipCompleted && pendingTouchDown != null) {
                launcher.getWorkspace().forwardingGuideTouch = true;
                container.getRootView().dispatchTouchEvent(pendingTouchDown);
                pendingTouchDown = null;
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }

    }


    /**
     * Leaving a mode needs no action, because the guide was already hidden when the mode was
     * entered.
     */
    @Override
    public void onModeExited(ModeManager.Mode mode) {

    }

    /**
     * Item changes do not affect the guide.
     */
    @Override
    public void onItemAdded(GLLayoutHelper container, ItemHolder holder) {

    }


    @Override
    public void onItemRemoved(GLLayoutHelper container, ItemHolder holder) {

    }

    /**
     * Posted 50 ms after an in-area ACTION_DOWN and removed by an earlier ACTION_UP, so it runs
     * for a press that is still held.
     */
    final class DismissTask implements Runnable {
        private DismissTask() {
        }


        @Override
        public void run() {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
            // These flags must be set before hideGuide(). Cancelling mainAnimator there forwards
            // the held press when slipCompleted is true and either the second cycle has begun or
            // the appear phase is cut short before it. If the runnable in startSwipeSimulation()
            // is still pending, it sends ACTION_UP instead of swiping.
            delayPending = false;
            slipCompleted = true;
            releaseRequested = true;

            hideGuide(false);

        }
    }

}
