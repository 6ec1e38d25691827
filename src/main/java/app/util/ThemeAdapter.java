package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.king.launcher.R;

import java.util.List;

/**
 * Shows the rows of a theme list page: each half a theme's preview and title (the selected one marked), tagged with
 * its theme; a click goes to the page. The ad slot shows as an empty row.
 */
public class ThemeAdapter extends ThemeRowAdapter {
    private final Context context;
    private final View.OnClickListener clickListener;

    public ThemeAdapter(Context context, List<Row> rows, View.OnClickListener clickListener) {
        super(rows);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.theme_list_row, parent, false);
            row.findViewById(R.id.item_left).setOnClickListener(clickListener);
            row.findViewById(R.id.item_right).setOnClickListener(clickListener);
        }
        Row item = rows.get(position);
        bind(row.findViewById(R.id.item_left), (ImageView) row.findViewById(R.id.theme_img_left_gif),
                (TextView) row.findViewById(R.id.theme_name_left), item == null ? null : item.first);
        bind(row.findViewById(R.id.item_right), (ImageView) row.findViewById(R.id.theme_img_mid_gif),
                (TextView) row.findViewById(R.id.theme_name_mid), item == null ? null : item.second);
        return row;
    }

    private void bind(View half, ImageView preview, TextView title, TaskRecord theme) {
        half.setTag(theme);
        if (theme == null) {
            half.setVisibility(View.GONE);
            return;
        }
        half.setVisibility(View.VISIBLE);
        half.setSelected(theme.isSelected());
        title.setText(theme.getTitle());
        Glide.with(context).load(theme.getUrl()).into(preview);
    }
}
