package app.util;

/**
 * How a folder layer leaves the screen: with its show animation run backwards, hidden at once, or without a transition.
 */
public final class TransitionMode {

    public enum Kind {
        SHOW, HIDE, NONE
    }

    private TransitionMode() {
    }
}
