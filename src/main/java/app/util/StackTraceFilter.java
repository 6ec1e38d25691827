package app.util;

public interface StackTraceFilter {

  /**
   * Process the given stack trace
   */
  StackTraceElement[] filterStackTrace(StackTraceElement[] stacktrace);

}
