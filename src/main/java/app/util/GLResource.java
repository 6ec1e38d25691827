package app.util;

/** A GL object (program, buffer) whose id dies with the EGL context and is made again on next use. */
public interface GLResource {
    void onEGLContextRecycle();
}
