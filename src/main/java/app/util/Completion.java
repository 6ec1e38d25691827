package app.util;

public interface Completion {
    void onComplete();
}
