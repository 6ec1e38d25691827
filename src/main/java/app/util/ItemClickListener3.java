/*
 * Callback for a click on an adapter item, given the adapter, view and position.
 */
package app.util;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemClickListener3 {

    boolean dispatchClick(BaseQuickAdapter<?, ?> item, View target, int position);
}
