// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (served by JitPack only, not by Maven Central):
// a RecyclerView view holder that finds the views of its item by id.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
