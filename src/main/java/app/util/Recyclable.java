package app.util;

/**
 * A GL-side object that CallbackQueue recycles (onComplete) on the next frame of the GL thread; its GL ids die
 * with the EGL context like any GLResource.
 */
public interface Recyclable extends GLResource {

    default void recycle() {
        onComplete();
        onEGLContextRecycle();
    }

    /** Called when the GL thread recycles the object. */
    default void onComplete() {
    }

    @Override
    default void onEGLContextRecycle() {
    }
}
