/*
 * A BaseName whose no-argument constructor passes a string decoded from the same input as DEFAULT.
 */
package app.util;

public class DefaultName extends BaseName {

    private static final String DEFAULT = StringDecoder.decode("CQ==");

    public DefaultName() {
        this(StringDecoder.decode("CQ=="));
    }

    public DefaultName(String dir) {
        super(dir);
    }
}
