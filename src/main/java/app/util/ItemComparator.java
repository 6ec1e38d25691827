package app.util;

import java.util.Comparator;

// Orders the extra page cards as the edit list shows them: the shown section (its header, level 0, first),
// then the hidden section (its header, level 4, first); within a section by place (count).
public class ItemComparator implements Comparator<ItemState> {

    @Override
    public int compare(ItemState a, ItemState b) {
        int bySection = Integer.compare(section(a.level), section(b.level));
        if (bySection != 0) {
            return bySection;
        }
        return Integer.compare(a.count, b.count);
    }

    private static int section(int level) {
        if (level == 0) {
            return 0;
        }
        if (level < 4) {
            return 1;
        }
        return level == 4 ? 2 : 3;
    }
}
