/*
 * Declares the pair of hooks through which an EGL context is created and later torn down, for a
 * given EGL10 binding, display and config.
 */
package app.util;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

interface EglContextFactory {
	EGLContext createContext(EGL10 egl10, EGLDisplay egldisplay,
                             EGLConfig eglconfig, int i);

	/**
	 * Counterpart of createContext, given the same display and the context it returned.
	 */
	void destroyContext(EGL10 egl10, EGLDisplay egldisplay,
                        EGLContext eglcontext);
}
