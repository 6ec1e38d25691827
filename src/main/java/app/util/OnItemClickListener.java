package app.util;

import android.view.View;

public interface OnItemClickListener {
	boolean onItemClick(ItemHolder3<?, ?> holder, View v, int position);
}
