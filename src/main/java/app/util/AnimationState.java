package app.util;

/** Phase of the splash circle that SplashCircleDrawer draws. */
public enum AnimationState {
    HOLD,
    COLLAPSE,
    RING,
    EXPAND
}
