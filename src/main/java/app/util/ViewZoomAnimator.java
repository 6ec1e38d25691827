/*
 * Task that animates the listener's GLView with a fade, scale, translation and optional rotation.
 * Their ranges come from the view's grid column and row relative to the halves given by getRetries
 * and getPriority. execute builds a decelerating ValueAnimator that runs 1→0 when enabled and 0→1
 * otherwise, and writes all properties on each frame. reset cancels the animator and restores
 * identity transforms and full alpha. reset reads the view that execute stored, so execute must
 * run first.
 */
package app.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewZoomAnimator extends AbstractTask {

    /**
     * Kept in a field so reset can cancel a running animation.
     */
    protected ValueAnimator animator;
    private GLView targetView;
    /**
     * Peak scale, so the scale goes from 1 up to 1.8.
     */
    private static float maxScale = 1.8f;

    public ViewZoomAnimator(String name1, boolean enabled2, int column,
            int row) {

        super(name1, enabled2, column, row);
    }

    @Override
    public void execute() {

        // Without an app context nothing is animated, but the closing log still runs.
        if (BaseApplication.getAppContext() != null) {

            targetView = this.getListener().view;

            if (targetView != null && targetView.getVisibility() == View.VISIBLE) {

                boolean enabled = this.isEnabled();

                // At value 1 the view has alpha 0.3, scale 1.8 and its full offset; at value 0 it
                // has no offset and scale 1.
                animator = ValueAnimator.ofFloat(enabled ? 1 : 0, enabled ? 0 : 1);

                // All ranges are computed once, before any frame, and captured by the listener.
                final float[] alphaRange = computeAlphaRange();
                final float[] translationRange = computeTranslation();
                final float[] scaleRange = computeScaleRange();
                final float[] rotationRange = computeRotationRange();

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();

                        // Compute alpha
                        targetView.setAlpha(alphaRange[0] + alphaRange[1]
                                * (1 - value));

                        // Compute Translation
                        targetView.setTranslationX(translationRange[0] * value);
                        targetView.setTranslationY(translationRange[1] * value);

                        // Compute Scale
                        float scale = scaleRange[0] + scaleRange[1] * value;
                        targetView.setScaleX(scale);
                        targetView.setScaleY(scale);

                        // Compute Rotation
                        if (getName() == StringLookup.decode("")) {
                            targetView.setRotationX(rotationRange[0] * value);
                            targetView.setRotationY(rotationRange[1] * value);

                        }

                    }
                });

                // Decelerate makes the motion slow toward its end value.
                animator.setInterpolator(new DecelerateInterpolator());

                animator.setDuration(getObserver().getDurationMs());

                AnimationHelper.startAfterPreDraw(animator, targetView);
            }

        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    @Override
    public void reset() {

        // Without a context it only warns and leaves the view untouched.
        if (BaseApplication.getAppContext() == null) {

            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }

        // Cancelled before restoring, so no further update frame overwrites the reset values.
        if (animator != null) {
            animator.cancel();
        }

        // Each property is written only when it differs from its identity value.
        if (targetView.getScaleX() != 1) {
            targetView.setScaleX(1);
        }

        if (targetView.getScaleY() != 1) {
            targetView.setScaleY(1);
        }

        if (targetView.getTranslationX() != 0) {
            targetView.setTranslationX(0);
        }

        if (targetView.getTranslationY() != 0) {
            targetView.setTranslationY(0);
        }

        if (targetView.getRotationY() != 0) {
            targetView.setRotationY(0);
        }

        if (targetView.getRotationX() != 0) {
            targetView.setRotationX(0);
        }

        if (targetView.getAlpha() != 1) {
            targetView.setAlpha(1);
        }
    }

    /**
     * Pushes edge items half a width outward and interior-row items far toward their side, signed
     * by quadrant. Returns [x, y].
     */
    private float[] computeTranslation() {

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        final ItemInfo2 itemInfo = this.getListener();

        int column = itemInfo.column;// column to render the view

        int row = itemInfo.row; // row to render the view

        boolean isLeft = false; // is the view in left side

        boolean isTop = false; // is the view in Top side

        // Columns below w0 count as left and rows below h0 as top.
        int w0 = getRetries() / 2; // column to seperate the left side

        int h0 = getPriority() / 2; // row to seperate the top side

        if (column < w0) {
            isLeft = true;
        }

        if (row < h0) {
            isTop = true;
        }

        float itemHeight = itemInfo.view.getHeight();

        float itemWidth = itemInfo.view.getWidth();

        float xTranslation_V = 0, yTranslationV = itemHeight;

        float screeenWidth = PathResolver.getScreenWidth();

        float screeenHeight = PathResolver.getScreenHeight();

        // Equal horizontal gap: 1080 width, 200 item width and 4 columns give (1080-800)/5 = 56.
        float left_Padding = (screeenWidth - (itemWidth * getRetries()))
                / (getRetries() + 1);

        // rows between the first and the last one
        if (row != 0 && row < getPriority() - 1) {

            // Interior rows only. With a 200 width, a 56 gap and w0 = 2, column 0 gets 256*1 +
            // 2*200 = 656, which becomes -656 after the left sign.
            if (isLeft) {

                xTranslation_V = (itemWidth + left_Padding) * (column + 1)
                        + ((w0 - column) * itemWidth);

            } else {

                xTranslation_V = (itemWidth + left_Padding)
                        * (getPriority() - column)
                        + ((column + 1 - w0) * itemWidth);
            }

            if (getPriority() > 3) {

                // A 1920 height, 200 item height and getPriority() 5 give (1920-600)/2 = 660, so
                // row 2 targets 860; minus an on-screen y of 900, the absolute value is 40.
                float v = ((screeenHeight - (itemHeight * (getPriority() - 2))) * 1.0f / (getPriority() - 3));

                yTranslationV = itemHeight + v;

                yTranslationV *= (row - 1);

                int[] location = new int[2]; //x , y

                itemInfo.view.getLocationOnScreen(location);

                yTranslationV = Math.abs(yTranslationV - location[1]);

            } else {

                // With three or fewer rows, interior items move only horizontally.
                yTranslationV = 0;
            }

        } else if ((column == 0 || column >= getRetries() - 1))
        {
            // First or last row: edge columns shift half a width, while y keeps the item height.
            xTranslation_V = itemWidth / 2;
        }

        // Top-half items move up and left-half items move left.
        int topSign = isTop ? -1 : 1;

        yTranslationV = yTranslationV * topSign;

        int column1 = isLeft ? -1 : 1;

        xTranslation_V = column1 * xTranslation_V;

        float[] xYTranslation = new float[2];
        xYTranslation[0] = xTranslation_V;
        xYTranslation[1] = yTranslationV;

        String seed = StringLookup.decode("");

        int seedLength = seed.length();

        String prefix = new StringBuilder(seed + StringLookup.decode(""))
                .toString();

        StringBuilder builder = new StringBuilder(prefix);
        for (int i = seedLength - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }

        String result = builder.toString();


        return xYTranslation;
    }

    /**
     * [base, extra], so scale = 1 + 0.8 * value.
     */
    private float[] computeScaleRange() {
        return new float[]{1.0f, maxScale - 1};
    }

    /**
     * [base, extra], so alpha = 0.3 + (1 - value).
     */
    private float[] computeAlphaRange() {
        return new float[]{0.3f, 1f};
    }

    /**
     * Tilts the view by 35 degrees on each axis, with the sign chosen by quadrant, so a top-left
     * item gets (-35, -35). Returns null if logging inside the try block throws.
     */
    private float[] computeRotationRange() {

        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));

        int column = this.getListener().column;// column to render the view

        int row = this.getListener().row; // row to render the view

        boolean isLeft = false; // is the view in left side

        boolean isTop = false; // is the view in Top side

        int w0 = getRetries() / 2; // column to seperate the left side

        int h0 = getPriority() / 2; // row to seperate the top side

        if (column < w0) {
            isLeft = true;
        }

        if (row < h0) {
            isTop = true;
        }

        float rotation = 35.0f;
        int topSign = isTop ? -1 : 1;
        int left_right = (isLeft) ? -1 : 1;

        float rotationXvalue = topSign * rotation;
        float rotationYvalue = left_right * rotation;

        try {

            ArrayList<String> strRay = new ArrayList<>(6);
            strRay.add(StringLookup.decode(""));
            strRay.add(StringLookup.decode(""));
            strRay.add(StringLookup.decode(""));

            if (strRay.size() == 0) {
                return null;
            }

            Iterator<String> it = strRay.iterator();

            while (it.hasNext()) {
                AppLog2.infoDefault(new StringBuilder("").append(it.next()).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return new float[]{rotationXvalue, rotationYvalue};
    }

}
