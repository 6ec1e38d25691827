/*
 * LabeledItem that records one byte code, labels itself with LOG_TAG, and renders the code and
 * level in toString.
 */
package app.util;

public class RetryEventReporter extends LabeledItem {

    private static final String LOG_TAG = StringDecoder.decode("");

    private byte code;
    private byte level;

    public RetryEventReporter(byte code) {
        this.code = code;
        // Each instance starts at level 7, and nothing here changes it.
        this.level = 7;
    }

    @Override
    public String getLabel() {
        return LOG_TAG;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringDecoder.decode(""))
                .append(code).append(StringDecoder.decode("")).append(level).toString();
    }
}
