/*
 * Holds two mutable byte values under a fixed label and prints both, each after a decoded prefix
 * string.
 */
package app.util;

public class BytePair extends LabeledItem {
    private static final String LABEL = StringDecoder.decode("");
    private byte first;
    private byte second;

    public BytePair() {
    }

    public BytePair(byte first, byte second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns this so calls can be chained; only the first byte has a setter, so the second is set
     * only by the constructor.
     */
    public BytePair setFirst(byte first) {
        this.first = first;
        return this;
    }

    @Override
    public String getLabel() {
        return LABEL;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode(""));
        sb.append(first);
        sb.append(StringDecoder.decode(""));
        sb.append(second);
        return sb.toString();
    }
}
