package app.util;

public class ReleasableHolder implements Releasable {
  private AlarmModel   resource;
  private ActivityHelper disposable;

  /**
   * Releases the current resource or does nothing if there is no current resource.
   */
  public void release() {
    if (null != disposable) {
      disposable.release();
      disposable = null;
    }
    resource = null;
  }
}
