package app.util;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL side of a {@link RenderThread}: display, config and context (initialize), the window
 * surface of the holder (createGl), swapBuffers, and their release.
 */
public class GLRenderer {
    private final EglConfigChooser configChooser;
    private final EglContextFactory contextFactory;
    private final EglSurfaceFactory surfaceFactory;
    private final GlWrapper glWrapper;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLSurface surface;
    private EGLContext context;
    public EGLConfig config;

    public GLRenderer(EglConfigChooser configChooser, EglContextFactory contextFactory,
                      EglSurfaceFactory surfaceFactory, GlWrapper glWrapper, int debugFlags) {
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.glWrapper = glWrapper;
    }

    public void initialize() {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        config = configChooser.chooseConfig(egl, display);
        context = contextFactory.createContext(egl, display, config, 2);
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
        surface = null;
    }

    public GL createGl(SurfaceHolder holder) {
        destroySurface();
        surface = surfaceFactory.createSurface(egl, display, config, holder);
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("createWindowSurface failed: " + egl.eglGetError());
        }
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            throw new RuntimeException("eglMakeCurrent failed: " + egl.eglGetError());
        }
        GL gl = context.getGL();
        return glWrapper != null ? glWrapper.wrap(gl) : gl;
    }

    public boolean swapBuffers() {
        egl.eglSwapBuffers(display, surface);
        return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
    }

    public void destroySurface() {
        if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
    }

    public void release() {
        if (context != null) {
            contextFactory.destroyContext(egl, display, context);
            context = null;
        }
        if (display != null) {
            egl.eglTerminate(display);
            display = null;
        }
    }
}
