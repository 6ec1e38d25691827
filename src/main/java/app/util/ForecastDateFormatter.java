/*
 * Supplies each thread its own SimpleDateFormat for formatting forecast dates, built from a
 * decoded pattern.
 */
package app.util;

import java.text.SimpleDateFormat;

public final class ForecastDateFormatter extends ThreadLocal {
    ForecastDateFormatter() {
    }

    @Override
    public Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat(StringDecoder.decode(""));
    }
}
