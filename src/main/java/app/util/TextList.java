/*
 * A list of strings that starts with one value, can be checked for one fixed entry, and prints as
 * a formatted string in which each value is followed by a space.
 */
package app.util;

import java.util.ArrayList;

public class TextList {

    private ArrayList<String> values = new ArrayList<>();

    public TextList(String value) {
        values.add(value);
    }

    public TextList() {
        this(StringDecoder.decode(""));
    }

    public synchronized boolean containsEntry() {
        return values.contains(StringDecoder.decode(""));
    }

    public ArrayList<String> getValues() {
        // Returns the backing list itself, so callers can change its contents.
        return values;
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        for (String msg : getValues()) {
            value.append(msg);
            value.append(" ");
        }
        return String.format(StringDecoder.decode(""), value.toString());
    }
}
