/*
 * List adapter for a single-choice option list. Each row shows one option's text beside a radio
 * image, and the row at the selected index gets the pressed drawable. Rows are recycled through a
 * ViewHolder kept in the row's tag, and a null option list behaves as an empty one.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionAdapter extends BaseAdapter {
    private Context mContext;
    private List<CharSequence> mListOPtions;
    /**
     * Index of the row drawn as selected. It starts at 0, so the first row looks chosen until
     * setSelectedIndex is called, and an index outside the list marks no row.
     */
    private int mSelected;

    public OptionAdapter(Context context, List<CharSequence> options) {
        mContext = context;
        mListOPtions = options;
        mSelected = 0;
    }

    /**
     * Does not redraw anything. Visible rows pick up the change only the next time getView runs
     * for them.
     */
    public void setSelectedIndex(int index) {
        mSelected = index;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any.
        if (mListOPtions == null)
            return 0;
        else
            return mListOPtions.size();
    }

    @Override
    public Object getItem(int position) {
        if (mListOPtions == null)
            return null;
        else
            return mListOPtions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Set<String> str = new HashSet<>();
        str.add(StringLookup.decode(""));
        str.add(StringLookup.decode(""));
        str.add(StringLookup.decode(""));
        if (str.isEmpty()) {
            convertView = null;
        } else {
            str.add(StringLookup.decode(""));
            ViewHolder holder = null;
            // New rows are inflated against the parent without attaching, and their child views
            // are cached in a holder in the tag. Recycled rows just read that holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.applock_dialog_intruder_selfie_option_item_layout, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.option_text);
                holder.radio = (ImageView) convertView.findViewById(R.id.radio_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mListOPtions != null) {
                holder.label.setText(mListOPtions.get(position));
            }
            // Every row is set explicitly to pressed or normal, so a recycled row never keeps the
            // previous row's state.
            if (mSelected == position)
                holder.radio.setBackgroundResource(R.drawable.applock_radio_pressed);
            else
                holder.radio.setBackgroundResource(R.drawable.applock_radio_normal);
        }
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return convertView;
    }

    /**
     * Caches the radio and label views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public ImageView radio;
        public TextView label;
    }
}
