package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that lists items to pick from (each with a label and an icon); the subclass loads the items and
 * answers a pick.
 */
public abstract class PickerBaseActivity extends Activity {

    protected ListView listView;

    private Entry adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new Entry(this, loadItems());
        listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    /** The items to pick from. */
    protected abstract List<Entry.WidgetItem> loadItems();

    /** The intent of the item at the position: its component and extras. */
    protected Intent getIntentAt(int position) {
        return adapter.getItem(position).getIntent();
    }

    /** The list of picker items, each shown as its label with its icon. */
    public static class Entry extends BaseAdapter {
        private final Context context;
        private final List<WidgetItem> items;

        public Entry(Context context, List<WidgetItem> items) {
            this.context = context;
            this.items = items != null ? items : new ArrayList<WidgetItem>();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WidgetItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            WidgetItem item = items.get(position);
            view.setText(item.label);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);
            return view;
        }

        /** An item to pick: its label and icon, the component it stands for and the extras that go with it. */
        public static class WidgetItem {
            public CharSequence label;
            public Drawable icon;
            public String packageName;
            public String className;
            public Bundle extras;

            public WidgetItem(Context context, CharSequence label, Drawable icon) {
                this.label = label;
                this.icon = icon;
            }

            Intent getIntent() {
                Intent intent = new Intent();
                if (packageName != null && className != null) {
                    intent.setComponent(new ComponentName(packageName, className));
                }
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return intent;
            }
        }
    }
}
