/*
 * Immutable value holding a label string with start, end and length numbers. Equality, hashing and
 * text form each use all four fields.
 */
package app.util;

public final class LabelRange {

    /**
     * The constructor stores start, end and size as given and does not derive one from another.
     */
    public LabelRange(String str, int start, int end, int size) {
        Preconditions3.checkNotNull(str, StringLookup.decode(""));
        this.label = str;
        this.start = start;
        this.end = end;
        this.length = size;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getLength() {
        return this.length;
    }

    public final int getEnd() {
        return this.end;
    }

    /**
     * Two ranges are equal only when the labels match through Preconditions3.areEqual and all
     * three numbers match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LabelRange)) {
            return false;
        }
        LabelRange otherRange = (LabelRange) other;
        if (!Preconditions3.areEqual(label, otherRange.label)) {
            return false;
        }
        if (start != otherRange.start) {
            return false;
        }
        if (end != otherRange.end) {
            return false;
        }
        if (length != otherRange.length) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 chain over the same four fields equals compares, so equal
        // ranges hash alike.
        return ((((this.label.hashCode() * 31) + this.start) * 31) + this.end) * 31 + this.length;
    }

    /**
     * The output is the label and then each number after its decoded prefix, closed with ")".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode(""));
        sb.append(this.label);
        sb.append(StringLookup.decode("") + this.start);
        sb.append(StringLookup.decode("") + this.end);
        sb.append(StringLookup.decode("") + this.length);
        sb.append(")");
        return sb.toString();
    }

    private final String label;
    private final int start, end, length;
}
