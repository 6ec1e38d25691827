/*
 * Exception for a throttled fetch that stores the given throttle end time as waitMillis. The
 * one-argument constructor supplies a fixed message.
 */
package app.util;

public class ThrottledException extends AdException {
   private final long waitMillis;

   public ThrottledException(long theThrottleEndTime) {
      this("Fetch was throttled.", theThrottleEndTime);
   }

   public ThrottledException(String message, long theThrottleEndTime) {
      super(message);
      this.waitMillis = theThrottleEndTime;
   }
}
