/*
 * Copies, in order, the strings of a list from a start index onward, dropping null and empty
 * items. nonEmptyItems starts at index 2. For example, ["a","b","","c"] gives ["c"].
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils2 {
    protected static List<String> nonEmptyItems(List<String> param) {
        return nonEmptyItemsFrom(param, 2);
    }

    protected static List<String> nonEmptyItemsFrom(List<String> param, int inx) {
        List<String> result = new ArrayList<String>();
        // When the list has no element at inx or beyond, the result is a new empty list rather
        // than null.
        if (param.size() > inx) {
            for (int i = inx; i < param.size(); i++) {
                String item = param.get(i);
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
