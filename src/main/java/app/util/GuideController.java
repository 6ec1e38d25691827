/*
 * Shows an animated gesture hint over the launcher's guide layout and tears it down again. show
 * checks that a host with guide settings exists and no hint is active, picks the hint text, builds
 * a GuideHint that inflates its views into the guide container and starts its animation, enables
 * the guide settings, logs the open count through ThreadManager and updates usage counters. The
 * hint is dismissed when its animation ends, when the container is touched, or through onShow and
 * destroy; dismissGuide releases the hint, disables the guide settings, empties and hides the
 * container, and clears the hint field so a later show can run.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.HashSet;

public class GuideController extends BaseGuide {
    /**
     * Non-null only between a successful show and the next dismissGuide; shouldShowGuide uses it
     * to refuse a second hint.
     */
    private GuideHint hint;
    /**
     * Set to null by destroy, after which shouldShowGuide always returns false.
     */
    private Launcher host;

    /**
     * One showing of the hint: owns its inflated views, decoded bitmaps and animator sets, and is
     * dropped after release.
     */
    class GuideHint {
        /**
         * startY is the layout's translation when inflated and endY is -240 dp converted to
         * pixels; the move animation runs between them.
         */
        private float startY;
        private String text;
        private int playCount = 0;
        private Bitmap spareBitmap;
        private GLRelativeLayout guideLayout;
        private GLTextView guideText;
        private GLImageView circleImage;
        private GLImageView handImage;
        private GLImageView tailImage;
        private AnimatorSet mainSet;
        private AnimatorSet enterSet;
        private AnimatorSet exitSet;
        private ObjectAnimator circleEnter;
        private ObjectAnimator circleGrow;
        private ObjectAnimator circleGrowPaired;
        private ObjectAnimator handEnter;
        private ObjectAnimator layoutMove;
        private AnimatorSet moveSet;
        private ObjectAnimator tailEnter;
        private ObjectAnimator circleExit;
        private ObjectAnimator handExit;
        private ObjectAnimator tailExit;
        private Bitmap handBitmap;
        private Bitmap tailBitmap;
        private int endY;
        StringBuilder builder = new StringBuilder();

        private void setUp() {
        }

        public GuideHint(String text){
            this.text = text;
            setUp();
            inflateView();
        }

        /**
         * Bitmaps are decoded first because they are set on the image views right after lookup.
         */
        private void inflateView() {
            loadBitmaps();
            GLView layout = GuideController.this.host.getInflater().inflate(R.layout.layout_single_move_gesture_hint, null);
            guideText = (GLTextView) layout.findViewById(R.id.cortana_tv_guide);
            guideLayout = (GLRelativeLayout) layout.findViewById(R.id.cortana_rl_guide);
            tailImage = (GLImageView) layout.findViewById(R.id.cortana_iv_guide_tail);
            handImage = (GLImageView) layout.findViewById(R.id.cortana_iv_guide_hand);
            circleImage = (GLImageView) layout.findViewById(R.id.cortana_iv_guide_circle);

            handImage.setImageBitmap(handBitmap);
            tailImage.setImageBitmap(tailBitmap);
            guideText.setText(text);
            // The text is hidden under reduced motion or when empty; the animation still plays.
            if (Constants.getInstance().isReducedMotion() || TextUtils.isEmpty(text)) {
                guideText.setVisibility(View.INVISIBLE);
            }

            GLFrameLayout container = getGuideLayout();
            container.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent motionEvent) {
                    dismissGuide();
                    // Returning false dismisses the hint without consuming the touch.
                    return false;
                }
            });
            GLFrameLayout.LayoutParams layoutParams = new GLFrameLayout.LayoutParams(-1, -1);
            container.addView(layout, layoutParams);
            startY = guideLayout.getTranslationY();
            endY = DensityUtils.dpToPx(LauncherApplication.getContext(), -240.0f);
        }

        private void loadBitmaps(){
            Context context = LauncherApplication.getContext();
            handBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cortana_guide_hand);
            tailBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cortana_guide_tail);
        }

        /**
         * The enter, move and exit sets must exist before buildMainSet, which sequences them;
         * building the main set first would hand it null sets.
         */
        private void buildAnimations() {
            buildEnterSet();
            buildMoveSet();
            buildExitSet();
            buildMainSet();
        }

        /**
         * The tail's exit takes 300 ms and ends before the circle and hand, which take 500 ms, so
         * the exit set lasts 500 ms.
         */
        private void buildExitSet(){
            circleExit = this.createExitAnimator(this.circleImage, 500, 1.0F, 0.0F);
            handExit = this.createExitAnimator(this.handImage, 500, 1.0F, 0.0F);
            tailExit = this.createExitAnimator(this.tailImage, 300, 1.0F, 0.0F);
            exitSet = new AnimatorSet();
            exitSet.playTogether(new Animator[]{this.circleExit, this.handExit, this.tailExit});
        }

        private void buildMainSet(){
            this.mainSet = new AnimatorSet();
            this.attachListener();
        }

        /**
         * Resets the layout to startY so each run begins at the start position, then chains enter,
         * move and exit: 260 ms enter, 1160 ms move played twice (repeat count 1) for 2320 ms, and
         * 500 ms exit, about 3080 ms in all.
         */
        private void attachListener() {
            this.guideLayout.setTranslationY(this.startY);
            this.mainSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Dismisses only while a hint is active; release removes this listener, so a
                    // teardown by touch does not rerun it.
                    if (GuideController.this.hint != null) {
                        dismissGuide();
                    }
                }
            });

            this.mainSet.playSequentially(new Animator[]{this.enterSet, this.moveSet, this.exitSet});
        }

        private void buildEnterSet() {
            circleEnter = createEnterAnimator(circleImage, 260, 0.0f, 1.0f);
            circleGrow = createGrowAnimator(circleImage, 260, 0.5f, 1.0f);
            circleGrowPaired = createPairedGrowAnimator(circleImage, 260, 0.5f, 1.0f);
            handEnter = createEnterAnimator(handImage, 260, 0.0f, 1.0f);

            enterSet = new AnimatorSet();
            // All four enter animators start together and last 260 ms; the circle's two grow
            // animators begin at 0.5 rather than 0.
            enterSet.play(circleEnter).with(circleGrow).with(circleGrowPaired).with(handEnter);
        }

        private void buildMoveSet(){
            // Both animators share 1160 ms and one repeat, so the layout travels from startY to
            // endY twice while the tail plays twice in step.
            layoutMove = createRepeatingMoveAnimator(guideLayout, 1160, startY, endY);
            tailEnter = createRepeatingEnterAnimator(tailImage, 1160, 0.0f, 1.0f);
            moveSet = new AnimatorSet();
            moveSet.playTogether(new Animator[]{this.layoutMove, this.tailEnter});
        }

        private ObjectAnimator createRepeatingMoveAnimator(GLView view, int duration, float startY, float endY){
            // Both values are given, so the animator does not read the view's current value when
            // it starts.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{startY,endY});
            animator.setRepeatCount(1);
            animator.setDuration(duration);
            return animator;
        }

        /**
         * Same shape as the grow and exit builders: a two-value float animator with the given
         * duration and no repeat.
         */
        private ObjectAnimator createEnterAnimator(GLView view, int duration, float from, float to){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{from, to});
            animator.setDuration(duration);
            return animator;
        }

        private ObjectAnimator createRepeatingEnterAnimator(GLView view, int duration, float from, float to){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{from, to});
            animator.setRepeatCount(1);
            animator.setDuration(duration);
            return animator;
        }

        private ObjectAnimator createGrowAnimator(GLView view, int duration, float from, float to){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{from, to});
            animator.setDuration(duration);
            return animator;
        }

        private ObjectAnimator createPairedGrowAnimator(GLView view, int duration, float from, float to){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{from, to});
            animator.setDuration(duration);
            return animator;
        }

        private ObjectAnimator createExitAnimator(GLView view, int duration, float from, float to){
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{from, to});
            animator.setDuration(duration);
            return animator;
        }

        /**
         * Fresh animator sets are built on every start, so no set carries state from an earlier
         * run.
         */
        public void start() {
            playCount = 0;
            buildAnimations();
            playMain();
        }

        private void playMain(){
            mainSet.start();
        }

        public void release(){
            // recycleBitmap skips null or already recycled bitmaps, and clearImage skips null
            // views.
            recycleBitmap(spareBitmap);
            recycleBitmap(handBitmap);
            recycleBitmap(tailBitmap);

            clearImage(circleImage);
            clearImage(handImage);
            clearImage(tailImage);
            // Dropping the end listener stops a later end of mainSet from calling dismissGuide for
            // a hint that is already gone.
            mainSet.removeAllListeners();
        }

        private void recycleBitmap(Bitmap bitmap){
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        private void clearImage(GLImageView imageView){
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
        }
    }

    public GuideController(Launcher host) {
        this.host = host;
    }

    /**
     * Any hint still on screen is torn down when the host is shown.
     */
    public void onShow() {
        this.dismissGuide();
    }

    public void show() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        if (this.shouldShowGuide()) {
            final String text;
            // The first text is chosen only when the gesture feature is off and checkReverseText
            // is true; every other combination uses the all-apps text.
            if (!GestureHandler.isFeatureEnabled() && ReminderHelper.getInstance().checkReverseText()) {
                text = LauncherApplication.getInstance().getString(R.string.cortana_guide_text);
            } else {
                text = LauncherApplication.getInstance().getString(R.string.allapps_guide_text);
            }

            this.hint = new GuideHint(text);
            this.hint.start();
            this.host.getGuideSettings().setEnabled(true);
            // Read before refreshState, so the logged value excludes any increment made for this
            // showing.
            final int openCount = AppSettings2.getInstance().getOpenCount();
            // openCount is a final local, so the runnable logs the value from this call even if
            // the stored count changes before it runs.
            ThreadManager.post(6, new Runnable() {

                @Override
                public void run() {
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), "" + openCount);
                }
            });

            // Counters are updated only when a hint was actually shown.
            this.refreshState();
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void refreshState(){
        AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
        // With the gesture feature on, the action count and ping time are updated; otherwise the
        // open count and session time.
        if (GestureHandler.isFeatureEnabled()) {
            AppSettings2.getInstance().incrementActionCount();
            AppSettings2.getInstance().markLastPingNow();
        }else {
            AppSettings2.getInstance().incrementOpenCount();
            AppSettings2.getInstance().markLastSessionNow();
        }

        HashSet hashSet = new HashSet();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }

        hashSet.add(StringDecoder.decode(""));
    }

    private boolean shouldShowGuide() {
        Launcher host = this.host;
        // All three conditions must hold; an active hint blocks a second show until dismissGuide
        // clears it.
        if (host != null && host.getGuideSettings() != null && hint == null) {
            return true;
        }

        return false;
    }

    private void dismissGuide() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // Teardown releases the hint, turns guide settings off, then empties and hides the
            // container; clearing hint last lets show run again.
            if (hint != null) {
                hint.release();
                disableGesture();
                getGuideLayout().removeAllViews();
                if (this.getGuideLayout() != null) {
                    getGuideLayout().setVisibility(View.GONE);
                }

                this.hint = null;
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void disableGesture() {
        Launcher host = this.host;
        if (host != null && host.getGuideSettings() != null) {
            // Skipped after destroy or when the host has no guide settings.
            this.host.getGuideSettings().setEnabled(false);
        }
    }

    public void destroy() {
        this.dismissGuide();
        // destroy dismisses while host is still set, so disableGesture can still reach the guide
        // settings.
        this.host = null;
    }
}
