/*
 * Applies the UpdateState given to setState to the home screen: a workspace layer change, a folder
 * layer change with the folder opened at the target page, or a page switch, each followed by a
 * statistics event. setState has to run first, because applyState reads the state's type with no
 * null check. When the launcher callback, workspace or folder controller it needs is missing,
 * WorkspaceGuard is reset instead and no event is sent. A guard mode of 1 also turns the refresh
 * or the folder opening into a reset.
 */
package app.util;

import com.king.launcher.Launcher;
import com.king.launcher.Workspace;
import com.sys.launcher.app.BaseApplication;

/**
 * 根据状态类型更新 Launcher 主界面
 * <p>
 * 包括工作区层更新、文件夹层更新与打开、当前页切换等操作
 * </p>
 */
public class WorkspaceUpdater {

    /**
     * Kept after applyState runs, so a second call reapplies the same state.
     */
    private UpdateState state;

    /**
     * 设置要应用的状态
     *
     * @param state 状态
     */
    public void setState(UpdateState state) {
        this.state = state;
    }

    /**
     * 应用状态到主界面
     * <p>
     * 根据状态类型执行不同操作：
     * <ul>
     *   <li>WORKSPACE → 更新工作区层</li>
     *   <li>FOLDER → 更新文件夹层并打开目标页</li>
     *   <li>PAGE → 切换当前页</li>
     * </ul>
     * 操作结果通过 EventReporter4 上报统计，无法执行时重置 WorkspaceGuard
     * </p>
     */
    public void applyState() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        // Types are compared by reference against the UpdateState constants; a type matching none
        // of the three does nothing.
        if (UpdateState.WORKSPACE == state.getType()) {
            // 更新工作区
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                Workspace workspace = callback.getWorkspace();
                if (workspace != null) {
                    // 设置目标页对应的工作区层
                    SortableLayer layer = PageRegistry.getPage(
                            PageRegistry.lastPage,
                            state.getTargetPage(),
                            callback.getApplicationContext()
                    );
                    // The layer is built from PageRegistry.lastPage and the target page, and it is
                    // set before the guard check, so it applies in either mode.
                    workspace.setLayer(layer);

                    // 模式为 1 时重置，否则刷新工作区
                    if (WorkspaceGuard.getInstance().getMode() == 1) {
                        // Mode 1 only skips the refresh; the LayerManager update and the
                        // statistics event below still happen.
                        WorkspaceGuard.getInstance().reset();
                    } else {
                        workspace.refresh();
                    }

                    // 同步更新 LayerManager
                    LayerManager layerManager = callback.getLayerManager();
                    // The LayerManager receives the same layer object when present; the event that
                    // follows carries currentPage + 1 as text, such as "1" for page 0, and is sent
                    // even without a manager.
                    if (layerManager != null) {
                        layerManager.setLayer(layer);
                    }

                    // 上报统计
                    EventReporter4.getInstance().logEvent(
                            false,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            Integer.toString(state.getCurrentPage() + 1),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                } else {
                    // No workspace means no layer change and no event, only a guard reset.
                    WorkspaceGuard.getInstance().reset();
                }
            } else {
                WorkspaceGuard.getInstance().reset();
            }

        } else if (UpdateState.FOLDER == state.getType()) {
            // 更新文件夹
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                FolderController folderController = callback.getFolderController();
                // The folder layer comes from PageRegistry.defaultPage rather than lastPage, keyed
                // by the same target page.
                if (folderController != null) {
                    // 设置文件夹 Layer
                    folderController.setFolderLayer(
                            PageRegistry.getPage(
                                    PageRegistry.defaultPage,
                                    state.getTargetPage(),
                                    callback.getApplicationContext()
                            )
                    );

                    // 模式为 1 时重置，否则打开目标页
                    if (WorkspaceGuard.getInstance().getMode() == 1) {
                        WorkspaceGuard.getInstance().reset();
                    } else {
                        // Opens the folder at the target page; under mode 1 this is skipped,
                        // though the event is still logged.
                        folderController.openFolderAt(state.getTargetPage());
                    }

                    // 上报统计
                    EventReporter4.getInstance().logEvent(
                            false,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            Integer.toString(state.getCurrentPage() + 1),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                } else {
                    WorkspaceGuard.getInstance().reset();
                }
            } else {
                WorkspaceGuard.getInstance().reset();
            }

        } else if (UpdateState.PAGE == state.getType()) {
            // 切换 Page
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                // Page switching never consults the guard mode; here the guard is reset only when
                // no callback exists.
                callback.setCurrentPage(state.getTargetPage());

                // 上报统计
                EventReporter4.getInstance().logEvent(
                        false,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        Integer.toString(state.getCurrentPage() + 1),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
            } else {
                WorkspaceGuard.getInstance().reset();
            }
        }

        BaseApplication.getAppContext();
    }
}
