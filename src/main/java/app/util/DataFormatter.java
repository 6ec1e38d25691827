/*
 * Turns a byte count or a millisecond duration into short text. Each method divides by the unit
 * step (1024 for bytes; 1000, then 60, then 60 for time) until the next step would fall below one,
 * rounds that tier to two decimals half-up and appends a decoded suffix. Both return null when
 * BaseApplication has no app context: formatBytes checks this after formatting, formatDuration
 * before.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.math.BigDecimal;

public final class DataFormatter {

    public static String formatBytes(double bytes) {
        String value = null;
        AppLog2.debug(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Example: 1536 bytes gives kb 1.5 and mb about 0.0015, so the KB tier is used and the
        // result starts "1.50". Under 1024 the raw double is appended unrounded, e.g. "512.0".
        double kb = bytes / 1024.0d;
        if (kb < 1.0d) {
            value = bytes + StringDecoder.decode("");
        } else {
            double mb = kb / 1024.0d;
            if (mb < 1.0d) {
                // Double.toString is passed to BigDecimal so rounding works on the shortest
                // decimal form of the double rather than its full binary expansion.
                value =
                        new BigDecimal(Double.toString(kb))
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString()
                                + StringDecoder.decode("");
            } else {
                double gb = mb / 1024.0d;
                if (gb < 1.0d) {
                    value =
                            new BigDecimal(Double.toString(mb))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toPlainString()
                                    + StringDecoder.decode("");
                } else {
                    double tb = gb / 1024.0d;
                    if (tb < 1.0d) {
                        value =
                                new BigDecimal(Double.toString(gb))
                                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                                        .toPlainString()
                                        + StringDecoder.decode("");
                    } else {
                        // The top tier has no upper bound, so any size of 1024 GB or more is shown
                        // in this unit. Unlike the other tiers, this one builds the BigDecimal
                        // from the double itself.
                        value =
                                new BigDecimal(tb)
                                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                                        .toPlainString()
                                        + StringDecoder.decode("");
                    }
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(
                    StringDecoder.decode(""));
            value = null;
        }
        return value;
    }

    public static String formatDuration(long durationMs) {
        String value = null;
        if (BaseApplication.getAppContext() == null) {
            value = null;
        } else {
            // Example: 90000 ms gives 90 seconds, 1.5 minutes and 0.025 hours, so the minute tier
            // is used and the text starts "1.50". Below 1000 ms the long is appended as is.
            double seconds = durationMs / 1000.0d;
            if (seconds < 1.0d) {
                value = durationMs + StringDecoder.decode("");
            } else {
                double minutes = seconds / 60.0d;
                if (minutes < 1.0d) {
                    value =
                            new BigDecimal(Double.toString(seconds))
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toPlainString()
                                    + StringDecoder.decode("");
                } else {
                    double hours = minutes / 60.0d;
                    if (hours < 1.0d) {
                        value =
                                new BigDecimal(Double.toString(minutes))
                                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                                        .toPlainString()
                                        + StringDecoder.decode("");
                    } else {
                        // Hours is the last tier, so a duration of several days is still expressed
                        // in hours; for example, 172800000 ms gives "48.00".
                        value =
                                new BigDecimal(Double.toString(hours))
                                        .setScale(2, BigDecimal.ROUND_HALF_UP)
                                        .toPlainString()
                                        + StringDecoder.decode("");
                    }
                }
            }
        }
        AppLog2.debug(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        return value;
    }
}
