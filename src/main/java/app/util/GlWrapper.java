package app.util;

import javax.microedition.khronos.opengles.GL;

/**
 * Interface for wrapping a GL implementation.
 */
interface GlWrapper {
  /**
   * Returns a wrapped version of {@code gl}.
   *
   * @param gl The gl interface instance to wrap.
   * @return A wrapped instance.
   */
  GL wrap(GL gl);
}
