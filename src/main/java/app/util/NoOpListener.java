/*
 * Implements ConnectivityMonitorFactory with empty callbacks, so every event is ignored.
 */
package app.util;

class NoOpListener implements ConnectivityMonitorFactory {

  @Override
  public void onReady() {
  }

  @Override
  public void onUpdate() {

  }

  @Override
  public void onClose() {
  }
}
