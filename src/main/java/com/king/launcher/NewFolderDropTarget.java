/*
 * Gathers items dropped on this target into a new folder on the workspace, optionally animating
 * their views into the folder icon. processDrop only acts on API 16 and later. In drop mode 2 with
 * a dragged view, it marks the workspace drop as pending, hands the items to the workspace, then
 * shrinks each animated view toward the icon rect. Otherwise it hands the items over without
 * animation. Items come from the drop target bar's drag list: shortcuts are taken directly, and
 * folders are unbound and their shortcut views taken instead. Starting a drag on this target shows
 * a confirm dialog.
 */
package com.king.launcher;

import app.util.DeleteTargetView;
import app.util.ConfigManager;
import app.util.DragController;
import app.util.DragSource;
import app.util.DropType;
import app.util.FolderData;
import app.util.GLLayoutHelper;
import app.util.ItemInfo;
import app.util.AppLog2;
import app.util.AnimatedGLView;
import app.util.ShortcutInfo;
import app.util.ShortcutTag;
import app.util.StringDecoder;
import app.util.FolderTag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.king.launcher.customitem.GameMoreAppShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;

public class NewFolderDropTarget extends DeleteTargetView
{
	/**
	 * Duration in milliseconds shared by every fly-in animation started here.
	 */
	private static int animationDuration = 285;

	public NewFolderDropTarget(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public NewFolderDropTarget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Adds the dropped items to the folder and animates their views toward the folder icon.
	 * @param dragObject
	 */
	private void animateItemsIntoNewFolder(DragController.DragObject dragObject)
    {
		{
            int a = 0;
            for (int i = 0; i <= 9; i++) {
                if (a / 2 == 0) {
                    a--;
                } else {
                    a++;
                }
			}
		}
		// The dragged view's rect in drag-layer coordinates is the start rect of each animation.
		final DragLayer dragLayer = launcher.getDragLayer();
		final Rect      r          = new Rect();
		dragLayer.getDescendantRect(dragObject.view, r);

		// The end rect is derived from the dragged view's measured size and the icon drawable's
		// intrinsic size.
		Rect finalRoundRect = computeDragRect(dragObject.view.getMeasuredWidth(),
				dragObject.view.getMeasuredHeight(), iconDrawable.getIntrinsicWidth(),
				iconDrawable.getIntrinsicHeight());

		// The scale at the end of the animation.
		final float finalScale =  ((float) (finalRoundRect.width()) / r.width());

		// Items are handed to the workspace before any animation is started, so the animations
		// only play over a state that is already set.
		addDroppedItemsToFolder(dragObject);

		// Passed to exactly one animation, so finishDropAnimation runs once per drop.
		Runnable onCompleteRunnable = new Runnable() {
			@Override
			public void run() {
				launcher.finishDropAnimation();
			}
		};

		// With several animated views, each one lands a little lower than the one before, by a
		// shrinking offset.
		if(dragObject.animatedViews != null && !dragObject.animatedViews.isEmpty()){
			int size = dragObject.animatedViews.size();
			boolean isFin ;
			int distance = 0;
			float topOffset = 30;
			for(int i = 0;i < size ;i++){
				AnimatedGLView animView = dragObject.animatedViews.get(i) ;
				// Only the last view gets isFin and the completion runnable; earlier views finish
				// silently.
				isFin = i == size - 1;
				Runnable onRun = isFin ? onCompleteRunnable:null;
				dragLayer.animateView(animView,r, finalRoundRect, finalScale,
						1f, 1f, 0.1f, 0.1f, animationDuration,
						new DecelerateInterpolator(2), new LinearInterpolator(), onRun, 0,
						null, null, isFin, distance);
				// The compound assignment truncates to int. The offsets 30, 27, 24.3 and 21.87
				// give distances of 0, 30, 57, 81 and 102 for the first five views.
				distance += topOffset;
				topOffset *= 0.9f;
			}
		}else{

			// With no animated views, the dragged view itself is animated, and it carries the
			// completion runnable.
			dragLayer.animateView(dragObject.view, r, finalRoundRect, finalScale,
					1f, 1f, 0.1f, 0.1f, animationDuration,
					new DecelerateInterpolator(2), new LinearInterpolator(), onCompleteRunnable, 0,
					null, null, true, 0);
		}

        try
        {
            ArrayList<String> alm = new ArrayList<String>(9);
            alm.add(StringDecoder.decode(""));
            alm.add(StringDecoder.decode(""));
            alm.add(StringDecoder.decode(""));
            int sio = alm.size();
            if (0 == sio)
            {
                return;
            }
            for (int i = 0; i < sio; i++)
            {
                AppLog2.infoDefault(""+alm.get(i));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Collects the views to move, chooses the destination layout, container and cell, and passes
	 * them to Workspace.addDroppedItems. If launcher, workspace, drop info or the drag list is
	 * missing or empty, nothing is added.
	 */
	private void addDroppedItemsToFolder(DragController.DragObject dragObject)
	{
		// The cast throws ClassCastException if dragInfo is not an ItemInfo.
		final ItemInfo dropInfo = (ItemInfo) dragObject.dragInfo;
		LinkedList<ItemInfo.ItemHolder> dropTargets = dropTargetBar.getDragItems() ;
		if(launcher != null && launcher.getWorkspace() != null &&
				dropInfo != null && dropTargets != null && dropTargets.size() > 0){
			ArrayList<GLView> draggedItems  = new ArrayList<GLView>();

			boolean hasHotseatItem = false ;
			ItemInfo.ItemHolder selectedDragItem = null;
			for(ItemInfo.ItemHolder target : dropTargets){
				if(target != null && target.info != null){
					// An entry matches the dropped item by identity or by equal id; if several
					// match, the last one wins.
					if(target.info == dropInfo || target.info.id == dropInfo.id){
						selectedDragItem = target ;
					}
					if(-101L == target.info.container){ // hotseat item
						hasHotseatItem = true ;
					}

					if(target.info instanceof ShortcutInfo){
						draggedItems.add(target.view);
					}else if(target.info instanceof FolderData){

						// The folder is unbound and saved before its views are read, so its
						// shortcut views are collected from the Folder object obtained beforehand.
						FolderData dFolder = (FolderData) target.info;
						Folder folder = dFolder.getFolder() ;
						launcher.unbindFolder(dFolder);

						LauncherModel.saveItem(launcher, dFolder);

						if (folder != null)
						{
							int folderCout = folder.getItemCount();
							for (int i = 0; i < folderCout; i++)
							{
								GLView vFolder = null;
								// An exception from getViewAt is swallowed and that index is
								// simply skipped.
								try
								{
									vFolder = folder.getViewAt(i);
								}
								catch (Exception e)
								{
								}
								if (vFolder != null && (vFolder.getTag() instanceof ShortcutInfo))
								{
									// ShortcutInfo tags that are also ShortcutTag, FolderTag or
									// GameMoreAppShortcutInfo are left out of the new folder.
									if (!(vFolder.getTag() instanceof ShortcutTag)
										&& !(vFolder.getTag() instanceof FolderTag)
										&& !(vFolder.getTag() instanceof GameMoreAppShortcutInfo))
									{
										draggedItems.add(vFolder);
									}
								}
							}
						}
					}
				}
			}

			// Stays true only if every source container is a Folder, and also when there are no
			// containers at all.
			boolean isRealFolder = true;
			for (GLLayoutHelper itemContainer : dragObject.containers.keySet())
			{
				if (!(itemContainer instanceof Folder))
				{
					isRealFolder = false;
				}
			}

			// By default the destination is the dropped item's own container, screen and cell.
			CellLayout cellLayout = launcher.getCellLayout(dropInfo.container, dropInfo.screenId);
			int[] cellPos = new int[] {dropInfo.cellX, dropInfo.cellY};
			long containerId = dropInfo.container;
			// only items on the hotseat (-101) or the desktop (-100) are put back into their cell
			if (2 == dropMode && selectedDragItem != null && !isRealFolder
				&& (-101L == selectedDragItem.container || -100L == selectedDragItem.container))
			{
				// addToCell holds when the item's layout still has a drag target. addToHotseat
				// holds when the drop is on the hotseat but the item came from another layout.
				boolean addToCell = selectedDragItem.layout != null && selectedDragItem.layout
					.hasDragTarget();
				boolean addToHotseat = dropInfo.container == -101L && (selectedDragItem.layout != null && selectedDragItem.layout != launcher.getHotseat()
					.getLayout());
				if (addToCell || addToHotseat)
				{
					cellLayout = selectedDragItem.layout;
					containerId = selectedDragItem.container;
					if (selectedDragItem.cell != null)
					{
						cellPos[0] = selectedDragItem.cell.cellX;
						cellPos[1] = selectedDragItem.cell.cellY;
						if (cellLayout != null)
						{
							GLView shortcut = selectedDragItem.view;
							// The view is detached from its current CellLayout (its grandparent)
							// before being placed, so it is never in two parents.
							if (shortcut != null && shortcut.getParent() != null && shortcut.getParent()
								.getParent() instanceof CellLayout)
							{
								CellLayout parent = (CellLayout) shortcut.getParent().getParent();
								parent.removeView(shortcut);
							}
							if (addToCell)
							{
								if(cellLayout.getShortcutsAndWidgets() != null){
									int itemCount = cellLayout.getShortcutsAndWidgets().getChildCount();
									// The cell index is clamped to the child count; for example,
									// cellX 7 in a layout with 5 children becomes 5.
									if (cellPos[0] > itemCount)
									{
										cellPos[0] = itemCount;
									}

									cellLayout.placeView(shortcut, true, cellPos[0], false);
								}
							}
							else if (addToHotseat)
							{
								cellLayout.addViewToCellLayout(shortcut, -1, 0 , new CellLayout.CellInfo(selectedDragItem.cell), true);
							}
						}
					}
				}
			}

			// True whenever the drag source is anything other than the workspace.
			boolean isFromWorkspace = (dragObject.dragSource != launcher.getWorkspace());
			launcher.getWorkspace().addDroppedItems(draggedItems, containerId,
					cellLayout, cellPos, null, isFromWorkspace, dragObject.animatedViews, null, dropMode, isRealFolder);
			// Records whether any collected item came from the hotseat (container -101).
			launcher.getWorkspace().setHasHotseatItems(hasHotseatItem);
		}

		String s1 = StringDecoder.decode("");
		int i     = s1.length();
		StringBuilder sb1 = new StringBuilder(s1 + StringDecoder.decode(""));
		for (--i; -1 < i; i--)
		{
			sb1.append(s1.charAt(i));
		}
		sb1.toString().isEmpty();
	}


	@Override
	public void processDrop(DragController.DragObject dragObject) {
		// Below API 16 the drop is ignored and only the log call runs.
		if (Build.VERSION.SDK_INT >= 16) {
			super.processDrop(dragObject);
			if (2 == dropMode && dragObject.view != null)
			{
				if(launcher != null && launcher.getWorkspace() != null){
					launcher.getWorkspace().setDropPending(true);
				}
				animateItemsIntoNewFolder(dragObject);
			} else{
				addDroppedItemsToFolder(dragObject);
			}

			// The hotseat layout is refreshed after either path, because items may have left it or
			// been put back into it.
			if (launcher.getHotseat() != null)
			{
				launcher.getHotseat().getLayout().refresh();
			}
		}

		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public boolean canHandle(DragController.DragObject dragObject){
		// The superclass result is discarded. The target refuses a drag only while the current
		// guide event has exactly one item.
		super.canHandle(dragObject);
		
		ConfigManager.GuideEvent event = ConfigManager.getInstance().getCurrentEvent();
		if (event == null || event.getItems().size() != 1)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void onDragStartedWithMode(DragSource source, DragController.DragObject dragObject,
			DragController dragController, int mode) {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		super.onDragStartedWithMode(source, dragObject, dragController, mode);

		Resources resources = getResources();
		// Shows the new-folder confirmation dialog with confirm and cancel labels, passing true as
		// the last argument.
		showConfirmDialog(source, dragObject, dragController,
				resources.getString(R.string.new_folder_dialog_text),
				resources.getString(R.string.new_folder_dialog_text_message),
				resources.getString(R.string.dialog_confirm),
				resources.getString(R.string.dialog_cancel), true);

		// The package name is logged only when an application context is available.
		Context context = BaseApplication.getAppContext();
		if (context != null)
		{
			AppLog2.infoDefault(context.getPackageName() );
		}
	}

	@Override
	public DropType.Kind getDragObject() {
		return DropType.Kind.DEFAULT;
	}

	@Override
	public int getDropMode(){
		return 8;
	}
}
