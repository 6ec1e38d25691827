/*
 * Places dragged launcher items, each a GLView with an ItemInfo.ItemHolder record, onto workspace
 * cell layouts or into folders, and puts items back where they came from when they cannot be
 * placed. placeOnWorkspace first tries a direct placement through the workspace and falls back to
 * folder placement. addItemsToLayout and moveItemsToLayout take cells starting from
 * workspace.targetCell, which is a drop cell shared with the workspace. They pass items on to
 * further screens or back to attachItem when cells run out. applyItemPosition writes the chosen
 * cell into both the layout params and the model. Each placement step is logged to LOG_PATH
 * through Logger7.
 */
package app.util;

import android.graphics.RectF;
import android.text.TextUtils;

import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.FolderIcon;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.king.launcher.Workspace;
import com.king.launcher.folder.FolderCellLayout;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Class for calculate and place items
 */
public abstract class AbstractItemPlacer {

    /**
     * Every Logger7.write call in this class writes to this path.
     */
    public static final String LOG_PATH = StringDecoder.decode("");
    /**
     * Supplies the drop cell (targetCell), the drag controller, screen layouts and the placement
     * primitives that every method here delegates to.
     */
    Workspace workspace;
    /**
     * Used for layout validity checks, the animation set and the drag layer refresh.
     */
    Launcher launcher;

    public AbstractItemPlacer(Launcher launcher, Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;
    }


    /**
     * Returns true when the drop was taken either by the workspace grid or by a folder icon at
     * workspace.targetCell. It returns false if neither accepted it, or if no application context
     * exists.
     */
    boolean placeOnWorkspace(ArrayList<GLView> itemsInDestinationCell, long targetLayoutId, CellLayout targetLayout, RectF position,
                             DragController.DragObject d, CellLayout foldeLayout, Folder openFolder, boolean modifyItemsInTargetLayout) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int itemCount = 0;
        if (itemsInDestinationCell != null) {
            itemCount = itemsInDestinationCell.size();
        }
        boolean result = false;
        // When the workspace is locked and the layout may not be modified, placeItemsAt is not
        // called at all because of short-circuiting, and control goes straight to the folder
        // attempt. The drag origin is passed only when target items may be moved.
        if ((!workspace.locked || modifyItemsInTargetLayout) && workspace.placeItemsAt(itemsInDestinationCell, targetLayoutId, targetLayout, workspace.targetCell, position, false,
                d.target, modifyItemsInTargetLayout ? d.origin : null, 2, false)) {
            // pendingRelayout is a static flag shared by all CellLayouts. The drag layer is
            // refreshed once, and the flag is cleared so the next drop does not refresh again.
            if (CellLayout.pendingRelayout) {
                launcher.getDragController().getDragLayer().refreshState();
                CellLayout.pendingRelayout = false;
            }

            result = true;
        } else if (workspace.placeFolderItems(!modifyItemsInTargetLayout ? workspace.dragController.dragView : null, targetLayout,
                workspace.targetCell, position, d, modifyItemsInTargetLayout)) {
            result = true;
            // The cast needs the view at targetCell to be a FolderIcon whenever placeFolderItems
            // reports success. The drag view was passed above only when the target layout is not
            // being modified.
            FolderIcon fi = (FolderIcon) targetLayout.getChildAt(workspace.targetCell[0], workspace.targetCell[1]);
            workspace.attachFolder(d, foldeLayout, openFolder, fi);

        }
        // This check runs after any placement, so a drop that already changed the layout still
        // returns false when no application context is available.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }

        return result;
    }

    boolean canPlaceItem(int[] targetCell, Object dragInfo, CellLayout layout, boolean find, DragController.DragObject d) {
        return false;
    }

    /**
     * Places the items into vacant cells of the layout; what does not fit goes to further screens.
     */
    void addItemsToLayout(GLView child, List<ItemInfo.ItemHolder> items, CellLayout droppingCellLayout, long targetContainer, boolean moveToFolder) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (child != null && child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // The dropped child's params take the drop cell from workspace.targetCell. A child
                // without CellLayout params is left as it is.
                lp.cellX = workspace.targetCell[0];
                lp.cellY = workspace.targetCell[1];
            }
            // Asks for as many vacant cells as there are items, searching from the drop cell.
            // Fewer cells or null may come back, and in that case cellsSize stays 0 for the log
            // only.
            ArrayList<int[]> cells = droppingCellLayout.findVacantCells(workspace.targetCell, items.size());
            int cellsSize = 0;
            if (cells != null) cellsSize = cells.size();
            StringBuilder logMsg = new StringBuilder();
            logMsg.append(StringDecoder.decode("")).append(cellsSize).append(StringDecoder.decode("")).append(moveToFolder);

            logMsg.append(StringDecoder.decode("")).append(targetContainer).append("\r\n");

            // The loops below rely on placeItems removing each item it places from items, so
            // whatever is still in the list has no cell yet.
            workspace.placeItems(items, cells, targetContainer, moveToFolder);

            if (items.size() > 0) {
                long currentPage = workspace.getScreenId(false);
                int defaultScreenId = LauncherModel.getDefaultScreenId();
                long currentPage2 = workspace.getCurrentScreenId();
                // Overflow goes to the reference screen only when either way of reading the
                // current screen differs from the default screen. For example, with default 0 and
                // current 2, leftovers go to getScreenLayout(true), searched from the top-left
                // cell {0, 0}.
                if (currentPage != defaultScreenId || currentPage2 != defaultScreenId) {
                    CellLayout referLayout = workspace.getScreenLayout(true);
                    long referLayoutId = workspace.getScreenId(true);
                    // place the remaining items on that screen
                    if (referLayout != null) {
                        cells = referLayout.findVacantCells(new int[]{0, 0}, items.size());
                        if (cells != null)
                            cellsSize = cells.size();
                        else cellsSize = 0;

                        logMsg.append(StringDecoder.decode("")).append(cellsSize).append(StringDecoder.decode("")).append(moveToFolder);
                        logMsg.append(StringDecoder.decode("")).append(referLayoutId).append("\r\n");
                        workspace.placeItems(items, cells, referLayoutId, moveToFolder);
                    }
                }
                // place the rest on new screens
                while (items.size() > 0) {
                    // Each pass takes a fresh screen id from the provider and makes sure that
                    // screen exists before its layout is looked up. The loop ends only once items
                    // is empty.
                    long screenId = AppContextHolder.getProvider().nextScreenId();
                    workspace.ensureScreen(screenId);
                    CellLayout referLayout2 = workspace.screenLayouts.get(screenId);
                    if (referLayout2 != null) {
                        cells = referLayout2.findVacantCells(new int[]{0, 0}, items.size());
                        if (cells != null)
                            cellsSize = cells.size();
                        else cellsSize = 0;

                        logMsg.append(StringDecoder.decode("")).append(cellsSize).append(StringDecoder.decode("")).append(moveToFolder);
                        logMsg.append(StringDecoder.decode("")).append(screenId).append("\r\n");
                        workspace.placeItems(items, cells, screenId, moveToFolder);
                    }
                }
            }
            if (!TextUtils.isEmpty(logMsg)) {
                Logger7.write(LOG_PATH, logMsg.toString());
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Moves items into free cells of the accepting layout; items that do not fit are attached back.
     */
    void moveItemsToLayout(ArrayList<GLView> topView, List<ItemInfo.ItemHolder> items, CellLayout acceptingLayout, long mContainerType, boolean moveToFolder) {

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Before moving into a folder, the pending screen's layout receives the pending id,
            // but only if that layout is still valid for the launcher.
            if (moveToFolder && workspace.pendingScreenId != null) {
                CellLayout pendingLayout = workspace.getLayoutForScreen(workspace.pendingScreenId);
                if (pendingLayout != null && launcher.isLayoutValid(pendingLayout)) {
                    pendingLayout.setLayoutId(workspace.pendingScreenId);
                }
            }

            // Free cells are found from the drop cell, one per item. If none are found, nothing is
            // detached or moved, and items keeps its contents.
            ArrayList<int[]> vacantCells = acceptingLayout.findFreeCells(workspace.targetCell, items.size());
            int vacantCellSize = 0;
            if (vacantCells != null) {
                vacantCellSize = vacantCells.size();
            }

            StringBuilder logMsg = new StringBuilder();
            logMsg.append(StringDecoder.decode("")).append(vacantCellSize).append(StringDecoder.decode("")).append(moveToFolder);

            logMsg.append(StringDecoder.decode("")).append(mContainerType).append("\r\n");
            if (vacantCells != null && vacantCells.size() > 0) {
                // All items are detached before any is re-added, so a view is not in two layouts
                // during the loop.
                workspace.detachItems(items);
                Iterator<ItemInfo.ItemHolder> itemIterator = items.iterator();
                Iterator<int[]> vacantCellIterator = vacantCells.iterator();
                AnimationSet2 animationPlayer = launcher.getAnimationSet();

                while (itemIterator.hasNext()) {
                    ItemInfo.ItemHolder dragItem = itemIterator.next();
                    GLView child = dragItem.view;
                    // Each holder is removed from items as it is handled, whether or not it gets a
                    // cell. After the loop, items is empty.
                    itemIterator.remove();
                    if (vacantCellIterator.hasNext()) {
                        // A view whose current layout is no longer valid is removed from it
                        // explicitly before being added to the accepting layout.
                        CellLayout releatedLayout = workspace.getLayoutForScreen(child);
                        if (releatedLayout != null && launcher.isLayoutValid(releatedLayout) == false) {
                            releatedLayout.removeView(child);
                        }

                        int[] vacantCell = vacantCellIterator.next();
                        // vacantCell[0] serves both as the insertion index here and as cellX
                        // below, with cellY fixed at 0 and previous screen -101.
                        acceptingLayout.addViewAt(child, true, vacantCell[0], false);
                        if (child != null) {
                            CellLayout.LayoutParams vacantCellLP = (CellLayout.LayoutParams) child.getLayoutParams();
                            applyItemPosition(vacantCellLP, dragItem.info, -101L, mContainerType, vacantCell[0], 0);
                            // check whether the item changed its location
                            CellLayout.LayoutParams itemLP = dragItem.layoutParams;
                            boolean locationChange = false;
                            if (itemLP != null) {
                                // A move counts as a location change when the holder came from a
                                // container other than -101 or its cell differs. For example, from
                                // -101 at cellX 3 to cellX 5 it is a change, while from -101 at 3
                                // to 3 it is not.
                                if (dragItem.container != -101L
                                        || itemLP.cellX != vacantCellLP.cellX || itemLP.cellY != vacantCellLP.cellY)
                                    locationChange = true;
                            }
                            boolean lastSeat = false;

                            // The animation player is stopped only for folder data that actually
                            // changed location while no animation was playing.
                            if (animationPlayer.isPlaying() == false
                                    && dragItem.info instanceof FolderData)
                                lastSeat = true;

                            if (lastSeat && locationChange)
                                animationPlayer.stop();

                        }
                        logMsg.append(StringDecoder.decode("")).append(dragItem).append(StringDecoder.decode("")).append(vacantCell[0]).append("\r\n");
                        // Consuming the cell means the next item gets the next free cell. Once
                        // cells run out, the remaining items take the else branch.
                        vacantCellIterator.remove();
                    } else {
                        logMsg.append(StringDecoder.decode("")).append(dragItem).append(StringDecoder.decode("")).append(moveToFolder).append("\r\n");
                        // For items left without a cell during a folder move, the view leaves
                        // topView. If it was headed for a FolderCellLayout, its info is only
                        // marked dirty and it is not reattached. Any other item goes back through
                        // attachItem.
                        if (moveToFolder) {
                            topView.remove(dragItem.view);
                            if (dragItem.targetLayout != null && dragItem.targetLayout instanceof FolderCellLayout) {
                                if (dragItem.info != null)
                                    dragItem.info.dirty = true;
                                continue;
                            }
                        }
                        attachItem(dragItem);
                    }
                }
            }

            if (!TextUtils.isEmpty(logMsg)) {
                Logger7.write(LOG_PATH, logMsg.toString());
            }
        }

        try {
            ArrayList<String> users = new ArrayList<String>(2);

            users.add(StringDecoder.decode(""));
            users.add(StringDecoder.decode(""));
            users.add(StringDecoder.decode(""));


            int len = users.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(users.get(i)).toString());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Updates the in-memory layout params and the model.
     *
     * @param lp
     * @param info
     * @param prevScreenId
     * @param container
     * @param cellX
     * @param cellY
     */
    void applyItemPosition(CellLayout.LayoutParams lp, ItemInfo info, long prevScreenId, long container, int cellX, int cellY) {
        // Layout params and the model are updated only while an application context exists.
        // Otherwise the item keeps its old position in both.
        if (BaseApplication.getAppContext() != null) {
            // Update in-memory model
            lp.targetX = cellX;
            lp.cellX = cellX;
            lp.targetY = cellY;
            lp.cellY = cellY;
            // Spans always come from the model info, never from the existing params.
            lp.spanX = info.spanX;
            lp.spanY = info.spanY;
            lp.isLaidOut = true;
            // The values persisted are the ones just written to lp, so the view and the model
            // agree.
            LauncherModel.updateItemPosition(this.launcher, info, prevScreenId, container, lp.cellX,
                    lp.cellY, info.spanX, info.spanY);
        }

        Set<String> logs = new HashSet<String>(10);
        logs.add(StringDecoder.decode(""));
        logs.add(StringDecoder.decode(""));
        if (logs.isEmpty()) {
            return;
        }

        logs.add(StringDecoder.decode(""));

    }

    /**
     * @param dragItems
     */
    void relayoutItems(List<ItemInfo.ItemHolder> dragItems) {
        int k = 0;
        Set<String> filters = new HashSet<String>(5);
        filters.add(StringDecoder.decode(""));
        filters.add(StringDecoder.decode(""));
        boolean debug = !filters.isEmpty();
        boolean tmp = false;
        if (debug) {
            CellLayout droppingLayout = null;
            CellLayout.LayoutParams cLp = null;
            ItemInfo info;
            filters.add(StringDecoder.decode(""));
            // Only holders with a view, a target layout and saved layout params, whose info
            // container is -100 or -101, are laid out again.
            for (ItemInfo.ItemHolder dragItem : dragItems) {
                if (dragItem == null) continue;
                GLView child = dragItem.view;
                if (child == null) {
                    continue;
                }
                info = dragItem.info;
                droppingLayout = dragItem.targetLayout;
                // only items of containers -100 and -101 are laid out again
                tmp = info.container == -100L || info.container == -101L;
                if (droppingLayout != null && tmp) {
                    cLp = dragItem.layoutParams;
                    if (cLp != null) {
                        // The saved params are laid out again when their recorded cell is not free
                        // in the dropping layout.
                        if (!CellLayout.isCellFree(droppingLayout, cLp.cellX, cLp.cellY))
                            droppingLayout.layoutChild(dragItem.layoutParams);
                    }
                }
            }
        }
        for (int i = 0; i <= 5; i++) {
            if (k / 2 == 0)
                k--;
            else
                k++;
        }
    }

    /**
     * init always receives three entries (i = 0, 2, 4), so the sort below always runs. The list is
     * sorted in place.
     */
    void sortItems(List<ItemInfo.ItemHolder> items) {

        ArrayList<String> init = new ArrayList<String>(5);
        int len = 5;
        for (int i = 0; i < len; i++) {
            if ((i % 2) == 0) {
                init.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!init.isEmpty()) {
            Collections.sort(items, new Comparator<ItemInfo.ItemHolder>() {

                @Override
                public int compare(ItemInfo.ItemHolder lhs, ItemInfo.ItemHolder rhs) {

                    return compareItems(lhs, rhs);
                }

                // Items with equal containers compare equal. Container -101 sorts ahead of any
                // other container. Otherwise screen -101 sorts first. For example, lhs container
                // -100 and rhs container -101 gives 1, so rhs comes first. Null holders compare
                // equal to anything.
                public int compareItems(ItemInfo.ItemHolder lhs, ItemInfo.ItemHolder rhs) {
                    if (lhs == null || rhs == null) {
                        return 0;
                    }
                    if (lhs.container == rhs.container) {
                        return 0;
                    }
                    if (rhs.container == -101L) {
                        return 1;
                    }
                    if (lhs.container == -101L) {
                        return -1;
                    }
                    if (lhs.screen == rhs.screen && rhs.screen != -1L) {
                        return 0;
                    }
                    if (rhs.screen == -101L) {
                        return 1;
                    }
                    if (lhs.screen == -101L) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
        //reverse it
        String source = StringDecoder.decode("");
        int len2 = source.length();
        StringBuilder refS = new StringBuilder(new StringBuffer().append(source).append(StringDecoder.decode("")).toString());
        int i;
        for (i = len2 - 1; i >= 0; i--) {
            refS.append(source.charAt(i));
        }

        refS.toString().isEmpty();
    }

    /**
     * Sorts the items and attaches each of them again.
     */
    void attachItems(List<ItemInfo.ItemHolder> items) {
        // Without an application context no item is reattached and the list is left unchanged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));

        } else if (workspace != null && launcher != null && workspace.dragController != null) {
            // The workspace's own sortItems orders the list before each holder is reattached in
            // that order.
            workspace.sortItems(items);
            for (ItemInfo.ItemHolder dragItem : items) {
                attachItem(dragItem);
            }
        }


        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils
                .isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    void attachItem(ItemInfo.ItemHolder item) {

        // Each holder is put back in the layout it came from, if it is not already there.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        CellLayout toLayout;
        // -100 marks a cell that neither the holder nor the view could supply.
        int cellX = -100;
        int cellY = -100;
        GLView child;
        StringBuilder logMsg = new StringBuilder();

        if (workspace != null && launcher != null) {
            logMsg.append(StringDecoder.decode("")).append(item).append("\r\n");
            if (item != null && item.view != null) {
                child = item.view;
                // The holder's saved params take precedence over the view's current params as the
                // source of the original cell.
                if (item.layoutParams != null) {
                    cellX = item.layoutParams.cellX;
                    cellY = item.layoutParams.cellY;
                } else if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    cellX = lp.cellX;
                    cellY = lp.cellY;
                }
                // A view inside a CellLayout has that CellLayout as its grandparent, so it is
                // detached from there first. Only then does the unparented check below let it be
                // re-added.
                if (child.getParent() != null) {
                    if (child.getParent().getParent() instanceof CellLayout) {
                        // detach it first
                        toLayout = (CellLayout) child.getParent().getParent();
                        toLayout.detachChild(child);
                        logMsg.append(StringDecoder.decode("")).append(toLayout).append("\r\n");
                    }
                }
                if (child.getParent() == null && item.targetLayout != null) {
                    // In a valid layout the view is re-added at its saved cellX inside batch mode.
                    // It is skipped if no cell was known.
                    if (launcher.isLayoutValid(item.targetLayout)) {
                        // put it back at its cell in the original layout
                        if (cellX != -100) {
                            item.targetLayout.setBatchMode(true);
                            item.targetLayout.addViewAt(child, true, cellX, false);
                            item.targetLayout.setBatchMode(false);
                        }
                    } else if (item.targetLayout != null) {
                        // When the target layout is no longer valid, the model info is restored
                        // from the holder: cell (only if both coordinates are known), container
                        // and rank. The view is then added with a copy of the holder's saved
                        // params.
                        if (item.info != null) {
                            if (cellX != -100 && cellY != -100) {
                                item.info.cellX = cellX;
                                item.info.cellY = cellY;
                            }
                            item.info.container = item.container;
                            item.info.rank = item.rank;
                        }
                        CellLayout.LayoutParams oldLp = new CellLayout.LayoutParams(item.layoutParams);
                        item.targetLayout.addViewWithParams(child, -1, 0, oldLp, true);
                    }
                }
            }
            if (!TextUtils.isEmpty(logMsg)) {
                Logger7.write(LOG_PATH, logMsg.toString());
            }
        }
        try {
            ArrayList<String> users = new ArrayList<String>(9);

            users.add(StringDecoder.decode(""));
            users.add(StringDecoder.decode(""));
            users.add(StringDecoder.decode(""));


            int len = users.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(users.get(i)).toString());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
