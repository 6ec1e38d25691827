package app.util;

/** A bare scene object that only carries a tween (WobbleAnimator2 steps its view from the tween's onStep). */
public class TweenChildHolder extends Actor implements Recyclable2 {
}
