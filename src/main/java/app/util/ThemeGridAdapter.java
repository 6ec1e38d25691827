/*
 * Theme grid adapter that passes its context, item list and click listener unchanged to
 * ThemeBaseAdapter and supplies only the item layout id.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.king.launcher.R;

import java.util.List;

public class ThemeGridAdapter extends ThemeBaseAdapter {
    public ThemeGridAdapter(Context context, List<ThemeItem> data, View.OnClickListener listener) {
        super(context, data, listener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.theme_all_item_new_style;
    }
}
