/*
 * Item-click callback receiving the adapter, clicked view and position, returning a boolean.
 */
package app.util;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
	boolean onItemClick(BaseQuickAdapter<?, ?> holder, View v, int position);
}
