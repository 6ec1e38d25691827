/*
 * Builds a dialog that lists widgets and shortcuts the launcher can add, and places the chosen one
 * on the home workspace. At construction the dialog inflates its layout, builds entries with
 * buildWidgetEntries, filters them by an intent key, and gives them to a WidgetAdapter that draws
 * rows through createItemView. A row click runs handleEntryClick. That method either hands off to
 * the launcher (system widget picker, search bar) or finds a free cell with findEmptySpace or
 * findEmptySpaceAt, adding a new screen when needed, then adds the view to the workspace and
 * stores the item with LauncherModel. As a memory-level callback the dialog redraws the
 * clean-memory row's icon, and its own dismiss handler forwards the first dismissal to a listener
 * set by the caller.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.customitem.BatteryShortcutInfo;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.customitem.Clock3DAppWidget;
import com.king.launcher.customitem.MagicShowShourtcutInfo;
import com.king.launcher.customitem.view.ClockUpgradeView;
import com.king.launcher.search.view.GLSearchBar;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog registers itself as its own dismiss listener, so callers who want the dismissal
 * should go through setDismissCallback; calling setOnDismissListener would replace the forwarding
 * in onDismiss.
 */
public class WidgetSelectorDialog extends BaseDialog implements MemoryMonitor.KeyedCallback, DialogInterface.OnDismissListener {
    
    /**
     * The host passed to the constructor; it is used for inflating rows, showing toasts, and
     * reaching the workspace, hotseat and search bar.
     */
    private Launcher launcher;
    /**
     * Set during construction; onLevelChanged checks it for null before searching it from the main
     * thread.
     */
    private ListView listView;
    
    /**
     * One-shot listener: onDismiss calls it once and then sets it to null, so a later dismissal
     * does not reach it.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Content must be built before the dismiss listener is registered, so onDismissed2 runs first
     * and fills the layout, list view and adapter.
     */
    public WidgetSelectorDialog(Launcher host) {
        super(host);
        launcher = host;
        onDismissed2();
        super.setOnDismissListener(this);
    }
    
    
    /**
     * Despite its name this runs at construction. It sets the layout, finds the list view, builds
     * and filters the entries, attaches the adapter, and sizes the dialog for the list.
     */
    private void onDismissed2() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        super.setContentView(R.layout.dialog_widget_selector);
        
        listView = (ListView) findViewById(R.id.list_view);

        WidgetAdapter adapter = new WidgetAdapter();        
        List<WidgetEntry> list = buildWidgetEntries();

        // keep only the entries whose key passes the item filter
        List<WidgetEntry> filteredlist = new ArrayList<WidgetEntry>();
        // An entry is kept if its intent's key is accepted by the filter, or if checking it
        // throws. An entry whose intent is null, or whose key is rejected, is dropped with no
        // message.
        for (WidgetEntry entry : list) {
            try {
                Intent intent = entry.item.getIntent();
                if (intent != null) {
                    String key = intent.getStringExtra(StringLookup.decode(""));
                    if (ItemFilterManager.filter.acceptName(key)) {
                        filteredlist.add(entry);
                    }
                }
            } catch (Exception e) {
                // an entry that cannot be checked is kept
                filteredlist.add(entry);
            }
        }
        // Only the source list is cleared; filteredlist is a separate ArrayList, so the rows it
        // holds are unaffected.
        list.clear();

        // The adapter keeps this list by reference, so any change to filteredlist shows up in the
        // rows.
        adapter.setEntries(filteredlist);
        listView.setAdapter(adapter);

        super.sizeForList(false, listView);
        
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    
    /**
     * Returns the entries in display order, each tagged with a fixed kind number (2, 3, 4, 5, 11,
     * 21, 44, 17, 42, 18, 45, 46, 6). Several entries are added only when a runtime check passes.
     */
    private List<WidgetEntry> buildWidgetEntries() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        List<WidgetEntry> list = new ArrayList<WidgetEntry>();

        // One icon cache is shared by every factory call below and by the WidgetEntry icon
        // loading.
        final IconCache iconCache = LauncherCore.getInstance().getIconCache();
        
        // widget search bar
        WidgetEntry searchBarEntry = new WidgetEntry(launcher, new SearchBarWidgetItem(launcher), 2);
        list.add(searchBarEntry);
        
        // A single Intent is reused. Each putExtra adds to it before toUri(0) turns its current
        // extras into the URI that the factory parses.
        Intent intent = new Intent();
        // Clock widget
        intent.putExtra(StringLookup.decode(""), AlertClockAppWidget.keyName);
        // The clock entry is added with no condition, as is the 3D clock further down.
        WidgetEntry clockEntry = new WidgetEntry(launcher, AppWidgetItem.createFromUri(launcher, intent.toUri(0), iconCache), 3);
        list.add(clockEntry);
        
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        // Each shortcut below is added only when the factory returns a non-null item for the URI;
        // otherwise that kind is skipped.
        BaseShortcutInfo shortcutKind4 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
        if (shortcutKind4 != null) {
            list.add(new WidgetEntry(launcher, shortcutKind4, 4));
        }
        
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        BaseShortcutInfo shortcutKind5 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
        if (shortcutKind5 != null) {
            list.add(new WidgetEntry(launcher, shortcutKind5, 5));
        }

        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        BaseShortcutInfo shortcutKind11 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
        if (shortcutKind11 != null) {
            list.add(new WidgetEntry(launcher, shortcutKind11, 11));
        }
        
        // Kind 21 is offered only when requestShortcutPermission returns true.
        if (RecentGameHelper.requestShortcutPermission()) {
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            BaseShortcutInfo shortcutKind21 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
            if (shortcutKind21 != null) {
                list.add(new WidgetEntry(launcher, shortcutKind21, 21));
            }
        }

        AppSettings2.getInstance().isReviewed();
        intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
        BaseShortcutInfo shortcutKind44 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
        if (shortcutKind44 != null) {
            list.add(new WidgetEntry(launcher, shortcutKind44, 44));
        }

        // Kind 17 is offered only when ThemeShortcutManager.onDestroy returns false.
        if (!ThemeShortcutManager.onDestroy()) {
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            BaseShortcutInfo shortcutKind17 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
            if (shortcutKind17 != null) {
                list.add(new WidgetEntry(launcher, shortcutKind17, 17));
            }
        }
        
        // widget 3D Clock
        intent.putExtra(StringLookup.decode(""), Clock3DAppWidget.extraKey);
        WidgetEntry clock3DEntry = new WidgetEntry(launcher, AppWidgetItem.createFromUri(launcher, intent.toUri(0), iconCache), 42);
        list.add(clock3DEntry);

        // Kind 18 needs both checks to be false: isEnabledPrimary and isFlagSet.
        if (!AppConfig4.getInstance().isEnabledPrimary() && !FeatureGate2.isFlagSet()){
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            BaseShortcutInfo shortcutKind18 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
            if (shortcutKind18 != null) {
                list.add(new WidgetEntry(launcher, shortcutKind18, 18));
            }
        }
                
        // Kind 45 is offered only while GuideManager reports this launcher as the default
        // launcher.
        if(GuideManager.isDefaultLauncher(launcher)) {
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            BaseShortcutInfo shortcutKind45 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
            if (shortcutKind45 != null) {
                list.add(new WidgetEntry(launcher, shortcutKind45, 45));
            }
        }
        
        // Kind 46 is offered only when FeatureGate2.isNotUnset returns true.
        if (FeatureGate2.isNotUnset()) {
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
            BaseShortcutInfo shortcutKind46 = ShortcutInfoFactory.createFromUri(launcher, intent.toUri(0), iconCache);
            if (shortcutKind46 != null) {
                list.add(new WidgetEntry(launcher, shortcutKind46, 46));
            }
        }
        
        // More...
        WidgetEntry moreEntry = new WidgetEntry(launcher, new MoreWidgetItem(launcher), 6);
        // The More entry is appended last, so it is the final row after filtering keeps it.
        list.add(moreEntry);
        
        // With no application context the method returns null instead of the built list.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            list = null;
        }
        
        return list;
    }

    /**
     * Row model for one dialog entry. checked marks an item already placed, which blocks re-adding
     * it. highlighted shows the row's ad icon view.
     */
    public static class WidgetEntry {
        public ItemInfo item;
        public Bitmap icon;
        public CharSequence title;
        public int kind;
        public boolean checked = false;
        public boolean highlighted = false;
        
        /**
         * Title and kind are always set. If the launcher callback is null the method returns
         * early, so icon stays null and checked and highlighted stay false.
         */
        public WidgetEntry(Context context, ItemInfo itemInfo, int widgetKind) {
            item = itemInfo;
            title = itemInfo.title;
            kind = widgetKind;

            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher == null) {
                return;
            }
            
            // The branches are chosen by the item's runtime type. The two dialog-only item classes
            // decode their iconRes, while app widgets and shortcuts get their bitmaps from the
            // item itself.
            if (itemInfo instanceof MoreWidgetItem) {
                icon = BitmapFactory.decodeResource(context.getResources(), ((MoreWidgetItem)itemInfo).iconRes);
            } else if (itemInfo instanceof SearchBarWidgetItem) {
                icon = BitmapFactory.decodeResource(context.getResources(), ((SearchBarWidgetItem)itemInfo).iconRes);
                checked = GLSearchBar.isSearchBarAdded();
            } else if (itemInfo instanceof AppWidgetItem) {
                AppWidgetItem widgetItem = (AppWidgetItem)itemInfo;
                // The widget's preview image is preferred; its icon resource is decoded only when
                // the preview is null.
                icon = widgetItem.getPreview();
                if (icon == null) {
                    int resId = widgetItem.getIconResource();
                    icon = BitmapFactory.decodeResource(context.getResources(), resId);
                }
                checked = (launcher.getWorkspace().getViewForItem(itemInfo) != null);
            } else if (itemInfo instanceof ShortcutInfo) {
                icon = ((ShortcutInfo) itemInfo).loadIcon(LauncherCore.getInstance().getIconCache());
                // A shortcut counts as placed only when the workspace has a view for it and
                // findWorkspaceItem finds no match in the hotseat's open-folder layout.
                if (launcher.getWorkspace().getViewForItem(itemInfo) != null) {
                    if (findWorkspaceItem(itemInfo) == null) {
                         checked = true;
                    }
                }

                // If the shortcut is not yet checked, a hotseat child holding the same item also
                // counts as placed.
                if (!checked && launcher.getHotseat() != null) {
                    checked = (launcher.getHotseat().getChildInfo(itemInfo) != null);
                }
            } 
            
            // Runs only after the launcher check passed; these two shortcut types get the
            // highlight marker whether or not they are checked.
            if (itemInfo instanceof MagicShowShourtcutInfo || itemInfo instanceof BatteryShortcutInfo) { 
                highlighted = true;
            } 
        }
    }
    
    /**
     * Returns null when there is no launcher, no open folder on the hotseat, or no content layout.
     * Otherwise it returns the first child of the hotseat content layout whose tag matches
     * itemInfo, with the tag cast to ShortcutInfo.
     */
    static ShortcutInfo findWorkspaceItem(ItemInfo itemInfo) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        ShortcutInfo found = null;
        
        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null) {
            Folder folder = launcher.getHotseat().getOpenFolder();
            if (folder != null) {
                CellContainer container = launcher.getHotseat().getContentLayout();
                if (container != null) {
                    for (int i = 0; i < container.getChildCount(); ++i) {
                        GLView v = container.getChildAt(i);
                        if (BaseShortcutInfo.matchesTag(itemInfo, v)) {
                            found = (ShortcutInfo) v.getTag();
                            break;
                        }
                    }
                }
            }
        }
        
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        
        return found;
    }
    
    /**
     * When the hotseat has an open folder and findWorkspaceItem matches, this adds the matched
     * ShortcutInfo (not the passed item) to that folder and refreshes it. It returns the matched
     * item so the caller can retag the view and store that item instead; otherwise it returns
     * null.
     */
    static ItemInfo addItemToFolder(ItemInfo itemInfo) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        
        ItemInfo item = null;
        
        Launcher launcher = LauncherCore.getInstance().getCallback();
        if (launcher != null) {
            Folder folder = launcher.getHotseat().getOpenFolder();
            if (folder != null) {
                item = findWorkspaceItem(itemInfo);
                if (item != null) {
                    List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
                    list.add((ShortcutInfo) item);
                    folder.addItems(list);
                    folder.refreshItems(list);
                }
            }
        }
        
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        
        return item;
    }

    /**
     * An inner class so it can use the dialog's launcher, createItemView and dismiss.
     */
    class WidgetAdapter extends BaseAdapter {

        /**
         * Null until setEntries is called: getCount then returns 0, but getEntryAt would throw.
         */
        private List<WidgetEntry> entries = null;

        private WidgetAdapter() {}
        
        @Override
        public Object getItem(int position) {
            return getEntryAt(position);
        }

        public void setEntries(List<WidgetEntry> list) {
            entries = list;
        }
        
        @Override
        public int getCount() {
            return entries != null ? entries.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the ID, so IDs follow list order and are not stable if
            // setEntries swaps the list.
            return position;
        }

        public WidgetEntry getEntryAt(int position) {
            return entries.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Final so that each row's new click listener captures its own entry.
            final WidgetEntry entry = getEntryAt(position);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    handleEntryClick(entry);
                    // The select event is posted after every click, whichever branch ran,
                    // including clicks that only show the "already exists" toast.
                    EventBus.getDefault().post(new WidgetSelectEvent(0));
                }
            };
            
            return createItemView(convertView, entry, clickListener, null);
        }
        
        /**
         * There are three cases. More opens the system widget picker and dismisses. Search bar
         * shows the bar or toasts if it is already present. Anything else is placed on the
         * workspace unless entry.checked is true.
         */
        public void handleEntryClick(WidgetEntry entry) {
            int widgetKind = entry.kind;
            ItemInfo itemInfo = entry.item;            
            if (itemInfo instanceof MoreWidgetItem) {
                if (launcher != null) {
                    launcher.addSystemWidget();
                }
                dismiss();
            } else if (itemInfo instanceof SearchBarWidgetItem) {
                // The check reads the live search bar state rather than entry.checked, and the
                // dialog stays open when the bar is already added.
                if (!GLSearchBar.isSearchBarAdded()) {
                    if (launcher != null) {
                        GLSearchBar searchBar = launcher.getSearchBar();
                        if (searchBar != null) {
                            searchBar.setSearchBarVisible(true);                            
                        }
                    }
                    dismiss();
                } else {
                    Toast.makeText(launcher, R.string.widget_already_esist, Toast.LENGTH_SHORT).show();
                }
            } else {
                // entry.checked was computed when the dialog was built, so items placed since then
                // are not noticed here.
                if (entry.checked) {
                    Toast.makeText(launcher, R.string.widget_already_esist, Toast.LENGTH_SHORT).show();
                } else {
                    // Layout is {cellX, cellY, screenId}. findCellForSpan fills the first two and
                    // checkCellAt writes the screen id. For example, a 2x1 item that fits at (0,3)
                    // on the page of screen id 5 yields {0, 3, 5}.
                    int[] emptyCell = new int[3];
                    int spanX = itemInfo.spanX;
                    int spanY = itemInfo.spanY;
                    boolean hasEmptySpace = findEmptySpace(launcher, entry, emptyCell, spanX, spanY);
                    if (!hasEmptySpace) {
                        // no room on the existing pages: add a new screen and try there
                        long newScreenID = LauncherCore.getProvider().getNextScreenId();
                        launcher.getWorkspace().addScreen(newScreenID);
                        hasEmptySpace = findEmptySpaceAt(launcher, entry, newScreenID, emptyCell, spanX, spanY);
                        // Called whether or not the new screen had room, closing the addScreen
                        // started above.
                        launcher.getWorkspace().finishAddScreen();
                    }
                    if (hasEmptySpace) {
                        GLView view = null;
                        int cellX = emptyCell[0];
                        int cellY = emptyCell[1];
                        int screenId = emptyCell[2];
                        if (itemInfo instanceof BaseShortcutInfo) {
                            final BaseShortcutInfo shortcutInfo = (BaseShortcutInfo) itemInfo;
                            view = shortcutInfo.inflateView(launcher, LauncherCore.getInstance().getIconCache(),
                                    launcher.getWorkspace().getPageByScreenId(screenId));
                            if (view != null) {
                                view.setOnClickListener(launcher);
                            }
                            // The shortcut is detached before being tracked; it is attached again
                            // further down only when it is removable.
                            shortcutInfo.onDetach();
                            launcher.getItemTracker().add(itemInfo);
                        } else if (itemInfo instanceof AppWidgetItem) {
                            final AppWidgetItem widgetInfo = (AppWidgetItem) itemInfo;
                            view = widgetInfo.createView(launcher, LauncherCore.getInstance().getIconCache());
                            if (view != null) {
                                view.setOnClickListener(launcher);
                                // Clock widgets take the launcher's drag source as their listener.
                                if (view instanceof ClockWidget) {
                                    ((ClockWidget)view).setListener(launcher.getDragSource());
                                }
                                // An upgradeable clock view returns a style view that the launcher
                                // shows as an overlay.
                                if (view instanceof ClockUpgradeView) {
                                    GLView style = ((ClockUpgradeView)view).applyAmPmStyle();
                                    launcher.setOverlayView(style);
                                    launcher.showOverlay();
                                }
                            }
                            widgetInfo.onConfigChanged();
                        }
                        if (view != null) {
                            // The same container value, -100L, is passed here and to
                            // addItemToDatabase, so the view and the stored row match.
                            launcher.getWorkspace().addInScreen(view, -100L, screenId, cellX, cellY, spanX, spanY);
                            
                            // If an open hotseat folder holds a matching shortcut, that item
                            // replaces itemInfo for the view tag and the database row.
                            ItemInfo inFolderItem = addItemToFolder(itemInfo);
                            if (inFolderItem != null) {
                                view.setTag(inFolderItem);
                                itemInfo = inFolderItem;
                            }
                            LauncherModel.addItemToDatabase(launcher, itemInfo, -100L, screenId, cellX, cellY, false);
                            // After 100 ms the workspace snaps to the page of the new item. The
                            // page index is looked up at run time, and if the screen is gone (-1)
                            // it stays on the current page.
                            if (screenId != launcher.getWorkspace().getCurrentScreenId()) {
                                launcher.getWorkspace().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int screenIndex = launcher.getWorkspace().getPageIndexForScreenId(screenId);
                                        if(screenIndex == -1) {
                                            screenIndex = launcher.getWorkspace().getCurrentPage();
                                        }
                                        launcher.getWorkspace().snapToPage(screenIndex, null);
                                    }
                                }, 100);
                            }
                            
                            // Dismissal and the success toast happen only when a view was created;
                            // with no space or a null view the dialog stays open with no message.
                            dismiss();
                            Toast.makeText(launcher, R.string.add_success, Toast.LENGTH_SHORT).show();  
                            
                            if (itemInfo instanceof BaseShortcutInfo) {
                                BaseShortcutInfo shortcutInfo = (BaseShortcutInfo) itemInfo;
                                if (shortcutInfo.isRemovable()) {
                                    shortcutInfo.onAttach(launcher);
                                }
                            }
                            
                            StatsManager.getInstance().onStart();
                        }
                    }
                }
                // Runs for every click that reaches this branch, whether or not the item was
                // placed.
                if (Logger7.isEnabled()) {
                    Logger7.error("", StringLookup.decode(""));
                }
            }
        }
       
    }
    
    /**
     * Runs only on API 16 or later. It searches from the current page to the last, then from the
     * page before the current one back to the first. With 4 pages and page 2 current, the order is
     * 2, 3, 1, 0. The code after the loops ends by returning false.
     */
    public static boolean findEmptySpace(Launcher launcher, WidgetEntry entry, int[] emptyCell, int spanX, int spanY) {
        if (Build.VERSION.SDK_INT >= 16) {
            // search from the current page to the last one, then back towards the first
            int current = launcher.getWorkspace().getCurrentPage();
            for (int i = current; i < launcher.getWorkspace().getPageCount(); ++i) {
                if (checkCellAt(launcher, entry, i, emptyCell, spanX, spanY)) {
                    return true;
                }
            }
            for (int i = current - 1; i >= 0; --i) {
                if (checkCellAt(launcher, entry, i, emptyCell, spanX, spanY)) {
                    return true;
                }
            }
        }

        HashSet<String> keywords = new HashSet<String>(7);
        keywords.add(StringLookup.decode("")); 
        keywords.add(StringLookup.decode("")); 
        if (keywords.isEmpty()) return false;
        keywords.add(StringLookup.decode("")); 
        return false;
    }
    
    /**
     * Turns the screen id into a page index before checking. An unknown id gives -1, which
     * checkCellAt rejects.
     */
    public static boolean findEmptySpaceAt(Launcher launcher, WidgetEntry entry, long screenId, int[] emptyCell, int spanX, int spanY) {
        return checkCellAt(launcher, entry, launcher.getWorkspace().getPageIndexForScreenId(screenId), emptyCell, spanX, spanY);
    }

    /**
     * The screenId parameter is used as a page index: it is bounds-checked against the page count
     * and passed to getPageAt. On success the page's screen id, cast from long to int, is written
     * into emptyCell[2].
     */
    private static boolean checkCellAt(Launcher launcher, WidgetEntry entry, int screenId, int[] emptyCell, int spanX, int spanY) {
        Context ctx = BaseApplication.getAppContext();
        
        boolean found = false;
        if ((ctx == null || ctx.getPackageName() != null)
                && screenId >= 0 && screenId < launcher.getWorkspace().getPageCount()) {
            CellLayout layout = (CellLayout) launcher.getWorkspace().getPageAt(screenId);
            if (layout != null) {
                found = layout.findCellForSpan(emptyCell, spanX, spanY);
                if (found) {
                    emptyCell[2] = (int) launcher.getWorkspace().getScreenIdForPage(screenId);
                }
            }
        }
        
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        
        return found;
    }
    
    /**
     * Handled by type in WidgetEntry and handleEntryClick; it never goes through the cell search.
     */
    public static class SearchBarWidgetItem extends ItemInfo {
        public int iconRes = R.drawable.widget_search_icon;
        public SearchBarWidgetItem (Context context) {
            title = context.getString(R.string.widget_search_bar);
        }
    }
    /**
     * Clicking this item calls launcher.addSystemWidget instead of placing anything itself.
     */
    public static class MoreWidgetItem extends ItemInfo {
        public int iconRes = R.drawable.widget_more;
        public MoreWidgetItem (Context context) {
            title = context.getString(R.string.system_widget);
        }
    }
    
    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    static class WidgetViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public View checkedIconView;
        public View checkedView;
        public View adIconView;

        private WidgetViewHolder() {}
    }

    /**
     * Reuses convertView when it is given and inflates a new row (with no parent) otherwise. It
     * returns the bound row only when the context check passes, and null otherwise.
     */
    private View createItemView(View convertView, WidgetEntry entry, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        Context ctx = BaseApplication.getAppContext();
        View itemView = null;
        if (ctx == null || ctx.getPackageName() != null) {
            WidgetViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(launcher).inflate(R.layout.dialog_widget_selector_item, null);

                holder = new WidgetViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.dialog_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.dialog_title);
                holder.checkedIconView = convertView.findViewById(R.id.dialog_checked_icon);
                holder.checkedView = convertView.findViewById(R.id.dialog_checked);
                holder.adIconView = convertView.findViewById(com.king.theme.R.id.ad_icon);
                
                convertView.setTag(holder);
            } else {
                holder = (WidgetViewHolder) convertView.getTag();
            }
            
            if (entry.icon != null) {
                holder.iconView.setImageBitmap(entry.icon);
            }
            // The clean-memory row's icon view is marked with placeholderTag so a tag search can
            // find it. Other rows clear the tag because rows are recycled between entries.
            if (entry.item instanceof CleanMemoryShortcutInfo) {
                holder.iconView.setTag(placeholderTag);
            } else {
                holder.iconView.setTag(null);
            }
            holder.titleView.setText(entry.title);
            // INVISIBLE rather than GONE keeps the markers' space, so row layout does not shift
            // between entries.
            holder.checkedIconView.setVisibility(entry.checked ? View.VISIBLE : View.INVISIBLE);
            holder.checkedView.setVisibility(entry.checked ? View.VISIBLE : View.INVISIBLE);
            holder.adIconView.setVisibility(entry.highlighted ? View.VISIBLE : View.INVISIBLE);
            
            convertView.setOnClickListener(clickListener);
            // getView passes null here, which clears any long-click listener left on a recycled
            // row.
            convertView.setOnLongClickListener(longClickListener);
            itemView = convertView;
        }
        
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return itemView;
    }
    
    private static final String placeholderTag = StringLookup.decode("");
    
    /**
     * Does nothing with its arguments.
     */
    public static void ignore(Object o, boolean b) {
    }

    /**
     * Renders a square clean-memory icon for the new level, sized by widget_list_icon_width. It
     * then posts to the main thread to set that bitmap on the tagged image view in the list, and
     * on the item when the view's parent is tagged with a WidgetEntry holding a
     * CleanMemoryShortcutInfo.
     */
    @Override
    public void onLevelChanged(int level) {
        // item cleanMemory
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            int width = (int) launcher.getResources().getDimension(R.dimen.widget_list_icon_width);
            // The bitmap is built on the calling thread; only the view updates are posted to the
            // main thread.
            final Bitmap bitmap = CleanMemoryShortcutInfo.createIconBitmap(launcher, width, width, level, true, false);
            if (bitmap != null) {                
                MainExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) {
                            View view = listView.findViewWithTag(StringLookup.decode(""));
                            if (view instanceof ImageView) {
                                ((ImageView)view).setImageBitmap(bitmap);
                                
                                Object tag = ((View)view.getParent()).getTag();
                                if (tag instanceof WidgetEntry) {
                                    ItemInfo item = ((WidgetEntry)tag).item;
                                    if (item instanceof CleanMemoryShortcutInfo) {
                                        ((CleanMemoryShortcutInfo)item).setIconBitmap(bitmap);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        HashSet<String> keywords = new HashSet<String>(); 
        keywords.add(StringLookup.decode("")); 
        keywords.add(StringLookup.decode("")); 
        keywords.add(StringLookup.decode("")); 
        if (keywords.isEmpty()) return;
        keywords.add(StringLookup.decode("")); 
    }

    @Override
    public String getKey() {
        // Returns the key required by the MemoryMonitor.KeyedCallback interface.
        return StringLookup.decode("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
            dismissListener = null;
        }
    }

    /**
     * Same effect as assigning dismissListener directly; a later call replaces the earlier
     * listener, and the listener is cleared after the first dismissal.
     */
    public void setDismissCallback(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }
}
