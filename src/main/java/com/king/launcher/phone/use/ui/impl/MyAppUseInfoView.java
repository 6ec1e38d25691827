/*
 * Shows a vertical list of per-app usage rows, fed by a presenter that is given this view as its
 * data callback. onDataLoaded keeps at most ten entries, tags each with a row type stored in its
 * priority field, and builds one of three row lists: header, up to three app rows and a more row;
 * header, all rows and a spacer; or an empty row and a spacer when nothing arrived. The adapter
 * turns each entry's priority into one of five holder kinds through getItemViewType and
 * createHolder. Clicking the more row calls refresh, which rebuilds the list from every kept
 * entry. init must run first, since it sets the listener and adapter that onDataLoaded uses.
 */
package com.king.launcher.phone.use.ui.impl;

import app.util.PackageInfoHelper;
import app.util.AppLog2;
import app.util.DataListPresenter;
import app.util.DensityUtils;
import app.util.EventReporter4;
import app.util.Logger7;
import app.util.PhoneTimeActivity;
import app.util.SearchEntry;
import app.util.StringLookup;
import app.util.WeatherDataCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyAppUseInfoView extends RecyclerView implements WeatherDataCallback {
    // Row view types used by the adapter
    private static int emptyType = 3;
    private static int headerType = 1;
    private static int itemType = 2;
    private static int moreType = 4;
    private static int spacerType = 5;
    private AppUseAdapter adapter;
    /**
     * Gets refreshUsage on every load, empty or not; it is set only by init, so init must run
     * before any data arrives.
     */
    private PhoneTimeActivity listener;
    private DataListPresenter presenter;
    /**
     * Entries from the latest non-empty load, at most ten; refresh reads it to expand the list.
     * When trimmed it is a subList view backed by the loaded list, not a copy.
     */
    private List<SearchEntry> useInfos = new ArrayList<>();

    public MyAppUseInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyAppUseInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the adapter before the presenter so that adapter exists whenever onDataLoaded runs,
     * then asks the presenter to refresh.
     */
    public void init(PhoneTimeActivity listener) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.i(context.getPackageName());
        }
        // With nested scrolling off, this list does not pass its scroll events to an enclosing
        // nested-scrolling parent.
        setNestedScrollingEnabled(false);
        this.listener = listener;
        // A one-column grid acts as a plain vertical list; vertical scrolling is always reported
        // as possible.
        setLayoutManager(new GridLayoutManager(getContext(), 1) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        this.adapter = new AppUseAdapter();
        setAdapter(this.adapter);
        this.presenter = new DataListPresenter(this);
        this.presenter.refresh();
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    @Override
    public void onDataLoaded(ArrayList<SearchEntry> infos) {
        this.listener.refreshUsage();
        // Null or empty input gives two rows, the empty placeholder and a spacer, and leaves
        // useInfos with its previous contents.
        if (infos == null || infos.size() <= 0) {
            List<SearchEntry> datas = new ArrayList<>();
            SearchEntry empty = new SearchEntry();
            empty.setPriority(emptyType);
            datas.add(empty);
            SearchEntry spacer = new SearchEntry();
            spacer.setPriority(spacerType);
            datas.add(spacer);
            this.adapter.setItems(datas);
        } else {
            // Example: 25 entries keep the first 10 through subList; 7 entries are kept as they
            // are.
            if (infos.size() > 10) {
                this.useInfos = infos.subList(0, 10);
            } else {
                this.useInfos = infos;
            }
            List<SearchEntry> datas = new ArrayList<>();
            // Collapsed layout for four to ten entries: header, three app rows, more; e.g. 7 kept
            // entries give 5 rows, and the other 4 wait for refresh.
            if (this.useInfos.size() > 3) {
                // Only the first three apps are shown until "more" is clicked
                for (int i = 0; i < 3; i++) {
                    SearchEntry entry = this.useInfos.get(i);
                    entry.setPriority(itemType);
                    entry.setEnabled(false);
                    datas.add(entry);
                }
                // Only the last app row is enabled; the holder hides the divider line of enabled
                // entries, so the last visible row draws none.
                datas.get(datas.size() - 1).setEnabled(true);
                SearchEntry more = new SearchEntry();
                more.setPriority(moreType);
                datas.add(more);
                SearchEntry header = new SearchEntry();
                header.setPriority(headerType);
                // The header is inserted at index 0 after the rows are added, shifting every row
                // down by one.
                datas.add(0, header);
                this.adapter.setItems(datas);
            } else {
                // One to three entries: header, each entry, then a spacer instead of the more row;
                // e.g. 2 entries give 4 rows.
                for (SearchEntry entry : this.useInfos) {
                    entry.setPriority(itemType);
                    entry.setEnabled(false);
                    datas.add(entry);
                }
                // datas is not empty here, because infos had at least one entry and useInfos holds
                // them.
                datas.get(datas.size() - 1).setEnabled(true);
                SearchEntry header = new SearchEntry();
                header.setPriority(headerType);
                datas.add(0, header);
                SearchEntry spacer = new SearchEntry();
                spacer.setPriority(spacerType);
                datas.add(spacer);
                this.adapter.setItems(datas);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.w(StringLookup.decode(""));
        }
    }

    // Shows every kept app instead of only the first three
    private void refresh() {
        AppLog2.e(StringLookup.decode(""), StringLookup.decode(""));
        if (useInfos != null) {
            // The copy keeps the header and spacer inserts out of useInfos, but the entries
            // themselves are shared and reset in place to item type and disabled.
            List<SearchEntry> datas = new ArrayList<>(this.useInfos);
            Iterator<SearchEntry> it = datas.iterator();
            while (it.hasNext()) {
                SearchEntry entry = it.next();
                entry.setEnabled(false);
                entry.setPriority(itemType);
            }
            // With ten kept entries this yields twelve rows: header, ten app rows, spacer, with
            // only the last app row enabled.
            datas.get(datas.size() - 1).setEnabled(true);
            SearchEntry spacer = new SearchEntry();
            spacer.setPriority(spacerType);
            datas.add(spacer);
            SearchEntry header = new SearchEntry();
            header.setPriority(headerType);
            datas.add(0, header);
            this.adapter.setItems(datas);
        }
        AppLog2.d(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Raw-typed adapter that dispatches on each entry's priority; holders arrive as the base
     * ViewHolder type and are cast to BaseViewHolder on bind.
     */
    class AppUseAdapter extends RecyclerView.Adapter {
        private List<SearchEntry> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setItems(List<SearchEntry> items) {
            // Takes the caller's list by reference and redraws every row, so later changes to that
            // list affect what the adapter shows.
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Four row types inflate a layout; any other value, spacerType included, falls through to
         * a spacer view built in code. Layouts are inflated with no parent, so their root layout
         * parameters are not applied.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == MyAppUseInfoView.headerType) {
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_time_header, null));
            }
            if (viewType == MyAppUseInfoView.itemType) {
                return new AppUseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_time, null));
            }
            if (viewType == MyAppUseInfoView.emptyType) {
                return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_time_empty, null));
            }
            if (viewType == MyAppUseInfoView.moreType) {
                return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_time_more, null));
            }
            View view = new View(MyAppUseInfoView.this.getContext());
            view.setBackgroundColor(-460547);
            // The spacer fills the width (-1 is MATCH_PARENT) and is 12 dp tall, converted to
            // pixels for this screen.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, DensityUtils.dpToPx(MyAppUseInfoView.this.getContext(), 12.0f)));
            return new SpacerViewHolder(view);
        }

        public void bindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(this.items.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // The priority field carries the row type, so every entry handed to setItems must hold
            // one of the five type values or it is drawn as a spacer.
            return this.items.get(position).getPriority();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; spacer rows rely on this.
         */
        void bind(SearchEntry mSearchEntry) {
        }
    }

    class AppUseViewHolder extends BaseViewHolder {
        private ImageView icon;
        private View itemLine;
        private TextView mCount;
        private TextView mPackageName;
        private TextView mUseTime;

        public AppUseViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.mPackageName = (TextView) itemView.findViewById(R.id.package_name);
            this.mCount = (TextView) itemView.findViewById(R.id.count);
            this.mUseTime = (TextView) itemView.findViewById(R.id.use_time);
            this.itemLine = itemView.findViewById(R.id.item_line);
        }

        @Override
        void bind(SearchEntry mSearchEntry) {
            // The entry's title is the key for both the icon and label lookups.
            this.icon.setImageDrawable(PackageInfoHelper.getAppIcon(this.itemView.getContext(), mSearchEntry.getTitle()));
            this.mPackageName.setText(PackageInfoHelper.getAppLabel(this.itemView.getContext(), mSearchEntry.getTitle()));
            // The entry's index is shown as the count text.
            this.mCount.setText(mSearchEntry.getIndex() + "");
            long timeStamp = mSearchEntry.getTimestamp();
            // The timestamp is treated as milliseconds and split into whole hours and leftover
            // minutes: 5,400,000 gives h=1, m=30; 30,000 gives 0 and 0, which the check below
            // raises to one minute.
            int h = (int) (timeStamp / 3600000);
            int m = (int) ((timeStamp % 3600000) / 60000);
            // Show at least one minute
            if (h == 0 && m == 0) {
                m = 1;
            }
            this.mUseTime.setText(h + StringLookup.decode("") + m + StringLookup.decode(""));
            // INVISIBLE keeps the divider's space, so rows with and without a line have the same
            // height.
            if (mSearchEntry.isEnabled()) {
                this.itemLine.setVisibility(View.INVISIBLE);
            } else {
                this.itemLine.setVisibility(View.VISIBLE);
            }
            // The four listeners are replaced on each bind, dropping those set for the holder's
            // previous entry; each one only sends tracking events and starts no navigation.
            this.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
            });
            this.mPackageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
            });
            this.mUseTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
            });
            this.mCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
            });
        }
    }

    class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Header rows show only their inflated layout, so there is nothing to bind.
         */
        @Override
        void bind(SearchEntry mSearchEntry) {
        }
    }

    class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The empty row likewise shows only its inflated layout.
         */
        @Override
        void bind(SearchEntry mSearchEntry) {
        }
    }

    class MoreViewHolder extends BaseViewHolder {
        private LinearLayout mMoreView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            this.mMoreView = (LinearLayout) itemView.findViewById(R.id.more);
        }

        @Override
        void bind(SearchEntry mSearchEntry) {
            // The click expands the list to every kept entry and then logs the click.
            this.mMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refresh replaces the adapter's items, and the new list has no more row, so
                    // this row leaves the list.
                    MyAppUseInfoView.this.refresh();
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
            });
        }
    }

    /**
     * Keeps the base no-op bind; its view is built in createHolder rather than inflated.
     */
    class SpacerViewHolder extends BaseViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
