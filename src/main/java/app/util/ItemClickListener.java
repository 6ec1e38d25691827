package app.util;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(ItemAdapter<?, ?> adapter, View view, int position);
}
