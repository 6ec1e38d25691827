/*
 * A reporter whose constructor sets its event name and whose message wraps the body and prefix in
 * decoded text.
 */
package app.util;

public class TextBuilder extends AbstractReporter {
    public TextBuilder() {
        reset();
    }

    private void reset() {
        this.eventName = StringDecoder.decode("");
    }

    /**
     * Both setters return this so calls can be chained.
     */
    public TextBuilder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public TextBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    @Override
    protected String buildMessage() {
        // The body is placed before the prefix, and an unset field appears as "null".
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(this.body);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(this.prefix);
        return builder.toString();
    }

    private String prefix;
    private String body;
}
