/*
 * Builds and refreshes a two-column theme list. updateList rebuilds the items from incoming
 * records, cached data or four blank placeholders, and marks which ones show as selected.
 * buildPairs then packs the items into rows with numbered positions and may add a spacer row at
 * the configured level. That spacer row later receives ad data through applyPendingTab or
 * applyPendingItem, depending on which ViewPager tab is showing, and a flag per tab records
 * whether it was bound. The nested ImageTask picks loadable records in the rows on screen, tops
 * the selection up to three, and loads their images with Glide. ReadStatusStore holds the shared
 * list of records already shown, which ImageTask reads and extends and which is cleared on full
 * rebuilds and on detach.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ThemeTabList extends TabListBase {
    private static final String logTag = StringLookup.decode("");
    private ListScrollHandler tabHelper;
    /**
     * Image loader for the rows; its shown-items store is released on every full rebuild and when
     * the view detaches.
     */
    private ImageTask imageTask;
    /**
     * Posted by scheduleRefresh with a 500 ms delay, after any earlier pending post has been
     * removed.
     */
    private Runnable refreshRunnable;
    /**
     * Flat list for the current rebuild; it is cleared at the start of every updateList call, so
     * in append mode it holds only the new batch while rows keeps the earlier ones.
     */
    private ArrayList<TaskRecord> items;
    /**
     * While true, neither updateList nor buildPairs marks or binds the spacer row for ad data.
     */
    private boolean tabsLocked;
    /**
     * Set when a full rebuild resets a tab's applied flag, telling buildPairs to try binding the
     * spacer row right after the rows are built.
     */
    private boolean tabPending;

    /**
     * Returns false when items is null, when remote mode finds neither records nor cache, or when
     * the application context is missing; otherwise returns true. With append false the rows and
     * numbering restart from zero. With append true the new records are paired after the existing
     * rows and their position numbers continue on.
     */
    @Override
    protected boolean updateList(List<TaskRecord> itemList, boolean append) {
        int counter = 0;

        for(int step = 0; step <= 9; ++step) {
            int half = counter / 2;
            int quotient = half / 1;
            if (quotient == 0) {
                --counter;
            } else {
                ++counter;
            }
        }

        if (this.items == null) {
            if (BaseApplication.getAppContext() == null) {
                AppLog2.warnDefault(StringLookup.decode(""));
            }
            return false;
        } else {
            this.items.clear();
            DebugLogger.debug(logTag, StringLookup.decode(""));
            // A value of -1 means no tab position is known, and then no tab is marked for ad
            // binding.
            int tabPosition = this.getCurrentTabPositionFromViewPager();
            boolean enabled = RemoteConfig.isFeatureEnabled();
            // A full rebuild drops the old rows, so buildPairs treats this batch as landing in
            // empty rows and may insert the spacer.
            if (!append) {
                this.itemOrder = 0;
                this.rows.clear();
                // Only tabs 0 and 1 have applied flags; resetting the current one lets its spacer
                // row be bound again for the new rows.
                if (!this.tabsLocked && enabled && tabPosition != -1) {
                    if (tabPosition == 0) {
                        this.firstTabApplied = false;
                        this.tabPending = true;
                    } else if (tabPosition == 1) {
                        this.secondTabApplied = false;
                        this.tabPending = true;
                    }
                }

                // With no records, local mode shows four empty placeholder records. Remote mode
                // falls back to the cache and, if that is empty too, shows the empty view and
                // returns before any rows are built.
                if (itemList == null || itemList.size() == 0) {
                    if (!this.remoteMode) {
                        ArrayList placeholders = new ArrayList();

                        for(int index = 0; index < 4; ++index) {
                            placeholders.add(new TaskRecord());
                        }

                        this.items.addAll(placeholders);
                    } else {
                        List fetched = this.loadCachedItems();
                        if (fetched != null && fetched.size() > 0) {
                            this.items.addAll(fetched);
                        } else {
                            this.clearTabState();
                            this.resetTabs();
                            this.adapter.notifyDataSetChanged();
                            this.emptyView.setVisibility(View.VISIBLE);
                            this.listView.setEmptyView(this.emptyView);
                            if (BaseApplication.getAppContext() == null) {
                                AppLog2.warnDefault(StringLookup.decode(""));
                            }
                            return false;
                        }
                    }
                } else if (this.remoteMode) {
                    List cached = this.loadCachedItems();
                    if (cached != null && cached.size() > 0) {
                        this.items.addAll(cached);
                    } else {
                        this.clearTabState();
                        this.resetTabs();
                    }
                } else {
                    ArrayList placeholders = new ArrayList();

                    for(int index = 0; index < 4; ++index) {
                        placeholders.add(new TaskRecord());
                    }

                    // Because items was just cleared, inserting at index 0 places the four
                    // placeholders ahead of the incoming records.
                    this.items.addAll(0, placeholders);
                }

                // Dropping the shown-items store makes the image task choose again for the new
                // rows.
                if (this.imageTask != null) {
                    this.imageTask.releaseCache();
                }
            }

            if (itemList != null) {
                // When the app cache is filled, records with a null thumbnail or with a thumbnail
                // listed in appPackageNames are skipped; otherwise every record is kept
                // unfiltered.
                if(LauncherDataManager.getInstance().hasCachedApps()) {
                    Iterator iterator = itemList.iterator();

                    while(iterator.hasNext()) {
                        TaskRecord task = (TaskRecord)iterator.next();
                        DebugLogger.debug(logTag, StringLookup.decode("") + task.getKey() + StringLookup.decode("") + task.getThumbnail());
                        if (task != null && task.getThumbnail() != null) {
                            LauncherDataManager.getInstance();
                            if (!LauncherDataManager.appPackageNames.contains(task.getThumbnail())) {
                                this.items.add(task);
                                continue;
                            }
                            DebugLogger.debug(logTag, StringLookup.decode("") + task.getKey());
                        }
                    }
                } else {
                    DebugLogger.debug(logTag, StringLookup.decode(""));
                    this.items.addAll(itemList);
                }
            }

            // With a themeId carrying the decoded prefix, only CacheEntry3 records whose file path
            // is contained in it become selected, and other record types keep their previous
            // state. Otherwise a record is selected when its task id equals themeId.
            String themeId = ((AppConfig2)this.tabProvider).getSelectedTheme();
            if (themeId != null && themeId.startsWith(StringLookup.decode(""))) {
                for (TaskRecord task : this.items) {
                    if (!(task instanceof CacheEntry3)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(themeId) && themeId.contains(((CacheEntry3) task).getFilePath())) {
                        task.setSelected(true);
                        continue;
                    }
                    task.setSelected(false);
                }
            } else {
                for (TaskRecord task : this.items) {
                    if (!TextUtils.isEmpty(themeId) && themeId.equals(task.getTaskId())) {
                        task.setSelected(true);
                        continue;
                    }
                    task.setSelected(false);
                }
            }

            // Copies all items into one batch and hands it to buildPairs once, at the last index;
            // with no items, buildPairs is not called and no rows are added.
            int count = this.items.size();
            ArrayList batch = new ArrayList();
            for(int i = 0; i < count; ++i) {
                batch.add(this.items.get(i));
                if (i == count - 1 && !batch.isEmpty()) {
                    this.buildPairs(batch);
                }
            }

            this.adapter.notifyDataSetChanged();
            this.scheduleRefresh();
            if (BaseApplication.getAppContext() == null) {
                AppLog2.warnDefault(StringLookup.decode(""));
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Removing before posting debounces the refresh, so several rebuilds within 500 ms lead to a
     * single run of refreshRunnable.
     */
    private void scheduleRefresh() {
        ThreadManager.removeCallbacks(0, this.refreshRunnable);
        ThreadManager.postDelayed(0, this.refreshRunnable, 500L);
    }

    /**
     * Numbers each record as (row number) * 10 + column, with the row number counting on from
     * itemOrder. Example with itemOrder 0 and five records: the pairs get 11/12 and 21/22, and the
     * odd last record gets (0 + 6 / 2) * 10 + 1 = 31 in a row with an empty right side. itemOrder
     * then becomes 3.
     */
    private void buildPairs(List<TaskRecord> batch) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean enabled = RemoteConfig.isFeatureEnabled();
        // Rows are empty only after a full rebuild or before any rows were ever added.
        boolean firstBatch = this.rows.size() == 0;

        int pairIndex;
        for(pairIndex = 0; pairIndex < batch.size() / 2; ++pairIndex) {
            TaskRecord left = batch.get(pairIndex * 2);
            left.setPosition((this.itemOrder + pairIndex + 1) * 10 + 1);
            TaskRecord right = batch.get(pairIndex * 2 + 1);
            right.setPosition((this.itemOrder + pairIndex + 1) * 10 + 2);
            TabModels.Row row = new TabModels.Row(left, right);
            this.rows.add(row);
            if (firstBatch) {
                // the spacer row goes in at the configured level on the first batch only
                int spacerIndex = RemoteConfig.getLevel() - 1;
                if (pairIndex == spacerIndex) {
                    TabModels.Row insertRow = new TabModels.Row(true);
                    this.rows.add(spacerIndex, insertRow);
                }
            }
        }

        // The odd record gets its own row, and itemOrder advances one extra for it so that the
        // next batch numbers from the following row.
        if (batch.size() % 2 != 0) {
            TabModels.Row lastRow = null;
            int remainder = batch.size() % 2;
            if (remainder == 1) {
                TaskRecord single = batch.get(batch.size() - 1);
                single.setPosition((this.itemOrder + (batch.size() + 1) / 2) * 10 + 1);
                lastRow = new TabModels.Row(single, null);
            } else if (remainder == 2) {
                TaskRecord left = batch.get(batch.size() - 2);
                left.setPosition((this.itemOrder + (batch.size() + 1) / 2) * 10 + 1);
                TaskRecord right = batch.get(batch.size() - 1);
                right.setPosition((this.itemOrder + (batch.size() + 1) / 2) * 10 + 2);
                lastRow = new TabModels.Row(left, right);
            }

            this.rows.add(lastRow);
            this.itemOrder += pairIndex + 1;
        } else {
            this.itemOrder += pairIndex;
        }

        // Binding passes false here because updateList calls notifyDataSetChanged right after this
        // method returns.
        if (!this.tabsLocked && enabled && this.tabPending) {
            int tabPosition = this.getCurrentTabPositionFromViewPager();
            if (tabPosition == 0) {
                this.applyPendingTab(false);
            } else if (tabPosition == 1) {
                this.applyPendingItem(false);
            }
        }

        ArrayList list = new ArrayList(5);

        for(int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        list.isEmpty();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Binds the ad to the spacer row of the tab now shown; unlike the call from buildPairs, it
     * asks for an immediate adapter refresh.
     */
    public void reportStatus() {
        String tag = StringLookup.decode("");
        AppLog2.debug(tag, StringLookup.decode(""));
        int tabPosition = this.getCurrentTabPositionFromViewPager(); // 获取当前所选的 tab 页的标签序号
        if (tabPosition == 0) {
            this.applyPendingTab(true);
        } else if (tabPosition == 1) {
            this.applyPendingItem(true);
        }

        try {
            ArrayList logs = new ArrayList(7);
            logs.add(StringLookup.decode(""));
            logs.add(StringLookup.decode(""));
            logs.add(StringLookup.decode(""));
            int size = logs.size();
            if (size == 0) {
                return;
            }

            for (int index = 0; index < size; ++index) {
                AppLog2.infoDefault("" + logs.get(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the current ad from TaskQueue3 into the spacer row for tab 0. firstTabApplied turns
     * true only after an actual bind, so a call made with no ad yet, too few rows or a non-spacer
     * row at index level - 1 is retried on later calls.
     */
    public void applyPendingTab(boolean immediate) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (!this.firstTabApplied) {
            AdData adData = TaskQueue3.getInstance().getCurrent();
            if (adData != null) {
                int level = RemoteConfig.getLevel();
                // Rows must outnumber level, so with level 3 and exactly three rows nothing is
                // bound even though index 2 exists.
                if (this.adapter != null && this.rows != null && this.rows.size() > level) {
                    TabModels.Row row = (TabModels.Row)this.rows.get(level - 1);
                    if (row != null && row.spacer) {
                        row.bindAd(adData);
                        // With false, no refresh happens here; in that case updateList refreshes
                        // after buildPairs returns.
                        if (immediate) {
                            this.adapter.notifyDataSetChanged();
                        }

                        this.firstTabApplied = true;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Does the same binding for tab 1, tracked by secondTabApplied, and also posts a debounced
     * refresh once the row is bound.
     */
    public void applyPendingItem(boolean immediate) {
        Set postList = new HashSet(7);
        postList.add(StringLookup.decode(""));
        postList.add(StringLookup.decode(""));
        if (!postList.isEmpty()) {
            postList.add(StringLookup.decode(""));
            if (!this.secondTabApplied) {
                int level = RemoteConfig.getLevel();
                AdData adData = TaskQueue3.getInstance().getCurrent();
                if (adData != null &&  adapter != null) {
                    if (rows != null && rows.size() > level) {
                        TabModels.Row row = (TabModels.Row)rows.get(level - 1);
                        if (row != null && row.spacer) {
                            row.bindAd(adData);
                            this.scheduleRefresh();
                            if (immediate) {
                                adapter.notifyDataSetChanged();

                            }

                            this.secondTabApplied = true;
                        }
                    }
                }
            }
        }

        Set extraKeys = new HashSet();
        extraKeys.add(StringLookup.decode(""));
        extraKeys.add(StringLookup.decode(""));
        extraKeys.add(StringLookup.decode(""));
        if (!extraKeys.isEmpty()) {
            extraKeys.add(StringLookup.decode(""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger7.track(logTag, StringLookup.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger7.track(logTag, StringLookup.decode(""));
        // The scroll helper checks the visible rows only when the adapter has rows to show.
        if (this.adapter != null && this.adapter.getCount() > 0) {
            this.tabHelper.checkVisibleItems();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared shown-items store so that a reattached list starts with nothing
        // recorded as shown.
        if (this.imageTask != null) {
            this.imageTask.releaseCache();
        }
    }

    /**
     * handleRemovedViews fills newImageViews and items as index-aligned lists, onRefresh loads
     * items[i] into newImageViews[i], and the loaded records are added to ReadStatusStore.
     * Everything here acts only when themeName matches THEME_KEYS[0].
     */
    static class ImageTask extends ListScrollHandler.ScrollCallback {
        private List<ImageView> newImageViews;
        private List<ImageView> oldImageViews;
        private List<TaskRecord> items;
        private String themeName;
        private Context context;

        /**
         * Returns false when the theme does not match or when rowList and views differ in length,
         * since each row is looked up in views by position. Otherwise it keeps the loadable
         * records already in the shown store and tops the selection up toward three. It returns
         * whether the top-up added anything, or true when no top-up was needed.
         */
        @Override
        boolean handleRemovedViews(List<Object> rowList, List<View> views) {
            if (!this.isThemeMatched()) {
                return false;
            }
            List<TaskRecord> addedItems = new ArrayList<>();
            ArrayList<Integer> usedCodes = new ArrayList<>();
            if (rowList.size() != views.size()) {
                return false;
            }
            ArrayList<TaskRecord> resources = new ArrayList<>(16);
            ArrayList<TaskRecord> visibleList = new ArrayList<>(16);

            // row index * 100 + slot in the row
            ArrayList<Integer> pairCodes = new ArrayList<>(16);

            int rowIndex = 0;

            for (TabModels.Row row : (List<TabModels.Row>) (List<?>) rowList) {
                // Only rows that pass this test advance rowIndex; other rows are skipped without
                // taking an index.
                if (!row.isSingle() || row.isSpacer()) {
                    TaskRecord left = row.left;
                    TaskRecord right = row.right;
                    // Left records get slot 0 and right records get slot 1 in the code.
                    if (this.isLoadable(left)) {
                        resources.add(left);
                        pairCodes.add(rowIndex * 100);
                    }

                    if (this.isLoadable(right)) {
                        resources.add(right);
                        pairCodes.add(rowIndex * 100 + 1);
                    }

                    ++rowIndex;
                }
            }

            List<TaskRecord> visibleItems = ReadStatusStore.getInstance().getItems();
            this.newImageViews.clear();
            this.items.clear();
            int matchedCount = 0;
            if (visibleItems.size() > 0) {
                int visibleCount = visibleItems.size();

                for (int index = 0; index < visibleCount; ++index) {
                    TaskRecord visible = visibleItems.get(index);
                    if (resources.contains(visible)) {
                        ++matchedCount;
                        int code = -1;

                        // Matches by identity and keeps the code of the last match; each match is
                        // also collected so it can be removed from the top-up candidates.
                        for (int i = 0; i < resources.size(); i++) {
                            TaskRecord resource = resources.get(i);
                            if (resource == visible) {
                                code = pairCodes.get(i);
                                visibleList.add(resource);
                            }
                        }
                        // Example: code 201 gives view row 2 and slot 1.
                        int viewRow = code / 100;
                        int slot = code % 100;
                        usedCodes.add(code);
                        ImageView view = this.getImageView(views, viewRow, slot);
                        this.newImageViews.add(view);
                        this.items.add(visible);
                    }
                }
            }
            // The top-up runs only when some loadable records are not yet shown and fewer than
            // three are shown. Example with one shown and four loadable, one of them the shown
            // record: three candidates remain and remaining = 3 - 1 = 2, so the first two are
            // added.
            if (resources.size() != matchedCount && visibleItems.size() < 3) {
                resources.removeAll(visibleList);
                // The codes of shown records are removed along with the records, so index i of
                // both lists is read together below.
                pairCodes.removeAll(usedCodes);
                if (resources.size() > 0) {
                    int count = resources.size();
                    int remaining = 3 - visibleItems.size();
                    if (remaining <= count) {
                        count = remaining;
                    }

                    if (count > 0) {
                        // subList returns views into resources and pairCodes rather than copies;
                        // they are only read here.
                        addedItems = resources.subList(0, count);
                        List<Integer> addedCodes = pairCodes.subList(0, count);

                        for (int i = 0; i < count; i++) {
                            int code = addedCodes.get(i);
                            int viewRow = code / 100;
                            int slot = code % 100;
                            Logger7.track(StringLookup.decode(""), StringLookup.decode("") + viewRow + StringLookup.decode("") + slot);
                            ImageView view = this.getImageView(views, viewRow, slot);
                            this.newImageViews.add(view);
                        }

                        Iterator iterator = addedItems.iterator();

                        while (iterator.hasNext()) {
                            TaskRecord added = (TaskRecord) iterator.next();
                            this.items.add(added);
                        }

                        if (this.isHighlightEnabled()) {
                            this.logItems(this.items);
                        }
                    }
                } else {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                }
                return addedItems.size() > 0;
            }
            return true;
        }

        /**
         * Maps slots 0, 1 and 2 to the row's left, mid and right image views; any other slot
         * throws. In highlight mode the chosen row is painted red.
         */
        private ImageView getImageView(List<View> views, int rowIndex, int slot) {
            View rowView = (View) views.get(rowIndex);
            if (this.isHighlightEnabled()) {
                rowView.setBackgroundColor(0xFFFF0000);
            }

            ImageView imageView;
            if (slot == 0) {
                imageView = (ImageView) rowView.findViewById(R.id.theme_img_left_gif);
            } else if (slot == 1) {
                imageView = (ImageView) rowView.findViewById(R.id.theme_img_mid_gif);
            } else {
                if (slot != 2) {
                    throw new RuntimeException(StringLookup.decode(""));
                }

                imageView = (ImageView) rowView.findViewById(R.id.theme_img_right_gif);
            }
            return imageView;
        }

        private void logItems(List<TaskRecord> records) {
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                TaskRecord record = (TaskRecord) iterator.next();
                Logger7.track(StringLookup.decode(""), StringLookup.decode("") + record.getTaskId() + StringLookup.decode("") + record.getTitle() + StringLookup.decode("") + record.getUrl() + StringLookup.decode("") + record.getAuthor() + StringLookup.decode("") + record.getToken() + "\n");
            }

        }

        /**
         * A record qualifies only when it has a non-empty token, which onRefresh uses as the image
         * source, and when ReadStatusStore reports it as read.
         */
        private boolean isLoadable(TaskRecord record) {
            return record != null && !TextUtils.isEmpty(record.getToken()) && ReadStatusStore.getInstance().isRead(record);
        }

        /**
         * Does nothing when the context is a destroyed or finishing Activity, because Glide
         * rejects loads for a destroyed Activity. isDestroyed exists only from API 17, hence the
         * version check.
         */
        @Override
        void onRefresh() {
            Context ctx = this.context;
            if (ctx != null) {
                if (ctx instanceof Activity) {
                    Activity activity = (Activity) ctx;
                    if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                        return;
                    }

                    if (activity.isFinishing()) {
                        return;
                    }
                }

                // Cancels the earlier loads and clears those views before new requests are made.
                if (this.oldImageViews.size() > 0) {
                    ImageView oldView;
                    for (Iterator iterator = this.oldImageViews.iterator(); iterator.hasNext(); Glide.with(ctx).clear(oldView)) {
                        oldView = (ImageView) iterator.next();
                    }
                }

                int viewCount = this.newImageViews.size();
                int itemCount = this.items.size();
                // Both lists are filled in step, so index i of one matches index i of the other.
                if (viewCount > 0 && itemCount > 0) {
                    for (int index = 0; index < viewCount; ++index) {
                        final ImageView targetView = (ImageView) this.newImageViews.get(index);
                        TaskRecord record = (TaskRecord) this.items.get(index);
                        RequestOptions options = new RequestOptions();
                        // DATA caches the fetched source bytes, so a later load of the same token
                        // skips the fetch and only redoes the decode and the center crop.
                        options.diskCacheStrategy(DiskCacheStrategy.DATA);
                        options.transform(new CenterCrop());
                        options.dontAnimate();
                        // Returning false from both callbacks lets Glide set the image or the
                        // error drawable itself; trackItems runs once for each image that finishes
                        // loading.
                        Glide.with(ctx).load(record.getToken()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ImageTask.this.trackItems();
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).apply(options).into(targetView);
                    }

                    // From here on the same list object serves as oldImageViews, the views cleared
                    // on the next refresh or view change.
                    this.oldImageViews = this.newImageViews;
                    // Records the loaded items in the shared store, which the next
                    // handleRemovedViews reads back.
                    ReadStatusStore.getInstance().addItems(this.items);
                }
            }
        }

        @Override
        public void onViewsChanged() {
            // Cancels the loads on the last loaded views whenever the row views change.
            int count = this.oldImageViews.size();
            if (count > 0) {
                ImageView oldView;
                for (Iterator iterator = this.oldImageViews.iterator(); iterator.hasNext(); Glide.with(this.context).clear(oldView)) {
                    oldView = (ImageView) iterator.next();
                }
            }

        }

        /**
         * Highlighting needs both the base setting and a matching theme.
         */
        @Override
        public boolean isHighlightEnabled() {
            return super.isHighlightEnabled() && this.isThemeMatched();
        }

        private boolean isThemeMatched() {
            return this.themeName.equals(THEME_KEYS[0]);
        }

        /**
         * Empties the shared shown-items store; ThemeTabList calls this on full rebuilds and on
         * detach.
         */
        void releaseCache() {
            ReadStatusStore.getInstance().clearItems();
        }

        /**
         * Runs each time an image is ready and walks all selected records, logging an event with
         * the timestamp and pausing each record the store reports as read. With three images
         * loading, the whole list is walked three times.
         */
        private void trackItems() {
            int count = items.size();
            for(int index = 0; index < count; ++index) {
                TaskRecord record = items.get(index);
                if (record != null && ReadStatusStore.getInstance().isRead(record)) {
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), "" + record.getTimestamp());
                    record.setPaused(true);
                }
            }
        }
    }
}
