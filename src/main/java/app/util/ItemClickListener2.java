/*
 * Callback for a click on the item at a given adapter position.
 */
package app.util;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemClickListener2 {
	
	void onItemClick(BaseQuickAdapter<?, ?> holder, View v, int position);
}
