/*
 * Shows an alert-style chooser that lists the activities able to handle an intent built for a
 * target id, and lets the user pick one. onCreate reads the target id, shows a tracking dialog
 * when the id calls for it, loads another component's Resources and the title, then calls
 * buildChooser. buildChooser fills mAlertParams and builds ResolveListAdapter, which turns the
 * package manager's matches into DisplayInfo rows. It launches the only match directly, shows a
 * list for several or a message for none. A TipPresenter is attached to the window afterwards, and
 * onDestroy dismisses the tracking dialog that onCreate may have shown.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The dialog is described through the inherited mAlertParams, and setupAlert turns those
 * parameters into the visible alert.
 */
public class ChooserActivity2 extends AlertActivity {
    private static final String TAG = StringLookup.decode("");

    /**
     * Assigned in buildChooser before the adapter is built, because the adapter's processList
     * reads this field while it runs in the constructor.
     */
    private PackageManager packageManager;
    private ResolveListAdapter adapter;

    /**
     * Non-null only when buildChooser inflated the custom view; its presence also makes the
     * package query ask for GET_RESOLVED_FILTER.
     */
    private CheckBox rememberCheckBox;
    private TextView tipView;

    /**
     * Created after setupAlert on the normal path, or in the catch block of buildChooser when
     * building the chooser fails.
     */
    private TipPresenter popupHelper;

    /**
     * Returns a new Intent copied from the one GuideManager creates for targetId, with its flags
     * read and written back. buildChooser later clears the component so the query matches every
     * handler.
     */
    private Intent createTargetIntent()
    {
        HashSet<String> activitySet = new HashSet<>();
        activitySet.add(StringLookup.decode(""));
        activitySet.add(StringLookup.decode(""));
        activitySet.add(StringLookup.decode(""));

        Intent launcherIntent;
        if (activitySet.isEmpty()) {
            launcherIntent = null;
        } else {
            activitySet.add(StringLookup.decode(""));
            launcherIntent = new Intent(GuideManager.createIntent(targetId));
            int s = launcherIntent.getFlags();
            launcherIntent.setFlags(s);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return launcherIntent;
    }

    /**
     * Read from the launch intent, with -1 when the extra is missing; trackLaunch shows its dialog
     * only for values above 1.
     */
    private int targetId;
    /**
     * Resources of an external component; all layout, view id and string lookups by name go
     * through it instead of this app's R.
     */
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.init(this);

        // Must be set before trackLaunch, which checks it.
        targetId = getIntent().getIntExtra(StringLookup.decode(""),-1);
            trackLaunch(getApplication());
            try {
                Logger7.track(TAG,StringLookup.decode(""));
                // getResourcesForActivity throws NameNotFoundException when the component is not
                // installed; that case is only printed here.
                resources = getPackageManager().getResourcesForActivity(
                        new ComponentName(StringLookup.decode(""),StringLookup.decode(""))
                );
                if(resources==null)
                {
                    // super.onCreate is called before finish so the activity lifecycle still sees
                    // onCreate chained to the superclass.
                    super.onCreate(savedInstanceState);
                    finish();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        int id = resources.getIdentifier(StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""));
        CharSequence cs = null;
        // getIdentifier returns 0 when no resource has that name, so the text is only read for a
        // found id; any failure while reading it leaves the title null.
        if(id>0)
        {
            try {
                cs = resources.getText(id);
            }catch(Exception e)
            {}
        }
        // Null initial intents and a null list make the adapter query the package manager; true
        // asks for the custom view with the checkbox.
        buildChooser(savedInstanceState,createTargetIntent(),cs,null,null,true);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While ActivityHelper reports that the orientation is locked, every orientation request
        // is ignored.
        if(ActivityHelper.shouldLockOrientation(this) == true)
        {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Calls super.onCreate itself, so onCreate leaves that call to this method. Any exception
     * while building falls through to a TipPresenter that is forced to show.
     */
    protected void buildChooser(Bundle savedInstanceState,
                             Intent targetIntent,
                             CharSequence title,
                             Intent[] initialIntents,
                             List<ResolveInfo> rList,
                             boolean alwaysUseOption) {
        super.onCreate(savedInstanceState);
        try {
            packageManager = getPackageManager();
            // With no component set, the query returns every matching activity instead of one
            // explicit target.
            targetIntent.setComponent(null);

            AlertController.AlertParams ap = mAlertParams;
            ap.mTitle = title;

            // Layout, checkbox and tip view are found by resource name; the checkbox label is read
            // from the same external resources, and the tip view starts hidden.
            if (alwaysUseOption) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.decode(""));

                int layoutId = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""));
                int checkboxId = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""));

                ap.mView = inflater.inflate(layoutId, null);
                rememberCheckBox = (CheckBox) ap.mView.findViewById(checkboxId);
                // checkboxId is reused first for the checkbox label string and then for the tip
                // view id.
                checkboxId = resources.getIdentifier(StringLookup.decode(""),StringLookup.decode(""),StringLookup.decode(""));
                CharSequence cs = resources.getText(checkboxId);
                rememberCheckBox.setText(cs);
                checkboxId = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""));
                tipView = (TextView)ap.mView.findViewById(checkboxId);
                tipView.setVisibility(View.GONE);
            }
            // The constructor builds the whole list at once, so packageManager and
            // rememberCheckBox must already be assigned.
            adapter = new ResolveListAdapter(this, targetIntent,
                    initialIntents, rList);
            int count = adapter.getCount();
            String packageName=getPackageName();
            Class<?> cls = Launcher.class;
            String className = cls.getName();
            // Position of this app's own launcher entry, or 0 if it is not listed
            int launcherIndex = 0;
            // The first entry from this package whose activity is Launcher wins; for rows [A,
            // Launcher, B] launcherIndex becomes 1.
            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = adapter.getDisplayInfo(i).resolveInfo;
                ActivityInfo info = resolveInfo.activityInfo;
                if(packageName.equals(info.packageName)&&className.equals(info.name))
                {
                    launcherIndex = i;
                    break;
                }
            }
            // Several rows go into the dialog list. A single row is started directly and the
            // chooser finishes without showing. With none, the dialog shows a message string from
            // the external resources.
            if (count > 1) {
                ap.mAdapter = adapter;
            } else if(count==1){
                // makeIntent adds the result-forwarding flags, so a result from the started
                // activity goes back to whoever started this chooser.
                startActivity(adapter.makeIntent(0));
                finish();
                return;
            }else
            {
                int id = resources.getIdentifier(StringLookup.decode(""),StringLookup.decode(""), StringLookup.decode(""));
                String s = resources.getString(id);
                ap.mMessage = s;
            }
            setupAlert();
            // The presenter gets the window's decor view after setupAlert has built the dialog
            // content.
            popupHelper = new TipPresenter(this, getWindow().getDecorView(),targetId);

            // Passes the launcher's position and the row count to the presenter.
            popupHelper.setItemInfo(launcherIndex,count,null,1);
            if (rememberCheckBox != null) {
                String lb = rememberCheckBox.getText().toString();
                popupHelper.setMessage(lb);
            }
            popupHelper.registerLayoutListener();
            return;
        } catch(Exception e)
        {
            Logger7.debug("", e.getLocalizedMessage());
            // Fallback when building fails: a fresh presenter is forced to show and laid out at
            // once, even if setupAlert never ran.
            popupHelper = new TipPresenter(this, getWindow().getDecorView(),targetId);
            popupHelper.forceShow();
            popupHelper.onGlobalLayout();
        }
    }

    /**
     * Shows DialogStyleManager dialog 1003 only when targetId is above 1; a missing extra (-1)
     * shows nothing. cancelTrack dismisses the same id.
     */
    public void trackLaunch(Context context)
    {
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));

        if(targetId>1) {
            DialogStyleManager dialogStyleManager = DialogStyleManager.getInstance(LauncherApplication.getContext());
            dialogStyleManager.show(1003, new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return true;
                }
            });
        }

        // Only logs a warning when BaseApplication has no context; nothing else depends on it
        // here.
        if(BaseApplication.getAppContext()==null)
        {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void cancelTrack(Context context)
    {
        DialogStyleManager dialogStyleManager = DialogStyleManager.getInstance(LauncherApplication.getContext());
        dialogStyleManager.dismiss(1003);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with trackLaunch so dialog 1003 does not outlive the chooser.
        cancelTrack(getApplicationContext());
    }

    /**
     * Builds displayList from the given list or a package query. It keeps only the leading entries
     * that share the first entry's priority and default flag, and sorts them by label. Equal
     * labels get extra text so the user can tell them apart.
     */
    final class ResolveListAdapter extends BaseAdapter {
        private final List<ResolveInfo> originalResolveList;
        private final Intent baseIntent;
        private final Intent[] initialIntents;
        private final LayoutInflater inflater;
        /**
         * When a list is passed in, this is that same object, so the removals in processList
         * change the caller's list.
         */
        private List<ResolveInfo> resolveInfos;
        /**
         * Stays null when the query returned null; getCount then reports 0 and makeIntent returns
         * null.
         */
        private List<DisplayInfo> displayList;

        @Override
        public Object getItem(int position){
            return getDisplayInfo(position);
        }

        public ResolveListAdapter(Context context, Intent intent,
                            Intent[] initialIntents, List<ResolveInfo> rList) {
            // A copy, so clearing its component leaves the caller's intent untouched.
            this.baseIntent = new Intent(intent);
            this.baseIntent.setComponent(null);

            this.initialIntents = initialIntents;
            originalResolveList = rList;
            inflater = (LayoutInflater) context.getSystemService(StringLookup.decode(""));
            processList();
        }

        private void processList() {
            int N;
            if (originalResolveList != null) {
                // Only use the given list
                resolveInfos = originalResolveList;
            } else {
                resolveInfos = packageManager.queryIntentActivities(baseIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                                | (rememberCheckBox != null ? PackageManager.GET_RESOLVED_FILTER : 0));
            }

            if(resolveInfos==null)
            {
                return;
            }
            N=resolveInfos.size();
            // Check for applications with same name and use application name or
            // package name if necessary
            if(N>0){
                ResolveInfo r0 = resolveInfos.get(0);
                // At the first entry whose priority or isDefault differs from entry 0, that entry
                // and every later one is removed. With priorities [5,5,0,5], indices 2 and 3 are
                // dropped, leaving 2 entries.
                for (int i=1; i<N; i++) {
                    ResolveInfo ri = resolveInfos.get(i);
                    if (r0.priority != ri.priority ||
                            r0.isDefault != ri.isDefault) {
                        while (i < N) {
                            resolveInfos.remove(i);
                            N--;
                        }
                    }
                }
                // Sorting by display name puts equal labels next to each other, which the grouping
                // below relies on.
                if (N > 1) {
                    ResolveInfo.DisplayNameComparator rComparator =
                            new ResolveInfo.DisplayNameComparator(packageManager);
                    Collections.sort(resolveInfos, rComparator);
                }

                // First put the initial items at the top.
                displayList = new ArrayList<DisplayInfo>();
                // Initial intents are listed first. Null or unresolvable ones are skipped, and a
                // LabeledIntent supplies its own package, label and icon.
                if (initialIntents != null) {
                    for (int i = 0; i < initialIntents.length; i++) {
                        Intent ii = initialIntents[i];
                        if (ii == null) {
                            continue;
                        }
                        ActivityInfo ai = ii.resolveActivityInfo(getPackageManager(), 0);
                        if (ai == null) {
                            continue;
                        }
                        ResolveInfo ri = new ResolveInfo();
                        ri.activityInfo = ai;
                        if (ii instanceof LabeledIntent) {
                            LabeledIntent li = (LabeledIntent) ii;
                            ri.resolvePackageName = li.getSourcePackage();
                            ri.labelRes = li.getLabelResource();
                            ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                            ri.icon = li.getIconResource();
                        }
                        // The original intent is kept so makeIntent launches it instead of the
                        // base intent.
                        DisplayInfo displayInfo = new DisplayInfo(ri, ri.loadLabel(getPackageManager()), null, ii);
                        displayList.add(displayInfo);
                    }
                }

                // Check for duplicates and generate the display info.
                ResolveInfo r =resolveInfos.get(0);
                CharSequence pName = r.loadLabel(packageManager);
                int startIndex = 0;
                for (int i = 1; i < N; i++) {
                    if (pName == null) {
                        pName = r.activityInfo.packageName;
                    }
                    ResolveInfo ri = resolveInfos.get(i);
                    CharSequence label = ri.loadLabel(packageManager);
                    if (label == null) {
                        label = ri.activityInfo.packageName;
                    }
                    if (label.equals(pName)) {
                        continue;
                    }
                    addLabelGroup(resolveInfos, startIndex, i - 1, r, pName);
                    startIndex = i;
                    pName = label;
                    r = ri;
                }
                // Flushes the last run, which the loop never closes; with one entry this is the
                // only group.
                addLabelGroup(resolveInfos, startIndex, N - 1, r, pName);
            }
        }

        /**
         * A single entry is added with just its label. In a larger group each row gets its
         * application label as extra text. If any application label is null or repeats, every row
         * in the group shows its package name instead. Two "Share" activities from apps Mail and
         * Chat show Mail and Chat; two from the same app show package names.
         */
        private void addLabelGroup(List<ResolveInfo> ril, int start, int end, ResolveInfo ri, CharSequence pName) {
            if (end - start + 1 == 1) {
                // No duplicate labels. Use label for entry at start
                displayList.add(new DisplayInfo(ri, pName, null, null));
                return;
            }

            // Set when application labels cannot tell the entries apart, so package names are shown instead
            boolean duplicated = false;
            CharSequence appLabel = ri.activityInfo.applicationInfo.loadLabel(packageManager);
            if(appLabel==null)
            {
                duplicated = true;
            }
            else
            {
                HashSet<CharSequence> labels = new HashSet<CharSequence>();

                labels.add(appLabel);
                for (int i = start + 1; i <= end; i++) {
                    ResolveInfo dupRi = ril.get(i);
                    CharSequence dupLabel = dupRi.activityInfo.applicationInfo.loadLabel(packageManager);
                    if (dupLabel == null) {
                        duplicated = true;
                        break;
                    }

                    if (labels.contains(dupLabel)) {
                        duplicated = true;
                        break;
                    }else
                    {
                        labels.add(dupLabel);
                    }
                }
                labels.clear();
            }

            for (int i = start; i <= end; i++) {
                ResolveInfo dupRi = ril.get(i);
                CharSequence extraInfo = null;
                if (duplicated) {
                    String packageName = dupRi.activityInfo.packageName;
                    extraInfo = packageName;
                }
                else
                {
                    extraInfo = dupRi.activityInfo.applicationInfo.loadLabel(packageManager);
                }
                displayList.add(new DisplayInfo(dupRi, pName, extraInfo, null));
            }
        }

        /**
         * Copies the row's own intent or the base intent, adds FORWARD_RESULT and PREVIOUS_IS_TOP,
         * and makes it explicit with the row's package and activity name.
         */
        public Intent makeIntent(int which) {
            if(displayList==null) {
                return null;
            }
            DisplayInfo displayInfo = displayList.get(which);
            Intent intent=null;
            if (displayInfo.targetIntent!=null) {
                intent = new Intent(displayInfo.targetIntent);
            } else {
                intent = new Intent(baseIntent);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            ActivityInfo ai = displayInfo.resolveInfo.activityInfo;
            intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
            return intent;
        }

        @Override
        public int getCount() {
            if(displayList==null) {
                return 0;
            }
            return displayList.size();
        }

        public DisplayInfo getDisplayInfo(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list passes one; otherwise inflates the row layout by
            // name from the external resources.
            View view = convertView;
            if (view == null) {
                int id = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                view = inflater.inflate(id, parent, false);
            }

            bindView(view, displayList.get(position));
            return view;
        }

        /**
         * Label and icon are loaded on the first bind and cached in the DisplayInfo, so later
         * binds reuse them. A missing icon falls back to this app's launcher icon, and the
         * extra-info line is hidden when there is none.
         */
        private final void bindView(View view, final DisplayInfo info) {
            int id = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""));
            int xid = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""));
            int imgId = resources.getIdentifier(StringLookup.decode(""), StringLookup.decode(""),StringLookup.decode(""));
            TextView labelView = (TextView) view.findViewById(id);
            TextView extendedInfoView = (TextView) view.findViewById(xid);
            ImageView img = (ImageView) view.findViewById(imgId);

            if (info.displayLabel == null) {
                info.displayLabel = info.resolveInfo.loadLabel(packageManager);
            }
            labelView.setText(info.displayLabel);

            //description
            if (info.extendedInfo != null) {
                extendedInfoView.setVisibility(View.VISIBLE);
                extendedInfoView.setText(info.extendedInfo);
            } else {
                extendedInfoView.setVisibility(View.GONE);
            }

            if (info.icon == null) {
                info.icon = info.resolveInfo.loadIcon(packageManager);
            }
            if (info.icon == null) {
                info.icon = getResources().getDrawable(R.drawable.ic_launcher);
            }
            img.setImageDrawable(info.icon);
        }
    }

    /**
     * One list row. targetIntent is set only for initial intents, and icon stays null until the
     * row is first bound.
     */
    final class DisplayInfo {

        Drawable icon;
        ResolveInfo resolveInfo;
        CharSequence displayLabel;
        CharSequence extendedInfo;
        Intent targetIntent;
        DisplayInfo(ResolveInfo ri, CharSequence pName, CharSequence info, Intent original) {
            resolveInfo = ri;
            displayLabel = pName;
            extendedInfo = info;
            targetIntent = original;
        }
    }
}
