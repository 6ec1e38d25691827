/*
 * Shows the stored ItemState entries as a reorderable list, then writes the new order back and
 * reports what was chosen. onResume reloads everything: it reads the store, filters out types that
 * must not be shown, adds missing divider entries, sorts, and refreshes the adapter. Dragging
 * starts through the onBind callback, and any drag or adapter change sets dirty. onPause saves
 * only when dirty, and then always logs two events built from the item types in each level group.
 * setupViews must run before loadItems, because loadItems calls the adapter.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ExtraDragEditActivity extends CustomActivity implements ViewHolderCallback {
  private static final String logTag = StringLookup.decode("");
  private RecyclerView recyclerView;
  private ExtraEditAdapter adapter;
  /**
   * Backing list for the adapter. loadItems clears and refills this same instance and never
   * reassigns it, so the object handed to the adapter in setupViews stays the one that is updated.
   */
  private List<ItemState> items = new ArrayList<>();
  /**
   * The full list from ItemStore2, including entries that the filter hides. This list, not items,
   * is what gets re-sorted and saved.
   */
  private List<ItemState> savedItems = new ArrayList<>();
  private ItemTouchHelper itemTouchHelper;
  /**
   * Cleared in onResume and set by a drag start or an adapter change. While it is false, onPause
   * writes nothing back to the store.
   */
  private boolean dirty = false;

  // Never read
  private boolean reservedFlag = true;
  private boolean spareFlag = true;
  private boolean unusedFlag = true;
  private boolean idleFlag = true;
  private boolean defaultFlag = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_extra_drag_edit_layout);
    setupViews();

    //此界面打开时上报此消息
    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
  }

  private void setupViews() {
    // The list is only checked for emptiness
    List<String> dummy = new ArrayList<>(5);
    for (int i = 0; i < 5; i++) {
      if (i % 2 == 0) {
        dummy.add(StringLookup.decode("") + i);
      }
    }
    if (!dummy.isEmpty()) {
      TextView titleBack = findViewById(com.king.theme.R.id.title_back);
      titleBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });

      KSettingTitle kSettingTitle = findViewById(com.king.theme.R.id.k_title);
      kSettingTitle.setTitle(R.string.extra_edit_setting);

      recyclerView = findViewById(R.id.extra_drag_item_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      // The activity is passed twice: once as the Context and once as the ViewHolderCallback that
      // receives onBind.
      adapter = new ExtraEditAdapter(this, items, this);
      adapter.setChangeListener(
        new ExtraEditAdapter.ChangeListener() {
          @Override
          public void onChanged() {
            dirty = true;
          }
        });

      recyclerView.setAdapter(adapter);
      recyclerView.setHasFixedSize(true);
      // DragCallback wraps the adapter. onBind relies on itemTouchHelper already being attached
      // here.
      DragCallback callback = new DragCallback(adapter);
      itemTouchHelper = new ItemTouchHelper(callback);
      itemTouchHelper.attachToRecyclerView(recyclerView);
    }
    // The counter is not used afterwards
    int dummyCount = 0;
    for (int i = 0; i <= 4; i++) {
      if (dummyCount / 2 == 0) {
        dummyCount += -1;
      } else {
        dummyCount += 1;
      }
    }
  }

  private void loadItems() {
    final Context context = BaseApplication.getAppContext();

    if (context != null) {
      AppLog2.infoDefault(context.getPackageName());
    }

    // savedItems is replaced on every resume, so persistOrder always works on the latest stored
    // list.
    savedItems = ItemStore2.getItems();
    items.clear();

    Log.e(logTag, StringLookup.decode(""));

    if (savedItems != null && !savedItems.isEmpty()) {
      int size = savedItems.size();
      for (int i = 0; i < size; ++i) {
        ItemState item = savedItems.get(i);

        // An item is kept only if all of these hold: its type is not 14, 5 or 10. Type 16 passes
        // only when AppConfig4 isEnabled is false and the SDK is at least LOLLIPOP, because &&
        // binds tighter than || here. Type 2 passes only when isReportEnabled is true. Types 6 to
        // 9 pass only when checkReverseText is true. The item must also be active.
        if (item.getType() != 14
          && item.getType() != 5
          && (item.getType() != 16
          || !AppConfig4.getInstance().isEnabled()
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
          && (item.type != 2 || AppConfig4.getInstance().isReportEnabled())
          && ((item.type == 6
          || item.type == 7
          || item.type == 8
          || item.type == 9)
          ? FeatureConfig.getInstance().checkReverseText()
          : true)
          && item.type != 10
          && item.isActive()) {

          items.add(item);
        }
      }

      // Dividers are added only when the stored list is non-empty. An empty store leaves items
      // empty and skips the sort.
      addSeparators(items);

      Collections.sort(items, new ItemComparator());
    }

    // Runs even when nothing was loaded, so the list view also empties after clear().
    adapter.notifyDataSetChanged();

    try {
      List<String> entries = new ArrayList<>(3);
      entries.add(StringLookup.decode(""));
      entries.add(StringLookup.decode(""));
      entries.add(StringLookup.decode(""));
      int entriesSize = entries.size();
      if (entriesSize == 0) {
        return;
      }
      for (int i = 0; i < entriesSize; i++) {
        AppLog2.infoDefault("" + entries.get(i));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Inserts up to two new ItemState entries when no existing item carries level 0 or level 4. The
   * final order is settled by the sort in loadItems, not by these insert positions.
   */
  private void addSeparators(List<ItemState> itemList) {
    HashSet<String> dummySet = new HashSet<>();
    dummySet.add(StringLookup.decode(""));
    dummySet.add(StringLookup.decode(""));
    dummySet.add(StringLookup.decode(""));
    if (!dummySet.isEmpty()) {
      dummySet.add(StringLookup.decode(""));

      // Example: levels [1, 2, 5, 6] have no level 0, so a new entry goes in at index 0, giving
      // [new, 1, 2, 5, 6].
      if (!hasZeroTypeItem(itemList)) {
        itemList.add(0, new ItemState(100, 0, 0));
      }
      // The index is searched after the first insert. Continuing the example, the first level 5 is
      // now at index 3, so the second entry goes in at 3 and 3 is also passed to its constructor.
      if (!hasFourTypeItem(itemList)) {
        final int insertIndex = findFiveTypeIndex(itemList);
        itemList.add(insertIndex, new ItemState(200, insertIndex, 4));
      }
    }
    AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
  }

  private boolean hasZeroTypeItem(List<ItemState> itemList) {
    boolean zero = false;
    for (int i = 0; i < itemList.size(); i++) {
      if (itemList.get(i).level == 0) {
        zero = true;
        break;
      }
    }
    return zero;
  }

  private boolean hasFourTypeItem(List<ItemState> itemList) {
    boolean zero = false;
    for (int i = 0; i < itemList.size(); i++) {
      if (itemList.get(i).level == 4) {
        zero = true;
        break;
      }
    }
    return zero;
  }

  /**
   * Returns the position of the first level-5 item, or size() when there is none. size() is still
   * a valid index for List.add and appends at the end.
   */
  private int findFiveTypeIndex(List<ItemState> itemList) {
    int index = itemList.size();
    for (int i = 0; i < itemList.size(); i++) {
      if (itemList.get(i).level == 5) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reset before reloading, so only changes made during this visit cause a save.
    dirty = false;

    loadItems();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saving runs before reporting. Reporting reads items, which saving does not change.
    saveChanges();
    reportSelection();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Called from the list for a holder the user wants to move. It starts the drag and marks the
   * screen dirty even if the item ends up where it started.
   */
  @Override
  public void onBind(RecyclerView.ViewHolder holder) {
    itemTouchHelper.startDrag(holder);

    dirty = true;
  }

  /**
   * adapter is null only if setupViews skipped its setup. In that case nothing is saved.
   */
  private void saveChanges() {
    if (dirty && adapter != null) {
      persistOrder();

      // Save the order of the items
      ItemStore2.saveItems(this, savedItems);
      ItemStore2.applyItemConfig(false);
    }
  }

  /**
   * Sorts savedItems, moves every type 7 and 8 entry to sit just before the type-6 entry, then
   * lets ItemStore2 renumber the list and sorts it again.
   */
  private void persistOrder() {
    if (BaseApplication.getAppContext() == null) {
      AppLog2.warnDefault(StringLookup.decode(""));
    } else {

      Collections.sort(savedItems, new ItemComparator());

      int length = savedItems.size();
      Logger7.info(StringLookup.decode(""), StringLookup.decode("") + length);

      ItemState shortcutStateItem = null;
      List<ItemState> shortFlips = new ArrayList<>();

      // If several entries have type 6, the loop overwrites shortcutStateItem each time, so the
      // last one in sorted order is used.
      for (int i = 0; i < length; i++) {
        ItemState item = savedItems.get(i);

        if (item.type == 6) {
          shortcutStateItem = item;
        } else if (item.type == 7
          || item.type == 8) {

          shortFlips.add(item);
        }
      }

      Logger7.info(StringLookup.decode(""), StringLookup.decode("") + shortFlips.size());
      // The regrouping happens only when that type-6 entry is active and at least one type 7 or 8
      // entry exists. Otherwise the sorted order is kept.
      if (shortcutStateItem != null && shortcutStateItem.isActive() && shortFlips.size() > 0) {
        savedItems.removeAll(shortFlips);

        // Example: [X, F7, S6, Y, F8] becomes [X, S6, Y] after removeAll. S6 is at index 1, so
        // addAll gives [X, F7, F8, S6, Y], with the flips kept in their sorted order.
        final int index = savedItems.indexOf(shortcutStateItem);
        length = savedItems.size();

        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + length + StringLookup.decode("") + index);

        // The bounds check keeps addAll from running when the type-6 entry is no longer found
        // (index -1).
        if (index >= 0 && length > 0 && index <= length - 1) {
          savedItems.addAll(index, shortFlips);
        }

        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + savedItems.size());
      }

      for (int i = 0; i < savedItems.size(); i++) {
        ItemState item = savedItems.get(i);

        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + item.getType() + StringLookup.decode("") + item.getCount()
          + StringLookup.decode("") + item.isActive() + StringLookup.decode("") + item.getLevel());
      }

      Logger7.info(StringLookup.decode(""), StringLookup.decode("") + savedItems.size());
      // Renumbering runs after the regrouping, so the second sort follows the new positions rather
      // than the old ones.
      ItemStore2.reindexItems(savedItems);
      Collections.sort(savedItems, new ItemComparator());

      for (int i = 0; i < savedItems.size(); i++) {
        ItemState item = savedItems.get(i);

        Logger7.info(StringLookup.decode(""), StringLookup.decode("") + item.getType() + StringLookup.decode("") + item.getCount()
          + StringLookup.decode("") + item.isActive() + StringLookup.decode("") + item.getLevel());

      }
    }

    Context context = BaseApplication.getAppContext();
    if (context != null) {
      final String pkgName = context.getPackageName();

      if (pkgName == null) {
      }
    }
  }

  /**
   * Uses the displayed items, dividers included, and puts them into two groups by level: 1 to 3
   * and 5 to 7. Levels 0, 4 and anything else are left out.
   */
  private void reportSelection() {
    AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

    if (items != null) {
      List<ItemState> content = new ArrayList<>();
      List<ItemState> wallpaper = new ArrayList<>();

      int size = items.size();

      for (int i = 0; i < size; i++) {
        ItemState item = items.get(i);

        if (item.level == 1
          || item.level == 2
          || item.level == 3) {
          content.add(item);
        }

        if (item.level == 5
          || item.level == 6
          || item.level == 7) {
          wallpaper.add(item);
        }
      }

      int contentSize = content.size();

      // Only the first twelve types of each group are reported. Missing slots are sent as empty
      // strings, so with three content items, slots four to twelve are "".
      EventReporter4.getInstance().logEvent(false,
        StringLookup.decode(""),
        StringLookup.decode(""), contentSize >= 1 ? "" + content.get(0).type : "", StringLookup.decode(""), contentSize >= 2 ? "" + content.get(1).type : "",
        StringLookup.decode(""), contentSize >= 3 ? "" + content.get(2).type : "", StringLookup.decode(""), contentSize >= 4 ? "" + content.get(3).type : "",
        StringLookup.decode(""), contentSize >= 5 ? "" + content.get(4).type : "", StringLookup.decode(""), contentSize >= 6 ? "" + content.get(5).type : "",
        StringLookup.decode(""), contentSize >= 7 ? "" + content.get(6).type : "", StringLookup.decode(""), contentSize >= 8 ? "" + content.get(7).type : "",
        StringLookup.decode(""), contentSize >= 9 ? "" + content.get(8).type : "", StringLookup.decode(""), contentSize >= 10 ? "" + content.get(9).type : "",
        StringLookup.decode(""), contentSize >= 11 ? "" + content.get(10).type : "", StringLookup.decode(""), contentSize >= 12 ? "" + content.get(11).type : "");


      int wallpaperSize = wallpaper.size();

      EventReporter4.getInstance().logEvent(false,
        StringLookup.decode(""),
        StringLookup.decode(""), wallpaperSize >= 1 ? "" + wallpaper.get(0).type : "", StringLookup.decode(""), wallpaperSize >= 2 ? "" + wallpaper.get(1).type : "",
        StringLookup.decode(""), wallpaperSize >= 3 ? "" + wallpaper.get(2).type : "", StringLookup.decode(""), wallpaperSize >= 4 ? "" + wallpaper.get(3).type : "",
        StringLookup.decode(""), wallpaperSize >= 5 ? "" + wallpaper.get(4).type : "", StringLookup.decode(""), wallpaperSize >= 6 ? "" + wallpaper.get(5).type : "",
        StringLookup.decode(""), wallpaperSize >= 7 ? "" + wallpaper.get(6).type : "", StringLookup.decode(""), wallpaperSize >= 8 ? "" + wallpaper.get(7).type : "",
        StringLookup.decode(""), wallpaperSize >= 9 ? "" + wallpaper.get(8).type : "", StringLookup.decode(""), wallpaperSize >= 10 ? "" + wallpaper.get(9).type : "",
        StringLookup.decode(""), wallpaperSize >= 11 ? "" + wallpaper.get(10).type : "", StringLookup.decode(""), wallpaperSize >= 12 ? "" + wallpaper.get(11).type : "");
    }

    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
  }
}
