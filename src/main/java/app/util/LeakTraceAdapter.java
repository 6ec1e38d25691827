package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.leakcanary.R;
import com.king.leakcanary.view.MoreDetailsView;
import com.squareup.leakcanary.LeakTrace;
import com.squareup.leakcanary.LeakTraceElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of one leak trace in DisplayLeakActivity: the leaked reference first, then each element of
 * the reference chain; a selected row opens to the element's details.
 */
public class LeakTraceAdapter extends BaseAdapter {
    private List<LeakTraceElement> elements = Collections.emptyList();
    private boolean[] opened = new boolean[1];
    private String referenceKey;
    private String referenceName = "";

    public void bind(LeakTrace leakTrace, String referenceKey, String referenceName) {
        if (referenceKey.equals(this.referenceKey)) {
            return;
        }
        this.referenceKey = referenceKey;
        this.referenceName = referenceName;
        this.elements = new ArrayList<LeakTraceElement>(leakTrace.elements);
        this.opened = new boolean[elements.size() + 1];
        notifyDataSetChanged();
    }

    public void selectElement(int position) {
        opened[position] = !opened[position];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return elements.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : elements.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leak_trace_row, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.leak_canary_row_text);
        MoreDetailsView moreDetailsView = (MoreDetailsView) convertView.findViewById(R.id.leak_canary_row_more);
        if (position == 0) {
            textView.setText(referenceName);
            moreDetailsView.setVisibility(View.GONE);
        } else {
            LeakTraceElement element = elements.get(position - 1);
            textView.setText(opened[position] ? element.toDetailedString() : element.toString());
            moreDetailsView.setVisibility(View.VISIBLE);
            moreDetailsView.setOpened(opened[position]);
        }
        return convertView;
    }
}
