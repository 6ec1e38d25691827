/*
 * Shows and hides a bar of drop targets (remove, uninstall, new folder) during a drag or an active
 * selection mode, and decides which targets are enabled. onFinishInflate finds the three target
 * views, and setup must run after it: setup gives them the launcher, registers with the mode
 * manager and the drag source, and builds the slide animator. While a mode is active, onItemAdded
 * and onItemRemoved keep the list of selected items and fold their itemFlags into dropFlags, which
 * refreshTargets matches against each registered target's mask. A click on a target turns the
 * current selection into an ItemState and hands it to that target as though it had been dropped
 * there.
 */
package com.king.launcher;

import app.util.DeleteTargetView;
import app.util.DragSource;
import app.util.FallbackConfig;
import app.util.FolderData;
import app.util.GLLayoutHelper;
import app.util.GlRectDrawable;
import app.util.ItemInfo;
import app.util.DragController;
import com.king.launcher.Launcher;
import app.util.ModeManager;
import app.util.PlaceholderView;
import app.util.AnimationHelper;
import app.util.AppLog2;
import app.util.ShortcutInfo;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.king.launcher.customitem.AllAppsShortcutInfo;
import com.king.launcher.customitem.GameMoreAppShortcutInfo;
import com.king.business.sdk.search.views.SearchController;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DropTargetBar extends GLFrameLayout implements ModeManager.ModeListener, DragSource.DragListener,
        GLView.OnClickListener {
    /**
     * Static, so every bar instance shares one interpolator.
     */
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    private DeleteTargetView removeTargetText;
    private DeleteTargetView uninstallTargetText;
    private DeleteTargetView newFolderTargetText;

    private DragSource dragController;
    private GLView dragTargetBar;
    private GLTextView dropMessage;

    private Launcher launcher;

    /**
     * Guards showBar and hideBar so the animator only starts or reverses when the shown state
     * actually changes.
     */
    private boolean barShown = false;

    /**
     * Created in setup; start slides the bar in and reverse slides it out, with listeners replaced
     * before each run.
     */
    private ObjectAnimator barAnimator;
    /**
     * Bitmask of target masks allowed for the current selection; rebuilt from the selected items'
     * itemFlags on every add and remove, and reset to 0 on mode exit.
     */
    private int dropFlags = 0;
    /**
     * Selected items in insertion order; cleared on both mode entry and mode exit.
     */
    private LinkedList<ItemInfo.ItemHolder> draggedItems = new LinkedList<>();

    /**
     * Pairs a target with the flag mask it responds to; with no equals override, adding the same
     * target twice gives two separate entries in the set.
     */
    class TargetEntry {
        DragController target;
        int flags;

        TargetEntry(DragController target, int flags) {
            this.target = target;
            this.flags = flags;
        }
    }

    private HashSet<TargetEntry> targets = new HashSet<>();
    /**
     * Despite the name, true only between onModeEntered and onModeExited, not during a plain drag.
     */
    private boolean dragInProgress = false;
    /**
     * Records whether the latest onDragStart passed isDroppable, so stopScroll hides only a bar
     * that drag actually showed.
     */
    private boolean dropAccepted;

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns without wiring anything when there is no application context. The animator moves a
     * property of this view from minus the dragbar_height dimension to 0, so the start value
     * depends on the resources.
     */
    public void setup(final Launcher launcher, final DragSource dragController) {
        final Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(app.util.StringLookup.decode(""));
            return;
        }
        this.launcher = launcher;
        this.dragController = dragController;
        ModeManager.getInstance().addListener(this);
        dragController.addDragListener(this);
        removeTargetText.setLauncher(launcher);
        uninstallTargetText.setLauncher(launcher);
        newFolderTargetText.setLauncher(launcher);
        barAnimator = AnimationHelper.createObjectAnimator(this, app.util.StringLookup.decode(""),
                new float[]{-getResources().getDimensionPixelOffset(R.dimen.dragbar_height), 0});
        barAnimator.setInterpolator(accelerateInterpolator);
    }

    @Override
    public void onFinishInflate() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        super.onFinishInflate();
        dragTargetBar = findViewById(R.id.drag_target_bar);
        GlRectDrawable bk = new GlRectDrawable(Integer.MIN_VALUE, 0);
        bk.setColor(0);
        dragTargetBar.setBackground(bk);

        uninstallTargetText = (DeleteTargetView) dragTargetBar.findViewById(R.id.uninstall_target_text);
        removeTargetText = (DeleteTargetView) dragTargetBar.findViewById(R.id.remove_target_text);
        newFolderTargetText = (DeleteTargetView) dragTargetBar.findViewById(R.id.new_folder_target_text);
        uninstallTargetText.attachDropTargetBar(this);
        uninstallTargetText.setOnClickListener(this);
        removeTargetText.setOnClickListener(this);
        newFolderTargetText.setOnClickListener(this);
        removeTargetText.attachDropTargetBar(this);
        newFolderTargetText.attachDropTargetBar(this);
        dropMessage = (GLTextView) findViewById(R.id.drop_message);
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Targets are only registered here; they are shown, hidden or enabled later by
     * applyFlagsToTargets and refreshTargets.
     */
    public void addTarget(DragController target, int flags) {
        targets.add(new TargetEntry(target, flags));
    }

    @Override
    public void onDragStart(GLLayoutHelper source, Object info, int dragAction) {
        HashSet<String> filterParam = new HashSet<>();
        filterParam.add(StringLookup.decode(""));
        filterParam.add(StringLookup.decode(""));
        filterParam.add(StringLookup.decode(""));
        if (!filterParam.isEmpty()) {
            filterParam.add(StringLookup.decode(""));
        }
        if (!isDroppable(source, info)) {
            dropAccepted = false;
        } else {
            if (!dragInProgress) {
                applyFlagsToTargets(4);
            }
            dropAccepted = true;
            showBar();
            for (TargetEntry entry : targets) {
                if (entry != null && entry.target instanceof DragSource.DragListener) {
                    ((DragSource.DragListener) entry.target).onDragStart(source, info, dragAction);
                }
            }
        }
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Drags from the Hotseat, all-apps shortcut items and items whose id is -102 never bring up
     * the bar.
     */
    private boolean isDroppable(GLLayoutHelper source, Object info) {
        boolean rejected = (source instanceof Hotseat) ||
                (info instanceof AllAppsShortcutInfo) ||
                (info instanceof ItemInfo && ((ItemInfo) info).id == -102L);
        return !rejected;
    }

    @Override
    public void stopScroll() {
        for (TargetEntry entry : targets) {
            if (entry != null && entry.target instanceof DragSource.DragListener) {
                ((DragSource.DragListener) entry.target).stopScroll();
            }
        }
        if (dropAccepted && !dragInProgress) {
            hideBar();
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * On SDK levels below 16 nothing happens, not even barShown being set. Visibility switches to
     * VISIBLE when the animation starts rather than before, and workspace dragging and the dock
     * are turned off for as long as the bar is up.
     */
    private void showBar() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (!barShown) {
                launcher.setDropBarVisible(true);
                barAnimator.setStartDelay(0);
                barAnimator.removeAllListeners();
                barAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        DropTargetBar.this.setVisibility(VISIBLE);
                    }
                });
                barAnimator.start();
                if (!SearchController.searchPageOpen) {
                    // Paging is left alone while the search page is open.
                    launcher.getWorkspace().setPagingEnabled(true);
                }
                launcher.getWorkspace().setDragEnabled(false);
                launcher.setDockVisible(false);
            }
            barShown = true;
        }
        BaseApplication.getAppContext();
    }

    /**
     * applyFlagsToTargets(0) matches no mask, so every DeleteTargetView target is hidden and
     * unregistered from the drag controller. The view becomes GONE and the launcher's drop-bar
     * flag is cleared only when the reverse animation ends. barShown is cleared even when the bar
     * was not shown.
     */
    public void hideBar() {
        try {
            ArrayList<String> args = new ArrayList<>(5);
            args.add(StringLookup.decode(""));
            args.add(StringLookup.decode(""));
            args.add(StringLookup.decode(""));
            int count = args.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(args.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (barShown) {
            applyFlagsToTargets(0);
            barAnimator.setStartDelay(0);
            barAnimator.removeAllListeners();
            barAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationStart(animation);
                    DropTargetBar.this.setVisibility(GONE);
                    DropTargetBar.this.launcher.setDropBarVisible(false);
                }
            });
            barAnimator.reverse();
            if (!SearchController.searchPageOpen) {
                launcher.getWorkspace().setPagingEnabled(false);
            }
            launcher.getWorkspace().setDragEnabled(true);
            launcher.setDockVisible(true);
        }
        barShown = false;
    }

    /**
     * Lets each target view drop whatever drag-release state it holds.
     */
    public void resetTargetTexts() {
        removeTargetText.onDragRelease();
        newFolderTargetText.onDragRelease();
        uninstallTargetText.onDragRelease();
    }

    @Override
    public void onModeEntered(ModeManager.Mode mode) {
        dragInProgress = true;
        draggedItems.clear();
        showBar();
    }

    @Override
    public void onModeExited(ModeManager.Mode mode) {
        dragInProgress = false;
        draggedItems.clear();
        hideBar();
        dropFlags = 0;
    }

    @Override
    public void onItemAdded(GLLayoutHelper layout, ItemInfo.ItemHolder item) {
        final Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(app.util.StringLookup.decode(""));
            return;
        }
        if (item != null) {
            draggedItems.add(item);
            if (draggedItems.size() == 1) {
                dropFlags = item.item.itemFlags;
                if (item.item instanceof FolderData) {
                    dropFlags &= ~8;
                }
            } else {
                dropFlags = dropFlags | 8;
                dropFlags = dropFlags & ~1;
                dropFlags &= item.item.itemFlags;
            }
            updateFolderState(getFolderItemsMap());
            refreshTargets(dropFlags);
        }
        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    @Override
    public void onItemRemoved(GLLayoutHelper layout, ItemInfo.ItemHolder item) {
        {
            String p_path = StringLookup.decode("");
            int len = p_path.length();
            StringBuilder b_path = new StringBuilder(new StringBuffer().append(p_path).append(StringLookup.decode("")).toString());
            for (int i = len - 1; i >= 0; i--) {
                b_path.append(p_path.charAt(i));
            }
            if (item != null) {
                draggedItems.remove(item);
                if (draggedItems.size() == 0) {
                    dropFlags = 0;
                } else if (draggedItems.size() == 1) {
                    ItemInfo.ItemHolder last = draggedItems.get(0);
                    if (last != null) {
                        dropFlags = last.item.itemFlags;
                        if (last.item instanceof FolderData) {
                            dropFlags &= ~8;
                        }
                    }
                } else {
                    if (item.item.itemFlags == 65535) {
                        dropFlags = 65535;
                        for (ItemInfo.ItemHolder i : draggedItems) {
                            dropFlags &= i.item.itemFlags;
                        }
                    }
                    dropFlags = dropFlags | 8;
                    dropFlags = dropFlags & ~1;
                }
                updateFolderState(getFolderItemsMap());
                refreshTargets(dropFlags);
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * src must not be null, and getFolderItemsMap returns null when no mode is active. The scan
     * stops at the second Folder key, so the check runs only when exactly one folder contributes
     * items. Placeholder, GameMoreApp and FallbackConfig entries are not counted. Example: a
     * folder holding three apps plus one placeholder, with all three apps selected, gives 3 == 3
     * and clears bit 8.
     */
    public void updateFolderState(Map<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> src) {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));

        int folders = 0;
        Folder singleFolder = null;
        for (GLLayoutHelper layout : src.keySet()) {
            if (layout instanceof Folder) {
                folders++;
                singleFolder = (Folder) layout;
                if (folders != 1) {
                    break;
                }
            }
        }
        if (folders == 1) {
            ArrayList<ItemInfo.ItemHolder> items = src.get(singleFolder);
            int draggedCount = 0;
            if (items != null) {
                draggedCount = items.size();
            }
            int folderCount = 0;
            if (singleFolder.getInfo() != null && singleFolder.getInfo().items != null) {
                for (ShortcutInfo info : singleFolder.getInfo().items) {
                    if (!(info instanceof PlaceholderView) && !(info instanceof GameMoreAppShortcutInfo) && !(info instanceof FallbackConfig)) {
                        folderCount++;
                    }
                }
            }
            // every real item of the only folder is being dragged
            if (draggedCount == folderCount && folderCount > 0) {
                dropFlags &= ~8;
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * Used when a drag starts or the bar hides. Only DeleteTargetView targets are affected:
     * matching ones become enabled, visible and registered, and the rest become GONE and
     * unregistered.
     */
    private void applyFlagsToTargets(int flags) {
        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        for (TargetEntry target : targets) {
            if (target != null && ((DragController) target.target) instanceof DeleteTargetView) {
                DeleteTargetView dropTarget = (DeleteTargetView) ((DragController) target.target);
                if ((target.flags & flags) != 0) {
                    dropTarget.setDropEnabled(true);
                    dropTarget.setVisibility(VISIBLE);
                    dragController.addDropTarget(target.target);
                } else {
                    dropTarget.setVisibility(GONE);
                    dragController.removeDropTarget(target.target);
                }
            }
        }
        Context laterContext = BaseApplication.getAppContext();
        if (laterContext != null && laterContext.getPackageName() == null) {
        }
    }

    /**
     * Unlike applyFlagsToTargets, every target stays visible during a mode; a non-matching one is
     * only disabled and removed from the drag controller.
     */
    private void refreshTargets(int flags) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        for (TargetEntry target : targets) {
            if (target != null && ((DragController) target.target) instanceof DeleteTargetView) {
                DeleteTargetView dropTarget = (DeleteTargetView) ((DragController) target.target);
                dropTarget.setVisibility(VISIBLE);
                if ((target.flags & flags) != 0) {
                    dropTarget.setDropEnabled(true);
                    dragController.addDropTarget(target.target);
                } else {
                    dropTarget.setDropEnabled(false);
                    dragController.removeDropTarget(target.target);
                }
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * A shallow copy, so callers can reorder or trim the list without changing the selection,
     * though the holders themselves are shared.
     */
    LinkedList<ItemInfo.ItemHolder> getDraggedItems() {
        return (LinkedList<ItemInfo.ItemHolder>) draggedItems.clone();
    }

    /**
     * Returns null when no mode is active; otherwise the mode's items grouped by source layout, in
     * the map's iteration order.
     */
    public LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> getFolderItemsMap() {
        LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> layoutInfo = null;
        if (ModeManager.getInstance().getMode() != null) {
            layoutInfo = ModeManager.getInstance().getMode().getItemsByGroup();
        }
        return layoutInfo;
    }

    /**
     * The first key in insertion order becomes the source layout, and its first item's view
     * supplies the tag. The map and the list go into the state as shallow copies. Returns null for
     * a null or empty map, an empty first group, a missing first view, or a missing application
     * context.
     */
    public DragController.ItemState buildDragInfo(LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> folderItemsMap) {
        Object item;
        {
            String p_path = StringLookup.decode("");
            int len = p_path.length();
            StringBuilder b_path = new StringBuilder(new StringBuffer().append(p_path).append(StringLookup.decode("")).toString());
            for (int i = len - 1; i >= 0; i--) {
                b_path.append(p_path.charAt(i));
            }
            if (folderItemsMap != null) {
                GLLayoutHelper layout = null;
                Iterator iter = folderItemsMap.keySet().iterator();
                if (iter.hasNext()) {
                    layout = (GLLayoutHelper) iter.next();
                }
                if (layout != null) {
                    ArrayList<ItemInfo.ItemHolder> dragItem = folderItemsMap.get(layout);
                    GLView beginView = (dragItem == null || dragItem.size() <= 0 || dragItem.get(0) == null) ? null : dragItem.get(0).view;
                    if (beginView != null) {
                        DragController.ItemState state = new DragController.ItemState();
                        state.pending = (LinkedHashMap) folderItemsMap.clone();
                        state.queue = (List) draggedItems.clone();
                        state.tag = beginView.getTag();
                        state.key = layout;
                        state.dirty = true;
                        item = state;
                    } else {
                        item = null;
                    }
                } else {
                    item = null;
                }
            } else {
                item = null;
            }
            if (BaseApplication.getAppContext() == null) {
                AppLog2.warnDefault(StringLookup.decode(""));
                return null;
            }
            return (DragController.ItemState) item;
        }
    }

    @Override
    public void onClick(GLView v) {
        HashSet<String> keyMap = new HashSet<>();
        keyMap.add(StringLookup.decode(""));
        keyMap.add(StringLookup.decode(""));
        keyMap.add(StringLookup.decode(""));
        if (!keyMap.isEmpty()) {
            keyMap.add(StringLookup.decode(""));
        }
        switch (v.getId()) {
            case R.id.uninstall_target_text:
            case R.id.remove_target_text:
            case R.id.new_folder_target_text:
            case R.id.hide_target_text: {
                if (!(v instanceof DeleteTargetView)) {
                    break;
                }
                DragController.ItemState result = buildDragInfo(getFolderItemsMap());
                if (result == null) {
                    hideBar();
                    break;
                }
                boolean deferDrop = false;
                DeleteTargetView target = (DeleteTargetView) v;
                // A target that cannot handle the state gets nothing. One that defers is started
                // in mode through onDragStartedWithMode; otherwise it receives onDragOver, and the
                // source layout then applies the drop.
                if (target.canHandle(result)) {
                    deferDrop = target.shouldDeferDrop(result);
                    if (!deferDrop) {
                        target.onDragOver(result);
                        result.key.applyLayout(target, result, false, true, 1);
                        // The mode is cleared for every target except uninstall, which leaves the
                        // selection active.
                        if (R.id.uninstall_target_text != v.getId()) {
                            ModeManager.getInstance().clearMode(ModeManager.getInstance().getModeType());
                        }
                    }
                }
                if (deferDrop) {
                    target.onDragStartedWithMode(dragController, result, target, 1);
                }
                break;
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }
}
