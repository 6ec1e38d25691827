package app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the pick-one list screens: lists the entries {@link #loadApps} gives and hands a tap to onItemClick.
 */
public abstract class BaseListDialog extends ListFragment implements AdapterView.OnItemClickListener {

    protected ArrayList<HashMap<String, Object>> items;

    protected abstract ArrayList<HashMap<String, Object>> loadApps(Context context);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items = loadApps(requireContext());
        if (items == null) {
            items = new ArrayList<>();
        }
        setListAdapter(new ArrayAdapter<HashMap<String, Object>>(requireContext(),
                android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView label = (TextView) super.getView(position, convertView, parent);
                label.setText("");
                for (Object value : getItem(position).values()) {
                    if (value instanceof String) {
                        label.setText((String) value);
                        break;
                    }
                }
                return label;
            }
        });
        getListView().setOnItemClickListener(this);
    }
}
