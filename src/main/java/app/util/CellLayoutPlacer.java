/*
 * Places launcher items into free cells of existing screen grids and stores each placement.
 * placeItems first has loadOccupancy rebuild occupancyByScreen from the stored rows queried with
 * container -100. That gives one boolean grid per screen that already has items, and placeItems
 * then walks those screens in the order they were first read. On each screen, a type 102 head item
 * may take the full-width top rows, and findSpot fills the remaining cells. addItemToScreen writes
 * each placement, and markOccupied updates the same grid so that later items see it.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;

import com.king.launcher.LauncherModel;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CellLayoutPlacer {
    private static final String logTag = StringLookup.decode("");
    /**
     * Maps a screen id to its grid, indexed [row][column], where true means taken. Only screens
     * that have stored items get an entry, so a screen with no items never receives new ones here.
     * Insertion order decides which screen is tried first.
     */
    public LinkedHashMap<Integer, boolean[][]> occupancyByScreen;
    /**
     * Grid size is read once from the grid profile in the constructor. Every grid, bound check and
     * scan uses these values, so a profile change after construction is not seen.
     */
    private int cellCountX;
    private int cellCountY;

    public CellLayoutPlacer() {
        this.occupancyByScreen = new LinkedHashMap<>();
        GridProfile gp = LauncherCore.getInstance().getScreenLayout().getProfile();
        this.cellCountY = (int) gp.getCellsY();
        this.cellCountX = (int) gp.getCellsX();
    }

    /**
     * Returns the items left unplaced, in their input order. When a context is available, the
     * input list is copied and only the copy shrinks; otherwise the very list passed in comes back
     * untouched. Placement stops once the copy is empty or every loaded screen has been tried.
     */
    public List<ItemInfo> placeItems(List<ItemInfo> items) {
        List<ItemInfo> notPlaced = items;
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        Logger7.info(logTag, StringLookup.decode("") + items.size());
        Context cxt = LauncherCore.getInstance().getContext();
        if (cxt != null) {
            loadOccupancy(cxt, items);
            notPlaced = new ArrayList<ItemInfo>();
            notPlaced.addAll(items);
            Logger7.verbose(logTag, StringLookup.decode(""));
            // Each screen is visited once. An item left over by one screen is offered to the next,
            // and anything left after the last screen is logged and returned.
            Iterator it = this.occupancyByScreen.entrySet().iterator();
            while (true) {
                boolean isVIdleScreen = false;
                if (it.hasNext() == false) {
                    Logger7.verbose(logTag, StringLookup.decode(""));
                    for (int i = 0; i < notPlaced.size(); i++) {
                        Logger7.verbose(logTag, StringLookup.decode("") + notPlaced.get(i).id);
                    }
                    break;
                }
                Map.Entry<Integer, boolean[][]> pair = (Map.Entry) it.next();
                int screenId = pair.getKey();
                boolean[][] occupancy = pair.getValue();
                if (notPlaced.size() != 0) {
                    Logger7.verbose(logTag, StringLookup.decode("")
                            + screenId + StringLookup.decode(""));
                    // Only the head item gets the top-rows treatment; the rest of the list goes to
                    // findSpot.
                    ItemInfo item = notPlaced.get(0);
                    // A null head item skips the screen entirely, so it stays at the head for
                    // every following screen.
                    if (item != null) {
                        if (item.itemType == 102) {
                            // The clock widget is stretched to the full grid width before the
                            // check. Other type 102 items keep their spanX, but the checks below
                            // use the full width anyway.
                            if (item instanceof AlertClockAppWidget) {
                                item.spanX = this.cellCountX;
                            }

                            int spanY = item.spanY;
                            // Type 102 items take whole rows; they go to the top rows only if those are all free.
                            int row = 0;

                            while (true) {
                                if (row >= spanY) {
                                    isVIdleScreen = true;
                                    break;
                                }

                                isVIdleScreen = true;
                                for (int col = 0; col < this.cellCountX; col++) {
                                    if (occupancy[row][col] == true) {
                                        isVIdleScreen = false;
                                        break;
                                    }
                                }

                                if (isVIdleScreen == false)
                                    break;

                                row++;
                            }

                            // Index 1 makes findSpot skip a head item that did not take the top
                            // rows, so that item waits for a later screen. After a successful
                            // placement, the new head is at index 0.
                            int startIndex = 1;
                            if (isVIdleScreen) {
                                Logger7.verbose(logTag, StringLookup.decode("")
                                        + screenId + StringLookup.decode("") + "0"
                                        + StringLookup.decode("") + "0" + StringLookup.decode("") + (item.id));
                                isVIdleScreen = addItemToScreen(cxt, screenId, 0, 0, item);
                                if (isVIdleScreen) {
                                    // Marks whole rows so the following findSpot scan cannot reuse
                                    // them.
                                    markOccupied(occupancy, 0, 0, this.cellCountX, spanY);
                                    notPlaced.remove(0);
                                    // Leaves the screen loop at once when that was the last item.
                                    if (notPlaced.size() == 0) {
                                        break;
                                    }
                                    startIndex = 0;
                                }
                            }

                            findSpot(cxt, screenId, occupancy, notPlaced, startIndex);
                        } else {
                            // All other item types go through the bottom-up scan, starting with
                            // the head item.
                            findSpot(cxt, screenId, occupancy, notPlaced, 0);
                        }

                    }
                } else {
                    Logger7.verbose(logTag, StringLookup.decode(""));
                    break;
                }
            }
        }
        int counter = 0;
        int round = 0;
        while (true) {
            if (round > 4)
                break;
            if (0 == counter / 2) {
                counter += -1;
            } else
                counter += 1;
            round++;
        }
        return notPlaced;
    }

    /**
     * Empties the grids without reloading them; the next placeItems call rebuilds them through
     * loadOccupancy.
     */
    public void clearOccupancy() {
        if (this.occupancyByScreen != null) {
            this.occupancyByScreen.clear();
        }
    }

    /**
     * Rebuilds occupancyByScreen from the stored items whose container matches the -100 passed to
     * the query. Both the application context and mContext must be non-null; otherwise the map is
     * left as it was. sortedItems is only used for its size in the log.
     */
    private void loadOccupancy(Context mContext, List<ItemInfo> sortedItems) {
        Context cxt = BaseApplication.getAppContext();
        if (cxt != null) {
            String tag = logTag;
            StringBuilder message = new StringBuilder();
            message.append(StringLookup.decode(""));
            message.append(sortedItems.size());
            Logger7.info(tag, message.toString());

            if (mContext != null) {
                String threadTag = logTag;
                StringBuilder threadMessage = new StringBuilder();
                threadMessage.append(StringLookup.decode(""));
                threadMessage.append(Thread.currentThread());
                Logger7.info(threadTag, threadMessage.toString());
                this.occupancyByScreen.clear();
                // -100 is the same container value addItemToScreen writes, so items placed by an
                // earlier run count as taken.
                Cursor c = mContext.getContentResolver().query(ProviderContract.Items.CONTENT_URI, null, StringLookup.decode(""), new String[]{String.valueOf(-100)}, StringLookup.decode(""));
                try {
                    ColumnIndexes indexes = new ColumnIndexes(c);
                    while (c.moveToNext()) {
                        try {
                            c.getLong(indexes.idColumn);
                            String intent = c.getString(indexes.urlColumn);
                            int x = c.getInt(indexes.timeColumn);
                            int y = c.getInt(indexes.categoryColumn);
                            int screen = c.getInt(indexes.flagColumn);
                            int spanX = c.getInt(indexes.sourceColumn);
                            int spanY = c.getInt(indexes.extraColumn);
                            String packageName = c.getString(indexes.packageColumn);
                            int itemType = c.getInt(indexes.nameColumn);
                            String itemTitle = c.getString(indexes.countColumn);


                            String itemTag = logTag;
                            StringBuilder itemMessage = new StringBuilder();
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(intent);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(x);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(y);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(spanX);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(spanY);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(packageName);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(itemType);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(screen);
                            itemMessage.append(StringLookup.decode(""));
                            itemMessage.append(itemTitle);


                            Logger7.info(itemTag, itemMessage.toString());
                            // A screen's grid is created when its first row arrives, so screens
                            // enter the map in the cursor's sort order.
                            if (this.occupancyByScreen.get(screen) == null) {
                                int rows = this.cellCountY;
                                int columns = this.cellCountX;
                                boolean[][] array = (boolean[][]) Array.newInstance(boolean.class, new int[]{rows, columns});
                                for (int i = 0; i < this.cellCountY; i++) {
                                    for (int j = 0; j < this.cellCountX; j++) {
                                        array[i][j] = false;
                                    }
                                }
                                this.occupancyByScreen.put(screen, array);
                            }
                            boolean[][] occupancy = this.occupancyByScreen.get(screen);

                            // Type 102 rows take every column of their rows, whatever their stored
                            // x and spanX, matching how placeItems and findSpot size them. For
                            // example, y 1 with spanY 2 marks rows 1 and 2 across the grid.
                            if (itemType == 102) {
                                for (int row = y; row < y + spanY; row++) {
                                    for (int col = 0; col < this.cellCountX; col++) {
                                        occupancy[row][col] = true;
                                    }
                                }

                            } else {
                                for (int row = y; row < y + spanY; row++) {
                                    for (int col = x; col < x + spanX; col++) {
                                        occupancy[row][col] = true;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A bad row, such as one whose span runs past the grid edge, is logged
                            // and skipped. Cells it marked before the exception stay marked.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (Throwable th) {
                    // Reached only for throwables that are not Exceptions; the cursor is closed
                    // before the rethrow.
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                    throw th;
                }
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                Logger7.verbose(logTag, StringLookup.decode(""));
                // Logs the grids just loaded.
                dumpOccupancy();
            }
        }

        HashSet<String> set = new HashSet<>(7);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }


    /**
     * Places items[index] and then each following item at the same index in turn, scanning rows
     * from bottom to top and columns from left to right. The scan never restarts: after a
     * placement it continues from the next cell with the next item. So an item that fits nowhere
     * in the rest of the scan holds back every later item on this screen. On an empty 4-by-4 grid,
     * three 1x1 items land at (0,3), (1,3) and (2,3).
     */
    private void findSpot(Context mContext, int targetScreenId, boolean[][] occupancy, List<ItemInfo> items, int index) {
        search:
        {
            int count = 0;
            try {
                List values = new ArrayList(7);
                values.add(StringLookup.decode(""));
                values.add(StringLookup.decode(""));
                values.add(StringLookup.decode(""));
                count = values.size();
                if (0 == count) {
                    break search;
                }
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(values.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break search;
            }
            // An empty list, or an index past its end, means there is nothing to place; the final
            // log still runs.
            if (items != null && items.size() != 0 && index < items.size()) {
                boolean done;
                ItemInfo item = items.get(index);
                for (int y = this.cellCountY - 1; y >= 0; y--) {
                    for (int x = 0; x < this.cellCountX; x++) {
                        // Type 102 items are tested at full width, so they only fit at x 0.
                        if (isFree(occupancy, x, y, item.itemType == 102 ? this.cellCountX : item.spanX, item.spanY)) {
                            done = addItemToScreen(mContext, targetScreenId, x, y, item);
                            if (done) {
                                markOccupied(occupancy, x, y, item.itemType == 102 ? this.cellCountX : item.spanX, item.spanY);
                                // Removing the item shifts the next one into the same index, so
                                // the index is not advanced.
                                items.remove(index);
                                if (items.size() == 0 || index >= items.size()) {
                                    break search;
                                }
                                item = items.get(index);
                            } else {
                                // A failed write leaves the item in the list and moves on to the
                                // next one. Here the write fails only for a null context or a
                                // negative screen id.
                                index++;
                            }
                        }

                    }
                }
                Logger7.verbose(logTag, new StringBuilder(StringLookup.decode("")).append(targetScreenId).append(StringLookup.decode("")).append(items.size()).toString());
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Sets every cell in the span without bounds checks. Callers first confirm that the span lies
     * inside the grid, through isFree or the top-rows check.
     */
    private void markOccupied(boolean[][] occupancy, int x, int y, int spanX, int spanY) {
        for (int i = y; i < y + spanY; i++) {
            for (int j = x; j < x + spanX; j++) {
                occupancy[i][j] = true;
            }
        }
    }

    /**
     * Returns false when the span would run past the right or bottom edge. This is checked first
     * so the loop never indexes outside the grid; with 4 columns, x 3 and spanX 2 give 5 > 4 and
     * fail. Otherwise it returns true only if no cell in the span is taken. Negative coordinates
     * are not checked.
     */
    private boolean isFree(boolean[][] occupancy, int x, int y, int spanX, int spanY) {
        if (x + spanX > this.cellCountX || y + spanY > this.cellCountY) {
            return false;
        }
        for (int i = y; i < y + spanY; i++) {
            for (int j = x; j < x + spanX; j++) {
                if (occupancy[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Writes the item to the database at the given cell with container -100 and returns whether it
     * did. Callers mark the grid only on true.
     */
    private boolean addItemToScreen(Context mContext, int screenId, int x, int y, ItemInfo item) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean added;
        // Rejects a null context or item, or a negative screen or coordinate, without writing
        // anything.
        if (mContext == null || item == null || screenId < 0 || x < 0 || y < 0) {
            Logger7.debug(logTag, StringLookup.decode("") + mContext + StringLookup.decode("") + screenId + StringLookup.decode("") + x + StringLookup.decode("") + y + StringLookup.decode("") + item);
            added = false;
        } else {
            Logger7.debug(logTag, StringLookup.decode("") + item.title + StringLookup.decode("") + item.id + StringLookup.decode("") + x + StringLookup.decode("") + y + StringLookup.decode("") + screenId);
            // An AppInfo3 entry is not stored itself; the shortcut it creates is written in its
            // place.
            if (item instanceof AppInfo3) {
                LauncherModel.addItemToDatabase(mContext, ((AppInfo3) item).createShortcut(), -100L, screenId, x, y, false);
            } else {
                LauncherModel.addItemToDatabase(mContext, item, -100L, screenId, x, y, false);
            }
            added = true;
        }
        String STR = StringLookup.decode("");
        StringBuilder sb = new StringBuilder(new StringBuffer().append(STR).append(StringLookup.decode("")).toString());
        for (int len = STR.length() - 1; len >= 0; len--) {
            sb.append(STR.charAt(len));
        }
        return added;
    }

    /**
     * Logs each screen's grid row by row, with one marker string per cell. It reads the map but
     * never changes it.
     */
    private void dumpOccupancy() {
        Context cxt = BaseApplication.getAppContext();
        if (cxt == null || cxt.getPackageName() != null) {

            StringBuilder occString = new StringBuilder();
            for (Map.Entry<Integer, boolean[][]> entry : this.occupancyByScreen.entrySet()) {
                occString.delete(0, occString.length());
                int screenId = entry.getKey().intValue();
                occString.append(StringLookup.decode("") + screenId + StringLookup.decode(""));
                boolean[][] occupancy = entry.getValue();
                for (int y = 0; y < this.cellCountY; y++) {
                    for (int x = 0; x < this.cellCountX; x++) {
                        if (occupancy[y][x]) {
                            occString.append(StringLookup.decode(""));
                        } else {
                            occString.append(StringLookup.decode(""));
                        }
                    }
                    occString.append("\n");
                }
                occString.append(StringLookup.decode(""));
                Logger7.verbose(logTag, "\n" + occString.toString());
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}
