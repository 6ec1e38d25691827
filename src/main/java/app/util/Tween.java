package app.util;

import android.os.SystemClock;

/**
 * A running tween of the GL scene, stepped once a frame by {@link TweenManager}.
 * state: 0 running, 1 paused, 2 resuming.
 */
public abstract class Tween {
    protected int state;
    long startAt;

    public abstract void step();

    public abstract AnimationValues getConfig();

    public abstract void setOnEnd(Runnable runnable);

    public abstract Runnable getOnEnd();

    public abstract void pause();

    public abstract void resume();

    boolean isDue() {
        return SystemClock.uptimeMillis() >= startAt;
    }
}
