/*
 * Shows a settings screen where the user picks a search engine from a remotely loaded list and
 * sets search-related switches. onCreate fetches the image queue and the RemoteConfigManager2
 * singleton, builds the views and binds each switch to its stored config value, then asks
 * remoteConfig for engines. The load callback posts the rebuild through ThreadManager and adds one
 * row per engine. A row click updates selectedEngineId, and updateEngineCheckStates re-checks the
 * rows and passes the chosen index to remoteConfig. Switch changes arrive in onViewChanged, which
 * writes config. finish clears SearchController.settingsVisible and dispatches a notification that
 * carries extraParams.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.king.business.sdk.search.views.SearchController;
import com.king.business.sdk.ui.KSwitchLinearView;
import com.king.business.sdk.ui.TitleBar;
import com.king.business.sdk.utils.KeyValueNotificationInfo;
import com.king.business.sdk.view.Above24SdkCheckedTextView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Search Settings Activity
 */
public class SearchEngineSettingsActivity extends FixBackPressActivity
        implements RemoteConfigManager2.ChangeListener, KSwitchLinearView.ViewChangeListener, TitleBar.OnBackListener {
    /**
     * Keys for intent extras and for extraParams; EXTRA_SOURCE is also the key of the notification
     * that finish dispatches.
     */
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_QUERY = StringDecoder.decode("");
    public static final String EXTRA_SHOW_WEATHER = StringDecoder.decode("");
    public static final String EXTRA_SHOW_TRENDING = StringDecoder.decode("");
    public static final String KEY_AD_SHOWN = StringDecoder.decode("");

    private TitleBar titleBar;
    private RequestQueue imageLoader;
    private RemoteConfigManager2 remoteConfig;
    private RemoteConfigManager2.LoadCallback loadCallback;
    /**
     * Mirror of the engines that remoteConfig supplies; both the load callback and
     * onEnginesChanged replace its whole contents.
     */
    private List<ResourceInfo2> engines = new ArrayList<ResourceInfo2>();
    private LinearLayout engineListLayout;
    /**
     * Holds the priority of the chosen engine, not its position in the list; rows are checked by
     * comparing their engine's priority with this value, and -1 stands until remoteConfig reports
     * a selected item.
     */
    private int selectedEngineId = -1;
    /**
     * Filled while the screen is open (only KEY_AD_SHOWN is ever put) and sent as a copy by
     * finish.
     */
    private HashMap<String, String> extraParams;
    /**
     * Read once from EXTRA_SHOW_WEATHER; when false, hideUnsupportedSwitchers hides the weather
     * switch.
     */
    private boolean weatherEnabled;
    /**
     * Query passed in through EXTRA_QUERY; it may stay null and is passed to reportPageVisit.
     */
    String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup stops here, before any view or listener exists, when there is no application
        // context.
        if (BaseApplication.getAppContext() == null) {AppLog2.warnDefault(StringDecoder.decode("")); return;}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine_layout);
        extraParams = new HashMap<String, String>();
        weatherEnabled = getIntent().getBooleanExtra(EXTRA_SHOW_WEATHER, false);
        // imageLoader and remoteConfig must be set before initViews and loadEngines, because
        // createEngineView queues icon requests on imageLoader and loadEngines calls remoteConfig.
        imageLoader = Volley2.getRequestQueue(this);
        remoteConfig = RemoteConfigManager2.getInstance();
        initViews();
        loadEngines();
        // Registered after the first load request; onDestroy removes it so remoteConfig stops
        // calling a destroyed screen.
        remoteConfig.addChangeListener(this);
        BackPressHandler shell = AppLauncher4.getInstance().getShellConfig();
        // The ad switch stays hidden when config disallows ads or when the shell config exists and
        // reports itself hidden.
        if (!ConfigHolder3.getInstance().getConfig().isAdAllowed() || shell != null && shell.isHidden()) {
            KSwitchLinearView kSwitchLinearView = findViewById(R.id.switcher_ad);
            kSwitchLinearView.setVisibility(View.GONE);
        }
        KSwitchLinearView kSwitchLinearView = findViewById(R.id.switcher_show_game);
        kSwitchLinearView.setVisibility(View.GONE);
        // Set true while this screen is open; finish sets it back to false.
        SearchController.settingsVisible = true;
        if (getIntent() != null) {
            query = getIntent().getStringExtra(EXTRA_QUERY);
        }
        reportPageVisit(query, StringDecoder.decode(""));
        applyTheme();
        // The tracker gets resume and pause calls from onResume and onPause, and onDestroy removes
        // this activity again.
        ActivityTracker3.getInstance().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tints the title bar, the content area and both dividers, then the header texts, then the
     * title of each KSwitchLinearView that is a direct child of either category layout; other
     * children and nested views are skipped.
     */
    private void applyTheme(){
        if (BaseApplication.getAppContext() == null) {AppLog2.warnDefault(StringDecoder.decode("")); return;}
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.applyBackgroundById(titleBar, R.styleable.SearchThemeAttr_choice_search_engine_title);
        themeManager.applyBackgroundById(findViewById(R.id.main_layout),R.styleable.SearchThemeAttr_choice_search_engine_content);
        themeManager.applyBackgroundById(findViewById(R.id.bold_divide_1), R.styleable.SearchThemeAttr_choice_search_engine_bold_divide);
        themeManager.applyBackgroundById(findViewById(R.id.bold_divide_2), R.styleable.SearchThemeAttr_choice_search_engine_bold_divide);

        themeManager.applyTextColorDefault((TextView) findViewById(R.id.text_title), R.styleable.SearchThemeAttr_search_text_color_engine_setting_title);
        themeManager.applyTextColorDefault((TextView) findViewById(R.id.engine_title), R.styleable.SearchThemeAttr_search_text_color_engine_setting_second_title);
        themeManager.applyTextColorDefault((TextView) findViewById(R.id.switcher_title), R.styleable.SearchThemeAttr_search_text_color_engine_setting_second_title);
        themeManager.applyTextColorDefault((TextView) findViewById(R.id.switcher_result), R.styleable.SearchThemeAttr_search_text_color_engine_setting_second_title);


        LinearLayout linearLayout = findViewById(R.id.setting_category_1);
        LinearLayout linearLayout2 = findViewById(R.id.setting_category_2);
        for (int i = 0; i < linearLayout.getChildCount(); i++){
            View view = linearLayout.getChildAt(i);
            if (view instanceof KSwitchLinearView){
                KSwitchLinearView kSwitchLinearView = (KSwitchLinearView) view;
                themeManager.applyTextColorDefault(kSwitchLinearView.getTitleText(), R.styleable.SearchThemeAttr_search_text_color_engine_setting_item);
            }
        }
        for (int i = 0; i < linearLayout2.getChildCount(); i++){
            View view = linearLayout2.getChildAt(i);
            if (view instanceof KSwitchLinearView){
                KSwitchLinearView kSwitchLinearView = (KSwitchLinearView) view;
                themeManager.applyTextColorDefault(kSwitchLinearView.getTitleText(), R.styleable.SearchThemeAttr_search_text_color_engine_setting_item);
            }
        }
        int androidVersion = Build.VERSION.SDK_INT;

    }

    /**
     * The engine container is looked up first because the asynchronous load later adds rows to it;
     * the switches are then bound, the result switches set up, and unsupported switches hidden
     * last, so hiding wins over any earlier visibility.
     */
    private void initViews() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        engineListLayout = findViewById(R.id.engine_layout);
        titleBar = findViewById(R.id.k_title);
        titleBar.setTitle(R.string.search_switcher_setting);
        titleBar.setOnBackListener(this);
        bindSwitchers();
        setupSearchResultSwitchers();
        hideUnsupportedSwitchers();
    }

    /**
     * Hides the desktop switch when the launcher is unsupported, the recent switch when
     * EventDispatcher3 has no delegate, and the weather switch when the intent did not ask for it;
     * the null checks cover layouts without those ids.
     */
    private void hideUnsupportedSwitchers() {
        if (BaseApplication.getAppContext() == null) {AppLog2.warnDefault(StringDecoder.decode("")); return;}
        if (!AppLauncher4.supported) {
            View desktopView = findViewById(R.id.switcher_desktop);
            if (desktopView != null){
                desktopView.setVisibility(View.GONE);
            }
        }
        if (!EventDispatcher3.getInstance().hasDelegate()) {
            View recentView = findViewById(R.id.switcher_recent);
            if (recentView != null){
                recentView.setVisibility(View.GONE);
            }
        }
        if (!weatherEnabled) {
            View weatherView = findViewById(R.id.switcher_weather);
            if (weatherView != null){
                weatherView.setVisibility(View.GONE);
            }
        }
        boolean blankCheck = TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The callback is kept in a field while remoteConfig runs the load; a null list is ignored, so
     * any rows already shown stay as they are.
     */
    private void loadEngines() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        loadCallback = new RemoteConfigManager2.LoadCallback() {
            @Override
            public void onLoaded(final List<ResourceInfo2> items) {
                if (items == null) return;
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll makes the list equal the delivered items rather
                        // than adding to the old ones.
                        engines.clear();
                        engines.addAll(items);
                        populateEngineList();
                    }
                });
            }
        };
        remoteConfig.load(loadCallback);

        HashSet<String> hashSet = new HashSet<>(3);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));

    }

    /**
     * The selected priority is read before the rows are built so createEngineView can check the
     * matching row; for engines with priorities 3, 5 and 7 and a selected priority of 5, only the
     * second row is checked. Rows are added in list order, which updateEngineCheckStates relies
     * on.
     */
    private void populateEngineList() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (null != remoteConfig.getSelectedItem()) {
            selectedEngineId = remoteConfig.getSelectedItem().getPriority();
        }
        if (null != engines) {
            for (int i = 0; i < engines.size(); i++) {
                View engineView = createEngineView(i, engines.get(i));
                engineListLayout.addView(engineView);
            }
        }
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }

    /**
     * Builds one row: it tags the row with its engine so updateEngineCheckStates can find it,
     * shows the engine content as text, and sets the checked state from the priority.
     */
    private View createEngineView(int index, final ResourceInfo2 engine) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_choice_search_engine_item, null);
        final ImageView logo = itemView.findViewById(R.id.dialog_search_engine_logo);
        final Above24SdkCheckedTextView setUrl = itemView.findViewById(R.id.dialog_search_engine_choice_text);
        itemView.setTag(engine);

        ThemeManager.getInstance().applyTextColorDefault(setUrl, R.styleable.SearchThemeAttr_search_text_color_engine_setting_item);
        setUrl.setChecked(engine.getPriority() == selectedEngineId);
        setUrl.setText(engine.getContent());

        // A cached bitmap is shown at once; otherwise the default logo is shown while the icon URL
        // is requested. On success the bitmap is also stored on the engine, so rows built from
        // that engine later skip the request; on error the default logo stays.
        if (engine.getIcon() != null) {
            logo.setImageBitmap(engine.getIcon());
        } else {
            logo.setImageResource(R.drawable.default_search_engine_logo);
            ImageRequest imageRequest = new ImageRequest(engine.getIconUrl(),
                    new Callbacks2.ResponseListener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            logo.setImageBitmap(bitmap);
                            engine.setIcon(bitmap);
                        }
                    },
                    0, 0, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {
                @Override
                public void onErrorResponse(ImageError error) {
                    logo.setImageResource(R.drawable.default_search_engine_logo);
                }
            });
            imageLoader.add(imageRequest);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing; any other click moves
                // the selection and refreshes every row, and the event is logged only when
                // debugEnabled is set.
                if (engine.getPriority() != selectedEngineId) {
                    selectedEngineId = engine.getPriority();
                    updateEngineCheckStates();
                    if (AppLauncher4.debugEnabled) {
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""), String.valueOf(selectedEngineId));
                    }
                }
            }
        });
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return itemView;
    }

    /**
     * idx counts only rows tagged with an engine, so it gives each row's position among the engine
     * rows, which matches the engines order since rows are added in that order. Example: rows with
     * priorities 3, 5 and 7 and selectedEngineId 7 check only the third row and call
     * selectItem(2). selectItem runs once for each matching row, so equal priorities produce more
     * than one call.
     */
    private void updateEngineCheckStates() {
        int idx = 0;
        for (int i = 0; i < engineListLayout.getChildCount(); i++) {
            View engineView = engineListLayout.getChildAt(i);
            Object tag = engineView.getTag();
            if (tag instanceof ResourceInfo2) {
                Above24SdkCheckedTextView setUrl = engineView.findViewById(R.id.dialog_search_engine_choice_text);
                if (((ResourceInfo2) tag).getPriority() == selectedEngineId) {
                    setUrl.setChecked(true);
                    remoteConfig.selectItem(idx);
                } else {
                    setUrl.setChecked(false);
                }
                idx++;
            }
        }
        Context pm = BaseApplication.getAppContext();
        if (pm != null && pm.getPackageName() == null) {
            return;
        }
    }

    /**
     * Each switch first takes its stored config value and gets this activity as listener. The
     * trending switch is the one exception: its start value comes from EXTRA_SHOW_TRENDING, which
     * falls back to the stored setting when the extra is absent.
     */
    private void bindSwitchers() {
        KSwitchLinearView desktopSwitch = findViewById(R.id.switcher_desktop);
        desktopSwitch.setChecked(ConfigHolder3.getInstance().getConfig().isDesktopEnabled());
        desktopSwitch.setOnKViewChangeListener(this);

        KSwitchLinearView recentSwitch = findViewById(R.id.switcher_recent);
        recentSwitch.setChecked(ConfigHolder3.getInstance().getConfig().isRecentEnabled());
        recentSwitch.setOnKViewChangeListener(this);

        boolean showTrending = getIntent().getBooleanExtra(
                EXTRA_SHOW_TRENDING,
                ConfigHolder3.getInstance().getConfig().isTrendingEnabled()
        );
        KSwitchLinearView trendingSwitch = findViewById(R.id.switcher_trending);
        trendingSwitch.setChecked(showTrending);
        trendingSwitch.setOnKViewChangeListener(this);

        KSwitchLinearView weatherSwitch = findViewById(R.id.switcher_weather);
        weatherSwitch.setChecked(ConfigHolder3.getInstance().getConfig().isWeatherEnabled());
        weatherSwitch.setOnKViewChangeListener(this);

        KSwitchLinearView adSwitch = findViewById(R.id.switcher_ad);
        adSwitch.setChecked(ConfigHolder3.getInstance().getConfig().isAdEnabled());
        adSwitch.setOnKViewChangeListener(this);

        KSwitchLinearView showGameSwitch = findViewById(R.id.switcher_show_game);
        showGameSwitch.setChecked(ConfigHolder3.getInstance().getConfig().isShowGameEnabled());
        showGameSwitch.setOnKViewChangeListener(this);

        KSwitchLinearView searchHistory = findViewById(R.id.switcher_search_history);
        searchHistory.setChecked(ConfigHolder3.getInstance().getConfig().isSearchHistoryEnabled());
        searchHistory.setOnKViewChangeListener(this);

        // Six of the switches are then hidden and stored as off, along with the engine title, so
        // only the recent switch can remain visible here, and hideUnsupportedSwitchers may hide
        // that one too.
        desktopSwitch.setVisibility(View.GONE);
        ConfigHolder3.getInstance().getConfig().setDesktopEnabled(false);
        trendingSwitch.setVisibility(View.GONE);
        ConfigHolder3.getInstance().getConfig().setTrendingEnabled(false);
        weatherSwitch.setVisibility(View.GONE);
        ConfigHolder3.getInstance().getConfig().setWeatherEnabled(false);
        adSwitch.setVisibility(View.GONE);
        ConfigHolder3.getInstance().getConfig().setAdEnabled(false, false);
        showGameSwitch.setVisibility(View.GONE);
        ConfigHolder3.getInstance().getConfig().setShowGameEnabled(false, false);
        searchHistory.setVisibility(View.GONE);
        ConfigHolder3.getInstance().getConfig().setSearchHistoryEnabled(false);
        View engineTitle = findViewById(R.id.engine_title);
        engineTitle.setVisibility(View.GONE);


        Context pm = BaseApplication.getAppContext();
        if (pm != null) {
            AppLog2.infoDefault(pm.getPackageName());
        }
    }

    /**
     * Resume and pause are passed to ActivityTracker3 so it follows this screen's visible state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker3.getInstance().onActivityResumed(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker3.getInstance().onActivityPaused(this, false);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onEnginesChanged(final List<ResourceInfo2> items, int result) {
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        } else {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    engines.clear();
                    engines.addAll(items);
                    updateEngineCheckStates();
                }
            });

        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
        // remoteConfig is null when onCreate stopped early, and then there is no listener to
        // remove.
        if (null != remoteConfig) {
            remoteConfig.removeChangeListener(this);
        }
        super.onDestroy();
        ActivityTracker3.getInstance().removeActivity(this);
    }

    /**
     * keyList always gets entries for i = 0, 2 and 4, so it is never empty and only the key
     * comparison decides whether the switch is bound. A bound switch gets its title, its checked
     * state from the AppStateManager flag (left unchanged if that read throws), this listener, and
     * the key as its tag, which onViewChanged reads back.
     */
    private void bindSearchResultSwitch(String key, KSwitchLinearView switchView) {
        ArrayList<String> keyList = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                keyList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!keyList.isEmpty() && key.equals(StringDecoder.decode(""))) {
            switchView.setTitle(R.string.search_app_result);
            try {
                switchView.setChecked(AppStateManager.getInstance().getFlag(key));
            } catch (Exception ignored) {
            }
            switchView.setOnKViewChangeListener(this);
            switchView.setTag(key);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Gives each usable key the next free result switch, in key order, and hides the rest.
     * Example: with the launcher supported and two keys whose flags are set, result1 and result2
     * are bound and result3 is hidden; with the launcher unsupported, all three are hidden. A
     * fourth qualifying key makes resultSwitches.get(3) throw, which the catch swallows, so at
     * most three keys are used.
     */
    private void setupSearchResultSwitchers() {
        Context pm = BaseApplication.getAppContext();
        if (pm != null) {
            AppLog2.infoDefault(pm.getPackageName());
        }
        List<KSwitchLinearView> resultSwitches = new ArrayList<KSwitchLinearView>();
        resultSwitches.add((KSwitchLinearView) findViewById(R.id.switcher_result1));
        resultSwitches.add((KSwitchLinearView) findViewById(R.id.switcher_result2));
        resultSwitches.add((KSwitchLinearView) findViewById(R.id.switcher_result3));
        String[] keys = AppStateManager.getInstance().splitValue();
        int boundCount = 0;
        if (AppLauncher4.supported) {
            for (String str : keys) {
                if (str.equals(StringDecoder.decode(""))) {
                    continue;
                }

                try {
                    if (!AppStateManager.getInstance().isFlagSet(str)) {
                        continue;
                    }

                    // boundCount rises only after a bind returns normally, so a key whose binding
                    // throws leaves its switch free for the next key.
                    bindSearchResultSwitch(str, resultSwitches.get(boundCount));
                    boundCount++;
                } catch (Exception ignored) {
                }
            }
        }
        // Hide the result switches that were not bound to a key
        for (int k = boundCount; k < 3; k++) {
            resultSwitches.get(k).setVisibility(View.GONE);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Routes a switch change by view id: it stores the new value, resets the engine index to 0
     * when config asks for that, sets switchedOff to 0 for on and 1 for off, and picks a report
     * code (desktop 1, recent 2, trending 3, search history 4, result switch 5 or 7, ad 8, game 9,
     * weather 11). Example: turning recent off calls setRecentEnabled(false), giving switchedOff 1
     * and code 2. An unknown id only logs and returns before any report, and a value that is not a
     * Boolean fails at the cast.
     */
    @Override
    public void onViewChanged(PrefItemView view, Object value, boolean[] flags) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int viewId = view.getId();
        int switchedOff;
        int reportResult;
        if (viewId == R.id.switcher_desktop) {
            ConfigHolder3.getInstance().getConfig().setDesktopEnabled((boolean) value);
            // The desktop setting is also copied into the shell's desktop config when both objects
            // exist.
            if (AppLauncher4.getInstance().getShellConfig() != null) {
                if (AppLauncher4.getInstance().getShellConfig().getDesktopConfig() != null) {
                    AppLauncher4.getInstance().getShellConfig().getDesktopConfig().setEnabled((boolean) value);
                }
            }
            switchedOff = ((boolean) value) ? 0 : 1;
            reportResult = 1;
        } else if (viewId == R.id.switcher_recent) {
            ConfigHolder3.getInstance().getConfig().setRecentEnabled((boolean) value);
            if (ConfigHolder3.getInstance().getConfig().shouldResetEngine())
                ConfigHolder3.getInstance().getConfig().setEngineIndex(0);
            switchedOff = ((boolean) value) ? 0 : 1;
            reportResult = 2;
        } else if (viewId == R.id.switcher_trending) {
            ConfigHolder3.getInstance().getConfig().setTrendingEnabled((boolean) value);
            if (ConfigHolder3.getInstance().getConfig().shouldResetEngine())
                ConfigHolder3.getInstance().getConfig().setEngineIndex(0);
            switchedOff = ((boolean) value) ? 0 : 1;
            reportResult = 3;
        } else if (viewId == R.id.switcher_weather) {
            ConfigHolder3.getInstance().getConfig().setWeatherEnabled((boolean) value);
            if (ConfigHolder3.getInstance().getConfig().shouldResetEngine())
                ConfigHolder3.getInstance().getConfig().setEngineIndex(0);
            reportResult = 11;
            switchedOff = ((boolean) value) ? 0 : 1;
        } else if (viewId == R.id.switcher_search_history) {
            ConfigHolder3.getInstance().getConfig().setSearchHistoryEnabled((boolean) value);
            if (ConfigHolder3.getInstance().getConfig().shouldResetEngine())
                ConfigHolder3.getInstance().getConfig().setEngineIndex(0);
            switchedOff = ((boolean) value) ? 0 : 1;
            reportResult = 4;
        } else if (viewId == R.id.switcher_ad) {
            // The marker goes in on the first ad change only; later changes leave it as is, and
            // finish sends it.
            if (!extraParams.containsKey(KEY_AD_SHOWN)) {
                extraParams.put(KEY_AD_SHOWN, String.valueOf(true));
            }
            ConfigHolder3.getInstance().getConfig().setAdEnabled((boolean) value, true);
            if (ConfigHolder3.getInstance().getConfig().shouldResetEngine())
                ConfigHolder3.getInstance().getConfig().setEngineIndex(0);
            switchedOff = ((boolean) value) ? 0 : 1;
            reportResult = 8;
        } else if (viewId == R.id.switcher_show_game) {
            ConfigHolder3.getInstance().getConfig().setShowGameEnabled((boolean) value, true);
            if (ConfigHolder3.getInstance().getConfig().shouldResetEngine())
                ConfigHolder3.getInstance().getConfig().setEngineIndex(0);
            reportResult = 9;
            switchedOff = ((boolean) value) ? 0 : 1;
        } else if (viewId == R.id.switcher_result1 || viewId == R.id.switcher_result2 || viewId == R.id.switcher_result3) {
            // The tag is the key that bindSearchResultSwitch stored, and the new value is saved as
            // that key's flag.
            String rkg = (String) view.getTag();
            if (rkg.equals(StringDecoder.decode(""))) {
                reportResult = 5;
            } else {
                reportResult = 7;
            }
            switchedOff = ((boolean) value) ? 0 : 1;
            AppStateManager.getInstance().setFlag(rkg, (boolean) value);
        } else {
            String handler = StringDecoder.decode("");
            AppLog2.verbose(handler,
                    StringDecoder.decode(""));
            return;
        }
        // The change event, with its code and on/off value, is logged only when debugEnabled is
        // set.
        if (AppLauncher4.debugEnabled) {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(reportResult), StringDecoder.decode(""), String.valueOf(switchedOff), StringDecoder.decode(""), "", StringDecoder.decode(""), "");
        }
        String handler = StringDecoder.decode("");
        AppLog2.verbose(handler,
                StringDecoder.decode(""));
    }

    /**
     * Logs the package name when an application context exists; the body does not read pageId or
     * navMethod.
     */
    private void reportPageVisit(String pageId, String navMethod) {
        Context pm = BaseApplication.getAppContext();
        if (pm != null) {
            AppLog2.infoDefault(pm.getPackageName());
        }
        TextUtils.isEmpty(query);
        BaseApplication.getAppContext();
    }

    /**
     * The isFinishing check keeps a second call from resetting the flag or sending the
     * notification again. extraParams is cloned, a shallow HashMap copy, so the notification's map
     * is separate from the field, and the copy is sent under the EXTRA_SOURCE key.
     */
    @Override
    public void finish() {
        Context pm = BaseApplication.getAppContext();
        if (pm != null && pm.getPackageName() == null) {
        } else if (!isFinishing()) {
            super.finish();
            SearchController.settingsVisible = false;
            reportPageVisit(StringDecoder.decode(""), query);
            HashMap<String, String> mExtraParams = (HashMap<String, String>) extraParams.clone();
            KeyValueNotificationInfo info = KeyValueNotificationInfo.create(SearchEngineSettingsActivity.EXTRA_SOURCE, mExtraParams);
            NotificationDispatcher.getInstance().dispatch(info, true);
        }
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode("")).toString());
        for (int m = length - 1; m >= 0; m--) {
            sb.append(seed.charAt(m));
        }
        sb.toString().isEmpty();

    }

    private static native boolean Iu(byte value);

}
