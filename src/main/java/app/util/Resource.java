package app.util;

import java.io.IOException;

import okio.Sink;

/**
 * open may throw IOException, while close declares no checked exception.
 */
public interface Resource {

  /**
   * Opens the resource.
   *
   * @throws IOException if the resource cannot be opened.
   */
  Sink open() throws IOException;

  /** Closes the resource. */
  void close();

}
