package app.util;

import android.widget.BaseAdapter;

import java.util.List;

/** The rows of a theme list page: two themes a row, or the slot of the native ad. */
public abstract class ThemeRowAdapter extends BaseAdapter {

    /** One row: a first and, unless the count is odd, a second theme; or the ad slot. */
    public static class Row {
        public final TaskRecord first;
        public final TaskRecord second;
        /** The row is the slot of the native ad. */
        public final boolean ready;
        private AdData ad;

        public Row(TaskRecord first, TaskRecord second) {
            this.first = first;
            this.second = second;
            this.ready = false;
        }

        public Row(boolean adSlot) {
            this.first = null;
            this.second = null;
            this.ready = adSlot;
        }

        /** Holds no theme. */
        public boolean isSpacer() {
            return first == null && second == null;
        }

        public boolean isReady() {
            return ready;
        }

        /** Puts the ad at hand into the slot. */
        public void bind(AdData ad) {
            this.ad = ad;
        }

        public AdData getAd() {
            return ad;
        }
    }

    protected final List<Row> rows;

    protected ThemeRowAdapter(List<Row> rows) {
        this.rows = rows;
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
}
