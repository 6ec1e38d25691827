/*
 * A list view holder whose two compute methods build strings and a set from decoded text, and each
 * return 0.
 */
package app.util;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TextItemHolder extends BaseViewHolder2 {

    public TextItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both returns give 0, so the result is 0 for any decoded text.
     */
    public int computeTotal() {
        String s1 = StringDecoder.decode("");
        int len = s1.length();
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(StringDecoder.decode(""));
        // Appends s1 in reverse after s1 and a second string, so "abc" followed by x would give
        // "abc" + x + "cba".
        for (int i=len-1; i>=0; i--) {
            sb.append(s1.charAt(i));
        }
        sb.toString().isEmpty();

        Set<String> strings = new HashSet<>();
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));

        if (strings.isEmpty()) return 0;
        strings.add(StringDecoder.decode(""));
        return 0;
    }

    /**
     * Writes one error log entry, then builds the same mirrored string as computeTotal, and
     * returns 0.
     */
    public int computeSize() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        String s1 = StringDecoder.decode("");
        int len = s1.length();
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(StringDecoder.decode(""));
        for (int i=len-1; i>=0; i--) {
            sb.append(s1.charAt(i));
        }
        sb.toString().isEmpty();
        return 0;
    }
}
