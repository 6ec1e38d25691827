/*
 * Stores a list of items delivered through onResult and hands them out in windows through
 * getItems, going back to the start when a window would run past the end. onResult copies the
 * delivered list and dispatches event 1 with maxSize. Every entry point first calls
 * ThreadManager.currentlyOn(0).
 */
package app.util;

import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Paged item list.
 *
 * @param <T> item type
 */
class PagedList<T> implements ResultListener2<T>, ItemSource<T> {

    /**
     * Start index of the window returned by getItems; it is reset to 0 when a window would pass
     * the end.
     */
    private int offset = 0;
    private int pageSize = 1;
    private int maxSize = 0;

    private List<T> items;

    public PagedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public int getCount() {
        ThreadManager.currentlyOn(0);
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public List<T> getItems(int size) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("")
                + System.currentTimeMillis());
        ThreadManager.currentlyOn(0);

        List<T> items;
        if (this.items == null || this.items.isEmpty()) {
            items = null;
        } else {
            // A size larger than the list, or below -1, becomes a window of one item.
            if (size > this.items.size() || size < -1) {
                this.pageSize = 1;
            } else {
                this.pageSize = size;
            }
            int end = offset + pageSize;
            // Example: with 5 items, offset 3 and size 3, end is 6; since 5 <= 5, the window
            // restarts at 0 and covers items 0 to 2.
            if (this.items.size() <= end - 1) {
                offset = 0;
                end = offset + pageSize;
            }

            // subList is a view of the stored list, so changes made through it reach the stored
            // items.
            items = this.items.subList(offset, end);
        }

        Set<String> params = new HashSet<>();
        params.add(StringLookup.decode(""));
        params.add(StringLookup.decode(""));
        params.add(StringLookup.decode(""));

        if (params.isEmpty()) {
            return null;
        }
        params.add(StringLookup.decode(""));
        return items;
    }

    @Override
    public void onResult(boolean z, List<T> list) {
        ThreadManager.currentlyOn(0);
        if (list != null && !list.isEmpty()) {
            // The copy keeps later changes by the caller out of the stored items; a null or empty
            // delivery keeps the previous items and dispatches nothing.
            this.items = new ArrayList<>(list);
            EventDispatcher.getInstance().dispatch(1, this.maxSize, null);
        }
    }

    /**
     * A failure leaves the stored items as they are.
     */
    @Override
    public void onFailure(int i) {

    }

}
