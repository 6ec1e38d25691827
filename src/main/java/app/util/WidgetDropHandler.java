/*
 * Handles the drop of a dragged launcher item, widgets included, onto a CellLayout page or the
 * hotseat. canPlaceItem collects the dragged views as item holders, taken from the workspace's
 * pending holders or built from the drag view, and first offers them to placeOnWorkspace. If that
 * does not take the drop, placeWidgets searches for a free span and marks it occupied; when a cell
 * is found, the items are added to the layout, the drop is completed, and a resize frame and a
 * layout refresh may be scheduled. animateToTarget then plays the drop animation or shows the
 * views, and clears the workspace drop flags when a played animation ends. The methods share
 * workspace fields (resultCell, dragCell, dragTarget, pendingHolders), so the order of the cell
 * searches matters.
 */
package app.util;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.RectF;
import android.text.TextUtils;

import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.FolderIcon;
import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewParent;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop handler that builds on AbstractItemPlacer's placement helpers and reaches the launcher and
 * workspace through its inherited fields.
 */
public class WidgetDropHandler extends AbstractItemPlacer {

    /**
     * Tag passed to every Logger7 report made by this class.
     */
    private static final String logTag = StringDecoder.decode("");

    public WidgetDropHandler(Launcher launcher, Workspace workspace) {
        super(launcher, workspace);
    }

    /**
     * Finds room for the dragged item near workspace.dragCell and stores the chosen cell in
     * workspace.resultCell; resultCoord is filled by findCellForSpan, and canPlaceItem reads it as
     * the item's new cellX and cellY.
     */
    void placeWidgets(CellLayout layout, List<ItemInfo.ItemHolder> newHolders, DragController.ItemState state, int[] resultCoord) {
        if (BaseApplication.getAppContext() != null) {
            GLView dragView = workspace.dragTarget.view;
            // The drag target's spans act as the largest size findCellForSpan may use, with 1 by 1
            // as the fallback.
            int largestTitleLenght = 0;
            if (workspace.dragTarget != null)
                largestTitleLenght = workspace.dragTarget.spanX;
            else {
                largestTitleLenght = 1;
            }
            int largestTitleheight = 0;
            if (workspace.dragTarget != null)
                largestTitleheight = workspace.dragTarget.spanY;
            else
                largestTitleheight = 1;
            // The requested size starts from the item's cellX and cellY and is replaced by spanX
            // and spanY only when both are positive; for example, spans of 2 and 1 give a 2 by 1
            // search.
            ItemInfo itemInfo = (ItemInfo) state.tag;
            int spanX = itemInfo.cellX;
            int spanY = itemInfo.cellY;
            if (itemInfo.spanX > 0 && itemInfo.spanY > 0) {
                spanX = itemInfo.spanX;
                spanY = itemInfo.spanY;
            }
            workspace.resultCell = layout.findCellForSpan((int) workspace.dragCell[0], (int) workspace.dragCell[1],
                    spanX, spanY, largestTitleLenght, largestTitleheight, dragView, workspace.resultCell, resultCoord, 1);
            // A negative coordinate from findCellForSpan means no cell was found.
            boolean foundPosition = workspace.resultCell[0] >= 0 && workspace.resultCell[1] >= 0;
            if (foundPosition) {
                relayoutItems(newHolders);
                layout.markOccupied(workspace.resultCell[0], workspace.resultCell[1]);
                // Only hotseat layouts reorder their holders after the relayout.
                if (launcher.isHotseatLayout(layout)) {
                    sortItems(newHolders);
                }
            } else {
                boolean isHotseat = launcher.isHotseatLayout(layout);
                // With no room, the launcher shows a drag hint, told whether the target is the
                // hotseat.
                launcher.setDragHint(state, isHotseat);
            }
        }
        // Writes three decoded strings through AppLog2; any exception is printed and the method
        // returns.
        try {
            List<String> strList = new ArrayList(9);
            String strFilled1 = StringDecoder.decode("");
            String strFilled2 = StringDecoder.decode("");
            String strFilled3 = StringDecoder.decode("");
            strList.add(strFilled1);
            strList.add(strFilled2);
            strList.add(strFilled3);
            int len = strList.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(strList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }


    /**
     * Returns false only when there is no app context or the workspace, launcher, drag target or
     * drag view is missing; once those checks pass the result is true whether or not the item ends
     * up placed.
     */
    @Override
    public boolean canPlaceItem(
            int[] targetCell, Object item,
            CellLayout layout,
            boolean isExternal, DragController.ItemState state) {
        boolean ret = false;
        // Leaving the labeled block with break drop skips straight to the closing log line and the
        // return.
        drop:
        {
            if (BaseApplication.getAppContext() == null) {
                break drop;
            }
            if (workspace == null || launcher == null || workspace.dragTarget == null || workspace.dragTarget.view == null) {
                break drop;
            }
            ret = true;
            int screen = workspace.indexOfChild(layout);
            boolean dropHasOccupiedCells = layout != null && layout.hasOccupiedCells();
            int childCount = 0;
            childCount = layout != null ? layout.getChildCount() : 0;

            // Collects diagnostic details of the layout, holders and cell grid; Logger7 reports it
            // only if the block runs to its end.
            StringBuilder toastError = new StringBuilder();
            toastError.append(StringDecoder.decode(""))
                    .append(layout)
                    .append(StringDecoder.decode(""))
                    .append(screen)
                    .append(StringDecoder.decode(""))
                    .append(dropHasOccupiedCells)
                    .append(StringDecoder.decode(""))
                    .append(childCount)
                    .append(StringDecoder.decode(""))
                    .append(this)
                    .append("\r\n");
            int pageIndex = -1;
            FolderController folderController = launcher.getFolderController();
            final GLView dragView = workspace.dragTarget.view;
            CellLayout sourceLayout = workspace.dragTarget.layout;
            ArrayList<GLView> views = new ArrayList<GLView>();
            List<ItemInfo.ItemHolder> newHolders = new ArrayList<ItemInfo.ItemHolder>();
            // A drag that already has pending holders reuses them; otherwise one holder is built
            // from the drag view, with new layout params made from the view's params, the folder's
            // id as container when the source layout belongs to a Folder, and the screen and rank
            // from the view's ItemInfo tag.
            if (workspace.pendingHolders.size() > 0) {
                newHolders.addAll(workspace.pendingHolders);
            } else {
                ItemInfo.ItemHolder holder = new ItemInfo.ItemHolder((ItemInfo) dragView.getTag(), dragView, sourceLayout, state.animator);
                if (dragView.getLayoutParams() instanceof CellLayout.LayoutParams) {
                    CellLayout.LayoutParams srcParams = (CellLayout.LayoutParams) dragView.getLayoutParams();
                    CellLayout.LayoutParams destParams = new CellLayout.LayoutParams(srcParams);
                    holder.layoutParams = destParams;
                }
                if (sourceLayout != null && sourceLayout.getParent() instanceof Folder) {
                    FolderData info = ((Folder) sourceLayout.getParent()).getInfo();
                    if (info != null) {
                        holder.containerId = info.id;
                    }
                }
                if (dragView.getTag() != null && dragView.getTag() instanceof ItemInfo) {
                    holder.screen = ((ItemInfo) dragView.getTag()).screenId;
                    holder.rank = ((ItemInfo) dragView.getTag()).rank;
                }
                newHolders.add(holder);

            }
            for (ItemInfo.ItemHolder newHolder : newHolders) {
                views.add(newHolder.view);
            }
            for (ItemInfo.ItemHolder newHolder : newHolders) {
                toastError.append(StringDecoder.decode(""))
                        .append(newHolder).append("\r\n");
            }
            Runnable onDropComplete;
            boolean fastdraw;
            boolean widgetMoved;
            // A null layout or a hidden drag state skips all placement, and the else branch below
            // supplies the animation defaults.
            if (layout != null && !state.hidden) {
                boolean isHotseatLayout = launcher.isHotseatLayout(layout);
                // hotseat or desktop container id
                final long container = isHotseatLayout ? -101L : -100L;
                // This reads resultCell before findVacantCell below overwrites it, so it reflects
                // the previous search: a negative x selects the drag target's container id,
                // otherwise the layout's id.
                final long screenId = workspace.resultCell[0] < 0 ? workspace.dragTarget.containerId :
                        workspace.getContainerIdFor(layout);
                final CellLayout dropTargetLayout = layout;
                int spanX = 1;
                int spanY = 1;
                if (workspace.dragTarget != null) {
                    spanX = workspace.dragTarget.spanX;
                    spanY = workspace.dragTarget.spanY;
                }
                // The vacant cell found here gives the rectangle handed to placeOnWorkspace, and
                // placeWidgets later searches again from the same dragCell.
                workspace.resultCell = workspace.findVacantCell((int) workspace.dragCell[0], (int) workspace.dragCell[1], spanX, spanY, layout, workspace.resultCell);
                RectF r = layout.getCellRect(workspace.resultCell[0], workspace.resultCell[1]);
                GLViewParent dragViewParent = null;
                if (workspace.dragTarget.view != null) {
                    dragViewParent = workspace.dragTarget.view.getParent();
                }
                CellLayout currentLayout = null;
                if (dragViewParent != null) {
                    currentLayout = (CellLayout) dragViewParent.getParent();
                }
                fastdraw = true;
                // A drop target with drops disabled turns off fastdraw, so nothing is placed and
                // the items are reattached further down.
                if (state.target != null && !state.target.isDropEnabled()) {
                    fastdraw = false;
                }
                boolean placed = false;
                if (fastdraw) {
                    ArrayList<GLView> tempViews = views;
                    // Views from state.holders, when there are any, replace the collected views
                    // for placeOnWorkspace.
                    if (state.holders != null && !state.holders.isEmpty()) {
                        tempViews = new ArrayList<GLView>();
                        for (ItemInfo.ItemHolder holder : state.holders) {
                            tempViews.add(holder.view);
                        }
                    }
                    boolean dispatchEvent = placeOnWorkspace(tempViews, container, layout, r, state, currentLayout, null, false);
                    Logger7.report(logTag, StringDecoder.decode("") + dispatchEvent);
                    toastError.append(StringDecoder.decode(""))
                            .append(dispatchEvent)
                            .append("\r\n");
                    // When placeOnWorkspace takes the drop, the block ends here, skipping the
                    // animation and the diagnostic report while ret stays true.
                    if (dispatchEvent) {
                        break drop;
                    }
                    // Receives the cell chosen by placeWidgets, as x then y.
                    int itemEvents[] = new int[2];
                    placeWidgets(layout, newHolders, state, itemEvents);
                    for (ItemInfo.ItemHolder newHolder : newHolders) {
                        toastError.append(StringDecoder.decode(""))
                                .append(newHolder).append("\r\n");
                    }
                    // The occupancy grid is dumped into the diagnostics only for 1 by 1 items,
                    // with the first index as row and the second as column.
                    if (layout.occupied != null && spanX == 1 && spanY == 1) {
                        int yc = layout.occupied.length;
                        int xc = layout.occupied.length > 0 ? layout.occupied[0].length : 0;
                        for (int i = 0; i < yc; i++) {
                            for (int j = 0; j < xc; j++) {
                                toastError.append(StringDecoder.decode(""))
                                        .append(i).append(StringDecoder.decode(""))
                                        .append(j).append(StringDecoder.decode(""))
                                        .append(layout.occupied[i][j])
                                        .append("\r\n");
                            }
                        }
                    }
                    final ItemInfo itemInfo = (ItemInfo) state.tag;
                    boolean isTag = dragView instanceof WidgetHostContainer;//为widget
                    // For example, a widget stored at (1,2) and dropped at (3,2) counts as moved,
                    // so its cellX becomes 3 and WidgetPositioner repositions its widget view.
                    boolean isMove = itemEvents[0] != itemInfo.cellX || itemEvents[1] != itemInfo.cellY;
                    // Placement depends on the resultCell left by placeWidgets, not on the earlier
                    // findVacantCell result.
                    placed = workspace.resultCell[0] >= 0 && workspace.resultCell[1] >= 0;
                    if (placed && isTag && isMove) {
                        itemInfo.cellX = itemEvents[0];
                        itemInfo.cellY = itemEvents[1];
                        WidgetHostContainer dragViewCache = (WidgetHostContainer) dragView;
                        WidgetPositioner.position(dragViewCache.getWidgetView(), launcher, itemEvents[0], itemEvents[1]);
                        widgetMoved = true;
                    } else {
                        widgetMoved = false;
                    }
                    // Snaps to the drop screen's page when it is not the current page, except for
                    // the hotseat; a page index of 0 or more also selects a fixed animation
                    // duration in animateToTarget.
                    if (workspace.getScreenIdForPage(workspace.currentPage) != screenId && !isHotseatLayout) {
                        pageIndex = workspace.getPageIndexForScreenId(screenId);
                        workspace.snapToPage(pageIndex);
                    }
                    if (placed) {
                        ArrayList<ItemInfo.ItemHolder> holdersCopy = new ArrayList<ItemInfo.ItemHolder>(newHolders);
                        // The hotseat receives every collected view, while a desktop page receives
                        // only the drag view.
                        if (launcher.isHotseatLayout(layout)) {
                            addItemsToLayout(views, holdersCopy, layout, screenId, false);
                        } else {
                            addItemToLayout(dragView, holdersCopy, layout, screenId, false);
                        }
                        workspace.completeDrop(state, (CellLayout) null, (Folder) null, (FolderIcon) null);
                        final ItemInfo dropInfo = (ItemInfo) dragView.getTag();
                        // A resize frame is offered only for widgets dropped outside the hotseat
                        // whose provider info reports a nonzero resizeMode.
                        if (container != -101L && isTag) {
                            final WidgetHostContainer widgetView = (WidgetHostContainer) dragView;
                            AppWidgetProviderInfo appWidgetInfo = widgetView.getWidgetView().getAppWidgetInfo();
                            if (appWidgetInfo != null && appWidgetInfo.resizeMode != 0) {
                                final Runnable addResizeFrame = new Runnable() {
                                    @Override
                                    public void run() {
                                        launcher.getAnimationController().addResizeFrame(dropInfo, widgetView, dropTargetLayout);
                                    }
                                };
                                // defer the resize frame while the pages are still moving
                                onDropComplete = new Runnable() {
                                    @Override
                                    public void run() {
                                        // While the workspace is still scrolling, the frame is
                                        // stored in pendingResizeRunnable instead of being added
                                        // now.
                                        if (!workspace.isScrolling()) {
                                            addResizeFrame.run();
                                        } else {
                                            workspace.pendingResizeRunnable = addResizeFrame;
                                        }
                                    }
                                };
                            } else {
                                onDropComplete = null;
                            }
                        } else {
                            onDropComplete = null;
                        }
                        // The static needsRefresh flag queues one refresh of all cell layouts and
                        // of the current screen, and the queued task clears the flag afterwards.
                        if (CellLayout.needsRefresh) {
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    workspace.refreshCellLayouts();
                                    launcher.getScreenController().getCurrentScreen().refresh();
                                    CellLayout.needsRefresh = false;
                                }
                            });
                        }
                    } else {
                        onDropComplete = null;
                    }
                } else {
                    onDropComplete = null;
                    placed = false;
                    widgetMoved = false;
                }
                // Items that were not placed, or whose drop was disabled, are put back through
                // attachItems.
                if (fastdraw == false || placed == false) {
                    attachItems(newHolders);

                }
            } else {
                // With no placement, fastdraw is true, so animateToTarget receives true as
                // insertFirstPage and sets workspace.instant to true.
                onDropComplete = null;
                pageIndex = -1;
                widgetMoved = false;
                fastdraw = true;
            }

            // widgetMoved is passed as showNewPageHint and fastdraw as insertFirstPage.
            animateToTarget(state, newHolders, pageIndex, dragView, onDropComplete, widgetMoved, fastdraw);
            // For each holder whose view still sits in a CellLayout, the drag view is removed from
            // that layout once the animation has started.
            for (ItemInfo.ItemHolder holder : newHolders) {
                if (holder != null && holder.view != null) {
                    GLViewParent parentView = holder.view.getParent();
                    if (parentView != null && parentView.getParent() instanceof CellLayout) {
                        CellLayout layoutCache = (CellLayout) parentView.getParent();
                        layoutCache.removeFromLayout(dragView);
                    }
                }
            }
            folderController.hasMovedBeyondSlop();
            if (!TextUtils.isEmpty(toastError)) {
                Logger7.report(logTag, toastError.toString());
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        return ret;
    }


    /**
     * Sets workspace.instant, then animates the drop; the wrapping runnable resets instant and the
     * drop-animating flag before running the caller's runnable, so the caller's work always
     * follows that reset.
     */
    void animateToTarget(DragController.ItemState state, List<ItemInfo.ItemHolder> newHolders, int pageIndex, GLView dragView, Runnable onCompleteRunnable, boolean showNewPageHint, boolean insertFirstPage) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The drag view's grandparent is taken as its CellLayout and is passed to
        // animateIntoPlace.
        CellLayout parent = (CellLayout) dragView.getParent().getParent();
        final Runnable runnable = onCompleteRunnable;
        final Runnable onCompleteRunnable2 = new Runnable() {
            @Override
            public void run() {
                workspace.instant = false;
                workspace.setDropAnimating(false);
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        workspace.instant = insertFirstPage;
        if (state.animator.shouldAnimate()) {
            ItemInfo itemInfo = (ItemInfo) dragView.getTag();
            // Items whose itemType is 4 use animateIntoPlace, with mode 2 when showNewPageHint is
            // set and 0 otherwise.
            if (itemInfo.itemType == 4) {
                int itemType = showNewPageHint ? 2 : 0;
                workspace.animateIntoPlace(itemInfo,
                        parent,
                        state.animator,
                        onCompleteRunnable2, itemType, dragView, false);
            } else {
                // A negative pageIndex, meaning no page snap happened, passes -1 as the duration;
                // otherwise 0x12c, which is 300, is used.
                int duration = pageIndex < 0 ? -1 : 0x12c;
                // Without pending holders only the drag state's own animator is played, and it
                // carries the completion runnable.
                if (workspace.pendingHolders == null || workspace.pendingHolders.isEmpty()) {
                    launcher.getAnimationController().animateDrop(state.animator, state.animator.getItemView(),
                            duration, onCompleteRunnable2, workspace, null, true, 0);
                } else {
                    // stagger the drop animations, each delay shorter than the previous one
                    int itemSize = workspace.pendingHolders.size();
                    // Offsets accumulate through an int, so the fractions are truncated: five
                    // items start at 0, 30, 57, 81 and 102, and only the last one gets the
                    // completion runnable and the true flag.
                    float duration1 = 30;
                    int offset = 0;
                    for (int i = 0; i < itemSize; i++) {
                        ItemInfo.ItemHolder itemHolder = workspace.pendingHolders.get(i);
                        Runnable runnable1 = i == itemSize - 1 ? onCompleteRunnable2 : null;
                        launcher.getAnimationController().animateDrop(itemHolder.getAnimator(), itemHolder.getAnimator().getItemView(),
                                duration, runnable1, workspace, null, i == itemSize - 1, offset);
                        offset += duration1;
                        duration1 *= 0.90f;
                    }
                }
            }
        } else {
            // This branch disables the drag state and shows the holders' views without running the
            // completion runnable, so workspace.instant keeps the value set above.
            state.enabled = false;
            for (ItemInfo.ItemHolder holder : newHolders) {
                if (holder != null && holder.view != null) {
                    holder.view.setVisibility(0);
                }
            }
            Logger7.report(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

}
