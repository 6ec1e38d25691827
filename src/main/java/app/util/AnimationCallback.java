package app.util;

public interface AnimationCallback {
    void onComplete();
}
