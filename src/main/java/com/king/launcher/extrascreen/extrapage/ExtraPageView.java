/*
 * Hosts a side page that the launcher slides in and out horizontally. A PageSwipeController
 * positions it through the SwipeTarget methods (setOpenState, moveTo, settle, setScrollable):
 * these shift the content with scrollTo, fade it with alpha and report back through
 * ScrollerCallBack. The content is inflated lazily from a ViewStub by initExtraView, which most
 * entry points call first. It shows either a news view or a card RecyclerView backed by
 * CardAdapter2 with a sliding-up tool box panel, chosen by isNewsMode. show() and hide() bracket a
 * visible session: show resets per-card exposure flags, registers the event listener and stamps
 * the start time, and hide unregisters and reports the duration.
 */
package com.king.launcher.extrascreen.extrapage;

import app.util.AdConfig;
import app.util.AdLoader2;
import app.util.ScrollLockLayoutManager;
import app.util.WorkspaceBounceController;
import app.util.Countable;
import app.util.EventReporter4;
import app.util.DailyCardHolder;
import app.util.EventDispatcher;
import app.util.AppConfig4;
import app.util.SettingsStore2;
import app.util.PathResolver;
import app.util.AppSettings2;
import app.util.NetworkStateMonitor;
import app.util.ActivityLauncher2;
import com.king.launcher.Launcher;
import app.util.DateUtils2;
import app.util.ToolBoxPresenter;
import app.util.ContactItemViewHolder;
import app.util.LauncherCore;
import app.util.ServiceLocator3;
import app.util.CardAdapter2;
import app.util.FunTypeManager;
import app.util.MemoryMonitor;
import app.util.ItemState;
import app.util.TextItemHolder;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.ReminderHelper;
import app.util.StringLookup;
import app.util.ItemStore2;
import app.util.ExtraDragEditActivity;
import app.util.PageSwipeController;
import app.util.Logger7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.widget.SlidingUpPanelLayout;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwipeTarget so the swipe controller can drive its position, and KeyedCallback so it
 * receives onLevelChanged under the key that getKey returns.
 */
public class ExtraPageView extends FrameLayout implements PageSwipeController.SwipeTarget, MemoryMonitor.KeyedCallback {

    /**
     * Serves as both the KeyedCallback key returned by getKey and the record key that
     * reportItemExposure passes to Logger7.
     */
    private static final String exposureKey = StringLookup.get("");
    public static final String EXTRA_PAGE_TAG = StringLookup.get("");
    public static final String EXTRA_VIEW_NAME = StringLookup.get("");
    private static final String SCREEN_KEY = StringLookup.get("");
    private static final String ENTRY_KEY = StringLookup.get("");
    /**
     * Static, so it is shared by every instance. show() resets it and a tap on the guide image
     * overwrites it; reportClose sends its value at the end of each session.
     */
    public static String currentSource = StringLookup.get("");
    private PageSwipeController scrollerHelper;// 移动滑动的辅助类
    private ScrollLockLayoutManager layoutManager;
    /**
     * Receives the hidden, changed, slide and dismissed notifications from the positioning
     * methods; release sets it back to null.
     */
    private ScrollerCallBack scrollerCallBack;
    /**
     * Created in the constructor and never reassigned in this class, so it exists before the
     * layout is inflated.
     */
    private CardAdapter2 listAdapter;
    private View extraView;
    /**
     * A vertical helper over layoutManager; isTouchOnItem uses it to read the decorated top and
     * bottom of each visible card.
     */
    private OrientationHelper orientationHelper;
    private Context context;

    /**
     * Starts at 0 and is set to 1 by setOpenState in both branches. While it is 1,
     * onInterceptTouchEvent and onTouchEvent route gestures through the swipe controller, and
     * dispatchTouchEvent may drop events during a swipe.
     */
    private int panelMode;

    /**
     * Stamped by show() and hide() with DateUtils2.now(); reportClose sends both stamps and their
     * difference.
     */
    private long showStartTime;
    private long hideStartTime;

    /**
     * Recomputed by refreshItems from ReminderHelper and stays false until that runs. It gates
     * several card types and whether updateCortanaGuide may show the guide image.
     */
    private boolean hasFeatureEnabled = false;

    private RecyclerView recyclerView;
    private FrameLayout bottomBar;
    private ImageView cortanaGuide;
    private SlidingUpPanelLayout panelLayout;
    private LinearLayout settingRoot;
    /**
     * Made clickable only while the tool box is enabled in updateViews.
     */
    private View dragView;

    private ToolBoxPresenter bottomToolBox;

    /**
     * Found in onFinishInflate. Once initExtraView inflates it, extraView becomes non-null, and
     * that marks the inflation as done.
     */
    private ViewStub extraViewStub;
    private ImageView settingButton;
    /**
     * Time of the last accepted settings-button tap, used to ignore repeat taps within 500 ms.
     */
    private long lastClickTime;

    private ExtraPageNewsView newsView;
    /**
     * Defaults to true. initExtraView and show() recompute it as "the Countable service count
     * equals 1". It decides whether newsView or the card list with settingRoot is visible.
     */
    private boolean isNewsMode = true;

    /**
     * Set by show() and cleared by hide(); isShowing returns it.
     */
    private boolean isShown = false;

    /**
     * Constructor used for XML inflation; the adapter is built here so that later calls can use it
     * before any content exists.
     */
    public ExtraPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContext(context);
    }

    private void setupContext(Context context) {
        this.context = context;
        listAdapter = new CardAdapter2(context);
    }

    /**
     * Only locates the stub here; the costly inflation and view setup wait for the first
     * initExtraView call.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        extraViewStub = (ViewStub) findViewById(R.id.extra_view_stub);
    }

    /**
     * Inflates the stub at most once, guarded by extraView being null, so repeated calls from
     * touch and lifecycle paths do no layout work after the first. isNewsMode is still re-read on
     * every call, but the visibilities below are applied only at inflation; updateViews reapplies
     * them later. The system-bar sizing keeps content between the status bar and the navigation
     * bar.
     */
    public void initExtraView() {
        HashSet<String> hashSet = new HashSet<>(2);
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.get(""));
        } else {
            return;
        }
        // Recomputed even when the content is already inflated, so show() and updateViews see the
        // current mode.
        isNewsMode = ServiceLocator3.getInstance()
                .getService(Countable.class).count() == 1;
        if (extraViewStub != null && extraView == null) {
            extraView = extraViewStub.inflate();

            bottomBar = (FrameLayout) extraView.findViewById(R.id.extra_bottom_bar);
            ViewGroup.LayoutParams bottomParams = bottomBar.getLayoutParams();
            // The bottom bar is exactly one navigation bar tall, which fills the strip left free
            // by the panel's bottom margin below.
            bottomParams.height = PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            bottomBar.setLayoutParams(bottomParams);

            // Looked up through this view rather than extraView, so the search covers the whole
            // hierarchy including the freshly inflated content.
            cortanaGuide = (ImageView) findViewById(R.id.cortana_iv_guide);
            LayoutParams guideParams = (LayoutParams) cortanaGuide.getLayoutParams();
            // The margin is the dimension plus the navigation bar height; for example a 16 px
            // dimension and a 48 px bar give a 64 px bottom margin.
            guideParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.extra_page_cortana_guide_bottom_margin) + PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            cortanaGuide.setLayoutParams(guideParams);


            panelLayout = (SlidingUpPanelLayout) extraView.findViewById(R.id.supl_extra_page);
            LayoutParams panelParams = (LayoutParams) panelLayout.getLayoutParams();
            panelParams.bottomMargin = PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            panelParams.topMargin = PathResolver.getStatusBarHeight(LauncherApplication.getInstance());
            panelLayout.setLayoutParams(panelParams);
            // The panel starts collapsed and cannot be dragged; the state listener below turns
            // dragging on only once it is expanded or anchored.
            panelLayout.setCanDrag(false);
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            // A tap on the faded area behind an open panel collapses it again.
            panelLayout.setFadeOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });

            panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // Forwards the slide fraction so the tool box can animate along with the
                    // panel.
                    bottomToolBox.setDropProgress(slideOffset);
                }

                @Override
                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                    // Titles show only when collapsed. Passing "not collapsed" to
                    // updateCortanaGuide hides the guide image whenever the panel is open.
                    bottomToolBox.setTitlesVisible(newState == SlidingUpPanelLayout.PanelState.COLLAPSED);
                    panelLayout.setCanDrag(newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.ANCHORED);
                    updateCortanaGuide(newState != SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });

            settingRoot = (LinearLayout) extraView.findViewById(R.id.setting_root);
            settingButton = (ImageView) settingRoot.findViewById(R.id.extra_setting_btn);
            settingButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // Debounce: with the last tap at 1000 ms, a tap at 1300 is ignored and one at
                    // 1600 opens the editor. A zero or negative difference, as after a clock
                    // change, is not treated as a repeat.
                    if (currentTime - lastClickTime < 500 && currentTime - lastClickTime > 0) {
                        return;
                    }
                    // Stamped only for accepted taps, so a quick run of taps cannot keep pushing
                    // the window forward.
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(ExtraPageView.this.context, ExtraDragEditActivity.class);
                    ActivityLauncher2.launch(ExtraPageView.this.context, intent);
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                }
            });

            recyclerView = (RecyclerView) extraView.findViewById(R.id.rv_extra_page);
            layoutManager = new ScrollLockLayoutManager(context);

            newsView = (ExtraPageNewsView) extraView.findViewById(R.id.rv_news_container);

            // Built from the same layout manager that the RecyclerView uses, so decorated start
            // and end match the card positions on screen.
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(listAdapter);
            // News mode shows only newsView; list mode shows the RecyclerView together with the
            // settings root.
            recyclerView.setVisibility(isNewsMode ? View.GONE : View.VISIBLE);
            settingRoot.setVisibility(isNewsMode ? View.GONE : View.VISIBLE);
            newsView.setVisibility(isNewsMode ? View.VISIBLE : View.GONE);

            dragView = extraView.findViewById(R.id.dragView);
            View toolboxContainer = extraView.findViewById(R.id.extra_page_tool_box);
            bottomToolBox = new ToolBoxPresenter(context, toolboxContainer);
            // The tool box buttons drive the panel directly: "more" expands it and "collapse"
            // collapses it.
            bottomToolBox.setListener(new ToolBoxPresenter.ToolBoxListener() {
                @Override
                public void onMoreClick() {
                    panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }

                @Override
                public void onCollapseClick() {
                    panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });
            cortanaGuide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the session source before reporting, so the next reportClose
                    // attributes the session to this entry point.
                    currentSource = StringLookup.get("");
                    ReminderHelper.checkContextState(LauncherApplication.getInstance(), 5);
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                }
            });
        }
        int counter = 0;
        for (int i = 0; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * The callback receives every position change; pass null to stop notifications.
     */
    public void setScrollerCallBack(ScrollerCallBack scrollerCallBack) {
        this.scrollerCallBack = scrollerCallBack;
    }

    /**
     * false hides the page completely (off screen, transparent, GONE, with onDismissed). true
     * snaps the content back to offset 0 at full opacity. onPageChanged then tells the callback
     * about the new position.
     */
    @Override
    public void setScrollable(boolean scrollable) {
        String raw = StringLookup.get("");
        int len = raw.length();
        StringBuilder reversed = new StringBuilder(raw + StringLookup.get(""));
        for (int i = len - 1; i >= 0; i--) reversed.append(raw.charAt(i));
        if (!reversed.toString().isEmpty()) {
            if (!scrollable) {
                hideExtraPage();
            } else {
                this.scrollTo(0, 0);
                setAlpha(1.0f);
            }
            if (scrollerCallBack != null) {
                scrollerCallBack.onPageChanged(this);
            }
        }
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
    }

    /**
     * Does nothing without an application context. Otherwise it inflates the content and puts the
     * page fully open or fully closed without animation, and both branches enable swipe routing
     * through panelMode.
     */
    @Override
    public void setOpenState(boolean isOpen) {
        if (BaseApplication.getAppContext() == null) {
            return;
        }
        initExtraView();
        if (!isOpen) {
            panelMode = 1;
            // Closed means the content is scrolled a full screen width out of view and made
            // transparent, while the view itself stays VISIBLE below so the swipe controller can
            // drag it back in.
            this.scrollTo(PathResolver.getScreenWidth(), 0);
            setAlpha(0.0f);

            if (scrollerCallBack != null) {
                scrollerCallBack.onHidden();
            }
        } else {
            panelMode = 1;
            this.scrollTo(0, 0);
            this.setAlpha(1f);
        }
        if (scrollerCallBack != null) {
            scrollerCallBack.onPageChanged(this);
        }
        // Made visible in both cases, because a page hidden by hideExtraPage is GONE and could
        // otherwise not be swiped back.
        setVisibility(View.VISIBLE);

        HashSet<String> hashSet = new HashSet<>(5);
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (hashSet.isEmpty()) return;
        hashSet.add(StringLookup.get(""));
    }

    @Override
    public void settle(boolean target, boolean withToast) {
        if (!TextUtils.isEmpty(StringLookup.get("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (target) {
                hideExtraPage();
                Launcher callback = LauncherCore.getInstance().getCallback();
                if (callback != null && !callback.isDestroyed()) {
                    callback.setText(StringLookup.get(""));
                    if (callback.isReady()) {
                        callback.reload();
                    } else {
                        callback.setLoading(true);
                    }
                }
            } else {
                this.scrollTo(0, 0);
                this.setAlpha(1f);
                AppSettings2.getInstance().setTutorialShown(true);
                // Re-enables the workspace bounce once the user has settled on this page.
                WorkspaceBounceController.getInstance().setEnabled(true);
            }
            if (scrollerCallBack != null) {
                // Reports the final direction after the position is already applied, so the
                // callback sees the settled state.
                scrollerCallBack.onSlide(target);
            }
        }
        AppLog2.verbose(StringLookup.get(""), StringLookup.get(""));
    }

    @Override
    public void moveTo(boolean isFull, int rawX) {
        this.scrollTo(rawX, 0);
        this.setAlpha(1 - Math.abs(rawX) * 1.0f / PathResolver.getScreenWidth());

        if (scrollerCallBack != null) {
            scrollerCallBack.onPageChanged(this);
        }
    }

    /**
     * Hiding puts the content off screen, makes it transparent and sets the view GONE before
     * onDismissed fires, so the callback observes the final state. LauncherCore.init then receives
     * this view.
     */
    private void hideExtraPage() {
        this.scrollTo(PathResolver.getScreenWidth(), 0);
        this.setAlpha(0.0f);
        setVisibility(View.GONE);
        if (scrollerCallBack != null) {
            scrollerCallBack.onDismissed();
        }
        LauncherCore.init(this);
        try {
            ArrayList<String> arr = new ArrayList<>(3);
            arr.add(StringLookup.get(""));
            arr.add(StringLookup.get(""));
            arr.add(StringLookup.get(""));
            int count = arr.size();
            if (count == 0) return;
            for (int i = 0; i < count; i++) {
                String msg = "" + arr.get(i);
                AppLog2.infoDefault(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the swipe controller's running animations and drops both the controller and the
     * callback. A controller must be set when this is called, and setScrollerHelper is needed
     * again before the page can be swiped.
     */
    public void release() {
        scrollerHelper.cancelAnimations();
        clearAnimation();
        scrollerCallBack = null;
        scrollerHelper = null;
    }

    public void setScrollerHelper(PageSwipeController scrollerHelper) {
        this.scrollerHelper = scrollerHelper;
    }

    public PageSwipeController getScrollerHelper() {
        return scrollerHelper;
    }

    /**
     * Asks the controller to swipe to offset 0 and reports completion through callback. It does
     * nothing when no controller is set.
     */
    public void hideWithScroller(PageSwipeController.SwipeCallback callback) {
        if (scrollerHelper != null) {
            scrollerHelper.setOpened(true);
            scrollerHelper.swipeTo(0, 0, true, true, callback);
        }
    }

    /**
     * The order matters. The content is inflated first. An anchored panel collapses on any touch.
     * During a swipe with direction value 2 in panel mode 1, events are dropped so children never
     * see them. A panel caught between collapsed and expanded takes the event itself. The adapter
     * sees the event only while the list is idle and no swipe runs. Finally the normal dispatch to
     * children happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } else
                return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        initExtraView();
        if (panelLayout != null && panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        if (panelMode == 1 && scrollerHelper != null
                && scrollerHelper.isSwiping()
                && scrollerHelper.getSwipeDirection() == 2) {
            return false;
        }

        // Returns false even when the panel consumed the event, so children do not also receive
        // it.
        if (dispatchPanelTouch(ev)) return false;

        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !scrollerHelper.isSwiping()) {
            if (listAdapter != null)
                listAdapter.onMotionUp(ev);
        }
        result = super.dispatchTouchEvent(ev);
        // Touch events are not consumed below API 16
        if (Build.VERSION.SDK_INT < 16)
            return false;
        return result;
    }

    /**
     * Hands the event to the panel only while it sits in a state other than EXPANDED or COLLAPSED,
     * such as mid-drag, and reports whether the panel consumed it.
     */
    private boolean dispatchPanelTouch(MotionEvent event) {
        boolean should = panelLayout != null && panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED && panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED;
        return should && panelLayout.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;

        String rawMsg = StringLookup.get("");
        String fullMsg = (rawMsg + System.currentTimeMillis());
        AppLog2.info(StringLookup.get(""), fullMsg);
        initExtraView();
        if (scrollerHelper != null && panelMode == 1) {
            if (!shouldInterceptScroll(ev)) {
                if (!scrollerHelper.onInterceptTouch(ev, true)) {
                    if (!WorkspaceBounceController.getInstance().isRunning()) {
                        result = super.onInterceptTouchEvent(ev);
                    }
                }
            } else {
                scrollerHelper.setDownX(ev.getX());
                result = super.onInterceptTouchEvent(ev);
            }
        } else {
            result = super.onInterceptTouchEvent(ev);
        }
        AppLog2.infoDefault(StringLookup.get(""), StringLookup.get(""));
        return result;
    }

    /**
     * Returns true when the gesture should stay with the content instead of the page swipe:
     * whenever the panel is not collapsed, or when no swipe is running and the touch lands on a
     * card that can still scroll internally. Callers have already checked that the controller is
     * non-null.
     */
    private boolean shouldInterceptScroll(MotionEvent ev) {
        if (panelLayout != null && panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED)
            return true;
        if (scrollerHelper.isSwiping() || !isTouchOnItem(ev)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Finds the visible child whose decorated vertical span strictly contains the touch Y; a touch
     * exactly on a card boundary matches neither card. It then asks the adapter whether that card
     * type can scroll. Contact cards need a contact height above 4. Weather cards need a count
     * above 3 and a height below count - 1; for example count 5 and height 2 gives 2 < 4, which is
     * true. Daily cards need a count above 1 and a height below count - 1.
     */
    private boolean isTouchOnItem(MotionEvent event) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        // Before inflation the list and helpers are null, so no touch counts as being on a card.
        if (event == null || recyclerView == null || layoutManager == null || orientationHelper == null) {
            return false;
        }

        boolean touchOnItem = false;

        float touchY = event.getY();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            // The child index comes from the RecyclerView's child count but the view comes from
            // the layout manager; both enumerate the same attached children.
            View view = layoutManager.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            int start = orientationHelper.getDecoratedStart(view);
            int end = orientationHelper.getDecoratedEnd(view);
            boolean touch = (touchY > start && touchY < end);

            if (touch && holder instanceof ContactItemViewHolder) {
                if (listAdapter != null && listAdapter.getContactHeight() > 4) {
                    touchOnItem = true;
                    break;
                }
            } else if (touch && holder instanceof TextItemHolder) {
                int weatherCount = listAdapter.getWeatherCount();
                if (listAdapter != null && weatherCount > 3 && listAdapter.getWeatherHeight() < weatherCount - 1) {
                    touchOnItem = true;
                    break;
                }
            } else if (touch && holder instanceof DailyCardHolder) {
                int dailyCount = listAdapter.getDailyCount();
                if (listAdapter != null && dailyCount > 1 && listAdapter.getDailyHeight() < dailyCount - 1) {
                    touchOnItem = true;
                    break;
                }
            }
        }
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (hashSet.isEmpty())
            return false;
        hashSet.add(StringLookup.get(""));
        return touchOnItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.get(""));
            return false;
        }

        initExtraView();
        if (listAdapter != null) {
            listAdapter.onMotionDown(event);
        }
        if (scrollerHelper != null && panelMode == 1) {
            if (!shouldInterceptScroll(event)) {
                if (!scrollerHelper.onTouchEvent(event, true)) {
                    // If the controller declines the event, default handling runs unless a bounce
                    // is running with its offset at or past the finger's raw X, in which case the
                    // bounce is cancelled. For example, with the bounce at offset 300, rawX 200
                    // cancels it and rawX 400 falls through to default handling.
                    if(!WorkspaceBounceController.getInstance().isRunning() ||
                            WorkspaceBounceController.getInstance().getScrollOffset() < event.getRawX()){
                        result = super.onTouchEvent(event);
                    }else if(WorkspaceBounceController.getInstance().isRunning() && WorkspaceBounceController.getInstance().getScrollOffset() >= event.getRawX()){
                        WorkspaceBounceController.getInstance().cancelAnimation();
                    }

                }
            } else {
                result = super.onTouchEvent(event);
            }
        } else {
            result = super.onTouchEvent(event);
        }
        Context ctx2 = BaseApplication.getAppContext();
        if (ctx2 != null && ctx2.getPackageName() == null)
            return false;
        return result;
    }

    /**
     * The tool box exists only after initExtraView, so attachment before inflation is not
     * forwarded.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bottomToolBox != null) {
            bottomToolBox.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bottomToolBox != null) {
            bottomToolBox.onDetached();
        }
    }

    /**
     * Reapplies the mode. News mode shows newsView and lets it refresh if stale. List mode reloads
     * the visible items into the adapter and arranges the tool box and the settings root. It
     * relies on initExtraView having inflated the stub, because every view used here comes from
     * that inflation.
     */
    public void updateViews() {
        boolean listLogged = true;
        try {
            ArrayList<String> list = new ArrayList<>(5);
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } else
                listLogged = false;
        } catch (Exception e) {
            e.printStackTrace();
            listLogged = false;
        }
        if (listLogged) {
            initExtraView();

            if (isNewsMode) {
                newsView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                settingRoot.setVisibility(View.GONE);
                newsView.refreshIfStale();
            } else {
                newsView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                settingRoot.setVisibility(View.VISIBLE);
                if (listAdapter != null) {
                    List<ItemState> newItems = ItemStore2.getVisibleItems();
                    listAdapter.setItems(newItems);
                    if (SettingsStore2.getInstance().isToolBoxEnabled()) {
                        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
                        // Reserves 48 dp below the list for the tool box bar, which is 144 px on a
                        // density-3 screen; when the tool box is off, the margin returns to 0 so
                        // the list reaches the bottom.
                        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 48f);
                        recyclerView.setLayoutParams(layoutParams);

                        dragView.setClickable(true);
                        bottomToolBox.showToolBox();
                    } else {
                        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
                        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 0f);
                        recyclerView.setLayoutParams(layoutParams);
                        dragView.setClickable(false);
                        bottomToolBox.hideToolBox();
                    }

                    // With a single item and the notebook enabled, the list becomes INVISIBLE
                    // rather than GONE, keeping its layout space, and the settings root shows
                    // instead. Otherwise the list shows and the settings root is INVISIBLE.
                    if (listAdapter.getItemCount() == 1 && SettingsStore2.getInstance().isNotebookEnabled()) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        settingRoot.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        settingRoot.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        String rawMsg = StringLookup.get("");
        String fullMsg = (rawMsg + System.currentTimeMillis());
        AppLog2.info(StringLookup.get(""), fullMsg);
    }

    /**
     * Recomputes each stored item's level and enabled flag from the current settings and
     * ReminderHelper, then saves the list and applies the item configuration. Types not handled
     * below keep their stored values.
     */
    public void refreshItems() {
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.get("") + i);
            }
        }
        if (!list.isEmpty()) {
            SettingsStore2 settings = SettingsStore2.getInstance();

            boolean launchEnable = false;
            boolean checkAndLog = false;
            // Stored in the field because updateCortanaGuide reads it later; resumeView therefore
            // calls this method before updateCortanaGuide.
            hasFeatureEnabled = ReminderHelper.getInstance().checkReverseText();
            if (hasFeatureEnabled) {
                // Both checks are queried only when the feature is on; otherwise they stay false,
                // so every card that requires them is disabled.
                launchEnable = ReminderHelper.checkLaunchState();
                checkAndLog = ReminderHelper.checkAndLog();
            }

            boolean newsEnabled = settings.isNewsEnabled();
            boolean weatherEnabled = settings.isWeatherEnabled();
            boolean feedEnabled = settings.isFeedEnabled();
            List<ItemState> items = ItemStore2.getItems();
            boolean reportEnabled = ContactItemViewHolder.isReportEnabled();
            for (int i = 0; i < items.size(); i++) {
                ItemState item = items.get(i);
                int type = item.getType();
                if (type == 6) {
                    // Levels are 1 when the card's own setting is on and 5 when it is off; type 12
                    // uses 2 and 6. Type 6 requires the launch state to be off, the opposite of
                    // types 7 and 8.
                    item.setLevel(settings.isCalendarEnabled() ? 1 : 5);
                    item.setEnabled(feedEnabled && hasFeatureEnabled && !launchEnable);
                } else if (type == 7) {
                    item.setLevel(settings.isContactEnabled() ? 1 : 5);
                    item.setEnabled(feedEnabled && hasFeatureEnabled && launchEnable && checkAndLog);
                } else if (type == 8) {
                    item.setLevel(settings.isUsageEnabled() ? 1 : 5);
                    item.setEnabled(feedEnabled && hasFeatureEnabled && launchEnable && checkAndLog);
                } else if (type == 9) {
                    item.setLevel(settings.isBoostEnabled() ? 1 : 5);
                    item.setEnabled(feedEnabled && hasFeatureEnabled);
                } else if (type == 12) {
                    item.setLevel(settings.isFlagOff() ? 2 : 6);
                    item.setEnabled(feedEnabled && hasFeatureEnabled && launchEnable);
                } else if (type == 2) {
                    item.setLevel(settings.isDailyEnabled() ? 1 : 5);
                    item.setEnabled(weatherEnabled && reportEnabled);
                } else if (type == 17) {
                    // Type 17 depends only on the news setting, is forced off when AppConfig4
                    // hides the feature, and keeps its level.
                    if (AppConfig4.getInstance().isFeatureHidden()) {
                        item.setEnabled(false);
                    } else {
                        item.setEnabled(newsEnabled);
                    }
                } else if (type == 15) {
                    // Removes the item in place and steps the index back, so the element that
                    // moves into this slot is still checked. For [15, 15, 6], both 15s are removed
                    // and the 6 is still processed.
                    items.remove(i);
                    i--;
                }
            }
            ItemStore2.saveItems(context, items);
            ItemStore2.applyItemConfig(false);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Starts a visible session. The exposure flags are reset before any reporting so each card
     * type can be reported once. The start time is stamped for reportClose, and the event listener
     * is registered; hide() undoes the listener. Focus is requested so key events reach this view,
     * which forwards them to the adapter.
     */
    public void show() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.get(""));
        } else
            return;

        isNewsMode = ServiceLocator3.getInstance()
                .getService(Countable.class).count() == 1;
        // In news mode, and only with an Activity context, two ad configurations are loaded ahead
        // of display.
        if (isNewsMode && (context != null && context instanceof Activity)) {
            AdLoader2.getInstance().loadAd(context, AdConfig.getAdConfig(StringLookup.get("")));
            AdLoader2.getInstance().loadAd(context, AdConfig.getAdConfig(StringLookup.get("")));
        }
        currentSource = StringLookup.get("");
        showStartTime = DateUtils2.now();
        isShown = true;
        resetFlags();
        initExtraView();
        registerNotifier();
        requestFocus();
        if (!ItemStore2.isRestored()) {
            EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
        }
        // Only the active mode's content is resumed: adapter holders in list mode, the news view
        // in news mode.
        if (!isNewsMode && listAdapter != null) {
            listAdapter.resumeHolders();
        }
        if (isNewsMode && newsView != null) {
            newsView.onPageShown();
        }
        if (panelLayout != null) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        if (bottomToolBox != null) {
            bottomToolBox.startObserving();
        }
        // The network state is sent as "1" when connected and "2" otherwise.
        EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), StringLookup.get(""), NetworkStateMonitor.getInstance().isConnected() ? "1" : "2");
        reportItemExposure();

        FunTypeManager.getInstance().setEnabled(true);
        Launcher.notifyShown();

        String rawMsg = StringLookup.get("");
        String fullMsg = (rawMsg + System.currentTimeMillis());
        AppLog2.info(StringLookup.get(""), fullMsg);
    }

    /**
     * Builds one JSON object of card exposure positions. It starts from fixed default entries,
     * then writes the 1-based position of each card whose view type is 1, 3, 5, 6, 9, 13, 14, 16
     * or 17 under that type's key. If two cards share a type, the later position overwrites the
     * earlier one. The object is recorded under exposureKey, then flattened into alternating key
     * and value strings for the event log.
     */
    private void reportItemExposure() {
        AppLog2.info(StringLookup.get(""), StringLookup.get(""));
        if (recyclerView != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
                jsonObject.put(StringLookup.get(""), StringLookup.get(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int m = 0; m < recyclerView.getAdapter().getItemCount(); m++) {
                int type = listAdapter.getItemViewType(m);
                // Positions are 1-based, so the first card reports 1.
                int position = m + 1;
                switch (type) {
                    case 1:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 13:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 14:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 16:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 17:
                        try {
                            jsonObject.put(StringLookup.get(""), position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                }
            }
            Logger7.record(exposureKey, jsonObject.toString());
            // The array holds two slots per key. For example, three keys give six entries: key,
            // value, key, value, key, value.
            String[] reportArr = new String[jsonObject.length() * 2];
            Iterator<String> iterator = jsonObject.keys();
            int index = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optInt turns any value that cannot be read as a number into 0, so the default
                // entries that are not numeric are sent as "0".
                int value = jsonObject.optInt(key);
                reportArr[index] = key;
                reportArr[index + 1] = String.valueOf(value);
                index += 2;
            }
            EventReporter4.getInstance().logEvent(false, StringLookup.get(""), reportArr);
        }
        AppLog2.verbose(StringLookup.get(""), StringLookup.get(""));
    }

    /**
     * The argument is true while the panel is not collapsed, and the guide image is then hidden.
     * Otherwise the image shows only if the feature is enabled, the launch state is on, the flag
     * is off and the feed is enabled; each time it shows, an exposure event is logged. When the
     * feature or sync is enabled, a scroll check is posted to report visible cards.
     */
    public void updateCortanaGuide(boolean isVisible) {
        if (cortanaGuide == null) {
            return;
        }
        if (isVisible) {
            cortanaGuide.setVisibility(View.GONE);
        } else {
            if (hasFeatureEnabled) {
                if (ReminderHelper.checkLaunchState() && SettingsStore2.getInstance().isFlagOff() && SettingsStore2.getInstance().isFeedEnabled()) {
                    cortanaGuide.setVisibility(View.VISIBLE);
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                } else {
                    cortanaGuide.setVisibility(View.GONE);
                }
            } else {
                cortanaGuide.setVisibility(View.GONE);
            }

            if (hasFeatureEnabled || SettingsStore2.getInstance().isSyncEnabled()) {
                postScrollCheck(this.recyclerView);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }


    /**
     * Posts the work so it runs after the next layout pass, when the positions of completely
     * visible items are known. It then reports the view type of each position from the first
     * completely visible one up to but not including the last; first 0 and last 3 report positions
     * 0, 1 and 2.
     */
    private void postScrollCheck(final RecyclerView recycler) {
        if (Build.VERSION.SDK_INT >= 16 && recycler != null && recycler.getLayoutManager() != null && recycler.getAdapter() != null) {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                    CardAdapter2 adapter = (CardAdapter2) recycler.getAdapter();
                    int firstVisibleItemPos = llm.findFirstCompletelyVisibleItemPosition();
                    int lastVisibleItemPos = llm.findLastCompletelyVisibleItemPosition();
                    if (firstVisibleItemPos != RecyclerView.NO_POSITION && lastVisibleItemPos != RecyclerView.NO_POSITION) {
                        for (int i = 0, count = lastVisibleItemPos - firstVisibleItemPos; i < count; i++) {
                            int type = adapter.getItemViewType(firstVisibleItemPos + i);
                            reportCardExposure(type);
                        }
                    }
                    // Removing the listener before adding it keeps it attached only once, however
                    // often the check is posted.
                    recycler.removeOnScrollListener(scrollListener);
                    recycler.addOnScrollListener(scrollListener);
                }
            });
        }
        BaseApplication.getAppContext();
    }

    /**
     * On each scroll of more than 2 px, reports the type of the card that became completely
     * visible at the leading edge: the bottom card when scrolling down, the top card when
     * scrolling up. A type is reported again in a direction only after a different type has been
     * seen in that direction. The last-seen types live in this field's instance and are not reset
     * between sessions, while reportCardExposure's flags still limit each type to one report per
     * session.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        int lastUpType = -1;
        int lastDownType = -1;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView == null)
                return;
            if (recyclerView.getLayoutManager() == null)
                return;
            if (recyclerView.getAdapter() == null)
                return;
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            CardAdapter2 adapter = (CardAdapter2) recyclerView.getAdapter();
            int firstVisibleItemPos = llm.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPos = llm.findLastCompletelyVisibleItemPosition();
            llm.findFirstVisibleItemPosition();
            llm.findLastVisibleItemPosition();
            if (firstVisibleItemPos != RecyclerView.NO_POSITION && lastVisibleItemPos != RecyclerView.NO_POSITION) {
                if (dy > 0 && Math.abs(dy) > 2) {
                    int downType = adapter.getItemViewType(lastVisibleItemPos);
                    if (lastDownType == -1 || lastDownType != downType) {
                        lastDownType = downType;
                        reportCardExposure(downType);
                    }
                } else if (dy < 0 && Math.abs(dy) > 2) {
                    int upType = adapter.getItemViewType(firstVisibleItemPos);
                    if (lastUpType == -1 || lastUpType != upType) {
                        lastUpType = upType;
                        reportCardExposure(upType);
                    }
                }
            }
        }
    };

    // Each card type is reported once per showing of the page
    boolean calendarExposePending = false;
    boolean contactExposePending = false;
    boolean usageExposePending = false;
    boolean accountExposePending = false;

    /**
     * Only types 6, 7, 8 and 9 are reported; each logs once and clears its pending flag, so later
     * calls do nothing until resetFlags runs again. Other types are ignored.
     */
    private void reportCardExposure(int type) {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.get(""));
        } else
            return;
        switch (type) {

            case 6:
                if (calendarExposePending) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                    calendarExposePending = false;
                }
                break;
            case 7:
                if (contactExposePending) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                    contactExposePending = false;
                }
                break;
            case 8:
                if (usageExposePending) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                    usageExposePending = false;
                }
                break;
            case 9:
                if (accountExposePending) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.get(""), StringLookup.get(""), StringLookup.get(""));
                    accountExposePending = false;
                }
                break;
            default:
                break;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.get(""));
        }
    }

    /**
     * Called from show() and resumeView so that each card type may be reported again.
     */
    private void resetFlags() {
        calendarExposePending = true;
        contactExposePending = true;
        usageExposePending = true;
        accountExposePending = true;
    }

    /**
     * Ends the session, mirroring show(): it pauses the active mode's content, collapses the
     * panel, stops tool box observation and unregisters the listener. The hide time must be
     * stamped before reportClose, which reads it.
     */
    public void hide() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        hashSet.add(StringLookup.get(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.get(""));
        } else
            return;
        isShown = false;
        initExtraView();
        clearFocus();
        if (!isNewsMode && listAdapter != null) {
            listAdapter.pauseHolders();
        }
        if (isNewsMode && newsView != null) {
            newsView.onPageHidden();
        }
        if (panelLayout != null) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        if (bottomToolBox != null) {
            bottomToolBox.stopObserving();
        }
        unregisterNotifier();
        hideStartTime = DateUtils2.now();
        reportClose();

        FunTypeManager.getInstance().setEnabled(false);
        Launcher.notifyHidden();

        AppLog2.infoDefault(StringLookup.get(""), StringLookup.get(""));
    }

    /**
     * Sends the session's start and end times, its duration and its source. The duration is hide
     * time minus show time in milliseconds; for example, show at 10000 and hide at 25500 gives
     * 15500 passed to formatSeconds.
     */
    private void reportClose() {
        AppLog2.infoDefault(StringLookup.get(""), StringLookup.get(""));
        long duration = hideStartTime - showStartTime;
        EventReporter4.getInstance().logEvent(false, StringLookup.get(""),
                StringLookup.get(""), formatTime(showStartTime),
                StringLookup.get(""), formatTime(hideStartTime),
                StringLookup.get(""), DateUtils2.formatSeconds(duration),
                StringLookup.get(""), currentSource);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.get(""));
        }
    }

    /**
     * Builds a new SimpleDateFormat on every call, which uses the default locale and time zone,
     * because that class is not thread-safe to share.
     */
    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(""));
        return sdf.format(date);
    }

    /**
     * Refreshes the page when the host resumes. refreshItems runs first so hasFeatureEnabled is
     * current before updateCortanaGuide(false) re-evaluates the guide image, which may also post a
     * scroll check. Exposure flags are reset, so cards can be reported again after a resume.
     */
    public void resumeView() {
        resetFlags();
        refreshItems();
        if (null != bottomToolBox) {
            bottomToolBox.refreshStates();
        }
        if (!isNewsMode && listAdapter != null) {
            listAdapter.refreshAll();
        }
        if (isNewsMode && newsView != null) {
            newsView.onPageResumed();
        }
        updateCortanaGuide(false);
        BaseApplication.getAppContext();
    }

    /**
     * Pauses the tool box and the active mode's content; in list mode the adapter refreshes its
     * ads instead of pausing.
     */
    public void pauseView() {

        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
        if (bottomToolBox != null)
            bottomToolBox.onPause();
        if (!isNewsMode && listAdapter != null) {
            listAdapter.refreshAds();
        }
        if (isNewsMode && newsView != null) {
            newsView.onPagePaused();
        }

        AppLog2.infoDefault(StringLookup.get(""), StringLookup.get(""));
    }

    public void refreshAdapter() {
        if (listAdapter != null) {
            listAdapter.refreshThemes();
        }
    }

    /**
     * Returns true only when it collapsed an expanded or anchored panel, so a caller can tell
     * whether the request was consumed. It returns false without an application context even if
     * the panel was collapsed.
     */
    public boolean collapsePanel() {
        try {
            ArrayList<String> list = new ArrayList<>(7);
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        boolean result = false;
        initExtraView();
        if (panelLayout != null && (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            result = true;
        }
        if (BaseApplication.getAppContext() == null) {
            result = false;
        }
        return result;
    }

    @Override
    public String getKey() {
        return exposureKey;
    }

    @Override
    public void onLevelChanged(int level) {
        if (listAdapter != null) {
            listAdapter.onLevelChanged(level);
        }
    }

    /**
     * The adapter is created in the constructor, so in practice this always runs updateViews.
     */
    public void reloadIfReady() {
        if (listAdapter == null) return;
        updateViews();
    }

    public void setAdapterEnabled(boolean enable) {
        if (listAdapter != null) {
            listAdapter.setPreviewMode(enable);
        }
    }

    /**
     * Listens for message types 2 and 3; unregisterNotifier removes the same pair.
     */
    private void registerNotifier() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.addListener(2, notifier);
        dispatcher.addListener(3, notifier);
    }

    private void unregisterNotifier() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.removeListener(2, notifier);
        dispatcher.removeListener(3, notifier);
    }

    private final EventDispatcher.MessageListener notifier = new EventDispatcher.MessageListener() {

        // Acts only on type 2: preview mode is set to the inverse of oldValue, which must be a
        // non-null Boolean or the cast or unboxing throws. Type 3 messages arrive but are ignored.
        @Override
        public void notify(int type, Object oldValue, Object newValue) {
            if (2 == type) {
                setAdapterEnabled(!((Boolean) oldValue));
            }
        }
    };

    /**
     * While the adapter exists, key handling is entirely the adapter's and its result is returned
     * as is.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (listAdapter != null) {
            return listAdapter.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listAdapter != null) {
            return listAdapter.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With the adapter present, the framework's own dispatch is skipped, so child views do not
     * receive key events through this view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (listAdapter != null) {
            return listAdapter.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void clearAdapterCache() {
        if (listAdapter != null) {
            listAdapter.onStop();
        }
    }

    public void setItemMode(int level) {
        if (listAdapter != null) {
            listAdapter.setItemMode(level);
        }
    }

    /**
     * The adapter is informed before the framework handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (listAdapter != null) {
            listAdapter.onConfigChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Window focus is passed to the adapter as its visibility.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (listAdapter != null) {
            listAdapter.onVisibilityChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public boolean isShowing() {
        return isShown;
    }

    /**
     * Recomputes the navigation-bar-based sizes set in initExtraView, for use when that bar's
     * height changes. It touches only views already inflated and leaves the panel's top margin as
     * it is.
     */
    public void updateLayoutMargins(int marginBottom) {
        AppLog2.info(StringLookup.get(""), StringLookup.get("") + System.currentTimeMillis());

        if (bottomBar != null) {
            ViewGroup.LayoutParams bottomParams = bottomBar.getLayoutParams();
            bottomParams.height = PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            bottomBar.setLayoutParams(bottomParams);
        }

        if (cortanaGuide != null) {
            LayoutParams guideParams = (LayoutParams) cortanaGuide.getLayoutParams();
            guideParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.extra_page_cortana_guide_bottom_margin) + PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            cortanaGuide.setLayoutParams(guideParams);
        }

        if (panelLayout != null) {
            LayoutParams panelParams = (LayoutParams) panelLayout.getLayoutParams();
            panelParams.bottomMargin = PathResolver.getNavigationBarHeight(LauncherApplication.getInstance());
            panelLayout.setLayoutParams(panelParams);
        }
        try {
            ArrayList<String> list = new ArrayList<>(5);
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            list.add(StringLookup.get(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } else
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public void onDestroy() {}

    /**
     * onHidden follows setOpenState(false). onPageChanged follows every change of position.
     * onSlide reports settle's target once the position is applied. onDismissed fires after
     * hideExtraPage has made the page GONE.
     */
    public interface ScrollerCallBack {

        void onHidden();

        void onPageChanged(ExtraPageView extraPageView);

        void onSlide(boolean hasScrolled);

        void onDismissed();
    }
}
