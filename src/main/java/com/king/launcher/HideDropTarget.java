/*
 * Drop target that hides the launcher item dragged onto it. canHandle decides whether the drag is
 * accepted and stores the flags from computeDropFlags in pendingState. onDragStartedWithMode shows
 * a confirmation dialog and then clears pendingState. processDrop records pushed theme shortcuts
 * and removes the items, either at once or behind a fly-away animation. refreshFolderItems and
 * removeFromLauncher remove the dragged item and every pending item from the model and from the
 * visible cell layout. After that, recent items are reloaded, and the wallpaper may be reloaded.
 */
package com.king.launcher;

import app.util.AppSettings2;
import app.util.AppLog2;
import app.util.DeleteTargetView;
import app.util.DragSource;
import app.util.DragBitmapView;
import app.util.FeatureGate2;
import app.util.FolderController;
import app.util.FolderData;
import app.util.GLLayoutHelper;
import app.util.ItemInfo;
import app.util.ItemInfo.ItemHolder;
import app.util.DragController;
import app.util.DragController.ItemState;
import app.util.LauncherCache;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.ShortcutInfo;
import app.util.StringLookup;
import app.util.WallpaperLoader;
import app.util.AnimatedGLView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.king.launcher.customitem.ThemePushShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class HideDropTarget extends DeleteTargetView {
    private static int hideMode = 1;
    /**
     * Duration passed to every animateView call in animateDrop.
     */
    private static int animationDuration = 285;

    /**
     * Clears dragActive and dismisses the confirmation dialog if it is showing, so an ended drag
     * does not leave the dialog open.
     */
    @Override
    public void stopScroll() {
        super.stopScroll();
        dragActive = false;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public HideDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 2 is the same value that processDrop compares dropMode against when it chooses the animated
     * path.
     */
    @Override
    public int getDropMode() {
        return 2;
    }

    private void animateDrop(ItemState state) {
        // The animation is skipped when the log entries cannot be written
        animation:
        {
            try {
                ArrayList<String> paths = new ArrayList<>(3);
                paths.add(StringLookup.decode(""));
                paths.add(StringLookup.decode(""));
                paths.add(StringLookup.decode(""));
                int size = paths.size();
                if (size == 0) {
                    break animation;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(paths.get(i) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break animation;
            }

            // The animation starts from the animator view's rect relative to the drag layer and
            // ends in a rect sized by computeDragRect from that view's measured size and the
            // icon's intrinsic size. finalScale is the ratio of the two widths, so a 200 px wide
            // view flying into an 80 px rect scales to 0.4.
            DragLayer dragLayer = launcher.getDragLayer();
            Rect from = new Rect();
            dragLayer.getRelativeRect(state.animator, from);
            Rect to = computeDragRect(state.animator.getMeasuredWidth(), state.animator.getMeasuredHeight(),
                    iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            float finalScale = to.width() / (float) from.width();

            // The items are removed from the model before the animation starts, while the views
            // are still flying.
            refreshFolderItems(state);

            // Finishes the drop once the animation has ended
            final Runnable onComplete = new Runnable() {
                @Override
                public void run() {
                    launcher.finishDragAnimation();
                }
            };

            // With no child views, only the animator view flies. Otherwise each child flies with a
            // growing start delay.
            if (state.children == null || state.children.isEmpty()) {
                dragLayer.animateView(state.animator, from, to, finalScale, 1f, 1f, 0.1f, 0.1f, animationDuration,
                        new DecelerateInterpolator(2), new LinearInterpolator(), onComplete, 0, null, null, true, 0);
            } else {
                int size = state.children.size();
                // delayScala is an int, so the compound += truncates the float delay. For example,
                // the delays run 0, 30, 57 (30+27) and 81 (57+24.3), because each step shrinks by
                // a factor of 0.9.
                int delayScala = 0;
                float delay = 30f;
                final float speed = 0.9f;
                for (int i = 0; i < size; i++) {
                    AnimatedGLView view = state.children.get(i);

                    // Only the last child carries onComplete, so finishDragAnimation runs once,
                    // after the last animation has been started.
                    boolean hasEndAction = i == size - 1;
                    Runnable endAction = hasEndAction ? onComplete : null;

                    dragLayer.animateView(view, from, to, finalScale, 1f, 1f, 0.1f, 0.1f, animationDuration,
                            new DecelerateInterpolator(2), new LinearInterpolator(), endAction, 0, null, null, hasEndAction,
                            delayScala);

                    delayScala += delay;
                    delay = delay * speed;
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void refreshFolderItems(ItemState state) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // Nothing is removed unless a folder is currently open in the workspace.
            Folder openFolder = launcher.getWorkspace().getOpenFolder();
            if (openFolder != null) {
                ItemInfo info = (ItemInfo) state.tag;

                // Iteration runs over a copy of state.pending, not over the map itself.
                final LinkedHashMap snapshot = new LinkedHashMap<>();
                snapshot.putAll(state.pending);
                final Set<GLLayoutHelper> keys = snapshot.keySet();

                // The flag becomes true if the dragged item, or any pending item, has container
                // -101. It is passed to reloadRecentItems after all removals.
                boolean infoFromWorkspace = info != null && info.container == -101L
                        && launcher != null && launcher.getWorkspace() != null;

                // Remove the dragged item first
                removeFromLauncher(info, state.key, openFolder);

                for (GLLayoutHelper key : keys) {
                    // Copy the modifiable list of items in case the
                    // iterated list is modified
                    final Collection srcItems = (Collection) snapshot.get(key);
                    final ArrayList<ItemHolder> items = new ArrayList<ItemHolder>(srcItems);
                    for (ItemHolder holder : items) {
                        final ItemInfo item = (ItemInfo) holder.view.getTag();

                        if (item != null && item.container == -101L && launcher != null
                                && launcher.getWorkspace() != null) {
                            infoFromWorkspace = true;
                        }

                        // The dragged item has already been removed above
                        if (item != info) {
                            removeFromLauncher(item, key, openFolder);
                        }
                    }
                }

                launcher.getModel().reloadRecentItems(infoFromWorkspace);
                // When FeatureGate2.shouldPrompt() is true, clearPendingState is not called.
                if (!FeatureGate2.shouldPrompt()) {
                    clearPendingState(launcher);
                }
            }
        }
        int counter = 0;

        for (int pass = 0; pass <= 9; pass++) {

            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

    }

    /**
     * info must be a FolderData or a ShortcutInfo. Anything else fails the cast in the else
     * branch.
     */
    private void removeFromLauncher(ItemInfo info, GLLayoutHelper key, Folder openFolder) {

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // Check the source of the item

        ArrayList<ShortcutInfo> toDelete;
        if (info instanceof FolderData) {
            final FolderData folderInfo = (FolderData) info;
            toDelete = new ArrayList<ShortcutInfo>(folderInfo.getItems().size());
            // If the folder is not empty, collect all its children
            if (!FolderData.isEmptyFolder(info)) {
                // Children are collected only when the folder is not empty and has a Folder view.
                // Before refresh, that view is marked busy and switched to display mode 1.
                final Folder folder = folderInfo.getFolder();
                if (folder != null) {
                    toDelete = new ArrayList<ShortcutInfo>(folderInfo.getItems().size());
                    for (ShortcutInfo child : folderInfo.getItems()) {
                        if (child != null) {
                            toDelete.add(child);
                        }
                    }

                    folder.setBusy(true);
                    folder.setDisplayMode(1);
                    folder.refresh();
                }
            }
            // The folder item itself is removed from the model here. Its children are handled
            // through toDelete below.
            launcher.updateFolderInfo(folderInfo);
            LauncherModel.removeItem(launcher, info);
        } else {
            toDelete = new ArrayList<ShortcutInfo>(1);
            toDelete.add((ShortcutInfo) info);
        }

        // For a container other than -101, the model removes the items. For -101, the matching
        // view is first taken off the current page's shortcuts container, and then the model
        // deletes the items.
        if (info.container != -101L) {
            if (launcher != null && launcher.getModel() != null) {
                launcher.getModel().removeItems(toDelete, openFolder);
            }

        } else {

            if (launcher != null && launcher.getWorkspace() != null) {
                final CellLayout currentCellLayout = launcher.getWorkspace().getCurrentLayout();
                int currentCellLayoutChildCount = 0;
                if (currentCellLayout != null) {
                    currentCellLayoutChildCount = currentCellLayout.getShortcutsContainer().getChildCount();
                }
                for (int j = 0; j < currentCellLayoutChildCount; j++) {
                    GLView v = currentCellLayout.getShortcutsContainer().getChildAt(j);
                    if (v != null) {
                        ItemInfo infos = (ItemInfo) v.getTag();
                        // A view matches only when its tag is the same object as info.
                        if (info != null && infos != null && info == infos) {
                            currentCellLayout.getShortcutsContainer().removeView(v);
                        }
                    }
                }
            }
            if (launcher != null && launcher.getModel() != null) {
                launcher.getModel().deleteItems(toDelete, openFolder);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void processDrop(ItemState state) {
        HashSet<String> paths = new HashSet<>();
        paths.add(StringLookup.decode(""));
        paths.add(StringLookup.decode(""));
        paths.add(StringLookup.decode(""));
        // The set has had elements added, so it is not empty and the drop handling below runs.
        boolean allowAppHide = !paths.isEmpty();
        if (allowAppHide) {
            paths.add(StringLookup.decode(""));

            super.processDrop(state);
            Object tag = state.tag;
            // Recording a pushed package is best effort. Any exception is swallowed, so the drop
            // still completes.
            try {
                if (tag instanceof ThemePushShortcutInfo) {
                    LauncherCache.getInstance().appendText(((ThemePushShortcutInfo) tag).getPushedPackageName(),
                            StringLookup.decode(""), 1);
                }
            } catch (Exception e) {
                // ignored
            }
            // animateDrop needs an animator view. Without one, the items are removed at once with
            // no animation.
            if (2 == dropMode && state.animator != null)
                animateDrop(state);
            else
                refreshFolderItems(state);
            if (launcher.getWorkspace() != null) {
                // Lays out the visible page again once its shortcuts have been removed.
                launcher.getWorkspace().getCurrentLayout().requestLayout();
            }
        }
        int i = 0;
        int range = 5;
        ArrayList<String> paths2 = new ArrayList<>(range);
        while (i < range) {
            if ((i % 2) == 0) {
                paths2.add(new StringBuffer("").append(StringLookup.decode("")).append(i)
                        .toString());
            }
            i++;
        }
        if (!paths2.isEmpty()) {

        }
    }

    @Override
    public boolean canHandle(ItemState state) {
        boolean emptyKey = TextUtils.isEmpty(StringLookup.decode(""));
        boolean allow = true;
        if (!emptyKey || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            // The result of super.canHandle is not used. Only the checks below decide the answer.
            super.canHandle(state);
            // When shouldPrompt() is true, none of these checks run and allow stays true.
            if (!FeatureGate2.shouldPrompt()) {
                // A null state, a non-folder item or a folder with items goes to computeDropFlags.
                // An empty folder is rejected.
                if (state == null || !(state.tag instanceof FolderData)
                        || !((FolderData) state.tag).getItems().isEmpty()) {
                    pendingState = computeDropFlags(state);
                    // Zero flags mean there is nothing to hide, so the drag is refused. A non-zero
                    // value stays in pendingState.
                    if (pendingState == 0) {
                        allow = false;
                    }
                } else {
                    // An empty folder cannot be hidden
                    allow = false;
                }
            }
        } else {
            allow = false;
        }

        // Without an application context, the drag is always refused, whatever the checks above
        // found.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return allow;
    }

    @Override
    public void onDragStartedWithMode(DragSource controller, ItemState state, DragController listener, int mode) {
        HashSet<String> paths = new HashSet<>(10);
        paths.add(StringLookup.decode(""));
        paths.add(StringLookup.decode(""));
        boolean allowAppHide = !paths.isEmpty();
        if (allowAppHide) {
            paths.add(StringLookup.decode(""));
            // Nothing happens, and the dialog is not shown, unless LauncherCore has a callback.
            if (LauncherCore.getInstance().getCallback() != null) {
                super.onDragStartedWithMode(controller, state, listener, mode);
                final Resources resources = getResources();
                // The final true is passed on to showConfirmDialog along with the hide title and
                // message and the confirm and cancel labels.
                showConfirmDialog(controller, state, listener,
                        resources.getString(R.string.hide_app_dialog_title2_new),
                        resources.getString(R.string.hideapp_dialog_message2_new),
                        resources.getString(R.string.dialog_confirm), resources.getString(R.string.dialog_cancel), true);

                onItemRemoved(state, StringLookup.decode(""));
                // Clears the flags that canHandle stored, after onItemRemoved has run.
                pendingState = 0;
            }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    @Override
    public DragBitmapView.DropMode getDragObject() {
        // Tells the drag bitmap view to show this target's hide mode.
        return DragBitmapView.DropMode.HIDE;
    }

    private static void clearPendingState(Launcher launcher) {
        ArrayList<String> paths = new ArrayList<>(5);
        int i = 0;
        int range = 5;
        while (i < range) {
            if ((i % 2) == 0) {
                paths.add(
                        new StringBuffer("").append(StringLookup.decode("")).append(i).toString());
            }
            i++;
        }
        if (!paths.isEmpty()) {

            // The wallpaper is reloaded with no listener only in advanced mode, when there is a
            // folder controller and a wallpaper loader, and no folder is open. Log compression is
            // switched off first.
            boolean advanced = AppSettings2.getInstance().isAdvancedMode();
            FolderController folderController = launcher.getFolderController();
            if (folderController != null && advanced && launcher.getWallpaperLoader() != null
                    && !folderController.isFolderOpen()) {

                AppSettings2.getInstance().setCompressLogs(false);
                launcher.getWallpaperLoader().loadWallpaper((WallpaperLoader.LoadListener) null);
            }

        }
        try {
            ArrayList<String> pathes = new ArrayList<>(6);
            pathes.add(StringLookup.decode(""));
            pathes.add(StringLookup.decode(""));
            pathes.add(StringLookup.decode(""));
            int size = pathes.size();
            if (size == 0) {
                return;
            }
            for (int j = 0; j < size; j++) {
                AppLog2.infoDefault(pathes.get(j) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

}
