/*
 * Shows a fixed AdInfo array in a RecyclerView, inflating item_junk_clean_scanning for each row
 * and putting the item's description into its name TextView. The item count and positions map
 * straight onto the array.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.cleanboost.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JunkScanAdapter extends RecyclerView.Adapter<JunkScanAdapter.ItemViewHolder> {

    private final Context context;
    private final AdInfo[] items;

    public JunkScanAdapter(Context mContext, @NotNull AdInfo[] mList) {
        super();
        this.context = mContext;
        this.items = mList;
        init();
    }

    @Override
    public void onBindViewHolder(@NotNull JunkScanAdapter.ItemViewHolder holder, int position) {
        // position indexes the array directly, so it must stay within the length that getItemCount
        // reports.
        holder.bind(items[position]);
    }

    @Override
    public JunkScanAdapter.ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_junk_clean_scanning, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    private final void init() {

    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ItemViewHolder(@NotNull View itemView) {
            super(itemView);
            TextView view = itemView.findViewById(R.id.mTvItemName);
            nameView = view;
        }

        public final void bind(@Nullable AdInfo item) {
            // A null item sets empty text rather than leaving a recycled row's earlier text.
            nameView.setText(item != null ? item.getDesc() : "");
        }
    }
}
