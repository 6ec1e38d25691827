/*
 * For each target in a list, cancels any running animation and starts a 700 ms animation toward
 * values with zero rotation, vertical scale and pivots, plus translation and horizontal scale
 * values when useScale is set. The callback is attached to the last values object built, or run at
 * once when the list is empty.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

public class ScaleTween extends BaseTween {

    private boolean useScale;//是否放大或者缩小动画

    public ScaleTween(int duration, boolean showScaleAnimation, boolean useScale) {
        super(duration);
        this.useScale = useScale;
    }

    @Override
    public void start(final TargetList targetList, final Runnable callback) {

        AnimationValues lastAnimationValues = null;
        Target showView;


        Context context =BaseApplication.getAppContext();
        // The loop runs whenever there is no context or the context reports a package name.
        if (context != null && context.getPackageName() == null) {
        } else {
            for (int i = 0; i < targetList.size(); i++) {
                showView = targetList.get(i);
                lastAnimationValues = new AnimationValues();
                lastAnimationValues.setRotation(0f);
                lastAnimationValues.setScaleY(0f);
                lastAnimationValues.setPivotX(0f);
                lastAnimationValues.setPivotY(0f);
                if (useScale) {
                    // With useScale set, each target also gets 50 dp translations on both axes and
                    // a horizontal scale of dpToPx(180).
                    lastAnimationValues.setTranslationY(dpToPx(50));
                    lastAnimationValues.setScaleX(dpToPx(180));
                    lastAnimationValues.setTranslationX(dpToPx(50));
                }
                TweenManager.cancel(showView);
                TweenManager.animate(showView, 700, lastAnimationValues);
            }
            // Only the last target's values carry the callback, as both start and end action; an
            // empty list runs the callback immediately.
            if (lastAnimationValues != null) {
                lastAnimationValues.setEndAction(callback);
                lastAnimationValues.setStartAction(callback);
            } else {
                if (callback != null) {
                    callback.run();
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
}
