/*
 * A list page that shows theme records two per row, flags the one matching the host's selected
 * theme, and can place a pending ad into one reserved row. setItems copies the incoming records,
 * sets each selection flag and passes them to bindRows, which builds rows, gives each record a
 * position code and advances rowIndex; a delayed refreshTask then asks the scroll handler to
 * refresh. markTabShown and applyTabSwitch each bind the pending ad into the row at index
 * RemoteConfig.getLevel()-1, at most once, guarded by tabShown and tabApplied. The nested
 * ThemeImageLoader picks read, token-bearing records from the visible rows and loads their images
 * with Glide into the matching ImageViews.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ThemeListView3 extends ThemeListPage implements PageReadyView, PageActivity.Page {
    private static final String logTag = StringLookup.decode("");
    private ThemeImageLoader listener;
    private boolean pendingTabSwitch;
    public final int spanCount = 1;
    public final int defaultTab = 0;
    /**
     * Taken from ThemeServiceManager at construction; when true, bindRows never tries to bind the
     * pending ad.
     */
    private boolean useCache;
    private boolean loaded = false;
    /**
     * Holds only the latest batch passed to setItems; it is cleared on every call, append mode
     * included.
     */
    private ArrayList<TaskRecord> items = new ArrayList();
    private ListScrollHandler adapter;
    /**
     * Posted by scheduleRefresh with a 500 ms delay so several data changes close together end in
     * one refresh of the scroll handler.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            ThemeListView3.this.adapter.refresh();
        }
    };

    /**
     * Delegates with featured and hasProducts both false.
     */
    public ThemeListView3(Context context, PageActivity host, String config, String tag, AppConfig2.ThemeHost pageName) {
        this(context, host, config, tag, false, false, pageName);
    }

    public ThemeListView3(Context context, PageActivity host, String config, String tag, boolean featured, boolean hasProducts, AppConfig2.ThemeHost version) {
        super(context, host, config, tag, featured, hasProducts, version);
        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + config);
        this.useCache = ThemeServiceManager.getInstance().canUseTheme();
        // Relies on listHost and listAdapter being set up by the superclass constructor; the
        // scroll handler wraps that list view and adapter.
        this.adapter = ListScrollHandler.create(this.listHost.getListView(), this.listAdapter);
        this.adapter.setCallback(this.listener);
        attachScrollHandler(this.adapter);
        initViews();
    }

    /**
     * Records the same page statistic that onStart2 records, keyed by pageKey.
     */
    @Override
    public void onPageReady() {
        StatsCollector.record(1, -1, -1, 1, this.pageKey, "");
    }

    /**
     * Returns true once rows are bound and notified on API 16 or higher. Returns false when items
     * is null, when a replace call gets null or empty data (the empty view is shown instead), or
     * below API 16. In append mode rows and rowIndex keep growing while items holds only the new
     * batch.
     */
    @Override
    protected boolean setItems(List<TaskRecord> dataList, boolean appendMode) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (this.items != null) {
            this.items.clear();
            DebugLogger.debug(this.logTag, StringLookup.decode(""));
            // A replace call restarts row numbering and drops all built rows before the new data
            // is bound.
            if (!appendMode) {
                this.rowIndex = 0;
                this.rows.clear();
                if (dataList == null || dataList.size() == 0) {
                    this.listAdapter.notifyDataSetChanged();
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.listHost.setEmptyView(this.emptyView);
                    return false;
                }
                if (this.listener != null) {
                    // Clears the read-status store so image picking starts fresh for the new data.
                    this.listener.refreshCache();
                }
            }
            if (dataList != null) {
                this.items.addAll(dataList);
            }
            // The host must be an AppConfig2, or this cast throws ClassCastException.
            String taskId = ((AppConfig2) this.host).getSelectedTheme();
            // When the selected id has the decoded prefix, only CacheEntry3 records are matched,
            // by whether the id contains their file path; other records keep their flag. Otherwise
            // every record is matched by exact task id.
            if (taskId != null && taskId.startsWith(StringLookup.decode(""))) {
                for (TaskRecord info : this.items) {
                    if (info instanceof CacheEntry3) {
                        CacheEntry3 extraInfo = (CacheEntry3) info;
                        if (TextUtils.isEmpty(taskId) || !taskId.contains(extraInfo.getFilePath())) {
                            info.setSelected(false);
                        } else {
                            info.setSelected(true);
                        }
                    }
                }
            } else {
                for (TaskRecord info2 : this.items) {
                    if (TextUtils.isEmpty(taskId) || !taskId.equals(info2.getTaskId())) {
                        info2.setSelected(false);
                    } else {
                        info2.setSelected(true);
                    }
                }
            }
            int count = this.items.size();
            List<TaskRecord> infos = new ArrayList<>();
            int i = 0;
            // Copies every record and calls bindRows once, on the last index; with 5 records
            // bindRows gets all 5 at i = 4, and with none it is not called at all.
            while (i < count) {
                infos.add(this.items.get(i));
                if (i == count - 1 && !infos.isEmpty()) {
                    bindRows(infos);
                }
                i++;
            }
            this.listAdapter.notifyDataSetChanged();
            scheduleRefresh();
            // Below API 16 the rows are still bound and notified, but the caller gets false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void scheduleRefresh() {
        // Removing before posting keeps at most one pending refresh on queue 0, and each call
        // restarts the 500 ms wait.
        ThreadManager.removeCallbacks(0, this.refreshTask);
        ThreadManager.postDelayed(0, this.refreshTask, 500L);
    }

    /**
     * Pairs records into rows and gives each a position code of (row number + 1) * 10 + column,
     * where the left column is 1 and the right is 2. For example, with rowIndex 0 and 5 records
     * you get codes 11, 12, 21 and 22, then 31 for the last record, which sits alone with a null
     * right side; rowIndex ends at 3. With no app context it only logs a warning and binds
     * nothing.
     */
    private void bindRows(List<TaskRecord> newRows) {
        if(BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else {
            Logger7.info(this.logTag, StringLookup.decode("") + newRows);
            // A spacer row is inserted only while binding into an empty row list, so only the
            // first batch after a reset gets one.
            boolean addFirst = this.rows.size() == 0;
            int i = 0;
            int levelCount;
            // pair items two per row
            while (true) {
                levelCount = newRows.size() / 2;
                if (i >= levelCount) {
                    break;
                }
                int index = i * 2;
                TaskRecord left = newRows.get(index);
                left.setPosition((this.rowIndex + i + 1) * 10 + 1);
                TaskRecord right = newRows.get(index + 1);
                right.setPosition((this.rowIndex + i + 1) * 10 + 2);
                ThemeRowAdapter.Row row = new ThemeRowAdapter.Row(left, right);
                this.rows.add(row);
                if (addFirst) {
                    // When level is 1 (getLevel() is 2), the rows [r0, r1] become [r0, spacer,
                    // r1]. This is the index that markTabShown and applyTabSwitch later read as
                    // getLevel()-1. If level is not below the pair count, no spacer is added.
                    int level = RemoteConfig.getLevel() - 1;
                    if (i == level) {
                        ThemeRowAdapter.Row sr = new ThemeRowAdapter.Row(true);
                        this.rows.add(level, sr);
                    }
                }
                i++;
            }
            int extra = newRows.size() % 2;
            // An odd count leaves one record, which gets its own row after the pairs, so one more
            // row is used.
            if (extra != 0) {
                ThemeRowAdapter.Row row2 = null;
                if (extra == 1) {
                    TaskRecord info = newRows.get(newRows.size() - 1);
                    info.setPosition((this.rowIndex + levelCount + 1) * 10 + 1);
                    row2 = new ThemeRowAdapter.Row(info, null);
                } else if (extra == 2) {
                    TaskRecord left2 = newRows.get(newRows.size() - 2);
                    left2.setPosition((this.rowIndex + levelCount + 1) * 10 + 1);
                    TaskRecord right2 = newRows.get(newRows.size() - 1);
                    right2.setPosition((this.rowIndex + levelCount + 1) * 10 + 2);
                    row2 = new ThemeRowAdapter.Row(left2, right2);
                }
                this.rows.add(row2);
                this.rowIndex = (this.rowIndex + levelCount) + 1;
            } else {
                this.rowIndex += levelCount;
            }
            boolean builtInEnable = RemoteConfig.isFeatureEnabled();
            // Passes refresh false because setItems calls notifyDataSetChanged right after
            // bindRows returns. Tab 0 goes to markTabShown and tab 1 to applyTabSwitch.
            if (!this.useCache && builtInEnable && this.pendingTabSwitch) {
                int current = getCurrentTabPositionFromViewPager();
                if (current == 0) {
                    markTabShown(false);
                } else if (current == 1) {
                    applyTabSwitch(false);
                }
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Builds a ThemeAdapter over the host and the given rows, passing this page as the third
     * argument rather than tapHandler.
     */
    @Override
    protected ThemeRowAdapter createAdapter(List<ThemeRowAdapter.Row> rowItems, View.OnClickListener tapHandler) {
        return new ThemeAdapter(this.host, rowItems, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /** The ad at hand changed: it goes into the slot of the tab shown. */
    public void reportStatus() {
        // Passes refresh true so the list is redrawn at once; any tab other than 0 or 1 does
        // nothing.
        int current = getCurrentTabPositionFromViewPager();
        if (current == 0) {
            markTabShown(true);
        } else if (current == 1) {
            applyTabSwitch(true);
        }
    }

    /**
     * The logging block runs first, and an empty list or an exception inside it skips the ad
     * binding. The binding needs the row at getLevel()-1 to be ready (the spacer that bindRows
     * inserts). It runs only once per tabShown, and refresh decides whether the adapter is
     * notified.
     */
    public void markTabShown(boolean refresh) {
        shownCheck:
        {
            try {
                ArrayList arrayList = new ArrayList(9);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                int listSize = arrayList.size();
                if (listSize == 0) {
                    break shownCheck;
                }
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break shownCheck;
            }
            // tabShown is set only after a successful bind, so a later call tries again if no ad
            // was pending or the row was not ready.
            if (!this.tabShown) {
                AdData killed = TaskQueue3.getInstance().getPending();
                if (killed != null) {
                    int level = RemoteConfig.getLevel();
                    // A size greater than level guarantees that index level-1 exists for a level
                    // of 1 or more.
                    if (this.listAdapter != null && this.rows != null && this.rows.size() > level) {
                        ThemeRowAdapter.Row target = this.rows.get(level-1);
                        if (target != null && target.ready) {
                            target.bind(killed);
                            if (refresh) {
                                this.listAdapter.notifyDataSetChanged();
                            }
                            this.tabShown = true;
                        }
                    }
                }
            }
        }
        HashSet<String> values=new HashSet<String>();
        values.add(StringLookup.decode(""));
        values.add(StringLookup.decode(""));
        values.add(StringLookup.decode(""));
        if(values.isEmpty()){
            return;
        }
        values.add(StringLookup.decode(""));
    }

   

    /**
     * Same binding as markTabShown, but guarded by tabApplied, without the logging gate, and it
     * also schedules a delayed scroll-handler refresh.
     */
    public void applyTabSwitch(boolean refresh) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (!this.tabApplied) {
            int index = RemoteConfig.getLevel();
            AdData task = TaskQueue3.getInstance().getPending();
            if (task != null && this.listAdapter != null && this.rows!=null&&this.rows.size() > index) {
                ThemeRowAdapter.Row row = this.rows.get(index-1);
                if (row != null && row.ready) {
                    row.bind(task);
                    scheduleRefresh();
                    if (refresh) {
                        this.listAdapter.notifyDataSetChanged();
                    }
                    this.tabApplied = true;
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    public void onStop2() {
        super.onStop2();
        Logger7.info(logTag, StringLookup.decode(""));
    }

    @Override
    public void onPause() {
        Logger7.info(this.logTag, StringLookup.decode(""));
    }

    @Override
    public void onResume2() {
        Logger7.info(this.logTag, StringLookup.decode(""));
    }

    /**
     * Returning false leaves back handling to the host activity.
     */
    @Override
    public boolean handlesBack() {
        Logger7.info(this.logTag, StringLookup.decode(""));
        return false;
    }

    @Override
    public void onRelease() {
        Logger7.info(this.logTag, StringLookup.decode(""));
    }

    /**
     * The page is its own content view.
     */
    @Override
    public View getContent() {
        Logger7.info(this.logTag, StringLookup.decode(""));
        return this;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public void attachTo(PageActivity activity) {
        Logger7.info(this.logTag, StringLookup.decode(""));
        // The background color comes from the decoded string and must parse as a Color string, or
        // parseColor throws.
        setBackgroundColor(Color.parseColor(StringLookup.decode("")));
    }

    @Override
    public void onStart2() {
        Context ctx = BaseApplication.getAppContext();
        // Runs when there is no app context or the context has a package name; the null-context
        // warning below is checked separately.
        if(ctx==null||ctx.getPackageName()!=null) {
            super.onStart2();
            Logger7.info(this.logTag, StringLookup.decode(""));
            // Visible items are checked only when the list has entries.
            if (this.listAdapter != null && this.listAdapter.getCount() > 0) {
                this.adapter.checkVisibleItems();
            }
            StatsCollector.record(1, -1, -1, 1, this.pageKey, "");
        }
        if(BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger7.info(this.logTag, StringLookup.decode(""));
        // Leaving the window empties the read-status store, just as a replace in setItems does.
        if (this.listener != null) {
            this.listener.refreshCache();
        }
    }

    /**
     * A scroll callback that chooses which visible theme records get images and loads them with
     * Glide. pendingImages and themes are parallel lists: the image at index i gets the token of
     * the record at index i. shownImages holds the images from the last load, so they can be
     * cleared before the next one.
     */
    static class ThemeImageLoader extends ListScrollHandler.ScrollCallback {
        private Context context;
        private String themeKey;
        private List<ImageView> shownImages, pendingImages;
        private List<TaskRecord> themes;

        /**
         * Highlighting also requires the theme key to equal the first entry of
         * ThemeConstants.names.
         */
        @Override
        public boolean isHighlightEnabled() {
            return super.isHighlightEnabled() && isDefaultTheme();
        }

        private boolean isDefaultTheme() {
            return this.themeKey.equals(ThemeConstants.names[0]);
        }

        void refreshCache() {
            ReadStatusStore.getInstance().clearItems();
        }

        /**
         * Called on each successful image load. For every queued record already marked read, it
         * logs an event with the record's timestamp and pauses the record, so records can be
         * reported more than once.
         */
        private void reportShown() {
            for (int i = 0; i < this.themes.size(); i++) {
                TaskRecord entry = this.themes.get(i);
                if (entry != null && ReadStatusStore.getInstance().isRead(entry)) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), "" + entry.getTimestamp());
                    entry.setPaused(true);
                }
            }
        }

        /**
         * Needs one view per row (the lists must match in size) and the default theme. Each
         * loadable record gets the id rowIndex * 100 + column, with 0 for left and 1 for right.
         * First, every record already in the read-status store that is visible is queued again.
         * Then, if the store holds fewer than 3 records and not all visible records were queued,
         * more are added until 3 are queued. Example: store has 1 visible record and 4 are
         * loadable; after removing it, min(3, 3 - 1) = 2 more are queued, 3 in all.
         */
        @Override
        boolean handleRemovedViews(List<Object> list, List<View> list2) {
            boolean themeOk = isDefaultTheme();
            if (!themeOk) {
                return false;
            }
            List<TaskRecord> removedItems = new ArrayList<>();
            List<Integer> removedIds = new ArrayList<>();
            if (list.size() != list2.size()) {
                return false;
            }
            ArrayList<TaskRecord> showItems = new ArrayList<>(16);
            ArrayList<TaskRecord> tmp = new ArrayList<>(16);
            // each id is row index * 100 + column
            ArrayList<Integer> ids = new ArrayList<>(16);
            int index = 0;
            for (ThemeRowAdapter.Row pair : (List<ThemeRowAdapter.Row>) (List) list) {
                // Spacer rows that are not ready carry no records and do not advance index.
                if (pair.isSpacer() && !pair.isReady()) {
                    continue;
                }
                TaskRecord item = pair.first;
                TaskRecord item2 = pair.second;
                if (isLoadable(item)) {
                    showItems.add(item);
                    ids.add(index * 100);
                }
                if (isLoadable(item2)) {
                    showItems.add(item2);
                    ids.add((index * 100) + 1);
                }
                index++;
            }
            int index2 = 0;
            List<TaskRecord> readItems = ReadStatusStore.getInstance().getItems();
            this.pendingImages.clear();
            this.themes.clear();
            if (readItems.size() > 0) {
                int size = readItems.size();
                for (int i = 0; i < size; i++) {
                    TaskRecord item3 = readItems.get(i);
                    if (showItems.contains(item3)) {
                        index2++;
                        int id = -1;
                        for (int j = 0; j < showItems.size(); j++) {
                            if (showItems.get(j) == item3) {
                                id = ids.get(j).intValue();
                                tmp.add(item3);
                            }
                        }
                        // Splits the id back into row and column; the record was found through
                        // contains, so the search above always finds it.
                        int a = id / 100;
                        int b = id % 100;
                        removedIds.add(id);
                        this.pendingImages.add(findThemeImage(list2, a, b));
                        this.themes.add(item3);
                    }
                }
            }
            // Returns true when every visible record was already queued or the store already holds
            // 3 or more; otherwise returns whether any extra record was picked.
            if (showItems.size() != index2 && readItems.size() < 3) {
                showItems.removeAll(tmp);
                ids.removeAll(removedIds);
                if (showItems.size() > 0) {
                    int diffLength = showItems.size();
                    int i2 = 3 - readItems.size();
                    if (i2 <= diffLength) {
                        diffLength = i2;
                    }
                    if (diffLength > 0) {
                        // These are views over showItems and ids, not copies.
                        removedItems = showItems.subList(0, diffLength);
                        removedIds = ids.subList(0, diffLength);
                        for (int i3 = 0; i3 < diffLength; i3++) {
                            int id2 = removedIds.get(i3).intValue();
                            int a2 = id2 / 100;
                            int b2 = id2 % 100;
                            Logger7.track(StringLookup.decode(""), StringLookup.decode("") + a2 + StringLookup.decode("") + b2);
                            this.pendingImages.add(findThemeImage(list2, a2, b2));
                        }
                        for (TaskRecord entry : removedItems) {
                            this.themes.add(entry);
                        }
                        if (isHighlightEnabled()) {
                            logItems(this.themes);
                        }
                    }
                } else {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                }
                return removedItems.size() > 0;
            }
            return true;
        }

        /**
         * Column 0 maps to the left image, 1 to the middle and 2 to the right; any other value
         * throws. With highlighting on, the row is painted opaque red (-65536 is 0xFFFF0000).
         */
        private ImageView findThemeImage(List<View> views, int rowIndex, int condId) {
            View targetRow = views.get(rowIndex);
            if (isHighlightEnabled()) {
                targetRow.setBackgroundColor(-65536);
            }
            if (condId == 0) {
                return (ImageView) targetRow.findViewById(com.king.launcher.R.id.theme_img_left_gif);
            }
            if (condId == 1) {
                return (ImageView) targetRow.findViewById(com.king.launcher.R.id.theme_img_mid_gif);
            }
            if (condId == 2) {
                return (ImageView) targetRow.findViewById(com.king.launcher.R.id.theme_img_right_gif);
            }
            throw new RuntimeException(StringLookup.decode(""));
        }

        private void logItems(List<TaskRecord> items) {
            for (TaskRecord info : items) {
                Logger7.track(StringLookup.decode(""), StringLookup.decode("") + info.getTaskId() + StringLookup.decode("") + info.getTitle() + StringLookup.decode("") + info.getUrl() + StringLookup.decode("") + info.getAuthor() + StringLookup.decode("") + info.getToken() + "\n");
            }
        }

        /**
         * A record qualifies only with a non-empty token and when the read-status store reports it
         * as read.
         */
        private boolean isLoadable(TaskRecord entry) {
            return entry != null && !TextUtils.isEmpty(entry.getToken()) && ReadStatusStore.getInstance().isRead(entry);
        }

        /**
         * Stops early if the context is an Activity that is finishing, or destroyed on API 17 or
         * higher. Otherwise it clears the previously shown images and loads each queued token into
         * its paired view. Loads use a data disk cache and a center crop, and each successful load
         * triggers reportShown.
         */
        @Override
        void onRefresh() {
            if (this.context != null) {
                if (this.context instanceof Activity) {
                    Activity activity = (Activity) this.context;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
                        if (activity.isFinishing()) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                if (this.shownImages.size() > 0) {
                    for (ImageView iv : this.shownImages) {
                        Glide.with(context).clear(iv);
                    }
                }
                if (this.pendingImages.size() > 0 && this.themes.size() > 0) {
                    for (int i = 0; i < this.pendingImages.size(); i++) {
                        ImageView iv1 = this.pendingImages.get(i);
                        TaskRecord entry = this.themes.get(i);
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.DATA);
                        options.transform(new CenterCrop());
                        // Locking makes the options immutable before they are applied.
                        options.lock();
                        Glide.with(context).load(entry.getToken()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false in both callbacks lets Glide set the result into
                                // the view as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ThemeImageLoader.this.reportShown();
                                return false;
                            }
                        }).apply(options).into(iv1);
                    }
                    // shownImages now refers to the same list object as pendingImages, so clearing
                    // one empties the other.
                    this.shownImages = this.pendingImages;
                    // Adds the loaded records to the read-status store, so the next
                    // handleRemovedViews queues them again first.
                    ReadStatusStore.getInstance().addItems(this.themes);
                }
            }
        }

        /**
         * Clears every image from the last load whenever the visible views change.
         */
        @Override
        public void onViewsChanged() {
            if (this.shownImages.size() > 0) {
                for (ImageView iv : this.shownImages) {
                    Glide.with(context).clear(iv);
                }
            }
        }
    }
}
