/*
 * Full-screen dialog that lists the items of a launcher Folder, showing each item's icon, its
 * title with flags, and its position, under a title that includes the item count. The constructor
 * runs init first, which inflates the layout and reads the folder's items. Only after that are the
 * adapter and title set, because both depend on the views and the list that init assigns. The
 * adapter reads folderItems on each call.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.king.launcher.Folder;
import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class RemoveFolderDialog extends BaseDialog {

    private TextView titleView;
    private ListView listView;
    private Folder folder;
    List<ShortcutInfo> folderItems;

    /**
     * folder must be non-null, because init reads folder.getInfo().getItems() from it.
     */
    public RemoveFolderDialog(Context context, Folder folder) {
        super(context);
        this.folder = folder;
        init();
        listView.setAdapter(new FolderItemAdapter());
        titleView.setText(StringDecoder.decode("") + folderItems.size() + StringDecoder.decode(""));
    }

    private void init() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The layout is inflated with a null parent, so the root view's own layout params from XML
        // are not applied.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.remove_folder_layout, null);
        titleView = layout.findViewById(R.id.title);
        listView = layout.findViewById(R.id.data);
        folderItems = folder.getInfo().getItems();
        setContentView(layout);
        // This block only logs each entry of a three-element list. Any exception is printed, and
        // init still returns normally.
        try {
            ArrayList path = new ArrayList(1);

            path.add(StringDecoder.decode(""));
            path.add(StringDecoder.decode(""));
            path.add(StringDecoder.decode(""));
            int pathsLength = path.size();
            if (pathsLength != 0) {
                for (int i = 0; i < pathsLength; i++) {
                    Object dexPath = path.get(i);
                    AppLog2.infoDefault("" + dexPath);
                }
            }

        } catch (Exception f) {
            f.printStackTrace();
        }
    }

    /**
     * Sizes the content to the full display width and height in pixels reported by the current
     * resources; for example, a 1080 by 2340 screen gives params of 1080 by 2340.
     */
    @Override
    public FrameLayout.LayoutParams createContentParams() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        return lp;
    }


    /**
     * Adapter over folderItems. Every item id is 0, so the list view cannot tell items apart by
     * id.
     */
    class FolderItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folderItems.size();
        }

        @Override
        public Object getItem(int position) {
            return folderItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Each new row is inflated once and its subviews are cached in a ViewHolder stored as
            // the row's tag. Recycled rows reuse that holder instead of looking the views up
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.remove_folder_layout_item, null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.icon);
                holder.name = convertView.findViewById(R.id.name);
                holder.index = convertView.findViewById(R.id.index);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShortcutInfo view = folderItems.get(position);
            holder.icon.setImageBitmap(view.getIconBitmap());
            // The name shows the title, three spaces, then the numeric flags; for example, title
            // Mail with flags 4 shows "Mail   4".
            holder.name.setText(view.title + "   " + view.flags);
            // The index is the 0-based adapter position.
            holder.index.setText(position + "");

            return convertView;
        }


    }

    class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView index;
    }
}
