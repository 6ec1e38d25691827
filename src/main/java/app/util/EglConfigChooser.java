/*
 * Contract for picking one EGL configuration, given an EGL10 instance and a display.
 */
package app.util;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

interface EglConfigChooser {
    EGLConfig chooseConfig( EGL10 egl10, EGLDisplay eGLDisplay);
}
