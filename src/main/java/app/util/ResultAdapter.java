package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The grid of the eye-protect result page: one cell a switch of the shortcut bar, its icon above its label. */
public class ResultAdapter extends BaseAdapter {

    /** One cell of the grid: the icon and label resources of a shortcut-bar switch. */
    public static class ResultItem {
        private int iconResId;
        private int labelResId;

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public void setLabelResId(int labelResId) {
            this.labelResId = labelResId;
        }
    }

    private final Context context;
    private final List<ResultItem> items;

    public ResultAdapter(Context context, List<ResultItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ResultItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ResultItem item = getItem(position);
        cell.setGravity(Gravity.CENTER);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
        cell.setText(item.getLabelResId());
        return cell;
    }
}
