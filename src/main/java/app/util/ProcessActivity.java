/*
 * Runs a two-stage clearing screen driven by intent extras. onCreate reads the function type and
 * page source, registers a receiver for system-dialog-close and screen-off broadcasts, and starts
 * a scan. initViews builds the first-stage view and, for the func_boost type, loads installed apps
 * in the background, handing them to that view on the main thread. When the first stage reports
 * onClearDone, a second-stage presenter is built over another container with the same list, and
 * the first view is released. onClearOver may record the boost time, opens the result page while
 * the activity is alive, and finishes.
 */
package app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.cleanboost.BaseActivity;
import com.king.launcher.HomeWatcherReceiver;
import com.welrovan.cleanboost.R;
import com.welrovan.cleanboost.activity.ResultPageActivity;
import com.welrovan.cleanboost.view.AutoLTRImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProcessActivity extends BaseActivity implements ProcessCallback , View.OnClickListener{

    /**
     * Single shared holder for the start helper; its constructor takes a marker that is ignored,
     * so null is passed here.
     */
    public static final Companion Companion = new Companion(null);

    private ProcessAnimPresenter processView2;
    private ProcessView1 processView1;
    /**
     * Also passed to the result page and checked by isForwardTransition; onCreate sets it to true
     * again.
     */
    private boolean showResult = true;
    /**
     * Null until the installed-apps callback fills it; readers substitute a new empty list while
     * it is null.
     */
    private List<AppInfo2> appList;
    private ItemListCallback appListInf;
    /**
     * Only parseIntent sets this, and only to true, when the extras carry the func_boost type; it
     * decides whether initViews loads installed apps.
     */
    private boolean isGettingAppList;
    private String funcType = "func_boost";
    /**
     * Default used when the intent has no extras at all; with extras but no page-source key,
     * parseIntent uses 2 instead.
     */
    private int pageSource = 3;

    private HomeWatcherReceiver homeWatcher;

    /**
     * View cache keyed by resource id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache2 = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {


        Intent intent = getIntent();
        Preconditions3.checkNotNullExpressionValue(intent, "intent");
        // The intent is parsed before super.onCreate, so the type, source and loading flag already
        // hold their parsed values for everything that runs inside and after it.
        parseIntent(intent);



        super.onCreate(savedInstanceState);


        appListInf = (ItemListCallback) new ProcessAppListImpl();

        showResult = true;
        // The list implementation is reset before use; the same instance is later handed to the
        // second-stage presenter.
        appListInf.reset();
        if (!showResult) {
            onClearOver(false);
            return;
        }

        // The receiver listens until onDestroy unregisters it.
        registerHomeWatcher();

        BoostManager.getInstance().scan(false, null);
    }

    @Override
    public Integer getLayoutId() {

        return R.layout.activity_process;
    }


    /**
     * Reads the type and source from the extras and keeps the defaults when there are none; for
     * example, extras holding only key_function_type=func_boost give funcType func_boost,
     * pageSource 2 and isGettingAppList true.
     */
    public final void parseIntent(Intent intent) {
        Preconditions3.checkNotNullParameter(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras != null) {
           final String string = extras.getString("key_function_type", "func_boost");
            Preconditions3.checkNotNullExpressionValue(string, "it.getString(FuncType.KE\u2026YPE, FuncType.FUNC_BOOST)");
            funcType = string;
            pageSource = extras.getInt("key_page_source", 2);
            if (Preconditions3.areEqual(funcType, "func_boost")) isGettingAppList = true;
            DebugLogger.debug("ProcessActivity", "getIntent  mIsGettingAppList " + isGettingAppList);
        }
    }


    @Override
    public void initViews() {

        ((AppCompatTextView) findCachedView(R.id.tv_title)).setText(FeatureStringMapper.getInstance().getTitleResId(funcType));

        Activity activity = this;
        ConstraintLayout consContent = (ConstraintLayout) findCachedView(R.id.cons_content);
        Preconditions3.checkNotNullExpressionValue(consContent, "cons_content");
        ViewGroup it =  consContent;

        // The first-stage view fills the main container and reports back through this activity's
        // ProcessCallback methods.
        processView1 = new ProcessView1(activity,  it, funcType, pageSource, this);
        ((AutoLTRImageView) findCachedView(R.id.iv_back)).setOnClickListener( this);

        findCachedView(R.id.l_title).setVisibility(View.VISIBLE);


        DebugLogger.debug("ProcessActivity", "initViewsAndEvents  mIsGettingAppList " + isGettingAppList);
        // Loading runs only for func_boost; for other types the first-stage view gets no app list
        // from here.
        if (isGettingAppList) {
            loadAppList();
        }


    }

    @Override
    public void onClick(View view) {
        Integer clickedItemId;
        // A null view yields a null id, so the comparison below fails and nothing happens.
        clickedItemId = view != null ? Integer.valueOf(view.getId()) : null;
        int toolbarLeftImageViewId = R.id.iv_back;
        if ((clickedItemId != null && clickedItemId == toolbarLeftImageViewId)) {
            onBackPressed();
        }

    }

    /**
     * Called when the first stage finishes. For func_boost it builds the second stage over the
     * apps loaded so far, or over an empty list if loading has not returned yet, and then releases
     * the first view. For other types it does nothing.
     */
    @Override
    public void onClearDone() {

        if (Preconditions3.areEqual(funcType, "func_boost")) {
            List<AppInfo2> list = appList;
            initProcessView2(list == null ? new ArrayList() : list);
            ProcessView1 processView1 = this.processView1;
            if (processView1 == null) Preconditions3.throwUninitialized("processView1");
            processView1.release();
        }
    }

    /**
     * Shows the second container with its background, then builds the animation presenter on it
     * with the same type, source, list and list implementation as the first stage.
     */
    public final void initProcessView2(List<AppInfo2> list) {
        Preconditions3.checkNotNullParameter(list, "appsList");
        ((ConstraintLayout) findCachedView(R.id.cons_content2)).setVisibility(View.VISIBLE);
        ((ConstraintLayout) findCachedView(R.id.cons_content2)).setBackgroundResource(R.drawable.drawable_fun_booster_bg);
        Activity activity = this;
        ConstraintLayout consContent2 = (ConstraintLayout) findCachedView(R.id.cons_content2);
        Preconditions3.checkNotNullExpressionValue(consContent2, "cons_content2");
        ViewGroup it =  consContent2;

           processView2 = new ProcessAnimPresenter(activity, it, funcType, pageSource, list,  (ProcessCallback) this, appListInf);

    }


    /**
     * Ends the flow. The boost time is stored only when isBoosting is true, the result page opens
     * only while the activity is alive, and the activity finishes in every case.
     */
    @Override
    public void onClearOver( boolean isBoosting) {


        if (isBoosting) recordBoostTime();
        if (isAlive()) {

            ResultPageActivity.Companion.launch(this, funcType, pageSource, showResult,false,false, false, false);
        }
        finish();
    }


    /**
     * With showResult false the transition is always forward; otherwise the base class decides.
     */
    @Override
    public boolean isForwardTransition() {
        if (!showResult) {
            return true;
        }

        return super.isForwardTransition();
    }

    /**
     * Pushes the current app list to the first-stage view, and throws the uninitialized error if
     * initViews has not created that view yet.
     */
    private final void updateProcessView1() {
        ProcessView1 processView1 = this.processView1;
        if (processView1 == null) Preconditions3.throwUninitialized("processView1");
        List<AppInfo2> list = appList;
        processView1.setAppList(list == null ? new ArrayList() : list);
    }

    private final void recordBoostTime() {

        // The time is taken on every call but stored only for the func_boost type.
        long timestamp = System.currentTimeMillis();
        if (Preconditions3.areEqual(funcType, "func_boost")) {
            CleanTimeStore.getInstance().setLastBoostTime(timestamp);
        }

    }


    private final void loadAppList() {

        InstalledAppsLoader.INSTANCE.loadInstalledApps( this, (InstalledAppsLoader.AppListCallback) new InstalledAppsLoader.AppListCallback() {
            @Override
            public void callbackAppList(List<AppInfo2> list) {
                Preconditions3.checkNotNullParameter(list, "list");

                // The size logged is that of the previous list, so the first callback logs null.
                DebugLogger.debug("ProcessActivity", "getAppsInfo callback mAppsList " + (appList != null ? Integer.valueOf(appList.size()).toString() : null));
                // The field is replaced on whatever thread runs the callback; only the view update
                // is posted to the main thread.
                appList = list;

                final ProcessActivity processActivity = ProcessActivity.this;
                // refresh the list on the main thread
                MainHandler.runOnMainThread(() -> {

                    Preconditions3.checkNotNullParameter(processActivity, "this$0");
                    refreshAppList(processActivity);
                });
            }
        });


    }


    @Override
    public void onDestroy() {


        // Base teardown runs first. processView1 must exist here, while processView2 exists only
        // if onClearDone ran for func_boost.
        super.onDestroy();
        ProcessView1 processView1 = this.processView1;
        if (processView1 == null) Preconditions3.throwUninitialized("processView1");
        processView1.release();
        if (processView2 != null) {
            processView2.release();
        }
        if (appList != null) {
            appList.clear();
        }
        // Unregistering here keeps the receiver from outliving the activity.
        unregisterHomeWatcher();
    }


    @Override
    public void onBackPressed() {
        // After the base handling, the flow ends without recording a boost time and opens the
        // result page if the activity is still alive.
        super.onBackPressed();
        onClearOver( false);
    }

    /**
     * Static bridge that lets the posted lambda reach the private update method.
     */
    public static final void refreshAppList(ProcessActivity processActivity) {

        processActivity.updateProcessView1();

    }

    private final void registerHomeWatcher() {

        if (homeWatcher == null) {
            // The null check means this is created only once; it is always built with the
            // func_boost type, whatever funcType holds.
            homeWatcher = new HomeWatcherReceiver("func_boost", pageSource, false, false);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver((BroadcastReceiver) homeWatcher, intentFilter);
        }


    }

    private final void unregisterHomeWatcher() {

        // Clearing the field makes repeat calls no-ops, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
            homeWatcher = null;
        }

    }

    /**
     * Static accessors to the app list field, usable without an instance method.
     */
    public static final List getAppList(ProcessActivity $this) {
        return $this.appList;
    }

    public static final void setAppList(ProcessActivity $this,   List list) {
        $this.appList = list;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Always launches the func_boost type; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context,
         * such as a service, start it.
         */
        public final void start( Context activity,  int pageSource) {
            Preconditions3.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, ProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_function_type", "func_boost");
            bundle.putInt("key_page_source", pageSource);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Checks the cache first, then falls back to findViewById and stores only non-null results.
     * For example, the first call with R.id.tv_title searches the layout and caches the view, and
     * later calls return the cached one. An id missing from the layout is searched again on every
     * call and returns null.
     */
    @Override
    public View findCachedView( int i) {
        Map<Integer, View> cache = viewCache2;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) cache.put(i, view);
            else view = null;
        }
        return view;
    }
}
