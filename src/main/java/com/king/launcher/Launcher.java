package com.king.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import android.graphics.Rect;

import app.util.AppSettings2;
import app.util.ElapsedClock;
import app.util.IHost;
import app.util.ItemInfo;
import com.sys.gl.view.GLRootView;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLTextView;
import com.king.launcher.wizard.RatingWizardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen activity: the workspace pages and the hotseat, filled from the model.
 */
public class Launcher extends Activity implements View.OnClickListener, GLView.OnClickListener, IHost,
        app.util.BackPressHandler, app.util.ActivityHost, app.util.SearchCallbacks, app.util.EventDelegate {

    private static Launcher instance;

    private DragLayer dragLayer;

    private Workspace workspace;

    private Hotseat hotseat;

    /** The GL tree of the home screen: the pages, the dock and a view shown over them. */
    private GLFrameLayout homeScreen;

    private LauncherModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new LauncherModel(this);
        dragLayer = new DragLayer(this);
        workspace = new Workspace(this);
        hotseat = new Hotseat(this);
        int hotseatHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                getResources().getDisplayMetrics());
        GLFrameLayout.LayoutParams workspaceParams = new GLFrameLayout.LayoutParams(
                GLFrameLayout.LayoutParams.MATCH_PARENT, GLFrameLayout.LayoutParams.MATCH_PARENT);
        workspaceParams.bottomMargin = hotseatHeight;
        homeScreen = new GLFrameLayout(this);
        homeScreen.addView(workspace, workspaceParams);
        homeScreen.addView(hotseat, new GLFrameLayout.LayoutParams(GLFrameLayout.LayoutParams.MATCH_PARENT,
                hotseatHeight, Gravity.BOTTOM));
        GLRootView glRoot = new GLRootView(this);
        glRoot.setContentView(homeScreen);
        dragLayer.addView(glRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(dragLayer);
        instance = this;
        model.attach(this);
        app.util.AppLauncher4.getInstance().setHomeConfig(this);
        app.util.EventDispatcher3.getInstance().setCallback(this);
        app.util.EventDispatcher3.getInstance().setDelegate(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(model, filter);
        RatingWizardManager.initialize();
        reload();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(model);
        if (gestureHandler != null) {
            gestureHandler.unregisterObserver();
        }
        RatingWizardManager.release();
        com.king.launcher.customitem.CustomItemLooper.getInstance().stop();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The home key was pressed (HomeWatcherReceiver): the running home screen goes back to its first page.
     */
    public static void onHomeEvent(Context context) {
        final Launcher launcher = instance;
        if (launcher != null) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launcher.workspace.snapToPage(0);
                }
            });
        }
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** The GL view of the home screen (its pages and dock) with the id, or null. */
    public GLView findView(int id) {
        return workspace.getRootView().findViewById(id);
    }

    /** Inflates the GL views of the home screen's overlays (guides, tips). */
    public com.sys.gl.view.LayoutInflater getInflater() {
        return com.sys.gl.view.LayoutInflater.from(this);
    }

    /** The height of the system bar over the bottom of the window (navigation bar), 0 without one. */
    public int getBottomInset() {
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    /** Something the home screen shows changed (the live wallpaper's files): load and bind again. */
    @Override
    public void reload(int reason) {
        reload();
    }

    /**
     * Loads the items again and binds them to the hotseat and the workspace pages.
     */
    public void reload() {
        workspaceLoading = true;
        model.loadItems("", 0, new LauncherModel.LoadCallback<List<ItemInfo>>() {
            @Override
            public void onLoaded(List<ItemInfo> items) {
                bindItems(items);
                workspaceLoading = false;
                for (app.util.EventDelegate.Listener listener : new ArrayList<>(appListeners)) {
                    listener.onChanged();
                }
            }
        });
    }

    /**
     * The first items fill the hotseat's row, the rest fill the workspace pages cell by cell.
     */
    void bindItems(List<ItemInfo> items) {
        CellLayout dock = hotseat.getLayout();
        dock.getShortcutsAndWidgets().removeAllViews();
        workspace.removeAllViews();
        CellLayout page = workspace.addScreen();
        int index = 0;
        for (ItemInfo info : items) {
            if (index < dock.getCountX()) {
                info.container = -101;
                info.screenId = 0;
                info.cellX = index;
                info.cellY = 0;
                dock.addViewToCellLayout(createShortcut(info), new CellLayout.LayoutParams(info.cellX, 0, 1, 1));
            } else {
                int cell = index - dock.getCountX();
                int perPage = page.getCountX() * page.getCountY();
                if (cell > 0 && cell % perPage == 0) {
                    page = workspace.addScreen();
                }
                info.container = -100;
                info.screenId = workspace.getPageCount() - 1;
                info.cellX = cell % perPage % page.getCountX();
                info.cellY = cell % perPage / page.getCountX();
                page.addViewToCellLayout(createShortcut(info),
                        new CellLayout.LayoutParams(info.cellX, info.cellY, 1, 1));
            }
            index++;
        }
    }

    GLView createShortcut(ItemInfo info) {
        GLTextView view = new GLTextView(this);
        view.setText(info.title);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setSingleLine(true);
        try {
            Drawable icon = getPackageManager().getActivityIcon(info.intent);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            // the app went away while loading: the label alone shows
        }
        view.setTag(info);
        view.setOnClickListener(this);
        return view;
    }

    // What the home screen's GL items ask the launcher

    private GLView overlayView;

    private final ArrayList<ItemInfo> itemTracker = new ArrayList<ItemInfo>();

    /** The view to show over the home screen (e.g. a widget's upgrade offer): shown by showOverlay. */
    public void setOverlayView(GLView view) {
        if (overlayView != null && overlayView.getParent() == homeScreen) {
            homeScreen.removeView(overlayView);
        }
        overlayView = view;
    }

    public void showOverlay() {
        if (overlayView != null && overlayView.getParent() == null) {
            homeScreen.addView(overlayView);
        }
    }

    /** The custom items put on the home screen while it runs. */
    public List<ItemInfo> getItemTracker() {
        return itemTracker;
    }

    // The folder leaves the home screen: its icon goes off the pages and the dock.
    public void updateFolderInfo(app.util.FolderData info) {
        folders.remove(info.id);
        workspace.removeItemById(String.valueOf(info.id), false);
        CellLayout dock = hotseat.getLayout();
        for (int i = dock.getShortcutsContainer().getChildCount() - 1; i >= 0; i--) {
            Object tag = dock.getShortcutsContainer().getChildAt(i).getTag();
            if (tag instanceof ItemInfo && ((ItemInfo) tag).id == info.id) {
                dock.getShortcutsContainer().removeViewAt(i);
            }
        }
    }

    /**
     * A tap on an app icon starts that app.
     */
    @Override
    public void onClick(View v) {
        startItem(v.getTag());
    }

    /**
     * A tap on a home screen item drawn by the GL toolkit starts its app too; a custom item runs its own action.
     */
    @Override
    public void onClick(GLView v) {
        startItem(v.getTag());
    }

    private void startItem(Object tag) {
        if (tag instanceof app.util.BaseShortcutInfo) {
            ((app.util.BaseShortcutInfo) tag).onAttach(this);
        } else if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null) {
            try {
                startActivity(((ItemInfo) tag).getIntent());
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final app.util.SelectCallbacks selectCallbacks = new app.util.SelectCallbacks();

    /** The page-select listeners of the home screen's items (weather and clock widgets). */
    public app.util.SelectCallbacks getCallbacks() {
        return selectCallbacks;
    }

    // The home screen state and actions the launcher core calls

    private boolean workspaceLoading;

    private boolean dropBarVisible;

    /** Whether the items are being loaded: the home screen takes no drags and no gestures then. */
    public boolean isWorkspaceLocked() {
        return workspaceLoading;
    }

    /** The dock hides while the drop bar shows over it. */
    public void setDockVisible(boolean visible) {
        hotseat.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setDropBarVisible(boolean visible) {
        dropBarVisible = visible;
    }

    private final java.util.ArrayList<Runnable> dragEndTasks = new java.util.ArrayList<>();

    /** The drag ended: the drop bar goes, the dock comes back and the work that waited for the end runs. */
    public void onDragEnded() {
        setDropBarVisible(false);
        setDockVisible(true);
        java.util.ArrayList<Runnable> tasks = new java.util.ArrayList<>(dragEndTasks);
        dragEndTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** An item that left the model (dropped on the delete target): its icon leaves the home screen's pages. */
    public void unbindItem(ItemInfo info) {
        workspace.removeItemById(String.valueOf(info.id), false);
    }

    /** The drop animation ended. */
    public void finishDragAnimation() {
        onDragEnded();
    }

    /** Whether the user may uninstall the app (it is no system app). */
    public boolean canUninstall(android.content.ComponentName componentName) {
        try {
            android.content.pm.ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(componentName.getPackageName(), 0);
            return (info.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Apps were added or changed: the home screen loads them again. */
    public void reloadAllApps() {
        reload();
    }

    public void showMenu(String source) {
        openOptionsMenu();
    }

    /** Brings the app of the package to the front; false when it has no launch activity. */
    public boolean showApp(String packageName) {
        Intent intent = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the web page of a card (news, games) in the browser. */
    public void showPage(String type, String url, Bundle extras) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private static final int APPWIDGET_HOST_ID = 1024;

    private static final int REQUEST_PICK_APPWIDGET = 9;

    private app.util.WidgetHolder widgetHolder;

    /** The home screen's widget host (ids allocated and released through it). */
    public app.util.WidgetHolder getWidgetHolder() {
        if (widgetHolder == null) {
            widgetHolder = new app.util.WidgetHolder(this, APPWIDGET_HOST_ID);
        }
        return widgetHolder;
    }

    // The stand-in home screen has no widget list to refresh with the installed providers.
    public void bindWidgetProviders(List<android.appwidget.AppWidgetProviderInfo> providers) {
    }

    /** Lets the user pick a system widget for the home screen. */
    public void addSystemWidget() {
        int appWidgetId = new android.appwidget.AppWidgetHost(this, APPWIDGET_HOST_ID).allocateAppWidgetId();
        Intent pick = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    // The stand-in home screen has no all-apps page, overlay pages, recent-apps panel or side panels yet:
    // these gestures and taps open nothing on it.
    public void openAllApps() {
    }

    public void openOverlay(boolean animate, int page) {
    }

    public void showRecentApps() {
    }

    public void showPanel(int panel, int[] origin) {
    }

    public void onEmptyAreaClick() {
    }

    private app.util.DragSource dragSource;

    private app.util.FolderController folderController;

    private app.util.GestureHandler gestureHandler;

    public app.util.DragSource getDragSource() {
        if (dragSource == null) {
            dragSource = new app.util.DragSource(this);
        }
        return dragSource;
    }

    public app.util.FolderController getFolderController() {
        if (folderController == null) {
            folderController = new app.util.FolderController(this);
        }
        return folderController;
    }

    public app.util.GestureHandler getGestureHandler() {
        if (gestureHandler == null) {
            gestureHandler = new app.util.GestureHandler(this);
        }
        return gestureHandler;
    }

    // Runs the task when the drag ends (at once when none goes on).
    public void runOnDragEnd(Runnable task) {
        if (dragSource != null && dragSource.isDragging()) {
            dragEndTasks.add(task);
        } else {
            task.run();
        }
    }

    // The live wallpaper drawn behind the pages; the stand-in home screen has none.
    public app.util.LiveWallpaperView getWallpaperView() {
        return null;
    }

    /** The picture behind the home screen (the search mask shows it): the system wallpaper. */
    public Drawable getBackgroundDrawable() {
        return android.app.WallpaperManager.getInstance(this).getDrawable();
    }

    // A drag is going on: gestures wait.
    public boolean isBusy() {
        return dragSource != null && dragSource.isDragging();
    }

    // Packages changed (a custom shortcut took an app's place): the home screen loads again.
    public void bindPackages(java.util.ArrayList<String> packages, java.util.ArrayList<app.util.AppInfo3> apps,
                             boolean added, boolean updated, boolean removed) {
        reload();
    }

    // Items were added to the new screens: the home screen loads again.
    public void bindItems(java.util.ArrayList<Long> newScreens, java.util.ArrayList<app.util.ShortcutInfo> items,
                          java.util.ArrayList<ItemInfo> notAnimated, java.util.ArrayList<ItemInfo> animated,
                          boolean forceAnimate) {
        reload();
    }

    // What the folder layer asks of the home screen; these members name classes of the launcher
    // core (Folder, FolderData, AdScrollLayout)
    private static String activeState;
    private static String openState;
    private app.util.AdScrollLayout tipView;
    private Folder activeFolder;
    private boolean overlayBlocking;
    private boolean folderOpen;
    private boolean folderBusy;

    // The state the folder layer is leaving (closing) ...
    public static void setActiveState(String state) {
        activeState = state;
    }

    // ... and the one it enters (opening).
    public static void setOpenState(String state) {
        openState = state;
    }

    public void setTipView(app.util.AdScrollLayout tipView) {
        this.tipView = tipView;
    }

    public void layoutTipView() {
        if (tipView != null) {
            tipView.requestLayout();
        }
    }

    public void removeTipView() {
        if (tipView != null) {
            tipView.onDetachAd();
        }
    }

    // The folder whose page shows is the source of drags that start in the folder layer.
    public void setDragSource(Folder folder) {
        activeFolder = folder;
    }

    public void detachFolder(Folder folder) {
        if (activeFolder == folder) {
            activeFolder = null;
        }
    }

    // The screen ids in page order: folders sort by their page first.
    public List<Long> getFolderOrder() {
        java.util.ArrayList<Long> order = new java.util.ArrayList<Long>();
        for (int i = 0; i < workspace.getPageCount(); i++) {
            order.add((long) i);
        }
        return order;
    }

    // While a folder layer is open the layers under it take no touch.
    public void setOverlayBlocking(boolean blocking) {
        overlayBlocking = blocking;
    }

    public boolean isOverlayActive() {
        return overlayBlocking;
    }

    public void setFolderOpen(boolean open) {
        folderOpen = open;
    }

    public void setFolderBusy(boolean busy) {
        folderBusy = busy;
    }

    public void onFolderClosed() {
        folderOpen = false;
        folderBusy = false;
    }

    // The folders or their state changed: the pages redraw their folder icons.
    public void onFolderListChanged() {
        workspace.invalidate();
    }

    public void onFolderStateChanged() {
        workspace.invalidate();
    }

    public void onDragCancelled(String reason) {
        folderBusy = false;
    }

    // The page of the given screen (the container tells hotseat or workspace).
    public CellLayout getCellLayout(long container, long screenId) {
        return container == -101L ? hotseat.getLayout() : workspace.getCellLayout(screenId);
    }

    public void removeTouchCallback(app.util.BackPressHandler.TouchCallback callback) {
        touchCallbacks.remove(callback);
    }

    // Members the custom shortcut items use (items group). This home screen has no edit mode, all apps list,
    // drag, open folder, effects panel, pages or pickers of its own yet: the queries answer no and the
    // listeners are only kept.

    /** Content that a custom item shows over the home screen (attachView). */
    public interface Callbacks {
        GLView getContentView();

        boolean isResizable();

        void onPause();

        void onResume();

        void setItemCount(int count);
    }

    /** Told when the wallpaper picker it showed is taken down. */
    public interface PickerListener {
        void onDetached(boolean resetRotation);
    }

    private final app.util.Callbacks selectionManager = new app.util.Callbacks();
    private final java.util.List<app.util.BackPressHandler.TouchCallback> touchCallbacks = new java.util.ArrayList<>();
    private PickerListener pickerListener;
    private Callbacks attached;
    private boolean suspended;

    public boolean isEditMode() {
        return false;
    }

    public boolean isAllAppsVisible() {
        return false;
    }

    public boolean isDragging() {
        return false;
    }

    public boolean isFolderOpen() {
        return false;
    }

    public app.util.Callbacks getSelectionManager() {
        return selectionManager;
    }

    public void addTouchCallback(app.util.BackPressHandler.TouchCallback callback) {
        touchCallbacks.add(callback);
    }

    public void setPickerListener(PickerListener listener) {
        pickerListener = listener;
    }

    public void hidePicker(PickerListener listener) {
        if (pickerListener == listener) {
            pickerListener = null;
        }
    }

    public void attachView(int type, Callbacks callbacks, int[] location) {
        attached = callbacks;
    }

    /** While suspended (a clean animation runs over it) the home screen takes no taps. */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        dragLayer.setEnabled(!suspended);
    }

    /** Back to the home screen's first page (state 0, the workspace). */
    public void setState(int state, int[] pages) {
        if (state == 0) {
            workspace.snapToPage(pages.length > 0 ? pages[0] : 0);
        }
    }

    /** The app lock is on, or a pattern or passcode is set for it. */
    public boolean isLockEnabled() {
        return app.util.AppLockPrefs.getInstance().isAppLockEnabled();
    }

    public boolean isPatternSet() {
        return !android.text.TextUtils.isEmpty(app.util.AppLockPrefs.getInstance().getPatternHash());
    }

    public boolean isGestureSet() {
        return app.util.AppLockPrefs.getInstance().isPasscodeSet();
    }

    /** This home screen is not hosted by another launcher (primary, secondary or tertiary host). */
    public boolean isPrimaryHost() {
        return false;
    }

    public boolean isSecondaryHost() {
        return false;
    }

    public boolean isTertiaryHost() {
        return false;
    }

    /** The boost animation ended at the touch point (x, y): the home screen takes taps again. */
    public void finishBoost(float x, float y) {
        setSuspended(false);
    }

    private boolean pagerEnabled;

    /** Whether the pages may be swiped while a custom item's picker is up. */
    public void setPagerEnabled(boolean enabled) {
        pagerEnabled = enabled;
    }

    /** Opens the desktop effects panel on the page; this home screen has no effects panel yet. */
    public void setEffectMode(com.king.launcher.effect.GLEffectsSettingView.Page page) {
    }

    private app.util.Refreshable refreshListener;
    private app.util.AdReadyCheck adReadyListener;

    /** The folder ad panel, told to let go of its ad when the home screen is left. */
    public void setRefreshListener(app.util.Refreshable listener) {
        refreshListener = listener;
    }

    /** The folder ad panel, asked first on back (it collapses itself). */
    public void setAdReadyListener(app.util.AdReadyCheck listener) {
        adReadyListener = listener;
    }

    /** True while the home screen is in front (its window has focus). */
    public boolean isHomeShowing() {
        return hasWindowFocus();
    }

    @Override
    public void onBackPressed() {
        if (adReadyListener != null && adReadyListener.isReady()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (refreshListener != null) {
            refreshListener.onTick();
        }
    }

    /** The launcher's notifications (the floating notice among them). */
    public android.app.NotificationManager noticeHandler;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        noticeHandler = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /** True once the items are bound to the workspace. */
    public boolean isReady() {
        return workspace != null && workspace.getPageCount() > 0;
    }

    /** Turns on one of the launcher's own components (activity, service, receiver) by class name. */
    public void enableFeature(String className) {
        setFeatureState(className, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public void disableFeature(String className) {
        setFeatureState(className, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private void setFeatureState(String className, int state) {
        getPackageManager().setComponentEnabledSetting(new android.content.ComponentName(this, className), state,
                PackageManager.DONT_KILL_APP);
    }

    /** When the last home screen came up (for update checks that wait a minute after the start). */
    public static long lastLaunchTime;

    private BlurView blurView;

    private BlurView wallpaperEffect;

    private String stateTag;

    /** The listeners (RectListenerRegistry.RectCallback) of the visible part of the window. */
    private final List<Object> rectListeners = new ArrayList<>();

    private final List<Activity> touchActivities = new ArrayList<>();

    private final List<Runnable> readyTasks = new ArrayList<>();

    private boolean resumed;

    /** The layer over the home screen that holds popups such as the menu. */
    public FrameLayout getOverlayLayer() {
        return dragLayer;
    }

    /** The dimming layer over the home screen that stands for the blur behind menus. */
    public BlurView getBlurView() {
        if (blurView == null) {
            blurView = new BlurView(this);
            dragLayer.addView(blurView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return blurView;
    }

    /** The layer over the live wallpaper: it hides the wallpaper as its alpha goes down. */
    public BlurView getWallpaperEffect() {
        if (wallpaperEffect == null) {
            wallpaperEffect = new BlurView(this);
            dragLayer.addView(wallpaperEffect, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return wallpaperEffect;
    }

    /** The blur of the wallpaper behind menus: 1 is the clear wallpaper, 0 the full blur. */
    public void setBlurRadius(float radius) {
        getBlurView().setBlurLevel(1 - radius);
    }

    public void setStateTag(String tag) {
        stateTag = tag;
    }

    /** The menu closed with no item chosen: the home screen gets the keys back. */
    public void onMenuDismissed() {
        dragLayer.requestFocus();
    }

    public int getTopInset() {
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    /** The part of the window not under the system bars. */
    public Rect getVisibleRect() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public void addRectListener(Object listener, boolean lastReported) {
        if (!rectListeners.contains(listener)) {
            rectListeners.add(listener);
        }
    }

    public void removeRectListener(Object listener) {
        rectListeners.remove(listener);
    }

    public AppSettings2 getSettings() {
        return AppSettings2.getInstance();
    }

    /** Whether a dialog waits to be shown (set by the version check): other dialogs hold back. */
    public boolean hasPendingFlag() {
        return AppSettings2.getInstance().hasPendingFlag();
    }

    public void clearPendingDialog() {
        AppSettings2.getInstance().setPendingFlag(false);
    }

    /** The setting screens open over the home screen. */
    public void registerTouchCallback(Activity activity) {
        touchActivities.add(activity);
    }

    public void unregisterTouchCallback(Activity activity) {
        touchActivities.remove(activity);
    }

    public void postWhenReady(Runnable task) {
        readyTasks.add(task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        lastLaunchTime = ElapsedClock.getElapsedRealtime();
        List<Runnable> tasks = new ArrayList<>(readyTasks);
        readyTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        com.king.launcher.customitem.CustomItemLooper.getInstance().start();
        app.util.AppMonitor.getInstance().check(this, 25);
    }

    @Override
    protected void onPause() {
        resumed = false;
        com.king.launcher.customitem.CustomItemLooper.getInstance().pause();
        app.util.AppMonitor.getInstance().onPause(this);
        super.onPause();
    }

    public static Launcher getInstance() {
        return instance;
    }

    // The menu bar, and the theme store pages (AppConfig2) the theme and wallpaper shortcuts open
    private app.util.MenuBarController menuBarController;

    public app.util.MenuBarController getMenuBarController() {
        return menuBarController;
    }

    public void openPage(String source, String url, android.os.Bundle extras) {
        app.util.AppConfig2.openPage(this, source, url, extras, false);
    }

    public void launchPage(String source, String url) {
        openPage(source, url, null);
    }

    // The clock widget on the home screen (ClockUpgradeView), ticked each minute while attached
    private app.util.ClockListener clockListener;

    private final android.content.BroadcastReceiver clockTick = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (clockListener != null) {
                clockListener.onTick();
            }
        }
    };

    public void attachListener(app.util.ClockListener listener) {
        if (clockListener == null) {
            registerReceiver(clockTick, new android.content.IntentFilter(android.content.Intent.ACTION_TIME_TICK));
        }
        clockListener = listener;
    }

    public void detachCallbacks() {
        if (clockListener != null) {
            clockListener.unbind();
            clockListener = null;
            unregisterReceiver(clockTick);
        }
    }

    /** Whether this launcher was the preferred home app at the last check. */
    public static final java.util.concurrent.atomic.AtomicBoolean preferredFlag = new java.util.concurrent.atomic.AtomicBoolean();

    // What the launcher core asks of the home screen (state, search, folders, wallpaper)

    /** While paused (another screen in front) the wallpaper and the insert pages wait. */
    public boolean isPaused() {
        return !resumed;
    }

    /** The pages are moving (an animation runs on the workspace). */
    public boolean isTransitioning() {
        return workspace != null && workspace.isAnimating();
    }

    /** The home screen is being customised (edit mode): the live wallpaper keeps drawing then. */
    public boolean isCustomMode() {
        return isEditMode();
    }

    /** The side panel; this home screen has none yet. */
    public app.util.Refreshable3 getSidebar() {
        return null;
    }

    private app.util.SearchHandler searchHandler;

    /** Opens search from the home screen (the search gesture). */
    public app.util.SearchHandler getSearchHandler() {
        if (searchHandler == null) {
            searchHandler = new app.util.SearchHandler(this);
        }
        return searchHandler;
    }

    private final app.util.DropController dropController = new app.util.DropController();

    /** What drops on the home screen know of the folder layer. */
    public app.util.DropController getDropController() {
        return dropController;
    }

    private app.util.LoadState.Phase loadPhase;

    /** Where the loading of a new wallpaper stands. */
    public void setLoadState(app.util.LoadState.Phase phase) {
        loadPhase = phase;
    }

    /** A wallpaper is about to be loaded: the home screen's window shows the system wallpaper behind it. */
    public void prepareWallpaper() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
    }

    private boolean appPickerShown;
    private boolean hideFolderShown;

    /** The app picker of the open folder shows (or goes). */
    public void showAppPicker(boolean show) {
        appPickerShown = show;
    }

    /** The hidden folder is about to show: the app picker starts closed. */
    public void prepareFolderSearch() {
        hideFolderShown = true;
        appPickerShown = false;
    }

    /** The hidden folder left its password mode: the state kept for it starts over. */
    public void resetHideFolder() {
        hideFolderShown = false;
        appPickerShown = false;
    }

    /** The all-apps page; this home screen has none yet. */
    public com.king.launcher.customitem.view.AllAppsView getAllAppsView() {
        return null;
    }

    /** The search bar over the pages; this home screen has none yet (the widget list offers it). */
    public com.king.launcher.search.view.GLSearchBar getSearchBar() {
        return null;
    }

    private app.util.LauncherSessionManager sessionManager;

    // The wallpaper loading of this home screen (WallpaperLoader reports through it).
    public app.util.LauncherSessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new app.util.LauncherSessionManager();
        }
        return sessionManager;
    }

    // How a theme a theme app hands over (ThemeServiceClient) stands: 0 none, 1 fetching, 2 ready to apply.
    private int themeState;

    public void setThemeState(int state) {
        themeState = state;
    }

    public void onThemeCancelled() {
        themeState = 0;
    }

    private app.util.WallpaperLoader wallpaperLoader;

    // The loader that loads the home screen's wallpaper again (it registers with the session manager).
    public app.util.WallpaperLoader getWallpaperLoader() {
        if (wallpaperLoader == null) {
            wallpaperLoader = new app.util.WallpaperLoader(this);
        }
        return wallpaperLoader;
    }

    // The theme module is entered (from a push item or a link): the theme store opens; ThemeEntryHandler keeps
    // the theme and the action for the page it lands on.
    public void onEntry(String from, String themeId, String action, String themeName) {
        openPage(from, null, null);
    }

    private final java.util.HashMap<Long, app.util.FolderData> folders = new java.util.HashMap<>();

    // A folder joins the home screen (bound from the model).
    public void addItem(app.util.FolderData info) {
        folders.put(info.id, info);
    }

    // A folder's icon comes back to its cell on the page.
    public void addFolderIcon(FolderIcon icon, app.util.FolderData info) {
        CellLayout layout = getCellLayout(info.container, info.screenId);
        if (layout != null) {
            layout.addItemView(icon, info.rank);
        }
    }


    // The weather widget on the home screen (WeatherUpgradeView registers itself while attached)
    private app.util.WeatherBaseLayout weatherLayout;

    public void setCallback(app.util.WeatherBaseLayout layout) {
        weatherLayout = layout;
    }

    public app.util.WeatherBaseLayout getWeatherLayout() {
        return weatherLayout;
    }

    // The launcher host as the search pages see it (BackPressHandler, AppLauncher4.getShellConfig()): the
    // search bar's pull moves the pages; its offsets move the search bar (this home screen has none yet)

    /** Back presses go first to the pages over the home screen that asked for them (touch callbacks). */
    @Override
    public boolean isBackPressEnabled() {
        return !touchCallbacks.isEmpty();
    }

    /** No drag and no page animation goes on. */
    @Override
    public boolean isIdle() {
        return !isBusy() && !isTransitioning();
    }

    /** The hidden folder (the private apps) shows. */
    @Override
    public boolean isHidden() {
        return hideFolderShown;
    }

    private boolean searchShowing;

    /** The search page that switchMode opened shows over the home screen. */
    @Override
    public boolean isSearchShowing() {
        return searchShowing && com.king.business.sdk.search.views.SearchController.searchPageOpen;
    }

    /** While the search page's menu shows the pages take no touches. */
    @Override
    public void setMenuShown(boolean shown) {
        workspace.setInteractive(!shown);
    }

    @Override
    public void setTopPadding(boolean add) {
        ((GLFrameLayout.LayoutParams) workspace.getLayoutParams()).topMargin = add
                ? getResources().getDimensionPixelSize(R.dimen.search_bar_height_substitute) : 0;
        workspace.requestLayout();
    }

    /** The search bar's place; at minus its height it is up out of sight. */
    @Override
    public void setOffset(float offset) {
        setSearchBarTranslation(offset);
    }

    @Override
    public void setOffsetX(float offsetX) {
        if (getSearchBar() != null) {
            getSearchBar().setTranslationX(offsetX);
        }
    }

    @Override
    public void setOffsetY(float offsetY) {
        setSearchBarTranslation(offsetY);
    }

    @Override
    public void setSearchBarTranslation(float translation) {
        if (getSearchBar() != null) {
            getSearchBar().setTranslationY(translation);
        }
    }

    /** The pages follow the search bar's pull down (0 puts them back). */
    @Override
    public void setScrollOffset(int offset) {
        setPullOffset(offset);
    }

    @Override
    public void setPullOffset(float offset) {
        workspace.setTranslationY(offset);
    }

    /** While the search bar is pulled the pages take no touches and fade as the search comes. */
    @Override
    public void onPullStart() {
        workspace.setInteractive(false);
    }

    @Override
    public void onPullProgress(float progress) {
        workspace.setAlpha(1 - progress);
    }

    @Override
    public void onPullEnd(boolean opened) {
        workspace.setInteractive(true);
    }

    /** The pull or the search bar opens the search. */
    @Override
    public void switchMode(app.util.ItemType mode) {
        searchShowing = true;
        getSearchHandler().startSearch(mode);
    }

    /** The search bar's wave ended or moved: the pages come back in full and draw again. */
    @Override
    public void updateHost() {
        workspace.setAlpha(1);
        workspace.invalidate();
    }

    @Override
    public void updateHost(boolean animate) {
        updateHost();
    }

    @Override
    public void updateHost(float scale) {
        updateHost();
    }

    // the home screen as the search pages see it (AppLauncher4.getHomeConfig(), EventDispatcher3): its apps
    // are the search page's local apps

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** The search page when it shows, else null. */
    @Override
    public Object getCurrent() {
        return isSearchShowing() ? findViewById(com.king.business.sdk.R.id.search_main).getParent() : null;
    }

    /** The search page's local-app search: the apps whose title holds the keyword. */
    @Override
    public void onEvent(String keyword, app.util.SearchCallbacks.Callback callback, Object extra) {
        model.loadItems(keyword, 0, items -> callback.onResult(true, searchItems(items), null));
    }

    /** The search page's recent apps: the launcher's apps, with their count and icon size. */
    @Override
    public void dispatch(int eventId, app.util.EventDelegate.EventType eventType, Object obj) {
        model.loadItems("", 0, items -> eventType.onResult(true, searchItems(items), items.size(),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics())));
    }

    private final List<app.util.EventDelegate.Listener> appListeners = new ArrayList<>();

    /** Told each time the apps are loaded again (an app came, went or changed). */
    @Override
    public void addListener(app.util.EventDelegate.Listener listener) {
        appListeners.add(listener);
    }

    @Override
    public void removeListener(app.util.EventDelegate.Listener listener) {
        appListeners.remove(listener);
    }

    /** The apps as the search pages list them: icon, title, and a tap that starts the app. */
    private List<app.util.AppInfo> searchItems(List<ItemInfo> items) {
        List<app.util.AppInfo> apps = new ArrayList<>();
        for (final ItemInfo info : items) {
            apps.add(new app.util.AppInfo() {
                @Override
                public android.graphics.Bitmap getBitmap() {
                    try {
                        return app.util.BitmapUtils.drawableToBitmap(getPackageManager().getActivityIcon(info.intent));
                    } catch (PackageManager.NameNotFoundException e) {
                        return null;
                    }
                }

                @Override
                public String getLabel() {
                    return info.title.toString();
                }

                @Override
                public boolean launch(View view) {
                    startItem(info);
                    return true;
                }
            });
        }
        return apps;
    }
}
