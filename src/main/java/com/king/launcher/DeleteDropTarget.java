/*
 * Removes launcher items that are dropped on the delete target, and decides whether a dragged item
 * can be deleted at all. canHandle stores the flags from computeDropFlags in pendingState.
 * onDragStartedWithMode reads those flags to pick the confirmation dialog text, then clears them,
 * so canHandle has to run before the drag starts. processDrop either animates the item into the
 * target icon through animateRemoveItem or calls removeDroppedItem directly; the animated path
 * also calls removeDroppedItem before its animation begins. Folder contents then go through
 * removeShortcutFromFolder and removeFromModel before the model's bulk removeItems or deleteItems
 * call.
 */
package com.king.launcher;

import app.util.AnimatedGLView;
import app.util.AppLog2;
import app.util.AppShortcutInfo;
import app.util.AppWidgetItem;
import app.util.DeleteTargetView;
import app.util.DragSource;
import app.util.DragBitmapView;
import app.util.EventReporter4;
import app.util.FolderData;
import app.util.GLLayoutHelper;
import app.util.ItemInfo;
import app.util.DragController;
import app.util.LauncherCache;
import app.util.ShortcutInfo;
import app.util.StringLookup;
import app.util.WidgetHolder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.customitem.Clock3DAppWidget;
import com.king.launcher.customitem.FolderAppShortcutInfo;
import com.king.launcher.customitem.HoroscopeShortcutInfo;
import com.king.launcher.customitem.RecentlyOpenedShortcutInfo;
import com.king.launcher.customitem.ThemePushShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Builds on DeleteTargetView, whose launcher, iconDrawable, dropMode and pendingState fields and
 * whose computeDragRect, computeDropFlags, isShortcutSource and showConfirmDialog helpers are used
 * throughout.
 */
public class DeleteDropTarget extends DeleteTargetView {

    /**
     * Duration handed to dragLayer.animateView for every removal animation, whether single or
     * staggered; it is static, so a change affects every instance.
     */
    private static int animationDuration = 285;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures where the dragged view sits in the drag layer and where it should shrink to,
     * removes the item's data, then animates the view or its children there;
     * launcher.finishDragAnimation runs only from the final animation's callback.
     */
    private void animateRemoveItem(final DragController.ItemState item) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            final DragLayer dragLayer = launcher.getDragLayer();

            Rect fromRect = new Rect();
            dragLayer.getRelativeRect(item.animator, fromRect);

            // The target rect is derived from the animator's measured size together with the
            // delete icon's intrinsic size, so the item lands over the icon.
            Rect toRect = computeDragRect(
                    item.animator.getMeasuredWidth(),
                    item.animator.getMeasuredHeight(),
                    iconDrawable.getIntrinsicWidth(),
                    iconDrawable.getIntrinsicHeight()
            );

            // Scale uses widths only. For example, a 200 px wide view flying to a 50 px wide rect
            // gets 0.25, and the same factor applies to height.
            final float scale = (float) toRect.width() / fromRect.width();

            // Data removal happens before any animation starts, so the model is already updated
            // while the views are still moving.
            removeDroppedItem(item);

            Runnable onAnimateComplete = new Runnable() {

                @Override
                public void run() {
                    launcher.finishDragAnimation();
                }
            };

            // A drag that carries several views animates each child separately from the same
            // source rect instead of animating item.animator.
            if (item.children != null && !item.children.isEmpty()) {
                List<AnimatedGLView> items = item.children;
                int n = items.size();
                int startDelay = 0;
                float delayFactor = 30;

                // 依次错开播放每个子视图的移除动画，最后一个结束时回调
                for (int i = 0; i < n; i++) {
                    AnimatedGLView child = items.get(i);
                    boolean last = (i == n - 1);
                    // Only the last child carries the completion callback and the true flag, so
                    // finishDragAnimation fires once, after the cascade ends.
                    Runnable r = last ? onAnimateComplete : null;

                    dragLayer.animateView(child, fromRect, toRect, scale, 1f, 1f,
                            0.1f, 0.1f, animationDuration,
                            new DecelerateInterpolator(2f),
                            new LinearInterpolator(), r,
                            0, null, null, last, startDelay);

                    startDelay += delayFactor;
                    delayFactor *= 0.9f;

                }

            } else {
                // Single-view case: one animation with no delay, which owns the completion
                // callback.
                dragLayer.animateView(item.animator, fromRect, toRect, scale, 1f, 1f,
                        0.1f, 0.1f, animationDuration,
                        new DecelerateInterpolator(2f),
                        new LinearInterpolator(), onAnimateComplete,
                        0, null, null, true, 0);
            }
        }

        int size = 5;
        ArrayList<String> lines = new ArrayList<String>(size);
        for (int cnt = 0; cnt < size; cnt++) {
            int mod = cnt % 2;
            if (mod == 0) {
                String encodeString = StringLookup.decode("");
                StringBuilder sb = new StringBuilder(encodeString).append(cnt);
                lines.add(sb.toString());
            }
        }
        if (lines.isEmpty()) {
            return;
        }

    }


    /**
     * Only acts while the workspace has an open folder. Shortcut-type sources are unbound and
     * deleted, and their widget id is released. For other sources, the source and every pending
     * view's item are removed from their containers, and then recent items are reloaded.
     */
    private void removeDroppedItem(DragController.ItemState item) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            Folder openFolder = launcher.getWorkspace().getOpenFolder();
            if (openFolder != null) {

                // A tag that is not an ItemInfo makes this cast throw before anything is removed.
                ItemInfo sourceInfo = (ItemInfo) item.tag;

                if (isShortcutSource(item)) {
                    if (item.tag instanceof AppWidgetItem) {
                        AppWidgetItem awi = (AppWidgetItem) item.tag;
                        awi.onAttach();

                        awi.getTitle();
                        StringLookup.decode("");
                        try {
                            if (item.tag instanceof ThemePushShortcutInfo) {
                                ThemePushShortcutInfo tps = (ThemePushShortcutInfo) item.tag;
                                tps.getPushedPackageName();
                            }
                            if (item.tag instanceof FolderAppShortcutInfo) {
                                FolderAppShortcutInfo fas = (FolderAppShortcutInfo) item.tag;
                                fas.getCompositeKey();
                            }
                        } catch (Exception e) {
                        }
                        if (item.tag instanceof Clock3DAppWidget) {
                            String key = Clock3DAppWidget.widgetKey;
                        }
                    }

                    // The shortcut branch assumes the tag is an AppShortcutInfo; the same cast is
                    // used for the widget id below.
                    launcher.unbindItem((AppShortcutInfo) sourceInfo);
                    LauncherModel.removeItem(launcher, sourceInfo);

                    final WidgetHolder holder = launcher.getWidgetHolder();

                    // Releasing the id by the item's screenId runs on a new thread, so the calling
                    // thread does not wait on the widget host.
                    if (holder != null) {
                        new Thread(StringLookup.decode("")) {
                            @Override
                            public void run() {
                                holder.releaseWidgetId(((AppShortcutInfo) sourceInfo).screenId);
                            }
                        }.start();
                    }

                } else {
                    // Copying the map keeps item.pending's iteration order while removal proceeds
                    // against a stable snapshot.
                    LinkedHashMap<GLLayoutHelper, Collection<ItemInfo.ItemHolder>> pending = new LinkedHashMap<GLLayoutHelper, Collection<ItemInfo.ItemHolder>>();
                    // 防止被删除时修改
                    pending.putAll(item.pending);
                    Set<GLLayoutHelper> keySet = pending.keySet();

                    // Becomes true if the source or any pending child has container -101 while a
                    // workspace exists; it is then passed to reloadRecentItems.
                    boolean isRemoveFromForder = false;
                    if (sourceInfo != null
                            && sourceInfo.container == -101L) {
                        // 状态更新
                        if (launcher != null
                                && launcher.getWorkspace() != null) {
                            isRemoveFromForder = true;
                        }
                    }
                    // The source is removed first using item.key as its container, which is why
                    // the loop below skips it.
                    removeShortcutFromFolder(sourceInfo, item.key, openFolder);
                    for (GLLayoutHelper layoutHelper : keySet) {
                        // Each holder collection is copied, so removals triggered inside the loop
                        // cannot disturb the collection being iterated.
                        ArrayList<ItemInfo.ItemHolder> list = new ArrayList<ItemInfo.ItemHolder>(
                                pending.get(layoutHelper));
                        for (ItemInfo.ItemHolder child : list) {
                            GLView childView = child.view;
                            ItemInfo tInfo = (ItemInfo) childView.getTag();
                            // 状态更新
                            if (tInfo != null
                                    && tInfo.container == -101L) {
                                // 状态更新
                                if (launcher != null
                                        && launcher.getWorkspace() != null) {
                                    isRemoveFromForder = true;
                                }
                            }

                            // Deleting a horoscope item reports an event stamped with the current
                            // time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
                            if (tInfo instanceof HoroscopeShortcutInfo) {
                                EventReporter4.getInstance().logEvent(
                                        false, StringLookup.decode(""),
                                        StringLookup.decode(""),
                                        String.valueOf((System.currentTimeMillis() / 1000)));
                            }
                            // Skips identity matches with the source, which was already removed
                            // above, so it is never removed twice.
                            if (tInfo != sourceInfo) {
                                removeShortcutFromFolder(tInfo, layoutHelper, openFolder);
                            }
                        }
                    }
                    // Runs once per removal after all pending children are processed.
                    launcher.getModel().reloadRecentItems(
                            isRemoveFromForder);
                }
            }
        }
        String de = StringLookup.decode("");
        int length = de.length();
        StringBuilder sb = new StringBuilder(
                de + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(de.charAt(i));
        }
        String ss = sb.toString();
    }

    /**
     * 将该应用从文件夹中移除时调用
     */
    private void removeShortcutFromFolder(ItemInfo sourceInfo, GLLayoutHelper itemContainer,
                                          Folder openFolder) {
        HashSet<String> keys = new HashSet<String>();
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringLookup.decode(""));
            // Get the shortcuts info of current item in the folder
            ArrayList<ShortcutInfo> toRemoveInfos;
            if (sourceInfo instanceof FolderData) {
                FolderData finfo = (FolderData) sourceInfo;
                // This list stays empty when the folder is empty or has no Folder view, so only
                // the folder record itself is deleted.
                toRemoveInfos = new ArrayList<ShortcutInfo>(finfo
                        .getItems().size());
                if (!FolderData.isEmptyFolder(sourceInfo)) {
                    Folder folder = finfo.getFolder();
                    if (folder != null) {
                        toRemoveInfos = new ArrayList<ShortcutInfo>(finfo
                                .getItems().size());
                        for (ShortcutInfo info : finfo.getItems()) {
                            if (info != null)
                                toRemoveInfos.add(info);
                        }
                        // Marks the live folder busy and in state 1 and refreshes it before its
                        // contents are removed.
                        folder.setBusy(true);
                        folder.setState(1);
                        folder.refresh();
                    }
                }
                // The folder info is always updated and its record deleted, even when no contents
                // were collected.
                launcher.updateFolderInfo(finfo);
                LauncherModel.removeItem(launcher, sourceInfo);
            } else {
                // A non-folder source must be a ShortcutInfo, or this cast throws.
                toRemoveInfos = new ArrayList<ShortcutInfo>(1);
                toRemoveInfos.add((ShortcutInfo) sourceInfo);
            }

            // Container -101 selects deleteItems, preceded by removing matching views from the
            // current screen; any other container uses removeItems on the model alone.
            if (sourceInfo.container != -101L) {
                if (launcher != null && launcher.getModel() != null) {
                    removeFromModel(toRemoveInfos);
                    launcher.getModel().removeItems(toRemoveInfos, openFolder);
                }
            } else {
                if (launcher != null
                        && launcher.getWorkspace() != null) {
                    CellLayout currentScreen = launcher.getWorkspace().getCurrentLayout();
                    int childCount = 0;

                    if (currentScreen != null) {
                        childCount = currentScreen.getShortcutsContainer()
                                .getChildCount();
                    }

                    // 从当前屏移除对应的视图
                    for (int i = 0; i < childCount; i++) {
                        GLView glview = currentScreen.getShortcutsContainer().getChildAt(i);
                        if (glview != null) {
                            ItemInfo tag = (ItemInfo) glview.getTag();
                            // Matching is by object identity with the source record, not by id.
                            if (sourceInfo != null && tag != null
                                    && sourceInfo == tag) {
                                currentScreen.getShortcutsContainer()
                                        .removeView(glview);
                            }
                        }
                    }
                }

                if (launcher != null && launcher.getModel() != null) {
                    removeFromModel(toRemoveInfos);
                    launcher.getModel().deleteItems(toRemoveInfos, openFolder);
                }
            }
        }

        int size = 9;
        ArrayList<String> lines = new ArrayList<String>(size);
        for (int cnt = 0; cnt < size; cnt++) {
            int mod = cnt % 2;
            if (mod == 0) {
                String encodeString = StringLookup.decode("");
                StringBuilder sb = new StringBuilder(encodeString).append(cnt);
                lines.add(sb.toString());
            }
        }
        if (lines.isEmpty()) {
            return;
        }
    }

    /**
     * On API 16 and above, clean-memory and recently-opened cards are deleted individually from
     * LauncherModel and the item tracker and dropped from the list, so the caller's bulk model
     * call never sees them; on older versions the list passes through unchanged.
     */
    private void removeFromModel(ArrayList<ShortcutInfo> toRemoveInfos) {
        // 移除清理内存、最近打开等卡片
        if (Build.VERSION.SDK_INT >= 16) {
            for (Iterator<ShortcutInfo> iterator = toRemoveInfos.iterator(); iterator
                    .hasNext(); ) {
                ShortcutInfo shortcutInfo = iterator.next();
                if (shortcutInfo instanceof CleanMemoryShortcutInfo
                        || shortcutInfo instanceof RecentlyOpenedShortcutInfo) {
                    LauncherModel.removeItem(launcher, shortcutInfo);
                    launcher.getItemTracker().remove(shortcutInfo);
                    // Iterator.remove keeps the in-place filtering free of
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Does nothing, not even the superclass drop, when there is no application context.
     */
    @Override
    public void processDrop(DragController.ItemState item) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }
        super.processDrop(item);

        try {
            // For theme-push shortcuts, the pushed package name is appended to LauncherCache; any
            // exception is swallowed, so removal still proceeds.
            if (item.tag instanceof ThemePushShortcutInfo) {
                ThemePushShortcutInfo tps = (ThemePushShortcutInfo) item.tag;
                LauncherCache launcherCache = LauncherCache.getInstance();
                launcherCache.appendText(tps.getPushedPackageName(),
                        StringLookup.decode(""), 1);
            }
        } catch (Exception e) {
        }

        // Drop mode 2 with an animator view gets the animated removal; every other case removes
        // immediately with no animation.
        if (2 == dropMode && item.animator != null) {
            // 播放动画
            animateRemoveItem(item);
        } else {
            removeDroppedItem(item);
        }

        // Relayout of the current screen after removal so the freed cells are redrawn.
        if (launcher.getWorkspace() != null) {
            launcher.getWorkspace().getCurrentLayout().requestLayout();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
            }
        }


    }


    /**
     * Accepts only when a context exists, the item is not an empty folder, and computeDropFlags
     * returns non-zero; the flags are kept in pendingState for onDragStartedWithMode.
     */
    @Override
    public boolean canHandle(DragController.ItemState item) {
        Context appContext = BaseApplication.getAppContext();
        boolean accepted = false;
        if (appContext != null) {
            super.canHandle(item);
            // 空文件夹不处理
            if (item == null || !(item.tag instanceof FolderData)
                    || !((FolderData) item.tag).getItems().isEmpty()) {
                pendingState = computeDropFlags(item);
                if (pendingState != 0) {
                    accepted = true;
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return accepted;
    }

    @Override
    public void onDragStartedWithMode(DragSource source, DragController.ItemState item, DragController listener, int dropMode) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // choose message
            int state = pendingState;
            int titleResId = getTitleResId(state);
            int messageResId = getMessageResId(state);

            // Shows a confirm/cancel dialog with the title and message chosen from those flags,
            // then reports the item as removed.
            super.onDragStartedWithMode(source, item, listener, dropMode);

            Resources res = getResources();

            showConfirmDialog(source, item, listener,
                    res.getString(titleResId),
                    res.getString(messageResId),
                    res.getString(R.string.dialog_confirm),
                    res.getString(R.string.dialog_cancel),
                    false);
            String ascription2 = StringLookup.decode("");
            onItemRemoved(item, ascription2);
            // Cleared, so a later drag cannot reuse stale flags if canHandle is not called again.
            pendingState = 0;
        }
        BaseApplication.getAppContext();
    }

    /**
     * Uses only the low 16 bits of the flags. For example, 0x10003 masks to 3 and gives the "all"
     * title, 2 gives the widget title, and 0, 1 or anything else gives the app title.
     */
    private int getTitleResId(int state) {
        switch (state & 0xFFFF) {
            case 3:
                return R.string.remove_app_dialog_title_all;
            case 2:
                return R.string.remove_app_dialog_title_widget;
            default:
                return R.string.remove_app_dialog_title_app;
        }
    }

    /**
     * Mirrors getTitleResId case for case, so the title and message always describe the same kind
     * of item; the two must change together.
     */
    private int getMessageResId(int state) {
        switch (state & 0xFFFF) {
            case 3:
                return R.string.remove_app_dialog_message_all;
            case 2:
                return R.string.remove_app_dialog_message_widget;
            default:
                return R.string.remove_app_dialog_message_app;
        }
    }

    @Override
    public DragBitmapView.DropMode getDragObject() {
        return DragBitmapView.DropMode.DEFAULT;
    }

    /**
     * A fixed constant that does not read the dropMode field tested in processDrop.
     */
    @Override
    public int getDropMode() {
        return 4;
    }


}
