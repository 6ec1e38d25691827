/*
 * Handles a launcher item dropped on the uninstall target and drives the uninstall mode of the
 * container the item came from. processDrop does some item-specific bookkeeping, then either
 * animates the drag view into the target or calls startUninstall and then finishUninstall
 * directly. startUninstall puts a Folder, Workspace or Hotseat container into uninstall mode and
 * sets the shared uninstallPending flag. finishUninstall reads that flag, asks the launcher
 * whether the component can be uninstalled, and may defer the container update to a Runnable run
 * at drag end. animateToUninstall uses the resulting flag to decide whether the drop animation
 * runs at once or after the drag ends.
 */
package com.king.launcher;

import app.util.AnimatedGLView;
import app.util.LauncherCore;
import app.util.AppLog2;
import app.util.DeleteTargetView;
import app.util.DragController;
import app.util.DragBitmapView;
import app.util.LauncherCache;
import app.util.GLLayoutHelper;
import app.util.ItemInfo;
import com.king.launcher.Launcher;
import app.util.PackageUtils;
import app.util.ShortcutInfo;
import app.util.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.king.launcher.customitem.FolderAppShortcutInfo;
import com.king.launcher.customitem.GameKnifeOutShortcutInfo;
import com.king.launcher.customitem.ThemePushShortcutInfo;
import com.king.launcher.customitem.view.AllAppsView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UninstallDropTarget extends DeleteTargetView {

    /**
     * Shared between startUninstall, finishUninstall, the drag-end Runnable and
     * animateToUninstall. It is set by startUninstall, then reset and recomputed by
     * finishUninstall, so its meaning depends on which of these calls ran last.
     */
    private boolean uninstallPending = false;

    public UninstallDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean canHandle(DragController.ItemState d) {
        // Lets the base class run its check, then returns false whatever that check found.
        super.canHandle(d);
        
        return false;
    }
     /**
      * Removes the item from the all-apps view, if one exists, and from the LauncherModel. Both
      * removals need a non-null launcher callback. The name set that follows is filled but never
      * read outside this method.
      */
     private void isThemePushItem(ItemInfo info) {
        AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
        Launcher callback= LauncherCore.getInstance().getCallback();
        if (callback!=null) {
            final AllAppsView allAppsView =callback.getAllAppsView();
            if (allAppsView != null) {
                allAppsView.removeItem(info);
            }
            LauncherModel.removeItem(LauncherApplication.getInstance(), info);
        }

        HashSet<String> fineNames = new HashSet<String>(6);
        fineNames.add(StringDecoder.decode(""));
        fineNames.add(StringDecoder.decode(""));
        if (fineNames.isEmpty()) {
                return;
        }
        fineNames.add(StringDecoder.decode(""));
    }
    /**
     * wasCanceled keeps the flag left by startUninstall before the flag is cleared and recomputed.
     * The final block uses it to take a container out of uninstall mode when this drop no longer
     * leads to an uninstall.
     */
    private void finishUninstall(DragController.ItemState d) {
        final boolean wasCanceled = uninstallPending;
        uninstallPending = false;
        if (isUninstallable(d)) {
            final ShortcutInfo info = (ShortcutInfo) d.tag;

            // GameKnifeOutShortcutInfo items are fully handled by removeGameKnifeItem, which
            // returns true for them. The early return also skips the reset of uninstall mode at
            // the end of this method.
            if(removeGameKnifeItem(d)){
                AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
                return ;
            }
            if (info.intent != null && info.intent.getComponent() != null) {
                final ComponentName componentName = info.intent.getComponent();
                final GLLayoutHelper container = d.key;
                // The flag becomes true only when the launcher accepts the component. Only that
                // case schedules the drag-end Runnable, and it also stops the reset block below.
                uninstallPending = launcher.canUninstall(componentName);
                if (uninstallPending) {
                    // Runs once the drag has ended
                    final Runnable removeFan = new Runnable() {

                        @Override
                        public void run() {
                            uninstallPending = false;

                            // removeItem is true when the package no longer has any launcher
                            // activity, for example once the uninstall has finished. It decides
                            // both the container's uninstall mode and whether the drag state is
                            // restored.
                            boolean removeItem = PackageUtils.queryLaunchers(UninstallDropTarget.this.getContext(), componentName.getPackageName())
                            .size() == 0;
                           
                            // Matches a container id of -101. The hotseat is highlighted only
                            // while a drag source is still set.
                            if(info.container==-101L){
                            	if(launcher.getDragSource()!=null) {
                            		launcher.getHotseat().setHighlighted(true);
                            	}
                            }
                            // Only Folder, Workspace and Hotseat containers are updated. Any other
                            // container type gets no uninstall-mode change.
                            if (container instanceof Folder) {
                                final Folder folder = (Folder) container;
                                folder.setUninstallMode(removeItem);
                            } else if (container instanceof Workspace) {
                                Workspace workspace = (Workspace)container;
                                workspace.setUninstallMode(removeItem);
                            } else if (container instanceof Hotseat) {
                                final Hotseat containerLayout = (Hotseat) container;
                                containerLayout.setUninstallMode(removeItem);
                            }
                            if (removeItem) {
                            	StringDecoder.decode("");
                            	// These getters run only for their possible exceptions, which the
                            	// catch swallows, so a failure here does not stop
                            	// restoreDragState.
                            	try {
                            		if(info instanceof ThemePushShortcutInfo){
                            			((ThemePushShortcutInfo) info).getPushedPackageName();
                            		}
                            		if(info instanceof FolderAppShortcutInfo){
                            			((FolderAppShortcutInfo) info).getCompositeKey();
                            		}
                            	} catch (Exception e) {
                            		
                            	}
                                
                                restoreDragState();
                            }
                        }
                    };
                    launcher.runOnDragEnd(removeFan);
                }
            }
        }
        // This runs when startUninstall had entered uninstall mode but the drop did not lead to a
        // pending uninstall, for example when canUninstall returned false. The container then
        // leaves uninstall mode.
        if (wasCanceled && !uninstallPending) {
            // Leave the uninstall mode entered for the previous drop
            if (d.key instanceof Folder) {
                final Folder folder = (Folder) d.key;
                folder.setUninstallMode(false);
            } else if (d.key instanceof Workspace) {
                Workspace workspace = (Workspace)d.key;
                workspace.setUninstallMode(false);
            } else if (d.key instanceof Hotseat) {
                final Hotseat containerLayout = (Hotseat) d.key;
                containerLayout.setUninstallMode(false);
                }
        }
        AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
    }

    /**
     * Returns true only for a GameKnifeOutShortcutInfo. For that item it sets uninstall mode on
     * its container and restores the drag state without asking the launcher about the component.
     */
    private boolean removeGameKnifeItem(final DragController.ItemState d) {
        ArrayList<String > gameknifePackages = new ArrayList<String>(8);
        // Only even i values are added, 0, 2, 4 and 6, so the list ends with four entries and the
        // isEmpty check below passes.
        for (int i = 0; i < 8; i++) {
            if (i%2==0) {
                gameknifePackages.add(StringDecoder.decode("")+i);
            }
        }
        boolean removeGK =false;
        if (!gameknifePackages.isEmpty()) {
            // This cast assumes d.tag is a ShortcutInfo. finishUninstall calls this method only
            // after isUninstallable, which makes the same cast.
            final ShortcutInfo info = (ShortcutInfo) d.tag;
            if (info instanceof GameKnifeOutShortcutInfo) {
                final GLLayoutHelper container = d.key;
                if (info.container==-101L) {
                    if (launcher.getDragSource()!=null) {
                        launcher.getHotseat().setHighlighted(true);
                    }
                }
                if (container instanceof Folder) {
                    final Folder folder = (Folder) container;
                    folder.setUninstallMode(true);
                } else if (container instanceof Workspace) {        
                    Workspace workspace = (Workspace)container;
                    workspace.setUninstallMode(true);
                } else if (container instanceof Hotseat) {
                    final Hotseat containerLayout = (Hotseat) container;
                    containerLayout.setUninstallMode(true);
                }
                restoreDragState();
                removeGK=true;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return removeGK;
    }

    /**
     * Returns true only when the application context exists and the drag comes from a folder
     * source. The item must then be a GameKnifeOutShortcutInfo, or have an intent whose component
     * is set and whose categories include one matching decoded value.
     */
    private boolean isUninstallable(DragController.ItemState d) {
    		boolean uninstallable = false;
    		Context context = BaseApplication.getAppContext();
        if(context!=null) {
            if (isFolderSource(d)) {
                final ShortcutInfo info = (ShortcutInfo) d.tag;
                // GameKnife items can always be removed
                if (info instanceof GameKnifeOutShortcutInfo) {
                    uninstallable = true;
                } else if (info.intent != null && info.intent.getComponent() != null) {
                    // getCategories may return null when the intent has none, so that case leaves
                    // the result false.
                    Set<String> category = info.intent.getCategories();
                    if (category!=null) {
                        for (String string : category) {
                            if (string.equals(StringDecoder.decode(""))) {
                                uninstallable = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // A second context check that returns false when there is no application context, so a
        // null context never yields true.
        if (BaseApplication.getAppContext()==null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        return uninstallable;
    }

    /**
     * Clears the flag first so a stale value from an earlier drop cannot survive. The flag is set
     * again only after the container has entered uninstall mode.
     */
    private void startUninstall(DragController.ItemState d) {
        Context context = BaseApplication.getAppContext();
        // When the context is null, isUninstallable returns false, so this branch then only clears
        // the flag.
        if (context == null || context.getPackageName() != null) {
            uninstallPending = false;
            if (isUninstallable(d)) {
                if (d.key instanceof Folder) {
                    final Folder folder = (Folder) d.key;
                    folder.enterUninstallMode();
                } else if (d.key instanceof Workspace) {
                    Workspace workspace = (Workspace)d.key;
                    workspace.enterUninstallMode();
                } else if (d.key instanceof Hotseat) {
                    final Hotseat containerLayout = (Hotseat) d.key;
                    containerLayout.enterUninstallMode();
                }
                uninstallPending = true;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Passed as the duration of every animateView call made by this class.
     */
    private static int animationDuration = 285;

    /**
     * Measures the drag view in drag-layer coordinates and computes the target rectangle. It then
     * runs the uninstall steps before animating, because their outcome in uninstallPending decides
     * when the animation starts.
     */
    private void animateToUninstall(final DragController.ItemState d) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        final DragLayer dragLayer = launcher.getDragLayer();
        final Rect dragLayerRect = new Rect();
        dragLayer.getRelativeRect(d.animator, dragLayerRect);

        int iconSize = d.animator.getMeasuredWidth();
        int hitSize = d.animator.getMeasuredHeight();
        final Rect dropTargetRect = computeDragRect(iconSize, hitSize,
                iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        // Width ratio between the target and the dragged view. For example, a 48-pixel target and
        // a 96-pixel drag view give 0.5.
        final float scale = (float) dropTargetRect.width() / dragLayerRect.width();

        // These calls must come before the check of uninstallPending below. Otherwise that check
        // would see the value left by an earlier drop.
        startUninstall(d);
        finishUninstall(d);

        final Runnable onAnimationEndRunnable = new Runnable() {

            @Override
            public void run() {
                launcher.finishDragAnimation();
            }
        };
        final DragBitmapView dragView = d.animator;
        // With no pending uninstall, the animation starts at once. With a pending one, it waits
        // until the drag has ended.
        if (!uninstallPending) {
            // Each child starts later than the one before, and each gap is 0.9 times the previous
            // gap. Because delay is an int, the starts are 0, 30, 57 and 81 for four children.
            // Only the last child gets the end Runnable and the true flag, so finishDragAnimation
            // runs once.
            if (null != d.children && !d.children.isEmpty()) {
                int delay = 0;
                float durationStep = 30;
                final int animViewCount = d.children.size();
                AnimatedGLView animView;
                for (int i = 0; i < animViewCount; i++) {
                    animView = d.children.get(i);
                    boolean isAnimViewEnd = (i == (animViewCount - 1));
                    dragLayer.animateView(animView, dragLayerRect, dropTargetRect, 
                            scale, 1.0f, 1.0f, 0.1f, 0.1f, animationDuration,
                            new DecelerateInterpolator(2),
                            new LinearInterpolator(),
                            isAnimViewEnd ? onAnimationEndRunnable : null,
                                    0, null, null, isAnimViewEnd, delay);
                    
                    delay += durationStep;
                    durationStep *= 0.9f;
                }
            } else {
                // With no children, the drag view itself animates with no delay and carries the
                // end Runnable.
                dragLayer.animateView(d.animator, dragLayerRect, dropTargetRect, 
                        scale, 1.0f, 1.0f, 0.1f, 0.1f, animationDuration,
                        new DecelerateInterpolator(2),
                        new LinearInterpolator(),
                        onAnimationEndRunnable,
                                0, null, null, true, 0);
            }
        } else {
            launcher.runOnDragEnd(new Runnable() {
                @Override
                public void run() {
                    if (null != d.children && !d.children.isEmpty()) {
                        int delay = 0;
                        float durationStep = 30;
                        final int animViewCount = d.children.size();
                        AnimatedGLView animView;
                        for (int i = 0; i < animViewCount; i++) {
                            animView = d.children.get(i);
                            boolean isAnimViewEnd = (i == (animViewCount - 1));
                            dragLayer.animateView(animView, dragLayerRect, dropTargetRect, 
                                    scale, 1.0f, 1.0f, 0.1f, 0.1f, animationDuration,
                                    new DecelerateInterpolator(2),
                                    new LinearInterpolator(),
                                    isAnimViewEnd ? onAnimationEndRunnable : null,
                                            0, null, null, isAnimViewEnd, delay);
                            
                            delay += durationStep;
                            durationStep *= 0.9f;
                        }
                    } else {
                        dragLayer.animateView(dragView, dragLayerRect, dropTargetRect, 
                                scale, 1.0f, 1.0f, 0.1f, 0.1f, animationDuration,
                                new DecelerateInterpolator(2),
                                new LinearInterpolator(),
                                onAnimationEndRunnable,
                                        0, null, null, true, 0);
                    }
                   
                    // After animating, the drag view is removed from its parent only if the
                    // package no longer has a launcher activity.
                    final ShortcutInfo item = (ShortcutInfo)d.tag;
                            if (item.intent != null && item.intent.getComponent() != null) {
                        final String pkgName = item.intent.getComponent().getPackageName();
                        final boolean removeItem = PackageUtils.queryLaunchers(UninstallDropTarget.this.getContext(), pkgName).size() == 0;
                        if (removeItem) {
                            dragView.removeFromParent();
                        }
                    }
                }
            });
        }
        AppLog2.info(StringDecoder.decode(""),StringDecoder.decode("") +
                System.currentTimeMillis());
    }

  
    @Override
    public int getDropMode() {
        return 1;
    }
    @Override
    public DragBitmapView.DropMode getDragObject() {
        return DragBitmapView.DropMode.DEFAULT;
    }
    /**
     * Runs the base drop handling first. It then does item-specific work, starts the uninstall
     * path and finally resets the drag source's touch state.
     */
    @Override
    public void processDrop(DragController.ItemState d) {
        HashSet<String> fineNames = new HashSet<String>(6);
        fineNames.add(StringDecoder.decode(""));
        fineNames.add(StringDecoder.decode(""));
        // The set already holds the two values added above, so this branch runs unless both values
        // are equal and nothing was added.
        if (!fineNames.isEmpty()) {
            fineNames.add(StringDecoder.decode(""));

            super.processDrop(d);
            if (d.tag instanceof GameKnifeOutShortcutInfo) {
                // For a GameKnifeOutShortcutInfo, this call removes the item from the all-apps
                // view and from the model.
                isThemePushItem((ItemInfo)d.tag);
            }
            try {
                // For a ThemePushShortcutInfo, its pushed package name is appended to
                // LauncherCache. Any exception thrown here is swallowed so the drop continues.
                if (d.tag instanceof ThemePushShortcutInfo) {
                    final String packageName2 = ((ThemePushShortcutInfo) d.tag).getPushedPackageName();                            
                    LauncherCache.getInstance().appendText(packageName2, StringDecoder.decode(""),1);
                }
            } catch (Exception e) {
            }
            
            // The animated path is used only when dropMode is 2 and a drag view exists.
            // animateToUninstall calls startUninstall and finishUninstall itself, so they never
            // run twice for one drop.
            if (2==dropMode && null != d.animator) {
                animateToUninstall(d);
            } else {
                startUninstall(d);
                finishUninstall(d);
            }
            // The drag source may already be null here, so it is checked before its touch state is
            // reset.
            if (launcher.getDragSource()!=null) {
                launcher.getDragSource().resetTouchState();
            }
        }
        try {
            // Logs each of the three decoded entries at info level. Any exception is printed and
            // not rethrown, so the drop itself is not affected.
            ArrayList<String> mLogcatCommandList = new ArrayList<String>(9);
            mLogcatCommandList.add(StringDecoder.decode(""));
            mLogcatCommandList.add(StringDecoder.decode(""));
            mLogcatCommandList.add(StringDecoder.decode(""));
            int temp_length =mLogcatCommandList.size();
            if (0==temp_length) {
                return ;
            }
            for (int i = 0; i < temp_length; i++) {
                AppLog2.infoDefault(""+mLogcatCommandList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }                          
    }

}
