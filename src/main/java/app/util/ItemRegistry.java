package app.util;

import java.util.ArrayList;
import java.util.List;

/** The setting rows shown now: each row registers itself when it is bound. */
public class ItemRegistry {
    private static final ItemRegistry instance = new ItemRegistry();
    private final List<SettingItem2> items = new ArrayList<>();

    public static ItemRegistry getInstance() {
        return instance;
    }

    public void register(SettingItem2 item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }
}
