/*
 * Filter that completes a TaskCompletionSource with a token's string once the token has a value or
 * is expired or revoked, and otherwise returns false so later results are still checked.
 * acceptError always returns false, so the source is never failed here.
 */
package app.util;

import com.google.android.gms.tasks.TaskCompletionSource;

class TaskCompletionListener implements TaskResultFilter {

  final TaskCompletionSource<String> resultSource;

  public TaskCompletionListener(TaskCompletionSource<String> source) {
    this.resultSource = source;
  }

  @Override
  public boolean acceptResult(AuthToken token) {
    // A token with no value that is neither expired nor revoked is skipped; an expired or revoked
    // one still completes the source with whatever getToken returns.
    if (!token.hasValue()) {
      if (!token.isExpired() && !token.isRevoked()) {
        return false;
      }
    }

    resultSource.trySetResult(token.getToken());
    return true;
  }

  @Override
  public boolean acceptError(Exception ex) {
    return false;
  }
}
