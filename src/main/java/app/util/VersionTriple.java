/*
 * Holds a three-part version made of bytes, with a constant label for LabeledItem.
 */
package app.util;

public class VersionTriple extends LabeledItem {
    private static final String label = StringDecoder.decode("");
    private byte   major;
    private byte   minor;

    public VersionTriple(byte major, byte minor, byte patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Each part prints as a signed decimal, so a part stored from 200 prints as -56.
        return StringDecoder.decode("") + major + StringDecoder.decode("") + minor + StringDecoder.decode("") + patch;
    }

    private byte patch;

    public void markDirty() {
        super.logStep(1);
    }
}
