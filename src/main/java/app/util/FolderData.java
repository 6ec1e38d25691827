/*
 * Holds a launcher folder's model: its shortcut list, title and category name, plus listeners that
 * are told of changes. Adding or removing shortcuts first updates the list and then notifies
 * listeners, with onChanged last, while setTitle fires only onTitleChanged. The listener list also
 * leads to the folder's view, because getFolder picks the first listener that is a Folder.
 * collectShortcuts uses that view to refresh after binding the folder into a Launcher.
 * compareItems orders folders by the position of their category in ComponentOrder.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderData extends ItemInfo {
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public boolean dirty;
    /**
     * Synchronized list, so a single add or remove is atomic, but each contains check followed by
     * add below is two separate calls; getItems hands out this same live list.
     */
    public List<ShortcutInfo> items =
            Collections.synchronizedList(new ArrayList<ShortcutInfo>());
    /**
     * Plain list walked by index, and each loop rereads size(), so a listener added during a
     * callback is also called in that same round.
     */
    ArrayList<Listener> listeners = new ArrayList<Listener>();
    List<ActionBean> extras = new ArrayList<ActionBean>();
    List<ActionBean> removed = new ArrayList<ActionBean>();
    int version = 0;
    boolean loaded = false;
    /** The category (sign) of the folder, one of {@link ComponentOrder}'s. */
    public String componentName;
    int viewType;

    public FolderData() {
        itemType = 2;
        title = StringDecoder.decode("");
        viewType = 14;
    }

    /**
     * A duplicate is not added and fires no onItemAdded, but onChanged still fires.
     */
    public void addItem(ShortcutInfo item) {
        insertItem(item);
        notifyChanged();
    }

    public void addItems(List<ShortcutInfo> items) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Null or empty input does nothing; otherwise listeners get the whole list passed in,
        // including items that were already present, not only the newly added ones.
        if (items != null && items.size() > 0) {
            for (ShortcutInfo item : items) {
                if (!this.items.contains(item))
                    this.items.add(item);
            }

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onItemsAdded(items);
            }

            notifyChanged();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public void addItemsQuietly(List<ShortcutInfo> items) {
        // the items are only added when the log lines were written
        addItems:
        {
            try {
                ArrayList<String> strings = new ArrayList<String>(3);

                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));

                if (strings.size() == 0) {
                    break addItems;
                } else {
                    for (int i = 0; i < strings.size(); i++) {
                        AppLog2.infoDefault( new StringBuffer().append("").append(strings.get(i)).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break addItems;
            }

            // Unlike addItems, no onItemsAdded is fired; listeners get only onChanged, once per
            // non-empty call.
            if (items != null && items.size() > 0) {
                for (ShortcutInfo item : items) {
                    if (!this.items.contains(item))
                        this.items.add(item);
                }
                notifyChanged();
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Adds the item only when it is absent, judged by the item's equals, and fires onItemAdded
     * only in that case; callers send onChanged themselves.
     */
    private void insertItem(ShortcutInfo item) {
        if (!items.contains(item)) {
            items.add(item);

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onItemAdded(item);
            }
        }
        List<String> strings = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                strings.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        strings.isEmpty();
    }

    /**
     * Listeners get onItemRemoved even when the item was not in the list, since the result of the
     * removal is not checked.
     */
    public void removeItem(ShortcutInfo item) {
        deleteItem(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemRemoved(item);
        }
        notifyChanged();
    }

    public void removeItems(List<ShortcutInfo> items) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (items != null && items.size() > 0) {
            // removeAll drops every element equal to one in the given list; listeners then receive
            // the given list whole, not just what was actually removed.
            this.items.removeAll(items);

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onItemsRemoved(items);
            }
            notifyChanged();
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    private void deleteItem(ShortcutInfo item) {
        items.remove(item);
    }

    public void setTitle(CharSequence txt) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // TextUtils.equals compares content and treats two nulls as equal, so setting the same
        // text again fires nothing; a real change fires onTitleChanged but not onChanged.
        if (!TextUtils.equals(txt, this.title)) {
            this.title = txt;
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTitleChanged(txt);
            }
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public List<ShortcutInfo> getItems() {
        return items;
    }

    public List<ActionBean> getExtras() {
        return extras;
    }

    @Override
    public void writeToContentValues(ContentValues values) {
        // Adds the title to the base class's values; title must be non-null here because toString
        // is called on it.
        super.writeToContentValues(values);
        values.put(StringDecoder.decode(""), title.toString());
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first matching entry, so a listener added twice stays registered once.
     */
    public void removeListener(Listener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    public void notifyChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onChanged();
        }
    }

    void notifyReady() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onReady();
        }
    }

    public void notifyOpened() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onOpened();
        }
    }

    /**
     * Drops every listener, so getFolder returns null afterwards and no further callbacks fire.
     */
    public void release() {
        listeners.clear();
    }

    @Override
    public String toString() {
        return new StringBuilder().append(StringDecoder.decode("")).append(id)
                .append(StringDecoder.decode("")).append(container)
                .append(StringDecoder.decode("")).append(screenId)
                .append(StringDecoder.decode("")).append(cellX)
                .append(StringDecoder.decode("")).append(cellY)
                .append(StringDecoder.decode("")).append(spanX)
                .append(StringDecoder.decode("")).append(spanY)
                .append(StringDecoder.decode("")).append(rank)
                .append(StringDecoder.decode("")).append(itemType)
                .append(StringDecoder.decode("")).append(title == null ? (Object) StringDecoder.decode("") : (Object) title)
                .append(StringDecoder.decode("")).append(componentName == null ? StringDecoder.decode("") : componentName)
                .append(StringDecoder.decode("")).toString();
    }

    @Override
    public boolean equals(Object object) {

        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        boolean ok = false;
        if (object instanceof FolderData) {
            FolderData fd = (FolderData) object;
            boolean titleOk = false;
            boolean intentOk = false;
            // Fields are compared in order: id, then title, then componentName, each only when the
            // previous one matched; a null field matches only null.
            boolean idOk = id == fd.id;
            if (idOk) {
                titleOk = title == null
                        ? fd.title == null : title.equals(fd.title);
            }
            if (titleOk) {
                intentOk = componentName == null ? fd.componentName == null : componentName.equals(fd.componentName);
            }

            ok = idOk && titleOk && intentOk;
        }

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return ok;
    }

    /**
     * Compares two folders by the position of their component names in {@link ComponentOrder#order}.
     */
    public static int compareItems(FolderData fd0, FolderData fd) {

        int ret = -1;
        compare:
        {
            try {


                ArrayList<String> strings = new ArrayList<String>(4);

                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));

                if (strings.size() == 0) {
                    ret = 0;
                    break compare;
                } else {
                    for (int i = 0; i < strings.size(); i++) {
                        AppLog2.infoDefault( new StringBuffer().append("").append(strings.get(i)).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = 0;
                break compare;
            }

            // A name absent from the order gives -1.
            int index0 = ComponentOrder.order.indexOf(fd0.componentName);
            int index = ComponentOrder.order.indexOf(fd.componentName);
            if (index0 != -1 && index != -1) {
                // Both names are known, so the result is the difference of positions: positions 2
                // and 5 give -3, so fd0 sorts first.
                ret = index0 - index;
            } else if (index0 == -1 && index != -1) {
                // index0 to the end
                ret = 1;
            } else if (index0 != -1 && index == -1) {
                // fd to the end
                ret = -1;
            } else {
                // Neither name is known, so the two count as equal.
                ret = 0;
            }
        }
        // Without an application context the result is forced to 0, overriding the computed order.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0;
        }
        return ret;
    }

    /**
     * Returns the first listener that is a Folder, or null when none is registered or there is no
     * application context.
     */
    public Folder getFolder() {
        Folder folder = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                Listener l = listeners.get(i);
                if (l instanceof Folder) {
                    folder = (Folder) l;
                    break;
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return folder;
    }

    public interface Listener {

        void onOpened();

        void onItemRemoved(ShortcutInfo info);

        void onTitleChanged(CharSequence itemTitle);

        void onItemsRemoved(List<ShortcutInfo> items);

        void onItemsAdded(List<ShortcutInfo> shortcutInfos);

        void onItemAdded(ShortcutInfo info);

        void onChanged();

        void onReady();
    }


    /**
     * False for null and for any object that is not a FolderData; true only for a folder with zero
     * items.
     */
    public static boolean isEmptyFolder(Object object) {
        return object instanceof FolderData && ((FolderData) object).items.size() == 0;
    }

    /**
     * Replaces the item list with the given items, only when both hold the same items.
     * @param items
     */
    public void replaceItems(List<ItemInfo> items) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Stays false when the sizes differ, and also when both lists are empty, since the loop
        // then never runs; an empty call therefore changes nothing.
        boolean sameItems = false;
        if (items.size() == this.items.size()) {
            for (ItemInfo i : items) {
                sameItems = this.items.contains(i);
                if (!sameItems) {
                    break;
                }
            }
        }
        // Same members, possibly in a new order: the list is rebuilt in the given order, each
        // element cast to ShortcutInfo, and no listener is notified.
        if (sameItems) {
            this.items.clear();
            for (ItemInfo i : items) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) i;
                this.items.add(shortcutInfo);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public void collectShortcuts(Launcher launcher, ArrayList<ShortcutInfo> workspaceItems) {
        Context context = BaseApplication.getAppContext();
        // Runs only with a launcher, and only when there is either no context or a context that
        // has a package name.
        if ((context == null || context.getPackageName() != null) && launcher != null) {
            // The folder view is looked up before binding and refreshed only after both addItem
            // and bindFolder have run.
            Folder folder = getFolder();

            if (workspaceItems != null) {
                // Appends this folder's shortcuts to the caller's list; this step is skipped when
                // that list is null.
                workspaceItems.addAll(getItems());
            }

            launcher.addItem(this);
            LauncherModel.bindFolder(launcher, this);

            if (folder != null) {
                folder.refresh();
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }
}
