/*
 * Shows app entries as rows with an icon and a label in a RecyclerView, and keeps one row
 * highlighted as the selection. onCreateViewHolder inflates a row into an AppViewHolder, which
 * finds its icon and title views once. onBindViewHolder fills those views from the item at that
 * position and sets the highlight when the position equals selectedPosition. A click moves the
 * selection, highlights the clicked row directly, rebinds the old row so its highlight clears, and
 * then notifies the registered OnItemClickListener.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.List;

public final class AppSelectAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<AppItem2> items;

    /**
     * Index of the highlighted row. It starts at 0, the int field default, so the first item shows
     * as selected until a click changes it.
     */
    private int selectedPosition;
    private PackageManager packageManager;
    private OnItemClickListener listener;

    /**
     * The list is stored by reference, so getItemCount and binding see later changes to it;
     * callers must still notify the adapter.
     */
    public AppSelectAdapter(Context context, List<AppItem2> items) {
        super();
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        Preconditions3.checkNotNull(items, StringDecoder.decode(""));

        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView adds the view itself; the cast below
     * requires the layout's root to be a ViewGroup.
     */
    public AppViewHolder inflateHolder(ViewGroup parent, int viewType) {
        Preconditions3.checkNotNull(parent, StringDecoder.decode(""));
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_launcher_app_select, parent, false
        );
        Preconditions3.checkNotNull(view, StringDecoder.decode(""));
        return new AppViewHolder((ViewGroup) view);
    }

    public void bindHolder(AppViewHolder holder, int position) {
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            Preconditions3.checkNotNull(holder, StringDecoder.decode(""));
            AppItem2 item = items.get(position);

            // Background 0 removes any drawable, which matters because a recycled holder may still
            // carry the highlight from an earlier position.
            if (position == selectedPosition) {
                holder.itemView.setBackgroundResource(R.drawable.shape_item_launcher_app_select_bg);
            } else {
                holder.itemView.setBackgroundResource(0);
            }

            // The lambda captures this bind's position and item, and a fresh listener is set on
            // each bind, so a recycled view reports the row it now shows.
            holder.itemView.setOnClickListener(v ->
                    onItemClick(AppSelectAdapter.this, position, holder, item, v)
            );

            if (packageManager == null) {
                packageManager = context.getPackageManager();
            }

            String label = item.getLabel();
            Drawable iconDrawable = item.getIcon();
            holder.getIcon().setImageDrawable(iconDrawable);
            holder.getTitle().setText(label);
        }
        int temp = 0;
        for (int i = 0; i <= 3; i++) {
            if (temp / 2 == 0) {
                temp--;
            } else {
                temp++;
            }
        }
    }

    /**
     * Example: if row 2 is selected and row 5 is clicked, row 5 is highlighted at once,
     * selectedPosition becomes 5, and notifyItemChanged(2) rebinds row 2 with no background.
     * Clicking the already selected row changes nothing, but the listener is still called.
     */
    private static final void onItemClick(AppSelectAdapter inst, int pos,
                                          AppViewHolder holder, AppItem2 item, View v) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Preconditions3.checkNotNull(inst, StringDecoder.decode(""));
        Preconditions3.checkNotNull(holder, StringDecoder.decode(""));
        Preconditions3.checkNotNull(item, StringDecoder.decode(""));

        if (inst.selectedPosition != pos) {
            holder.itemView.setBackgroundResource(R.drawable.shape_item_launcher_app_select_bg);
            int old = inst.selectedPosition;
            inst.selectedPosition = pos;
            inst.notifyItemChanged(old);
        }

        OnItemClickListener callback = inst.listener;
        if (callback != null) {
            callback.onItemSelected(pos, item);
        }

        BaseApplication.getAppContext();
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public AppViewHolder(View view) {
            super(view);
            Preconditions3.checkNotNull(view, StringDecoder.decode(""));

            View img = view.findViewById(R.id.iv_icon);
            if (img == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            icon = (ImageView) img;

            View txt = view.findViewById(com.king.theme.R.id.tv_title);
            if (txt == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            title = (TextView) txt;
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final TextView getTitle() {
            return title;
        }
    }

    public interface OnItemClickListener {
        void onItemSelected(int position, AppItem2 item);
    }
}
