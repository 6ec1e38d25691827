/*
 * Callback for lists of AppInfo2 items that filters them by index, delivers loaded items and
 * resets.
 */
package app.util;

import android.content.Context;

import java.util.List;

public interface ItemListCallback {
    List<AppInfo2> filterItems(int idx, List<AppInfo2> currentItems);
    void onLoad(Context context, List<AppInfo2> items);
    void reset();
}
