package app.util;

import android.view.View;

public interface ItemClickListener3 {

    boolean dispatchClick(ItemHolder3<?, ?> item, View target, int position);
}
