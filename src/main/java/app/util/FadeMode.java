package app.util;

/**
 * Where a loaded image came from, which decides whether it is shown with a fade
 * (FadeBitmapProcessor fades FIRST, SECOND or THIRD as configured; INSTANT and DEFAULT never fade).
 */
public enum FadeMode {
    FIRST, SECOND, THIRD, INSTANT, DEFAULT
}
