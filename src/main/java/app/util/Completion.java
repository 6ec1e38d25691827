package app.util;

public interface Completion extends Recyclable {
    void onComplete();

    @Override
    default void recycle() {
        onComplete();
    }
}
