package app.util;

/**
 * A GL-side object that CallbackQueue recycles on the next frame of the GL thread; its GL ids die
 * with the EGL context like any GLResource.
 */
public interface Recyclable extends GLResource {

    default void recycle() {
        onEGLContextRecycle();
    }

    @Override
    default void onEGLContextRecycle() {
    }
}
