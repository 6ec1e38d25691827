/*
 * A screen that lists installed apps, preselects a few, lets the user check or uncheck them and
 * then locks the chosen set. onCreate reads the launch extras, builds the views, and then either
 * restores a passed package list at once or loads apps on a worker thread in three stages:
 * recommended packages, recent packages, then every launchable app. Each stage posts its rows to
 * the UI thread. Each row's key is recorded in knownPackages so later stages skip it. The worker
 * and the UI thread both touch selectedPackages, knownPackages, selectedCount and the adapter. The
 * lock button, the dialogs and onResume lead to applyLockSettings, switchToFinishMode (pageMode 2)
 * or launchAndFinish. LockCheckThread polls for usage access after the user is sent to the system
 * settings.
 */
package app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import applock.MainHost;
import applock.common.ActivityLauncher;
import applock.common.ActivityLauncher.ResultCallback;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.TypefacedButton;
import com.king.launcher.applock.applocklib.common.ui.TypefacedTextView;
import com.king.launcher.applock.applocklib.utils.HomeReceiver;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Activity behind the recommended-lock screen. pageMode 1 is the selectable list and pageMode 2 is
 * the read-only finish view. Fields are shared between the UI thread and the loader thread started
 * in loadInstalledAppsAsync.
 */
public class RecommendActivity extends TranslucentOrFloatingActivity {
    /**
     * 日志TAG
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * 传递的自定义推荐app的包名参数KEY
     */
    public static final String extraPackages = StringDecoder.decode("");
    /**
     * 传递的IntentKey
     */
    public static final String extraIntent = StringDecoder.decode("");
    /**
     * 传递的RequestCodeKey
     */
    public static final String extraRequestCode = StringDecoder.decode("");
    /**
     * 传递的启动模式KEY
     */
    public static final String extraAutoStart = StringDecoder.decode("");
    public static final String extraFromNotification = StringDecoder.decode("");
    /**
     * 传递的Source参数
     */
    public static final String extraSource = StringDecoder.decode("");
    /**
     * 传递的Target参数
     */
    public static final String extraTarget = StringDecoder.decode("");
    /**
     * 是否跳过用量权限的KEY
     */
    public static final String extraSkipPermission = StringDecoder.decode("");
    /**
     * 是否继续上一次状态的KEY
     */
    public static final String extraRestore = StringDecoder.decode("");
    /**
     * 搜索栏和标题栏视图
     */
    private View searchLayout, titleLayout;
    /**
     * 底部锁定按钮
     */
    private TypefacedButton lockButton;

    /**
     * VIP 升级 Logo
     */
    ImageView vipLogo;
    /**
     * 搜索输入框
     */
    private EditText searchInput;
    /**
     * app选中
     */
    private String selectedPackage;
    /**
     * 显示广告时传入的类型
     */
    private int lockType;
    /**
     * 选中的应用数
     */
    private int selectedCount = 0;
    /**
     * Resume 和 Pause 状态
     */
    private boolean resumed = false;
    /**
     * 是否自动启动 app lock
     */
    private boolean autoStart = false;
    /**
     * 是否恢复应用状态
     */
    private boolean restoreState = false;
    /**
     * Requested package names
     */
    private List<String> pendingPackages = null;
    /**
     * 权限检查状态
     */
    private boolean permissionChecked = false;
    /**
     * 进入来源
     */
    private int sourceMode = 1;
    /**
     * app 锁定模式
     */
    private int pageMode = 1;
    /**
     * 后台加载是否已执行过
     */
    private boolean loadedOnce = false;
    /**
     * app 列表
     */
    private ListView appList;
    /**
     * 搜索处理器
     */
    private Handler searchHandler = createSearchHandler();
    /**
     * 用户临时选择
     */
    private LinkedHashSet<String> selectedPackages = new LinkedHashSet<String>();
    /**
     * 属于已知包
     */
    private HashSet<String> knownPackages = new HashSet<String>();
    /**
     * 已请求加锁
     */
    private boolean lockRequested = false;
    /**
     * app列表设置为可见
     */
    private boolean listVisible = false;
    /**
     * 加载完成
     */
    private boolean loadFinished = false;
    /**
     * 开始加载时间
     */
    long startTime = 0L;
    /**
     * 加载持续时间
     */
    long loadDuration = 0L;
    /**
     * 已打开设置
     */
    private boolean openedSettings = false;
    /**
     * 未使用的标志
     */
    private boolean flagCleared = false;
    /**
     * 最大可见项目位置
     */
    private int maxVisiblePos = 3;


    /**
     * 推荐应用列表适配器
     */
    private RecommendAdapter adapter;
    /**
     * 搜索接钮
     */
    private View searchButton;
    /**
     * 列表头部视图
     */
    private View headerView;

    /**
     * 推荐说明文字视图
     */
    private View mainText;
    /**
     * Request code
     */
    private int requestCode;
    /**
     * App intent object
     */
    private Intent launchIntent = null;
    /**
     * Home check receiver
     */
    private BroadcastReceiver homeReceiver;
    /**
     * App states map
     */
    private ArrayMap<String, AppState> appStates = new ArrayMap<String, AppState>();
    /**
     * 应用锁定包名
     */
    private LinkedHashSet<String> lockedPackageNames = new LinkedHashSet<String>();

    /**
     * 单个应用的选择状态
     */
    class AppState {
        /**
         * Package name
         */
        public String packageName;
        /**
         * Is checked
         */
        public boolean checked;
        /**
         * 是否为初始预选
         */
        public boolean pending;

        /**
         * Empty defaults. markAppState fills packageName, and pending keeps the value given when
         * the entry is first created.
         */
        private AppState() {
            this.packageName = "";
            this.checked = false;
            this.pending = false;
        }
    }

    /**
     * Message handler
     */
    private Handler createSearchHandler() {
        // The no-argument Handler binds to the Looper of the thread that creates the activity, so
        // queued search messages are handled on the UI thread.
        return new Handler() {
            /**
             * Dispatch message to adapter
             */
            @Override
            public void handleMessage(Message msg) {
                // what 0 is the only message the text watcher posts. It is dropped if no adapter
                // exists yet, so a query typed before the first load stage creates the adapter is
                // not applied.
                if (msg.what == 0 && adapter != null) {
                    if (msg != null) {
                        String text = String.valueOf(msg.obj);
                        adapter.applyFilter(text);
                    }
                }
            }
        };
    }

    /**
     * Click handler
     */
    private DebouncedClickListener clickListener = createClickListener();

    /**
     * Click handler
     */
    private DebouncedClickListener createClickListener() {
        // One debounced listener serves the back arrow, the lock button, the search back arrow,
        // the clear-text button and the search button, told apart by view id.
        return new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                int id = v.getId();
                if (id == R.id.custom_title_layout_left) {
                    // In selection mode the back arrow opens the permission page (which only acts
                    // for request codes 49 to 51) and closes the screen. In finish mode it goes
                    // through loadLockedStartWatcher, which may ask for usage access first.
                    if (pageMode == 1) {
                        openPermissionPage();
                        RecommendActivity.this.finish();
                    } else {
                        loadLockedStartWatcher();
                    }
                } else if (id == R.id.applock_lock_recommended_btn) {
                    // The lock button has three outcomes. If the ad loader is not ready, an ad is
                    // shown with lockType. If it is ready but usage access is missing on Lollipop
                    // or later, the choice dialog appears. Otherwise the lock is applied and the
                    // passed intent is launched.
                    if (!AppContext2.getInstance().getAdLoader().isReady()) {
                        AppContext2.getInstance().getAdLoader().showAd(RecommendActivity.this, lockType);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasPermission()) {
                        showLockDialog();
                    } else {
                        applyLockSettings();
                        launchAndFinish();
                    }
                } else if (id == R.id.applock_title_search_back) {
                    // Leaving search scrolls back to the first row below the header before the
                    // bars animate back.
                    appList.setSelectionAfterHeaderView();
                    setSearchMode(0);
                } else if (id == R.id.applock_input_delete_txt) {
                    searchInput.setText("");
                } else if (id == R.id.main_title_btn_search) {
                    setSearchMode(1);
                }
            }
        };
    }

    /**
     * List item handler
     */
    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            /**
             * Handle item click event
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 0 is the header added in setupAdapter, so with exactly one header
                // a click there is only logged and ignored.
                if (position < 1 && ((ListView) parent).getHeaderViewsCount() == 1) {
                    if (LogHub.traceEnabled) {
                        LogHub.log(StringDecoder.decode(""), (new StringBuilder(StringDecoder.decode(""))).append(position).append(StringDecoder.decode("")).append(id).toString());
                    }
                    return;
                }
                // Adapter positions are list positions minus the single header. For example, a
                // click on list row 3 reads adapter item 2, from the filtered list when a filter
                // is active.
                AppItem4 appItem = adapter.getAppItem(position - 1);
                if (appItem == null) {
                    return;
                }
                // One package can show several launchable rows. Every row with the same package
                // name is set to the same checked state so the package is all on or all off.
                boolean flag = !appItem.isChecked();
                appItem.setChecked(flag);
                // relatedItems comes from the full list and includes the clicked row itself,
                // because the filtered list holds the same objects.
                List<AppItem4> relatedItems = adapter.getItemsForPackage(appItem.getPackageName());
                for (AppItem4 item : relatedItems) {
                    item.setChecked(flag);
                }
                if (appItem.isChecked()) {
                    selectedPackages.add(appItem.getPackageName());
                    // selectedCount counts rows, not packages. Checking a package with two
                    // launcher entries adds 2, and unchecking it later subtracts the same 2.
                    selectedCount += relatedItems.size();
                    // pending false here keeps any earlier preselected mark, because markAppState
                    // sets pending only when it first creates the entry.
                    markAppState(appItem.getPackageName(), false);
                } else {
                    selectedPackages.remove(appItem.getPackageName());
                    selectedCount -= relatedItems.size();
                    clearAppState(appItem.getPackageName(), false);
                }
                updateLockButton();
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * 滚动事件监听
     */
    private AbsListView.OnScrollListener createScrollListener() {
        // scrolledFlag makes the first scroll-state change the only one that matters. That first
        // scroll brings up the search bar without the keyboard (mode 2), unless the search bar is
        // already showing.
        return new AbsListView.OnScrollListener() {
            private boolean scrolledFlag;

            /**
             * 滚动状态变化
             */
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (!scrolledFlag) {
                    scrolledFlag = true;
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    setSearchMode(2);
                }
            }

            /**
             * 滚动事件
             */
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // maxVisiblePos records the deepest last visible list position reached. It starts
                // at 3 and only grows.
                int lastVisiblePosition = appList.getLastVisiblePosition();
                if (lastVisiblePosition > maxVisiblePos) {
                    maxVisiblePos = lastVisiblePosition;
                }
            }
        };
    }

    /**
     * 文本监听器
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            /**
             * 文本预更改时调用
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 文本更改时调用
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delay works as a debounce. Each keystroke cancels the pending query and
                // schedules a new one 1000 ms later. For example, typing "m" and then "ma" within
                // a second filters only once, with "ma".
                searchHandler.removeMessages(0);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = s.toString();
                searchHandler.sendMessageDelayed(message, 1000L);
                // The clear button is shown only while the box has text. Views stay INVISIBLE
                // rather than GONE so the layout does not shift.
                findViewById(R.id.applock_input_delete_txt).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            /**
             * 文本更改后调用
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * 检测用量权限的线程
     */
    private LockCheckThread checkThread = null;
    /**
     * 跳过下一次恢复检查
     */
    private boolean skipResumeCheck = false;

    /**
     * Create activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            ArrayList<String> arrList = new ArrayList<String>(10);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                return;
            }
            for (int i = 0, len = arrList.size(); i < len; i++) {
                AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Everything below needs the platform setup from super.onCreate, and AppContext2 is
        // initialized on first use so later singletons calls have a context.
        super.onCreate(savedInstanceState);
        if (AppContext2.getContext() == null) {
            AppContext2.init(getApplicationContext());
        }
        //判断版本以及是否有使用情况访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasPermission() && !AppLockPrefs.getInstance().isFlagSet()) {
            //清空设置信息
            AppLockPrefs.getInstance().resetSettings();
        }
        // Order matters here. readIntentExtras sets restoreState, pendingPackages and requestCode,
        // which are used below. initViews creates appList and lockButton, which restoreSelection
        // and every load stage write to.
        sendLaunchEvent();
        readIntentExtras();
        initViews();
        // startTime is the base for loadDuration, which is set when the last load stage or
        // restoreSelection completes.
        startTime = System.currentTimeMillis();
        // 读取应用信息
        if (restoreState && pendingPackages != null) {
            // The restore path is synchronous on the UI thread. It shows exactly the passed
            // packages, all checked, and skips both the recent and installed lists and
            // collectLockedPackages.
            restoreSelection(pendingPackages);
        } else {
            // The worker thread fills the list while collectLockedPackages runs here on the UI
            // thread. lockedPackageNames is read later by applyLockSettings.
            loadInstalledAppsAsync();
            collectLockedPackages();
        }
        // Reports stage 1 for this request code. The code is narrowed to a byte, so values above
        // 127 wrap; for example, 200 becomes -56.
        new ProgressReporter((byte) requestCode, (byte) 1).report();
    }

    /**
     * 发送启动事件
     */
    private void sendLaunchEvent() {
        // The second test is always true, because a decimal time string is never empty, so the
        // dispatch thread always starts.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // The intent is built and handed to AppFilter off the UI thread. Any exception is
            // swallowed so a failure there cannot stop the screen from opening.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(StringDecoder.decode(""), (Uri) null);
                        intent.addCategory(StringDecoder.decode(""));
                        AppFilter.getInstance().dispatch(AppContext2.getContext(), intent, 0);
                    } catch (Exception ignored) {
                    }
                }
            }).start();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 从Intent中获取信息
     */
    private void readIntentExtras() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = getIntent();
        // The packages extra is one delimited string. It is split with a decoded separator into
        // the list used by the restore path.
        if (intent.hasExtra(extraPackages)) {
            String packageNames = getIntent().getStringExtra(extraPackages);
            String[] packageArray = packageNames.split(StringDecoder.decode(""));
            if (packageArray != null) {
                // Arrays.asList gives a fixed-size list backed by the split array. pendingPackages
                // is only iterated, never resized.
                pendingPackages = Arrays.asList(packageArray);
                for (int i = 0, len = packageArray.length; i < len; i++) {
                    String boolor = packageArray[i];
                    // Only index 0 can satisfy the test, so selectedPackage is set only when the
                    // first entry is accepted by AppFilter. For example, with "a" rejected and "b"
                    // accepted, selectedPackage stays null.
                    if (AppFilter.getInstance().accept(boolor) && i == 0) {
                        selectedPackage = packageArray[0];
                        break;
                    }
                }
            }
            // autoStart is forced on by extraSource. Otherwise it is taken from extraAutoStart
            // only on pre-Lollipop large-dpi devices, and only when a first package was accepted.
            // In every other case it is off.
            if (intent.getBooleanExtra(extraSource, false)) {
                autoStart = true;
            } else if (!AppLockUtils.isLollipopOrLater() && AppLockUtils.isLargeDpi()) {
                autoStart = intent.getBooleanExtra(extraAutoStart, false) && selectedPackage != null;
            } else {
                autoStart = false;
            }
            // restoreState is read only when a package list was passed, so the restore path always
            // has pendingPackages to work from.
            restoreState = intent.getBooleanExtra(extraRestore, false);
        }
        if (intent != null) {
            // launchIntent is what launchAndFinish starts when the flow completes. Without it the
            // screen just finishes.
            if (intent.hasExtra(extraIntent)) {
                Parcelable parcelable = intent.getParcelableExtra(extraIntent);
                launchIntent = (Intent) parcelable;
            } else {
                launchIntent = null;
            }
            // Without this extra, requestCode stays 0. The default 10 applies only when the key
            // exists but holds a value that is not an int. requestCode decides openPermissionPage
            // and tags the progress reports.
            if (intent.hasExtra(extraRequestCode)) {
                requestCode = intent.getIntExtra(extraRequestCode, 10);
                sourceMode = 1;
            }
            if (intent.hasExtra(StringDecoder.decode(""))) {
                // lockType is only used as the argument to the ad loader's showAd.
                lockType = intent.getIntExtra(StringDecoder.decode(""), 0);
            }
        }
        if (LogHub.traceEnabled) {
            LogHub.log(logTag, StringDecoder.decode("") + requestCode);
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        try {
            ArrayList<String> arrList = new ArrayList<String>(10);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                return;
            }
            for (int i = 0, len = arrList.size(); i < len; i++) {
                AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // The layout must be set before any findViewById below. Each id lookup assumes the view
        // exists in this layout.
        setContentView(R.layout.applock_activity_layout_recommended);
        // 返回按钮
        findViewById(R.id.custom_title_layout_left).setOnClickListener(clickListener);

        // updateLockButton runs before any app is loaded. With selectedCount 0 it shows the
        // zero-selection text on a non-clickable button.
        lockButton = (TypefacedButton) findViewById(R.id.applock_lock_recommended_btn);
        lockButton.setOnClickListener(clickListener);
        // 更新锁定按钮
        updateLockButton();
        // 列表并且设置Item点击事件
        appList = (ListView) findViewById(R.id.applock_app_list);
        appList.setOnItemClickListener(createItemClickListener());
        //top搜索栏
        searchLayout = findViewById(R.id.custon_title_search_layout);
        titleLayout = findViewById(R.id.custom_title_layout);
        ((TextView) findViewById(R.id.custom_title_label)).setText(AppContext2.getInstance().getAdLoader().getTitle(this));
        searchButton = findViewById(R.id.main_title_btn_search);
        // The title and search bars share the same background color so switching between them does
        // not flash.
        searchLayout.setBackgroundColor(getResources().getColor(ColorUtils2.getSafeBackgroundColor()));
        titleLayout.setBackgroundColor(getResources().getColor(ColorUtils2.getSafeBackgroundColor()));
        //先关列表控件以及按钮
        mainText = findViewById(R.id.app_lock_recommended_main_text);
        findViewById(R.id.main_title_btn_search).setOnClickListener(clickListener);
        findViewById(R.id.applock_input_delete_txt).setOnClickListener(clickListener);
        findViewById(R.id.applock_title_search_back).setOnClickListener(clickListener);
        //输入法参数设置
        searchInput = (EditText) findViewById(R.id.applock_input_filter_txt);
        searchInput.addTextChangedListener(createTextWatcher());
        // actionId 3 is EditorInfo.IME_ACTION_SEARCH. Pressing search on the keyboard cancels the
        // one-second debounce and filters at once.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * 输入监听
             */
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 3) {
                    searchHandler.removeMessages(0);
                    adapter.applyFilter(String.valueOf(searchInput.getText().toString()));
                    return true;
                } else {
                    return false;
                }
            }
        });
        //获取编辑框根据内容设置可见或者不可见
        findViewById(R.id.applock_input_delete_txt).setVisibility(this.searchInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The spinner runs until hideLoadingView, which the first finished load stage or
        // restoreSelection calls.
        Animation load_animation = AnimationUtils.loadAnimation(this, R.anim.applock_load_animation);
        load_animation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.image_loading).startAnimation(load_animation);
        appList.setOnScrollListener(createScrollListener());
        vipLogo = (ImageView) findViewById(R.id.vip_logo);
        HashSet<String> listName = new HashSet<String>();
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        if (listName.isEmpty()){
            return;
        }
        listName.add(StringDecoder.decode(""));
    }

    /**
     * 更新锁定按钮
     */
    private void updateLockButton() {
        // The list always holds three entries (for i = 0, 2 and 4), so the button update below
        // always runs.
        List<String> listName = new ArrayList<String>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                listName.add((new StringBuffer()).append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!listName.isEmpty()){
            if (pageMode == 1) {
                // In selection mode the count goes into the button label. For example, 3 selected
                // rows give the "select some" text with 3 filled in, the submit background and
                // white text. With 0 rows the button is grey and not clickable.
                boolean nonEmpty = selectedCount > 0;
                String buttonText = nonEmpty ? String.format(getString(R.string.al_recommended_lock_btn_seletct_some_b), selectedCount) : getString(R.string.al_recommended_lock_btn_seletct_zero_b);
                lockButton.setText(buttonText);
                int backgroundRes = nonEmpty ? R.drawable.applock_btn_submit_bg : R.drawable.applock_lock_recommended_app_btn_selector;
                lockButton.setBackgroundDrawable(getResources().getDrawable(backgroundRes));
                lockButton.setTextColor(nonEmpty ? Color.WHITE : Color.parseColor(StringDecoder.decode("")));
                lockButton.setClickable(nonEmpty);
            } else {
                // In finish mode the label says continue while usage access is still missing on
                // Lollipop or later, and finish otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasPermission()) {
                    lockButton.setText(R.string.al_clean_dialog_btn_continue);
                } else {
                    lockButton.setText(R.string.al_btn_finish);
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int s = 0;
        for (int i = 0; i <= 5; i++) {
            if (s / 2 == 0) {
                s--;
            } else {
                s++;
            }
        }
        boolean flag = false;
        // Back is handled in this order. An open search bar is closed and the key consumed. In
        // finish mode loadLockedStartWatcher runs and the key is consumed. Otherwise the
        // permission page is tried and the default handling closes the screen.
        if (searchLayout.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            appList.setSelectionAfterHeaderView();
            setSearchMode(0);
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && pageMode != 1) {
            loadLockedStartWatcher();
            flag = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                openPermissionPage();
            }
            try {
                // Exceptions from the default key handling are swallowed, and the key is then
                // reported as not handled.
                flag = super.onKeyUp(keyCode, event);
            } catch (Exception e) {
            }
        }
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder((new StringBuffer()).append(text).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        return flag;
    }

    /**
     * 注册广播接收
     */
    private void registerHomeReceiver() {
        // The application context is only checked for null. The receiver itself is registered on
        // this activity.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            // The receiver is created once and kept. onResume registers it and onPause unregisters
            // it, so the same object cycles on each resume and pause.
            if (homeReceiver == null) {
                homeReceiver = new HomeReceiver(new HomeReceiver.OnHomePressedListener() {
                    /**
                     * 转回桌面触发该方法
                     */
                    @Override
                    public void onHomePressed() {
                        try {
                            // Pressing Home closes the screen. The isFinishing check avoids a
                            // second finish if one is already under way.
                            if (!RecommendActivity.this.isFinishing()) {
                                RecommendActivity.this.finish();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
            registerReceiver(homeReceiver, filter);
        }
        AppLog2.info(StringDecoder.decode(""), (new StringBuffer()).append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * 注销广播接收
     */
    private void unregisterHomeReceiver() {
        // The field is not cleared after unregistering, so registerHomeReceiver reuses the same
        // receiver on the next resume.
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
    }

    /**
     * 打开用量权限授权页
     */
    private void openPermissionPage() {
        // Only request codes 49 to 51 inclusive open the settings page. For any other code this
        // method does nothing.
        if (requestCode >= 49 && requestCode <= 51) {
            IntruderSelfieLauncher.launch(this, AppContext2.getInstance().getAdLoader().getSettingsIntent(this));
        }
    }

    /**
     * 展示锁定弹窗
     */
    private void showLockDialog() {
        // Show main lock dialog
        HashSet<String> listName1 = new HashSet<String>();
        listName1.add(StringDecoder.decode(""));
        listName1.add(StringDecoder.decode(""));
        listName1.add(StringDecoder.decode(""));
        // The set always has entries, so the choice dialog is always shown. The first button locks
        // the selection. The second sets openedSettings and opens MainHost with two boolean
        // extras.
        if (!listName1.isEmpty()){
            listName1.add(StringDecoder.decode(""));
            AppContext2.getInstance().getAdLoader().showChoiceDialog( RecommendActivity.this, "",new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    lockSelectedApps();
                }
            }, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // openedSettings makes the next onResume close this screen, so returning from
                    // MainHost does not land back on the list.
                    RecommendActivity.this.openedSettings = true;
                    AppLockPrefs.getInstance().setSessionActive(true);
                    Intent intent = new Intent(RecommendActivity.this, MainHost.class);
                    intent.addFlags(335544320);
                    intent.putExtra(StringDecoder.decode(""), true);
                    intent.putExtra(StringDecoder.decode(""), true);
                    RecommendActivity.this.startActivity(intent);
                }
            });
        }

    }

    /**
     * 上锁已选择应用
     */
    private void lockSelectedApps() {
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // In selection mode both branches do the same three steps, and lockPackage itself
            // chooses between locking now and waiting for permission. selectedPackages must not be
            // empty here, because next() on an empty set throws.
            if (pageMode == 1) {
                //判断版本以及是否有权限，没有回做相关操作
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasPermission()) {
                    if (!lockRequested) {
                        lockRequested = true;
                    }
                    //储存指定的包
                    saveSelectedPackages();
                    //锁定指定包
                    lockPackage(selectedPackages.iterator().next());
                } else {
                    if (!lockRequested) {
                        lockRequested = true;
                    }
                    //保存选中的包
                    saveSelectedPackages();
                    //锁定指定包
                    lockPackage(selectedPackages.iterator().next());
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasPermission()) {
                //启动检测权限测量线程
                startLockWatcher();
            } else {
                //跳转并结束
                launchAndFinish();
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 启动检测权限测量线程
     */
    private void loadLockedStartWatcher() {
        Context context = BaseApplication.getAppContext();
        //判断上下文
        if (context == null || context.getPackageName() != null) {
            //判断系统版本，或者没有权限就行操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !AppLockUtils.hasUsageAccess(AppContext2.getContext())) {
                Runnable deniedActionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        RecommendActivity.this.startLockWatcher();
                    }
                };
                Runnable cancelActionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        AppLockPrefs.getInstance().resetSettings();
                        finish();
                    }
                };
                //显示对话框
                AppContext2.getInstance().getAdLoader().showDialog(this, deniedActionRunnable, cancelActionRunnable);
            } else {
                //跳转并结束
                launchAndFinish();
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * 启动检测权限测量线程
     */
    private void startLockWatcher() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //判断launch是否已经导出
            if (AppLockUtils.isLauncherExported()) {
                if (!AppLockUtils.hasUsageAccess(AppContext2.getContext())) {
                    // The usage-access settings page opens only if access is still missing. The
                    // poll starts either way and returns to the app once access appears.
                    PermissionGuide.launchSettingsWithDelay(new WeakReference<Context>(this));
                }
                // Mode 0 makes the poll relaunch this activity's own intent when access is
                // granted.
                checkThread = new LockCheckThread(new WeakReference<Activity>(this), 0, requestCode, false);
                checkThread.start();
                // skipResumeCheck protects the new thread from the very next onResume, which would
                // otherwise interrupt it. The resume after that stops the poll.
                skipResumeCheck = true;
            } else {
                Runnable deniedActionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent settingsIntent = AppContext2.getInstance().getAdLoader().getSettingsIntent(RecommendActivity.this);
                        RecommendActivity.this.startActivity(settingsIntent);
                        RecommendActivity.this.finish();
                    }
                };
                Runnable cancelActionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        RecommendActivity.this.finish();
                    }
                };
                //显示pop
                AppContext2.getInstance().getAdLoader().showSettingsDialog(this, deniedActionRunnable, cancelActionRunnable);
            }
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * 设置搜索条件
     */
    private void setSearchMode(int mode) {
        // Mode 1 opens search with the keyboard, and mode 2 shows the search bar without focusing
        // it. Any other value closes search and restores the title bar. Nothing happens when the
        // application context is null.
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (mode == 1 || mode == 2) {
                if (mode == 1) {
                    // The title bar slides out first. When its animation ends the bar is removed
                    // and the keyboard forced open, while the search bar slides in at the same
                    // time.
                    Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.applock_move_down_to_bottom);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            titleLayout.setVisibility(View.GONE);
                            // If the activity paused during the animation, the keyboard is not
                            // forced open over whatever is now in front.
                            if (!resumed) {
                                return;
                            }
                            ((InputMethodManager) getSystemService(StringDecoder.decode("")))
                                    .toggleSoftInputFromWindow(
                                            searchInput.getApplicationWindowToken(),
                                            InputMethodManager.SHOW_FORCED, 0);
                            searchInput.requestFocus();
                        }
                    });
                    titleLayout.startAnimation(animation);
                    animateView(R.anim.applock_search_bar_move_down_to_bottom, searchLayout, false);
                } else if (mode == 2) {
                    animateView(R.anim.applock_move_down_to_bottom, titleLayout, true);
                    animateView(R.anim.applock_search_bar_move_down_to_bottom, searchLayout, false);
                }
            } else {
                animateView(R.anim.applock_search_bar_move_up_from_bottom, searchLayout, true);
                animateView(R.anim.applock_move_up_from_bottom, titleLayout, false);
                // Clearing the text fires the text watcher, which schedules an empty filter 1000
                // ms later and brings back the full list.
                searchInput.setText("");
                ((InputMethodManager) getSystemService(StringDecoder.decode("")))
                        .hideSoftInputFromWindow(
                                searchInput.getWindowToken(), 0);
            }
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    //加锁列表的包名
    private void saveSelectedPackages() {
        // LinkedHashSet keeps insertion order, so the stored string lists packages in the order
        // they were selected. An empty set stores an empty string.
        String newVal = TextUtils.join(StringDecoder.decode(""), selectedPackages.toArray());
        AppLockPrefs.getInstance().setSelectedPackages(newVal);
    }

    //保存已经加锁的应用包
    private void saveLockedPackages() {
        // Stores the packages that collectLockedPackages found already checked, joined with the
        // same decoded separator.
        String DEFAULT_VALUE = TextUtils.join(StringDecoder.decode(""), lockedPackageNames.toArray());
        AppLockPrefs.getInstance().setLockedPackages(DEFAULT_VALUE);
    }

    /**
     * 检查使用情况访问权限
     */
    private boolean hasPermission() {
        // Before Lollipop there is no usage-access permission, so access counts as granted. From
        // Lollipop on, both usage access and ActivityLauncher's own check must pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return AppLockUtils.hasUsageAccess(this) && ActivityLauncher.isAllowed();
    }

    /**
     * 锁定指定包
     */
    private void lockPackage(String packageName) {
        HashSet<String> listName = new HashSet<String>();
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        // The set always has entries, so this branch always runs. Either way the screen then
        // switches to finish mode, showing only the checked apps.
        if (!listName.isEmpty()){
            listName.add(StringDecoder.decode(""));
            // 判断权限
            if (hasPermission()) {
                applyLockSettings();
            } else {
                startLockWatcher();
            }
            switchToFinishMode();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Apply lock settings
     */
    private void applyLockSettings() {
        int s = 0;//定义一个int类型s
        for (int i = 0; i <= 5; i++) {
            if (s / 2 == 0) {
                s--;
            } else {
                s++;
            }
        }
        // Nothing is applied unless the ad loader is ready. Callers that reach here without that
        // check only get the finish-mode view.
        if (AppContext2.getInstance().getAdLoader().isReady()) {
            //发送
            broadcastLockState();
            AppLockPrefs.getInstance().setActive(true);
            AppLockPrefs.getInstance().commit();
            // Locking is switched on before the password check, and a missing password is handed
            // to AppLockUtils to deal with.
            if (!AppLockPrefs.getInstance().isPasswordSet()) {
                AppLockUtils.handleMissingPassword();
            }
            String packages = AppLockPrefs.getInstance().getLockedPackages();
            // The stored list is split, empty entries are dropped and duplicates merged through a
            // HashSet. For example, entries a, empty, a, b become {a, b}, re-joined in HashSet
            // order rather than the stored order.
            String[] packageArray = packages.split(StringDecoder.decode(""));
            HashSet<String> valueSet = new HashSet<String>();
            for (String value : packageArray) {
                if (!TextUtils.isEmpty(value)) {
                    valueSet.add(value);
                }
            }
            String result = TextUtils.join(StringDecoder.decode(""), valueSet.toArray());
            if (!TextUtils.isEmpty(result)) {
                AppLockPrefs.getInstance().saveAndNotify(result);
            }
            // LockRecordStore is rebuilt from the cleaned set. It is saved only when the set
            // produced a non-empty string.
            LockRecordStore.clear();
            for (String name : valueSet) {
                LockRecordStore.add(name);
            }
            AppContext2.getInstance().refreshState(this);
            if (result != null && result.length() > 0) {
                LockRecordStore.save();
            }
            // All four conditions must hold before the pre-existing locked packages are written
            // and the lock and prompt flags set. In the restore path lockedPackageNames is still
            // empty at this point.
            if (!AppLockPrefs.getInstance().isPromptDisabled()
                    && !AppLockPrefs.getInstance().isHomeLocked()
                    && AppContext2.getInstance().getPermissionHelper().isPermissionNeeded(this)
                    && AppContext2.getInstance().getPermissionHelper().isGranted()) {
                saveLockedPackages();
                AppLockPrefs.getInstance().setLockEnabled(true);
                AppLockPrefs.getInstance().setPromptShown(true);
            }
        }
        HashSet<String> listName = new HashSet<String>();
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        if (!listName.isEmpty()){
            listName.add(StringDecoder.decode(""));
        }
    }


    /**
     * Broadcast lock state change to other modules
     */
    private void broadcastLockState() {
        HashSet<String> listName = new HashSet<String>(7);
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        // The set always has entries, so the broadcast is always sent, carrying the launch source
        // as an extra.
        if (!listName.isEmpty()) {
            listName.add(StringDecoder.decode(""));
            Intent stateIntent = new Intent(StringDecoder.decode(""));
            stateIntent.putExtra(StringDecoder.decode(""), AppContext2.getLaunchSource());
            sendBroadcast(stateIntent);
            // Notify callbacks asynchronously
            final HashSet<Listener3> callbacks = AppContext2.getInstance().getCallbacks();
            if (callbacks != null) {
                // Listeners are called on a new thread, so onStateChanged runs off the UI thread
                // and may still be running after this method returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener3 listener : (HashSet<Listener3>) callbacks) {
                            listener.onStateChanged();
                        }
                    }
                }).start();
            }
        }
        try {
            ArrayList<String> arrList = new ArrayList<String>(2);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                return;
            }
            for (int i = 0, len = arrList.size(); i < len; i++) {
                AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据请求处理界面的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HashSet<String> listName = new HashSet<String>(10);
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        if (!listName.isEmpty()) {
            listName.add(StringDecoder.decode(""));
            // The parameter requestCode shadows the field. Progress reports and the restart below
            // use this.requestCode, the value passed in the launch intent.
            super.onActivityResult(requestCode, resultCode, data);
            if (LogHub.traceEnabled) {
                LogHub.log(logTag, StringDecoder.decode("") + requestCode + " " + resultCode);
            }
            if (requestCode == 1) {
                // For request 1 a result of 0 (RESULT_CANCELED) is ignored. RESULT_OK locks now or
                // starts the poll, switches to finish mode and reports the app states. Any other
                // result closes the screen.
                if (resultCode != 0) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (hasPermission()) {
                            applyLockSettings();
                        } else {
                            startLockWatcher();
                        }
                        switchToFinishMode();
                        reportAppStates();
                    } else {
                        finish();
                    }
                }
            } else if (requestCode == 10) {
                if (LogHub.traceEnabled) {
                    LogHub.log(logTag, StringDecoder.decode("") + AppLockUtils.hasUsageAccess(this));
                }
                // Request 10 returns from the usage-access page, so the poll is stopped and the
                // answer is read directly.
                if (checkThread != null) {
                    if (LogHub.traceEnabled) {
                        LogHub.log(logTag, StringDecoder.decode(""));
                    }
                    checkThread.interrupt();
                    checkThread = null;
                }
                // With access granted, stage 6 is reported and the screen closes. Without it the
                // screen closes and AppContext2 restarts the flow with the original request code.
                if (AppLockUtils.hasUsageAccess(this)) {
                    new ProgressReporter((byte) this.requestCode, (byte) 6).report();
                    finish();
                } else {
                    finish();
                    AppContext2.getInstance().start(this, this.requestCode, null);
                }
            }
        }
        HashSet<String> listName1 = new HashSet<String>();
        listName1.add(StringDecoder.decode(""));
        listName1.add(StringDecoder.decode(""));
        listName1.add(StringDecoder.decode(""));
        if (listName1.isEmpty()){
            return;
        }
        listName1.add(StringDecoder.decode(""));
    }

    /**
     * 恢复检查恢复状态
     */
    @Override
    protected void onResume() {
        final Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        super.onResume();
        // The skip flag is used once. Any other resume stops a running poll, since the user is
        // back on this screen.
        if (skipResumeCheck) {
            skipResumeCheck = false;
        } else {
            if (checkThread != null) {
                checkThread.interrupt();
                checkThread = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerHomeReceiver();
        }
        // The block-reason check runs only on the first resume. A non-empty reason closes the
        // screen before anything else runs.
        if (!permissionChecked) {
            String reason = AppContext2.getInstance().getBlockReason(this);
            if (!TextUtils.isEmpty(reason)) {
                finish();
                BaseApplication.getAppContext();
                return;
            }
            permissionChecked = true;
        }
        resumed = true;
        // Auto-start fires once. It stores the current selection and locks selectedPackage, which
        // also switches to finish mode.
        if (autoStart) {
            autoStart = false;
            saveSelectedPackages();
            lockPackage(selectedPackage);
        }
        // Returning after the dialog sent the user to MainHost closes this screen.
        if (openedSettings) {
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasPermission()) {
                // On Lollipop or later with permission, either a stored selection, or pending
                // packages with a ready ad loader, completes the flow right away on resume.
                if (!TextUtils.isEmpty(AppLockPrefs.getInstance().getSelectedPackages())
                        || (!TextUtils.isEmpty(AppLockPrefs.getInstance().getPendingPackages())
                        && AppContext2.getInstance().getAdLoader().isReady())) {
                    applyLockSettings();
                    launchAndFinish();
                }
            }
            if (AppContext2.getInstance().getAdLoader().isReady()) {
                // The upgrade logo is shown only while the ad loader is not ready.
                this.vipLogo.setImageDrawable(null);
            } else {
                this.vipLogo.setImageDrawable(AppContext2.getInstance().getAdLoader().getIcon(this));
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * 挂起状态
     */
    @Override
    protected void onPause() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The receiver registration is undone here, matching onResume, so Home presses are
            // only watched while the screen is in front.
            unregisterHomeReceiver();
        }
        resumed = false;
        // Below Lollipop, the finish view does not survive leaving the screen.
        if (pageMode == 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * 动画可见
     *
     * @param animId 动画ID
     * @param target 动画视图
     * @param hide   是否隐藏视图
     */
    private void animateView(int animId, final View target, boolean hide) {
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            Animation anim = AnimationUtils.loadAnimation(getApplication(), animId);
            // Hiding plays the animation and sets GONE when it ends. Showing attaches the
            // animation and sets VISIBLE, so it plays on the next draw. Nothing is animated when
            // the application context is null.
            if (hide) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        target.setVisibility(View.GONE);
                    }
                });
                target.startAnimation(anim);
            } else {
                target.setAnimation(anim);
                target.setVisibility(View.VISIBLE);
            }
        }
        try {
            ArrayList<String> arrList = new ArrayList<String>(6);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                return;
            }
            for (int i = 0, len = arrList.size(); i < len; i++) {
                AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 在完成模式下启动应用并完成此处
     */
    private void switchToFinishMode() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // pageMode 2 changes the lock button label, the back handling, the onPause behaviour and
        // the check icon drawn in each row.
        pageMode = 2;
        searchButton.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);
        // 更新锁定按钮
        updateLockButton();
        if (headerView != null) {
            // Without the header, list positions equal adapter positions, and the header's slogan
            // is no longer shown.
            appList.removeHeaderView(headerView);
        }
        mainText.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasPermission()) {
            TextView title = (TextView) findViewById(R.id.app_lock_recommended_slogan);
            //当前版本启动完成页标题
            title.setText(R.string.applock_usage_perm_finish_title);
            /**
             * 当前版本启动完成页描述,说明文字
             */
            TextView text = (TextView) findViewById(R.id.app_lock_recommended_instruction);
            String continueText = getString(R.string.al_clean_dialog_btn_continue);
            // The continue label is upper-cased when all-caps text is on, so the instruction
            // matches the button. For example, "Continue" becomes "CONTINUE".
            continueText = TypefacedTextView.isAllCapsEnabled(this) ? continueText.toUpperCase() : continueText;
            text.setText(String.format(getString(R.string.applock_usage_perm_finish_subtitle), continueText));
        }
        if (adapter != null) {
            // The filter is cleared first so getCount reads allItems. removeUnchecked then leaves
            // only locked rows, and the adapter is set again after the header change. Clicks are
            // switched off in this view.
            adapter.applyFilter("");
            adapter.removeUnchecked();
            appList.setAdapter(adapter);
            appList.setOnItemClickListener(null);
        }
        AppLog2.info(StringDecoder.decode(""), (new StringBuffer()).append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * 跳转并启动
     */
    private void launchAndFinish() {
        Context appCtx;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (launchIntent != null) {
                try {
                    // On Lollipop or later in selection mode, AppContext2 starts request 11
                    // instead of the passed intent unless extraSkipPermission is set. Any failure
                    // to start is swallowed and the screen still finishes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && pageMode == 1) {
                        if (!getIntent().getBooleanExtra(extraSkipPermission, false)) {
                            AppContext2.getInstance().start(this, 11, null);
                        } else {
                            startActivity(launchIntent);
                        }
                    } else {
                        startActivity(launchIntent);
                    }
                } catch (Throwable e) {
                }
            }
            // The screen finishes even with no launch intent. Below Jelly Bean nothing is launched
            // and the screen stays open.
            finish();
        }
        appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
    }

    /**
     * 读取传入的推荐包名
     */
    private ArrayList<String> loadRecommendedPackages(List<String> pkgList) {
        ArrayList<String> arrayList = null;
        try {
            ArrayList<String> arrList = new ArrayList<String>(4);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                return arrayList;
            }
            for (int i = 0, len = arrList.size(); i < len; i++) {
                AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return arrayList;
        }
        arrayList = new ArrayList<String>();
        Intent intent = getIntent();
        // Runs on the loader thread. Accepted, distinct entries from the packages extra are kept,
        // at most 4. For example, five accepted names a to e keep a, b, c and d.
        if (intent != null && intent.hasExtra(extraPackages)) {
            String packages = getIntent().getStringExtra(extraPackages);
            String[] packageArray = packages.split(StringDecoder.decode(""));
            if (packageArray != null) {
                for (int i = 0, len = packageArray.length; i < len; i++) {
                    String boolor = packageArray[i];
                    if (AppFilter.getInstance().accept(boolor) && !arrayList.contains(boolor)) {
                        // selectedPackage is only overwritten when the very first entry is
                        // accepted, matching the rule in readIntentExtras.
                        if (i == 0) {
                            selectedPackage = packageArray[0];
                        }
                        arrayList.add(boolor);
                        if (arrayList.size() >= 4) {
                            break;
                        }
                    }
                }
            }
        }
        // The helper receives both the recent list and the collected recommendations and works on
        // them in place.
        AppListHelper.fillSuggestedApps(this, pkgList, arrayList);
        HashSet<String> listName = new HashSet<String>();
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        if (listName.isEmpty()){
            return null;
        }
        listName.add(StringDecoder.decode(""));
        return arrayList;
    }

    /**
     * Load installed apps asynchronously
     */
    private void loadInstalledAppsAsync() {
        // 判断上下文
        if (BaseApplication.getAppContext() != null) {
            new Thread() {
                @Override
                public void run() {
                    final List<String> recentPackages = AppListHelper.getRecentPackages();
                    ArrayList<String> recommended = loadRecommendedPackages(recentPackages);
                    // With no recommendations, the recent packages go straight to the general
                    // loading step.
                    if (recommended.size() == 0) {
                        populateApps(recentPackages);
                        return;
                    }
                    // Add recommended packages that are not in the list yet
                    for (String boolor : recommended) {
                        // recentPackages must be mutable, since recommended packages missing from
                        // it are appended.
                        if (!recentPackages.contains(boolor)) {
                            recentPackages.add(boolor);
                        }
                    }
                    // Sort packages by index
                    Collections.sort(recentPackages, new Comparator<Object>() {
                        /**
                         * Compare packages by position in list
                         */
                        @Override
                        public int compare(Object objA, Object objB) {
                            // Each comparison looks up both packages' current index in
                            // recentPackages with indexOf, so every compare scans the list twice.
                            String pkgA = (String) objA;
                            String pkgB = (String) objB;
                            return compareByIndex(pkgA, pkgB);
                        }

                        /**
                         * Compare by index in package list
                         */
                        public int compareByIndex(String pkgA, String pkgB) {
                            int indexA = recentPackages.indexOf(pkgA);
                            int indexB = recentPackages.indexOf(pkgB);
                            return indexA - indexB;
                        }
                    });
                    // Add related packages when certain packages are present
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        if (recentPackages.contains(StringDecoder.decode("")) && !recentPackages.contains(StringDecoder.decode(""))) {
                            recentPackages.add(StringDecoder.decode(""));
                        } else if (recentPackages.contains(StringDecoder.decode(""))
                                && recentPackages.contains(StringDecoder.decode(""))) {
                            recentPackages.add(StringDecoder.decode(""));
                        }
                    }
                    // Process recommended packages
                    final ArrayList<AppItem4> initialApps = new ArrayList<AppItem4>();
                    for (String pkg : recommended) {
                        // Each launchable row of a recommended package is recorded by key in
                        // knownPackages, so later stages skip it. Its package is selected and
                        // marked as preselected for the state report.
                        List<AppItem4> items = AppEntry.queryLaunchables(pkg, true);
                        for (AppItem4 item : items) {
                            if (item != null) {
                                initialApps.add(item);
                                knownPackages.add(item.getKey());
                                selectedPackages.add(pkg);
                                // Mark as preselected for state report
                                markAppState(pkg, true);
                            }
                        }
                    }
                    // Update UI with initial apps
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runnables posted from this thread run on the UI thread in posting
                            // order, so this first batch is added before the later stages' rows.
                            setupAdapter(true);
                            for (AppItem4 item : initialApps) {
                                if (item != null) {
                                    adapter.addItem(item);
                                    // Every recommended row counts toward selectedCount. A package
                                    // with two entries adds 2, and the slogan shows the total.
                                    selectedCount++;
                                }
                            }
                            updateSlogan(selectedCount);
                            adapter.notifyDataSetChanged();
                            updateLockButton();
                            hideLoadingView();
                        }
                    });
                    // The remaining stages continue on this worker thread after the first batch
                    // has been posted.
                    populateApps(recentPackages);
                    if (!loadedOnce) {
                        loadedOnce = true;
                    }
                }
            }.start();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Populate apps with recommended packages
     */
    private void populateApps(List<String> pkgList) {
        int s = 0;//定义一个int类型s
        for (int i = 0; i <= 7; i++) {
            if (s / 2 == 0) {
                s--;
            } else {
                s++;
            }
        }
        // Rows for the given packages are collected on the worker thread. Null rows and keys
        // already shown are skipped, and rows of already selected packages are checked before
        // being posted.
        final ArrayList<AppItem4> newApps = new ArrayList<AppItem4>();
        for (String pkg : pkgList) {
            List<AppItem4> items = AppEntry.queryLaunchables(pkg, false);
            for (AppItem4 item : items) {
                if (item == null || knownPackages.contains(item.getKey())) {
                    continue; // Skip empty or already known apps
                }
                if (selectedPackages.contains(item.getPackageName())) {
                    item.setChecked(true);
                }
                newApps.add(item);
                // The key is recorded at once, so a package listed twice in pkgList adds its rows
                // only once.
                knownPackages.add(item.getKey());
            }
        }
        // Update UI with new apps
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupAdapter(false);
                for (AppItem4 item : newApps) {
                    adapter.addItem(item);
                    // Only rows whose package is selected add to selectedCount. This matches the
                    // checked flag set above.
                    if (selectedPackages.contains(item.getPackageName())) {
                        selectedCount++;
                    }
                }
                adapter.notifyDataSetChanged();
                updateLockButton();
                hideLoadingView();
            }
        });
        // Load all installed apps
        loadInstalledApps();
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null && appCtx.getPackageName() == null) {
        }
    }

    /**
     * Load installed apps ordered by priority, then by name using a Collator.
     */
    private void loadInstalledApps() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        final HashSet<String> selected = new HashSet<String>();

        // Below KitKat an extra set is passed as the third argument, while newer versions get an
        // empty set.
        final ArrayList<AppItem4> allItems = LauncherAppLoader.loadApps(this, new HashSet<String>(), (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) ? new HashSet<String>() : selected, false);

        Collator collator = null;
        try {
            collator = Collator.getInstance();
        } catch (Exception ex) {
        }
        final Collator sourceCollator = collator;
        Collections.sort(allItems, new Comparator<Object>() {

            /** Compare by priority and name */
            @Override
            public int compare(Object a, Object b) {
                return compareApps((AppItem4) a, (AppItem4) b);
            }

            /** Compare by priority and name */
            public int compareApps(AppItem4 a, AppItem4 b) {
                // Lower priority values sort first. For example, priority 1 goes before 2, and
                // equal priorities fall back to comparing labels with the locale Collator.
                if (a.getPriority() != b.getPriority()) {
                    return a.getPriority() - b.getPriority();
                }
                String strA = a.getLabel();
                String strB = b.getLabel();
                // If no Collator could be created, every tie compares as -1.
                return sourceCollator != null ? sourceCollator
                        .getCollationKey(strA).compareTo(
                                sourceCollator.getCollationKey(strB)) : -1;
            }
        });

        // When fewer than 3 packages are selected, the top-sorted packages with at least one
        // activity are added until there are 3. For example, with {a} selected, the next two
        // qualifying packages are added.
        if (selectedPackages.size() < 3) {
            for (AppItem4 app : allItems) {
                String pkg = app.getPackageName();
                List<String> activityNames = AppLockUtils.getActivityNamesForPackage(this, pkg);
                boolean hasActivities = activityNames != null && activityNames.size() > 0;
                if (!selectedPackages.contains(pkg) && hasActivities) {
                    selectedPackages.add(pkg);
                    if (selectedPackages.size() != 3) {
                        continue;
                    }
                    break;
                }
            }
        }

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // initialLoad records whether the adapter is first created in this runnable. Only
                // then is the slogan refreshed with the final count.
                boolean initialLoad = adapter == null;
                setupAdapter(false);
                for (AppItem4 app : allItems) {
                    // Rows already added by the earlier stages are skipped by key. Rows of
                    // selected packages are checked, counted and reflected on the button one at a
                    // time.
                    if (knownPackages.contains(app.getKey())) {
                        continue;
                    }
                    if (selectedPackages.contains(app.getPackageName())) {
                        app.setChecked(true);
                        selectedCount++;
                        updateLockButton();
                    }
                    adapter.addItem(app);
                }
                if (initialLoad) {
                    updateSlogan(selectedCount);
                }
                adapter.notifyDataSetChanged();
                hideLoadingView();
                // loadFinished and loadDuration mark the end of the last stage, measured from
                // startTime.
                loadFinished = true;
                loadDuration = System.currentTimeMillis() - startTime;
            }
        });
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null && appCtx.getPackageName() == null) {
        }
    }

    /**
     * 收集已加锁的应用包名
     */
    private void collectLockedPackages() {
        boolean skip = false;
        try {
            ArrayList<String> arrList = new ArrayList<String>(3);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                skip = true;
            } else {
                for (int i = 0, len = arrList.size(); i < len; i++) {
                    AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            skip = true;
        }
        if (!skip) {
            // Runs on the UI thread from onCreate. Among the apps AppContext2 reports as lockable,
            // the checked ones are remembered as already locked, for saveLockedPackages.
            HashSet<String> lockableSet = AppContext2.getInstance().getPermissionHelper().getLockablePackages();
            List<AppItem4> items = LauncherAppLoader.loadApps(this, lockableSet, new HashSet<String>(), false);
            // Process selected items
            for (AppItem4 item : items) {
                if (item.isChecked()) {
                    lockedPackageNames.add(item.getPackageName());
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Restore selection state
     */
    private void restoreSelection(List<String> packageNames) {
        setupAdapter(false);
        for (String pkg : packageNames) {
            // Every entry of every passed package is added checked and counted. Restored apps get
            // no AppState, so reportAppStates reports nothing for them.
            List<AppItem4> items = AppEntry.queryLaunchables(pkg, true);
            selectedPackages.add(pkg);
            for (AppItem4 item : items) {
                selectedCount++;
                updateLockButton();
                adapter.addItem(item);
            }
        }
        updateSlogan(selectedCount);
        adapter.notifyDataSetChanged();
        hideLoadingView();
        loadFinished = true;
        loadDuration = System.currentTimeMillis() - startTime;
        try {
            ArrayList<String> arrList = new ArrayList<String>(1);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            if (arrList.isEmpty()) {
                return;
            }
            for (int i = 0, len = arrList.size(); i < len; i++) {
                AppLog2.infoDefault((new StringBuffer()).append(StringDecoder.decode("")).append(arrList.get(i)).toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hide loading view and show list
     */
    private void hideLoadingView() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // listVisible makes this run once. The first stage to finish stops the spinner and shows
        // the list, and later calls only log.
        if (!listVisible) {
            listVisible = true;
            findViewById(R.id.image_loading).setAnimation(null);
            findViewById(R.id.image_loading).setVisibility(View.GONE);
            findViewById(R.id.applock_app_list).setVisibility(View.VISIBLE);
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Setup adapter and header
     */
    private void setupAdapter(boolean forceUpdate) {
        // Below Jelly Bean no adapter or header is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        if (adapter == null) {
            // The header is added before setAdapter, which older ListView versions require. It is
            // marked not selectable, and clicks on it are filtered in the item listener.
            headerView = LayoutInflater.from(this).inflate(R.layout.applock_layout_recommend_header, null, false);
            appList.addHeaderView(headerView, null, false);
            DisplayUtils3.applyTo(appList);
            updateSlogan(selectedCount);
            adapter = new RecommendAdapter(this);

            appList.setAdapter(adapter);
        }
    }

    private void updateSlogan(int count) {
        // 判断app
        if (BaseApplication.getAppContext() != null && headerView != null) {
            TextView sloganView = (TextView) headerView.findViewById(R.id.app_lock_recommended_slogan);
            if (sloganView != null) {
                // The count is wrapped in colored markup and placed into an HTML string. For
                // example, 5 becomes the colored "5" inside the privacy-apps title.
                String countStr = String.valueOf(count);
                int color = R.color.applock_backgroud_color_risk;
                countStr = ColorUtils2.formatColorText(this, countStr, color);
                sloganView.setText(Html.fromHtml(getString(R.string.applock_recommended_intruder_rcmd_title_privacy_apps, countStr)));
            }
            TextView subtitle = (TextView) headerView.findViewById(R.id.app_lock_recommended_instruction);
            if (subtitle != null) {
                subtitle.setText(R.string.applock_recommended_intruder_rcmd_subtitle_protect_privacy_apps);
            }
        }
        HashSet<String> listName = new HashSet<String>(6);
        listName.add(StringDecoder.decode(""));
        listName.add(StringDecoder.decode(""));
        if (listName.isEmpty()){
            return;
        }
        listName.add(StringDecoder.decode(""));
    }

    /**
     * Start lock activity helper
     */
    private static void startLockActivity(Intent intent) {
        // Starts a screen through ActivityLauncher with ResultHandler as the result callback.
        // LockCheckThread passes a null intent here.
        Context idlePkg = AppContext2.getContext();
        ActivityLauncher.startActivity5(idlePkg, 0, ResultHandler.class, intent, false);
    }

    /**
     * Start app activity helper
     */
    private static void startAppActivity(Intent intent) {
        // Starts from the application context rather than an activity. The poll adds launch flags
        // 335544320 to each intent before calling this.
        Context context = AppContext2.getContext();
        context.startActivity(intent);
    }

    /**
     * 上报各应用的选择状态
     */
    private void reportAppStates() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            try {
                // One report is sent per recorded app. pending and checked map to 1 for true and 2
                // for false. For example, a preselected app the user unchecked reports 1 and 2,
                // with the current row count and 100.
                for (String pkg : appStates.keySet()) {
                    AppState state = appStates.get(pkg);
                    new AppSelectionReporter(1, state.pending ? 1 : 2, state.checked ? 1 : 2, state.packageName, selectedCount, 100)
                            .report(1);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 标记应用为选中
     */
    private void markAppState(String packageName, boolean pending) {
        try {
            // The entry is created once per package, and pending is taken only at creation. For
            // example, an app preselected with true and later re-checked by the user with false
            // keeps pending true.
            AppState state = appStates.get(packageName);
            if (state == null) {
                state = new AppState();
                state.packageName = packageName;
                if (!state.pending) {
                    state.pending = pending;
                }
            }
            state.checked = true;
            appStates.put(packageName, state);
        } catch (Exception e) {
        }
    }

    /**
     * 取消应用的选中标记
     */
    private void clearAppState(String packageName, boolean pending) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            try {
                AppState state = appStates.get(packageName);
                // Only existing entries are updated, so unchecking an app that was never marked
                // leaves no record.
                if (state != null) {
                    state.packageName = packageName;
                    state.checked = false;
                }
            } catch (Exception e) {
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Result handler callback
     */
    public static class ResultHandler implements ResultCallback {

        @Override
        public void onResult(Intent result) {
            //调试开启时打印日志
            if (LogHub.debugEnabled) {
                LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    /**
     * Adapter for recommended apps
     */
    class RecommendAdapter extends BaseAdapter {
        /**
         * Inflater
         */
        private LayoutInflater inflater;
        /**
         * Image loader
         */
        private ThemeImageLoader iconLoader;
        /**
         * All items
         */
        private ArrayList<AppItem4> allItems;
        /**
         * Filtered items
         */
        private ArrayList<AppItem4> filteredItems;
        /**
         * Filter text
         */
        private String filterText;

        /**
         * An empty filterText means no filter. getCount and getAppItem then read allItems.
         */
        public RecommendAdapter(Context context) {
            this.allItems = new ArrayList<AppItem4>();
            this.filteredItems = new ArrayList<AppItem4>();
            this.filterText = "";
            this.inflater = LayoutInflater.from(context);
            this.iconLoader = new ThemeImageLoader(context);
        }

        public void addItem(AppItem4 appItem) {
            // No change notification is sent here. Callers add a batch and then call
            // notifyDataSetChanged once. Rows added while a filter is active only appear in
            // filteredItems after the filter next changes.
            allItems.add(appItem);
        }

        public void applyFilter(String filter) {
            // The filter is case-insensitive, and repeating the current filter, or passing null,
            // does nothing. For example, "Ma" becomes "ma" and keeps a label such as "Gmail".
            if (filter == null || filterText.equals(filter.toLowerCase())) {
                return;
            }
            filterText = filter.toLowerCase();
            filteredItems.clear();
            for (AppItem4 item : allItems) {
                if (item.getLabel().toLowerCase().indexOf(filterText) >= 0) {
                    filteredItems.add(item);
                }
            }
            notifyDataSetChanged();
        }

        public void removeUnchecked() {
            // Only allItems is pruned, so callers clear the filter first to avoid showing stale
            // filtered rows.
            Iterator<AppItem4> it = allItems.iterator();
            while (it.hasNext()) {
                if (!it.next().isChecked()) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Set whole view type count of all base adapter
         */
        @Override
        public int getViewTypeCount() {
            // ListView keeps one recycle pool per view type, and getItemViewType must return a
            // value from 0 to 10.
            return 11;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getCount() {
            // With an active filter, positions index filteredItems, and the click listener relies
            // on the same rule through getAppItem.
            return filterText.equals("") ? allItems.size() : filteredItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getAppItem(position);
        }

        public AppItem4 getAppItem(int position) {
            return filterText.equals("") ? allItems.get(position) : filteredItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 返回条目的视图类型
         */
        @Override
        public int getItemViewType(int position) {
            // Positions beyond allItems fall back to type 0, the only type getView builds.
            if (position < allItems.size()) {
                return allItems.get(position).getViewType();
            }
            return 0;
        }

        public List<AppItem4> getItemsForPackage(String packageName) {
            ArrayList<AppItem4> items = new ArrayList<AppItem4>();
            // A null package name gives an empty list. Otherwise every row in allItems with that
            // package is returned, including the one asked about.
            if (packageName == null) {
                return items;
            }
            for (AppItem4 item : allItems) {
                if (packageName.equals(item.getPackageName())) {
                    items.add(item);
                }
            }
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            // Only view type 0 gets a row view built.
            if (viewType != 0) {
                return null;
            }
            return buildItemView(position, convertView, parent);
        }

        /**
         * Build recommonded app adapter item view
         */
        private View buildItemView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field below is reset for the new
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.applock_layout_recommeded_app_item, parent, false);
            }
            final AppItem4 app = getAppItem(position);
            // Set application name
            TextView nameText = (TextView) convertView.findViewById(R.id.applock_recommended_item_name);
            String label = app.getLabel();
            if (filterText != null && filterText.length() > 0) {
                try {
                    SpannableString span = new SpannableString(label);
                    // The first case-insensitive match is colored orange. For example, label
                    // "Gmail" with filter "ma" gives index 1 and colors characters 1 to 3. If no
                    // match is found, only a log line is written.
                    int index = label.toLowerCase().indexOf(filterText.toLowerCase());
                    if (index >= 0) {
                        span.setSpan(new ForegroundColorSpan(0xfff6921d), index,
                                index + filterText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nameText.setText(span);

                    } else {
                        LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode("") + filterText);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                nameText.setText(label);
            }
            // Set application icon with caching
            final ImageView iconView = (ImageView) convertView.findViewById(R.id.applock_recommended_item_icon);
            // The row is tagged with its label. The async callback sets the icon only if the tag
            // still matches, so a recycled row now showing another app ignores a late icon.
            iconView.setTag(label);
            Drawable cachedIcon = iconLoader.loadDrawable(app.getKey());
            if (cachedIcon != null) {
                iconView.setImageDrawable(cachedIcon);
            } else {
                // A default icon is shown until ThemeImageLoader finishes. Icons already cached
                // under the row key are set at once.
                iconView.setImageResource(R.drawable.applock_icon_default);
                iconLoader.displayImage(app, app.getKey(), new ThemeImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(String imageLabel, Drawable icon) {
                        if (imageLabel != null && imageLabel.equals(iconView.getTag())) {
                            iconView.setImageDrawable(icon);
                        }
                    }
                });
            }
            // Set check status
            ImageView checkView = (ImageView) convertView.findViewById(R.id.applock_recommended_item_switch);
            // The selected state drives the check image. In finish mode the image is replaced by
            // the locked icon for every row.
            checkView.setSelected(app.isChecked());
            // 完成模式下显示已锁定图标
            if (pageMode == 2) {
                checkView.setImageDrawable(AppContext2.getContext().getResources().getDrawable(R.drawable.applock_recommended_app_locked));
            }
            return convertView;
        }
    }

    public native void G(boolean flag);

    /**
     * 检测用量权限的线程
     */
    public static class LockCheckThread extends Thread {
        private static final String threadName = StringDecoder.decode("");
        private WeakReference<Activity> activityRef;
        private int launchMode;
        private int requestId;
        /**
         * Has launched
         */
        private boolean launched;
        /**
         * Is from background
         */
        private boolean fromBackground;

        public LockCheckThread(WeakReference<Activity> activity, int mode, int requestId, boolean fromBackground) {
            this.activityRef = null;
            this.launchMode = -1;
            this.requestId = -1;
            this.launched = false;
            setName(StringDecoder.decode(""));
            // Priority 10 is Thread.MAX_PRIORITY. The fields are reset to defaults and then set
            // from the arguments.
            setPriority(10);
            this.activityRef = activity;
            this.launchMode = mode;
            this.fromBackground = fromBackground;
            this.requestId = requestId;
        }

        /**
         * Wait for usage access permission
         */
        @Override
        public void run() {
            super.run();
            // Polls once per second, up to 28 times. It stops early if the activity has been
            // garbage collected, and never runs below Lollipop.
            for (int attempt = 0; Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && attempt < 28 && activityRef.get() != null; attempt++) {
                // An interrupt from onResume or onActivityResult ends the poll, whether it arrives
                // between checks or during the sleep.
                if (isInterrupted()) {
                    return;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    return;
                }
                // Check permission status
                final Activity activity = (Activity) activityRef.get();
                if (activity != null && AppLockUtils.hasUsageAccess(activity)) {
                    // needPermission is true when usage access is granted but ActivityLauncher's
                    // own check still fails. In that case the extra screen is opened once and
                    // polling continues.
                    boolean needPermission = (AppLockUtils.isUsageAccessGranted() && !ActivityLauncher.isAllowed()) ? true : false;
                    if (!needPermission) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + launchMode);
                                Intent launchIntent;
                                // Mode 0 relaunches this activity's own intent object with two
                                // boolean extras added. Other modes open MainHost with the request
                                // id.
                                if (launchMode == 0) {
                                    launchIntent = activity.getIntent();
                                    launchIntent.addFlags(335544320);
                                    launchIntent.putExtra(StringDecoder.decode(""), true);
                                    launchIntent.putExtra(StringDecoder.decode(""), fromBackground);
                                } else {
                                    launchIntent = new Intent(AppContext2.getContext(), MainHost.class);
                                    launchIntent.putExtra(StringDecoder.decode(""), requestId);
                                    launchIntent.addFlags(335544320);
                                }
                                startAppActivity(launchIntent);
                            }
                        });
                    } else if (!launched) {
                        // launched limits the extra screen to one start. For example, access seen
                        // at attempt 3 starts it, and the relaunch happens at a later attempt once
                        // the check passes.
                        launched = true;
                        startLockActivity((Intent) null);
                    }
                    // The thread ends once the relaunch has been posted, and keeps polling while
                    // the second check is still pending.
                    if (!needPermission) {
                        return;
                    }
                }
            }
        }
    }

}
