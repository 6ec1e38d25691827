/*
 * Supplies the rows of an Android list where the user picks which apps to lock. setItems stores
 * the full item list in allItems, and applyFilter fills visibleItems from it. With no filter it
 * calls rebuildVisible, which sorts items into groups; with a filter it keeps only items whose
 * label matches. setItems does not rebuild visibleItems, so new items appear only after a later
 * applyFilter or refreshFilter. getView reads each visible item's view type and hands the row to a
 * bind method, which inflates or reuses a layout and fills it from the item and from AppLockPrefs.
 */
package applist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppItem4;
import app.util.AppListHelper;
import app.util.AppLockPrefs;
import app.util.AppLockStats;
import app.util.AppLockUtils;
import app.util.AppLog2;
import app.util.LabelItem;
import app.util.LabelItem2;
import app.util.LogHub;
import app.util.PermissionGuide;
import app.util.PhonePermItem;
import app.util.StringDecoder;
import app.util.ThemeImageLoader;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.CommonSwitchButton;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.sys.launcher.app.BaseApplication;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/** Adapter for application list with selections. */
@SuppressWarnings("UnusedDeclaration")
public class AppListAdapter extends BaseAdapter {

    /**
     * Log tag passed to LogHub by highlightName.
     */
    private final static String tag = StringDecoder.decode("");
    /** All application items of the list. */
    private final ArrayList<AppItem4> allItems = new ArrayList<>();
    /** Those items which are currently visible. */
    private final ArrayList<AppItem4> visibleItems = new ArrayList<>();
    /** Context info. */
    private final Context context;
    /** Inflator for creating new views. */
    private final LayoutInflater inflater;
    /**
     * bindAppItem gets icons by item key from this loader, either at once or later through a
     * callback; clearIconCache shuts it down.
     */
    private final ThemeImageLoader iconLoader;
    /** Current filter string. */
    private String filterText = "";
    /**
     * bindSwitchItem ANDs this with the preference flag, so false always shows the switch row as
     * off, whatever the stored preference.
     */
    private boolean switchEnabled = true;
    /**
     * Stays null until setSwitchListener is called; the switch click handler checks for null
     * before calling it.
     */
    private OnSwitchChangeListener switchListener = null;
    /**
     * Compare two AppItems. The rules are:
     * <ol>
     * <li>Items sort by group.</li>
     * <li>Then by app priority, lower numbers first.</li>
     * <li>Then by position in the recent packages list.</li>
     * <li>Name sort is the fall back.</li>
     * </ol>
     */
    private final Comparator<AppItem4> itemComparator = new Comparator() {
        // Raw Comparator, so each argument is cast to AppItem4; passing any other type throws
        // ClassCastException.
        public int compare(Object o1, Object o2) {
            return compareItems((AppItem4) o1, (AppItem4) o2);
        }

        /** Takes the real work for {@link #itemComparator}. */
        public int compareItems(AppItem4 item1, AppItem4 item2) {

            // first sort by group
            final int groups = item1.getPriority() - item2.getPriority();
            // A negative difference puts item1 first, so items with a smaller getPriority value
            // come first.
            if (groups != 0) return groups;

            // then sort by priority
            final int priority1 = AppListHelper.getAppPriority(item1.getPackageName());
            // Used only once the groups are equal, for the finer ordering within a group.
            final int priority2 = AppListHelper.getAppPriority(item2.getPackageName());

            // lower numbered priority sorts first
            final int priority = priority1 - priority2;
            if (priority != 0) return priority;

            // indexOf gives -1 for a package not in the recent list.
            final int index1 = AppListHelper.getRecentPackages().indexOf(item1.getPackageName());
            final int index2 = AppListHelper.getRecentPackages().indexOf(item2.getPackageName());

            // packages missing from the recent list sort last
            final int recentRank1 = (index1 != -1) ? index1 : 9999;
            // Example: index1 = -1 becomes 9999 and index2 = 3 stays 3, so the difference is 9996
            // > 0 and item2 sorts ahead of item1.
            final int recentRank2 = (index2 != -1) ? index2 : 9999;

            // fall back to the index of the most recent array
            final int recent = recentRank1 - recentRank2;
            if (recent != 0) return recent;

            // break ties with alphabetical order
            final CollationKey collationKeyItem1 = Collator.getInstance().getCollationKey(item1.getLabel());
            final CollationKey collationKeyItem2 = Collator.getInstance().getCollationKey(item2.getLabel());
            return collationKeyItem1.compareTo(collationKeyItem2);
        }
    };
    /**
     * Orders by group first. Within a group, packages that AppLockUtils.isInDefaultSet reports
     * come before all others, and labels are collated within each side.
     */
    private final Comparator<AppItem4> collationComparator = new Comparator() {
        // One Collator is kept for the life of the comparator instead of being fetched on every
        // call.
        Collator collator = Collator.getInstance();

        public int compare(Object o1, Object o2) {
            return compareItems((AppItem4) o1, (AppItem4) o2);
        }

        /** Takes the real work for {@link #collationComparator}. */
        public int compareItems(AppItem4 item1, AppItem4 item2) {

            // first sort by group
            final int groups = item1.getPriority() - item2.getPriority();
            if (groups != 0) return groups;

            final CollationKey collationKeyItem1 = collator.getCollationKey(item1.getLabel());
            final CollationKey collationKeyItem2 = collator.getCollationKey(item2.getLabel());

            final String key1 = item1.getPackageName();
            final String key2 = item2.getPackageName();

            final boolean def1 = AppLockUtils.isInDefaultSet(key1);
            final boolean def2 = AppLockUtils.isInDefaultSet(key2);

            // Example: a default-set item against one outside the set returns -1, so the default
            // item comes first whatever the labels; two default items fall back to label order.
            if (def1) {
                if (def2) {
                    return collationKeyItem1.compareTo(collationKeyItem2);
                } else {
                    return -1;
                }
            } else {
                if (def2) {
                    return 1;
                } else {
                    return collationKeyItem1.compareTo(collationKeyItem2);
                }
            }
        }
    };

    /** Construct a list adapter for the AppList. */
    public AppListAdapter(Context context) {
        // The context is kept for string lookups and permission checks, and it is used to build
        // the inflater and icon loader.
        this.context = context;
        // The inflater and icon loader must exist before applyFilter runs below. Even with
        // allItems empty, that first rebuild adds the two label rows, plus the permission row when
        // it applies.
        inflater = LayoutInflater.from(context);
        iconLoader = new ThemeImageLoader(context);

        // propagate current list status
        applyFilter(filterText);
    }

    /** Set handler to take action when switch changed. */
    public void setSwitchListener(OnSwitchChangeListener listener) {
        switchListener = listener;
    }

    /** Replace all items of the model. */
    public void setItems(ArrayList<AppItem4> items) {
        // The given list's elements are copied into allItems, so changing the caller's list later
        // does not change the model. Changes to the items themselves are still seen, since the
        // same objects are shared.
        allItems.clear();
        allItems.addAll(items);
        // Only notifies. visibleItems still holds the old rows until applyFilter or refreshFilter
        // rebuilds it.
        notifyDataSetChanged();
    }

    /** Apply current filter to the model list. */
    public void applyFilter(String filter) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The filter is stored before the rebuild because highlightName reads filterText while
        // rows are bound. A null filter is stored as is, and highlightName treats it like empty.
        filterText = filter;
        visibleItems.clear();
        // Null or empty gives the full grouped layout. Any other text gives a flat list of
        // matching items in allItems order, with no sorting, no added label rows and no permission
        // row.
        if ((filter == null) || filter.length() == 0) {
            rebuildVisible(allItems);
        } else {
            for (AppItem4 info : allItems) {
                // Matching is a case-insensitive substring test. Example: filter "MA" matches the
                // label "Gmail" because "gmail" contains "ma".
                if (info.getLabel().toLowerCase().contains(filter.toLowerCase())) {
                    visibleItems.add(info);
                }
            }
        }

        // Tells the ListView that the visible rows have changed so it rebinds them.
        notifyDataSetChanged();

        ArrayList<String> listArr = new ArrayList<String>(6);
        for (int mx = 0; mx < 6; mx++) {
            boolean is2rate = (mx % 2 == 0);
            if (is2rate) {
                String str2 = StringDecoder.decode("");
                listArr.add(str2 + mx);
            }
        }
        listArr.isEmpty();
    }

    /**
     * Reapplies the stored filter. After lock states change, this moves items between the checked
     * and unchecked groups, since rebuildVisible splits items by isChecked.
     */
    public void refreshFilter() {
        applyFilter(filterText);
    }

    /**
     * Only stores the value. The switch row shows it the next time it is bound, for example after
     * notifyDataSetChanged.
     */
    public void setSwitchEnabled(boolean enabled) {
        switchEnabled = enabled;
    }

    /**
     * Returns the position of the first visible LabelItem, or -1 when none is visible. A filtered
     * list holds only items from allItems, so the label rows that rebuildVisible adds are not in
     * it.
     */
    public int indexOfLockAll() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int index = -1;
        for (int i = 0; i < visibleItems.size(); i++) {
            if (visibleItems.get(i) instanceof LabelItem) {
                index = i;
                break;
            }
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return index;
    }

    /** Count the number of selected app items. */
    public int countSelected() {
        // Counts over allItems, so the active filter does not change the result, and checked items
        // of any view type are counted.
        int count = 0;
        for (AppItem4 item : allItems) {
            if (item.isChecked()) {
                ++count;
            }
        }
        return count;
    }

    /** Set the lock state of the app and system items with the given package. */
    public void setLockState(String packageName, boolean lockState) {
        // Items are updated only while the application context exists; otherwise the call changes
        // no item.
        if (BaseApplication.getAppContext() != null) {
            for (AppItem4 item : allItems) {
                final int type = item.getViewType();
                // Only view types 0 and 2 are updated. Every matching item is set, duplicates
                // included. Nothing is re-sorted or notified, so callers refresh the list
                // themselves.
                if (type == 0 || type == 2) {
                    if (item.getPackageName().equals(packageName)) {
                        item.setChecked(lockState);
                    }
                }
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    public void clearSelections() {
        // Unchecks only view type 0 items, leaving other types checked, and does not notify the
        // list.
        for (AppItem4 item : allItems) {
            if (item.getViewType() == 0) {
                item.setChecked(false);
            }
        }
    }

    /** Rebuild the list of visible items. */
    private void rebuildVisible(ArrayList<AppItem4> allItems) {
        // The parameter has the same name as the field and hides it; applyFilter always passes the
        // field itself.
        rebuild:
        {
            try {
                ArrayList<String> list = new ArrayList<>(8);
                String str = StringDecoder.decode("");
                String str2 = StringDecoder.decode("");
                String str3 = StringDecoder.decode("");
                list.add(str);
                list.add(str2);
                list.add(str3);
                final int listSize = list.size();
                if (listSize == 0) {
                    break rebuild;
                } else {
                    for (int i = 0; i < listSize; i++) {
                        AppLog2.infoDefault(list.get(i) + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break rebuild;
            }
            // partitioned list
            final ArrayList<AppItem4> starred = new ArrayList<AppItem4>();
            final ArrayList<AppItem4> notstarred = new ArrayList<AppItem4>();
            ArrayList<AppItem4> label3 = null;

            visibleItems.clear();
            starred.clear();
            notstarred.clear();

            // parse type of each application for placement in a list
            for (AppItem4 item : allItems) {
                // Only view type 0 items are split by lock state. All other types go to label3
                // unsorted, in allItems order.
                if (item.getViewType() == 0) {
                    // separate by lock state
                    if (item.isChecked()) {
                        starred.add(item);
                    } else {
                        notstarred.add(item);
                    }
                } else {
                    // label3 is created only when the first item that is not type 0 turns up, and
                    // it stays null when there are none.
                    if (label3 == null) {
                        label3 = new ArrayList<AppItem4>();
                    }
                    label3.add(item);
                }
            }

            // add the special elements
            starred.add(LabelItem2.create(context.getString(R.string.al_category_applock_new), 10));
            starred.add(LabelItem.create(context.getString(R.string.lock_all), 11));
            // sort each category
            Collections.sort(starred, itemComparator);
            // Each group is sorted on its own, so no sort can mix checked and unchecked apps.
            Collections.sort(notstarred, itemComparator);

            // flatten combined lists into the visible list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final boolean granted = PermissionGuide.isStoragePermissionGranted(context);
                if (!granted) {
                    // The permission row goes in first, so it sits at the top.
                    visibleItems.add(PhonePermItem.create());
                }
            }
            // Final order: permission row, other item types, checked apps with the label rows,
            // then unchecked apps.
            if (label3 != null) {
                visibleItems.addAll(label3);
            }
            visibleItems.addAll(starred);
            visibleItems.addAll(notstarred);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Calls shutdown on iconLoader; this class never creates a new loader.
     */
    public void clearIconCache() {
        iconLoader.shutdown();
    }

    /** Return number of items in this list. */
    public int getCount() {
        return visibleItems.size();
    }

    /** Return a specific item from this list. */
    public Object getItem(int which) {
        // The same as getItemAt, returned as Object for BaseAdapter.
        return getItemAt(which);
    }

    /** Return a specific item from this list. */
    public AppItem4 getItemAt(int which) {
        // Positions index visibleItems, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return visibleItems.get(which);
    }

    /** @see BaseAdapter#getItemId(int) */
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an item once the list is rebuilt
        // or filtered.
        return position;
    }

    /** Return the number of row types. */
    public int getViewTypeCount() {
        // BaseAdapter requires every getItemViewType value to lie in 0..10. The ListView recycles
        // views separately for each type, so each bind method gets back only a view of its own
        // type.
        return 11;
    }

    /** Return the row number for this location. */
    public int getItemViewType(int which) {
        // Each item reports its own view type, and that decides which bind method getView calls.
        return visibleItems.get(which).getViewType();
    }

    /** Return a actual view for the AppItem4 data in the ListView. */
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;

        // No row is bound while the application context is missing.
        if (BaseApplication.getAppContext() == null) {
            ret = null;
        } else {
            final int type = getItemViewType(position);
            // Types 4, 6 and 8 share bindSyFamilyItem, which branches on the type it is given.
            // Types with no case here give null.
            switch (type) {
                case 0:
                    ret = bindAppItem(position, convertView, parent);
                    break;
                case 1:
                    ret = bindCategoryItem(position, convertView, parent);
                    break;
                case 2:
                    ret = bindAdvancedItem(position, convertView, parent);
                    // This runs after bindAdvancedItem, so it overrides the hidden dot set there
                    // on every bind. The dot shows unless both the phone and camera permissions
                    // are granted.
                    final View pointView = ret.findViewById(R.id.applock_list_system_item_screenlock_hint_point);
                    final boolean hideDot = PermissionGuide.isPhonePermissionGranted(context) && PermissionGuide.isCameraPermissionGranted(context);
                    pointView.setVisibility(hideDot ? View.GONE : View.VISIBLE);

                    break;
                case 4:
                case 6:
                case 8:
                    ret = bindSyFamilyItem(position, convertView, parent, type);
                    break;
                case 7:
                    ret = bindBannerItem(position, convertView, parent);
                    break;
                case 9:
                    ret = bindSwitchItem(position, convertView, parent);
                    break;
                default:
                    ret = null;
                    break;
            }
        }
        final String a = StringDecoder.decode("");
        final String b = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            ret = null;
        }
        return ret;
    }

    /**
     * Shows only the item's label. A recycled view is reused because its layout matches this type.
     */
    private View bindCategoryItem(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.applock_layout_list_select_app_category, parent, false);
        }

        final AppItem4 item = getItemAt(position);

        final TextView nameView = (TextView) convertView.findViewById(R.id.applock_item_name);

        final String name = item.getLabel();

        nameView.setText(name);
        return convertView;
    }

    private View bindSwitchItem(int position, View convertView, ViewGroup parent) {
        final String hf = StringDecoder.decode("");
        final String hf2 = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();
        AppLog2.info(hf, hf2);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.applock_layout_setting_locker_switch, parent, false);
        }

        getItemAt(position);
        // The switch shows on only when the stored flag is set and switchEnabled is true.
        boolean switchState = AppLockPrefs.getInstance().isFlagSet();
        switchState = switchState && switchEnabled;

        final TextView tips = (TextView) convertView.findViewById(R.id.tv_switch);
        tips.setText(switchState ? R.string.al_promote_sy_locker_switch_on : R.string.al_promote_sy_locker_switch_off);

        final CommonSwitchButton switchButton = (CommonSwitchButton) convertView.findViewById(R.id.setting_intruder_selfie_btn);
        switchButton.setChecked(switchState);
        // A fresh listener is set on every bind and replaces the one left on a recycled view, so
        // the click always acts on this adapter's current state.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean oldState = switchButton.isChecked();
                // newState is the opposite of what isChecked reports when the click is handled. It
                // is stored through setActive and passed to the listener.
                final boolean newState = !oldState;
                AppLockPrefs.getInstance().setActive(newState);
                // The session flag is set on the first click and never cleared here.
                if (!AppLockPrefs.getInstance().isSessionActive()) {
                    AppLockPrefs.getInstance().setSessionActive(true);
                }
                // The list is refreshed only when the switch turns on, so every row is bound
                // again.
                if (newState) {
                    notifyDataSetChanged();
                }
                if (switchListener != null) {
                    switchListener.onSwitchChanged(newState);
                }
            }
        });


        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            if (appContext.getPackageName() == null) {
                return null;
            }
        }
        return convertView;
    }

    /**
     * A fixed layout that needs no item data; a recycled view is returned unchanged.
     */
    private View bindBannerItem(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.applock_activity_layout_applock_phone_perm_banner_item, parent, false);
        }

        return convertView;
    }

    private void setSwitchState(TextView applock_item_switch, boolean locked) {
        final String hf = StringDecoder.decode("");
        final String hf2 = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();
        AppLog2.info(hf, hf2);

        // The selected state is set first, and the glyph is then chosen from it: the lock glyph
        // when locked is true, otherwise the unlock glyph.
        applock_item_switch.setSelected(locked);
        if (applock_item_switch.isSelected()) {
            applock_item_switch.setText(R.string.iconfont_lock);
        } else {
            applock_item_switch.setText(R.string.iconfont_unlock);
        }
        final String a = StringDecoder.decode("");
        final String b = StringDecoder.decode("");
        final String c = StringDecoder.decode("");

        final HashSet<String> set = new HashSet<String>();
        set.add(a);
        set.add(b);
        set.add(c);
        final boolean empty = set.isEmpty();
        if (empty) return;

        set.add(StringDecoder.decode(""));
    }

    private View bindAppItem(int position, View convertView, ViewGroup parent) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.applock_layout_list_select_app_item, parent, false);
        }

        final AppItem4 item = getItemAt(position);

        final TextView nameView = (TextView) convertView.findViewById(R.id.applock_item_name);

        final String name = item.getLabel();

        // The label is passed through highlightName so the part matching the filter is coloured.
        highlightName(nameView, name);

        final ImageView iconView = (ImageView) convertView.findViewById(R.id.applock_item_icon);
        // The tag holds the label being shown. The callback below checks it, so an icon that
        // arrives late does not land on a view since rebound to another row.
        iconView.setTag(name);
        // When the loader has a drawable ready it is shown at once. Otherwise the view shows the
        // default icon until the callback arrives.
        final Drawable appIcon = iconLoader.loadDrawable(item.getKey());
        if (appIcon != null) {
            iconView.setImageDrawable(appIcon);
        } else {
            iconView.setImageResource(R.drawable.applock_icon_default);
            iconLoader.displayImage(item, item.getKey(), new ThemeImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(String id, Drawable imageDrawable) {
                    // The drawable is applied only when the callback id equals the view's current
                    // tag; a null id is ignored.
                    if (id != null && id.equals(iconView.getTag())) {
                        iconView.setImageDrawable(imageDrawable);
                    }
                }
            });
        }

        // The lock glyph shows only when the item is checked and the preference flag is set, so
        // with the flag off every app row shows unlocked.
        final boolean active = AppLockPrefs.getInstance().isFlagSet();

        final TextView switchView = (TextView) convertView.findViewById(R.id.applock_item_switch);
        // Checked items stay checked in the model; only the glyph reflects the flag.
        setSwitchState(switchView, item.isChecked() && active);

        final Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        } else {
            return convertView;
        }
    }

    private void highlightName(TextView nameView, String name) {
        highlight:
        {
            try {
                ArrayList<String> list = new ArrayList<>(3);
                String str = StringDecoder.decode("");
                String str2 = StringDecoder.decode("");
                String str3 = StringDecoder.decode("");
                list.add(str);
                list.add(str2);
                list.add(str3);
                final int listSize = list.size();
                if (listSize == 0) {
                    break highlight;
                } else {
                    for (int i = 0; i < listSize; i++) {
                        AppLog2.infoDefault(list.get(i) + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break highlight;
            }
            // With a null or empty filter the plain name is set in the else branch; otherwise the
            // first match is coloured.
            if ((filterText != null) && (filterText.length() > 0)) {
                try {
                    SpannableString word = new SpannableString(name);
                    // The search is case-insensitive but uses the filter's own length. Example:
                    // name "Gmail", filter "MA" gives index 1, and the span covers characters 1 to
                    // 3, "ma".
                    int indexOfHighlight = name.toLowerCase().indexOf(filterText.toLowerCase());
                    if (indexOfHighlight >= 0) {
                        // The colour is an ARGB int with an opaque alpha byte.
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted
                        // at either end.
                        word.setSpan(new ForegroundColorSpan(0xfff6921d),
                                indexOfHighlight, indexOfHighlight + filterText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nameView.setText(word);
                    } else {
                        LogHub.log(tag, StringDecoder.decode("") + name + StringDecoder.decode("") + filterText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                nameView.setText(name);
            }
        }
        final String a = StringDecoder.decode("");
        final String b = StringDecoder.decode("");

        final HashSet<String> set = new HashSet<String>(2);
        set.add(a);
        set.add(b);
        final boolean empty = set.isEmpty();
        if (empty) return;

        set.add(StringDecoder.decode(""));
    }

    private View bindSyFamilyItem(int position, View convertView, ViewGroup parent,
                                  int type) {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (null == convertView) {
            // Type 8 has its own layout. Types 4 and 6 share a layout but are different view
            // types, so a recycled view never crosses between types.
            if (type == 8) {
                convertView = inflater.inflate(R.layout.applock_layout_list_syfamily_app_item_message_security, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.applock_layout_list_syfamily_app_item, parent, false);
            }
        }

        final AppItem4 item = getItemAt(position);

        // Type 8 shows a fixed image and an on or off text chosen by isSelfieEnabled.
        if (type == 8) {
            // set the image
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_message_security);
            imageView.setImageResource(R.drawable.sy_msg_security_icon_msg);

            // set the state text
            final TextView tips = (TextView) convertView.findViewById(R.id.tv_state);
            final boolean enabled = AppLockPrefs.getInstance().isSelfieEnabled();
            if (enabled) {
                tips.setText(R.string.al_promote_sy_locker_switch_on);
                tips.setTextColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                tips.setText(R.string.al_promote_sy_locker_switch_off);
                tips.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
        } else {
            // Types 4 and 6 differ only in the glyph: type 6 gets the new-locker glyph, and type 4
            // gets the other one.
            final IconFontTextView iconSywlogo = (IconFontTextView) convertView.findViewById(R.id.applock_item_icon);
            iconSywlogo.setShapeBackground(0, Color.parseColor(StringDecoder.decode("")));
            iconSywlogo.setText((type == 6)
                    ? R.string.iconfont_sy_locker_new : R.string.iconfont_sywlogo);
        }

        final TextView nameView = (TextView) convertView.findViewById(R.id.applock_item_name);
        final String pack = item.getPackageName();
        // These rows show the item's package-name value as their title, highlighted against the
        // filter like app labels.
        highlightName(nameView, pack);


        // Read once here, and used only by the type 6 check below.
        final boolean statEnabled = AppLockStats.getInstance().isLockStatEnabled();
        // hide the hint dot where the feature needs no attention
        if (type == 4 &&
                !AppLockPrefs.getInstance().isScreenLockEnabled()) {
            // For type 4 the hint dot is hidden when screen lock is disabled. This method hides
            // the dot but never shows it again.
            convertView.findViewById(R.id.applock_list_system_item_screenlock_hint_point).setVisibility(View.GONE);
        }
        if (type == 6 &&
                (!statEnabled || !AppLockPrefs.getInstance().isSyLockerEnabled())) {
            // For type 6 the dot is hidden when lock stats are disabled or the locker is disabled.
            convertView.findViewById(R.id.applock_list_system_item_screenlock_hint_point).setVisibility(View.GONE);
        }

        if (type == 8 &&
                (!AppLockPrefs.getInstance().isMessageSecurityAvailable() ||
                        AppLockPrefs.getInstance().isSelfieEnabled() ||
                        AppLockPrefs.getInstance().isSelfieAllowed())) {
            // For type 8 the dot is hidden when message security is unavailable, or when the
            // selfie option is already enabled or allowed.
            convertView.findViewById(R.id.applock_list_system_item_screenlock_hint_point).setVisibility(View.GONE);
        }

        final TextView subname = (TextView) convertView.findViewById(R.id.applock_item_subname);
        // The subtitle is picked by type: the message-security text for 8, the locker subtitle for
        // 6, and the recommendation subtitle for 4.
        if (type == 8) {
            subname.setText(R.string.al_promote_sy_locker_item_subtitle_message_security);
        } else {
            subname.setText((type == 6)
                    ? R.string.al_promote_sy_locker_item_subtitle : R.string.al_recommend_syw_subtitle);
        }
        try {
            ArrayList<String> list = new ArrayList<>(6);
            String str = StringDecoder.decode("");
            String str2 = StringDecoder.decode("");
            String str3 = StringDecoder.decode("");
            list.add(str);
            list.add(str2);
            list.add(str3);
            final int listSize = list.size();
            if (listSize == 0) {
                return null;
            } else {
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault(list.get(i) + "");
                }
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private View bindAdvancedItem(int position, View convertView, ViewGroup parent) {

        View ret;

        // Returns null while the application context is missing, just as getView does.
        if (BaseApplication.getAppContext() == null) {
            ret = null;
        } else {
            // The icon, name and hidden dot are set only when the view is first inflated. A reused
            // view keeps them, and only the subtitle below is set again.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.applock_layout_list_syfamily_app_item, parent, false);

                final AppItem4 item = getItemAt(position);


                final IconFontTextView iconView = (IconFontTextView) convertView.findViewById(R.id.applock_item_icon);
                iconView.setText(R.string.iconfont_imageid_span);
                iconView.setShapeBackground(0, Color.parseColor(StringDecoder.decode("")));

                final TextView nameView = (TextView) convertView.findViewById(R.id.applock_item_name);
                final String description = item.getPackageName();
                // The title shows the item's package-name value, highlighted against the filter.
                highlightName(nameView, description);


                convertView.findViewById(R.id.applock_list_system_item_screenlock_hint_point).setVisibility(View.GONE);
            }

            // The intruder photo count is read on every bind, so the subtitle tracks new photos
            // each time the row is redrawn.
            int count = AppLockUtils.countIntruderPhotos();
            String subtitle;
            if (count > 0) {
                // A positive count fills the formatted string. Example: 3 photos gives the
                // photo-count text with 3; zero or less gives the generic subtitle.
                subtitle = String.format(context.getString(R.string.applock_intruder_photo_count), count);
            } else {
                subtitle = context.getString(R.string.al_applock_list_advanced_subtitle);
            }
            final TextView subname = (TextView) convertView.findViewById(R.id.applock_item_subname);
            subname.setText(subtitle);


            ret = convertView;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    /** Interface definition for a callback to be invoked when the switch is changed. */
    public interface OnSwitchChangeListener {

        /** Invoked when the switch in the list item is changed. */
        void onSwitchChanged(boolean checked);
    }

}
