/*
 * Supplies each thread its own SimpleDateFormat for parsing forecast date strings, built from a
 * decoded pattern.
 */
package app.util;

import java.text.SimpleDateFormat;

public final class ForecastDateParser extends ThreadLocal {
    ForecastDateParser() {
    }

    @Override
    public Object initialValue() {
        return createFormat();
    }

    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat(StringDecoder.decode(""));
    }
}
