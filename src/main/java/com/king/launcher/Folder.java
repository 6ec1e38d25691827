package com.king.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.king.launcher.folder.FolderCellLayout;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLLinearLayout;

import app.util.DragController;
import app.util.DragSource;
import app.util.FolderData;
import app.util.ItemInfo;
import app.util.LauncherCore;
import app.util.ScrollTracker;
import app.util.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An open folder: the grid of one folder's items, shown as a page of the folder pager (or in the hidden folder).
 * It listens to its {@link FolderData} and keeps one item view for each of its items.
 * While it shows it is a drop target: an app item dropped on it joins its items.
 */
public class Folder extends GLLinearLayout implements FolderData.Listener, DragController {

    /** Told when the folder starts opening, ends a drag and has closed. */
    public interface OpenCloseListener {
        void onOpenStart();

        void onDragEnd();

        boolean isDragBlocked();

        void onCloseEnd();
    }

    private FolderData info;
    private FolderIcon folderIcon;
    private final FolderCellLayout content;
    private int columns = 4;
    private OpenCloseListener listener;
    private ScrollTracker scrollTracker;
    private final ArrayList<GLView> itemViews = new ArrayList<GLView>();
    private final ArrayList<ShortcutInfo> hiddenItems = new ArrayList<ShortcutInfo>();
    private boolean uninstallMode;
    private boolean suppressUpdates;
    private boolean busy;
    private int displayMode;
    private int state;
    private boolean hiddenFolder;
    private boolean privateFolder;
    private DragSource dragController;
    private boolean editing;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FolderCellLayout(context, attrs);
        addView(content);
    }

    public static Folder fromContext(Context context) {
        return new Folder(context, null);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setFolderIcon(FolderIcon icon) {
        this.folderIcon = icon;
    }

    public FolderIcon getIcon() {
        return folderIcon;
    }

    public void setFolderInfo(FolderData info) {
        if (this.info != null) {
            this.info.removeListener(this);
        }
        this.info = info;
        info.addListener(this);
        refresh();
    }

    public FolderData getInfo() {
        return info;
    }

    public FolderCellLayout getContent() {
        return content;
    }

    public boolean isFull() {
        return false;
    }

    public boolean acceptItem(ItemInfo item) {
        return item instanceof ShortcutInfo && (info == null || !info.items.contains(item));
    }

    public void addItems(List<ShortcutInfo> items) {
        info.addItems(items);
    }

    public void addShortcut(ShortcutInfo item) {
        info.addItem(item);
    }

    /** Rebuilds the item views from the folder's items. */
    public void refresh() {
        if (suppressUpdates || info == null) {
            return;
        }
        itemViews.clear();
        content.removeAllViews();
        synchronized (info.items) {
            for (ShortcutInfo item : info.items) {
                GLView view = createItemView(item);
                view.setVisibility(hiddenItems.contains(item) ? INVISIBLE : VISIBLE);
                itemViews.add(view);
                content.addView(view);
            }
        }
    }

    public void refreshItems() {
        refresh();
    }

    /** Some items changed (their icons or titles): the views are rebuilt. */
    public void refreshItems(List<ShortcutInfo> items) {
        refresh();
    }

    public void updateItems(List<ShortcutInfo> items) {
        info.replaceItems(new ArrayList<ItemInfo>(items));
        refresh();
    }

    private GLView createItemView(ShortcutInfo item) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.application, content, false);
        view.applyItem(item, LauncherCore.getInstance().getIconCache());
        view.setTag(item);
        return view;
    }

    public ArrayList<GLView> getItemViews() {
        return itemViews;
    }

    public int getItemCount() {
        return itemViews.size();
    }

    public GLView getViewAt(int index) {
        return itemViews.get(index);
    }

    /** How many items show (those not hidden while they fly into the folder icon). */
    public int getShownCount() {
        return itemViews.size() - hiddenItems.size();
    }

    public void onItemHidden(ShortcutInfo item) {
        hiddenItems.add(item);
        GLView view = findViewFor(item);
        if (view != null) {
            view.setVisibility(INVISIBLE);
        }
    }

    public void onItemShown(ShortcutInfo item) {
        hiddenItems.remove(item);
        GLView view = findViewFor(item);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private GLView findViewFor(ItemInfo item) {
        for (GLView view : itemViews) {
            if (view.getTag() == item) {
                return view;
            }
        }
        return null;
    }

    public int getContentHeight() {
        return content.getMeasuredHeight();
    }

    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    public void setListener(OpenCloseListener listener) {
        this.listener = listener;
    }

    public void setScrollTracker(ScrollTracker scrollTracker) {
        this.scrollTracker = scrollTracker;
    }

    /** Puts the folder back to its closed state before it opens again. */
    public void prepareForOpen() {
        uninstallMode = false;
        busy = false;
        state = 0;
        if (listener != null) {
            listener.onCloseEnd();
        }
    }

    public void close() {
        suppressUpdates = false;
        refresh();
        if (listener != null) {
            listener.onCloseEnd();
        }
    }

    /** The app picker opens over this folder (to add apps to it): the folder's own hints step aside. */
    public void showAppChooser() {
        if (listener != null) {
            listener.onOpenStart();
        }
    }

    public void setUninstallMode(boolean uninstallMode) {
        this.uninstallMode = uninstallMode;
    }

    public void enterUninstallMode() {
        setUninstallMode(true);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSuppressUpdates(boolean suppressUpdates) {
        this.suppressUpdates = suppressUpdates;
    }

    @Override
    public void onOpened() {
        if (listener != null) {
            listener.onOpenStart();
        }
    }

    @Override
    public void onItemRemoved(ShortcutInfo item) {
        refresh();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
    }

    @Override
    public void onItemsRemoved(List<ShortcutInfo> items) {
        refresh();
    }

    @Override
    public void onItemsAdded(List<ShortcutInfo> items) {
        refresh();
    }

    @Override
    public void onItemAdded(ShortcutInfo item) {
        refresh();
    }

    @Override
    public void onChanged() {
    }

    @Override
    public void onReady() {
        refresh();
    }

    /** This folder is the hidden-apps folder. */
    public void setupAsHidden() {
        hiddenFolder = true;
    }

    /** This folder is the private (pending) folder. */
    public void setupAsPrivate() {
        privateFolder = true;
    }

    public boolean isHiddenFolder() {
        return hiddenFolder;
    }

    public void setDragController(DragSource dragController) {
        this.dragController = dragController;
    }

    /** Takes an item view out of the folder's views (the item moves elsewhere). */
    public void removeItemView(GLView view, boolean animate) {
        itemViews.remove(view);
        if (view.getParent() == content) {
            content.removeView(view);
        }
    }

    /** The folder's items are being edited (moved out or in). */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    // As a drop target (see DragSource): the drop lands at once (never deferred), so enter, over, exit and the
    // deferred finish have nothing to do.

    @Override
    public void attach(ItemState item) {
    }

    @Override
    public boolean canHandle(ItemState item) {
        return item.tag instanceof ShortcutInfo && !isFull() && acceptItem((ShortcutInfo) item.tag);
    }

    @Override
    public void dispatch(DragSource source, ItemState item, DragController controller) {
    }

    /** The folder's bounds in the drag layer. */
    @Override
    public void setBounds(Rect bounds) {
        ((Launcher) getContext()).getDragLayer().getRelativeRect(this, bounds);
    }

    @Override
    public boolean remove(ItemState item) {
        return false;
    }

    @Override
    public void detach(ItemState item) {
    }

    /** The dropped item joins the folder's items. */
    @Override
    public void release(ItemState item) {
        addShortcut((ShortcutInfo) item.tag);
    }

    @Override
    public boolean isActive() {
        return isShown();
    }

    @Override
    public void recycle(ItemState item) {
    }
}
