/*
 * Holds at most one active selection mode for the launcher and routes taps and item changes into
 * it. setMode exits any other active mode before creating a DesktopSelectionMode or
 * WorkspaceSelectionMode, and clearMode exits it; each change is broadcast to the registered
 * ModeListener objects. handleBubbleTap and canSelect decide whether a tapped BubbleTextView may
 * toggle its selection. onItemSelected and onItemDeselected wrap the item and its view in an
 * ItemHolder via createItemInfo and pass it to the mode's addItem or removeItem. Every mode shares
 * the static item list and group map declared on Mode, so entering a mode resets both.
 */
package app.util;

import android.widget.Toast;

import com.king.launcher.BubbleTextView;
import com.king.launcher.CellLayout;
import com.king.launcher.Folder;
import com.king.launcher.customitem.AllAppsShortcutInfo;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.customitem.RecentlyOpenedShortcutInfo;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 模式管理器 - 管理桌面的选择模式
 *
 * 该类使用单例模式，负责管理两种选择模式（类型1和类型2）。
 *
 * 主要功能：
 * - 模式的进入和退出管理
 * - 项目的添加和移除
 * - 模式状态的监听通知
 * - 同一时间只保留一个激活的模式
 */
public class ModeManager {

    /**
     * Tag passed to the Logger7 calls in this class.
     */
    public static final String TAG = StringLookup.decode("");

    // 模式管理器单例实例
    private static ModeManager instance = new ModeManager();

    // 模式状态监听器列表
    private ArrayList<ModeListener> listeners = new ArrayList<>();

    // 当前激活的模式
    private Mode mode = null;

    /**
     * Private, so the eagerly created instance that getInstance returns stays the only one.
     */
    private ModeManager() {
    }

    /**
     * 获取模式管理器单例实例
     *
     * @return ModeManager实例
     */
    public static ModeManager getInstance() {
        return instance;
    }

    /**
     * 检查是否处于任意选择模式
     *
     * @return true=处于任一选择模式, false=未激活任何模式
     */
    public boolean isSelectionActive() {
        // Only types 1 and 2 count, and with no mode active isMode is false for both, so the idle
        // state reports false here.
        return isMode(Mode.TYPE_WORKSPACE_MODE) || isMode(Mode.TYPE_DESKTOP_MODE);
    }

    /**
     * 检查是否处于指定模式
     *
     * @param type 模式类型
     * @return true=处于指定模式, false=不处于或模式未激活
     */
    public boolean isMode(int type) {
        // A null mode never matches, so every type reports false while idle.
        return this.mode != null && this.mode.getType() == type;
    }

    /**
     * 获取当前激活的模式
     *
     * @return 当前模式实例，如果未激活任何模式则返回null
     */
    public Mode getMode() {
        // Returns the live mode object; its item list and group map are the shared static ones
        // declared on Mode.
        return this.mode;
    }

    /**
     * 获取当前模式类型
     *
     * @return 模式类型，如果未激活任何模式则返回0
     */
    public int getModeType() {
        return this.mode != null ? this.mode.getType() : 0;
    }

    /**
     * 进入指定的选择模式
     *
     * 如果已有其他模式激活，会先退出当前模式，然后进入新模式
     * 如果已经是目标模式，则不做处理
     * 不支持的模式类型会抛出IllegalStateException
     *
     * @param type 要进入的模式类型
     * @return true=成功进入模式, false=进入失败
     */
    public boolean setMode(int type) {
        String str = StringLookup.decode("");
        int len = str.length();
        StringBuilder builder = new StringBuilder(str + StringLookup.decode(""));
        boolean isSuccess = true;
        for (int i = len - 1; i >= 0; i--) {
            builder.append(str.charAt(i));
        }
            // 如果当前已有模式激活，先清理并退出
            if (this.mode != null) {
                // Requesting the type that is already active returns false and leaves the current
                // mode, its selected items and the listeners untouched.
                if (this.mode.getType() == type) {
                    isSuccess = false;
                    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
                    return isSuccess;
                }
                // The old mode is cleared and listeners hear onModeExited before the field is
                // nulled, so during that callback getMode still returns the outgoing mode.
                this.mode.clear();
                this.notifyModeExited(this.mode);
                this.mode = null;
            }

            // 创建新的模式实例
            if (type == Mode.TYPE_DESKTOP_MODE) {
                this.mode = new DesktopSelectionMode();
            } else {
                if (type != Mode.TYPE_WORKSPACE_MODE) {
                    // By this point the previous mode has already been exited and this.mode is
                    // null, so an unsupported type ends with no mode active and the exception
                    // reaching the caller.
                    throw new IllegalStateException(StringLookup.decode(""));
                }

                this.mode = new WorkspaceSelectionMode();
            }

            if (this.mode != null) {
                // Because both mode classes share the static collections on Mode, this reset
                // empties anything left there before listeners receive onModeEntered.
                this.mode.reset();
                this.notifyModeEntered(this.mode);
            } else {
                isSuccess = false;
            }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return isSuccess;
    }

    /**
     * 清理并退出当前模式
     *
     * @param type 要清理的模式类型
     * @return true=成功清理并退出模式, false=清理失败或模式不匹配
     */
    public boolean clearMode(int type) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        boolean isCleared = false;
        // 只有当前模式类型匹配时才执行清理
        if (this.mode != null && this.mode.getType() == type) {
            this.mode.clear();
            this.notifyModeExited(this.mode);
            this.mode = null;
            isCleared = true;
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return false;
        }
        set.add(StringLookup.decode(""));
        return isCleared;
    }

    /**
     * 选择项目（添加到批量操作模式）
     *
     * @param type      模式类型
     * @param item      要选择的项目信息
     * @param view      项目对应的视图对象
     * @param container 所属的Item容器
     */
    public void onItemSelected(int type, ItemInfo item, GLView view, GLLayoutHelper container) {
        ArrayList<String> list = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            // Selection only counts for the active mode of the same type; a null holder (null item
            // or view) or an addItem that refuses a duplicate sends no onItemAdded.
            if (this.mode != null && this.mode.getType() == type) {
                ItemInfo.ItemHolder holder = ModeManager.createItemInfo(item, view);
                if (holder != null && this.mode.addItem(holder, container)) {
                    this.notifyItemAdded(this.mode, holder, container);
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * 取消选择项目（从批量操作模式中移除）
     *
     * @param type      模式类型
     * @param item      要取消选择的项目信息
     * @param view      项目对应的视图对象
     * @param container 所属的Item容器
     */
    public void onItemDeselected(int type, ItemInfo item, GLView view, GLLayoutHelper container) {
        String str = StringLookup.decode("");
        int len = str.length();
        StringBuilder builder = new StringBuilder(str + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            builder.append(str.charAt(i));
        }
            // Mirrors onItemSelected: onItemRemoved fires only when removeItem reports that the
            // holder was in the mode's flat item list.
            if (this.mode != null && this.mode.getType() == type) {
                ItemInfo.ItemHolder holder = ModeManager.createItemInfo(item, view);
                if (holder != null && this.mode.removeItem(holder, container)) {
                    this.notifyItemRemoved(this.mode, holder, container);
                }
            }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 处理气泡点击事件
     *
     * 如果已处于指定的选择模式中，则切换图标的选择状态
     *
     * @param type      模式类型
     * @param item      被点击的视图
     * @param container 所属的Item容器
     * @return true=未处于该模式, false=已在该模式中或应用上下文不可用
     */
    public boolean handleBubbleTap(int type, GLView item, GLLayoutHelper container) {
        // Returns true only when the mode for this type is not active and an application context
        // exists; for example, type 1 while no mode is active gives inMode false and canEnterMode
        // true, so the result is true when the context is present.
        boolean inMode = this.isMode(type);
        Object itemInfo = null;
        // A null view is allowed here; its tag is then logged as null.
        if (item != null) {
            itemInfo = item.getTag();
        }

        Logger7.track(TAG, StringLookup.decode("") + type + StringLookup.decode("") + inMode
                + StringLookup.decode("") + itemInfo);

        boolean canEnterMode;
        // 如果已经在该模式中，检查是否可以切换选择状态
        if (inMode) {
            Logger7.report(TAG, StringLookup.decode("") + type);
            // canSelect returns true only for a BubbleTextView, so the cast below runs only on
            // that type, and a null view fails the check and is skipped.
            if (this.canSelect(type, item)) {
                ((BubbleTextView) item).toggleSelection(type, container);
            }
            canEnterMode = false;
        } else {
            canEnterMode = true;
        }
        // Checked after any toggle, so a missing context turns the result false but does not undo
        // a selection change already made above.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return canEnterMode;
    }

    /**
     * 检查项目是否可以被选择
     *
     * 根据模式类型和项目属性判断项目是否符合选择条件
     *
     * @param type 模式类型
     * @param item 要检查的视图对象
     * @return true=可以选择, false=不可选择（ID无效、是特殊快捷方式或容器不符）
     */
    public boolean canSelect(int type, GLView item) {
        List<String> list = new ArrayList<>(6);
        boolean result = false;
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        // isValidMode rejects any type other than 1 and 2 before the tag is read, and any view
        // that is not a BubbleTextView, including null, yields false.
        if (!list.isEmpty() && this.isValidMode(type) && item instanceof BubbleTextView) {
            // 获取视图关联的ItemInfo
            Object tag = item.getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;

                // ID有效、不是快捷方式，并且容器符合模式类型时才可以选择：
                // 桌面模式只能选择桌面主容器或Dock容器中的项目，
                // 工作区模式只能选择既不在桌面主容器也不在Dock容器中的项目
                if (info.id != -1L && !ModeManager.isShortcut(info) && (type == Mode.TYPE_DESKTOP_MODE
                        ? info.container == -100L || info.container == -101L
                        : type == Mode.TYPE_WORKSPACE_MODE && info.container != -100L && info.container != -101L)) {
                    // Worked cases: an item with id 7 and container -100 passes for type 1 but
                    // fails for type 2; container 3 passes for type 2 only; an id of -1 or an
                    // isShortcut match fails for both types.
                    result = true;
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * 添加模式状态监听器
     *
     * @param listener 要添加的监听器
     */
    public void addListener(ModeListener listener) {
        // Duplicates are kept, so a listener added twice receives each callback twice, and each
        // removeListener call drops only the first occurrence.
        this.listeners.add(listener);
    }

    /**
     * 移除模式状态监听器
     *
     * @param listener 要移除的监听器
     */
    public void removeListener(ModeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 重置模式管理器
     *
     * 清空所有监听器并释放缓存的Toast
     */
    public void reset() {
        // Drops every listener without sending onModeExited, and leaves the active mode and its
        // selected items in place.
        this.listeners.clear();
        ToastHolder.clear();
    }

    /**
     * 创建ItemInfo的持有者对象
     *
     * 该方法用于将项目信息和视图组件封装为ItemInfo.ItemHolder，
     * 包括提取布局参数、容器信息等必要数据
     *
     * @param item 项目的基本信息
     * @param view 项目的视图对象
     * @return ItemInfo的持有者对象，如果参数无效则返回null
     */
    private static ItemInfo.ItemHolder createItemInfo(ItemInfo item, GLView view) {
        int i = 0;

        for (int j = 0; j <= 7; j++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        ItemInfo.ItemHolder result = null;
        // Returns null when item or view is null, which both onItemSelected and onItemDeselected
        // treat as nothing to do.
        if (item != null && view != null) {
            // 尝试获取父容器
            CellLayout cellLayout = null;
            // The CellLayout is looked up two levels above the view; any other ancestry leaves
            // cellLayout null, which also skips the folder lookup below.
            if (view.getParent() != null && view.getParent().getParent() instanceof CellLayout) {
                cellLayout = (CellLayout) view.getParent().getParent();
            }

            // 创建ItemHolder，包含item、view、cellLayout等信息
            result = new ItemInfo.ItemHolder(item, view, cellLayout, null);
            // 深拷贝布局参数
            if (view.getLayoutParams() instanceof CellLayout.CellLayoutParams) {
                CellLayout.CellLayoutParams lp = (CellLayout.CellLayoutParams) view.getLayoutParams();
                // The holder gets a separately constructed CellLayoutParams built from the view's
                // params, not the view's own params reference.
                result.layoutParams = new CellLayout.CellLayoutParams(lp);
            }

            // 处理文件夹容器的情况
            if (cellLayout != null && cellLayout.getParent() instanceof Folder) {
                // folderContainer is set only when that CellLayout's direct parent is a Folder
                // with non-null info; otherwise it keeps whatever value the ItemHolder constructor
                // gave it.
                Folder f = (Folder) cellLayout.getParent();
                FolderData fi = f.getInfo();
                if (fi != null) {
                    result.folderContainer = fi.container;
                }
            }

            // container and screenId come from the item itself, not from the view hierarchy walked
            // above.
            result.container = item.container;
            result.screenId = item.screenId;
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return result;
    }

    /**
     * 判断对象是否为快捷方式类型
     *
     * 检查项目是否是所有应用快捷方式、清理内存快捷方式等特定类型的快捷方式
     *
     * @param object 要检查的对象
     * @return true=是快捷方式, false=不是快捷方式
     */
    public static boolean isShortcut(Object object) {
        // Returns false for null and for any object outside the four listed classes; canSelect
        // relies on this to keep those four types unselectable in either mode.
        boolean result = false;
        String str = StringLookup.decode("");
        int len = str.length();
        StringBuilder builder = new StringBuilder(str + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            builder.append(str.charAt(i));
        }
        boolean empty = builder.toString().isEmpty();
            // 检查是否是所有应用快捷方式、清理内存快捷方式、最近打开快捷方式或应用快捷方式
            if ((object instanceof AllAppsShortcutInfo) ||
                (object instanceof CleanMemoryShortcutInfo) ||
                (object instanceof RecentlyOpenedShortcutInfo) ||
                (object instanceof AppShortcutInfo)) {
                result = true;
            }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    /**
     * 验证模式类型是否有效
     *
     * @param layoutRules 模式类型常量
     * @return true=有效的模式类型, false=无效的模式类型
     */
    private boolean isValidMode(int layoutRules) {
        return layoutRules == Mode.TYPE_DESKTOP_MODE || layoutRules == Mode.TYPE_WORKSPACE_MODE;
    }

    /**
     * 通知所有监听器模式已进入
     *
     * @param mode 进入的模式
     */
    private void notifyModeEntered(Mode mode) {
        Logger7.report(TAG, StringLookup.decode("") + mode.getType());
        // 遍历所有监听器，通知模式进入事件
        Iterator iterator = (new ArrayList<>(this.listeners)).iterator();

        // Iterates over a snapshot of the listeners, so a callback that adds or removes listeners
        // does not disturb this loop or raise ConcurrentModificationException; a listener added
        // during the loop waits for the next event.
        while (iterator.hasNext()) {
            ModeManager.ModeListener listener = (ModeManager.ModeListener) iterator.next();
            listener.onModeEntered(mode);
        }
    }

    /**
     * 通知所有监听器模式已退出
     *
     * @param mode 退出的模式
     */
    private void notifyModeExited(Mode mode) {
        Logger7.report(TAG, StringLookup.decode("") + mode.getType());
        // 遍历所有监听器，通知模式退出事件
        Iterator iterator = (new ArrayList<>(this.listeners)).iterator();

        // Uses the same snapshot iteration as notifyModeEntered; setMode and clearMode call this
        // before they set this.mode to null.
        while (iterator.hasNext()) {
            ModeManager.ModeListener listener = (ModeManager.ModeListener) iterator.next();
            listener.onModeExited(mode);
        }
    }

    /**
     * 通知所有监听器项目已添加到模式中
     *
     * @param mode      当前激活的模式
     * @param itemInfo  添加的项目
     * @param container 项目所属的容器
     */
    private void notifyItemAdded(Mode mode, ItemInfo.ItemHolder itemInfo, GLLayoutHelper container) {
        // 检查应用上下文是否可用
        if (BaseApplication.getAppContext() == null) {
            // With no application context only this warning is logged and no listener hears
            // onItemAdded, although addItem has already stored the holder in the mode's lists.
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // 记录项目添加日志
            if (itemInfo != null && itemInfo.item != null) {
                Logger7.report(TAG, StringLookup.decode("") + itemInfo.item.title);
            }

            // 遍历所有监听器，通知项目添加事件
            Iterator iterator = (new ArrayList<>(this.listeners)).iterator();

            while (iterator.hasNext()) {
                ModeManager.ModeListener listener = (ModeManager.ModeListener) iterator.next();
                listener.onItemAdded(container, itemInfo);
            }
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * 通知所有监听器项目已从模式中移除
     *
     * @param mode      当前激活的模式
     * @param itemInfo  移除的项目
     * @param container 项目所属的容器
     */
    private void notifyItemRemoved(Mode mode, ItemInfo.ItemHolder itemInfo, GLLayoutHelper container) {
        int i = 0;

        for (int j = 0; j <= 1; j++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        // 记录项目移除日志
        if (itemInfo != null && itemInfo.item != null) {
            // Unlike notifyItemAdded, removal notifications go out without checking the
            // application context.
            Logger7.report(TAG, StringLookup.decode("") + itemInfo.item.title);
        }

        // 遍历所有监听器，通知项目移除事件
        Iterator iterator = (new ArrayList<>(this.listeners)).iterator();

        while (iterator.hasNext()) {
            ModeManager.ModeListener listener = (ModeManager.ModeListener) iterator.next();
            listener.onItemRemoved(container, itemInfo);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 模式状态监听器接口
     *
     * 用于监听模式的进入、退出以及项目的添加、移除事件
     */
    public interface ModeListener {
        /**
         * 模式进入时回调
         *
         * @param mode 进入的模式
         */
        void onModeEntered(Mode mode);

        /**
         * 模式退出时回调
         *
         * @param mode 退出的模式
         */
        void onModeExited(Mode mode);

        /**
         * 项目添加到模式中时回调
         *
         * @param container 项目所属的容器
         * @param itemInfo  添加的项目
         */
        void onItemAdded(GLLayoutHelper container, ItemInfo.ItemHolder itemInfo);

        /**
         * 项目从模式中移除时回调
         *
         * @param container 项目所属的容器
         * @param itemInfo  移除的项目
         */
        void onItemRemoved(GLLayoutHelper container, ItemInfo.ItemHolder itemInfo);
    }

    /**
     * 模式接口
     *
     * 定义选择模式的基本操作，包括项目管理、重置和清理等功能
     */
    public interface Mode {
        /**
         * 工作区选择模式类型
         *
         * 只能选择既不在桌面主容器也不在Dock容器中的项目
         */
        public static final int TYPE_WORKSPACE_MODE = 2;

        /**
         * 桌面选择模式类型
         *
         * 只能选择桌面主容器或Dock容器中的项目
         */
        public static final int TYPE_DESKTOP_MODE = 1;

        /**
         * 选中的项目列表
         */
        ArrayList<ItemInfo.ItemHolder> items = new ArrayList<>();

        /**
         * 按容器分组存储选中的项目
         */
        LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> itemsByGroup = new LinkedHashMap<>();

        /**
         * 获取模式类型
         *
         * @return 模式类型常量（TYPE_DESKTOP_MODE 或 TYPE_WORKSPACE_MODE）
         */
        int getType();

        /**
         * 重置模式
         *
         * 清空所有选中的项目数据
         */
        void reset();

        /**
         * 添加项目到模式中
         *
         * @param item      要添加的项目
         * @param container 项目所属的容器
         * @return true=添加成功, false=添加失败或项目已存在
         */
        boolean addItem(ItemInfo.ItemHolder item, GLLayoutHelper container);

        /**
         * 从模式中移除项目
         *
         * @param item      要移除的项目
         * @param container 项目所属的容器
         * @return true=移除成功, false=移除失败或项目不存在
         */
        boolean removeItem(ItemInfo.ItemHolder item, GLLayoutHelper container);

        /**
         * 获取所有选中的项目列表
         *
         * @return 项目列表
         */
        List<ItemInfo.ItemHolder> getItems();

        /**
         * 获取按容器分组的项目映射
         *
         * @return 按容器分组的项目映射表
         */
        LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> getItemsByGroup();

        /**
         * 清理模式
         *
         * 清空所有选中的项目数据
         */
        void clear();
    }

    /**
     * Differs from BaseMode only in reporting type 1; as a non-static inner class, each instance
     * is tied to the ModeManager that created it.
     */
    public class DesktopSelectionMode extends ModeManager.BaseMode {
        DesktopSelectionMode() {
            super();
        }

        @Override
        public int getType() {
            return TYPE_DESKTOP_MODE;
        }
    }

    /**
     * Stores selections in the list and map inherited from Mode; since interface fields are static
     * and final, every BaseMode instance, of either subclass, writes to the same two collections.
     */
    class BaseMode implements Mode {
        BaseMode() {
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void reset() {
            // reset and clear empty the same two collections; setMode calls reset on entry, and
            // clear runs whenever a mode is exited.
            this.items.clear();
            this.itemsByGroup.clear();
        }

        @Override
        public void clear() {
            this.items.clear();
            this.itemsByGroup.clear();
        }

        @Override
        public boolean addItem(ItemInfo.ItemHolder item, GLLayoutHelper container) {
            boolean isSuccess = false;
            // A holder already in the flat list is refused, so it is never stored twice, even
            // under a different container; contains compares with equals.
            if (!this.items.contains(item)) {
                ArrayList<ItemInfo.ItemHolder> list = this.itemsByGroup.get(container);
                // Groups are created on first use, and LinkedHashMap keeps them in the order their
                // first item arrived.
                if (list == null) {
                    list = new ArrayList<>();
                    this.itemsByGroup.put(container, list);
                }

                // ArrayList.add always returns true, so once past the duplicate check the result
                // is true.
                if (this.items.add(item) && list.add(item)) {
                    isSuccess = true;
                }
            }

            return isSuccess;
        }

        @Override
        public boolean removeItem(ItemInfo.ItemHolder item, GLLayoutHelper container) {
            // Drops the container's group as soon as it empties, so this path leaves no empty
            // lists in the map; the return value comes only from the flat list, true when the
            // holder was selected.
            List<ItemInfo.ItemHolder> list = this.itemsByGroup.get(container);
            if (list != null) {
                list.remove(item);
                if (list.size() == 0) {
                    this.itemsByGroup.remove(container);
                }
            }
            return this.items.remove(item);
        }

        @Override
        public List<ItemInfo.ItemHolder> getItems() {
            // Returns the live shared list rather than a copy, so callers that modify it change
            // the mode's state directly.
            return this.items;
        }

        @Override
        public LinkedHashMap<GLLayoutHelper, ArrayList<ItemInfo.ItemHolder>> getItemsByGroup() {
            return this.itemsByGroup;
        }
    }

    public class WorkspaceSelectionMode extends ModeManager.BaseMode {
        WorkspaceSelectionMode() {
            super();
        }

        @Override
        public int getType() {
            return TYPE_WORKSPACE_MODE;
        }
    }

    /**
     * Holds a static Toast reference that clear sets back to null; ModeManager.reset calls clear.
     */
    public static class ToastHolder {
        static Toast toast = null;

        public static void clear() {
            ToastHolder.toast = null;
        }
    }
}
