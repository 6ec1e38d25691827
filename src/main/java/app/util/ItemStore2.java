package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The extra page's cards in their order and section, kept in the preferences. Until the user has saved
// an order, every card type the edit list knows is shown, in type order.
public final class ItemStore2 {
    private static final String PREFS = "extra_page_items";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_RESTORED = "restored";
    private static final int[] DEFAULT_TYPES = {1, 2, 3, 5, 6, 7, 8, 9, 11, 12, 13, 14, 16, 17, 18};

    private static List<ItemState> items;

    private ItemStore2() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized List<ItemState> getItems() {
        if (items == null) {
            String json = prefs(BaseApplication.getAppContext()).getString(KEY_ITEMS, null);
            if (json != null) {
                items = new Gson().fromJson(json, new TypeToken<ArrayList<ItemState>>() {
                }.getType());
            } else {
                items = new ArrayList<>();
                for (int i = 0; i < DEFAULT_TYPES.length; i++) {
                    int type = DEFAULT_TYPES[i];
                    items.add(new ItemState(type, i, type == 11 ? 3 : type == 12 ? 2 : 1));
                }
            }
        }
        return items;
    }

    public static List<ItemState> getVisibleItems() {
        List<ItemState> visible = new ArrayList<>();
        for (ItemState item : getItems()) {
            if (item.level >= 1 && item.level <= 3 && item.isActive()) {
                visible.add(item);
            }
        }
        Collections.sort(visible, new ItemComparator());
        return visible;
    }

    public static synchronized void saveItems(Context context, List<ItemState> list) {
        items = list;
        prefs(context).edit().putString(KEY_ITEMS, new Gson().toJson(list)).apply();
    }

    public static void reindexItems(List<ItemState> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).count = i;
        }
    }

    // Records whether the saved order is the default one.
    public static void applyItemConfig(boolean restored) {
        prefs(BaseApplication.getAppContext()).edit().putBoolean(KEY_RESTORED, restored).apply();
    }

    public static boolean isRestored() {
        return prefs(BaseApplication.getAppContext()).getBoolean(KEY_RESTORED, true);
    }
}
