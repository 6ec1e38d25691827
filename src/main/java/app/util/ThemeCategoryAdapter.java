package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.king.launcher.R;

import java.util.List;

/** Rows of two theme categories (icon and title) for {@link ThemeCategoryView}; a click on a category goes to the page's listener. */
public class ThemeCategoryAdapter extends BaseAdapter {

    /** One row: a left and, unless the count is odd, a right category. */
    public static class ItemPair {
        public final Item left;
        public final Item right;

        public ItemPair(Item left, Item right) {
            this.left = left;
            this.right = right;
        }
    }

    /** Tag of both halves of a row: the categories they show. */
    public static class ViewHolder {
        public Item leftItem;
        public Item rightItem;
    }

    private final Context context;
    private final List<ItemPair> rows;
    private final View.OnClickListener clickListener;

    public ThemeCategoryAdapter(Context context, List<ItemPair> rows, View.OnClickListener clickListener) {
        this.context = context;
        this.rows = rows;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.theme_category_item, parent, false);
            ViewHolder holder = new ViewHolder();
            View left = row.findViewById(R.id.item_left);
            View right = row.findViewById(R.id.item_right);
            left.setTag(holder);
            right.setTag(holder);
            left.setOnClickListener(clickListener);
            right.setOnClickListener(clickListener);
        }
        ItemPair pair = rows.get(position);
        View left = row.findViewById(R.id.item_left);
        View right = row.findViewById(R.id.item_right);
        ViewHolder holder = (ViewHolder) left.getTag();
        holder.leftItem = pair == null ? null : pair.left;
        holder.rightItem = pair == null ? null : pair.right;
        bind(left, holder.leftItem);
        bind(right, holder.rightItem);
        return row;
    }

    private void bind(View half, Item item) {
        if (item == null) {
            half.setVisibility(View.INVISIBLE);
            return;
        }
        half.setVisibility(View.VISIBLE);
        ((TextView) half.findViewById(R.id.category_title)).setText(item.title);
        ImageView icon = (ImageView) half.findViewById(R.id.category_icon);
        if (!TextUtils.isEmpty(item.icon) && TextUtils.isDigitsOnly(item.icon)) {
            icon.setImageResource(Integer.parseInt(item.icon));
        } else {
            Glide.with(context).load(item.icon).into(icon);
        }
    }
}
