// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (served by JitPack only, not by Maven Central):
// a RecyclerView adapter over a list of items; the click listeners get it with the clicked position.
package app.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemHolder3<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> items = new ArrayList<>();

    public T getItem(int position) {
        return items.get(position);
    }
}
