/*
 * Holds a non-null list of TrackEvent as a LogRequest, and its equality and hash are derived from
 * that list alone.
 */
package app.util;

import java.util.List;

final class BatchedLogRequest extends LogRequest{

  private final List<TrackEvent> logRequests;

  BatchedLogRequest(List<TrackEvent> logRequests) {
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.logRequests = logRequests;
  }

  @Override
  public List<TrackEvent> getLogRequests() {
    return logRequests;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogRequest) {
      LogRequest that = (LogRequest) o;
      // Matches any LogRequest by its getLogRequests list, not only this class, so the result
      // agrees only with subclasses that compare the same way.
      return logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The list's hash is XORed with a fixed constant, so equal lists give equal hashes, as equals
    // requires.
    int h = 1000003;
    h ^= logRequests.hashCode();
    return h;
  }
}
