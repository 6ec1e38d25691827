/*
 * Interface constants for timeouts; all are in milliseconds except cacheWindowMinutes.
 */
package app.util;

import java.util.concurrent.TimeUnit;

public interface TimeConstants {

    long longTimeoutMillis = TimeUnit.MINUTES.toMillis(120);

    /**
     * Stays in minutes: 60 times 2 gives 120, not a millisecond value.
     */
    long cacheWindowMinutes = TimeUnit.MINUTES.toMinutes(60) * 2;

    long oneHourMillis = TimeUnit.MINUTES.toMillis(60);
    long oneHourMillisAlt = TimeUnit.MINUTES.toMillis(60);
    long twoHoursMillis = TimeUnit.HOURS.toMillis(2);
    long twoHoursMillisAlt = TimeUnit.HOURS.toMillis(2);
}
