/*
 * Base adapter that holds a list of items, builds a View for each position, and tells one
 * registered ChangeListener when notifyChanged is called.
 */
package app.util;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class ListAdapter2<T> {

    protected List<T> items;
    /**
     * Only one listener is held, so setListener replaces any earlier one.
     */
    private ChangeListener listener;

    public int getCount() {
        // A list that was never set, or was set to null, counts as zero items.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public abstract View createView(Context context, int pos);

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void removeListener(ChangeListener listener) {
        this.listener = null;
    }

    public void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public interface ChangeListener {
        void onChanged();
    }
}
