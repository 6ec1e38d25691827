/*
 * A Runnable whose run does nothing, for callers that need a Runnable but no action.
 */
package app.util;

public class NoopRunnable
  implements Runnable
{
  private static final String TAG = StringLookup.decode("");
  
  @Override
  public void run()
  {
  }
}
