package app.util;

public class Gesture {

    /** What a click or tap landed on (GestureListener2). */
    public interface GestureTarget {
    }
}
