/*
 * Adapts a list of SettingItem2 rows for a list view. Each item builds or rebinds its own row view
 * and reports its own view type, and every item receives the SubHandler passed to the constructor.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {
    private List<SettingItem2> items = new ArrayList<SettingItem2>();
    private LayoutInflater inflater;
    private SubSettingActivity2.SubHandler handler;

    public CardAdapter(Context context, SubSettingActivity2.SubHandler subHandler, List<SettingItem2> items) {
        // Keeps the caller's list by reference rather than copying it. A null list makes getCount
        // return zero.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.handler = subHandler;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context appContext = BaseApplication.getAppContext();
        if (null != appContext) {
            AppLog2.info(appContext.getPackageName());
        }

        SettingItem2 item = items.get(position);
        // A new row is built only when no recycled view is offered; otherwise the recycled view is
        // rebound. This relies on ListView recycling views only within the type that
        // getItemViewType reports.
        if (convertView == null) {
            convertView = item.createView(handler, inflater, parent, convertView);
        } else {
            item.bindView(handler, convertView);
        }
        // refresh runs after both create and bind, so the row shows the item's current state on
        // either path.
        item.refresh();

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value that getViewType returns, because ListView expects types from 0
        // to this count minus one.
        return SettingItem2.getTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
