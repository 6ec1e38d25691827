/*
 * Shows saved leak-analysis results, either as a list of leaks or as the details of one selected
 * leak, which is its trace or the failure that stopped the analysis. createPendingIntent packs one
 * HeapDump and its AnalysisResult into an intent that opens this activity. onCreate restores the
 * selected key and any retained list, and onResume builds a one-entry list from the intent extras
 * when nothing was retained. The field referenceKey drives updateContent: null shows the list, and
 * a key that matches an entry shows that entry's details. HeapDumpLoader reads stored results on a
 * single background thread and posts them back through a Handler to the activity, unless detachAll
 * has cleared its link.
 */
package app.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.leakcanary.R;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

public final class DisplayLeakActivity extends Activity {
    /**
     * Intent extra name under which createPendingIntent stores the heap dump's reference key and
     * onCreate reads it back.
     */
    private static final String referenceKeyExtra;
    private Button actionButton;
    private TextView failureView;
    private ListView leakListView;
    /**
     * Null until results arrive, and updateContent then only sets a title; it is handed across
     * configuration changes through onRetainNonConfigurationInstance.
     */
    List<LeakEntry> leaks;
    /**
     * Reference key of the leak shown in detail; null means list mode, and updateContent resets it
     * to null when no entry in leaks matches.
     */
    String referenceKey;

    /**
     * Background job that loads every stored result file from directory and delivers the sorted
     * list to activity on the handler's thread.
     */
    static class HeapDumpLoader implements Runnable {
        static final Executor executor;
        /**
         * Pending loaders, kept so detachAll can cut their link to an activity that is being
         * destroyed.
         */
        static final List<HeapDumpLoader> loaders;
        DisplayLeakActivity activity;
        private File directory;
        private Handler handler;

        static {
            loaders = new ArrayList<HeapDumpLoader>();
            executor = LeakCanaryInternals.newSingleThreadExecutor(StringDecoder.decode(""));
        }

        /**
         * A loader that is still running after this call posts its result, but finds activity null
         * and drops it; this unlinks every loader, whichever activity started it.
         */
        static void detachAll() {
            for (HeapDumpLoader loader : loaders) {
                loader.activity = null;
            }
            loaders.clear();
        }

        @Override
        public void run() {
            final List<LeakEntry> loaded = new ArrayList<LeakEntry>();
            // listFiles returns null if the directory is missing or cannot be read, and the loader
            // then posts an empty list.
            File[] files = this.directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(StringDecoder.decode(""));
                }
            });
            if (files != null) {
                for (File file : files) {
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(file);
                        // Each file holds a HeapDump followed by an AnalysisResult, so the two
                        // reads must stay in this order; a file that fails either read or cast is
                        // left out.
                        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                        HeapDump heapDump = (HeapDump) objectInputStream.readObject();
                        AnalysisResult result = (AnalysisResult) objectInputStream.readObject();
                        loaded.add(new LeakEntry(heapDump, result, file));
                    } catch (IOException | ClassNotFoundException e) {
                        // unreadable files are skipped
                    } finally {
                        // Closing the file stream releases the file even when the object stream
                        // around it was never built or failed partway.
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                // newest first
                Collections.sort(loaded, new Comparator<LeakEntry>() {
                    @Override
                    public int compare(LeakEntry lhs, LeakEntry rhs) {
                        // Compares right to left, so newer files come first: with lhs modified at
                        // 200 and rhs at 100, Long(100).compareTo(200) is negative, which puts lhs
                        // ahead.
                        Long lhsModified = Long.valueOf(lhs.file.lastModified());
                        return Long.valueOf(rhs.file.lastModified()).compareTo(lhsModified);
                    }
                });
            }
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler's thread, so the loader removes itself and hands over
                    // the list on the same thread that detachAll uses.
                    HeapDumpLoader.loaders.remove(HeapDumpLoader.this);
                    if (HeapDumpLoader.this.activity != null) {
                        HeapDumpLoader.this.activity.leaks = loaded;
                        HeapDumpLoader.this.activity.updateContent();
                    }
                }
            });
        }
    }

    /**
     * One list row; file is null for the entry that onResume builds from intent extras.
     */
    static class LeakEntry {
        final File file;
        final HeapDump heapDump;
        final AnalysisResult result;

        LeakEntry(HeapDump heapDump, AnalysisResult result, File file) {
            this.heapDump = heapDump;
            this.result = result;
            this.file = file;
        }
    }

    /**
     * Reads the activity's leaks field on every call, so replacing or changing that list needs
     * only notifyDataSetChanged.
     */
    class LeakListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return DisplayLeakActivity.this.leaks.size();
        }

        @Override
        public Object getItem(int position) {
            return getLeak(position);
        }

        public LeakEntry getLeak(int position) {
            return DisplayLeakActivity.this.leaks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView timeView;
            // Inflates a row only when the ListView offers no recycled view.
            if (convertView == null) {
                convertView = LayoutInflater.from(DisplayLeakActivity.this).inflate(R.layout.leak_canary_leak_row, parent, false);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.leak_canary_row_text);
            timeView = (TextView) convertView.findViewById(R.id.leak_canary_row_time);
            LeakEntry leakEntry = getLeak(position);
            // Rows are numbered backwards from the list size: with 3 leaks, position 0 gets 3 and
            // position 2 gets 1, so the newest entry carries the highest number.
            String createdAtPrefix = DisplayLeakActivity.this.leaks.size() - position + StringDecoder.decode("");
            String title;
            // A null failure means the analysis succeeded, and the row shows the leaking class and
            // its retained size; an excluded leak wraps that title in a second string.
            if (leakEntry.result.failure == null) {
                String className = DisplayLeakActivity.simpleName(leakEntry.result.className);
                String size = Formatter.formatShortFileSize(DisplayLeakActivity.this, leakEntry.result.retainedHeapSize);
                title = DisplayLeakActivity.this.getString(R.string.leak_canary_class_has_leaked, new Object[]{className, size});
                if (leakEntry.result.excludedLeak) {
                    title = DisplayLeakActivity.this.getString(R.string.leak_canary_excluded_row, new Object[]{title});
                }
                title = createdAtPrefix + title;
            } else {
                // A failed analysis shows the exception's simple class name and its message
                // instead.
                title = createdAtPrefix + leakEntry.result.failure.getClass().getSimpleName() + " " + leakEntry.result.failure.getMessage();
            }
            titleView.setText(title);
            timeView.setText(StringDecoder.decode(""));
            return convertView;
        }
    }

    static {
        referenceKeyExtra = StringDecoder.decode("");
    }

    /**
     * Returns null when BaseApplication has no app context; otherwise returns a PendingIntent with
     * request code 1 that opens this activity with the reference key and both serialized objects
     * as extras.
     */
    public static PendingIntent createPendingIntent(Context context, HeapDump heapDump, AnalysisResult result) {
        PendingIntent entry = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            entry = null;
        } else {
            Intent intent = new Intent(context, DisplayLeakActivity.class);
            intent.putExtra(referenceKeyExtra, heapDump.referenceKey);
            Bundle arguments = new Bundle();
            arguments.putSerializable(StringDecoder.decode(""), heapDump);
            arguments.putSerializable(StringDecoder.decode(""), result);
            intent.putExtras(arguments);
            intent.setFlags(335544320);
            entry = PendingIntent.getActivity(context, 1, intent, PendingIntentFlags.applyFlags(134217728));
        }
        ArrayList<String> prefs = new ArrayList<String>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                prefs.add(StringDecoder.decode("") + i);
            }
        }
        if (prefs.isEmpty()) {
            return null;
        }
        return entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup, including super.onCreate, runs only on API level 16 or higher.
        if (Build.VERSION.SDK_INT >= 16) {
            super.onCreate(savedInstanceState);
            // A saved key takes precedence over the intent extra, so a selection changed by back
            // or up survives recreation.
            if (savedInstanceState != null) {
                this.referenceKey = savedInstanceState.getString(StringDecoder.decode(""));
            } else {
                Intent intent = getIntent();
                if (intent.hasExtra(referenceKeyExtra)) {
                    this.referenceKey = intent.getStringExtra(referenceKeyExtra);
                }
            }
            // Returns the list from onRetainNonConfigurationInstance after a configuration change,
            // or null on a fresh start.
            this.leaks = (List) getLastNonConfigurationInstance();
            setContentView(R.layout.leak_canary_display_leak);
            this.leakListView = (ListView) findViewById(R.id.leak_canary_display_leak_list);
            this.failureView = (TextView) findViewById(R.id.leak_canary_display_leak_failure);
            this.actionButton = (Button) findViewById(R.id.leak_canary_action);
            // Needs the three views above, since updateContent uses them without null checks.
            updateContent();
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))) {
            if (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            }
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return this.leaks;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current selection so that onCreate can restore it.
        outState.putString(StringDecoder.decode(""), this.referenceKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // Only when no list was retained: wraps the extras in a single entry with no file, so
            // the screen shows that one result.
            if (this.leaks == null) {
                HeapDump heapDump = (HeapDump) intent.getSerializableExtra(StringDecoder.decode(""));
                AnalysisResult result = (AnalysisResult) intent.getSerializableExtra(StringDecoder.decode(""));
                this.leaks = new ArrayList<LeakEntry>();
                this.leaks.add(new LeakEntry(heapDump, result, null));
            }
            updateContent();
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlinks loaders so none can write into this destroyed instance.
        HeapDumpLoader.detachAll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up from the detail view clears the selection so the list is shown again; true is
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            this.referenceKey = null;
            updateContent();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Back first leaves the detail view, and the activity finishes only from list mode.
        if (this.referenceKey != null) {
            this.referenceKey = null;
            updateContent();
        } else {
            super.onBackPressed();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Picks one of three screens from leaks and referenceKey: title only while leaks is null,
     * details of the selected entry, or the whole list.
     */
    void updateContent() {
        boolean hasLeaks = false;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.leaks == null) {
            setTitle(StringDecoder.decode(""));
        } else {
            // An empty list cannot hold a selection, so any stored key is dropped.
            if (this.leaks.isEmpty()) {
                this.referenceKey = null;
            }
            LeakEntry selectedLeak = findSelectedLeak();
            if (selectedLeak == null) {
                this.referenceKey = null;
            }
            ListAdapter listAdapter = this.leakListView.getAdapter();
            // Visibility is reset on every call, and the failure branch below then flips it.
            this.leakListView.setVisibility(View.VISIBLE);
            this.failureView.setVisibility(View.GONE);
            ActionBar actionBar = getActionBar();
            LeakTraceAdapter leakTraceAdapter;
            if (selectedLeak != null) {
                final AnalysisResult result = selectedLeak.result;
                // Failure details replace the list with the failure-report string plus the full
                // stack trace.
                if (result.failure != null) {
                    this.leakListView.setVisibility(View.GONE);
                    this.failureView.setVisibility(View.VISIBLE);
                    String failureMessage = getString(R.string.leak_canary_failure_report) + StringDecoder.decode("") + " \n" + Log.getStackTraceString(result.failure);
                    this.failureView.setText(failureMessage);
                    setTitle(R.string.leak_canary_analysis_failed);
                    invalidateOptionsMenu();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    this.actionButton.setVisibility(View.VISIBLE);
                    this.actionButton.setText(R.string.leak_canary_delete);
                    this.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // Dropping the adapter means the list branch, on its next run, sees no
                    // LeakListAdapter and installs a new one with its click listener.
                    this.leakListView.setAdapter(null);
                } else {
                    // An existing trace adapter is reused, and its click listener, up button and
                    // delete button are set only the first time detail mode is entered.
                    if (listAdapter instanceof LeakTraceAdapter) {
                        leakTraceAdapter = (LeakTraceAdapter) listAdapter;
                    } else {
                        leakTraceAdapter = new LeakTraceAdapter();
                        this.leakListView.setAdapter(leakTraceAdapter);
                        final LeakTraceAdapter f = leakTraceAdapter;
                        this.leakListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Tapping a trace row passes that row's index to the adapter.
                                f.selectElement(i);
                            }
                        });
                        invalidateOptionsMenu();
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                        }
                        this.actionButton.setVisibility(View.VISIBLE);
                        this.actionButton.setText(R.string.leak_canary_delete);
                        this.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    LeakTraceAdapter leakTraceAdapter2 = leakTraceAdapter;
                    // Rebinds on every call, so a reused adapter shows the entry now selected.
                    leakTraceAdapter2.bind(result.leakTrace, selectedLeak.heapDump.referenceKey, selectedLeak.heapDump.referenceName);
                    String leakSizeString = Formatter.formatShortFileSize(this, result.retainedHeapSize);
                    String className = simpleName(result.className);
                    setTitle(getString(R.string.leak_canary_class_has_leaked, new Object[]{className, leakSizeString}));
                }
            } else {
                // When the list adapter is already installed, only a refresh is needed; the title,
                // listener and button are set only when switching from another mode.
                if (listAdapter instanceof LeakListAdapter) {
                    ((LeakListAdapter) listAdapter).notifyDataSetChanged();
                } else {
                    LeakListAdapter leakListAdapter = new LeakListAdapter();
                    this.leakListView.setAdapter(leakListAdapter);
                    this.leakListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Stores the tapped row's key and redraws, which switches to detail
                            // mode because findSelectedLeak now finds that entry.
                            DisplayLeakActivity.this.referenceKey = DisplayLeakActivity.this.leaks.get(i).heapDump.referenceKey;
                            DisplayLeakActivity.this.updateContent();
                        }
                    });
                    invalidateOptionsMenu();
                    setTitle(getString(R.string.leak_canary_leak_list_title, new Object[]{getPackageName()}));
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(false);
                    }
                    this.actionButton.setText(R.string.leak_canary_delete_all);
                    this.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                // The delete-all button appears only when there is at least one leak.
                if (this.leaks.size() != 0) {
                    hasLeaks = true;
                }
                this.actionButton.setVisibility(hasLeaks ? View.VISIBLE : View.GONE);
            }
        }
        ArrayList<String> prefs = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                prefs.add(StringDecoder.decode("") + i);
            }
        }
        prefs.isEmpty();
    }

    /**
     * Returns the first entry whose heap dump key equals referenceKey, or null; a null
     * referenceKey never matches, because equals(null) is false.
     */
    LeakEntry findSelectedLeak() {
        LeakEntry leak2 = null;
        if (this.leaks != null) {
            for (LeakEntry leak : this.leaks) {
                if (leak.heapDump.referenceKey.equals(this.referenceKey)) {
                    leak2 = leak;
                    break;
                }
            }
        }
        HashSet<String> prefs = new HashSet<String>(1);
        prefs.add(StringDecoder.decode(""));
        prefs.add(StringDecoder.decode(""));
        if (prefs.isEmpty()) {
            return null;
        }
        prefs.add(StringDecoder.decode(""));
        return leak2;
    }

    /**
     * Returns the text after the last occurrence of character code 46, or the whole name when that
     * character does not occur.
     */
    static String simpleName(String className) {
        int separator = className.lastIndexOf(46);
        return separator == -1 ? className : className.substring(separator + 1);
    }
}
