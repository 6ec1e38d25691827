/*
 * Places dragged items into a workspace page or hotseat layout and animates them into position.
 * canPlaceItem is the entry point: it resolves the target layout, span, container id and screen,
 * then sends ComponentEntry drops to placeDraggedItem and handles all other items itself. That
 * path builds item holders, binds a view to each, tries placeOnWorkspace at the touch cell, and
 * otherwise removes the items from their source, picks a cell through arrangeItems, adds the
 * views, schedules a save and runs the drop animations. The methods share state through workspace
 * fields (targetCell, dragViewCenter, reusableView, pendingItems, dragSpan) and the static
 * CellLayout.needsSave flag.
 */
package app.util;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.king.launcher.CellLayout;
import com.king.launcher.Hotseat;
import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the launcher and workspace references handed to the superclass; holds no state of its own
 * apart from the log tag.
 */
public class WorkspaceDropHandler extends AbstractItemPlacer {

    /**
     * Tag under which canPlaceItem reports its collected diagnostics through Logger7.
     */
    private static final String logTag = StringLookup.decode("");

    /**
     * Both references go straight to AbstractItemPlacer; every method here reads them from there.
     */
    public WorkspaceDropHandler(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
    }

    /**
     * Finds a vacant cell for the items and marks it occupied.
     *
     * @param targetXY     if non-null, the cell is searched near the drag center; otherwise the first cell that fits is taken.
     * @param targetLayout the CellLayout we are going to place into.
     * @param itemHolders  the items to place.
     */
    void arrangeItems(int[] targetXY, CellLayout targetLayout, List<ItemInfo.ItemHolder> itemHolders) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The return value is ignored; workspace.targetCell is passed in as the array that
        // receives the found cell.
        if (targetXY == null) {
            targetLayout.findCellForSpan(workspace.targetCell, 1, 1);
        } else {
            // Searches for a 1x1 area near the drag view center and stores the result back into
            // workspace.targetCell, which the check below and later callers read.
            workspace.targetCell = targetLayout.findVacantArea(
                    (int) workspace.dragViewCenter[0],
                    (int) workspace.dragViewCenter[1],
                    1, 1, 1,
                    1, null, workspace.targetCell, null, 2);
        }

        int counter = 0;
        // Only a cell with both coordinates non-negative counts as found; otherwise the holders
        // are not relaid and no cell is marked occupied.
        if (workspace.targetCell[0] >= 0 && workspace.targetCell[1] >= 0) {
            relayoutItems(itemHolders);
            targetLayout.markCellOccupied(
                    workspace.targetCell[0], workspace.targetCell[1]);

            // Hotseat holders are sorted only after the cell is marked, so the sort sees the
            // updated occupancy.
            if (launcher.isHotseat(targetLayout)) {
                sortItems(itemHolders);
            }
        }

        for (int step = 0; step <= 5; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    @Override
    public boolean canPlaceItem(int[] touchXY, Object dragInfoObj, CellLayout targetLayout, boolean addToLeftOfTop, DragController.ItemState itemState) {
        boolean handled;
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))
                || workspace == null || launcher == null) {
            handled = false;
        } else {
            // Exits drag mode. It is stored as itemState.action and is also the completion
            // callback for the last drop animation, or is run directly when that last item is
            // skipped.
            final Runnable endAnimationAction = new Runnable() {
                @Override
                public void run() {
                    launcher.exitDragMode(true, false, null);
                }
            };
            CellLayout dropTargetLayout = null;
            Folder dropTargetFolder = null;
            // The key supplies a layout only when it is a Folder (its content layout) or a
            // Hotseat; for any other key both stay null, and the later null checks skip the folder
            // lookup.
            if (itemState.key instanceof Folder) {
                dropTargetFolder = (Folder) itemState.key;
                dropTargetLayout = dropTargetFolder.getContentLayout();
            } else if (itemState.key instanceof Hotseat) {
                Hotseat container = ((Hotseat) itemState.key);
                dropTargetLayout = container.getLayout();
            }

            ItemInfo dragInfo = (ItemInfo) dragInfoObj;
            int spanX = dragInfo.spanX;
            int spanY = dragInfo.spanY;
            // A workspace drag span overrides the item's own span. For example, a 1x1 item dragged
            // with a 2x2 dragSpan is searched for with spanX = 2 and spanY = 2.
            if (workspace.dragSpan != null) {
                spanX = workspace.dragSpan.spanX;
                spanY = workspace.dragSpan.spanY;
            }

            long container;
            // Hotseat layouts get container -101; every other layout gets -100. The same values
            // are later passed to placeOnWorkspace, the vacant-cell search and the add calls.
            if (launcher.isHotseat(targetLayout)) {
                container = -101L;
            } else {
                container = -100L;
            }

            long screen = workspace.getScreenIdForLayout(targetLayout);
            // A page other than the current one is snapped into view, except while the workspace
            // is SHRUNK. The hotseat never triggers a snap.
            if (!launcher.isHotseat(targetLayout)) {
                if (screen != workspace.getScreenIdForPage(workspace.currentPage)) {
                    if (workspace.state != Workspace.State.SHRUNK) {
                        workspace.snapToScreenId(screen, null);
                    }
                }
            }

            int indexOfChild = workspace.indexOfChild(targetLayout);
            boolean cellOccupied = targetLayout != null && targetLayout.isOccupied();
            int childCount = targetLayout != null ? targetLayout.getChildCount() : 0;
            // Diagnostic text is built up over the whole drop, one CRLF-terminated row per entry,
            // and reported once at the end.
            StringBuilder builder = new StringBuilder();
            builder.append(StringLookup.decode("")).append(targetLayout);
            builder.append(StringLookup.decode("")).append(indexOfChild);
            builder.append(StringLookup.decode("")).append(cellOccupied);
            builder.append(StringLookup.decode("")).append(childCount);
            builder.append(StringLookup.decode("")).append(this);
            builder.append("\r\n");

            // Copies the pending list so that the fallback holder added below does not change
            // workspace.pendingItems, which the animation step reads later.
            List<ItemInfo.ItemHolder> itemHolders = new ArrayList<ItemInfo.ItemHolder>(workspace.pendingItems);

            // Breaking out of this block skips adding the views, saving and animating, but the
            // diagnostics are still reported and the method still returns true.
            placement:
            {
                if (dragInfo instanceof ComponentEntry) {
                    placeDraggedItem(targetLayout, itemState, (ComponentEntry) dragInfoObj, dragInfo, touchXY, spanX, spanY, container, screen);
                } else {
                    // Only when nothing is pending is a single holder built from dragInfo, taking
                    // its container and screen, plus the folder id when the layout's parent is a
                    // Folder.
                    if (itemHolders.isEmpty()) {
                        ItemInfo.ItemHolder itemHolder = new ItemInfo.ItemHolder(dragInfo, null, dropTargetLayout, itemState.animator);
                        itemHolders.add(itemHolder);

                        if (dragInfo != null) {
                            itemHolder.containerId = dragInfo.containerId;
                            itemHolder.screen = dragInfo.screenId;
                        }
                        if (dropTargetLayout != null && dropTargetLayout.getParent() instanceof Folder) {
                            FolderData folderInfo = ((Folder) dropTargetLayout.getParent()).getInfo();
                            if (folderInfo != null) {
                                itemHolder.folderId = folderInfo.id;
                            }
                        }
                    }

                    // Sync view with item info: instantiate or reuse the view and bind it.
                    ArrayList<GLView> itemViews = new ArrayList<GLView>();
                    final boolean moveToHotseat = launcher.isHotseat(targetLayout);
                    GLView view = null;
                    for (ItemInfo.ItemHolder itemHolder : itemHolders) {
                        boolean makenewview = true;
                        // On the hotseat, the first holder takes workspace.reusableView; clearing
                        // the field ensures no second holder reuses it, so later holders get new
                        // views.
                        if (moveToHotseat && workspace.reusableView != null) {
                            view = workspace.reusableView;
                            workspace.reusableView = null;
                            makenewview = false;
                        }
                        if (makenewview) {
                            view = workspace.createItemView(targetLayout, itemHolder.item);
                            // A new view is attached to the holder's host view; only items of type
                            // 101 also get the launcher as click listener, while every view gets
                            // it as long-click listener.
                            itemHolder.getHostView().attachView(view);
                            if (itemHolder.item.itemType == 101) {
                                view.setOnClickListener(launcher);
                            }
                        }
                        view.setOnLongClickListener(launcher);
                        itemHolder.view = view;
                        if (view.getLayoutParams() instanceof CellLayout.LayoutParams) {
                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                            // The holder keeps its own LayoutParams object built from the view's
                            // current ones, rather than sharing the view's instance.
                            itemHolder.layoutParams = new CellLayout.LayoutParams(lp);
                        }
                        itemViews.add(view);
                    }

                    for (ItemInfo.ItemHolder itemHolder : itemHolders) {
                        builder.append(StringLookup.decode("")).append(itemHolder).append("\r\n");
                    }

                    // With a touch point, the nearest area for the span is tried first. If
                    // placeOnWorkspace returns true, the rest of the placement is skipped.
                    if (touchXY != null) {
                        workspace.targetCell = workspace.findNearestArea(touchXY[0],
                                touchXY[1], spanX, spanY, targetLayout, workspace.targetCell);
                        final RectF location = targetLayout.getCellRect(
                                workspace.targetCell[0], workspace.targetCell[1]);

                        itemState.action = endAnimationAction;
                        ArrayList<GLView> views = new ArrayList<GLView>();
                        // Views queued on the drag state take precedence over the views just
                        // bound.
                        if (itemState.queue != null && !itemState.queue.isEmpty()) {
                            for (ItemInfo.ItemHolder h : itemState.queue) {
                                views.add(h.view);
                            }
                        } else {
                            views = itemViews;
                        }
                        boolean targetCellOccupied = placeOnWorkspace(views, container, targetLayout, location, itemState, dropTargetLayout, dropTargetFolder, true);
                        builder.append(StringLookup.decode("")).append(targetCellOccupied).append("\r\n");
                        if (targetCellOccupied) {
                            break placement;
                        }
                    }

                    // Removal from the source runs before arrangeItems, so cells freed by the move
                    // can be chosen. With a null touch point, arrangeItems takes the first 1x1
                    // cell that fits.
                    workspace.removeFromSource(itemState, dropTargetLayout, dropTargetFolder, null);
                    arrangeItems(touchXY, targetLayout, itemHolders);
                    for (ItemInfo.ItemHolder itemHolder : itemHolders) {
                        builder.append(StringLookup.decode("")).append(itemHolder).append("\r\n");
                    }
                    // For 1x1 drops, every occupiedCells entry is added to the log. The first
                    // index gives dx, and dy comes from the first row, or 0 when there are no
                    // rows.
                    if (targetLayout.occupiedCells != null && spanX == 1 && spanY == 1) {
                        int dx = targetLayout.occupiedCells.length;
                        int dy = targetLayout.occupiedCells.length > 0 ? targetLayout.occupiedCells[0].length : 0;
                        for (int i = 0; i < dx; i++) {
                            for (int j = 0; j < dy; j++) {
                                builder.append(StringLookup.decode("")).append(i).append(StringLookup.decode("")).append(j)
                                        .append(StringLookup.decode("")).append(targetLayout.occupiedCells[i][j]).append("\r\n");
                            }
                        }
                    }
                    ArrayList<ItemInfo.ItemHolder> holders = new ArrayList<ItemInfo.ItemHolder>(itemHolders);
                    // Hotseat drops move the bound views; other drops add them starting from the
                    // first view, or from null when no view was bound.
                    if (moveToHotseat) {
                        moveItemsToLayout(itemViews, holders, targetLayout, screen, true);
                    } else {
                        addItemsToLayout(itemViews.size() > 0 ? itemViews.get(0) : null, holders, targetLayout,
                                screen, true);
                    }

                    // relayout to ensure view has correct position
                    for (GLView v : itemViews) {
                        if (v != null) {
                            // Marks the occupied cells and lays out each non-null view again after
                            // it has been added.
                            targetLayout.markCellsForView(v);
                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                            targetLayout.getShortcutsContainer().layoutChild(v);
                        }
                    }
                    if (CellLayout.needsSave) {
                        // The save is deferred through ThreadManager. The flag is checked again
                        // inside the task, so a task that runs after another has already committed
                        // and cleared the flag does nothing.
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                // Hotseat items are updated before the writer commits, so the
                                // commit includes them.
                                if (launcher.isHotseat(targetLayout)) {
                                    workspace.updateHotseatItems();
                                }
                                if (CellLayout.needsSave) {
                                    launcher.getModel().getWriter().commit();
                                    CellLayout.needsSave = false;
                                }
                            }
                        });
                    }

                    // Cleared on every completed drop so that a later hotseat drop cannot pick up
                    // a stale view.
                    workspace.reusableView = null;
                    // Animations run only when there is an animator view. Pending items animate
                    // one after another with a decaying stagger: duration starts at 30 and shrinks
                    // by 0.9, and x accumulates as an int, giving offsets 0, 30, 57, 81 and 102.
                    if (itemState.animator != null) {
                        workspace.prepareDropAnimation();
                        if (workspace.pendingItems != null && !workspace.pendingItems.isEmpty()) {
                            float duration = 30;
                            int x = 0;
                            int size = workspace.pendingItems.size();
                            for (int i = 0; i < size; i++) {
                                ItemInfo.ItemHolder holder = workspace.pendingItems.get(i);
                                boolean lastAnimation = i == size - 1;
                                Runnable onAnimationComplete = lastAnimation ? endAnimationAction : null;
                                // Items already placed whose container is none of -100, -101, -102
                                // or -103 are not animated. If such an item is last, the end
                                // action runs at once, so drag mode is still exited.
                                if (holder.item.placed && holder.item.container != -100L
                                        && holder.item.container != -101L && holder.item.container != -102L
                                        && holder.item.container != -103L) {
                                    // if holder has been placed, skip animation, and run end action immediately
                                    if (lastAnimation) {
                                        if (onAnimationComplete != null) {
                                            onAnimationComplete.run();
                                        }
                                    }
                                } else {
                                    if (itemState.children != null) {
                                        // The host view is taken out of the drag state's children
                                        // before it is animated.
                                        itemState.children.remove(holder.getHostView());
                                    }
                                    launcher.getDragLayer().animateViewIntoPosition(holder.getHostView(), holder.getHostView().getBounds(), -1, onAnimationComplete, null, null, lastAnimation, x);
                                    x += duration;
                                    duration *= 0.9f;
                                }
                            }
                        } else {
                            // With nothing pending, the animator view itself animates into place
                            // and receives the end action.
                            launcher.getDragLayer().animateViewIntoPosition(itemState.animator, itemState.animator.getBounds(), -1, endAnimationAction, null, null, true, 0);
                        }

                        workspace.finishDropAnimation();
                    }
                }

                if (!TextUtils.isEmpty(builder)) {
                    Logger7.report(logTag, builder.toString());
                }
            }
            handled = true;
        }

        // Runs on both the handled and the unhandled path, logging the package name when an
        // application context exists.
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        return handled;
    }

    /**
     * Places a ComponentEntry drop. A shortcut (type 1) first tries the cell under the touch point
     * as a new or existing folder; otherwise a vacant area is chosen and the add is deferred to
     * the end of animateExternalDrop. targetXYRef must be non-null for type 1.
     */
    void placeDraggedItem(
            CellLayout targetLayout,
            DragController.ItemState dropState,
            ComponentEntry candidate,
            ItemInfo dragInfo,
            int[] targetXYRef,
            int spanX,
            int spanY,
            long container,
            long screen
    ) {
        Context context = BaseApplication.getAppContext();
        // Without an application context nothing is placed; only the warning and the final verbose
        // log run.
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            boolean needFindVacantCell = true;
            if (candidate.itemType == 1) {
                // try the cell under the touch point first
                workspace.targetCell = workspace.findNearestArea(targetXYRef[0],
                        targetXYRef[1], spanX, spanY, targetLayout, workspace.targetCell);
                final RectF rect = targetLayout.getCellRect(
                        workspace.targetCell[0], workspace.targetCell[1]);
                // If either folder call returns true, the item has been handled through a folder
                // and no vacant cell is searched for.
                if (workspace.createFolderIfNeeded((ItemInfo) dropState.tag, targetLayout,
                        workspace.targetCell, rect, true)
                        || workspace.addToFolderIfNeeded(dropState.tag, targetLayout,
                        workspace.targetCell, rect)) {
                    needFindVacantCell = false;
                }
            }

            boolean resized = false;
            ItemInfo dropItem = (ItemInfo) dropState.tag;
            if (needFindVacantCell) {
                // Prefers the target span when both parts are positive, with dragInfo's span as
                // the minimum. For example, a 2x2 item with target span 4x3 that gets a 4x3 result
                // is marked resized and keeps 4x3.
                int spanRef[] = new int[]{dropItem.spanX, dropItem.spanY};
                if (dropItem.targetSpanX > 0 && dropItem.targetSpanY > 0) {
                    spanRef[0] = dropItem.targetSpanX;
                    spanRef[1] = dropItem.targetSpanY;
                }
                int[] resultSpan = new int[2];
                workspace.targetCell = targetLayout.findVacantArea((int) workspace.dragViewCenter[0],
                        (int) workspace.dragViewCenter[1], spanRef[0], spanRef[1], dragInfo.spanX,
                        dragInfo.spanY, null, workspace.targetCell, resultSpan, 2);
                resized = resultSpan[0] != dropItem.spanX || resultSpan[1] != dropItem.spanY;
                dropItem.spanX = resultSpan[0];
                dropItem.spanY = resultSpan[1];
            }

            // Reads workspace.targetCell when it runs, not when it is created, so any change to
            // that field before the animation ends affects where the item is added. Types other
            // than 1 and 4 throw.
            final Runnable onCompleteRunnable = new Runnable() {
                @Override
                public void run() {
                    switch (candidate.itemType) {
                        case 1:
                            launcher.addShortcut(candidate.component, container, screen, workspace.targetCell, null);
                            break;
                        case 4:
                            int[] span = new int[]{dropItem.spanX, dropItem.spanY};
                            launcher.addWidget((WidgetInfo) candidate, container,
                                    screen, workspace.targetCell, span, null);
                            break;
                        default:
                            throw new IllegalStateException(StringLookup.decode("") + candidate.itemType);
                    }
                }
            };

            WidgetHostContainer view = null;
            // A host view is looked up only for widgets (type 4), and it is resized only when the
            // vacant search changed the span.
            if (candidate.itemType == 4) {
                view = launcher.getWidgetHost().findWidgetView(((WidgetInfo) candidate).hostView);
            }

            if (view instanceof WidgetHostContainer) {
                WidgetHostContainer hostContainer = view;
                if (resized) {
                    WidgetResizer.resize(hostContainer.getWidgetView(), launcher, dropItem.spanX, dropItem.spanY);
                }
            }

            // Widgets whose provider declares a configure activity pass 1 to animateExternalDrop;
            // everything else passes 0.
            boolean addWidget = candidate.itemType == 4 &&
                    ((WidgetInfo) candidate).providerInfo.configure != null;
            workspace.animateExternalDrop(dragInfo, targetLayout, dropState.animator, onCompleteRunnable, addWidget ? 1 : 0, view, true);
        }

        // Runs on both branches, including when the context was missing.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
}
