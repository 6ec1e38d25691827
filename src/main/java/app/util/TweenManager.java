package app.util;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Runs the GL scene's tweens: animate() starts one on a scene object (ending the one it had),
 * update() steps the due ones once a frame; a tween removes itself when done.
 */
public class TweenManager {
    private static final ArrayList<Tween> tweens = new ArrayList<Tween>();

    public static synchronized Tween animate(BaseView target, int duration, AnimationValues values) {
        cancel(target);
        TweenAnimator2 tween = new TweenAnimator2(target, duration, values);
        tween.startAt = SystemClock.uptimeMillis() + values.getGravity();
        tweens.add(tween);
        ActivityHolder.getInstance().requestRender();
        return tween;
    }

    public static synchronized Tween animate(Actor target, int duration, AnimationValues values) {
        cancel(target);
        ActorTween tween = new ActorTween(target, duration, values);
        tween.startAt = SystemClock.uptimeMillis() + values.getGravity();
        tweens.add(tween);
        ActivityHolder.getInstance().requestRender();
        return tween;
    }

    public static synchronized void cancel(Tweenable target) {
        Tween tween = target.getTweenChild();
        if (tween != null) {
            tweens.remove(tween);
            target.setTweenChild(null);
        }
    }

    /** Puts the tween (back) among the running ones. */
    public static synchronized void schedule(Tween tween) {
        if (!tweens.contains(tween)) {
            tweens.add(tween);
        }
        ActivityHolder.getInstance().requestRender();
    }

    public static synchronized void remove(Tween tween) {
        tweens.remove(tween);
    }

    /** Takes the drawable's tween out of the running ones; it stays on the drawable for refresh(). */
    public static synchronized void recycle(Recyclable2 drawable) {
        Tween tween = drawable.getTweenChild();
        if (tween != null) {
            tweens.remove(tween);
        }
    }

    /** Puts the drawable's tween back among the running ones. */
    public static synchronized void refresh(Recyclable2 drawable) {
        Tween tween = drawable.getTweenChild();
        if (tween != null) {
            schedule(tween);
        }
    }

    public static void update() {
        ArrayList<Tween> due = new ArrayList<Tween>();
        synchronized (TweenManager.class) {
            for (Tween tween : tweens) {
                if (tween.isDue()) {
                    due.add(tween);
                }
            }
        }
        for (Tween tween : due) {
            tween.step();
        }
        if (!tweens.isEmpty()) {
            ActivityHolder.getInstance().requestRender();
        }
    }
}
