package app.util;

public class DefaultTag extends BaseTimeSlot {
    private static final String DEFAULT_NAME = StringLookup.decode("CQg=");

    public DefaultTag() {
        this(StringLookup.decode("CQg="));
    }

    public DefaultTag(String name) {
        super(name);
    }
}
