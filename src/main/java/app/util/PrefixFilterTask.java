/*
 * Reacts to the query text. A query that starts with the lookup string has its first character
 * removed and becomes the filter. A query that is only that character clears the filter and the
 * hint and deactivates the task. Any other query clears the items unless they contain the lookup
 * entry.
 */
package app.util;

import android.text.TextUtils;

import java.util.List;

public final class PrefixFilterTask extends BaseTask {

    public static final String PREFIX = StringLookup.decode("");

    public PrefixFilterTask() {
        super(1041);
    }

    @Override
    protected final void applyFilter(List<Task2> oldList) {
        String input = getQuery();
        if(input.startsWith(StringLookup.decode(""))) {
            // Removes exactly one character, so this relies on the prefix being one character
            // long.
            String inputTrimed = input.substring(1);
            if(TextUtils.isEmpty(inputTrimed)){
                setFilter(null);
                setHint(null);
                setActive(false);
            }else{
                setFilter(inputTrimed);
            }
        }else{
            if(!getItems().contains(StringLookup.decode("")))
                clearItems();
        }

    }
}
