/*
 * Keeps a growable list of strings seeded with one entry, either the given text or a decoded
 * default. hasItem checks for a fixed decoded entry under the instance lock. toString appends
 * every item followed by a space and then formats the result.
 */
package app.util;

import java.util.ArrayList;

@SuppressWarnings("ObjectAllocationInLoop")
public class TextList2 {

    private ArrayList<String> items = new ArrayList<>();

    public TextList2(final String displayText) {
        items.add(displayText);
    }

    public TextList2() {
        //noinspection ConstantConditions
        this(StringDecoder.decode(""));
    }

    public synchronized boolean hasItem() {
        //noinspection ConstantConditions
        return items.contains(StringDecoder.decode(""));
    }

    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String item : getItems()) {
            builder.append(item);
            builder.append(" ");
        }
        //noinspection ConstantConditions
        return String.format(StringDecoder.decode(""), builder.toString());
    }
}
