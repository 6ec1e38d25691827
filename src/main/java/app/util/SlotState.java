/*
 * Holds mutable layout and selection fields with package-private access; only position, size,
 * count and offset have getters.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class SlotState {
    int position;
    int size;
    int visibleCount;
    int width;
    int height;
    int margin;
    /**
     * Null until assigned; offset and count start at 0 and lastIndex starts at -1.
     */
    int weights[] = null;
    int offset = 0;
    int count = 0;
    List<SlotItem> items = new ArrayList<>();
    boolean enabled;
    SlotItem item;
    int lastIndex = -1;

    public int getPosition() { return position; }
    public int getSize() { return size; }
    public int getCount() { return count; }
    public int getOffset() { return offset; }
}
