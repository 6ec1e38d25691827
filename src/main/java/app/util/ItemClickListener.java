/*
 * A callback for a tap on an item in a BaseQuickAdapter list, given the adapter, the view and the
 * position.
 */
package app.util;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
