/*
 * Shows the installed apps whose scan score is 8 or more as a list of dangerous apps, lets the
 * user uninstall each one, and tracks those removals. Companion.start packs the scan results and a
 * page source into the intent, checkIntent reads them back, and initViews filters the results,
 * saves the danger list as JSON and either jumps to the result page or builds the list and
 * registers a package-removed receiver. An uninstall tap adds the package to dangerPackages, which
 * the receiver watches. When a watched package is removed, it is dropped from the adapter, the
 * count and the stored lists. The activity moves on once the list is empty.
 */
package com.welrovan.cleanboost.activity;

import app.util.AppUtils2;
import app.util.CleanupTimestamps;
import app.util.PrefsStore7;
import app.util.ScanResult;
import util.StringExtensions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welrovan.cleanboost.BaseActivity;
import com.welrovan.cleanboost.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppSecurityResultActivity extends BaseActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache;
    /**
     * Defaults to 2 until checkIntent reads the extra; it is only passed on to ResultPageActivity.
     */
    private int pageSource = 2;
    private ArrayList<ScanResult> scanResults;
    private AppListAdapter adapter;
    private PackageRemovedReceiver receiver;
    private final Gson gson = new Gson();
    /**
     * Packages the user has tapped uninstall for; this same list object is handed to the receiver
     * as its watched set.
     */
    private ArrayList<String> dangerPackages = new ArrayList<>();
    /**
     * The security time and result page launch happen only while isAlive, but finish runs in every
     * case so the screen always closes.
     */
    private void proceedToResultPage() {
        if (isAlive()) {
            CleanupTimestamps.getInstance().setLastSecurityTime(System.currentTimeMillis());
            ResultPageActivity.Companion.launch(this, "app_security", pageSource, true, false, false, false, false);
        }
        finish();
    }

    static final class PackageRemovedReceiver extends BroadcastReceiver {

        /**
         * Stays null until the first uninstall tap, so removals seen before any tap are ignored.
         */
        private List<String> watchedPackages;
        private AppSecurityResultActivity activity;
        public PackageRemovedReceiver(AppSecurityResultActivity context) {
            super();
            this.activity = context;
        }

        public final void setWatchedPackages(ArrayList<String> list) {
            this.watchedPackages = (List<String>) list;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    // The data string has the form "package:<name>"
                    if (StringExtensions.startsWith(dataString, "package:", false, 2, null)) {
                        // Strips the 8-character prefix, e.g. "package:a.b" becomes "a.b", so it
                        // matches entries in the watched list.
                        dataString = dataString.substring(8);
                    }
                    List<String> watched = watchedPackages;
                    // Only packages uninstalled from this screen are handled; other removals on
                    // the device fall through.
                    if (watched != null && watched.contains(dataString)) {
                        if (activity != null) {
                            AppListAdapter listAdapter = AppSecurityResultActivity.getAdapter(activity);
                            if (listAdapter != null) {
                                // removePackage may itself finish the activity when this was the
                                // last entry.
                                listAdapter.removePackage(dataString);
                            }
                        }
                        if (activity != null) {
                            int count = 0;
                            AppListAdapter listAdapter = AppSecurityResultActivity.getAdapter(activity);
                            if (listAdapter != null) {
                                count = listAdapter.getItemCount();
                            }
                            // The count is read after the removal, so the text shows what remains;
                            // it is 0 if there is no adapter.
                            activity.setThreatCount(count);
                        }
                        Gson gson;
                        List<String> savedPackages;
                        if (activity != null && (gson = AppSecurityResultActivity.getGson(activity)) != null) {
                            savedPackages = gson.fromJson(PrefsStore7.instance.getString("security_scanning_pkg_name_list", ""), new StringListTypeToken().getType());
                        } else {
                            savedPackages = null;
                        }
                        // The stored list is rewritten only when it held the removed package; a
                        // null parse result leaves it untouched.
                        if (savedPackages != null && savedPackages.contains(dataString)) {
                            savedPackages.remove(dataString);
                            PrefsStore7 instance = PrefsStore7.instance;
                            String json = null;
                            if (activity != null) {
                                Gson savedGson = AppSecurityResultActivity.getGson(activity);
                                if (savedGson != null) {
                                    json = savedGson.toJson(savedPackages);
                                }
                            }
                            instance.saveString("security_scanning_pkg_name_list", json);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void checkIntent(Intent intent) {
        super.checkIntent(intent);
        // Falls back to 2 when the extra is absent.
        this.pageSource = intent.getIntExtra("key_page_source", 2);
        Serializable serializableExtra = intent.getSerializableExtra("app_security_scanning_result");
        // Without the extra, scanResults stays null and initViews skips straight to the result
        // page.
        if (serializableExtra != null) {
            this.scanResults = (ArrayList<ScanResult>) serializableExtra;
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_app_security_result;
    }

    @Override
    public void initViews() {
        if (scanResults == null) {
            proceedToResultPage();
            return;
        }

        ArrayList<String> dangerList = new ArrayList<>();

        ArrayList<ScanResult> results = scanResults;
        for (ScanResult result : results) {
            // The threshold is inclusive: a score of 8 is listed, 7 is not.
            if (result.getScore() >= 8) {
                dangerList.add(result.getPackageName());
            }
        }

        PrefsStore7 prefs = PrefsStore7.instance;
        // Saved even when empty, so the stored danger list always reflects this scan.
        prefs.saveString("security_danger_app_list", gson.toJson(dangerList));

        // The receiver is registered only when there is a list to watch.
        if (dangerList.size() == 0) {
            proceedToResultPage();
        } else {
            setupDangerList(dangerList);
            registerPackageReceiver();
        }
    }

    private void setupDangerList(ArrayList<String> dangerList) {
        ((TextView)findCachedView(R.id.btn_security_pass)).setOnClickListener(this);
        setThreatCount(dangerList.size());
        // The adapter keeps dangerList itself, so removePackage edits the list built here.
        adapter = new AppListAdapter(this, dangerList);
        ((RecyclerView)findCachedView(R.id.rv_security_danger)).setAdapter(adapter);
    }

    /**
     * Fills the threats_detected_count format with the count, e.g. 3 remaining apps gives the
     * formatted text for 3.
     */
    public final void setThreatCount(int count) {
        TextView contentView = (TextView) findCachedView(R.id.tv_security_danger_content);
        String format = getString(R.string.threats_detected_count);
        String text = String.format(format, count);
        contentView.setText(text);
    }

    @Override
    public void onClick(View view) {
        int viewId;
        // A null view maps to id 0, which never matches the pass button.
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = 0;
        }
        if (viewId == R.id.btn_security_pass) {
            proceedToResultPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This does nothing when no receiver was registered, as when the danger list was empty.
        unregisterPackageReceiver();
        scanResults = null;
    }


    private void registerPackageReceiver() {
        receiver = new PackageRemovedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    private void unregisterPackageReceiver() {
        PackageRemovedReceiver packageReceiver = receiver;
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            receiver = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike proceedToResultPage, back does not record the security time and passes true as
        // the last flag.
        ResultPageActivity.Companion.launch(this, "app_security", pageSource, true, false, false, false, true);
        super.onBackPressed();
    }

    /**
     * Each id is looked up once and then served from viewCache; null results are not cached, so
     * later calls retry findViewById.
     */
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }


    final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.DangerViewHolder> {

        private ArrayList<String> packages;

        private Activity activity;

        public AppListAdapter(Activity context, ArrayList<String> list) {
            super();
            this.activity = context;
            this.packages = list;
        }

        @Override
        public DangerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_app_security_danger_app_uninstall, parent, false);
            return new DangerViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(DangerViewHolder holder, int position) {
            String item = packages.get(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

        /**
         * The iterator removes every matching entry, including duplicates, without a concurrent
         * modification error.
         */
        public final void removePackage(String packageName) {
            Iterator<String> iterator = packages.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (packageName.equals(item)) {
                    iterator.remove();
                }
            }
            // An empty list ends the screen; otherwise the whole list is redrawn.
            if (packages.isEmpty()) {
                proceedToResultPage();
            } else {
                notifyDataSetChanged();
            }
            // The remaining list is persisted in both cases, so an emptied list is stored as
            // empty.
            PrefsStore7 prefs = PrefsStore7.instance;
            prefs.saveString("security_danger_app_list", AppSecurityResultActivity.getGson(new AppSecurityResultActivity()).toJson(packages));
        }

        public final class DangerViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;

            private final TextView actionView;

            public DangerViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.tv_security_title);
                this.actionView = (TextView) itemView.findViewById(R.id.btn_security_danger);
            }


            /**
             * Shows the app name for the package and gives the action view an uninstall listener
             * bound to that package; missing views are skipped.
             */
            public final void bind(String packageName) {
                TextView textView = this.titleView;
                if (textView != null) {
                    textView.setText(AppUtils2.getAppName(packageName));
                }
                TextView textView2 = this.actionView;
                if (textView2 != null) {
                    textView2.setOnClickListener(new UninstallClickListener(packageName));
                }
            }
        }
    }
    public AppSecurityResultActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Static accessors let the nested receiver and listener reach private fields.
     */
    public static final void proceedToResultPage(AppSecurityResultActivity activity) {
        activity.proceedToResultPage();
    }

    public static final AppListAdapter getAdapter(AppSecurityResultActivity activity) {
        return activity.adapter;
    }

    public static final Gson getGson(AppSecurityResultActivity activity) {
        return activity.gson;
    }

    public static final PackageRemovedReceiver getReceiver(AppSecurityResultActivity activity) {
        return activity.receiver;
    }

    public static final ArrayList<String> getDangerPackages(AppSecurityResultActivity activity) {
        return activity.dangerPackages;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The extra keys must match those read in checkIntent.
         */
        public static void start(Activity context, int pageSource, ArrayList<ScanResult> results) {
            Intent intent = new Intent(context, AppSecurityResultActivity.class);
            intent.putExtra("app_security_scanning_result", (Serializable) results);
            intent.putExtra("key_page_source", pageSource);
            context.startActivity(intent);
        }
    }

    public final class UninstallClickListener implements View.OnClickListener {

        private String packageName;

        public UninstallClickListener(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void onClick(View view) {
            // Only opens the system uninstall prompt; the actual removal arrives later through
            // PackageRemovedReceiver.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + this.packageName)));
            // Avoids adding the same package twice when the button is tapped again.
            if (!getDangerPackages(AppSecurityResultActivity.this).contains(this.packageName)) {
                getDangerPackages(AppSecurityResultActivity.this).add(this.packageName);
            }
            PackageRemovedReceiver packageReceiver = getReceiver(AppSecurityResultActivity.this);
            if (packageReceiver != null) {
                // The same list object is passed on each tap, so the receiver sees every package
                // tapped so far.
                packageReceiver.setWatchedPackages(getDangerPackages(AppSecurityResultActivity.this));
            }
        }
    }

}
