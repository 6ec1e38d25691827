package app.util;

import android.view.View;

public interface ItemClickListener2 {
	
	void onItemClick(ItemHolder3<?, ?> holder, View v, int position);
}
