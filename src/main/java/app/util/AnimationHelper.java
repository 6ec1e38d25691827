/*
 * Keeps a static set of animators that are currently running, so that cancelAll can stop them in
 * one call. Each factory method attaches the shared cleanupListener, which adds an animator to the
 * set when it starts and removes it when it ends or is cancelled. Animators built elsewhere are
 * tracked only if they are passed to addCleanupListener. startAfterPreDraw waits for the view's
 * next pre-draw pass before starting an animator, and starts it at most once.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class AnimationHelper {
    /**
     * Holds each tracked animator from onAnimationStart until onAnimationEnd or onAnimationCancel;
     * the set is not synchronized.
     */
    static HashSet<Animator> runningAnimators;
    /**
     * One listener instance is shared by every tracked animator; its only state is the static set,
     * so attaching it many times adds no per-animator data.
     */
    static Animator.AnimatorListener cleanupListener;

    static {
        AnimationHelper.runningAnimators = new HashSet<Animator>();
        AnimationHelper.cleanupListener = new Animator.AnimatorListener() {
            @Override  // android.animation.Animator$AnimatorListener
            public void onAnimationStart(Animator animator) {
                AnimationHelper.runningAnimators.add(animator);
            }

            @Override  // android.animation.Animator$AnimatorListener
            public void onAnimationEnd(Animator animator) {
                AnimationHelper.runningAnimators.remove(animator);
            }

            @Override  // android.animation.Animator$AnimatorListener
            public void onAnimationCancel(Animator animator) {
                AnimationHelper.runningAnimators.remove(animator);
            }

            @Override  // android.animation.Animator$AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    /**
     * Tracking begins only when the animator actually starts, so an animator that is created but
     * never started never enters the set.
     */
    public static void addCleanupListener(Animator animation) {
        animation.addListener(AnimationHelper.cleanupListener);
    }

    public static void startAfterPreDraw(Animator animation, GLView view) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        final Animator a = animation;
        final GLView v = view;
        final GLViewTreeObserver viewTreeObserver = v.getViewTreeObserver();
        // The listener removes itself on its first pre-draw, so it handles essentially one frame.
        viewTreeObserver.addOnPreDrawListener(new GLViewTreeObserver.OnPreDrawListener() {
            private boolean started = false;

            @Override  // com.sys.gl.view.GLViewTreeObserver$OnPreDrawListener
            public boolean onPreDraw() {
                boolean removeOnPreDraw;
                final GLViewTreeObserver.OnPreDrawListener listener = this;
                // Removal is posted through ThreadManager instead of being done inside onPreDraw.
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        // The listener is removed from the view's current observer and also from
                        // the observer captured at registration, because the two may be different
                        // objects by the time the posted task runs.
                        v.getViewTreeObserver()
                                .removeOnPreDrawListener(listener);
                        // The captured observer is touched only while it is alive, and any
                        // exception from that second removal is ignored.
                        if(viewTreeObserver
                                .isAlive()) {
                            try {
                                viewTreeObserver
                                        .removeOnPreDrawListener(listener);
                            }
                            catch(Exception e) {
                            }
                        }
                    }
                });
                // The started flag keeps the animator from starting twice if another pre-draw
                // arrives before the posted removal has run.
                if(!this.started) {
                    this.started = true;
                    // An animator with zero duration is never started here; both paths return
                    // true.
                    if(a.getDuration() != 0L) {
                        a.start();
                        removeOnPreDraw = true;
                        return removeOnPreDraw;
                    }
                }

                removeOnPreDraw = true;
                return removeOnPreDraw;
            }
        });

        try {
            ArrayList<Object> list = new ArrayList<>(1);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            }
            return;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelAll() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // The loop walks a clone because cancel() fires onAnimationCancel, which removes the
        // animator from the live set. Iterating the live set while that happens would throw
        // ConcurrentModificationException.
        Iterator iterator = ((HashSet)AnimationHelper.runningAnimators.clone()).iterator();
        while(iterator.hasNext()) {
            Object animator = iterator.next();
            // Running animators are cancelled and leave the set through the listener. An animator
            // whose cancel throws is removed directly.
            if(((Animator)animator).isRunning()) {
                try {
                    ((Animator)animator).cancel();
                    continue;
                }
                catch(Exception ex) {
                    AnimationHelper.runningAnimators.remove(((Animator)animator));
                    continue;
                }
            }

            // Animators that are in the set but no longer running are dropped so they do not build
            // up.
            AnimationHelper.runningAnimators.remove(((Animator)animator));
        }
        Context context = BaseApplication.getAppContext();
        if(context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    public static AnimatorSet createAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimationHelper.addCleanupListener(animatorSet);
        return animatorSet;
    }

    /**
     * Returns an unstarted float animator that is already wired for tracking; the caller still
     * sets its duration and listeners and starts it.
     */
    public static ValueAnimator createFloatAnimator(GLView view, float... values) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(values);
        AnimationHelper.addCleanupListener(valueAnimator);
        return valueAnimator;
    }

    public static ObjectAnimator createObjectAnimator(GLView target, String propertyName, float... values) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setTarget(target);
        objectAnimator.setPropertyName(propertyName);
        objectAnimator.setFloatValues(values);
        AnimationHelper.addCleanupListener(objectAnimator);
        new AnimatorBinder(objectAnimator, target);
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        return objectAnimator;
    }

    public static ObjectAnimator createObjectAnimator(GLView target, PropertyValuesHolder... values) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setTarget(target);
        objectAnimator.setValues(values);
        AnimationHelper.addCleanupListener(objectAnimator);
        new AnimatorBinder(objectAnimator, target);
        return objectAnimator;
    }

    /**
     * The animated target can be any object, while view is the GLView that is passed to
     * AnimatorBinder.
     */
    public static ObjectAnimator createObjectAnimator(Object target, GLView view, PropertyValuesHolder... values) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setTarget(target);
        objectAnimator.setValues(values);
        AnimationHelper.addCleanupListener(objectAnimator);
        new AnimatorBinder(objectAnimator, view);
        return objectAnimator;
    }
}
