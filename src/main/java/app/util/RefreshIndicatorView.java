/*
 * Shows a pull-to-refresh indicator: a framed arrow image that slides into or out of view and
 * turns half a circle to signal state. The constructor picks the slide animations, the background
 * and the arrow orientation from the indicator position. It registers the view itself as listener
 * of both slide animations, so onAnimationStart and onAnimationEnd drive visibility. show and hide
 * run the slides on the frame, while rotateUp and rotateDown run separate rotations on the arrow
 * only, so both kinds of motion can overlap.
 */
package app.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

/**
 * Pull-to-refresh indicator with a flip arrow that slides in and out.
 */

public class RefreshIndicatorView extends FrameLayout implements Animation.AnimationListener {
    private ImageView arrowView;
    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * Both rotations keep their end angle through fillAfter, so the arrow stays turned until
     * another rotation starts or the arrow's animation is cleared.
     */
    private final Animation rotateDownAnimation;
    private final Animation rotateUpAnimation;
    /**
     * Any position other than BOTTOM falls to the top-anchored setup in the default branch.
     */
    public RefreshIndicatorView(Context context, PullToRefreshLayout.IndicatorPosition position) {
        super(context);
        this.arrowView = new ImageView(context);
        Drawable drawable = getResources().getDrawable(R.drawable.kui_ptr_default_flip);
        this.arrowView.setImageDrawable(drawable);
        int padding = getResources().getDimensionPixelSize(R.dimen.ptr_indicator_internal_padding);
        this.arrowView.setPadding(padding, padding, padding, padding);
        addView(this.arrowView);
        int showAnimRes;
        int hideAnimRes;
        switch (position) {
            case BOTTOM:
               showAnimRes = R.anim.kui_ptr_slide_in_from_bottom;
               setBackgroundResource(R.drawable.kui_ptr_indicator_bg_bottom);
               // MATRIX scale type is needed for setImageMatrix to take effect. The matrix turns
               // the drawable 180 degrees about its own centre, e.g. a 48x48 drawable about (24,
               // 24), so the bottom indicator's arrow points the other way from the top one.
               this.arrowView.setScaleType(ImageView.ScaleType.MATRIX);
               Matrix matrix = new Matrix();
               matrix.setRotate(180, ((float) drawable.getIntrinsicWidth()) / 2.0f, ((float) drawable.getIntrinsicHeight()) / 2.0f);
               this.arrowView.setImageMatrix(matrix);
               hideAnimRes = R.anim.kui_ptr_slide_out_to_bottom;
                break;
            default:
                showAnimRes = R.anim.kui_ptr_slide_in_from_top;
                hideAnimRes = R.anim.kui_ptr_slide_out_to_top;
                setBackgroundResource(R.drawable.kui_ptr_indicator_bg_top);
                break;
        }
        showAnimation = AnimationUtils.loadAnimation(context, showAnimRes);
        showAnimation.setAnimationListener(this);
        hideAnimation = AnimationUtils.loadAnimation(context, hideAnimRes);
        hideAnimation.setAnimationListener(this);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Pivot type 1 is relative to the view itself, so 0.5f and 0.5f turn the arrow about its
        // centre. Up goes from 0 to -180 degrees over 150 ms at constant speed, and down reverses
        // it from -180 back to 0.
        this.rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
        this.rotateUpAnimation.setInterpolator(interpolator);
        this.rotateUpAnimation.setDuration(150);
        this.rotateUpAnimation.setFillAfter(true);
        this.rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.rotateDownAnimation.setInterpolator(interpolator);
        this.rotateDownAnimation.setDuration(150);
        this.rotateDownAnimation.setFillAfter(true);
    }

    /**
     * While a slide animation is attached, the answer is whether it is the show animation, so a
     * view still sliding out already reports false. With none attached it falls back to
     * visibility, which onAnimationEnd sets.
     */
    public final boolean isShowing() {
        Animation currentAnim = getAnimation();
        if (currentAnim != null) {
            return this.showAnimation == currentAnim;
        }
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        startAnimation(hideAnimation);
    }

    /**
     * Clearing the arrow's animation first drops any kept rotation, so the arrow slides in
     * unrotated.
     */
    public void show() {
        arrowView.clearAnimation();
        startAnimation(showAnimation);
    }

    /**
     * Acts only when the application context exists; otherwise it only warns and leaves the
     * animation attached. A finished hide also resets the arrow and takes the view out of layout
     * with GONE. Clearing the frame's animation afterwards lets isShowing fall back to visibility.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else{
            if (animation == hideAnimation) {
                arrowView.clearAnimation();
                setVisibility(GONE);
            } else if (animation == showAnimation) {
                setVisibility(VISIBLE);
            }
            clearAnimation();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    /**
     * Making the view visible at the start of either slide is what lets the hide animation be seen
     * while it plays, even though the view ends GONE.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        setVisibility(VISIBLE);
    }

    /**
     * Starting the rotation on the arrow rather than the frame leaves any running slide animation
     * untouched.
     */
    public void rotateUp() {
        arrowView.startAnimation(rotateUpAnimation);
    }

    public void rotateDown() {
        arrowView.startAnimation(rotateDownAnimation);
    }

}
