/*
 * Shows a horizontal list of LockRecord items inside a list row, with loading and empty-state
 * views. The constructor binds the views, installs a ContactAdapter and starts the first load, and
 * refresh and reloadContacts repeat that load. Each load subscribes to ContactLoader.loadContacts
 * and shows the loading view on start. On each result or error, updateViews switches between the
 * list and the no-data view. The subscription is kept in loadTask so release can unsubscribe it.
 * The scrolled flag, set by any scroll-state change, decides whether release logs an event before
 * clearing the flag.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.List;

public class ContactItemViewHolder extends BaseActionHolder implements View.OnClickListener {
    private RecyclerView contactList;
    private View loadingView;
    private View noDataView;
    /**
     * Set by the scroll listener and read then reset in release, so it covers scrolling since the
     * last release.
     */
    private boolean scrolled = false;
    private View moreButton;
    private TextView openButton;

    private ContactAdapter adapter;
    private ContactLoader contactRepository;
    /**
     * Holds the subscription from the most recent load, which is the one release unsubscribes.
     */
    private CoverLoader loadTask;

    public ContactItemViewHolder(@NonNull View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        loadingView = itemView.findViewById(R.id.contact_item_loading);
        noDataView = itemView.findViewById(R.id.contact_item_no_data);
        contactList = (RecyclerView) itemView.findViewById(R.id.contact_item_rv);
        // Items run horizontally, in normal order, since reverseLayout is false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        contactList.setLayoutManager(layoutManager);
        moreButton = itemView.findViewById(R.id.iv_contact_item_more);
        moreButton.setOnClickListener(this);
        openButton = (TextView) itemView.findViewById(R.id.contact_item_open_btn);
        openButton.setOnClickListener(this);
        adapter = new ContactAdapter(context);
        contactList.setAdapter(adapter);
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change, including the start of a drag, counts as a scroll for the
                // event logged in release.
                scrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Loading starts as soon as the holder is created, so it does not wait for onBind, whose
        // body is empty.
        this.loadContacts();
    }

    @Override
    public void onBind() {
    }

    public void refresh() {
        this.loadContacts();
    }

    private void loadContacts() {
        // No subscription is made when BaseApplication has no context, but the debug log at the
        // end still runs.
        if (BaseApplication.getAppContext() != null) {
            // The loader is created on the first load and reused by every later one.
            if (contactRepository == null) {
                contactRepository = new ContactLoader();
            }

            this.loadTask = contactRepository.loadContacts()
                    .subscribe(new Subscriber<List<LockRecord>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            updateViews(false);
                        }

                        @Override
                        public void onNext(List<LockRecord> list) {
                            // A null or empty list, or a missing adapter, counts as no data: the
                            // no-data view is shown and the adapter keeps whatever items it had.
                            boolean hasData = (list != null && list.size() > 0 && adapter != null);
                            updateViews(hasData);
                            if (hasData) {
                                adapter.setData(list);
                            }

                            // An event is logged for every result, with its fourth argument chosen
                            // by whether data arrived.
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                    StringLookup.decode(""),
                                    hasData ? StringLookup.decode("") : StringLookup.decode(""),
                                    StringLookup.decode(""), StringLookup.decode(""));
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading view appears when the subscription starts, before any
                            // result or error arrives.
                            showLoading();
                        }
                    });
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Unsubscribing keeps an unfinished load from calling back into the views after release.
        if (this.loadTask != null) {
            if (!this.loadTask.isUnsubscribed()) {
                this.loadTask.unsubscribe();
            }
        }

        if (scrolled) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                    StringLookup.decode(""), StringLookup.decode(""),
                    StringLookup.decode(""), StringLookup.decode(""));
        }

        this.scrolled = false;
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    public void reloadContacts() {
        this.loadContacts();
    }

    private void updateViews(boolean hasData) {
        // Without an application context the views are left untouched, so a loading view shown
        // earlier stays visible.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (contactList != null) {
            // The list and the no-data view always get opposite visibility from the same flag.
            contactList.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    @Override
    public void onClick(View view) {
        // String.valueOf of the current time is never empty, so the id checks below run on every
        // click whatever the first operand returns.
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            int id = view.getId();
            // The more button records a click and also logs an event, while the open button only
            // records the click.
            if (id == R.id.iv_contact_item_more) {
                ReportTracker.trackClick();

                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""));
            } else if (id == R.id.contact_item_open_btn) {
                ReportTracker.trackClick();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    public int getItemCount() {
        // Reports zero when there is no adapter, otherwise the adapter's own count.
        return this.adapter != null ? this.adapter.getItemCount() : 0;
    }

    public static boolean isReportEnabled() {
        return ReportTracker.isEnabled();
    }
}
