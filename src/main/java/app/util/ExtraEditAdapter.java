/*
 * Backs a RecyclerView list where the user picks which cards are shown and in what order. Each
 * ItemState is placed by its level: a header sits at position 0, shown items follow, then a
 * level-4 divider, then hidden items. Moves happen in three ways: the add/delete button
 * (moveToSelected, removeItem), dragging (onRangeChanged while the drag runs, then
 * EditItemHolder.onItemClear when it ends), and onSelect. Every structural change renumbers each
 * item's count with reindexItems, re-sorts the list with ItemComparator where the order may have
 * changed, and refreshes the views.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The adapter works on the caller's list directly, so every change made here is visible to whoever
 * passed the list in.
 */
public class ExtraEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    /**
     * Holds the view type, which is the item's level, at the moment a drag handle was pressed.
     * onItemClear compares against it to tell whether a drag really crossed the divider. Because
     * it is static, all instances of the adapter share it.
     */
    private static int lastTouchedType;

    private static final String TAG = StringLookup.decode("");

    private Context context;
    /**
     * The view type of each row is its level, so this list alone decides both the order and the
     * layout of every row.
     */
    private List<ItemState> items;

    private ViewHolderCallback dragListener = null;

    /**
     * The callback receives a holder when its drag handle is pressed, so it must not be null once
     * rows are bound.
     */
    public ExtraEditAdapter(Context context, List<ItemState> items, ViewHolderCallback callback) {
        this.context = context;
        this.items = items;
        dragListener = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // String.valueOf of the current time is never empty, so this condition always holds and a
        // holder is always created.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            RecyclerView.ViewHolder editItemHolder = null;
            // Levels 1-3 are shown items and 5-7 hidden ones; any other level is a section header
            if (viewType == 1 || viewType == 5 || viewType == 2 || viewType == 6 || viewType == 3 || viewType == 7) {
                // Item rows and header rows use different layouts, and each gets its matching
                // holder class, which onBindViewHolder checks with instanceof.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_extra_edit_item, parent, false);
                editItemHolder = new EditItemHolder(inflate);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drag_item_title_holder_layout, parent, false);
                editItemHolder = new HeaderItemHolder(view);
            }
            return editItemHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (holder instanceof EditItemHolder) {
            final EditItemHolder itemHolder = (EditItemHolder) holder;
            final ItemState item = items.get(position);
            // Type 18 is the separator row, so it gets neither a drag handle nor an add/delete
            // button.
            if (item.type == 18) {
                itemHolder.dragButton.setVisibility(View.GONE);
                itemHolder.clickButton.setVisibility(View.GONE);
            } else {
                itemHolder.dragButton.setVisibility(View.VISIBLE);
                itemHolder.clickButton.setVisibility(View.VISIBLE);
            }
            itemHolder.dragButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the press hands the holder to the drag callback and records its level.
                    // Returning false lets the touch event carry on to the view's normal handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dragListener.onBind(holder);
                        lastTouchedType = holder.getItemViewType();
                    }
                    return false;
                }
            });
            itemHolder.itemName.setText(getItemTitle(context, item));
            itemHolder.itemIcon.setImageResource(getItemIcon(item));

            // Shown items (levels 1 to 3) get a delete icon and are hidden on click, while hidden
            // items get an add icon and are moved up on click.
            final boolean needAdd = item.level == 1 || item.level == 3 || item.level == 2;
            itemHolder.clickButton.setImageResource(needAdd ? R.drawable.ic_delete : R.drawable.ic_add_edit);
            itemHolder.clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needAdd) {
                        // The position is captured when the row is bound. Every add or remove ends
                        // with notifyDataSetChanged, which rebinds all rows, so the next click
                        // sees fresh positions.
                        removeItem(position);
                    } else {
                        moveToSelected(position);
                    }
                    // Only this click handler notifies the change listener; drag moves do not.
                    if (changeListener != null) {
                        changeListener.onChanged();
                    }
                }
            });
            // INVISIBLE, unlike GONE, keeps the handle's space, so types 11 and 12 stay aligned
            // with other rows but cannot be dragged. This runs after the visibility set above, so
            // it overrides it.
            if (item.type == 11 || item.type == 12) {
                itemHolder.dragButton.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof HeaderItemHolder) {
            final HeaderItemHolder headerItemHolder = (HeaderItemHolder) holder;
            // The header at position 0 titles the shown list and has no shadow. Any other header,
            // the divider, titles the hidden list and shows a shadow.
            if (position == 0) {
                headerItemHolder.title.setText(R.string.extra_edit_show_list);
                headerItemHolder.shadow.setVisibility(View.GONE);
            } else {
                headerItemHolder.title.setText(R.string.extra_edit_show_hide);
                headerItemHolder.shadow.setVisibility(View.VISIBLE);
            }
        }
        BaseApplication.getAppContext();
    }

    private ChangeListener changeListener;
    public void setChangeListener(ChangeListener l) {
        this.changeListener = l;
    }

    /**
     * Sets each item's count to its index in the list and then forces the separator's count to 2.
     * If an exception is thrown while building and logging the local list, the block is left
     * before any count changes.
     */
    private void reindexItems(List<ItemState> itemStates) {
        reindex:
        {
            int i;
            try {
                List<String> list = new ArrayList<>(5);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break reindex;
                }
                i = 0;
                for (int j = 0; j < size; j++) {
                    String str = list.get(j);
                    AppLog2.infoDefault(new StringBuffer().append("").append(str).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break reindex;
            }
            Log.d(TAG, StringLookup.decode(""));
            ItemState separatorState = null;
            // The index i starts at 0, so counts match list positions exactly, for example 0, 1,
            // 2, 3 for four items.
            for (; i < itemStates.size(); i++) {
                final ItemState tempState = itemStates.get(i);
                if (tempState.type == 18) {
                    separatorState = tempState;
                }
                tempState.count = i;
            }
            // The separator always takes the third slot
            if (separatorState != null) {
                // With the separator at index 5, it first gets count 5 while the item at index 2
                // gets count 2. The swap then gives the separator 2 and that item 5. If the
                // separator is already at index 2, the swap changes nothing.
                if (itemStates.size() >= 3) {
                    final ItemState item = itemStates.get(2);
                    final int tempCount = separatorState.count;
                    separatorState.count = item.count;
                    item.count = tempCount;
                } else if (itemStates.size() == 2) {
                    // With two items the separator gets count 1. With a single item its count
                    // stays 0.
                    separatorState.count = 1;
                }
            }
        }
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Returns the index of the divider row, which moveToSelected uses as the insertion point and
     * onItemClear as the boundary between shown and hidden rows.
     */
    private int findDividerPosition() {
        int dividerPosition = 0;
        search:
        {
            try {
                List<String> list = new ArrayList<>(10);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break search;
                }
                for (int i = 0; i < size; i++) {
                    String str = list.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("").append(str).toString());
                }
            } catch (Exception e) {
                // If building or logging the local list throws, the scan is skipped and 0 is
                // returned.
                e.printStackTrace();
                break search;
            }
            // The divider is the first item at level 4; without one, position 1 is used
            while (true) {
                if (dividerPosition >= items.size()) {
                    Log.e(TAG, StringLookup.decode(""));
                    dividerPosition = 1;
                    break;
                }
                if (items.get(dividerPosition).level == 4) {
                    break;
                }
                dividerPosition++;
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        return dividerPosition;
    }

    /**
     * Moves a hidden item to the bottom of the shown section and assigns it a shown level.
     */
    private void moveToSelected(int position) {
        int value = 0;
        for (int step = 0; step <= 8; step++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }
        // The divider index is read before removal. The moved item lies below the divider, so
        // removing it does not shift that index. For example, with [header, A, B, divider at 3, C
        // at 4], C is removed and inserted at 3, giving [header, A, B, C, divider].
        int destPosition = findDividerPosition();
        ItemState state = items.remove(position);
        int itemType = state.getType();
        if (itemType == 13) {
            reportEditAdded();
        }
        // Type 11 takes level 3 and type 12 level 2, mirroring the hidden levels 7 and 6 that
        // removeItem gives them. Every other type takes level 1.
        if (itemType == 11) {
            state.level = 3;
        } else if (itemType == 12) {
            state.level = 2;
        } else {
            state.level = 1;
        }
        state.count = destPosition;
        items.add(destPosition, state);
        reindexItems(items);
        Collections.sort(items, new ItemComparator());
        // A full refresh is used because the levels, the order and the header positions may all
        // change in one step.
        notifyDataSetChanged();
        onDragEnd();
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    private void reportEditAdded() {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Hides an item by appending it at the end of the list with a hidden level. The re-sort that
     * follows decides where it finally lands.
     */
    public void removeItem(int position) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Log.d(TAG, StringLookup.decode("") + position);
        ItemState state = items.remove(position);
        int itemType = state.getType();
        // Only type 13 reports an event, on both hide and show.
        if (itemType == 13) {
            reportEditRemoved();
        }
        if (itemType == 11) {
            state.level = 7;
        } else if (itemType == 12) {
            state.level = 6;
        } else {
            state.level = 5;
        }
        items.add(state);
        reindexItems(items);
        Collections.sort(items, new ItemComparator());
        notifyDataSetChanged();
        onDragEnd();
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }


    private void reportEditRemoved() {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The level doubles as the view type, so changing an item's level changes which layout it gets
     * on the next bind.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).level;
    }

    /**
     * Called while a drag is in progress, once for each step. It swaps the two positions,
     * renumbers the counts, and animates the move without re-sorting, so the order stays as the
     * user drags it until onItemClear.
     */
    @Override
    public void onRangeChanged(int fromPosition, int toPosition) {
        HashSet<String> stringSet = new HashSet<>(7);
        stringSet.add(StringLookup.decode(""));
        stringSet.add(StringLookup.decode(""));
        if (!stringSet.isEmpty()) {
            stringSet.add(StringLookup.decode(""));
            // The set always holds elements after the adds above, so the swap always runs.
            Collections.swap(items, fromPosition, toPosition);
            reindexItems(items);
            notifyItemMoved(fromPosition, toPosition);
            notifyItemChanged(fromPosition, toPosition);
        }
        try {
            List<String> list = new ArrayList<>(1);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                String str = list.get(i);
                AppLog2.infoDefault(new StringBuffer().append("").append(str).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canSelect(int fromPosition, int toPosition) {
        return toPosition != 0;
    }

    @Override
    public void onSelect(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    private void onDragEnd() {

    }

    /**
     * Maps an item type to its display string. Unknown types and a null item give an empty string,
     * and the method returns null when the application context is null.
     */
    private String getItemTitle(Context context, ItemState itemState) {
        String title = "";
        if (itemState != null) {
            int type = itemState.type;
            Resources rs = context.getResources();
            switch (type) {
                case 1:
                    title = rs.getString(R.string.setting_right_slip_enter_hint);
                    break;
                case 2:
                    title = rs.getString(R.string.extra_page_favorite_contacts);
                    break;
                case 3:
                    title = rs.getString(R.string.sylocker_sy_now_calendar);
                    break;
                case 5:
                    title = rs.getString(R.string.notes);
                    break;
                case 6:
                    title = rs.getString(R.string.mock_card_title);
                    break;
                case 7:
                    title = rs.getString(R.string.cortana_schedule_card_setting_title);
                    break;
                case 8:
                    title = rs.getString(R.string.cortana_nearby_card_setting_title);
                    break;
                case 9:
                    title = rs.getString(R.string.cortana_topnews_card_setting_title);
                    break;
                case 11:
                    title = rs.getString(R.string.setting_toolbox);
                    break;
                case 12:
                    title = rs.getString(R.string.cortana_voice_bt_setting_title);
                    break;
                case 13:
                    title = rs.getString(R.string.my_horse_pet);
                    break;
                case 14:
                    title = rs.getString(R.string.extra_edit_item_featured_themes);
                    break;
                case 16:
                    title = rs.getString(R.string.extra_edit_item_recommend);
                    break;
                case 17:
                    title = rs.getString(R.string.phone_usage);
                    break;
                case 18:
                    title = rs.getString(R.string.blind_box);
                    break;
                default:
                    break;
            }
        }
        Context mContext = BaseApplication.getAppContext();
        if(mContext == null) {
            return null;
        }
        return title;
    }

    /**
     * Maps an item type to a drawable. Types 6, 12 and 18 keep the mockup icon, while type 1,
     * unknown types and a null item get the performance icon.
     */
    private int getItemIcon(ItemState itemState) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        int icon = R.drawable.extra_ic_mockup;
        if (itemState != null) {
            switch (itemState.type) {
                case 2:
                    icon = R.drawable.ic_contancts;
                    break;
                case 3:
                    icon = R.drawable.ic_calendar;
                    break;
                case 5:
                    icon = R.drawable.ic_notes;
                    break;
                // These cases fall through without assigning, so they keep the initial mockup
                // icon.
                case 6:
                case 12:
                case 18:
                    break;
                case 7:
                    icon = R.drawable.extra_ic_schedule;
                    break;
                case 8:
                    icon = R.drawable.extra_ic_restaurant;
                    break;
                case 9:
                    icon = R.drawable.extra_ic_news;
                    break;
                case 11:
                    icon = R.drawable.ic_tools;
                    break;
                case 13:
                    icon = R.drawable.extra_ic_horse_pet;
                    break;
                case 14:
                    icon = R.drawable.extra_ic_featured_theme;
                    break;
                case 16:
                    icon = R.drawable.ic_recommend_edit_list;
                    break;
                case 17:
                    icon = R.drawable.icon_phone_use_drag;
                    break;
                default:
                    icon = R.drawable.ic_performance;
                    break;
            }
        } else {
            icon = R.drawable.ic_performance;
        }
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        } else {
            return 0;
        }
        return icon;
    }

    /**
     * Holds the title and shadow of a header row; onBindViewHolder sets both by position.
     */
    class HeaderItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        View shadow;

        public HeaderItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.view_header_title);
            shadow = itemView.findViewById(R.id.view_header_shadow);
        }
    }

    /**
     * An item row, whose drag highlight and drop handling are driven through DragViewHolder.
     */
    class EditItemHolder extends RecyclerView.ViewHolder implements DragViewHolder {
        View divider;
        ImageView itemIcon;
        TextView itemName;
        ImageView clickButton;
        ImageView dragButton;
        View container;

        EditItemHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            itemIcon = (ImageView) itemView.findViewById(R.id.item_iv);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            clickButton = (ImageView) itemView.findViewById(R.id.item_click_btn);
            dragButton = (ImageView) itemView.findViewById(R.id.drag_item_btn);
            container = itemView.findViewById(R.id.drag_view_holder_item_container);
        }

        @Override
        public void onItemSelected() {
            Log.d(StringLookup.decode(""), StringLookup.decode(""));
            container.setBackgroundColor(0xffeeeeee);
        }

        @Override
        public void onItemClear() {
            Log.d(StringLookup.decode(""), StringLookup.decode(""));
            container.setBackgroundColor(0xffffffff);
            int adapterPosition = getAdapterPosition();
            // The adapter position can be -1 or out of range if the row was removed during the
            // drag, so those cases change nothing.
            if (adapterPosition >= 0 && adapterPosition <= items.size() - 1) {
                ItemState itemState = items.get(adapterPosition);
                int desPostion = findDividerPosition();
                // A drop below the divider always gives level 5, even for types 11 and 12, unlike
                // removeItem. A drop exactly on the divider's index leaves the level unchanged.
                if (adapterPosition > desPostion) {
                    itemState.level = 5;
                    clickButton.setImageResource(R.drawable.ic_add_edit);
                    // The event fires only if the level differs from the one recorded at the
                    // press. For example, a type-13 item pressed at level 1 and dropped below the
                    // divider gets level 5 and reports a removal, but one dragged within the
                    // hidden section reports nothing.
                    if (itemState.getType() == 13 && itemState.getLevel() != lastTouchedType) {
                        reportEditRemoved();
                    }
                } else if (adapterPosition < desPostion) {
                    itemState.level = 1;
                    clickButton.setImageResource(R.drawable.ic_delete);
                    if (itemState.getType() == 13 && itemState.getLevel() != lastTouchedType) {
                        reportEditAdded();
                    }
                }
                // Renumbers the counts in list order before reindexItems, which does the same and
                // then moves the separator's count.
                updateIndexes(items);
                reindexItems(items);
                Collections.sort(items, new ItemComparator());
                notifyDataSetChanged();
            }
        }

        /**
         * Sets each item's count to its list index, logging each item's index, type, count and
         * level.
         */
        private void updateIndexes(List<ItemState> mItems) {
            Log.d(StringLookup.decode(""), StringLookup.decode(""));
            for (int i = 0; i < mItems.size(); i++) {
                ItemState title = mItems.get(i);
                title.count = i;
                Log.d(StringLookup.decode(""), StringLookup.decode("") + i + StringLookup.decode("") + title.type + StringLookup.decode("") + title.count + StringLookup.decode("") + title.level);
            }
        }
    }

    /**
     * Implemented by whoever calls setChangeListener; it is called after each add or delete button
     * press.
     */
    public interface ChangeListener {
        void onChanged();
    }
}
