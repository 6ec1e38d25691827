/*
 * Cancellation exception that carries the job it concerns and an optional cause, and skips stack
 * capture unless assertion flags are on. Its copy, also returned as its throwable, wraps this
 * exception as the cause only in that mode and otherwise returns null. Equality and hashing
 * combine the message, the job and the cause.
 */
package app.util;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException implements ThrowingCallable {

  public final Job job;

  public JobCancellationException(String message, Throwable cause, Job job) {
    super(message);
    this.job = job;
    if (cause != null) {
      initCause(cause);
    }
  }

  @Override
  public Throwable fillInStackTrace() {
    if (AssertionFlags.isEnabled()) {
      return super.fillInStackTrace();
    }
    // Outside assertion mode an empty trace is set instead of walking the stack, which keeps
    // creating these exceptions cheap.
    setStackTrace(new StackTraceElement[0]);
    return this;
  }


  public JobCancellationException copy() {
    if (AssertionFlags.isEnabled()) {
      String message = getMessage();
      Preconditions3.checkNotNull(message);
      return new JobCancellationException(message, this, job);
    }
    return null;
  }

  @Override public Throwable getThrowable() {
    return copy();
  }

  @Override
  public String toString() {
    return super.toString() + "; job=" + job;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JobCancellationException)) return false;
    JobCancellationException that = (JobCancellationException) other;
    return Preconditions3.equal(that.getMessage(), this.getMessage())
            && Preconditions3.equal(that.job, this.job)
            && Preconditions3.equal(that.getCause(), this.getCause());
  }

  @Override
  public int hashCode() {
    // A null message fails the check, and a null job throws here when hashed; the cause may be
    // null and then adds 0.
    String message = getMessage();
    Preconditions3.checkNotNull(message);
    int result = message.hashCode();
    result = 31 * result + job.hashCode();
    result = 31 * result + (getCause() == null ? 0 : getCause().hashCode());
    return result;
  }
}
