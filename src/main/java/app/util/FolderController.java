/*
 * Coordinates the launcher's paged folder view by keeping a sorted list of Folder objects, pushing
 * it into the pager adapter and the title indicator, and opening or closing the folder container
 * through the drag layer. Page changes flow from the view pager listener into switchToFolder,
 * which detaches the previously active folder, makes the newly shown one the drag source and logs
 * the reason code held in pageState before resetting it. Opening and closing can be wrapped in a
 * loader transition from LauncherManager, whose lock is taken while a transition builds and
 * released by the scheduled completion runnables. A separate hidden folder and pending folder live
 * outside the pager list, and dirtyFolders records folders whose workspace icons were removed so
 * they can be restored and sort first among ties. On first launch a tip view is created and is
 * shown, bound or hidden as folders open, swipe and close, whenever canShowFolder allows it.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.king.launcher.BubbleTextView;
import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.FolderIcon;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.FolderAppShortcutInfo;
import com.king.launcher.folder.FolderCellLayout;
import com.king.launcher.folder.FolderFrameLayout;
import com.king.launcher.folder.FolderLayout;
import com.king.launcher.folder.FolderPagerCustomView;
import com.king.launcher.folder.FolderViewPager;
import com.king.launcher.folder.HideFolderLayout;
import com.king.launcher.folder.refresh.PullToRefreshScrollView;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.wizard.RatingWizardManager;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLPagerAdapter;
import com.sys.gl.widget.GLViewPager;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers itself with ModeManager in the constructor, so mode enter and exit events toggle item
 * highlighting; the GLViewListener item callbacks at the end do nothing here.
 */
public class FolderController implements GLViewListeners.GLViewListener, ModeManager.ModeListener {
    private final static String logTag = StringLookup.decode("");

    /**
     * Reason code for the next page activation, written only by this class: 1 on open, 2 on a
     * plain selection, 3 on a title tap, 4 from showLastFolder, 5 and 6 for swipes to a lower or
     * higher page, 8 during the effect demo; switchToFolder logs it and resets it to -1.
     */
    private AtomicInteger pageState = new AtomicInteger(-1);

	private FolderViewPager viewPager;
	private FolderFrameLayout container;
    private FolderPagerCustomView indicator;

    /**
     * Kept sorted by FolderComparator so addFolder and addFolders can find insertion points with a
     * binary search; notifyFoldersChanged hands this list to the adapter, and clearFolders indexes
     * it by pager position, so page order and list order are expected to match.
     */
    private ArrayList<Folder> folders = new ArrayList<Folder>(10);
    private Launcher launcher2;
    /**
     * Folder created by createPendingFolder and never placed in the pager list; released and
     * replaced on each create.
     */
    private Folder pendingFolder;
    /**
     * Folder shown through the hide folder layout rather than the pager; null until
     * createHideFolder runs and again after releaseHideFolder.
     */
    private Folder hideFolder;
    /**
     * True from showHideFolder until setFolderVisible closes the hide layout; while true
     * openFolder refuses to open a pager folder, and isFolderOpen reports it.
     */
    private boolean hideLayerActive;
    /**
     * Deferred-sort flag: onDestroy sets it and hasMovedBeyondSlop consumes it by re-sorting once.
     */
    private boolean sortPending;

    /**
     * Set true when a folder is opened or shown and false on every close path; showHideFolder
     * refuses to run while it is true.
     */
    private boolean folderShowing = false;
    /**
     * Pager index most recently passed to switchToFolder, or -1 after the folder closes;
     * switchToFolder detaches the folder at this index before activating the next one.
     */
    private int lastFolderIndex = -1;
    private List<GLViewPager.OnPageChangeListener> pageListeners = new ArrayList<GLViewPager.OnPageChangeListener>();
    private List<FolderPageObserver.Callback> changeListeners = new ArrayList<FolderPageObserver.Callback>();
    /**
     * Two slots filled by setLayoutCallback; only non-null slots are called when the container
     * panel opens.
     */
    private FolderLayoutCallback[] layoutCallbacks = new FolderLayoutCallback[2];
    /**
     * Folders whose workspace icon detachFolderIcon actually removed; the restore methods use
     * membership to decide whether to re-add the icon, and the comparator uses it to break ties.
     */
    private List<Folder> dirtyFolders = new ArrayList<Folder>();

    private FolderPagerAdapter adapter;

    /**
     * Gate checked by openFolder before anything else happens; set from outside through
     * setAllowOpen.
     */
    private boolean allowOpen = true;
    private GLView guideLayout;
    /**
     * Cleared each time scheduleFolderSwitch runs; otherwise only changed through
     * setPendingRefresh.
     */
    private boolean pendingRefresh = false;
    /**
     * Returned by endDrag and released and nulled by releaseFolderState.
     */
    private AbstractGridLayer layer;
    private VisibilityCallback callback;
    /**
     * Tip view used on first launch; created in the constructor or ensureTipView, attached to the
     * launcher, and torn down by releaseFolderState when folders cannot be shown.
     */
    private AdScrollLayout tipView;
    /**
     * A Handler built with the default constructor binds to the looper of the constructing thread,
     * so bindFolderInfoDelayed runs its delayed bind there.
     */
    Handler handler2 = new Handler();
    /**
     * Two-element buffer reused for the folder icon's screen coordinates, which openFolder passes
     * to showFolderAt as the origin of the opening.
     */
    private int[] location;

    /**
     * When true, the next openFolder skips its own tip check and clears the flag; set where a tip
     * check has already been scheduled.
     */
    private boolean suppressUpdate = false;
    /**
     * True while the effect demo runs or while an open with a completion callback is in progress;
     * it suppresses click feedback and tip reporting in openFolder, blocks checkGuideTask, and is
     * cleared by closeFolderDirect.
     */
    private boolean switching = false;

    public interface FolderLayoutCallback {
        /**
         * isLastPage is true only when the current page is the last one and there is more than one
         * page.
         */
        void onLayoutChanged(boolean isLastPage, FolderLayout layout);
    }
    public interface VisibilityCallback {
        /**
         * Receives true from showLastFolder and false from stopScroll.
         */
        void onVisibilityChanged(boolean visible);
    }

    public interface FolderPanelListener {
        /**
         * Only onPanelOpened does any work in the listener installed by the constructor.
         */
        void onPanelOpened();
        void onPanelClosed();
    }

    /**
     * Walks every folder grid returned by getFolderGrids and sets or clears edit selection on each
     * BubbleTextView child, passing value through; the mode callbacks call it with mode type 2.
     */
    public void setBubblesHighlight(boolean highlight, int value) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        List<FolderCellLayout> gridList = getFolderGrids();
        for (FolderCellLayout itemLayout : gridList) {
            int childCount = itemLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                GLView childAt = itemLayout.getChildAt(i);
                if (childAt instanceof BubbleTextView) {
                    BubbleTextView item = (BubbleTextView) childAt;
                    if (highlight) {
                        item.setEditSelected(value);
                    } else {
                        item.clearEditSelected(value);
                    }
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Order matters: the pager must be found before the adapter can be taken from it, and the
     * adapter gets this controller before any page events can arrive.
     */
    public FolderController(Launcher launcher) {

		this.launcher2 = launcher;
		this.location = new int[2];
		this.viewPager = (FolderViewPager) launcher.findView(R.id.folder_view_pager);
        this.adapter = this.viewPager.getFolderAdapter();
        this.adapter.setController(this);
        // On first launch the tip view is built, its background loaded immediately on pool 6,
        // attached to the launcher, and autoCloseTask scheduled after 300000 ms, which is five
        // minutes.
        if (TimeUtils2.isFirstLaunch()) {
            tipView = new AdScrollLayout(launcher2);
            ThreadManager.postDelayed(6, new Runnable() {
                @Override
                public void run() {
                    if (tipView != null) {
                        tipView.loadBackground();
                    }
                }
            }, 0L);
            launcher2.setTipView(tipView);
            launcher2.layoutTipView();
            ThreadManager.postDelayed(6, autoCloseTask, 300000L);
        }
        this.indicator = (FolderPagerCustomView) launcher2.findView(R.id.custom_indicator_pager);
        this.indicator.setFolderController(this);
        // A title tap stores state 3 before moving the pager, so onPageSelected sees the tap as
        // the reason; a rename writes the new title into the folder's data and saves it, and does
        // nothing when the index has no folder data.
        this.indicator.setRenameListener(new FolderPagerCustomView.RenameListener() {
            @Override
            public void onTitleClick(int index) {
                setPageState(3);
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onRename(String newTitle, int index) {
                FolderData info = adapter.getInfoAt(index);
                if (info == null) {
                    return;
                }
                info.setTitle(newTitle);
                LauncherModel.saveFolderInfo(launcher2, info);
            }
        });
        // The anonymous listener keeps its own drag bookkeeping: lastSelectedPage holds the page
        // at drag or settle start, and pageEndPending marks that an 800 ms page move must be
        // finished when the pager goes idle.
        this.viewPager.setOnPageChangeListener(new GLViewPager.OnPageChangeListener() {
            private int lastSelectedPage = -1;
            private boolean pageEndPending = false;
            private long dragStartTime = 0L;
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // The indicator is updated before external listeners so they observe an indicator
                // already in step with the pager.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                for(GLViewPager.OnPageChangeListener listener : pageListeners) {
                	listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                checkLastPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every state change resets the scroll duration to 300 ms; only the title-tap or
                // demo settle below raises it to 800 ms for that one scroll.
                viewPager.setScrollDuration(300);
                // 1: dragging, 0: idle, 2: settling
                if (state == 1) {
                    dragStartTime = System.currentTimeMillis();
                    lastSelectedPage = viewPager.getCurrentItem();
                    viewPager.showPages();
                } else if (state == 0) {
                    lastSelectedPage = -1;
                    if (pageEndPending) {
                        pageEndPending = false;
                        viewPager.pageEndMoving();
                    }
                } else if (state == 2) {
                    dragStartTime = 0L;
                    lastSelectedPage = viewPager.getCurrentItem();

                    // When the pager settles after a title tap (3) or during the demo (8) and a
                    // sort callback is installed, the pager runs its page-move sequence with an
                    // 800 ms scroll, sends a motion-up 100 ms later if the callback is still set,
                    // and leaves pageEndPending so the idle state calls pageEndMoving.
                    if ((getPageState().intValue() == 3 || getPageState().intValue() == 8)
                            && viewPager.getCallback() != null) {
                        viewPager.setScrollDuration(800);
                        viewPager.pageBeginMoving();
                        viewPager.showPages();
                        pageEndPending = true;
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager.getCallback() != null) {
                                    viewPager.onMotionEventUp();
                                }
                            }
                        }, 100L);
                    }
                }

                // On idle the indicator finishes its scroll, any running pager animation is ended
                // with a motion-up, and the page is settled.
                if (state == 0) {
                    indicator.onPageScrollEnd();
                    if (viewPager.isAnimating()) {
                        viewPager.onMotionEventUp();
                    }
                    viewPager.settlePage();
                }

                for(GLViewPager.OnPageChangeListener listener : pageListeners) {
                	listener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The reason code is captured first because it is overwritten below; the
                // first-launch checks at the end must use the code that caused this selection.
                final int pageState = getPageState();
                if (canShowFolder() && TimeUtils2.isFirstLaunch() && pageState == 8) {
                    suppressUpdate = true;
                    AdReportBuilder.getInstance(launcher2)
                            .log(false, StringLookup.decode(""), StringLookup.decode(""),
                                    TimeUtils2.getCurrentDate(), StringLookup.decode(""), StringLookup.decode(""),
                                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                }
                FolderLayout layout = adapter.getLayoutAt(position);
                // A page left scrolled away from its top is closed with key -1 and its scroll
                // reset, so each selection starts at the top.
                if (layout != null && layout.getScrollView().getScrollY() != 0) {
                    closeFolderLayout(layout, -1);
                    layout.resetScroll();
                }
                
                // While the workspace is locked the reason code is left alone and switchToFolder
                // is skipped, so the previously active folder stays the drag source.
                if (!launcher2.isWorkspaceLocked()) {
                    // Title taps and the demo keep their codes; any other selection becomes 2, and
                    // a drag direction then overrides it, for example moving from page 2 to page 1
                    // sets 5 and from page 1 to page 2 sets 6.
                    if (3 != getPageState().intValue() && 8 != getPageState().intValue()) {
                        setPageState(2);
                    }
                    
                    // lastSelectedPage is set only at drag or settle start and reset to -1 on
                    // idle, so a selection with no preceding drag or settle gets no direction
                    // code.
                    if (lastSelectedPage >= 0) {
                        FolderLayout lastLayout = adapter.getLayoutAt(lastSelectedPage);
                        if (lastLayout != null && lastLayout.getScrollView() != null && lastLayout.getScrollView().isPulled()) {
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                    StringLookup.decode(""), String.valueOf(3));
                        }
                        if (lastSelectedPage > position) {
                            setPageState(5);
                        } else if (lastSelectedPage < position) {
                            setPageState(6);
                        }
                    }
                    switchToFolder(position);
                }
                indicator.onPageSelected(position);
                resetAlpha(position);

                // hasIndicatorPages reports whether a title is being renamed, so a page change
                // during a rename hides the rename editor.
                if (hasIndicatorPages()) {
                    notifyFolderPageChanged();
                }

                FolderData info = adapter.getFolderAt(position).getInfo();
                // First-launch tip handling: during the demo the tip is hidden; otherwise the
                // folder info is bound after 400 ms, and a detached tip triggers a tip check with
                // suppressUpdate set so the next openFolder does not schedule a second one; with
                // no tip view at all, one is created outside the demo.
                if (canShowFolder() && TimeUtils2.isFirstLaunch() && folderShowing) {
                    if (tipView != null) {
                        if (pageState == 8) {
                            tipView.setVisibility(View.GONE);
                        } else {
                            bindFolderInfoDelayed(position, info);
                            if (tipView.getParent() == null){
                                suppressUpdate = true;
                                openFolderAndCheck();
                            } else if (!ModeManager.getInstance().isSelectionActive()) {
                                guideLayout.isShown();
                            }
                        }
                    } else if (pageState != 8) {
                        ensureTipView(true);
                    }
                }

                for(GLViewPager.OnPageChangeListener listener : pageListeners) {
                	listener.onPageSelected(position);
                }
                // Reports exposure of tracked folder items for the newly selected page after all
                // listeners have run.
                applyFolderItems(info);
            }
        });
        container = (FolderFrameLayout) launcher2.findView(R.id.folder_layout_container);
        container.setStateListener(new FolderPanelListener() {
            @Override
            public void onPanelOpened() {
                // Every non-null callback gets the current page's layout and a last-page flag; for
                // example with 3 pages and page 2 current the flag is true, while with a single
                // page it is false.
                int pos = viewPager.getCurrentItem();
                adapter.getLayoutAt(pos);
                if (layoutCallbacks != null && layoutCallbacks.length > 0) {
                    for (FolderLayoutCallback mLayoutCallback : layoutCallbacks) {
                        if (mLayoutCallback != null) {
                            int currentItem = viewPager.getCurrentItem();
                            int count = adapter.getCount();
                            FolderLayout layout = adapter.getLayoutAt(currentItem);
                            mLayoutCallback.onLayoutChanged(currentItem == count - 1 && count > 1, layout);
                        }
                    }
                }
            }

            @Override public void onPanelClosed() {
            }
        });
        this.guideLayout = container.findViewById(R.id.guide_layout);
        guideLayout.setOnClickListener(new GLView.OnClickListener() {
            @Override
            public void onClick(GLView view) {
                // Records guide click type 2 before logging the event.
                FolderClickTracker.record(launcher2, 2);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
            }
        });

        ModeManager.getInstance().addListener(this);
    }

    /**
     * Schedules checkGuideTask on thread 0 after 100 ms when the dialog queue holds anything and
     * after 1000 ms when it is empty; the task re-checks all its conditions when it runs.
     */
    private void openFolderAndCheck() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (DialogQueue.getInstance().size() > 0) {
            ThreadManager.postDelayed(0, checkGuideTask, 100L);
        } else {
            ThreadManager.postDelayed(0, checkGuideTask, 1000L);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Hands out the same autoCloseTask instance that the constructor schedules.
     */
    public Runnable isDragging() {
        return autoCloseTask;
    }
    /**
     * Runs autoCloseFolder with a zero duration when its delay expires.
     */
    private Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            autoCloseFolder(0L);
        }
    };


    public AbstractGridLayer endDrag() {
        return layer;
    }

    public AdScrollLayout cancelDrag() {
        return tipView;
    }

    /**
     * Shows the tip's ad only if, at run time, the tip exists, no selection mode is active, no
     * title is being renamed, the config and feature gate allow it, no demo or callback switch is
     * running, and the workspace is unlocked.
     */
    private final Runnable checkGuideTask = new Runnable() {
        @Override
        public void run() {
            if (tipView != null && !ModeManager.getInstance().isSelectionActive() && !indicator.isRenaming()
                    && !AppConfig4.getInstance().isDisabled() && !FeatureGate2.isActive()
                    && !switching && launcher2 != null && !launcher2.isWorkspaceLocked()) {
            	tipView.tryShowAd();
            }
        }
    };

    /**
     * Showing needs the guide currently not visible (0 is VISIBLE) and the bottom title fully
     * transparent; the pager's bottom margin then becomes the folder title height so the guide has
     * room, and the attempts counter read by shouldShowFolderGuide is incremented, so the guide
     * stops after three shows. Hiding restores a zero margin only while the bottom title is still
     * transparent.
     */
    public void setGuideVisible(boolean visible) {
        int counter = 0;
        for (int i = 0; i <= 1; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        if (visible) {
            if (guideLayout.getVisibility() != 0) {
                if (indicator != null && indicator.getBottomTitleView().getAlpha() == 0.0F) {
                    guideLayout.setVisibility(GLView.VISIBLE);
                    GLViewGroup.MarginLayoutParams params = (GLViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                    params.bottomMargin = LauncherApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.folder_title_height);
                    viewPager.setLayoutParams(params);
                    AppSettings2.getInstance().incrementDownloadAttempts();
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""));
                }
            }
        } else if (guideLayout.getVisibility() == 0) {
            guideLayout.setVisibility(GLView.GONE);
            if (indicator != null && indicator.getBottomTitleView().getAlpha() == 0.0F) {
                GLViewGroup.MarginLayoutParams params = (GLViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                params.bottomMargin = 0;
                viewPager.setLayoutParams(params);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Each folder is placed with a binary search on the sorted list: a negative result r means
     * insertion index -r - 1, for example -3 inserts at 2. A folder that compares equal to one
     * already present is skipped, even if it is a different object; the adapter is refreshed once
     * at the end and only if something was added.
     */
    public void addFolders(final List<Folder> folders) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        boolean added = false;
        FolderComparator comparator = new FolderComparator(launcher2.getFolderOrder());
        for (Folder folder : folders) {
            int index = Collections.binarySearch(this.folders, folder, comparator);
            if (index < 0) {
                this.folders.add(-index - 1, folder);
                added = true;
            } else {
                Logger7.track(logTag, StringLookup.decode(""));
            }
        }

        if (added) {
            notifyFoldersChanged();
        }
        Logger7.track(logTag, StringLookup.decode("") + this.folders.size());
        BaseApplication.getAppContext();
    }

    /**
     * Same binary-search insertion for one folder, refreshing the adapter immediately; nothing is
     * added when the application context is null.
     */
    public void addFolder(Folder folder) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            FolderComparator comparator = new FolderComparator(launcher2.getFolderOrder());
            int index = Collections.binarySearch(this.folders, folder, comparator);
            if (index < 0) {
                this.folders.add(-index - 1, folder);
                notifyFoldersChanged();
            } else {
                Logger7.track(logTag, StringLookup.decode(""));
            }
            Logger7.track(logTag, StringLookup.decode("") + this.folders.size());
        }
        int version_code = Build.VERSION.SDK_INT;
    }

    public int getFolderCount() {
        return folders.size();
    }

    /**
     * The folder always leaves the dirty list; it is detached and the adapter refreshed only if it
     * was actually in the folder list.
     */
    public void removeFolder(Folder folder) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        dirtyFolders.remove(folder);
        if (this.folders.remove(folder)) {
            if (folder != null) {
                Launcher launcher = launcher2;
                if (launcher != null) {
                    launcher.detachFolder(folder);
                }
            }
            notifyFoldersChanged();
            Logger7.track(logTag, StringLookup.decode("") + this.folders.size());
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void refreshDropTarget() {
        // Re-sorts with the current screen order and compares against a shallow copy of the old
        // order, so the adapter and titles are refreshed only when the element order really
        // changed.
        ArrayList<Folder> oldList = (ArrayList) this.folders.clone();
        Collections.sort(this.folders, new FolderComparator(launcher2.getFolderOrder()));
        if (!this.folders.equals(oldList)) {
            notifyFoldersChanged();
        }

    }

    /**
     * Only flags that a re-sort is due; hasMovedBeyondSlop performs it.
     */
    public void onDestroy() {
        sortPending = true;
    }

    /**
     * Reports whether the deferred re-sort is still outstanding.
     */
    public boolean resetTouchState() {
        return sortPending;
    }

    /**
     * Runs the deferred re-sort at most once per onDestroy call, clearing the flag before sorting.
     */
    public void hasMovedBeyondSlop() {
        if (sortPending) {
            sortPending = false;
            refreshDropTarget();
        }
    }

    /**
     * The adapter must take the new list before the titles are rebuilt, because updatePageTitles
     * reads them back from the adapter.
     */
    private void notifyFoldersChanged() {
        adapter.setFolders(folders);
        updatePageTitles();
    }

    /**
     * Flushes folder statistics between PerfTracer begin and end, but only when folders may be
     * shown.
     */
    public void clearLastTouchTime() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (canShowFolder()) {
            Logger7.track(logTag, StringLookup.decode(""));
            PerfTracer.begin(this, StringLookup.decode(""));
            FolderStats.getInstance().flush();
            PerfTracer.end();
        }
        String cThree = StringLookup.decode("");
        int i = cThree.length();
        StringBuilder cThreeX = new StringBuilder(new StringBuffer().append(cThree).append(StringLookup.decode("")).toString());
        for (i -= 1; i >= 0; i--) {
            cThreeX.append(cThree.charAt(i));
        }
        cThreeX.toString().isEmpty();
    }

    /**
     * Builds one title per adapter page in page order and hands the whole array to the indicator,
     * so titles always match the adapter's current count.
     */
    private void updatePageTitles() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        GLPagerAdapter adapter = this.adapter;
        int count = adapter.getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence text = adapter.getPageTitle(i);
            titles[i] = text.toString();
        }

        indicator.setTitles(titles);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Folder teardown happens only when clearing mode 2 returns false: the last page's folder is
     * detached, switchToFolder(-1) detaches the previously active one and resets lastFolderIndex,
     * visibility listeners hear false, and a pulled current page is closed with key 3.
     */
    public void stopScroll() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (!ModeManager.getInstance().clearMode(2)) {
            if (canShowFolder()) {
                openFolderAndCheck();
            }
            folderShowing = false;
            launcher2.setOverlayBlocking(false);
            FolderPagerAdapter pageAdapter = adapter;
            Folder folder = pageAdapter.getFolderAt(pageAdapter.getCount() - 1);
            if (folder != null) {
                launcher2.detachFolder(folder);
            }
            switchToFolder(-1);
            VisibilityCallback visibilityCallback = callback;
            if (visibilityCallback != null) {
                visibilityCallback.onVisibilityChanged(false);
            }
            closeFolderLayout(adapter.getLayoutAt(viewPager.getCurrentItem()), 3);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Mirror of stopScroll: marks the folder showing, blocks the overlay, activates the last page
     * with reason code 4 and tells the visibility callback true.
     */
    public void showLastFolder() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        folderShowing = true;
        if (canShowFolder() && TimeUtils2.isFirstLaunch()) {
            reportTipShown();
        }
        launcher2.setOverlayBlocking(true);
        setPageState(4);
        switchToFolder(adapter.getCount() - 1);
        VisibilityCallback visibilityCallback = callback;
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(true);
        }
        // On first launch a detached tip gets the current folder's info bound before the tip
        // check; without a tip or folder info a tip view is created instead.
        if (canShowFolder() && TimeUtils2.isFirstLaunch()) {
            FolderData info = launcher2.getFolderController().getCurrentFolderInfo();
            AdScrollLayout tip = this.tipView;
            if (tip != null && info != null) {
                if (tip.getParent() == null) {
                    bindFolderInfo(info);
                }
                openFolderAndCheck();
            } else {
                ensureTipView(false);
            }
        }
        int version_code = Build.VERSION.SDK_INT;
    }

    /**
     * Detaches the folder at lastFolderIndex, then, if the new page's folder has content, makes it
     * the drag source and sends accessibility events 32 and 2048, the Android window-state and
     * window-content change types. The reason code is read and reset to -1 so each reason is
     * logged once, and the joined app names are logged while the same call fills itList for
     * reportFolderApps.
     */
    private void switchToFolder(int pageIndex) {
        HashSet<String> activeFolders = new HashSet<String>(7);
        activeFolders.add(StringLookup.decode(""));
        activeFolders.add(StringLookup.decode(""));
        if (!activeFolders.isEmpty()) {
            activeFolders.add(StringLookup.decode(""));
            int lastIndex = lastFolderIndex;
            if (lastIndex != -1) {
                Folder old = adapter.getFolderAt(lastIndex);
                if (old != null) {
                    launcher2.detachFolder(old);
                    old.sendAccessibilityEvent(32);
                    launcher2.getWorkspace().sendAccessibilityEvent(2048);
                }
            }
            Folder active = adapter.getFolderAt(pageIndex);
            if (active != null && active.getContent() != null) {
                launcher2.setDragSource(active);
                active.sendAccessibilityEvent(32);
                launcher2.getWorkspace().sendAccessibilityEvent(2048);
                int state = getPageState();
                setPageState(-1);
                String folderKey = AppStatsReporter.describeItem(active.getInfo());
                ArrayList<InternalDataBean.DatasBean> itList = new ArrayList<InternalDataBean.DatasBean>();
                AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""),
                        String.valueOf(state), StringLookup.decode(""), folderKey, StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), joinFolderAppNames(active, itList));
                reportFolderApps(itList);
            }
            // lastFolderIndex is updated even when the new page has no usable folder, so the next
            // switch detaches from this index.
            lastFolderIndex = pageIndex;
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Copies the config id from the cached scene config onto each item with a matching id, then
     * reports the items as FOLDER_APPS exposure; nothing is reported when the item list is empty
     * or the cache has no data.
     */
    private void reportFolderApps(List<InternalDataBean.DatasBean> itemList) {
        HashSet<String> tags = new HashSet<String>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (!tags.isEmpty()) {
            tags.add(StringLookup.decode(""));
            if (itemList != null && itemList.size() >= 1) {
                InternalDataBean dataBean = ConfigManager4.getInstance().getCached(ConfigKeys.SCENE_KEY);
                if (dataBean != null) {
                    List<InternalDataBean.DatasBean> cachedItems = dataBean.getDatas();
                    if (cachedItems != null && cachedItems.size() >= 1) {
                        Map<String, InternalDataBean.DatasBean> cachedMap = Maps2.index(cachedItems, new KeyExtractor<InternalDataBean.DatasBean, String>() {
                            @Override
                            public String extract(InternalDataBean.DatasBean item) {
                                return item.getId();
                            }
                        });

                        for (InternalDataBean.DatasBean item : itemList) {
                            if (cachedMap.containsKey(item.getId())) {
                                item.setConfigId(cachedMap.get(item.getId()).getConfigId());
                            }
                        }

                        ArrayList<InternalDataBean.DatasBean> folderApps = new ArrayList<InternalDataBean.DatasBean>();
                        folderApps.addAll(itemList);
                        ExposureReporter exposureReporter = ExposureReporter.getInstance();
                        ExposureReporter.StatEvent statEvent = ExposureReporter.StatEvent.FOLDER_APPS;
                        exposureReporter.reportExposure(folderApps, statEvent, null);
                    }
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Reads the shared reason code; callers compare the boxed value against plain ints, which
     * unboxes it.
     */
    private Integer getPageState() {
        return pageState.get();
    }

    private void setPageState(final int state) {
        pageState.set(state);
    }

    /**
     * Reports each FolderAppShortcutInfo as shown, but only for folders whose componentName equals
     * TRACKED_SIGN and which have at least one item; trackItemsHidden is the matching close-side
     * call.
     */
    private void applyFolderItems(final FolderData info) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (ComponentOrder.TRACKED_SIGN.equals(info.componentName) && info.items != null && info.items.size() != 0) {
            for (ItemInfo item : info.items) {
                if (item instanceof FolderAppShortcutInfo) {
                    ItemExposureTracker.onShown((FolderAppShortcutInfo) item);
                }
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Closes only a page whose scroll view is pulled, forwarding key, which callers set to -1 on
     * page change, 3 from stopScroll and 4 on folder close.
     */
    private void closeFolderLayout(FolderLayout layout, int key) {
        if (layout != null && layout.getScrollView() != null && layout.getScrollView().isPulled()) {
            layout.getScrollView().closePage(false, false, key);
        }
    }

    public void refreshIndicator(boolean required) {
        String cThree = StringLookup.decode("");
    	int i = cThree.length();
    	StringBuilder cThreeX = new StringBuilder(new StringBuffer().append(cThree).append(StringLookup.decode("")).toString());
    	for (i-=1; i >= 0; i--) {
    		cThreeX.append(cThree.charAt(i));
    	}
            // With controls required the guide is shown if still allowed, otherwise the pager
            // margin drops to zero; without them the guide and tip are hidden and the margin is
            // set to the folder title height.
            if (indicator != null) {
    			indicator.setControlsVisible(required);
    			if (required) {
    			    if (shouldShowFolderGuide()) {
    			        guideLayout.setVisibility(GLView.VISIBLE);
                    } else {
        				GLViewGroup.MarginLayoutParams params = (GLViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        				params.bottomMargin = 0;
        				viewPager.setLayoutParams(params);
                    }
    			} else {
    				guideLayout.setVisibility(GLView.GONE);
                    hideTipView();
                    GLViewGroup.MarginLayoutParams params = (GLViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
    				params.bottomMargin = LauncherApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.folder_title_height);
    				viewPager.setLayoutParams(params);
    			}
    		}
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Marks the folder busy, plays click feedback, applies the OPEN animation state, then calls
     * the launcher's onFolderClosed; playSwitchEffect uses it to start the demo.
     */
    @Override
    public void setCurrentDropView(GLView v) {
        launcher2.setFolderBusy(true);

        ClickFeedback.play();
        FolderAnimState.getInstance().apply(launcher2, FolderAnimState.Mode.OPEN);
        launcher2.onFolderClosed();
    }

    /**
     * animate=true selects the SHOW transition and false selects HIDE; every overload below ends
     * in closeFolderInternal with mode clearing on and force off unless given.
     */
    public void closeFolder(boolean animate) {
        closeFolderWithCallback(animate, null);
    }

    public void closeFolderWithCallback(boolean animate, CompletionCallback callback) {
        closeFolderWithRunnable(animate, null, callback);
    }

    public void closeFolderWithRunnable(boolean animate, Runnable runnable, CompletionCallback callback) {
        closeFolderWithMode(animate ? TransitionMode.Kind.SHOW : TransitionMode.Kind.HIDE, runnable, callback);
    }

    public void closeFolderWithMode(TransitionMode.Kind mode, Runnable runnable, CompletionCallback callback) {
        closeFolderWithState(false, mode, runnable, callback);
    }
    
    public void closeFolderWithState(boolean force, TransitionMode.Kind mode, Runnable runnable, CompletionCallback callback) {
        closeFolderInternal(true, force, mode, runnable, callback);
    }

    /**
     * Starts a close-direction loader (createLoader(false)) over the current folder's grid
     * rectangle only when the path changed, the current folder has items and a loader is created;
     * the manager is locked and both title views are attached. Returns whether a loader was built.
     */
    private boolean tryPlayPendingAnimation() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean startPending = LauncherManager.getInstance().hasPathChanged();
        boolean started = true;
        if (startPending) {
            int pos = viewPager.getCurrentItem();
        	Folder folder = adapter.getFolderAt(pos);
			if (folder != null && folder.getContent().getItemCount() > 0) {
                AbstractGridLayer anim = LauncherManager.getInstance().createLoader(false);
				if (anim != null) {
                    anim.setDurationMs(LauncherManager.getInstance().getBaseSize());
					anim.setLayoutSpec(folder.getContent().getLocationRect(false));
					LauncherManager.getInstance().setLocked(true);
                    anim.attachView(indicator.getTitleView(), 2, false);
                    anim.attachView(indicator.getBottomTitleView(), 3, false);
					Folder holder = adapter.getFolderAt(lastFolderIndex);
					if (holder != null) {
                        adapter.getLayoutOf(holder);
					}
					anim.build();
				} else {
					started = false;
				}
			} else {
				started = false;
			}
        } else {
            started = false;
        }
        try {
            ArrayList<String> list = new ArrayList<String>(4);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return started;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Three outcomes: when not forced and the container is not visible or the drag layer is
     * animating, the transition is skipped and the loader released; when the manager is locked and
     * a transition is requested, the transition is only skipped; otherwise the folder is closed.
     */
    public void closeFolderInternal(boolean checkMode, final boolean force, final TransitionMode.Kind mode, final Runnable onComplete, final CompletionCallback callback) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Launcher.setActiveState(StringLookup.decode(""));
        FolderSession.tracker.markBusy(2);

        if (checkMode) {
            ModeManager.getInstance().clearMode(2);
        }
        
        if (!force && (!isHideFolderShown() || launcher2.getDragLayer().isAnimating())) {
            TransitionGuard.getInstance().skipTransition();
            LauncherManager.getInstance().releaseLoader();
        } else if (LauncherManager.getInstance().isLocked() && mode != TransitionMode.Kind.NONE) {
            TransitionGuard.getInstance().skipTransition();
        } else {
            // folderShowing drops and drags are blocked at once, before any animation, so later
            // open or hide requests see the folder as closed.
            folderShowing = false;
            viewPager.setDragCanceled(true);
            int pos = viewPager.getCurrentItem();
            if (adapter != null) {
                Folder folder = adapter.getFolderAt(pos);
                if (folder != null) {
                    launcher2.detachFolder(folder);
                }
            }
            // Completion work in order: unlock the manager, release the loader, run the callback,
            // run onComplete, and finally re-enable dragging on the pager.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    LauncherManager.getInstance().setLocked(false);
                    LauncherManager.getInstance().releaseLoader();
                    
                    if (callback != null) {
                        callback.onComplete();
                    }
                    if (onComplete != null) {
                        onComplete.run();
                    }

                    viewPager.setDragCanceled(false);
                }
            };
            Runnable runnable2 = new Runnable() {
                @Override
                public void run() {
                    hideFolderAfterTransition();
                    closeFolderDirect(force, mode, runnable);
                }
            };
            // With a transition enabled the close loader starts and the direct close follows after
            // 30% of the base size, for example 500 gives 150 ms after truncation; otherwise the
            // close runs immediately.
            if (mode != TransitionMode.Kind.NONE && LauncherManager.getInstance().isEnabled()) {
                tryPlayPendingAnimation();
                viewPager.postDelayed(runnable2, (long) (LauncherManager.getInstance().getBaseSize() * 0.3));
            } else {
                runnable2.run();
            }
        }

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Detaches the tip's ad when folders may be shown; runs just before the direct close.
     */
    public void hideFolderAfterTransition () {
        if (canShowFolder()) {
            AdScrollLayout tip = this.tipView;
            if (tip != null) {
                tip.onDetachAd();
            }
        }
    }

    /**
     * Cancels any drag unless forced, then animates the container away; all completion work,
     * including onComplete and the manager unlock it carries, runs only in this animation's end
     * callback.
     */
    private void closeFolderDirect(boolean force, TransitionMode.Kind mode, final Runnable onComplete) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        switching = false;
        if (!force && launcher2.getDragSource() != null) {
            launcher2.getDragSource().cancelDrag();
            launcher2.onDragCancelled(StringLookup.decode(""));
        }
        if (!launcher2.getDragLayer().isAnimating()) {
            launcher2.getDragLayer().animateFolder(container, Workspace.AnimStyle.DEFAULT, mode, false, new Runnable() {
                @Override
                public void run() {
                    // At the end of the animation every page's folder is prepared for its next
                    // open, the current page is closed with key 4 and its content dismissed,
                    // lastFolderIndex is reset, folders reload, and observers receive the
                    // workspace page and the closed folder's componentName.
                    FolderPagerAdapter pageAdapter = adapter;
                    int count = pageAdapter.getCount();
                    for (int i = 0; i < count; i++) {
                        Folder folder1 = pageAdapter.getFolderAt(i);
                        if (folder1 != null) {
                            folder1.prepareForOpen();
                        }
                    }
                    Folder folder = pageAdapter.getFolderAt(viewPager.getCurrentItem());
                    String folderKind = null;
                    if (folder != null) {
                        FolderLayout layout = adapter.getLayoutOf(folder);
                        if (layout != null) {
                            closeFolderLayout(layout, 4);
                            layout.dismissContent();
                        }
                        lastFolderIndex = -1;
                        launcher2.detachFolder(folder);
                        launcher2.getWorkspace().sendAccessibilityEvent(2048);

                        launcher2.onFolderListChanged();
                        if (folder.getInfo() != null) {
                            folderKind = folder.getInfo().componentName;
                        }
                    }
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    reloadFolders();
                    if (canShowFolder()) {
                        pageAdapter.dispatch(FolderPagerAdapter.Action.LOAD);
                    }
                    for (FolderPageObserver.Callback listener : changeListeners) {
                        listener.onFolderPageChanged(launcher2.getWorkspace().getCurrentPage(), folderKind);
                    }
                }
            });
        }
        // These steps run immediately, not after the animation: overlay off, folder menu
        // dismissed, item hiding reported, guide hidden and a CLOSED status sent.
        launcher2.getWorkspace().sendAccessibilityEvent(32);
        launcher2.setOverlayBlocking(false);
        DismissablePopup popup = indicator.getMenuPopup();
        if (popup != null) {
            popup.dismiss();
        }
        trackItemsHidden();
        launcher2.onFolderStateChanged();
        setGuideVisible(false);
        StatusBus.notify(StatusEvents.Source.FOLDER, StatusEvents.State.CLOSED);
        int version_code = Build.VERSION.SDK_INT;
    }


    /**
     * Hides the title rename editor on the indicator.
     */
    public void notifyFolderPageChanged() {
        indicator.hideRenameEditor();
    }

    public GLViewGroup getLayoutGroup() {
    	return container;
    }

    public FolderViewPager getViewPager() {
    	return viewPager;
    }

    /**
     * Returns the indicator's renaming state.
     */
    public boolean hasIndicatorPages(){
        return indicator.isRenaming();
    }

    public boolean isFolderShowing() {
        return folderShowing;
    }
    
    public boolean isFolderOpen() {
    	return hideLayerActive;
    }

    /**
     * Checks the main folder container, not the hide layout: visibility 0 is VISIBLE.
     */
    public boolean isHideFolderShown() {
        FolderFrameLayout container = this.container;
        return container != null && container.getVisibility() == 0;
    }

    /**
     * Opens with a null callback and showOnly false.
     */
    public void openFolder(FolderIcon folderIcon) {
    	openFolder(folderIcon, false);
    }
    public void openFolder(FolderIcon folderIcon, boolean showOnly) {
        openFolder(folderIcon, null, showOnly);
    }
    
    public void openFolder(FolderIcon folderIcon, CompletionCallback callback) {
    	openFolder(folderIcon, callback, false);
    }

    /**
     * Nothing opens unless the icon has a tag, the drag layer is idle, opening is allowed, the
     * hide layer is closed, the manager is unlocked and no drag is in progress; any refusal skips
     * the transition instead.
     */
    private void openFolder(FolderIcon folderIcon, final CompletionCallback callback, boolean showOnly) {
        Context appContext = BaseApplication.getAppContext();
        int i = 0;
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            PerfTracer.begin(this, StringLookup.decode(""));
            if (folderIcon != null && folderIcon.getTag() != null && !launcher2.getDragLayer().isAnimating() && allowOpen
                    && !hideLayerActive && !LauncherManager.getInstance().isLocked() && !launcher2.getDragSource().isDragging()) {
                folderShowing = true;
                Launcher.setOpenState(StringLookup.decode(""));
                FolderSession.tracker.setState(2);
                ModeManager.getInstance().clearMode(1);
                viewPager.setDragCanceled(false);

                FolderData realFolder = folderIcon.getFolderInfo();
                boolean canShow = canShowFolder();
                // Once switching is true it stays true here, and a non-null callback also sets it,
                // so click feedback and tip reporting are skipped for demo-driven or callback
                // opens.
                boolean withCallback = switching || callback != null;
                switching = withCallback;
                if (!withCallback) {
                    ClickFeedback.play();
                }
                if (canShow && TimeUtils2.isFirstLaunch() && !switching) {
                    reportTipShown();
                    loadTipAds();
                }
                
                // When folders may not be shown, tip and refresh state are released and the
                // adapter is refreshed and loaded before the page is chosen.
                if (!canShow) {
                    releaseFolderState();
                    FolderPagerAdapter pageAdapter = adapter;
                    pageAdapter.dispatch(FolderPagerAdapter.Action.REFRESH);
                    pageAdapter.dispatch(FolderPagerAdapter.Action.LOAD);
                }
                
                final int position = adapter.getPositionOf(folderIcon.getFolder());
                // When the icon's folder is already the current page, its info is bound and its
                // alpha reset here directly.
                if (position == viewPager.getCurrentItem()) {
                	if (canShow) {
                        bindFolderInfo(realFolder);
                	}
                    resetAlpha(position);
                }
                // Reason code 1 is set before the page change and the explicit switchToFolder, so
                // this open is logged as an open.
                setPageState(1);
                viewPager.setCurrentItem(position, false);
                switchToFolder(position);

                this.container.setVisibility(GLView.VISIBLE);

                folderIcon.getLocationOnScreen(location);
                launcher2.setFolderOpen(true);
                launcher2.getDragLayer().showFolderAt(this.container, false, false, this.location);

                launcher2.setOverlayBlocking(true);
                AppStatsReporter.logEvents(StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(canShow ? "" : ""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""));

                applyFolderItems(realFolder);

                for (FolderPageObserver.Callback listener : changeListeners) {
                    listener.onFolderOpened();
                }

				// With transitions enabled, the open loader is scheduled once layout is done: if
				// the page still needs layout, a one-shot global layout listener removes itself
				// and then schedules, otherwise scheduling happens now.
				if (LauncherManager.getInstance().isEnabled()) {
                    GLView page = adapter.getLayoutAt(position);
                    if (page == null) {
                        page = this.container;
                    }
                    if (page.isLayoutRequested()) {
                        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new GLViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                scheduleFolderSwitch(position, callback);
                            }
                        });
                    } else {
                        scheduleFolderSwitch(position, callback);
                    }
                }

                boolean tipEnabled = canShow && TimeUtils2.isFirstLaunch();
                // suppressUpdate consumes a tip check already scheduled elsewhere; otherwise a
                // detached tip gets a check and a missing tip is created.
                if (!this.suppressUpdate) {
                    AdScrollLayout tip;
                    if (tipEnabled && (tip = this.tipView) != null && tip.getParent() == null) {
                        openFolderAndCheck();
                    } else if (tipEnabled && this.tipView == null) {
                        ensureTipView(false);
                    }
                } else {
                    this.suppressUpdate = false;
                }
                checkLastPage(position);
                indicator.updateTitleState(showOnly);

                if (shouldShowFolderGuide()) {
                    setGuideVisible(true);
                }

                FolderAnimState.getInstance().endTransition();
                PerfTracer.end();
            } else {
                TransitionGuard.getInstance().skipTransition();
            }
        }
        try {
            ArrayList<String> list = new ArrayList<String>(9);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the guide has not been dismissed and has been shown fewer than three times;
     * setGuideVisible increments the count, so after three shows this returns false.
     */
    private boolean shouldShowFolderGuide() {
        return !AppSettings2.getInstance().isGuideDismissed() && AppSettings2.getInstance().getDownloadAttempts() < 3;
    }
    
    /**
     * Clears pendingRefresh, starts the open loader, and after computeOffset milliseconds unlocks
     * the manager, releases the loader, runs the callback, then posts the drop controller's
     * scene-opened hook.
     */
    private void scheduleFolderSwitch(int position, final CompletionCallback callback) {
        int i1 = 0;
        pendingRefresh = false;
        tryOpenFolder(position, callback);
        ThreadManager.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                LauncherManager.getInstance().setLocked(false);
                LauncherManager.getInstance().releaseLoader();
                if (callback != null) {
                    callback.onComplete();
                }
                ThreadManager.post(0, new Runnable() {
                    @Override
                    public void run() {
                        if (launcher2 != null) {
                            launcher2.getDropController().onFolderSceneOpened();
                        }
                    }
                });
            }
        }, LauncherManager.getInstance().computeOffset());
        int counter = 0;
        for (; i1 <= 1; i1++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }
    
    /**
     * Builds an open-direction loader (createLoader(true)) over the target page's grid rectangle
     * when the path changed, the page has a folder and a loader is created; the manager stays
     * locked until scheduleFolderSwitch's delayed runnable unlocks it. Returns whether a loader
     * was built.
     */
    private boolean tryOpenFolder(int position, CompletionCallback callback) {
        HashSet<String> activeFolders = new HashSet<String>(3);
        activeFolders.add(StringLookup.decode(""));
        activeFolders.add(StringLookup.decode(""));
        boolean empty = activeFolders.isEmpty();
        int i1 = 0;
        boolean startPending = true;
        if (!empty) {
            activeFolders.add(StringLookup.decode(""));
            Folder currentFolder;
            AbstractGridLayer loader;
            if (LauncherManager.getInstance().hasPathChanged() && (currentFolder = adapter.getFolderAt(position)) != null
                    && (loader = LauncherManager.getInstance().createLoader(true)) != null) {
                loader.setDurationMs(LauncherManager.getInstance().getBaseSize());
                loader.setLayoutSpec(currentFolder.getContent().getLocationRect(true));
                LauncherManager.getInstance().setLocked(true);
                loader.attachView(indicator.getTitleView(), 2, true);
                loader.attachView(indicator.getBottomTitleView(), 3, true);

                Folder holder = adapter.getFolderAt(position);
                if (holder != null && holder.getContent() != null) {
                    adapter.getLayoutOf(holder);
                }
                loader.build();
            } else {
                startPending = false;
            }
        } else {
            startPending = false;
        }
        int counter = 0;
        for (; i1 <= 7; i1++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return startPending;
    }
    
    public void showHideFolder(String message) {
    	showHideFolder(message, false);
    }
    /**
     * Shows the hide folder only if it exists, the launcher is alive, the drag layer is idle, no
     * overlay or pager folder is showing and no drag is running; it opens centred on the screen,
     * with fromBackKey passed to the password and guide mode, and is logged with code 7.
     */
    public void showHideFolder(String message, boolean fromBackKey) {
        if (BaseApplication.getAppContext() != null && hideFolder != null) {
            Launcher host = launcher2;
            if (host != null && !host.isDestroyed() && !launcher2.getDragLayer().isAnimating()
                    && !launcher2.isOverlayActive() && !folderShowing && !launcher2.getDragSource().isDragging()) {
                HideFolderLayout hideLayout = (HideFolderLayout) launcher2.findView(R.id.hide_folder_layout);
                if (hideLayout != null) {
                    hideLayerActive = true;
                    StatusRecorder.setStatus(3345678);
                    launcher2.prepareFolderSearch();
                    launcher2.setDragSource(hideFolder);
                    hideFolder.sendAccessibilityEvent(32);
                    launcher2.getWorkspace().sendAccessibilityEvent(2048);
                    int[] center = new int[] {PathResolver.getScreenWidth() / 2, PathResolver.getScreenHeight() / 2};
                    launcher2.getDragLayer().showFolderAt(hideLayout, true, false, center);
                    hideLayout.setPasswordModeAndGuide(true, fromBackKey);
                    launcher2.setOverlayBlocking(true);

                    for (FolderPageObserver.Callback listener : changeListeners) {
                        listener.onFolderOpened();
                    }
                    ArrayList<InternalDataBean.DatasBean> itItems = new ArrayList<InternalDataBean.DatasBean>();
                    String realInfo = AppStatsReporter.describeItem(hideFolder.getInfo());
                    AppStatsReporter.logEvents(StringLookup.decode(""),
                            StringLookup.decode(""), String.valueOf(7), StringLookup.decode(""),
                            realInfo, StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), joinFolderAppNames(hideFolder, itItems));
                    reportFolderApps(itItems);
                    AppStatsReporter.logMessage(message);
                }
            }
        }
        String cThree = StringLookup.decode("");
        int length = cThree.length();
        StringBuilder cThreeX = new StringBuilder(new StringBuffer().append(cThree).append(StringLookup.decode("")).toString());
        for (length -= 1; length >= 0; length--) {
            cThreeX.append(cThree.charAt(length));
        }
        cThreeX.toString().isEmpty();
    }

    /**
     * Joins the titles of the folder's app items with a separator and, when list is non-null,
     * appends one data bean per app so the caller can report them afterward.
     */
    private String joinFolderAppNames(Folder folder, ArrayList<InternalDataBean.DatasBean> list) {
        HashSet<String> tags = new HashSet<String>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        boolean empty = tags.isEmpty();
        int i = 0;
        String result;
        if (empty) {
            result = null;
        } else {
            tags.add(StringLookup.decode(""));
            List<FolderAppShortcutInfo> apps = getFolderApps(folder);
            StringBuilder builder = new StringBuilder();
            for (int i1 = 0; i1 < apps.size(); i1++) {
                FolderAppShortcutInfo info = apps.get(i1);
                builder.append(info.title);
                builder.append(StringLookup.decode(""));
                if (list != null) {
                    list.add(info.buildDatasBean());
                }
            }
            // drop the trailing separator
            if (builder.length() > 1) {
                builder.setLength(builder.length() - 1);
            }
            result = builder.toString();
        }
        int counter = 0;
        for (; i <= 5; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return result;
    }

    /**
     * Collects only FolderAppShortcutInfo entries from the folder's items, in their stored order;
     * a folder with no info gives an empty list, and API levels below 16 give null.
     */
    private List<FolderAppShortcutInfo> getFolderApps(Folder folder) {
        HashSet<String> tags = new HashSet<String>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        List<FolderAppShortcutInfo> list;
        if (tags.isEmpty()) {
            list = null;
        } else {
            tags.add(StringLookup.decode(""));
            FolderData info = folder.getInfo();
            list = new ArrayList<FolderAppShortcutInfo>();
            if (info != null) {
                List<ShortcutInfo> contents = info.items;
                for (int i = 0; i < contents.size(); i++) {
                    ItemInfo item = contents.get(i);
                    if (item instanceof FolderAppShortcutInfo) {
                        list.add((FolderAppShortcutInfo) item);
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        return list;
    }
    
    /**
     * Closes the hide layout only while the launcher's overlay is active; required chooses the
     * SHOW transition, otherwise NONE. The folder is detached before and again inside the end
     * callback, which also notifies observers and then checks the rating prompt.
     */
    public void setFolderVisible(final boolean required) {
    	if (hideFolder != null) {
            Launcher host = launcher2;
            if (host != null && !host.isDestroyed() && !launcher2.getDragLayer().isAnimating()
                    && launcher2.isOverlayActive()) {
                final HideFolderLayout hideLayout = (HideFolderLayout) launcher2.findView(R.id.hide_folder_layout);
                if (hideLayout != null) {
                    hideLayerActive = false;
                    launcher2.detachFolder(hideFolder);
                    launcher2.getDragLayer().animateFolder(hideLayout, Workspace.AnimStyle.DEFAULT,
                            required ? TransitionMode.Kind.SHOW : TransitionMode.Kind.NONE, false,
                            new Runnable() {
                                @Override
                                public void run() {
                                    String folderKind;
                                    if (hideFolder != null) {
                                        hideLayout.onClose(false);
                                        launcher2.detachFolder(hideFolder);
                                        launcher2.getWorkspace().sendAccessibilityEvent(2048);

                                        launcher2.onFolderListChanged();
                                        if (hideFolder.getInfo() != null) {
                                            folderKind = hideFolder.getInfo().componentName;
                                        } else {
                                            folderKind = null;
                                        }
                                    } else {
                                        folderKind = null;
                                    }
                                    for (FolderPageObserver.Callback listener : changeListeners) {
                                        listener.onFolderPageChanged(launcher2.getWorkspace().getCurrentPage(), folderKind);
                                    }
                                    updateRatingPrompt();
                                }
                            });
                    // These run immediately rather than after the animation: overlay off, menu
                    // dismissed, state change and a contents log.
                    launcher2.setOverlayBlocking(false);
                    DismissablePopup popup = indicator.getMenuPopup();
                    if (popup != null) {
                        popup.dismiss();
                    }

                    launcher2.onFolderStateChanged();
                    AppStatsReporter.logFolderContents(hideFolder);
                }
            }
    	}
        Context appContext2 = BaseApplication.getAppContext();
        if (appContext2 != null && appContext2.getPackageName() == null) {
        }
    }
    
    /**
     * When flag A is unset, count is the session counter plus one; reaching the threshold shows
     * the rating prompt, for example counter 2 gives count 3, which meets a threshold of 3. The
     * count is then stored with setPollInterval.
     */
    private void updateRatingPrompt() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            boolean flag = AppSettings2.getInstance().isFlagA();
            Logger7.track(logTag, StringLookup.decode("") + flag);
            if (!flag) {
                int count = AppSettings2.getInstance().getSessionCounter() + 1;
                int v2 = computePromptThreshold();
                Logger7.track(logTag, StringLookup.decode("") + count);
                Logger7.track(logTag, StringLookup.decode("") + v2);
                if (count >= v2) {
                    RatingWizardManager.getInstance().showRating(launcher2, 9);
                }
                AppSettings2.getInstance().setPollInterval(count);
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Reads the threshold from config, passing 3 as the last argument.
     */
    private int computePromptThreshold() {
        return ConfigReader.readInt(Integer.valueOf(ConfigKeys2.CONFIG_ID),
                StringLookup.decode(""), StringLookup.decode(""), 3);
    }

    /**
     * Only non-empty folders are inserted into the adapter; a null folder is ignored.
     */
    public void updateFolderInAdapter(Folder folder) {
        if (folder != null && !FolderData.isEmptyFolder(folder.getInfo())) {
            adapter.insertFolder(folder);
        }
    }

    public void navigateTo(final String guideMessage) {
        adapter.dispatch(FolderPagerAdapter.Action.NAVIGATE, guideMessage);
    }

    public void reloadFolders() {
        adapter.dispatch(FolderPagerAdapter.Action.RELOAD);
    }

    public void clearFolderState() {
        adapter.reset();
    }

    public void setFolderPageAnimating(boolean animating) {
        adapter.setInteractive(animating);
    }

    /**
     * False when launch prefs support mode (1, 9), false when the feature is off or the config is
     * disabled, true otherwise.
     */
    public boolean canShowFolder() {
    	LaunchPrefs prefs = LaunchPrefs.getInstance();
    	if (prefs.supportsMode(1, 9)) {
    		return false;
    	}
        return !SettingsStore2.getInstance().isFeatureEnabled(false) || AppConfig4.getInstance().isDisabled() ? false : true;
    }
    
    public void bindFolderInfo(final FolderData info) {
        Context appContext = BaseApplication.getAppContext();
        if ((appContext == null || appContext.getPackageName() != null) && AppSettings2.getInstance().isEnabled2()) {
            FeatureGate2.isActive();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    /**
     * Binds the info 400 ms later through handler2, and only if the pager is still on the same
     * page, so a quick swipe onward skips the stale bind.
     */
    private void bindFolderInfoDelayed(final int position, final FolderData info) {
        int i1 = 0;
        logging: {
            try {
                ArrayList<String> list = new ArrayList<String>(7);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break logging;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i2)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break logging;
            }
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position != viewPager.getCurrentItem()) {
                        return;
                    }
                    if (launcher2 != null) {
                        bindFolderInfo(info);
                    }
                }
            }, 400L);
        }
        ArrayList<String> list = new ArrayList<String>(5);
        for (; i1 < 5; i1++) {
            if (i1 % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i1).toString());
            }
        }
        list.isEmpty();
    }

    /**
     * Animates only a real change of visibility, with a 300 ms fade; hiding uses INVISIBLE, so the
     * indicator keeps its layout space.
     */
    public void setIndicatorVisible(boolean visible) {
        if (BaseApplication.getAppContext() != null) {
            GLView view = launcher2.findView(R.id.page_indicator);
            if (visible ? view.getVisibility() != GLView.VISIBLE : view.getVisibility() == GLView.VISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(visible ? 0.0F : 1.0F, visible ? 1.0F : 0.0F);
                animation.setDuration(300L);
                view.setAnimation(animation);
                view.setVisibility(visible ? GLView.VISIBLE : GLView.INVISIBLE);
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * Alpha 0.3 dims the current page; resetAlpha restores 1.0 when a page is selected or opened.
     */
    public void dimCurrentPage(boolean dim) {
        FolderLayout layout = adapter.getLayoutAt(viewPager.getCurrentItem());
        if (layout != null) {
            layout.setAlpha(dim ? 0.3F : 1.0F);
        }
    }

    public void setAllowOpen(boolean allow) {
        allowOpen = allow;
    }

    /**
     * Returns null when the pager index is outside the adapter's range.
     */
    public Folder getCurrentFolder() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        int currentItem = viewPager.getCurrentItem();
        return currentItem >= 0 && currentItem < adapter.getCount() ? adapter.getFolderAt(currentItem) : null;
    }

    /**
     * Null when the index is out of range or the page has no folder; otherwise the folder's data.
     */
    public FolderData getCurrentFolderInfo() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        int currentItem = viewPager.getCurrentItem();
        Folder folder;
        FolderData info;
        if (currentItem >= 0 && currentItem < adapter.getCount()
                && (folder = adapter.getFolderAt(currentItem)) != null) {
            info = folder.getInfo();
        } else {
            info = null;
        }
        ArrayList<String> list = new ArrayList<String>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return info;
    }

    /**
     * If a folder is showing, the folder at the pager's index is detached before the list is
     * cleared; the hidden folder is released too, but the pending folder is left alone.
     */
    public void clearFolders() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (!folders.isEmpty()) {
                if (folderShowing) {
                    int currentItem = viewPager.getCurrentItem();
                    Folder folder = folders.get(currentItem);
                    launcher2.detachFolder(folder);
                }
                folders.clear();
                notifyFoldersChanged();
                Logger7.track(logTag, StringLookup.decode(""));
            }
            releaseHideFolder();
        }
        BaseApplication.getAppContext();
    }

    /**
     * Returns the live sorted list, not a copy.
     */
    public List<Folder> getFolders() {
        return folders;
    }

    /**
     * Scans every page's folder views in page order and returns the first view whose tag matches
     * key; the labelled break leaves both loops at once, and null means no match.
     */
    public GLView findViewForItem(ItemInfo key) {
        GLView view = null;
        logging: {
            try {
                ArrayList<String> list = new ArrayList<String>(1);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break logging;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break logging;
            }
            int count = adapter.getCount();
            search: for (int i = 0; i < count; i++) {
                Folder folder = adapter.getFolderAt(i);
                int viewCount = folder.getItemCount();
                for (int i1 = 0; i1 < viewCount; i1++) {
                    GLView itemView = folder.getViewAt(i1);
                    if (BaseShortcutInfo.matchesTag(key, itemView)) {
                        view = itemView;
                        break search;
                    }
                }
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        return view;
    }

    /**
     * Page listeners are not de-duplicated, so adding one twice makes it receive every event
     * twice.
     */
    public void addOnPageChangeListener(GLViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void removeOnPageChangeListener(GLViewPager.OnPageChangeListener listener) {
        pageListeners.remove(listener);
    }

    /**
     * Folder page callbacks are added only once each.
     */
    public void addFolderPageCallback(FolderPageObserver.Callback listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeFolderPageCallback(FolderPageObserver.Callback listener) {
        changeListeners.remove(listener);
    }

    /**
     * Index 0 or 1 selects a slot; any other index is ignored.
     */
    public void setLayoutCallback(FolderLayoutCallback layoutCallback, int index) {
        if (index >= 0) {
            FolderLayoutCallback[] callbacks = layoutCallbacks;
            if (index < callbacks.length) {
                callbacks[index] = layoutCallback;
            }
        }
    }

    public void setVisibilityCallback(VisibilityCallback visibilityCallback) {
        callback = visibilityCallback;
    }

    /**
     * Returns the content grid of every page folder that has one, or null below API 16.
     */
    public ArrayList<FolderCellLayout> getFolderGrids() {
        ArrayList<FolderCellLayout> list;
        if (Build.VERSION.SDK_INT < 16) {
            list = null;
        } else {
            list = new ArrayList<FolderCellLayout>();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Folder folder = adapter.getFolderAt(i);
                if (folder != null && folder.getContent() != null) {
                    list.add(folder.getContent());
                }
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        return list;
    }

    public FolderCellLayout getHideFolderGrid() {
        Folder folder = this.hideFolder;
        if (folder != null) {
            return folder.getContent();
        }
        return null;
    }

    public FolderCellLayout getPendingFolderGrid() {
        Folder folder = this.pendingFolder;
        if (folder != null) {
            return folder.getContent();
        }
        return null;
    }

    /**
     * Close-side counterpart of applyFolderItems for the current page's tracked folder items.
     */
    private void trackItemsHidden() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        Folder folder = adapter.getFolderAt(viewPager.getCurrentItem());
        if (folder != null) {
            FolderData info = folder.getInfo();
            if (ComponentOrder.TRACKED_SIGN.equals(info.componentName) && info.items != null && info.items.size() != 0) {
                for (ItemInfo item : info.items) {
                    if (item instanceof FolderAppShortcutInfo) {
                        ItemExposureTracker.onHidden((FolderAppShortcutInfo) item);
                    }
                }
            }
        }
    }

    /**
     * Reloads the launcher.
     */
    public void refreshWorkspace() {
        launcher2.reload();
    }

    /**
     * The folder is added to the dirty list first; its workspace icon is removed only when every
     * item is shown and its cell layout exists, otherwise it is taken off the list again, so
     * membership means the icon was really removed.
     */
    public void detachFolderIcon(Folder folder) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (!dirtyFolders.contains(folder)) {
            dirtyFolders.add(folder);
        }
        FolderData info = folder.getInfo();
        CellLayout layout;
        if (info != null && info.getItems().size() == folder.getShownCount()
                && (layout = launcher2.getCellLayout(info.container, info.screenId)) != null) {
            layout.removeView(folder.getIcon());
        } else {
            dirtyFolders.remove(folder);
        }
        try {
            ArrayList<String> list = new ArrayList<String>(7);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-adds the icon at its stored rank only for a dirty folder; the folder leaves the dirty
     * list either way.
     */
    public void restoreFolderIcon(CellLayout layout, Folder folder) {
        if (dirtyFolders.contains(folder)) {
            FolderData info = folder.getInfo();
            layout.addItemView(folder.getIcon(), info.rank);
        }
        dirtyFolders.remove(folder);
    }

    /**
     * Same as restoreFolderIcon but the launcher places the icon from the folder's data.
     */
    public void restoreFolderIconInWorkspace(Folder folder) {
        if (dirtyFolders.contains(folder)) {
            FolderData info = folder.getInfo();
            launcher2.addFolderIcon(folder.getIcon(), info);
        }
        dirtyFolders.remove(folder);
    }

    public SortableLayer getPageCallback() {
        return viewPager.getCallback();
    }

    public void setPageCallback(SortableLayer pageCallback) {
        viewPager.setCallback(pageCallback);
    }

    /**
     * Detaches and forgets the hidden folder, if any.
     */
    private void releaseHideFolder() {
        Folder folder = this.hideFolder;
        if (folder != null) {
            launcher2.detachFolder(folder);
            this.hideFolder = null;
        }
    }

    /**
     * Releases any existing hidden folder first, then builds a new one with the grid profile's
     * edge padding, the launcher's drag controller and the given info.
     */
    public void createHideFolder(FolderData info) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            releaseHideFolder();
            (hideFolder = Folder.fromContext(launcher2)).setupAsHidden();
            GridProfile profile = LauncherCore.getInstance().getScreenLayout().getProfile();
            hideFolder.setPadding(profile.edgePadding, 0, profile.edgePadding, 0);
            hideFolder.setDragController(launcher2.getDragSource());
            hideFolder.setFolderInfo(info);
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public Folder getHideFolder() {
        return hideFolder;
    }

    /**
     * Detaches and forgets the pending folder, if any.
     */
    private void releasePendingFolder() {
        Folder folder = this.pendingFolder;
        if (folder != null) {
            launcher2.detachFolder(folder);
            this.pendingFolder = null;
        }
    }

    /**
     * Same build sequence as createHideFolder, but the folder is set up as private and stored as
     * the pending folder.
     */
    public void createPendingFolder(FolderData info) {
        logging: {
            try {
                ArrayList<String> list = new ArrayList<String>(7);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break logging;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break logging;
            }
            releasePendingFolder();
            (pendingFolder = Folder.fromContext(launcher2)).setupAsPrivate();
            GridProfile profile = LauncherCore.getInstance().getScreenLayout().getProfile();
            pendingFolder.setPadding(profile.edgePadding, 0, profile.edgePadding, 0);
            pendingFolder.setDragController(launcher2.getDragSource());
            pendingFolder.setFolderInfo(info);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public Folder getPendingFolder() {
        return pendingFolder;
    }

    /**
     * Needs more than one page: it marks switching, enables demo scrolling and disables
     * LauncherManager transitions, so closeFolderInternal runs its close immediately and
     * openFolder skips the loader. After 800 ms it scrolls forward, after 1100 ms back, after 1000
     * ms it closes without animation, and a final post clears switching and demo scrolling; each
     * step first checks that the folder is still showing and visible.
     */
    public void playSwitchEffect(int effect) {
        int counter = 0;
        for (int i = 0; i <= 10; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        FolderPagerAdapter pageAdapter = adapter;
        if (pageAdapter != null && pageAdapter.getCount() > 1) {
            switching = true;
            viewPager.setDemoScrolling(true);
            LauncherManager.getInstance().setEnabled(false);
            setCurrentDropView(adapter.getFolderAt(0).getIcon());
            // scroll one page forward, then back, then close the folder
            ThreadManager.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (isFolderShowing() && isHideFolderShown()) {
                        setPageState(8);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        ThreadManager.postDelayed(0, new Runnable() {
                            @Override
                            public void run() {
                                if (isFolderShowing() && isHideFolderShown()) {
                                    setPageState(8);
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                    ThreadManager.postDelayed(0, new Runnable() {
                                        @Override
                                        public void run() {
                                            closeFolderWithRunnable(false, new Runnable() {
                                                @Override
                                                public void run() {
                                                    ThreadManager.post(0, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            switching = false;
                                                            viewPager.setDemoScrolling(false);
                                                            TransitionGuard.getInstance().skipTransition();
                                                        }
                                                    });
                                                }
                                            }, null);
                                        }
                                    }, 1000L);
                                    return;
                                }
                                TransitionGuard.getInstance().skipTransition();
                            }
                        }, 1100L);
                        return;
                    }
                    TransitionGuard.getInstance().skipTransition();
                }
            }, 800L);
        } else {
            // With one page or fewer the demo cannot run, so the transition is skipped and a long
            // toast (duration 1) explains why.
            TransitionGuard.getInstance().skipTransition();
            Toast.makeText(launcher2, R.string.effects_folder_tips, 1).show();
        }
        HashSet<String> tags = new HashSet<String>(7);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    /**
     * Reaching the last index of the folder list clears the drop controller's last-page flag.
     */
    private void checkLastPage(int position) {
        if (position == folders.size() - 1) {
            launcher2.getDropController().setLastPageActive(false);
        }
    }

    public FolderPagerCustomView getIndicator() {
        return indicator;
    }

    /**
     * Cleared whenever scheduleFolderSwitch runs.
     */
    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Returns -1 when there is no pager.
     */
    public int getCurrentPage() {
        FolderViewPager pager = viewPager;
        if (pager != null) {
            return pager.getCurrentItem();
        }
        return -1;
    }

    /**
     * Loads the tip's ad only on API 16 and above, with a tip present and at most 5 queued
     * dialogs.
     */
    private void loadTipAds() {
        if (Build.VERSION.SDK_INT >= 16 && tipView != null && DialogQueue.getInstance().size() <= 5) {
            tipView.loadAd();
        }
        try {
            ArrayList<String> list = new ArrayList<String>(4);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads ads, then schedules a tip check for a detached tip or creates the tip when missing.
     */
    public void showTipView() {
        if (Build.VERSION.SDK_INT >= 16) {
            loadTipAds();
            AdScrollLayout tip = this.tipView;
            if (tip != null) {
                if (tip.getParent() == null) {
                    openFolderAndCheck();
                }
            } else {
                ensureTipView(true);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Tears down tip state for when folders cannot be shown: the ad is detached, the tip released,
     * removed from the launcher and nulled, the layer released, and every page's refresh listener
     * cleared.
     */
    private void releaseFolderState() {
        ArrayList<String> list = new ArrayList<String>(5);
        int i = 0;
        for (int i1 = 0; i1 < 5; i1++) {
            if (i1 % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i1).toString());
            }
        }
        if (!list.isEmpty()) {
            AdScrollLayout tip = this.tipView;
            if (tip != null) {
                tip.onDetachAd();
                this.tipView.releaseReferences();
                launcher2.removeTipView();
                launcher2.setTipView((AdScrollLayout) null);
                this.tipView = null;
            }
            AbstractGridLayer folderLayer = layer;
            if (folderLayer != null) {
                folderLayer.release();
                layer = null;
            }
            FolderPagerAdapter pageAdapter = adapter;
            if (pageAdapter != null) {
                int count = pageAdapter.getCount();
                for (int i2 = 0; i2 < count; i2++) {
                    FolderLayout layout = pageAdapter.getLayoutAt(i2);
                    if (layout != null) {
                        PullToRefreshScrollView scrollView = layout.getScrollView();
                        if (scrollView != null) {
                            scrollView.setOnRefreshListener((RefreshListener) null);
                        }
                    }
                }
            }
        }
        try {
            ArrayList<String> list1 = new ArrayList<String>(7);
            list1.add(StringLookup.decode(""));
            list1.add(StringLookup.decode(""));
            list1.add(StringLookup.decode(""));
            int size = list1.size();
            if (size == 0) {
                return;
            }
            for (; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list1.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when a tip already exists; otherwise it creates, attaches and loads the tip,
     * schedules autoCloseFolder after 300000 ms, and for a detached tip runs a check, with
     * suppress setting suppressUpdate so the next openFolder skips its own check.
     */
    private void ensureTipView(boolean suppress) {
        int counter = 0;
        for (int i1 = 0; i1 <= 3; i1++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        if (tipView == null) {
            tipView = new AdScrollLayout(launcher2);
            ThreadManager.postDelayed(6, new Runnable() {
                @Override
                public void run() {
                    if (tipView != null) {
                        tipView.loadBackground();
                    }
                }
            }, 0L);
            launcher2.setTipView(tipView);
            launcher2.layoutTipView();
            tipView.loadAd();
            ThreadManager.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    autoCloseFolder(0L);
                }
            }, 300000L);
            if (tipView.getParent() == null) {
                if (suppress) {
                    suppressUpdate = true;
                }
                openFolderAndCheck();
            }
        }
        String cThree = StringLookup.decode("");
        int length = cThree.length();
        StringBuilder cThreeX = new StringBuilder(new StringBuffer().append(cThree).append(StringLookup.decode("")).toString());
        for (length -= 1; length >= 0; length--) {
            cThreeX.append(cThree.charAt(length));
        }
        cThreeX.toString().isEmpty();
    }

    /**
     * Makes the tip visible on API 16 and above when folders may show on first launch, a folder is
     * current and no selection mode is active.
     */
    public void showTipIfReady() {
        if (Build.VERSION.SDK_INT >= 16) {
            FolderData info = getCurrentFolderInfo();
            if (canShowFolder() && TimeUtils2.isFirstLaunch() && tipView != null && info != null
                    && !ModeManager.getInstance().isSelectionActive()) {
                tipView.setVisibility(View.VISIBLE);
            }
        }
        HashSet<String> tags = new HashSet<String>(10);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    /**
     * Stricter than showTipIfReady: the config and feature gate must also allow it, and a detached
     * tip additionally tries to show its ad.
     */
    public void resumeTip() {
        if (BaseApplication.getAppContext() != null) {
            FolderData info = getCurrentFolderInfo();
            if (canShowFolder() && TimeUtils2.isFirstLaunch() && tipView != null && info != null
                    && !ModeManager.getInstance().isSelectionActive() && !AppConfig4.getInstance().isDisabled()
                    && !FeatureGate2.isActive()) {
                tipView.setVisibility(View.VISIBLE);
                if (tipView.getParent() == null) {
                    tipView.tryShowAd();
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Hides the tip only when it is currently VISIBLE (0).
     */
    public void hideTipView() {
        AdScrollLayout tip = this.tipView;
        if (tip != null && tip.getVisibility() == 0) {
            this.tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs that the tip was shown.
     */
    public void reportTipShown() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        AdReportBuilder.getInstance(launcher2)
                .log(false, StringLookup.decode(""), StringLookup.decode(""),
                        TimeUtils2.getCurrentDate(), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    public void onModeEntered(ModeManager.Mode event) {
        HashSet<String> tags = new HashSet<String>();
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (!tags.isEmpty()) {
            tags.add(StringLookup.decode(""));
            // Mode type 2 turns on edit highlighting for every folder item and makes the container
            // unclickable; onModeExited reverses both.
            if (event.getType() == 2) {
                setBubblesHighlight(true, event.getType());
                FolderFrameLayout container = this.container;
                if (container != null) {
                    container.setClickable(false);
                }
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onModeExited(ModeManager.Mode event) {
        logging: {
            try {
                ArrayList<String> list = new ArrayList<String>(2);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break logging;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break logging;
            }
            if (event.getType() == 2) {
                setBubblesHighlight(false, event.getType());
                FolderFrameLayout container = this.container;
                if (container != null) {
                    container.setClickable(true);
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Returns the live dirty list.
     */
    public List<Folder> getDirtyFolders() {
        return dirtyFolders;
    }

    /**
     * Jumps without animation to the folder's index in the sorted list, which is its page index
     * once the adapter holds that list.
     */
    public void showFolder(Folder folder) {
        int index = folders.indexOf(folder);
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Restores full opacity on a page dimmed by dimCurrentPage, writing only when the alpha
     * differs.
     */
    private void resetAlpha(int pageIndex) {
        FolderLayout layout = adapter.getLayoutAt(pageIndex);
        if (layout != null && layout.getAlpha() != 1.0F) {
            layout.setAlpha(1.0F);
        }
    }

    private void autoCloseFolder(long duration) {
    }

    @Override
    public void onItemAdded(GLLayoutHelper container, ItemInfo.ItemHolder info) {
    }

    @Override
    public void onItemRemoved(GLLayoutHelper container, ItemInfo.ItemHolder info) {
    }

    /**
     * Set through setRenameMode and cleared by onRenameFinished.
     */
    private boolean renameMode;
    /**
     * Written only through setMenuShowing.
     */
    private boolean menuShowing;

    /** A folder title is about to be edited: the folder menu closes. */
    public void prepareRename() {
        DismissablePopup popup = indicator.getMenuPopup();
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Only stores the flag; onRenameFinished clears it.
     */
    public void setRenameMode(boolean renameMode) {
        this.renameMode = renameMode;
    }

    public boolean isRenameMode() {
        return renameMode;
    }

    /**
     * Clears rename mode and rebuilds every indicator title from the adapter, so a changed name
     * appears.
     */
    public void onRenameFinished() {
        renameMode = false;
        updatePageTitles();
    }

    /**
     * Only stores the flag.
     */
    public void setMenuShowing(boolean menuShowing) {
        this.menuShowing = menuShowing;
    }

    /** The folder layer closes and all apps open. */
    public void openAllApps() {
        // closeFolder(false) uses the HIDE transition before the launcher opens all apps.
        closeFolder(false);
        launcher2.openAllApps();
    }

    /**
     * Holds the launcher's screen id order; addFolder, addFolders and refreshDropTarget build a
     * fresh one each time so the current screen order is used.
     */
    class FolderComparator implements Comparator<Folder> {
        private final List<Long> order;

        FolderComparator(List<Long> order) {
            this.order = order;
        }

        @Override
        public int compare(Folder a, Folder b) {
            // Delegates so the tie rules live in one method.
            return compareFolders(a, b);
        }

        // orders by container, then screen order, then cell order, then position; dirty folders first
        public int compareFolders(Folder a, Folder b) {
            final FolderData infoA = a.getInfo();
            final FolderData infoB = b.getInfo();
            // Containers compare by their difference cast to int, so for example container -101
            // sorts before -100.
            if (infoA.container != infoB.container) {
                return (int) (infoA.container - infoB.container);
            }
            int first;
            int second;
            // Folders in container -101 compare by rank alone, without the dirty-folder tie break.
            if (infoA.container == -101L) {
                if (infoA.rank == infoB.rank) {
                    return 0;
                }
                first = infoA.rank;
                second = infoB.rank;
            } else {
                // Other folders compare by each screen id's position in the order list; a screen
                // missing from it gets -1 and sorts first, for example with order [5, 3] a folder
                // on screen 5 comes before one on screen 3.
                int orderA = order.indexOf(infoA.screenId);
                int orderB = order.indexOf(infoB.screenId);
                if (orderA != orderB) {
                    return orderA - orderB;
                }
                if (infoA.sortIndex != infoB.sortIndex) {
                    first = infoA.sortIndex;
                    second = infoB.sortIndex;
                } else {
                    // With equal rank a dirty folder sorts before a clean one; a 0 result makes
                    // addFolder and addFolders treat the second folder as already present and skip
                    // it.
                    if (infoA.rank == infoB.rank) {
                        if (dirtyFolders.contains(a)) {
                            if (dirtyFolders.contains(b)) {
                                return 0;
                            }
                            return -1;
                        }
                        if (dirtyFolders.contains(b)) {
                            return 1;
                        }
                        return 0;
                    }
                    first = infoA.rank;
                    second = infoB.rank;
                }
            }
            return first - second;
        }
    }

    /**
     * Initialised from the settings store when the controller is constructed; changed only through
     * setSearchEnabled.
     */
    private boolean searchEnabled = SettingsStore2.getInstance().isShowInSearch();

    // Whether the hidden folder's apps show in search (the hidden apps setting).
    public void setSearchEnabled(boolean enabled) {
        // Only stores the flag.
        searchEnabled = enabled;
    }
}
