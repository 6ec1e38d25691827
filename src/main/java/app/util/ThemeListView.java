/*
 * Lists the launcher's themes two per row in a ListView and handles applying the one the user
 * taps. The host (AppConfig2) and LauncherDataManager feed it: theme status changes and finished
 * tasks call requestList, and its onSuccess result is merged with the default, system and
 * recommended entries, split into pairs, and marked selected against the host's current theme
 * name. ThemeAdapter draws each pair, taking previews from caches, background rendering, remote
 * requests, local files or Glide, and ImageCallback puts late bitmaps into the view holders it has
 * recorded. A tap goes through onClick(View), which opens a page, launches a theme package, or
 * shows a confirm dialog whose positive button calls applyTheme. applyTheme works on an AsyncTask
 * and reports back through handler, which finishes the host on success, or hides the loading
 * dialog on failure or after sixty seconds.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.google.android.collect.Lists;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.theme.DIYThemeDetail;
import com.king.launcher.theme.ThemeLikedPager;
import com.king.launcher.theme.core.IThemeApplyCallback;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ThemeListView extends FrameLayout implements AppConfig2.HostListener,
        AppConfig2.HostTabListener, JsonCallback.ResultCallback2<List<TaskRecord>>,
        TaskScheduler5.TaskListener, DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Host screen that supplies the current theme name, the theme controller, page navigation and
     * the actual applyTheme call. It is also the Activity that handler finishes after a successful
     * apply.
     */
    private AppConfig2 activity;
    private ListView listView;
    private ThemeAdapter adapter;
    /**
     * The one confirmation dialog on screen, or null. Its message carries the package name to
     * apply, and the dialog callback reads that name back.
     */
    private CustomAlertDialog3 confirmDialog;
    private ImageCallback imageCallback;
    /**
     * Divider drawable placed between the left and right cells of every row. It is built from the
     * pixel values of spacing and padding.
     */
    private BaseDateAdapter.Listener divider;
    /**
     * Given in dp here. The constructor overwrites spacing and padding with their pixel values, so
     * after construction both fields hold pixels.
     */
    private int spacing = 12;
    private int padding = 12;
    /**
     * Cell size in pixels, computed once in the constructor. nameHeight is taken off itemHeight to
     * get the height of the preview bitmap rendered for built-in entries.
     */
    private int itemWidth, itemHeight, nameHeight;
    /**
     * The three fixed entries are compared by identity (==) in onClick, bindItem and drawPreview,
     * so they must stay the same instances for the life of the view.
     */
    private final ImageTaskRecord favoriteItem = new ImageTaskRecord();
    private final ImageTaskRecord defaultItem = new ImageTaskRecord();
    private final ImageTaskRecord systemItem = new ImageTaskRecord();
    /**
     * Filled only when the theme service is enabled. onSuccess appends these to the end of the
     * list, and findRecommendItem searches them by exact package name.
     */
    private final List<ImageTaskRecord> recommendItems = new ArrayList<>();
    /**
     * Rows backing the adapter, read directly by getCount and getPair. onSuccess clears and
     * refills it on each refresh.
     */
    private List<ThemePair> pairs = Lists.newArrayList();
    /**
     * Holds every holder created by getView, so ImageCallback can find the ImageView bound to a
     * package name. It grows by one for each newly inflated row and is cleared only in reset.
     */
    private List<ThemeAdapter.ViewHolder> viewHolders = Lists.newArrayList();
    private ThemeListState listState = new ThemeListState();
    /**
     * Shared decode settings for DIY preview files in bindItem. RGB_565 takes 2 bytes per pixel
     * against 4 for ARGB_8888, which halves bitmap memory.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * Millisecond timestamps for the one-second debounces in onClick: lastApplyTime guards
     * launching a theme, and lastClickTime guards opening the favourites page.
     */
    private long lastApplyTime = 0, lastClickTime;

    /**
     * 主题申请弹窗
     */
    private ThemeApplyDialog loadingDialog;

    /**
     * One list row. right is null only in the last row when the theme count is odd.
     */
    public static class ThemePair {
        TaskRecord left;
        TaskRecord right;
    }

    /**
     * Sets up sizes, the list and adapter, the fixed entries and the host listeners. Recommended
     * entries are created only when the theme service is enabled.
     */
    public ThemeListView(Context context, AppConfig2 host) {
        super(context);
        activity = host;

        // dpToPx turns the dp defaults into pixels before divider and the cell width use them.
        spacing = AppConfig2.dpToPx(host, spacing);
        padding = AppConfig2.dpToPx(host, padding);
        divider = new BaseDateAdapter.Listener(spacing, padding);
        divider.setColor(0);
        divider.setAlpha(77);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Three columns with four gaps of spacing. For example, 1080 px of width with spacing of
        // 36 px gives (1080 - 144) / 3 = 312, and dividing by 0.5 doubles that into an itemHeight
        // of 624.
        itemWidth = (dm.widthPixels - 4 * spacing) / 3;
        itemHeight = (int) (itemWidth / 0.5F);
        nameHeight = (int) getResources().getDimension(R.dimen.theme_name_layout_height);

        decodeOptions = new BitmapFactory.Options();
        // Full decode, not bounds only, in the 16-bit RGB_565 format.
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        listView = new ListView(context);
        // A transparent selector, a cache colour hint of 0 and no divider leave all row visuals to
        // the item layout and the divider drawable.
        listView.setSelector(com.king.theme.R.drawable.transparent_drawable);
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        adapter = new ThemeAdapter();
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Registers with ThemeRegistry. Nothing in the shown code unregisters this view, not even
        // on detach.
        ThemeRegistry.getInstance().register(this);
        favoriteItem.setTitle(getResources().getString(R.string.theme_favorite));
        defaultItem.setTitle(getResources().getString(R.string.theme_defalut));
        systemItem.setTitle(getResources().getString(R.string.theme_system));

        // The default and system entries are always shown. builtin is true only for the system
        // entry, and bindItem's posted runnables check this flag, along with identity against
        // defaultItem, before they set a rendered preview.
        defaultItem.setVisible(true);
        systemItem.setVisible(true);
        defaultItem.builtin = false;
        systemItem.builtin = true;

        imageCallback = new ImageCallback();

        activity.addHostListener(this);
        activity.addTabListener(this);

        // When the theme service is disabled, recommendItems stays empty. onSuccess then adds no
        // recommended rows, and findRecommendItem returns null.
        if (ThemeServiceManager.getInstance().isThemeEnabled()) {
            ImageTaskRecord item1 = new ImageTaskRecord();
            item1.setPackageName(getResources().getString(R.string.recom_blackfusion));
            item1.setTitle(StringDecoder.decode(""));

            ImageTaskRecord item2 = new ImageTaskRecord();
            item2.setPackageName(getResources().getString(R.string.recom_marsh));
            item2.setTitle(StringDecoder.decode(""));

            ImageTaskRecord item3 = new ImageTaskRecord();
            item3.setPackageName(getResources().getString(R.string.recom_nextteck));
            item3.setTitle(StringDecoder.decode(""));

            recommendItems.add(item1);
            recommendItems.add(item2);
            recommendItems.add(item3);
        }
    }

    /**
     * Closes any confirm dialog, and through dismissConfirmDialog any loading dialog, then stops
     * TaskScheduler5 callbacks. onAttachedToWindow adds them back, so the listener pairs with the
     * attach state.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissConfirmDialog();
        TaskScheduler5.getInstance().removeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TaskScheduler5.getInstance().addListener(this);
    }

    /**
     * Empties the rows and notifies the adapter so the list shows nothing. It forgets the recorded
     * holders, so image results that arrive later find no target, and it drops imageCallback.
     */
    public void reset() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (adapter != null && pairs != null) {
            pairs.clear();
            adapter.notifyDataSetChanged();
        }
        if (viewHolders != null) {
            viewHolders.clear();
        }
        if (imageCallback != null) {
            imageCallback = null;
        }
        Set<String> types = new HashSet<>(1);
        types.add(StringDecoder.decode(""));
        types.add(StringDecoder.decode(""));
        if (types.isEmpty()) return;
        types.add(StringDecoder.decode(""));
    }

    /**
     * A task has moved from one theme to the next. The whole list is fetched again, and the result
     * arrives in onSuccess.
     */
    @Override
    public void onComplete(TaskRecord prevTheme, TaskRecord nextTheme) {
        LauncherDataManager.getInstance().requestList(this);
    }

    /**
     * Rebuilds the rows from a freshly fetched theme list. The order is default, system, fetched
     * themes, then recommended entries, paired left to right.
     */
    @Override
    public void onSuccess(JSONObject params, List<TaskRecord> themes) {
        Context context = BaseApplication.getAppContext();
        if (context != null) AppLog2.record(context.getPackageName());

        pairs.clear();
        // A null or empty result is replaced with a new list, so the built-in and recommended
        // entries are still shown.
        if (themes == null || themes.size() == 0) {
            themes = Lists.newArrayList();
        }

        // Runs before the built-in entries are inserted, so only fetched themes can match the DIY
        // key found there.
        markCurrentTheme(themes);

        String currentThemeName = activity.getThemeName();
        // Inserted at index 0 and 1, so the default and system entries always fill the first row.
        themes.add(0, defaultItem);
        themes.add(1, systemItem);
        themes.addAll(recommendItems);

        // This local list shadows the field. Rows are built here and then added to the field in a
        // single addAll.
        List<ThemePair> pairs = Lists.newArrayList();
        // This is the number of rows, rounded up. For example, 5 themes give 5 / 2 + 1 = 3 rows,
        // and row 2 has left = themes[4] and right = null.
        int n = themes.size() / 2 + (themes.size() % 2 == 0 ? 0 : 1);
        for (int i = 0; i < n; i++) {
            TaskRecord left = themes.get(2 * i);
            TaskRecord right =
                    (2 * i + 1 < themes.size()) ? themes.get(2 * i + 1) : null;
            ThemePair pair = new ThemePair();
            pair.left = left;
            pair.right = right;
            pairs.add(pair);
        }
        this.pairs.addAll(pairs);

        // Marks the built-in, recommended or matching fetched entry and calls
        // notifyDataSetChanged. The new rows become visible here, not at the addAll above.
        updateSelection(currentThemeName);
    }

    @Override
    public void onStart(TaskRecord themeInfo) {
        // Do nothing
    }

    @Override
    public void onProgress(TaskRecord themeInfo, float ratio) {
        // Do nothing
    }

    @Override
    public void onError(JSONObject params, int state, List<TaskRecord> themes) {
        // Do nothing
    }

    /**
     * Handles a tap on either half of a row. The view's tag is the TaskRecord set by bindItem, and
     * it is null for the empty right half of an odd last row, which does nothing. The branches are
     * tried in order: the favourites page, then a confirm dialog for built-in or recommended
     * entries, then a confirm dialog for flagged entries, then launching the theme or opening its
     * detail page.
     */
    @Override
    public void onClick(View layout) {
        handleClick:
        {
            try {
                List<String> list = new ArrayList<>(5);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break handleClick;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.record("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break handleClick;
            }
            TaskRecord theme = (TaskRecord) layout.getTag();
            if (theme == null) break handleClick;

            try {
                // A RemoteException from the controller is only printed, so a failed sound never
                // blocks the tap.
                if (activity != null && activity.getThemeController() != null) {
                    activity.getThemeController().playClickSound();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Identity check: only the shared favoriteItem instance opens the favourites page.
            if (theme == favoriteItem) {
                // 去除掉短时间点击两次收藏页的问题
                long nowTime = System.currentTimeMillis();
                long dis = Math.abs(lastClickTime - nowTime);
                // This is a one-second window. For example, lastClickTime 10000 and now 10500 give
                // dis = 500, so the tap is dropped. Math.abs also drops taps when the clock has
                // moved backwards by less than a second.
                if (dis < 1000) {
                    break handleClick;
                }
                lastClickTime = nowTime;
                ThemeLikedPager pager = (ThemeLikedPager) LayoutInflater.from(getContext())
                        .inflate(R.layout.theme_liked_layout, null);
                activity.showPage(pager);
            } else if (theme.isHidden() || isRecommendName(theme.getPackageName())) {
                // The theme is already applied, so no dialog is shown.
                if (theme.isSelected()) {
                    break handleClick;
                }

                // Closes any earlier dialog first, so only one confirmDialog exists. This also
                // hides any pending apply progress dialog.
                dismissConfirmDialog();
                int msg;
                String packageName;
                if (theme.isHidden()) {
                    if (theme == systemItem) {
                        msg = R.string.theme_change_system;
                        packageName = StringDecoder.decode("");
                    } else {
                        msg = R.string.theme_change_default;
                        packageName = StringDecoder.decode("");
                    }
                } else {
                    packageName = theme.getPackageName();
                    msg = R.string.theme_change_recom;
                }
                confirmDialog = new CustomAlertDialog3.Builder(getContext())
                        .setMessageRes(msg).setNegativeButton(R.string.theme_change_cancel, this)
                        .setPositiveButton(R.string.theme_change_ok, this).create();
                // Stores the package name to apply in the dialog after the resource message is
                // set. onClick(DialogInterface, int) reads it back with getMessage to decide what
                // to apply.
                confirmDialog.setMessage(packageName);
                // Any exception while showing is ignored. confirmDialog stays assigned, so a later
                // dismissConfirmDialog still clears it.
                try {
                    confirmDialog.showDialog(true);
                } catch (Exception e) {
                    // Ignore
                }
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        theme == systemItem ? StringDecoder.decode("") : StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (theme.isFlagged()) {
                if (theme.isSelected()) {
                    // 该主题已被应用
                    break handleClick;
                }

                dismissConfirmDialog();
                String packageName = StringDecoder.decode("") + theme.getKey();
                confirmDialog = new CustomAlertDialog3.Builder(getContext())
                        .setMessageRes(R.string.theme_change_recom)
                        .setNegativeButton(R.string.theme_change_cancel, this)
                        .setPositiveButton(R.string.theme_change_ok, this).create();
                confirmDialog.setMessage(packageName);
                try {
                    confirmDialog.showDialog(true);
                } catch (Exception e) {
                    // Ignore
                }
            } else if ((Math.abs(lastApplyTime - System.currentTimeMillis()) > 1000)) {
                lastApplyTime = System.currentTimeMillis();
                Intent intent = null;
                // CacheEntry3 entries never get a launch intent, so they always go to the detail
                // page below.
                if (!(theme instanceof CacheEntry3)) {
                    PackageManager pm = getContext().getPackageManager();
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity. The code then falls back to the detail page.
                    intent = pm.getLaunchIntentForPackage(theme.getPackageName());
                    if (intent != null) {
                        ComponentName com = intent.getComponent();
                        // A fresh intent keeps only the component of the launch intent. NEW_TASK
                        // lets it start from whatever context this view holds.
                        intent = new Intent(StringDecoder.decode(""));
                        intent.addCategory(StringDecoder.decode(""));
                        intent.setComponent(com);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                }
                if (intent != null) {
                    intent.putExtra(StringDecoder.decode(""), true);
                    intent.putExtra(StringDecoder.decode(""), true);
                    getContext().startActivity(intent);
                } else {
                    // The detail page is inflated detached, with a null parent, and the host shows
                    // it as a page.
                    DIYThemeDetail detailPage = (DIYThemeDetail) LayoutInflater.from(getContext())
                            .inflate(R.layout.diy_theme_detail, null);
                    detailPage.setTheme(theme);
                    activity.showPage((PageActivity.Page) detailPage);
                }
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), theme.getTaskId(),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), Integer.toString(theme.getPosition()),
                        StringDecoder.decode(""),
                        FeatureGate2.isExcludedA(theme) ? StringDecoder.decode("")
                                : StringDecoder.decode(""), StringDecoder.decode(""),
                        String.valueOf(theme.getTimestamp()), StringDecoder.decode(""),
                        FeatureGate2.isExcludedA(theme) ? StringDecoder.decode("")
                                : StringDecoder.decode(""));
            }
        }
        // Runs after the labelled block on every path, including each early break.
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Closes and forgets the confirm dialog, swallowing any dismiss exception. It then calls
     * applyThemeTimeout, which also hides the loading dialog, so each caller clears both dialogs.
     */
    private void dismissConfirmDialog() {
        // Unused condition
        Set<String> condition = new HashSet<>(6);
        condition.add(StringDecoder.decode(""));
        condition.add(StringDecoder.decode(""));
        if (!condition.isEmpty()) {
            condition.add(StringDecoder.decode(""));
            if (confirmDialog != null) {
                try {
                    confirmDialog.dismiss();
                } catch (Exception e) {
                }
                confirmDialog = null;
            }
            applyThemeTimeout();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCancel(TaskRecord themeInfo) {
        // Do nothing
    }

    @Override
    public void onFail(TaskRecord themeInfo) {
        // Do nothing
    }

    /**
     * Receives bitmaps requested by bindItem, keyed by package name. It scans every recorded
     * holder for a left or right theme with that package name and posts setImageBitmap on
     * ThreadManager queue 0, the queue this class uses for view updates.
     */
    class ImageCallback implements JsonCallback.ResultCallback2<LauncherDataManager.NamedBitmap> {
        private ImageCallback() {
        }

        @Override
        public void onSuccess(JSONObject params, final LauncherDataManager.NamedBitmap bitmap) {
            // Any missing key or bitmap makes the result unusable, so it is dropped.
            if (bitmap == null || bitmap.key == null || bitmap.bitmap == null) {
                return;
            }
            ImageView imageView = null;
            for (ThemeAdapter.ViewHolder holder : viewHolders) {
                if (holder.leftTheme != null && holder.leftTheme.getPackageName() != null
                        && holder.leftTheme.getPackageName().equals(bitmap.key)) {
                    imageView = holder.leftImage;
                } else if (holder.rightTheme != null && holder.rightTheme.getPackageName() != null
                        && holder.rightTheme.getPackageName().equals(bitmap.key)) {
                    imageView = holder.rightImage;
                }
                if (imageView == null) continue;
                final ImageView target = imageView;
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        target.setImageBitmap(bitmap.bitmap);
                    }
                });
            }
        }

        @Override
        public void onError(JSONObject params, int errCode, LauncherDataManager.NamedBitmap data) {
            // Do nothing
        }
    }

    /**
     * Starts applying a theme. Only on API 16 and above does it create the loading dialog,
     * register its show check, run the apply in the background and arm a 60-second timeout; below
     * that only the log line runs. The result comes back as handler messages: what 0 means
     * success, and what 1 means failure or timeout.
     */
    protected void applyTheme(final String themePackage, final boolean success, final boolean failed) {
        if (Build.VERSION.SDK_INT >= 16) {
            // Hides any loading dialog from an earlier attempt before creating the new one.
            applyThemeTimeout();
            loadingDialog = new ThemeApplyDialog(getContext());
            // AdManager calls this check under id 1002. It returns false once applyThemeTimeout
            // has set loadingDialog to null, or if canShow throws.
            Callable<Boolean> checkerCallback = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    try {
                        if (loadingDialog != null) {
                            return loadingDialog.canShow();
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
            };
            AdManager.get(LauncherApplication.getInstance()).schedule(1002, checkerCallback);

            // Binder callback from the theme service. It cancels the pending timeout and forwards
            // the status as the message's what.
            final IThemeApplyCallback callback = new IThemeApplyCallback.Stub() {
                @Override
                public void onResult(final int status) throws RemoteException {
                    handler.removeMessages(1);
                    Message msg = handler.obtainMessage(status);
                    // arg1 is 0 for names that pass isRecommendName and 1 otherwise. handler sends
                    // its broadcast only for arg1 == 1.
                    msg.arg1 = isRecommendName(themePackage) ? 0 : 1;
                    handler.sendMessage(msg);
                }
            };
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        String path = themePackage;
                        // The marsh and blackfusion recommended themes ship as assets. Their
                        // directory in the wallpaper cache is copied from assets if it is missing,
                        // and the path is replaced with the alias path when loadThemePackage
                        // returns one.
                        if (path.equals(activity.getResources().getString(R.string.recom_marsh)) ||
                                path.equals(activity.getResources().getString(R.string.recom_blackfusion))) {
                            File cacheDir = WallpaperFiles.getCacheDir(activity);
                            File themeDir = new File(cacheDir, path + StringDecoder.decode(""));
                            if (!themeDir.exists()) {
                                copyAssetDir(activity, StringDecoder.decode(""), cacheDir.getPath());
                            }
                            Alias alias =
                                    WallpaperFiles.loadThemePackage(activity, path, themeDir.getAbsolutePath());
                            if (alias != null) {
                                path = alias.getPath();
                            }
                        }
                        // A false return means the apply did not start. The timeout is replaced
                        // with an immediate failure message, which hides the loading dialog.
                        if (!activity.applyTheme(path, success, callback)) {
                            handler.removeMessages(1);
                            handler.sendEmptyMessage(1);
                        }
                    } catch (RemoteException e) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(1);
                    }
                    return null;
                }
            }.execute();
            // The timeout is 60 * 1000 = 60000 ms. The service callback or a failure above removes
            // it before it fires.
            handler.sendEmptyMessageDelayed(1, 60 * 1000);
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 应用主题超时，则隐藏弹窗
     */
    private void applyThemeTimeout() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.trace(StringDecoder.decode(""));
        } else {
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) { // ignore
                }
                loadingDialog = null;
            }
        }
        // Unused condition
        Set<String> condition = new HashSet<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                condition.add(StringDecoder.decode("") + i);
            }
        }
        if (condition.isEmpty()) return;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this view. It handles the status messages from applyTheme.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Success: the host gets RESULT_OK, a broadcast is sent when arg1 is 1 (not a
                    // recommended name), and the host is finished.
                    activity.setResult(Activity.RESULT_OK);
                    boolean defThme = msg.arg1 == 1;
                    if (defThme) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        activity.sendBroadcast(intent);
                    }
                    activity.finish();
                    break;
                case 1:
                    // Failure or timeout: only the loading dialog is hidden, and the list stays
                    // open.
                    applyThemeTimeout();
                    break;
            }
        }
    };

    /**
     * Handles both buttons of the confirm dialog. The action is chosen from the message string
     * stored by onClick(View): the system name or the default name each clear the signature first,
     * and any other string is applied as a package name. The negative button only logs.
     */
    @Override
    public void onClick(DialogInterface dlg, int which) {
        // Unused condition
        String object = StringDecoder.decode("");
        int n = object.length();
        StringBuilder base = new StringBuilder(new StringBuffer().append(object)
                .append(StringDecoder.decode("")).toString());
        for (int i = n - 1; i >= 0; i--) {
            base.append(object.charAt(i));
        }
        if (!base.toString().isEmpty()) {
            try {
                if (activity != null && activity.getThemeController() != null) {
                    activity.getThemeController().playClickSound();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Dismisses through the field, not through dlg. onClick(View) assigns both to the same
            // dialog.
            confirmDialog.dismiss();
            CustomAlertDialog3 dialog = (CustomAlertDialog3) dlg;
            String string = dialog.getMessage();
            String objectSys = StringDecoder.decode("");
            String objectDef = StringDecoder.decode("");
            boolean reset = objectSys.equals(string);
            boolean isDef = objectDef.equals(string);

            // imp is 2 for cancel and 1 for confirm, plus 2 for the system entry. For example,
            // confirming the system theme logs 3 and cancelling it logs 4.
            int imp = 2;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                imp = 1;
                if (reset) {
                    AppPolicy.INSTANCE.clearSignature();
                    applyTheme(StringDecoder.decode(""), false, false);
                } else if (isDef) {
                    AppPolicy.INSTANCE.clearSignature();
                    // The default theme is applied with an empty package name.
                    applyTheme("", false, false);
                } else {
                    applyTheme(string, false, false);
                }
            }
            if (reset) imp += 2;

            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    which == DialogInterface.BUTTON_POSITIVE ? StringDecoder.decode("") : StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    reset ? StringDecoder.decode("") : StringDecoder.decode(""),
                    StringDecoder.decode(""), String.valueOf(imp));
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * A successful status for a package LauncherDataManager does not hold is ignored. Any other
     * status, or a null name, triggers a full list fetch.
     */
    @Override
    public void onThemeStatus(String name, Status status) {
        if (Status.SUCCESS == status && name != null
                && !LauncherDataManager.getInstance().containsPackage(name)) {
            return;
        }
        LauncherDataManager.getInstance().requestList(this);
    }

    /**
     * updateSelection is posted to ThreadManager queue 0 instead of running on the calling thread.
     */
    @Override
    public void onThemeSelected(final String name) {
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                updateSelection(name);
            }
        });
        // Unused condition
        String object2 = StringDecoder.decode("");
        int n2 = object2.length();
        StringBuilder base2 = new StringBuilder(new StringBuffer().append(object2)
                .append(StringDecoder.decode("")).toString());
        for (int i2 = n2 - 1; i2 >= 0; i2--) {
            base2.append(object2.charAt(i2));
        }
        if (base2.toString().isEmpty()) return;
    }

    /**
     * 绘制系统自带的预览图
     */
    private void drawPreview(Canvas target, TaskRecord theme) {
        draw:
        {
            try {
                // Unused condition
                List<String> extra = new ArrayList<>(8);
                extra.add(StringDecoder.decode(""));
                extra.add(StringDecoder.decode(""));
                extra.add(StringDecoder.decode(""));
                int n5 = extra.size();
                if (n5 == 0) {
                    break draw;
                }
                for (int i5 = 0; i5 < n5; i5++) {
                    AppLog2.record("" + extra.get(i5));
                }
            } catch (Exception e5) {
                e5.printStackTrace();
                break draw;
            }
            // 绘制内置主题预览图
            if (theme != systemItem && theme != defaultItem) {
                break draw;
            }

            // Four icon slots. A slot whose component is null is either filled once from the
            // launcher resolve below or left empty.
            Context context = getContext();
            List<ComponentName> componentNames = new ArrayList<>();
            componentNames.add(DefaultAppResolver.resolveUriHandler(context));
            componentNames.add(DefaultAppResolver.resolveUriHandlerWithFallback(context));
            componentNames.add(DefaultAppResolver.resolveExtraIntent(context));
            componentNames.add(DefaultAppResolver.resolveDataComponent(context));
            IconCache ic = LauncherCore.getInstance().getIconCache();

            int width = target.getWidth();
            // For example, a canvas 312 wide gives an icon width of 312 / 720 * 110 = 47 and a
            // side padding of 312 / 720 * 46 = 19. space = (312 - 38 - 47) / 3 - 47 = 28, so the
            // icons start at x = 19, 94, 169 and 244.
            int themeIconWidth = (int) (width * 1.0f / 720 * 110);
            int themeIconHeight = (int) (target.getHeight() * 1.0f / 1280 * 110);
            int themeIconTopPadding = (int) (width * 1.0f / 720 * 46);
            // The bottom margin is 24/1280 of the height above the icon's bottom edge. Each icon
            // is then raised a further 25 dp through interval.
            int themeIconYotfail = target.getHeight() - (int) (target.getHeight() * 1.0f / 1280 * 24)
                    - themeIconHeight;
            int space = (target.getWidth() - themeIconTopPadding * 2 - themeIconWidth) / 3
                    - themeIconWidth;// 每个应用图标之间的距离间隔
            int interval = DensityUtils.dpToPx(25);// 上移的距离
            Bitmap icon = null;
            boolean first = false;
            for (int i = 0; i < componentNames.size(); i++) {
                ComponentName cn = componentNames.get(i);
                //如果获取默认的phone、mms、browser还是获取不到，则从系统中找到优先级第一的图标
                if (!first && cn == null) {
                    first = true;
                    ResolveInfo resolveInfo = DefaultAppResolver.resolveLauncherInfo(context);
                    if (resolveInfo != null) {
                        cn = new ComponentName(resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                    }
                }
                if (cn != null) {
                    Drawable iconDrawable = null;
                    // The system preview uses the drawable from loadDrawable(true, ...). The
                    // default preview looks for a mapped icon resource and, without one, falls
                    // back to loadDrawable(false, ...) scaled through maybeScaleIcon.
                    if (theme == systemItem) {
                        // 系统应用
                        iconDrawable = ic.loadDrawable(true, cn);
                    } else {
                        int res = AppIconMap.lookupIconResId(cn);
                        if (res > 0) {
                            iconDrawable = ic.loadIcon(getResources(), res);
                        }
                    }
                    try {
                        if (iconDrawable == null && theme != systemItem) {
                            icon = ImageUtils2.drawToBitmap(
                                    ic.loadDrawable(false, cn), getContext());
                            icon = ic.maybeScaleIcon(icon);
                        } else if (iconDrawable != null) {
                            icon = ImageUtils2.drawToBitmap(iconDrawable, getContext());
                        } else {
                            icon = null;
                        }
                    } catch (Throwable e) {
                        icon = null;
                    }
                } else {
                    icon = null;
                }
                // Positions come from the slot index i, so a missing icon leaves a gap instead of
                // shifting the others left.
                if (icon != null) {
                    target.save();
                    target.translate(themeIconTopPadding + i * (themeIconWidth + space),
                            themeIconYotfail - interval);
                    target.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()),
                            new Rect(0, 0, themeIconWidth, themeIconHeight), null);
                    target.restore();
                }
            }
            int titleHeight;
            Drawable titleWallpaper;
            // The new-style title is used only when both the widget upgrade check and the UI style
            // agree. Otherwise the old title drawable is used.
            if (AlertClockAppWidget.needsUpgrade()
                    && UiStyle.useNewStyle()) {
                titleWallpaper = context
                        .getResources().getDrawable(R.drawable.theme_system_default_title_new);
            } else {
                titleWallpaper = context
                        .getResources().getDrawable(R.drawable.theme_system_default_title_old);
            }
            // Keeps the title's aspect ratio at the canvas width. For example, an intrinsic 720 x
            // 100 drawn 312 wide gives 100 * 312 / 720 = 43. Multiplying before dividing avoids
            // truncating the ratio to 0.
            titleHeight = titleWallpaper.getIntrinsicHeight() * width / titleWallpaper.getIntrinsicWidth();
            titleWallpaper.setBounds(0, 0, width, titleHeight);
            target.save();
            target.translate(0, DensityUtils.dpToPx(20));
            titleWallpaper.draw(target);
            target.restore();
        }
        try {
            // Debug condition
            Set<String> checks = new HashSet<>(6);
            for (int i = 0; i < 6; i++) {
                if (i % 2 == 0) {
                    checks.add(StringDecoder.decode("") + i);
                }
            }
            if (checks.isEmpty()) return;
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 将与当前Diy主题名称一致的主题标记为已选中
     */
    private void markCurrentTheme(List<TaskRecord> themes) {
        Context context = BaseApplication.getAppContext();
        if (context != null) AppLog2.record(context.getPackageName());

        String themePackage = activity.getThemeName();

        String key = null;
        if (isRecommendName(themePackage)) {
            key = stripPrefix(themePackage);
        }

        outer:
        if (!TextUtils.isEmpty(key)) {
            for (TaskRecord item : themes) {
                if (key.equals(item.getKey())) {
                    item.setSelected(true);
                    break outer;
                }
            }
        }
        try {
            // Unused condition
            Set<String> unused = new HashSet<>(9);
            for (int i2 = 0; i2 < 9; i2++) {
                if (i2 % 2 == 0) {
                    unused.add(StringDecoder.decode("") + i2);
                }
            }
            if (unused.isEmpty()) return;
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 根据包名标记并且刷新点击状态
     */
    private void updateSelection(String themePackage) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String currentTheme = activity.getThemeName();
        String defaultTheme = getContext().getPackageName();
        if (StringDecoder.decode("").equals(currentTheme)) {
            systemItem.setSelected(true);
        } else if (!TextUtils.isEmpty(currentTheme) && !currentTheme.equals(defaultTheme)) {
            if (!isRecommendName(themePackage)) {
                for (ThemePair pair : pairs) {
                    // The left half is checked before the right, and the search stops at the first
                    // entry markIfMatches selects.
                    if (markIfMatches(themePackage, pair.left) || markIfMatches(themePackage, pair.right)) {
                        break;
                    }
                }
            } else {
                ImageTaskRecord item = null;
                // Recommended entries are chosen by substring, blackfusion first, then marsh. Any
                // other recommended name falls back to nextteck.
                if (themePackage.contains(getResources().
                        getString(R.string.recom_blackfusion))) {
                    item = findRecommendItem(getResources().
                            getString(R.string.recom_blackfusion));
                } else if (themePackage.contains(getResources().
                        getString(R.string.recom_marsh))) {
                    item = findRecommendItem(getResources().
                            getString(R.string.recom_marsh));
                } else {
                    item = findRecommendItem(getResources().
                            getString(R.string.recom_nextteck));
                }
                // item is null when recommendItems is empty, as when the theme service is
                // disabled, and then nothing is marked.
                if (item != null) {
                    item.setSelected(true);
                }
            }
        } else {
            defaultItem.setSelected(true);
        }
        // Refreshes the rows so the using markers follow the new selection.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BaseApplication.getAppContext();
    }

    /**
     * 标识Theme是否已被选中
     *
     * @param themePackage  主题包名
     * @param theme         主题
     * @return 标识Theme是否被选中
     */
    private boolean markIfMatches(String themePackage, TaskRecord theme) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean result = false;
        if (theme != null) {
            if (theme instanceof ImageTaskRecord && ((ImageTaskRecord) theme).isPlaceholder() &&
                    !TextUtils.isEmpty(theme.getPackageName())
                    && themePackage.contains(theme.getPackageName())) {
                theme.setSelected(true);
                result = true;
            } else if (!TextUtils.isEmpty(theme.getPackageName())
                    && theme.getPackageName().equals(themePackage)) {
                theme.setSelected(true);
                result = true;
            }

        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * 剥离Diy主题名称的前缀
     *
     * @param themePackage  diy主题包名
     * @return 剥离前缀的diy主题名称
     */
    private String stripPrefix(String themePackage) {
        return themePackage.substring(StringDecoder.decode("").length());
    }

    /**
     * 判断Diy主题名称是否存在设定的diy主题前缀
     *
     * @param themePackage  diy主题的包名
     * @return 是否存在diy主题前缀
     */
    private boolean isRecommendName(String themePackage) {
        if (!TextUtils.isEmpty(themePackage)) {
            return themePackage.contains(StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * 按包名查找推荐主题
     *
     * @param packageName   主题包名
     */
    private ImageTaskRecord findRecommendItem(String packageName) {
        for (ImageTaskRecord item : recommendItems) {
            if (packageName.equals(item.getPackageName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 复制assets目录到指定路径
     *
     * @param context       上下文
     * @param oldPath       assets中的源目录
     * @param newPath       目标目录
     */
    public static void copyAssetDir(Context context, String oldPath, String newPath) {
        if (BaseApplication.getAppContext() != null) {
            String fileNames[];
            try {
                // If the asset listing cannot be read, the method returns without creating the
                // target directory.
                fileNames = context.getResources().getAssets().list(oldPath);
            } catch (IOException e) {
                AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            for (int i = 0; i < fileNames.length; i++) {
                try {
                    String name = fileNames[i];
                    if (name.contains(StringDecoder.decode(""))) {
                        File newFile = new File(file, name);
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        // With an empty oldPath the entry sits at the assets root, so its name
                        // alone is opened.
                        InputStream is = oldPath.length() != 0
                                ? context.getAssets().open(oldPath + StringDecoder.decode("") + name)
                                : context.getAssets().open(name);
                        FileOutputStream fos = new FileOutputStream(newFile);
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;
                        // Copies in 1024-byte chunks and stops when read returns 0 or -1.
                        while ((byteCount = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, byteCount);
                        }
                        is.close();
                        fos.close();
                    } else {
                        // Recursion carries both the asset path and the target path one level
                        // down. Each target directory gets created by mkdirs on entry.
                        if (oldPath.length() == 0) {
                            copyAssetDir(context, name, newPath + name + StringDecoder.decode(""));
                        } else {
                            copyAssetDir(context, oldPath + StringDecoder.decode("") + name,
                                    newPath + name + StringDecoder.decode(""));
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Feeds one row per ThemePair. Row 0 has its own view type, so the first row recycles only its
     * own views and the other rows share the second type.
     */
    class ThemeAdapter extends BaseAdapter {
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getPair(position);
        }

        @Override
        public int getCount() {
            return pairs.size();
        }

        public ThemePair getPair(int position) {
            return pairs.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // New rows get a holder, both halves wired to onClick(View), sound effects set from
            // the controller's sound setting, and the divider between halves. Each new holder is
            // added to viewHolders for ImageCallback.
            if (convertView == null) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.theme_mine_item_new, null);
                holder = new ViewHolder();
                holder.leftLayout = view.findViewById(R.id.left_layout);
                holder.leftImage = view.findViewById(R.id.theme_img_left);
                holder.leftName = view.findViewById(R.id.theme_name_left);
                holder.leftUsing = view.findViewById(R.id.theme_using_left);

                holder.rightLayout = view.findViewById(R.id.right_layout);
                holder.rightImage = view.findViewById(R.id.theme_img_right);
                holder.rightName = view.findViewById(R.id.theme_name_right);
                holder.rightUsing = view.findViewById(R.id.theme_using_right);

                holder.leftLayout.setOnClickListener(ThemeListView.this);
                holder.rightLayout.setOnClickListener(ThemeListView.this);

                boolean isSoundOff = false;
                try {
                    if (activity != null && activity.getThemeController() != null) {
                        isSoundOff = activity.getThemeController().isSoundOff();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                holder.leftLayout.setSoundEffectsEnabled(!isSoundOff);
                holder.rightLayout.setSoundEffectsEnabled(!isSoundOff);

                LinearLayout linearLayout = (LinearLayout) view;
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(divider);
                view.setTag(holder);
                viewHolders.add(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            ThemePair pair = getPair(position);
            // The holder's themes are updated on each bind, so ImageCallback matches against what
            // the row shows now, not against what it first showed.
            holder.leftTheme = pair.left;
            holder.rightTheme = pair.right;
            // Only the last row gets a bottom padding equal to its top padding. The other rows get
            // none, so the gap between rows is the top padding alone.
            if (position == getCount() - 1) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getPaddingRight(),
                        view.getPaddingTop());
            } else {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getPaddingRight(),
                        0);
            }

            bindItem(pair.left, holder.leftImage, holder.leftName, holder.leftUsing, holder.leftLayout);
            bindItem(pair.right, holder.rightImage, holder.rightName, holder.rightUsing, holder.rightLayout);

            return view;
        }

        /**
         * Fills one cell. It clears the old image, tags the cell with the theme for onClick and
         * the icon with the package name for the async checks, then picks a preview source by
         * entry kind: none for favourites, a cached or rendered preview for built-ins, a remote
         * request for CacheEntry3, a resource, cache, file or request for ImageTaskRecord, and a
         * DIY file or Glide for flagged entries.
         */
        private void bindItem(final TaskRecord theme, final ImageView locationIcon, TextView locationName,
                              View using, View locationView) {
            locationIcon.setBackgroundResource(R.color.personal_list_item_bg);
            locationIcon.setImageDrawable(null);
            locationView.setTag(theme);
            // An empty right half is hidden, and its tag stays null so taps on it are ignored.
            if (theme == null) {
                locationIcon.setVisibility(View.INVISIBLE);
                locationIcon.setBackgroundColor(0);
                using.setVisibility(View.GONE);
                locationName.setText("");
                locationName.setVisibility(View.GONE);
                return;
            }
            locationIcon.setTag(theme.getPackageName());
            locationIcon.setVisibility(View.VISIBLE);
            locationName.setVisibility(View.VISIBLE);
            locationName.setText(theme.getKey());
            using.setVisibility(theme.isSelected() ? View.VISIBLE : View.GONE);
            if (theme == favoriteItem) {
                // 收藏项不加载预览图
            } else if (theme.isHidden()) {
                String path = StringDecoder.decode(theme != systemItem ? "" : "");
                // A built-in preview already rendered is reused from LauncherDataManager's cache.
                // Otherwise one is rendered on ThreadManager queue 2.
                Bitmap bitmap = LauncherDataManager.getInstance().getCachedBitmap(path);
                if (bitmap != null) {
                    locationIcon.setImageBitmap(bitmap);
                } else {
                    // Local icon
                    ThreadManager.post(2, new Runnable() {
                        @Override
                        public void run() {
                            Bitmap result = null;
                            Bitmap icon = null;
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 2 halves each side of the wallpaper, a quarter of
                                // the pixels, before it is cropped and scaled.
                                options.inSampleSize = 2;
                                options.inJustDecodeBounds = false;
                                int density = ThemeServiceManager.getInstance().getDensity();
                                icon = WallpaperBitmapLoader.loadCachedBitmap(getContext(), options, false, density);
                                if (icon != null) {
                                    // The result matches the cell's image area, excluding the name
                                    // strip.
                                    result = Bitmap.createBitmap(itemWidth, itemHeight - nameHeight, Bitmap.Config.ARGB_8888);
                                    Canvas bitmapCanvas = new Canvas(result);
                                    bitmapCanvas.drawColor(0xffff0000);
                                    // Takes the middle half of the wallpaper's width at full
                                    // height. For example, 1080 px wide gives the source span 270
                                    // to 810, which is then scaled into the cell.
                                    bitmapCanvas.drawBitmap(icon, new Rect(icon.getWidth() / 4, 0, icon.getWidth() * 3 / 4, icon.getHeight()),
                                            new Rect(0, 0, itemWidth, itemHeight - nameHeight), null);
                                    // The source is recycled once it is drawn; only result is
                                    // kept.
                                    if (!icon.isRecycled()) {
                                        icon.recycle();
                                        icon = null;
                                    }
                                    drawPreview(bitmapCanvas, theme);
                                    final Bitmap finalResult = result;
                                    ThreadManager.post(0, new Runnable() {
                                        @Override
                                        public void run() {
                                            // Applied only while the icon's tag is empty and the
                                            // theme is the default entry or a builtin one. A view
                                            // recycled for a theme with a package name fails this
                                            // check and keeps its own image.
                                            if (TextUtils.isEmpty((String) locationIcon.getTag())
                                                    && (theme == defaultItem || theme instanceof ImageTaskRecord
                                                    && ((ImageTaskRecord) theme).builtin)
                                                    && locationIcon != null) {
                                                locationIcon.setImageBitmap(finalResult);
                                            }
                                        }
                                    });
                                } else {
                                    ThreadManager.post(0, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TextUtils.isEmpty((String) locationIcon.getTag())
                                                    && (theme == defaultItem || theme instanceof ImageTaskRecord
                                                    && ((ImageTaskRecord) theme).builtin)
                                                    && locationIcon != null) {
                                                locationIcon.setImageBitmap(null);
                                            }
                                        }
                                    });
                                }
                            } catch (OutOfMemoryError e) {
                                //Do nothing
                            }
                            if (icon != null) {
                                String cacheURL = StringDecoder.decode(theme != systemItem ? "" : "");
                                LauncherDataManager.getInstance().saveIcon(cacheURL, icon);
                            }
                        }
                    });
                }
            } else if (theme instanceof CacheEntry3) {
                LauncherDataManager.getInstance().requestIcon(theme.getPackageName(),
                        (CacheEntry3) theme, imageCallback, 4, 0);
            } else if (theme instanceof ImageTaskRecord) {
                String key = theme.getPackageName();
                // Recommended entries take their preview from getThemeIconRes instead of a cache
                // or download.
                if (isRecommendName(theme.getPackageName())) {
                    int resId = getThemeIconRes(key);
                    locationIcon.setImageResource(resId);
                } else {
                    Bitmap cachedBm = LauncherDataManager.getInstance().getCachedBitmap(key);
                    if (cachedBm != null) {
                        locationIcon.setImageBitmap(cachedBm);
                    } else {
                        // 使用本地缓存
                        CachedPathResolver cachedPathResolver = new CachedPathResolver();
                        // A locally cached preview file is decoded here, on the binding thread.
                        // inSampleSize 4 gives a quarter of each side, one sixteenth of the
                        // pixels.
                        String path = cachedPathResolver.resolve(getContext(), theme.getPackageName(), 1);
                        if (path != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                            locationIcon.setImageBitmap(bitmap);
                        } else {
                            // 获取Theme图标
                            LauncherDataManager.getInstance().requestIcon(
                                    ((ImageTaskRecord) theme).getImageUrl(),
                                    theme.getPackageName(), imageCallback,
                                    4);
                        }
                    }
                }
            } else if (theme.isFlagged()) {
                // For flagged entries the author field holds the preview location. A name with the
                // decoded prefix is a file under the extract directory in the theme's key folder,
                // decoded with decodeOptions; anything else goes to Glide as the load model.
                if (theme.getAuthor().startsWith(StringDecoder.decode(""))) {
                    // Diy cached resource
                    locationIcon.setImageBitmap(BitmapFactory.decodeFile(AssetUnpacker.getExtractDir() +
                            theme.getKey() + File.separator + theme.getAuthor(), decodeOptions));
                } else {
                    Glide.with(activity)
                            .load(theme.getAuthor())
                            .into(locationIcon);
                }
            }
        }

        /**
         * Views for both halves of a row plus the themes currently bound to them. ImageCallback
         * reads the bound themes to route bitmaps to the right cell.
         */
        class ViewHolder {
            TaskRecord leftTheme, rightTheme;
            ImageView leftImage, rightImage;
            TextView leftName, rightName;
            View leftUsing, rightUsing;
            View leftLayout, rightLayout;
        }
    }

    /**
     * 获取预置主题的图标
     */
    private int getThemeIconRes(String themePackage) {
        return -1;
    }
}
