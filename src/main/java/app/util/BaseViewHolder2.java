package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row holder that looks up its row's views (bindViews) as it is made. */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    protected void bindViews(View itemView) {
    }
}
