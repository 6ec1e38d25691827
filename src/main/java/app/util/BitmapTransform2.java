package app.util;

import android.graphics.Bitmap;

/**
 * An interface that users can use to transform Android {@link Bitmap}s.
 */
public interface BitmapTransform2 {
  /**
   * Transforms the given {@link Bitmap}.
   *
   * @param toTransform The original {@link Bitmap} containing the image data.
   * @return A transformed {@link Bitmap}.
   */
  Bitmap transform(Bitmap toTransform);
}
