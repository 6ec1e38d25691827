/*
 * RecyclerView adapter that shows SubscribeDetail rows and passes clicks on a row to an optional
 * OnItemClickListener. getItemViewType gives each position a view type, and createItemViewHolder
 * turns that type into one of two holder layouts. bindViewHolder then fills the holder through its
 * bind method and attaches the click handler. Rows with view type 1 show the price in its own
 * view; the other rows show the price joined to the description.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.payment.R;
import com.mobile.payment.bean.SubscribeDetail;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<SubscribeDetail> details;
    private OnItemClickListener listener;
    /**
     * Set to true in the constructor; clicks only reach the listener while it is true.
     */
    private boolean clickable;

    public SubscribeAdapter(Context context) {
        this.context = context;
        clickable = true;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewGroup, int viewType) {
        // The int received here is the adapter position, and it is passed on as the position.
        bindViewHolder((SubscribeViewHolder) viewGroup, viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public final void setDetails(List<SubscribeDetail> dataList) {
        // Stores the list reference as given; this method sends no change notification to the
        // RecyclerView.
        details = dataList;
    }

    @Override
    public int getItemCount() {
        return this.details == null ? 0 : this.details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every third row, at positions 2, 5 and 8, gets type 1; for example (2+1)%3 is 0. All
        // other rows get type 2.
        return (position + 1) % 3 == 0 ? 1 : 2;
    }

    public abstract static class SubscribeViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup parentView;
        private final Context viewContext;

        public SubscribeViewHolder(ViewGroup parent, int resId) {
            // Inflates without attaching to the parent (false), because RecyclerView adds the item
            // view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
            this.parentView = parent;
            Context context = parent.getContext();
            viewContext = context;
        }

        public abstract void bind(int position, SubscribeDetail listBean);
    }

    public static final class SkuViewHolder extends SubscribeViewHolder {

        private TextView titleView;
        private TextView descView;

        public SkuViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_iap_sku);

            View view = itemView.findViewById(R.id.tv_product_title);

            titleView = (TextView) view;

            descView = itemView.findViewById(R.id.tv_product_desc);
        }

        @Override
        public void bind(int position, SubscribeDetail listBean) {

            titleView.setText(listBean.getTitle());

            // The compact layout has no price view, so the price text is placed directly before
            // the description.
            descView.setText(listBean.getPrice() + listBean.getDesc());
        }
    }

    public static final class FullSkuViewHolder extends SubscribeViewHolder {

        private final TextView titleView;
        private final TextView descView;
        private final TextView priceView;

        public FullSkuViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_full_iap_sku);

            View v = itemView.findViewById(R.id.tv_product_title);
            titleView = (TextView) v;

            descView = itemView.findViewById(R.id.tv_product_desc);

            priceView = itemView.findViewById(R.id.priceTv);

        }

        @Override
        public void bind(int position, SubscribeDetail detail) {

            titleView.setText(detail.getTitle());
            descView.setText(detail.getDesc());
            priceView.setText(detail.getPrice());
        }
    }

    public void bindViewHolder(SubscribeViewHolder holder, int position) {

        // With no list set there is nothing to bind, and the holder keeps its earlier content and
        // click handler.
        if (this.details == null) {
            return;
        }

        SubscribeDetail listBean = details.get(position);

        holder.bind(position, listBean);

        // The lambda captures the position and detail at bind time and reports them to the
        // listener together with this adapter.
        holder.itemView.setOnClickListener(view -> {
            if (!clickable)
                return;
            if (null != listener) {
                listener.onItemClick(this, position, listBean);
            }
        });
    }

    public SubscribeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Type 1 gets the full layout; any other type falls back to the compact layout.
        return viewType == 1 ? new FullSkuViewHolder(parent) : new SkuViewHolder(parent);
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull RecyclerView.Adapter<?> adapter, int position,SubscribeDetail listBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
