/*
 * Single callback that receives an integer progress value.
 */
package app.util;

public interface ProgressListener2 {
  void onProgress(int progress);
}
