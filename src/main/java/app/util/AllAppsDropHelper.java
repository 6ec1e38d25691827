/*
 * Starts a rewarded game for an item and moves a shortcut onto a free workspace cell. A static
 * timestamp throttles game starts to one per two seconds, and the start reports whether a
 * looked-up shortcut sits outside container -103. moveAppToWorkspace first unregisters the static
 * move receiver, then finds a free span (on a newly reserved screen if needed) and takes the
 * item's existing view out of its folder or inflates a new one. It then places the view, saves the
 * position to the database and snaps to the target page.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.king.launcher.BubbleTextView;
import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.allapp.MoveItemIFromAllAppsToWorkspaceReceiver;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AllAppsDropHelper {

    public static final String logTag = StringLookup.decode("");
    public static final String lookupKey = StringLookup.decode("");

    /**
     * Held statically so unregisterMoveReceiver can detach it later; it is reset to null once
     * unregistered so it is never unregistered twice.
     */
    private static MoveItemIFromAllAppsToWorkspaceReceiver moveReceiver = null;
    
    // Time of the last accepted request; repeats within two seconds are ignored
    private static AtomicLong lastClickTime = new AtomicLong(0);
    
    public static void addAppToWorkspace(Context context, String itemId) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Calls made inside the two-second window skip the game start entirely but still fall
        // through to the remaining statement.
        if (isClickAllowed()) {
            final boolean isInWorkSpace = AllAppsDropHelper.isInWorkspace();
            final boolean enableRvGame = AppConfig4.getInstance().isGameEnabled();

            Logger7.track(logTag,
                    StringLookup.decode("") + isInWorkSpace);
            Logger7.track(logTag,
                    StringLookup.decode("") + enableRvGame);

            RewardedGameActivity.startGame(context, itemId, StringLookup.decode(""), isInWorkSpace, enableRvGame);
           
        }
        BaseApplication.getAppContext();
    }
    
    private static boolean isInWorkspace() {
        ItemInfo itemInfo = LauncherModel.findShortcut(StringLookup.decode(""));
        if (itemInfo == null)
            return false;

        // A shortcut that is found counts as placed unless its container is -103; a missing
        // shortcut counts as not placed.
        return itemInfo.container != -103L;
    }

    private static void unregisterMoveReceiver() {
        // Unregistering is only attempted on API level 16 or higher and only when both the
        // receiver and the launcher context are present.
        if (Build.VERSION.SDK_INT >= 16) {
            Context context = LauncherApplication.getContext();
            if (moveReceiver != null && context != null) {
                context.unregisterReceiver(moveReceiver);
                moveReceiver = null;
                Logger7.track(logTag,
                        StringLookup.decode(""));
            }
        }
        Context mContext = BaseApplication.getAppContext();
        if (mContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }
    
    private static final boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Example: with lastClickTime 0 and now 5000, 5000 > 2000 passes and the time is stored; a
        // call at 6500 gives 1500 and is rejected. Exactly 2000 ms later is also rejected because
        // the test is strict.
        if (now - lastClickTime.get() > 2000) {
            lastClickTime.set(SystemClock.elapsedRealtime());
            return true;
        }
        return false;
    }

    public static void moveAppToWorkspace(String type) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        unregisterMoveReceiver();

        final Launcher callback = LauncherCore.getInstance().getCallback();
        if (null == callback)
            return;

        final ShortcutInfo appInfo = LauncherModel.findShortcut(type);
        if (null == appInfo)
            return;

        // Filled by the span search as {cellX, cellY, screenId}, matching the argument order later
        // passed to addInScreen and updateItemInDb.
        final int[] resultSpanCoord = new int[3];
        final int spanX = appInfo.spanX;
        final int spanY = appInfo.spanY;
        boolean foundCellSpan = WidgetSelectorDialog
                .findEmptySpace(callback, null, resultSpanCoord, spanX, spanY);

        if (!foundCellSpan) {
            // When no current screen has room, the next screen id is reserved and searched, and
            // the temporary reservation is released whether or not that search succeeded.
            final long screenId = LauncherCore.getProvider().getNextScreenId();
            callback.getWorkspace().reserveId(screenId);
            foundCellSpan = WidgetSelectorDialog.findEmptySpaceAt(callback, null, screenId,
                    resultSpanCoord, spanX, spanY);

            callback.getWorkspace().releaseTempSpace();
        }

        if (!foundCellSpan) {
            return;
        }

        // Remove App from folder and add to screen
        {
            GLView folderView = findBubbleView(appInfo);

            // The view counts as being inside a folder only when its grandparent is a CellLayout
            // whose own parent is a Folder.
            if (null != folderView && null != folderView.getParent()
                    && null != folderView.getParent().getParent()
                    && null != folderView.getParent().getParent()
                    && folderView.getParent().getParent() instanceof CellLayout) {

                CellLayout cellContainerLayout = (CellLayout) folderView.getParent().getParent();
                if (cellContainerLayout.getParent() instanceof Folder) {
                    Folder f = (Folder) cellContainerLayout.getParent();
                    // The view is removed from the folder's display and content, the folder stops
                    // being a drop target, and the shortcut is dropped from the folder's item list
                    // so the folder and its data stay in step.
                    f.removeItemView(folderView, true);
                    
                    f.getContent().removeView(folderView);
                    f.setEditing(true);
                    callback.getDragSource().removeDropTarget(f);

                    ArrayList<ShortcutInfo> mList = new ArrayList<ShortcutInfo>();
                    mList.add(appInfo);
                    f.getInfo().removeItems(mList);
                }
            }

            // With no existing view, one is inflated for the page of the chosen screen id and
            // wired to the launcher's click handling.
            if (null == folderView && appInfo instanceof BaseShortcutInfo) {
                BaseShortcutInfo shortcutInfo = (BaseShortcutInfo) appInfo;
                folderView = shortcutInfo.inflateView(callback,
                        LauncherCore.getInstance().getIconCache(),
                        callback.getWorkspace().getPageByScreenId(resultSpanCoord[2]));

                if (null != folderView)
                    folderView.setOnClickListener(callback);

                shortcutInfo.onDetach();
            }

            if (null != folderView) {
                // The in-memory container is set to -100 before the database write so that both
                // show the same placement.
                callback.getWorkspace().addInScreen(folderView, -100L,
                        resultSpanCoord[2], resultSpanCoord[0], resultSpanCoord[1], spanX, spanY);
                appInfo.container = -100L;
                LauncherModel.updateItemInDb(callback, appInfo,
                        -100L, resultSpanCoord[2], resultSpanCoord[0], resultSpanCoord[1]);

                if (resultSpanCoord[2] != callback.getWorkspace().getCurrentPage()) {
                    // The snap runs 100 ms later; if the screen id no longer maps to a page index
                    // (-1), it falls back to the current page.
                    callback.getWorkspace().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int targetScreen = callback.getWorkspace().getPageIndexForScreenId(
                                    resultSpanCoord[2]);
                            if (targetScreen == -1)
                                targetScreen = callback.getWorkspace().getCurrentPage();

                            callback.getWorkspace().snapToPage(targetScreen, null);
                        }
                    }, 100);
                }
            }
        }

        String reqStr = StringLookup.decode("");

        if (TextUtils.isEmpty(reqStr) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
            return;
    }

    /**
     * Searches every workspace cell layout for a child whose tag is a BaseShortcutInfo with an
     * equal label and returns the first match. It returns null when there is no app context, the
     * item is not a BaseShortcutInfo, or nothing matches. Two items with the same label resolve to
     * the first one found.
     */
    static GLView findBubbleView(ItemInfo appInfo) {
        final Context mContext = BaseApplication.getAppContext();
        BubbleTextView bubble = null;
        if (mContext != null) {
            final ArrayList<CellContainer> layouts = LauncherCore.getInstance()
                    .getCallback().getWorkspace().getCellLayouts(true);
            if (appInfo instanceof BaseShortcutInfo) {
                BaseShortcutInfo findInfo = (BaseShortcutInfo) appInfo;
                int screenSize = layouts.size();
                search:
                for (int i = 0; i < screenSize; ++i) {
                    CellContainer layout = layouts.get(i);
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        GLView view = layout.getChildAt(j);
                        if (view.getTag() instanceof BaseShortcutInfo) {
                            BaseShortcutInfo iteminfo = (BaseShortcutInfo) view.getTag();
                            if (findInfo.getLabel().equals(iteminfo.getLabel())) {
                                bubble = (BubbleTextView) view;
                                break search;
                            }
                        }
                    }
                }
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return bubble;
    }
}
