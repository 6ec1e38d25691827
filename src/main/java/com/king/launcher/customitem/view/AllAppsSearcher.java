/*
 * Runs the search bar at the top of the all-apps drawer. It holds a text field whose queries are
 * dispatched asynchronously, a list that shows the matches in rows of four icons, a panel
 * (adLayout) fed through resultListener, a marketButton whose image comes from a page request, and
 * a popup for switching the drawer's layout. refreshContent must run first, because it finds the
 * child views, builds the edit text, binds the listeners and creates the adapter that the other
 * methods use. setSearchMode moves the view between the idle and search states, SearchAnimator
 * runs the toolbar transition, SearchTextWatcher turns edits into queries and ResultAdapter binds
 * the rows. The flags searching, lastQuery, hasItems and resultsShown are shared among these
 * parts, and the event logging reads them.
 */
package com.king.launcher.customitem.view;

import app.util.AppConfig4;
import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.BitmapCallback;
import app.util.ConfigKeys;
import app.util.ContentLoader2;
import app.util.DismissablePopup;
import app.util.DensityUtils;
import app.util.EventDispatcher4;
import app.util.EventReporter4;
import app.util.ExposureReporter;
import app.util.FeatureGate2;
import app.util.FontManager;
import app.util.GridProfile;
import app.util.GuideManager;
import app.util.ImageUtils2;
import app.util.InternalPushManager2;
import app.util.IntentLauncher3;
import app.util.AppOrderStore;
import app.util.ItemInfo;
import app.util.ItemInfo7;
import app.util.LaunchPrefs;
import app.util.LauncherCore;
import app.util.Loader3;
import app.util.LockSettings;
import app.util.Logger7;
import app.util.MainExecutor;
import app.util.NavigationHelper;
import app.util.ResourceInfo2;
import app.util.RemoteConfigManager2;
import app.util.ReportHelper;
import app.util.SearchEditText;
import app.util.SearchWebViewActivity;
import app.util.SettingsStore2;
import app.util.ShortcutInfo;
import app.util.StringDecoder;
import app.util.SubSettingActivity2;
import app.util.ThemeManager;
import app.util.ViewAnimator;
import app.util.WallpaperUtils2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.king.launcher.BubbleTextView;
import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.widget.GifGLView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLBaseAdapter;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.gl.widget.GLListView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * As AllAppsSearchAdView.Callback it receives onLoaded from adLayout. As a FontManager view
 * listener it is registered in the constructor.
 */
public class AllAppsSearcher extends GLFrameLayout implements FontManager.ViewListener, AllAppsSearchAdView.Callback {
    /**
     * Tag passed to Logger7.track each time setSearchMode runs.
     */
    private final String eventTag = StringDecoder.decode("");

    private AllAppsView allAppsView;

    /**
     * True from setSearchMode(true, ...) until setSearchMode(false, ...) or detach. The focus and
     * click handlers read it so they do not enter search mode a second time.
     */
    private boolean searching;
    /**
     * Created on the first entry into search. It measures the toolbar at that moment, so detach
     * drops it and the next entry measures again.
     */
    private SearchAnimator searchAnimator;
    /**
     * Padding that updateSearchLayout puts around marketButton when the button shows loaded
     * content.
     */
    private int iconPadding;
    /**
     * Measured width of the layout popup's content. Zero means it has not been measured yet.
     */
    private int popupWidth;
    private View popupContent;
    private DismissablePopup popupWindow;
    /**
     * Radio indicators inside the popup, set by createPopup. updateMenuIcons needs both of them to
     * be non-null.
     */
    private View horizontalRadio;
    private View verticalRadio;

    private GLLinearLayout editLayout;
    private SearchEditText searchEdit;
    private GifGLView marketButton;
    private GLImageView adImage;
    private GLView backButton;
    private GLView logoLabel;
    private GLImageView clearButton;
    private GLImageView switchButton;
    private AllAppsSearchAdView adLayout;
    private GLView footerView;

    /**
     * Loads marketButton's bitmap. cancelAdLoad and detach clear it.
     */
    private ContentLoader2 bitmapLoader;
    private GLListView resultList;
    private GLView resultLayout;
    private ResultAdapter resultAdapter;
    private final ToolbarClickListener clickListener = new ToolbarClickListener();
    private final SearchTextWatcher textWatcher = new SearchTextWatcher();

    /**
     * True when the last setResults call kept at least one item. logQueryEvent reports it.
     */
    private boolean hasItems;
    /**
     * Set once any query's results have been shown in the current search session, and reset when
     * search mode ends. logEvent reports it.
     */
    private boolean resultsShown;
    /**
     * Trimmed query whose results were shown last, or empty when there are none. Web search and
     * launch logging use it, and onTextChanged compares against it to skip a repeated search.
     */
    private String lastQuery = "";

    private InputMethodManager inputMethodManager;
    /**
     * Reused by handleTouchDown so that a touch does not allocate a new Rect.
     */
    private Rect visibleRect = new Rect();

    /**
     * Ids of the four icon slots in one result row layout. Their count fixes itemsPerRow, so each
     * row holds up to four items.
     */
    private static final int[] appIds = {R.id.app_1, R.id.app_2, R.id.app_3, R.id.app_4};
    private static final int itemsPerRow = appIds.length;
    public static final int[] controlIds = {R.id.allapp_market_btn_left, R.id.allapp_search_back_btn,
            R.id.allapp_search_logo_label, R.id.allapp_web_search, R.id.allapp_search_clear_btn};

    private final float logoAlpha = 0.88235295F;

    /**
     * Posted 600 ms after a marketButton click to reload the button's content. loadAd,
     * cancelAdLoad and detach remove any pending copy.
     */
    private Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    /**
     * List position that each reset of the result list scrolls back to.
     */
    private final int baseOffset = 0;

    private Typeface typeface;

    /**
     * The typeface field is still null during construction, so each instance takes FontManager's
     * current typeface and registers for font changes. setupEditText applies that typeface later.
     */
    public AllAppsSearcher(Context context, AttributeSet set) {
        super(context, set);
        if (typeface == null) {
            typeface = FontManager.getInstance().getTypeface();
            FontManager.getInstance().addViewListener(this);
        }
    }

    /**
     * The steps run in a fixed order: initViews must find resultList and the buttons before
     * bindListeners attaches listeners to them. The adapter is created only once and is reused on
     * later calls.
     */
    public void refreshContent() {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            bitmapLoader = new ContentLoader2();
            initViews();
            bindListeners();
            if (resultAdapter == null) {
                resultAdapter = new ResultAdapter(resultList);
                resultList.setAdapter(resultAdapter);
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Looks up the child views, creates the edit text and wires up touch handling. None of this
     * runs without an application context, and in that case the fields stay null.
     */
    private void initViews() {
        if (BaseApplication.getAppContext() != null) {
            editLayout = (GLLinearLayout) findViewById(R.id.allapp_search_edit_layout);
            setupEditText();

            marketButton = (GifGLView) findViewById(R.id.allapp_market_btn_left);
            // If the animated image fails to load, marketButton falls back to the theme drawable.
            marketButton.setListener(new GifGLView.LoadListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onLoadError() {
                    marketButton.setImageResource(R.drawable.theme);
                }
            });

            adImage = (GLImageView) findViewById(R.id.allapp_search_ad);
            marketButton.setImageResource(R.drawable.folder_to_allapps);
            setAdVisible(false);

            backButton = findViewById(R.id.allapp_search_back_btn);
            logoLabel = findViewById(R.id.allapp_search_logo_label);
            logoLabel.setAlpha(logoAlpha);
            clearButton = (GLImageView) findViewById(R.id.allapp_search_clear_btn);
            switchButton = (GLImageView) findViewById(R.id.allapp_switch_layout);

            resultList = (GLListView) findViewById(R.id.allapp_search_result_listview);
            resultList.setDividerHeight(0);
            // Footer below the results. It stays hidden until a query's results arrive, and its
            // clicks go to ToolbarClickListener.
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.allapp_search_listview_foot_layout, null);
            resultList.addFooterView(footerView);
            resultLayout = findViewById(R.id.allapp_search_result_layout);
            adLayout = (AllAppsSearchAdView) findViewById(R.id.allapp_search_ad_layout);
            adLayout.setCallback(this);

            // A tap on the empty part of resultLayout leaves search mode through
            // TapGestureListener. The touch listener returns what the detector reports, and onDown
            // returns true so the tap can complete.
            final GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
            resultLayout.setOnTouchListener(new GLView.OnTouchListener() {
                @Override
                public boolean onTouch(GLView view, MotionEvent motionEvent) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });

            iconPadding = getResources().getDimensionPixelSize(R.dimen.allapps_search_icon_size_padding);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    /**
     * Creates the search field in code and inserts it at index 0 of editLayout, ahead of the
     * children the layout already has. A weight of 1.0 lets it take the free width of the row.
     */
    private void setupEditText() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            searchEdit = new SearchEditText(getContext());
            GLLinearLayout.LayoutParams params;
            params = new GLLinearLayout.LayoutParams(-1, -2, 1.0F);

            searchEdit.setGravity(Gravity.CENTER_VERTICAL);
            searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchEdit.setSingleLine();
            searchEdit.setTextColor(0xffffffff);
            searchEdit.setHintTextColor(0x99ffffff);
            searchEdit.setTextSize(17.0f);
            searchEdit.setBackground(null);
            searchEdit.setHighlightColor(getResources().getColor(R.color.search_edit_text_highlight));
            searchEdit.setTypeface(typeface);
            editLayout.addView(searchEdit, 0, params);
        }

        try {
            List<String> names = new ArrayList<String>(4);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));

            int size = names.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault("" + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Watches each touch-down before the children see it, so that a press below the edit row can
     * dismiss the keyboard. The case for ACTION_DOWN (masked value 0) falls through to default on
     * purpose, so the normal intercept decision is still made. Without an application context
     * nothing is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        if (BaseApplication.getAppContext() == null) {
            intercepted = false;
        } else {
            switch (event.getAction() & 255) {
                case 0:
                    handleTouchDown((int) event.getY());
                default:
                    intercepted = super.onInterceptTouchEvent(event);
                    break;
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return intercepted;
    }

    /**
     * Attaches the shared ToolbarClickListener to the toolbar views and the footer, and
     * SearchTextWatcher to the edit text as text, focus and editor-action listener. Sound effects
     * follow the theme's silent setting. initViews must run first, and allAppsView must already be
     * set for the long-click listener to be installed.
     */
    private void bindListeners() {
        List<String> names = new ArrayList<String>(10);

        for (int i = 0; i < 10; ++i) {
            if (i % 2 == 0) {
                names.add(StringDecoder.decode("") + i);
            }
        }

        if (!names.isEmpty()) {
            boolean silent = ThemeManager.getInstance().isSilent();

            marketButton.setOnClickListener(clickListener);
            marketButton.setSoundEffectsEnabled(!silent);
            switchButton.setOnClickListener(clickListener);
            switchButton.setSoundEffectsEnabled(!silent);
            backButton.setOnClickListener(clickListener);
            backButton.setSoundEffectsEnabled(!silent);
            logoLabel.setOnClickListener(clickListener);
            logoLabel.setSoundEffectsEnabled(!silent);
            footerView.setOnClickListener(clickListener);
            footerView.setSoundEffectsEnabled(!silent);

            if (allAppsView != null) {
                resultList.setOnItemLongClickListener(allAppsView.getItemLongClickListener());
            }

            searchEdit.addTextChangedListener(textWatcher);
            searchEdit.setOnFocusChangeListener(textWatcher);
            searchEdit.setOnEditorActionListener(textWatcher);
            searchEdit.setOnClickListener(clickListener);
            searchEdit.setSoundEffectsEnabled(!silent);
            // The clear button acts only when there is text. Emptying the field also runs the
            // watcher's empty branch, and setResults(null) here drops the rows at once.
            clearButton.setOnClickListener(new GLView.OnClickListener() {
                @Override
                public void onClick(GLView view) {
                    ThemeManager.getInstance().recordClick(LauncherCore.getInstance().getCallback());
                    if (!searchEdit.getText().toString().equals("")) {
                        searchEdit.setText("");
                        setResults((List) null);
                    }

                }
            });
            clearButton.setSoundEffectsEnabled(!silent);
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Leaving search clears the text, the focus, the session flags and the rows. If an animator
     * exists, it either snaps back and attaches callbacks at once (when it is already animating or
     * animate is false) or runs collapseSearch, which attaches them when marketButton has slid
     * back. Entering creates the animator on first use, resets a transition that is still running,
     * and expands only when animate is true.
     */
    public void setSearchMode(final boolean show, boolean animate) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.track(eventTag, StringDecoder.decode("") + show + StringDecoder.decode("") + animate);
        searching = show;

        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                resultList.setSelection(baseOffset);
            }
        });

        if (!show) {
            // Clearing the text can reach the watcher's empty branch, which makes adLayout
            // visible. The adLayout visibility call further down runs afterwards and hides it
            // again.
            searchEdit.setText("");
            searchEdit.clearFocus();
            resultsShown = false;
            hasItems = false;
            lastQuery = "";
            setResults((List) null);
            if (searchAnimator != null) {
                if (searchAnimator.isAnimating() || !animate) {
                    searchAnimator.resetLayout();
                    LauncherCore.attachCallbacks(this);
                } else {
                    searchAnimator.collapseSearch();
                }
            }
        } else {
            if (searchAnimator == null) {
                // The animator measures widths and margins here, on the first entry, so the
                // toolbar must already be laid out.
                searchAnimator = new SearchAnimator();
            }

            if (searchAnimator.isAnimating()) {
                searchAnimator.resetLayout();
            }

            if (animate) {
                searchAnimator.expandSearch();
            }
        }
        logoLabel.setVisibility(View.VISIBLE);
        // When idle, resultLayout is taken out of the layout (8) while resultList is only hidden
        // (4).
        resultLayout.setVisibility(show ? 0 : 8);
        resultList.setVisibility(show ? 0 : 4);
        if (show) {
            // On entry the panel appears 400 ms later, after the expand transition, whose last
            // animators end 300 ms after it starts. On leaving, the panel is hidden at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    adLayout.setVisibility(show ? 0 : 4);
                }
            }, 400L);
        } else {
            adLayout.setVisibility(show ? 0 : 4);
        }

        footerView.setVisibility(View.GONE);
        if (allAppsView != null) {
            allAppsView.setSearchActive(!show);
        }

        // Content for adLayout is requested only on an animated entry, only when ads are enabled
        // and only when the FeatureGate2 flag is clear. resultListener receives the content, and
        // adLayout refreshes its own view.
        if (show && animate) {
            if (!AppConfig4.getInstance().isAdDisabled() && !FeatureGate2.isFlagSet()) {
                ReportHelper.sendReport(resultListener);
            }

            if (adLayout != null) {
                adLayout.refresh();
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Requests page 3 asynchronously and sets up marketButton from the LockSettings it returns.
     * The settings are stored as the button's tag for onMarketButtonClick, and the mode decides
     * between the theme image, an animated URL and a bitmap. Each shown outcome ends with
     * dispatchCloseRequest(3). A null or non-LockSettings result leaves the button unchanged.
     */
    private void loadAd() {
        HashSet<String> keys = new HashSet<String>(6);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));

            // Cancels a pending delayed reload, so that a direct call and a scheduled one do not
            // both run.
            removeCallbacks(loadAdRunnable);
            NavigationHelper.requestPageAsync(3, new NavigationHelper.Callback() {
                @Override
                public void onResult(Object obj) {
                    if (obj != null && obj instanceof LockSettings) {
                        LockSettings settings = (LockSettings) obj;
                        marketButton.setTag(settings);
                        if (marketButton != null) {
                            marketButton.clearMovie();
                        }

                        int mode = settings.mode;
                        // These five mode values show the theme drawable without loading anything.
                        // Any other mode loads settings.packageName, as an animated image when
                        // swipeEnabled is set and as a bitmap otherwise.
                        if (mode != -2 && mode != -1 && mode != 0 && mode != 4 && mode != 1000) {
                            if (settings.swipeEnabled) {
                                marketButton.setImageResource(R.drawable.theme);
                                setAdVisible(true);
                                marketButton.loadUrl(settings.packageName);
                                NavigationHelper.dispatchCloseRequest(3);
                            } else {
                                loadImage(settings.packageName);
                            }
                        } else {
                            marketButton.setImageResource(R.drawable.theme);
                            setAdVisible(true);
                            NavigationHelper.dispatchCloseRequest(3);
                        }

                    }
                }
            });
        }

        int counter = 0;

        for (int i = 0; i <= 8; ++i) {
            if (counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
        }

    }

    /**
     * Fetches url as a bitmap sized to marketButton's current width and height, which are zero if
     * the button has not been laid out yet. An empty url or a missing context skips the request. A
     * null bitmap changes nothing, while an error falls back to the theme drawable and still
     * reveals the button.
     */
    private void loadImage(String url) {
        if (BaseApplication.getAppContext() != null && !TextUtils.isEmpty(url)) {
            BitmapCallback callback = new BitmapCallback() {

                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        marketButton.setImageBitmap(bitmap);
                        setAdVisible(true);
                        NavigationHelper.dispatchCloseRequest(3);
                    }

                }

                @Override
                public void onError(Exception e) {
                    marketButton.setImageResource(R.drawable.theme);
                    setAdVisible(true);
                    NavigationHelper.dispatchCloseRequest(3);
                }
            };
            bitmapLoader.load(url, callback, marketButton.getWidth(), marketButton.getHeight());
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * When supportsMode(2, 18) is true, the button shows the plain drawable with no padding and no
     * remote content. Otherwise it gets iconPadding and, unless ads are disabled, reloads through
     * loadAd. iconPadding is set in initViews, so refreshContent must run first.
     */
    public void updateSearchLayout() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        LaunchPrefs prefs = LaunchPrefs.getInstance();

        if (prefs.supportsMode(2, 18)) {
            marketButton.setPadding(0, 0, 0, 0);
            marketButton.setImageResource(R.drawable.folder_to_allapps);
            setAdVisible(false);
        } else {
            marketButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            if (!AppConfig4.getInstance().isAdDisabled()) {
                loadAd();
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void setAdVisible(boolean visible) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (!visible) {
                adImage.setVisibility(View.INVISIBLE);
            } else {
                adImage.setVisibility(View.INVISIBLE);
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    /**
     * Stops content work: it releases adLayout, removes a pending loadAdRunnable and clears the
     * bitmap loader. adLayout and the loader are null-checked, so it can run before they exist.
     */
    public void cancelAdLoad() {
        List<String> names = new ArrayList<String>(6);

        for (int i = 0; i < 6; ++i) {
            if (i % 2 == 0) {
                names.add(StringDecoder.decode("") + i);
            }
        }

        if (!names.isEmpty()) {
            if (adLayout != null) {
                adLayout.release();
            }

            removeCallbacks(loadAdRunnable);
            if (bitmapLoader != null) {
                bitmapLoader.clear();
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    /**
     * adLayout calls this through its Callback. It sends the report at once, and resultListener
     * receives the data.
     */
    @Override
    public void onLoaded() {
        ReportHelper.sendReportNow(resultListener);
    }

    public boolean isSearching() {
        return searching;
    }

    /**
     * Must be called before refreshContent for long-clicks on results to reach the drawer. The
     * other uses check for null when they run.
     */
    public void setAllAppsView(AllAppsView view) {
        this.allAppsView = view;
    }

    /**
     * Returns true for null items and for anything that is not a ShortcutInfo. It returns false
     * for a ShortcutInfo that is not a BaseShortcutInfo, or whose getKey2 equals one of the two
     * decoded keys. setResults keeps an item only when this returns false.
     */
    private boolean isVisibleItem(ItemInfo itemInfo) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean result = true;
        if (itemInfo != null && itemInfo instanceof ShortcutInfo) {
            if (itemInfo instanceof BaseShortcutInfo) {
                BaseShortcutInfo shortcut = (BaseShortcutInfo) itemInfo;
                String key = shortcut.getKey2();
                if (StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key)) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        List<String> names = new ArrayList<String>(8);

        for (int i = 0; i < 8; ++i) {
            if (i % 2 == 0) {
                names.add(StringDecoder.decode("") + i);
            }
        }

        if (names.isEmpty()) {
            return false;
        } else {
            return result;
        }
    }

    /**
     * Packs the kept items into rows of itemsPerRow and opens a new row when the current one is
     * full, so 10 kept items give rows of 4, 4 and 2. Null or empty input leaves rows null and
     * hasItems false. Input whose items are all filtered out gives an empty list that is not null.
     * The list height collapses to 0 only when there are no rows and the field is blank; otherwise
     * it wraps its content (-2).
     */
    private void setResults(List<ItemInfo> items) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        hasItems = false;
        ArrayList<ResultRow> rows = null;
        if (items != null && items.size() > 0) {
            rows = new ArrayList<ResultRow>();
            ResultRow row = null;
            int count = 0;
            Iterator<ItemInfo> iterator = items.iterator();
            while (iterator.hasNext()) {
                ItemInfo item = iterator.next();
                if (!isVisibleItem(item)) {
                    if (count == itemsPerRow || row == null) {
                        row = new ResultRow();
                        rows.add(row);
                        count = 0;
                    }
                    // The cast holds because isVisibleItem returns true for every item that is not
                    // a ShortcutInfo, so such items never reach this line.
                    row.items.add((ShortcutInfo) item);
                    hasItems = true;
                    ++count;
                }
            }
        }

        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                resultList.setSelection(baseOffset);
            }
        });
        resultAdapter.setRows(rows);
        String text = searchEdit.getText().toString();
        if (rows == null && (TextUtils.isEmpty(text) || text.trim().isEmpty())) {
            GLViewGroup.LayoutParams emptyParams = resultList.getLayoutParams();
            emptyParams.height = 0;
            resultList.setLayoutParams(emptyParams);
        } else {
            GLViewGroup.LayoutParams params = resultList.getLayoutParams();
            params.height = -2;
            resultList.setLayoutParams(params);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Acts only while searching. It focuses the field, changes its IME options and asks the input
     * method manager, fetched once and cached, to show the keyboard for the field's native view.
     * hideKeyboard relies on that cached manager.
     */
    private void focusSearchEdit() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        if (searching) {
            searchEdit.requestFocus();
            searchEdit.setImeOptions(268435459);
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getContext().getSystemService(StringDecoder.decode(""));
            }

            inputMethodManager.showSoftInput(searchEdit.getNativeView(), 0);
        }
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Does nothing until focusSearchEdit has created inputMethodManager.
     */
    public void hideKeyboard() {
        if (searchEdit != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }

    }

    /**
     * Compares the touch's y with the bottom of editLayout's visible rectangle. For a bottom of
     * 200, a touch at 450 hides the keyboard and clears focus, while a touch at 150 leaves both
     * alone. Clearing focus also sends onFocusChange(false) to the watcher.
     */
    public void handleTouchDown(int y) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (editLayout != null) {
            editLayout.getGlobalVisibleRect(visibleRect);
            if (visibleRect.bottom < y) {
                hideKeyboard();
                searchEdit.clearFocus();
            }
        }

        try {
            List<String> names = new ArrayList<String>(9);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            int size = names.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault("" + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Consumes the back key only while searching with no result rows: it logs type 0 and leaves
     * search with animation. When rows are shown, when search is off or when there is no context,
     * it returns false so the caller handles the key.
     */
    public boolean handleBackPressed() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean handled = true;
        if (isSearching() && !resultAdapter.hasRows()) {
            logEvent(0);
            setSearchMode(false, true);
        } else {
            handled = false;
        }

        if (BaseApplication.getAppContext() == null) {
            handled = false;
        }

        return handled;
    }

    /**
     * Closes the layout popup if it has been created and is showing. Its dismiss listener then
     * clears allAppsView's popup flag.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * Marks the horizontal radio when the menu is on the left and the vertical radio otherwise.
     * createPopup must have set both radio views first.
     */
    private void updateMenuIcons() {
        if (BaseApplication.getAppContext() != null) {
            if (SettingsStore2.getInstance().isMenuOnLeft()) {
                horizontalRadio.setBackgroundResource(R.drawable.folder_menu_true);
                verticalRadio.setBackgroundResource(R.drawable.folder_menu_false);
            } else {
                horizontalRadio.setBackgroundResource(R.drawable.folder_menu_false);
                verticalRadio.setBackgroundResource(R.drawable.folder_menu_true);
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Runs only on API 16 and above. It sets the referrer, then routes through the LockSettings
     * that loadAd stored as the button's tag, passing a runnable that handleRoute can run to show
     * the page in an activity. With no stored settings it calls showInActivity directly. A reload
     * is scheduled 600 ms later, and the click is logged with a source label picked from the
     * settings, which may be null.
     */
    private void onMarketButtonClick(GLView view) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 16) {
            IntentLauncher3.setReferrer(StringDecoder.decode(""));
            LockSettings settings = (LockSettings) view.getTag();
            if (settings != null) {
                NavigationHelper.handleRoute(getContext(), settings, StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        NavigationHelper.showInActivity(StringDecoder.decode(""), null);
                    }
                });
                NavigationHelper.submitPageUpdates(1, settings);
            } else {
                NavigationHelper.showInActivity(StringDecoder.decode(""), null);
            }

            postDelayed(loadAdRunnable, 600L);
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), NavigationHelper.pickSourceLabel(settings));
        }

        int counter = 0;

        for (int i = 0; i <= 6; ++i) {
            if (counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
        }

    }

    /**
     * Logs how search was entered. The logo click and the focus handler both pass 1.
     */
    private void logSearchIndex(int index) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(index));
    }

    /**
     * Only logs. When the intent names a component, it records lastQuery, the one-based position
     * from the adapter and the component's package. The click handler has already passed the
     * intent to allAppsView.onAppClick.
     */
    private void launchIntent(Intent intent, int position) {
        Context context = BaseApplication.getAppContext();
        if ((context == null || context.getPackageName() != null) && intent != null && intent.getComponent() != null) {
            String packageName = intent.getComponent().getPackageName();
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), lastQuery, StringDecoder.decode(""), String.valueOf(position), StringDecoder.decode(""), packageName);
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }

    }

    /**
     * Logs the type together with whether results were shown this session. Callers in this class
     * pass 0 for the back key, 2 for taps on empty space or on items that are not apps, and 3 for
     * the back button.
     */
    public void logEvent(int type) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(type), StringDecoder.decode(""), StringDecoder.decode(resultsShown ? "" : ""));
    }

    /**
     * Logs the query sent to web search, together with whether the last setResults call kept any
     * item.
     */
    private void logQueryEvent() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), lastQuery, StringDecoder.decode(""), StringDecoder.decode(hasItems ? "" : ""));
    }

    /**
     * On detach it clears searching, drops the animator so the next entry measures the toolbar
     * again, clears loaded bitmaps and removes a pending reload.
     */
    @Override
    public void onDetachedFromWindow() {
        detach:
        {
            try {
                List<String> names = new ArrayList<String>(9);
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                int size = names.size();
                if (size == 0) {
                    break detach;
                }

                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault("" + names.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break detach;
            }

            super.onDetachedFromWindow();
            searching = false;
            searchAnimator = null;
            if (bitmapLoader != null) {
                bitmapLoader.clear();
            }

            removeCallbacks(loadAdRunnable);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Registers the edit row, switchButton and marketButton with the shared ViewAnimator and
     * passes the animated flag. Views that have not been created yet are skipped.
     */
    public void setControlsAnimated(boolean animated) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (editLayout != null) {
            ViewAnimator.getInstance().addView(editLayout, 2, animated);
        }

        if (switchButton != null) {
            ViewAnimator.getInstance().addView(switchButton, 2, animated);
        }

        if (marketButton != null) {
            ViewAnimator.getInstance().addView(marketButton, 2, animated);
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

    }

    public GLView getMarketButton() {
        return marketButton;
    }

    /**
     * Receives content for adLayout after ReportHelper requests. onData does its work inside a
     * ThreadManager.post runnable and shows at most four entries per call, paging through longer
     * lists with ReportHelper's counter.
     */
    private InternalPushManager2.DataCallback resultListener = new InternalPushManager2.DataCallback() {
        @Override
        public void onData(final List<InternalDataBean.DatasBean> datas) {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    List<InternalDataBean.DatasBean> showDatas = new ArrayList<>();
                    // With 10 entries and the counter at 0, 1 and 2, the pages are 0-4, 4-8 and
                    // 8-10, the last one cut off at the list end. At 3 the offset of 12 is past
                    // the end, so the counter is reset and entries 0-4 are shown. Lists of four or
                    // fewer are shown whole on every call.
                    if (datas.size() <= 4) {
                        showDatas = datas;
                    } else {
                        // show the next page of four entries, starting over when the pages run out
                        int offset = ReportHelper.getCount() * 4;
                        int size = datas.size();
                        int start = 0;
                        if (offset < size) {
                            int pageStart = ReportHelper.getCount() * 4;
                            if (pageStart >= datas.size()) {
                                ReportHelper.resetCount();
                            } else {
                                start = pageStart;
                            }
                            int end = (ReportHelper.getCount() + 1) * 4;
                            if (end >= datas.size()) {
                                showDatas = datas.subList(start, datas.size());
                            } else {
                                showDatas = datas.subList(start, end);
                            }
                        } else {
                            ReportHelper.resetCount();
                            showDatas = datas.subList(0, 4);
                        }
                    }
                    // The page is reported before the counter advances, so the next call moves on
                    // to the following page.
                    reportExposure(showDatas);
                    reportStats(showDatas);
                    ReportHelper.increaseCount();
                    if (adLayout != null) {
                        adLayout.bindData(showDatas, "" + ConfigKeys.currentScene.getId());
                    }
                }
            });
        }

        // Copies the page into a new ArrayList before reporting, so the reporter gets its own list
        // and not the subList view over datas.
        private void reportExposure(List<InternalDataBean.DatasBean> datas) {
            if (datas != null && datas.size() != 0) {
                ArrayList<InternalDataBean.DatasBean> datasBeanList = new ArrayList<>();
                datasBeanList.addAll(datas);
                ExposureReporter.getInstance().reportExposure(datasBeanList, ExposureReporter.StatEvent.SEARCH_RESULT, null);
            }
        }

        /**
         * report DataStat
         */
        private void reportStats(List<InternalDataBean.DatasBean> datas) {
            // Joins the package names with the decoded separator between entries and none after
            // the last one, so three entries give two separators. The joined names are logged with
            // the current scene id.
            if (datas != null && datas.size() != 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0, size = datas.size(); i < size; i++) {
                    builder.append(datas.get(i).getPkgname());
                    if (i != size - 1) {
                        builder.append(StringDecoder.decode(""));
                    }
                }
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        builder.toString(),
                        StringDecoder.decode(""),
                        ConfigKeys.currentScene.getId() + "");
            }
        }

        @Override
        public void onEmpty() {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    AllAppsSearchAdView view = adLayout;
                }
            });
        }
    };

    /**
     * Adapts the rows from setResults to the list, with one row view per row. getItem returns the
     * row itself and getItemId returns the position.
     */
    class ResultAdapter extends GLBaseAdapter {
        private List<AllAppsSearcher.ResultRow> rows = null;
        /**
         * Shared by every icon slot and every row container. An icon's tag is its ShortcutInfo, so
         * a tap hands the item to allAppsView, updates AppOrderStore and logs the position. A row
         * container's tag is its ItemViewHolder, so a tap on the space between icons logs type 2
         * and leaves search.
         */
        private GLView.OnClickListener itemClickListener = new GLView.OnClickListener() {
            @Override
            public void onClick(GLView view) {
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo) {
                    Intent intent = ((ShortcutInfo) tag).getIntent();
                    if (allAppsView != null) {
                        allAppsView.onAppClick(view, intent, tag);
                    }

                    AppOrderStore.getInstance().updateItem((ItemInfo) tag);
                    int position = 0;
                    if (intent != null) {
                        if (rows != null && rows.size() > 0) {
                            for (int i = 0; i < getCount(); ++i) {
                                AllAppsSearcher.ResultRow row = (AllAppsSearcher.ResultRow) getItem(i);
                                if (row != null) {
                                    int index = row.items.indexOf(tag);
                                    if (index != -1) {
                                        // Positions are one-based across all rows: the second icon
                                        // of the third row gives 2 * 4 + 1 + 1 = 10. An item that
                                        // is not found keeps 0.
                                        position = i * AllAppsSearcher.itemsPerRow + index + 1;
                                        break;
                                    }
                                }
                            }
                        }

                        launchIntent(intent, position);
                    }
                } else {
                    logEvent(2);
                    setSearchMode(false, true);
                }

            }
        };
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getRow(position);
        }

        public ResultAdapter(GLView view) {
            if (inflater == null) {
                inflater = LayoutInflater.from(view.getContext());
            }

        }

        public boolean hasRows() {
            return rows != null && !rows.isEmpty() ? true : false;
        }

        /**
         * Keeps the given list as it is, without copying it. Null empties the list view.
         */
        public void setRows(List<AllAppsSearcher.ResultRow> newRows) {
            rows = newRows;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows == null ? 0 : rows.size();
        }

        /**
         * Returns null instead of throwing when rows is null or the position lies outside it.
         */
        public AllAppsSearcher.ResultRow getRow(int position) {
            return rows == null ? null : (position >= 0 && position < rows.size() ? (AllAppsSearcher.ResultRow) rows.get(position) : null);
        }

        /**
         * Inflates one row and fills an ItemViewHolder with its four BubbleTextViews. getView
         * reads the holder back from the row's tag, so that tag must stay the holder. Each slot's
         * container value is half the gap between the hotseat offset and the icon size: 100 and 60
         * pixels give 20.
         */
        private GLView createItemView() {
            GridProfile profile = LauncherCore.getInstance().getScreenLayout().getProfile();
            GLView itemView = inflater.inflate(R.layout.allapps_search_item, (GLViewGroup) null);
            AllAppsSearcher.ResultAdapter.ItemViewHolder holder = new AllAppsSearcher.ResultAdapter.ItemViewHolder();

            for (int i = 0; i < appIds.length; ++i) {
                BubbleTextView btv = (BubbleTextView) itemView.findViewById(appIds[i]);
                holder.views[i] = btv;
                btv.setContainer((int) ((profile.hotseatOffsetPx - profile.iconSizePx) / 2.0F));
                btv.setOnClickListener(itemClickListener);
                btv.setIconHidden();
            }

            itemView.setOnClickListener(itemClickListener);
            itemView.setTag(holder);
            itemView.setVisibility(View.VISIBLE);
            return itemView;
        }

        /**
         * Reuses a recycled row and rebinds every slot, because the recycled row may have come
         * from a fuller one. Slot i shows item i, a null item is set to GONE, and slots past the
         * row's size become INVISIBLE, so a last row of two leaves slots 2 and 3 invisible. A null
         * row returns the view unchanged.
         */
        @Override
        public GLView getView(int position, GLView convertView, GLViewGroup parent) {
            if (convertView == null) {
                convertView = createItemView();
            }

            AllAppsSearcher.ResultRow row = getRow(position);
            if (row == null) {
                return convertView;
            } else {
                AllAppsSearcher.ResultAdapter.ItemViewHolder holder = (AllAppsSearcher.ResultAdapter.ItemViewHolder) convertView.getTag();
                BubbleTextView[] views = holder.views;
                ArrayList<ShortcutInfo> items = row.items;
                int size = items.size();

                for (int i = 0; i < views.length; ++i) {
                    BubbleTextView textView = views[i];
                    if (i < size) {
                        ShortcutInfo info = items.get(i);
                        if (info != null) {
                            // itemClickListener reads the plain tag. The keyed tag stores the same
                            // item under all_apps_item_key.
                            textView.setTag(info);
                            textView.setTag(R.id.all_apps_item_key, info);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(info.title);
                            textView.setDrawables(null, ImageUtils2.createWrappedDrawable(info.loadIcon(LauncherCore.getInstance().getIconCache())), null, null);
                            textView.setIndex(-1);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                }

                return convertView;
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * One BubbleTextView per slot, indexed in the same order as appIds.
         */
        class ItemViewHolder {
            private BubbleTextView[] views;

            private ItemViewHolder() {
                this.views = new BubbleTextView[AllAppsSearcher.itemsPerRow];
            }
        }
    }

    /**
     * onDown returns true, so the detector, and the touch listener through it, takes the whole
     * gesture and can report the single tap that leaves search with type 2.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private TapGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            logEvent(2);
            setSearchMode(false, true);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }
    }

    /**
     * Runs the toolbar transition. On expand, marketButton slides off to the left and fades,
     * switchButton slides off to the right, the edit row widens by slideDistance and the back
     * button slides in; collapse reverses this. Distances are measured once in the constructor,
     * and resetLayout snaps to the idle layout.
     */
    class SearchAnimator {
        private static final String translationXProp = StringDecoder.decode("");
        private static final String alphaProp = StringDecoder.decode("");
        private int editWidth;
        private int marketEnd;
        private int backSlide;
        private int buttonEnd;
        private int slideDistance;
        private AnimatorSet animatorSet;

        public SearchAnimator() {
            this.measureLayout();
        }

        /**
         * Each distance is a margin plus a width, so a view translated by it clears its side
         * completely. The edit row widens by the switch distance minus 12 dp: a right margin of 16
         * px and a width of 48 px give 64 px, and at 3 px per dp slideDistance is 64 - 36 = 28 px.
         */
        private void measureLayout() {
            this.editWidth = editLayout.getWidth();
            GLFrameLayout.LayoutParams marketParams = (GLFrameLayout.LayoutParams) marketButton.getLayoutParams();
            this.marketEnd = marketParams.leftMargin + marketButton.getWidth();
            GLFrameLayout.LayoutParams backParams = (GLFrameLayout.LayoutParams) backButton.getLayoutParams();
            this.backSlide = backParams.leftMargin + backButton.getWidth();
            GLFrameLayout.LayoutParams switchParams = (GLFrameLayout.LayoutParams) switchButton.getLayoutParams();
            this.slideDistance = this.buttonEnd = switchParams.rightMargin + switchButton.getWidth();
            this.slideDistance -= DensityUtils.dpToPx(getContext(), 12.0f);
        }

        public boolean isAnimating() {
            return this.animatorSet != null ? animatorSet.isRunning() : false;
        }

        /**
         * Cancelling first lets the animators' cancel and end listeners run. The width, market
         * state and back visibility set afterwards then override whatever those listeners set.
         */
        public void resetLayout() {
            if (this.animatorSet != null && this.animatorSet.isRunning()) {
                this.animatorSet.cancel();
            }

            editLayout.getLayoutParams().width = this.editWidth;
            editLayout.requestLayout();
            this.setViewState(marketButton, 0);
            backButton.setVisibility(View.INVISIBLE);
        }

        /**
         * After a 50 ms delay, the market slide and fade (100 ms) start together with the width
         * animation and the switch slide (250 ms). The back button's slide and fade (150 ms) begin
         * when the market slide ends at 150 ms, so everything finishes at 300 ms.
         */
        public void expandSearch() {
            this.animatorSet = new AnimatorSet();
            ObjectAnimator switchSlide = ObjectAnimator.ofFloat(switchButton, translationXProp, new float[]{(float) this.buttonEnd});
            switchSlide.setDuration(250L);
            ObjectAnimator backSlideIn = ObjectAnimator.ofFloat(backButton, translationXProp, new float[]{(float) (-this.backSlide), 0.0F});
            backSlideIn.setInterpolator(new DecelerateInterpolator());
            backSlideIn.setDuration(150L);
            ObjectAnimator backFadeIn = ObjectAnimator.ofFloat(backButton, alphaProp, new float[]{0.0F, 1.0F});
            backFadeIn.setInterpolator(new AccelerateInterpolator());
            backFadeIn.setDuration(150L);
            ObjectAnimator marketFadeOut = ObjectAnimator.ofFloat(marketButton, alphaProp, new float[]{1.0F, 0.0F});
            marketFadeOut.setInterpolator(new AccelerateInterpolator());
            marketFadeOut.setDuration(100L);
            ObjectAnimator marketSlideOut = ObjectAnimator.ofFloat(marketButton, translationXProp, new float[]{(float) (-this.marketEnd)});
            // When the slide ends, marketButton is hidden and the back button shown. A cancel puts
            // the back button at rest and invisible.
            marketSlideOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    setViewState(backButton, 4);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    backButton.setVisibility(View.VISIBLE);
                    marketButton.setVisibility(View.INVISIBLE);
                }
            });
            marketSlideOut.setInterpolator(new AccelerateInterpolator());
            marketSlideOut.setDuration(100L);
            ValueAnimator widthAnimator = this.createWidthExpandAnimator();
            this.animatorSet.play(marketSlideOut).with(marketFadeOut).with(widthAnimator).with(switchSlide).after(50L);
            this.animatorSet.play(backSlideIn).with(backFadeIn).after(marketSlideOut);
            this.animatorSet.start();
        }

        /**
         * Mirrors expandSearch with the same 50, 150 and 300 ms timeline. switchButton slides from
         * buttonEnd back to 0, and marketButton reappears last.
         */
        public void collapseSearch() {
            this.animatorSet = new AnimatorSet();
            ObjectAnimator switchSlide = ObjectAnimator.ofFloat(switchButton, translationXProp, new float[]{(float) this.buttonEnd, 0.0F});
            switchSlide.setDuration(250L);
            ObjectAnimator marketSlideIn = ObjectAnimator.ofFloat(marketButton, translationXProp, new float[]{(float) (-this.marketEnd), 0.0F});
            marketSlideIn.setInterpolator(new DecelerateInterpolator());
            marketSlideIn.setDuration(150L);
            // Callbacks are attached only once marketButton is back in place, matching the
            // immediate attach in setSearchMode's reset path.
            marketSlideIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    LauncherCore.attachCallbacks(AllAppsSearcher.this);
                }
            });
            ObjectAnimator marketFadeIn = ObjectAnimator.ofFloat(marketButton, alphaProp, new float[]{0.0F, 1.0F});
            marketFadeIn.setInterpolator(new AccelerateInterpolator());
            marketFadeIn.setDuration(150L);
            ObjectAnimator backFadeOut = ObjectAnimator.ofFloat(backButton, alphaProp, new float[]{1.0F, 0.0F});
            backFadeOut.setInterpolator(new AccelerateInterpolator());
            backFadeOut.setDuration(100L);
            ObjectAnimator backSlideOut = ObjectAnimator.ofFloat(backButton, translationXProp, new float[]{0.0F, (float) (-this.backSlide)});
            backSlideOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    setViewState(marketButton, 4);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    backButton.setVisibility(View.INVISIBLE);
                    marketButton.setVisibility(View.VISIBLE);
                }
            });
            backSlideOut.setInterpolator(new AccelerateInterpolator());
            backSlideOut.setDuration(100L);
            ValueAnimator widthAnimator = this.createWidthShrinkAnimator();
            this.animatorSet.play(backSlideOut).with(backFadeOut).with(widthAnimator).with(switchSlide).after(50L);
            this.animatorSet.play(marketSlideIn).with(marketFadeIn).after(backSlideOut);
            this.animatorSet.start();
        }

        /**
         * Sets the visibility and clears translation and alpha, so a cancelled view is left at
         * rest and not halfway through a slide.
         */
        private void setViewState(GLView view, int visibility) {
            view.setVisibility(visibility);
            view.setTranslationX(0.0F);
            view.setAlpha(1.0F);
        }

        /**
         * getAnimatedFraction returns the interpolated fraction, so the width follows the
         * accelerating curve. With editWidth 600 and slideDistance 28, a fraction of 0.5 gives
         * 614.
         */
        private ValueAnimator createWidthExpandAnimator() {
            final int startWidth = editWidth;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setInterpolator(new AccelerateInterpolator(1.6f));
            animator.setDuration(250L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    editLayout.getLayoutParams().width = (int) ((float) startWidth + fraction * (float) slideDistance);
                    editLayout.requestLayout();
                }
            });
            return animator;
        }

        /**
         * Starts from the expanded width and subtracts, so with the same numbers the width runs
         * from 628 down to 600.
         */
        private ValueAnimator createWidthShrinkAnimator() {
            final int startWidth = editWidth + slideDistance;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    editLayout.getLayoutParams().width = (int) ((float) startWidth - fraction * (float) slideDistance);
                    editLayout.requestLayout();
                }
            });
            return animator;
        }
    }

    /**
     * One handler for the toolbar buttons, the footer and the edit text, chosen by view id. Each
     * click is first recorded with ThemeManager.
     */
    class ToolbarClickListener implements GLView.OnClickListener {
        private ToolbarClickListener() {
        }

        @Override
        public void onClick(GLView view) {
            ThemeManager.getInstance().recordClick(LauncherCore.getInstance().getCallback());
            switch (view.getId()) {
                case R.id.allapp_market_btn_left:
                    // When supportsMode(2, 19) is true, the button does nothing. Otherwise it
                    // opens its target unless ads are disabled.
                    if (LaunchPrefs.getInstance().supportsMode(2, 19)) {
                        return;
                    }

                    if (!AppConfig4.getInstance().isAdDisabled()) {
                        onMarketButtonClick(view);
                    }
                    break;
                case R.id.allapp_search_back_btn:
                    logEvent(3);
                    setSearchMode(false, true);
                    break;
                case R.id.allapp_web_search:
                    // Uses lastQuery, the last query whose results were shown, not the field's
                    // current text. Without a selected item nothing happens. getContext must be an
                    // Activity here, and the result comes back with request code 13.
                    ResourceInfo2 item = RemoteConfigManager2.getInstance().getSelectedItem();
                    if (item == null) {
                        return;
                    }

                    Uri uri = Uri.parse(item.buildUrl(lastQuery));
                    Intent intent = new Intent(getContext(), SearchWebViewActivity.class);
                    intent.setData(uri);
                    ((Activity) getContext()).startActivityForResult(intent, 13);
                    logQueryEvent();
                    break;
                case R.id.allapp_search_logo_label:
                case R.id.allapp_search_edit_layout:
                    // setSearchMode runs before requestFocus, so searching is already true when
                    // onFocusChange fires and search is not entered twice.
                    if (!searching) {
                        setSearchMode(true, true);
                        logSearchIndex(1);
                    }

                    searchEdit.requestFocus();
                    break;
                case R.id.allapp_switch_layout:
                    //popup
                    togglePopup();
                    break;
                default:
            }

        }

        /**
         * Creates the popup on first use and measures its content once; zero in popupWidth means
         * not measured yet. A showing popup is dismissed. Otherwise it opens in switchButton's
         * window at a y equal to the button's screen top plus its height, so a top of 120 and a
         * height of 60 give 180.
         */
        private void togglePopup() {
            EventReporter4.getInstance().logEvent(false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (popupWindow == null) {
                this.createPopup();
            }

            if (popupWidth == 0) {
                popupContent.measure(0, 0);
                popupWidth = popupContent.getMeasuredWidth();
            }

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                int[] location = switchButton.getLocationOnScreen();
                popupWindow.showAtLocation(switchButton.getWindowToken(), 53, 0, location[1] + switchButton.getHeight());
                if (allAppsView != null) {
                    allAppsView.setPopupShowing(true);
                }
            }

        }

        /**
         * Builds the popup from a standard Android layout, not a GL one. The dismiss listener
         * clears allAppsView's popup flag, matching the true that togglePopup sets. The radios are
         * looked up before updateMenuIcons runs, because it needs them.
         */
        private void createPopup() {
            popupContent = android.view.LayoutInflater.from(getContext()).inflate(R.layout.allapps_change_item, null);
            popupWindow = new DismissablePopup(popupContent, -2, -2, true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (allAppsView != null) {
                        allAppsView.setPopupShowing(false);
                    }

                }
            });

            // The horizontal and vertical entries switch the drawer and refresh the radios. The
            // other entry opens SubSettingActivity2 with request code 17 when mContext is an
            // Activity. Every click then posts the dismissal, so it runs after this handler
            // returns.
            View.OnClickListener layoutClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemeManager.getInstance().recordClick(LauncherCore.getInstance().getCallback());
                    int id = view.getId();
                    switch (id) {
                        case R.id.allapps_horizontial_layout:
                            if (allAppsView != null) {
                                EventReporter4.getInstance().logEvent(false,
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                allAppsView.switchToHorizontal();
                                updateMenuIcons();
                            }
                            break;
                        case R.id.allapps_other_layout:
                            if (mContext instanceof Activity) {
                                Intent intent = new Intent(mContext, SubSettingActivity2.class);
                                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                                ((Activity) mContext).startActivityForResult(intent, 17);
                            }
                            break;
                        case R.id.allapps_vertical_layout:
                            if (allAppsView != null) {
                                EventReporter4.getInstance().logEvent(false,
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                allAppsView.switchToVertical();
                                updateMenuIcons();
                            }
                    }

                    post(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            popupContent.findViewById(R.id.allapps_horizontial_layout).setOnClickListener(layoutClickListener);
            popupContent.findViewById(R.id.allapps_vertical_layout).setOnClickListener(layoutClickListener);
            popupContent.findViewById(R.id.allapps_other_layout).setOnClickListener(layoutClickListener);
            horizontalRadio = popupContent.findViewById(R.id.allapps_horizontial_radio);
            verticalRadio = popupContent.findViewById(R.id.allapps_vertical_radio);
            updateMenuIcons();
        }
    }

    /**
     * Holds up to itemsPerRow items. setResults fills it and opens a new row once it is full.
     */
    static class ResultRow {
        ArrayList<ShortcutInfo> items;

        private ResultRow() {
            this.items = new ArrayList<ShortcutInfo>(AllAppsSearcher.itemsPerRow);
        }
    }

    /**
     * Turns edits into queries, handles focus changes and the keyboard, and decides whether the
     * IME action is consumed. queryId numbers each query so that runSearch can drop results from
     * older queries.
     */
    class SearchTextWatcher implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
        private long queryId;

        private SearchTextWatcher() {
            this.queryId = 0L;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        /**
         * Empty text restores the idle look: logo, hint, no rows, no footer and the panel visible.
         * Other text shows the clear button, hides the panel and searches the trimmed text unless
         * the raw text equals lastQuery. Because lastQuery is trimmed, "map " still triggers a
         * search after "map". Text made only of spaces clears the rows and lastQuery without
         * sending a query.
         */
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            String text = sequence.toString();
            if (TextUtils.isEmpty(text)) {
                logoLabel.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                lastQuery = "";
                setHintText(getResources().getString(R.string.allapp_search_tips_new));
                setResults((List) null);
                footerView.setVisibility(View.GONE);
                if (adLayout != null) {
                    adLayout.setVisibility(View.VISIBLE);
                }

            } else {
                logoLabel.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
                updateClearTint();
                if (TextUtils.isEmpty(lastQuery) || !lastQuery.equals(text)) {
                    String trimmed = text.trim();
                    if (!TextUtils.isEmpty(trimmed)) {
                        this.runSearch(trimmed, ++this.queryId);
                    } else {
                        setResults((List) null);
                        lastQuery = "";
                    }

                }
            }
        }

        /**
         * Applies a colour filter to the clear icon when the wallpaper is not dark, and removes it
         * when the wallpaper is dark.
         */
        private void updateClearTint() {
            if (!WallpaperUtils2.dark) {
                clearButton.setColorFilter(-1);
            } else {
                clearButton.clearColorFilter();
            }

        }

        /**
         * In English the hint is cleared right after it is set, so onEditorAction then sees an
         * empty hint.
         */
        private void setHintText(String hint) {
            searchEdit.setHint(hint);
            if (GuideManager.isEnglish()) {
                searchEdit.setHint("");
            }
        }

        /**
         * Dispatches the query and returns at once. The callback may arrive off the main thread,
         * so results are applied on the main thread, run directly if the callback is already
         * there. Only the latest requestId shows its results and sets resultsShown, lastQuery and
         * the footer.
         */
        private void runSearch(final String query, final long requestId) {
            ItemInfo7 request = ItemInfo7.create(query, 65536, 1);
            EventDispatcher4.getInstance().dispatch(request, new Loader3.Callback() {
                @Override
                public void onResult(ItemInfo7 result, boolean success, final List items) {
                    Runnable showResults = new Runnable() {
                        @Override
                        public void run() {
                            // ignore results of a query that has been superseded
                            if (requestId == queryId) {
                                resultsShown = true;
                                lastQuery = query;
                                footerView.setVisibility(View.VISIBLE);
                                setResults(items);
                            }

                        }
                    };
                    if (MainExecutor.isMainThread()) {
                        showResults.run();
                    } else {
                        MainExecutor.postToMain(showResults);
                    }

                }
            });
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        /**
         * Gaining focus enters search mode if needed and then shows the keyboard; losing focus
         * hides it. focusSearchEdit checks searching, which setSearchMode has just set.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                if (!searching) {
                    setSearchMode(true, true);
                    logSearchIndex(1);
                }

                focusSearchEdit();
            } else {
                hideKeyboard();
            }

        }

        /**
         * Returns true, which consumes the action, only when there is nothing usable: the text is
         * empty and the hint is empty or equals the default tip. For the text "maps" it returns
         * false and the default handling runs. No query is started here.
         */
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            String text = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                text = searchEdit.getHint().toString().trim();
                if (text.equals(getResources().getString(R.string.allapp_search_tips_new))) {
                    text = null;
                }
            }

            return TextUtils.isEmpty(text);
        }
    }
}
