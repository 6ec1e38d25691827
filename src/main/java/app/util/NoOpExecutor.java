/*
 * Passes only threadNum to BaseExecutor, ignores the other two flags, and discards every task
 * given to execute without running it.
 */
package app.util;

public class NoOpExecutor extends BaseExecutor{

  public NoOpExecutor(int threadNum, boolean shouldKeepAllCoreThreads, boolean discardOldTasks) {
    super(threadNum);
  }

  @Override
  public void execute(Priority priority, Runnable task) {

  }
}
