/*
 * Stores chat messages and layout items through one shared AppDatabaseHelper and hands each read
 * and write to ThreadManager.post(2, ...) instead of running it on the calling thread. getInstance
 * returns a lazily created singleton, and init must receive a Context before anything else does
 * work, because every public method checks dbHelper first and otherwise skips the work or calls
 * deliver(""). Reads return through a Callback6, either onLoaded with the rows or deliver("") when
 * there is nothing to give. saveLayoutItems clears the layout table and then queues one insert per
 * item, numbering positions by list order.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemDbManager {

    private static final String logTag = StringLookup.decode("");
    /**
     * Null until init runs; the public entry points test it before posting work, and the
     * background methods then use it without checking again.
     */
    private AppDatabaseHelper dbHelper;
    /**
     * Created on the first getInstance call; the method is synchronized so that two threads racing
     * through the null check cannot build two managers.
     */
    private static ItemDbManager instance;

    private ItemDbManager() {
    }

    public static synchronized ItemDbManager getInstance() {
        if (instance == null) {
            instance = new ItemDbManager();
        }

        return instance;
    }

    /**
     * Only the first call creates the helper; later calls, even with a different Context, keep the
     * existing one.
     */
    public void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new AppDatabaseHelper(context);
        }
    }

    /**
     * Query for a page of messages given container id
     *
     * @param cnrId    container id
     * @param pageSize maximum messages per page
     * @param curPage  current page to query
     */
    public void queryPage(int cnrId, int pageSize, int curPage, final Callback6<List<ChatMessage>> callback) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // With a null callback nothing is queried, since no one could receive the rows; without a
        // helper, deliver("") is called at once on the caller's thread.
        if (callback != null) {
            if (dbHelper == null) {
                callback.deliver("");
            } else {
                // loadPage takes curPage before pageSize, the reverse of this method's parameter
                // order, so the lambda swaps them to match.
                ThreadManager.post(2,
                        () -> loadPage(cnrId, curPage, pageSize, callback));
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void loadPage(int cnrId, int curPage, int pageSize, final Callback6<List<ChatMessage>> callback) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // The last two format arguments are curPage and curPage * (pageSize - 1); for curPage 2
        // and pageSize 20 these are 2 and 38.
        String sql = String.format(StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                cnrId,
                StringLookup.decode(""),
                curPage,
                curPage * (pageSize - 1));
        // If queryRows returns null, readItems returns null as well and the callback receives
        // deliver("") below.
        Cursor cursor = dbHelper.queryRows(sql, null);
        List<ChatMessage> messages = readItems(cursor);

        // Closing waits until readItems has read every row, because the message objects are built
        // directly from the open cursor.
        if (cursor != null) {
            cursor.close();
        }

        Logger7.log(logTag, StringLookup.decode("") + (messages == null ? StringLookup.decode("") : messages.size()));

        // Only a null list counts as a failure here; an empty list still goes to onLoaded, unlike
        // loadLayoutItemsInBackground, which delivers "" for an empty result.
        if (messages == null) {
            callback.deliver("");
        } else {
            // The list passed to onLoaded runs in the opposite order from the rows the query
            // returned.
            Collections.reverse(messages);
            callback.onLoaded(messages);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /*
        Loop through cursor; read and return data (messages)
     */
    private List<ChatMessage> readItems(Cursor cursor) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        List<ChatMessage> messages = null;

        // A null cursor leaves messages null; otherwise the result is a list that may be empty.
        if (cursor != null) {
            messages = Lists.newArrayList();

            while (cursor.moveToNext()) {
                ChatMessage message = new ChatMessage();

                // Columns are found by name on every row; the ten fields match the ten keys
                // written in insertItem, so a column change must be made in both places.
                message.setText(cursor.getString(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setSender(cursor.getString(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setRecipientId(cursor.getLong(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setAttachment(cursor.getString(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setCreatedAt(cursor.getLong(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setUpdatedAt(cursor.getLong(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setReadAt(cursor.getLong(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setStatus(cursor.getInt(cursor.getColumnIndex(StringLookup.decode(""))));
                message.setFlags(cursor.getInt(cursor.getColumnIndex(StringLookup.decode(""))));

                messages.add(message);
            }
        }

        Set<String> set = new HashSet<>(7);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }

        set.add(StringLookup.decode(""));

        return messages;
    }

    /**
     * Save a message
     *
     * @param message to store
     */
    public void saveItem(ChatMessage message) {
        Set<String> set = new HashSet<>(6);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));

        // save item to database off UI thread
        if (dbHelper != null && message != null) {
            ThreadManager.post(2,
                    () -> insertItem(message));
        }

        BaseApplication.getAppContext();
    }

    // insert message into db record (should be off-threaded)
    private void insertItem(ChatMessage message) {
        // The check runs when the queued task executes; if there is no application context at that
        // point, no row is written and only an error is logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }

        // The keys mirror the columns that readItems reads back, one per ChatMessage field.
        ContentValues values = new ContentValues();
        values.put(StringLookup.decode(""), message.getText());
        values.put(StringLookup.decode(""), message.getTimestamp());
        values.put(StringLookup.decode(""), message.getSender());
        values.put(StringLookup.decode(""), message.getRecipientId());
        values.put(StringLookup.decode(""), message.getAttachment());
        values.put(StringLookup.decode(""), message.getCreatedAt());
        values.put(StringLookup.decode(""), message.getUpdatedAt());
        values.put(StringLookup.decode(""), message.getReadAt());
        values.put(StringLookup.decode(""), message.getStatus());
        values.put(StringLookup.decode(""), message.getFlags());

        // The insert counts as successful only when the returned row id is positive, which is what
        // the log line reports.
        long id = dbHelper.insertRow(StringLookup.decode(""), null, values);

        Logger7.log(logTag, StringLookup.decode("") + (id > 0));

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * update single message field
     *
     * @param status
     * @param readAt
     */
    public void updateItemField(int status, long readAt) {
        // There are three outcomes: with no application context a warning is logged; with no
        // helper or with readAt of zero or below nothing happens; otherwise the update is queued.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (dbHelper != null && readAt > 0) {
            ThreadManager.post(2,
                    () -> updateItemFieldInBackground(status, readAt));
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkgName = context.getPackageName();
            if (pkgName == null) {

            } else {

            }
        } else {

        }
    }

    private void updateItemFieldInBackground(int status, long readAt) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }

        ContentValues value = new ContentValues();
        // Only one column is changed, to the given status; readAt is used solely as the bound
        // selection argument, so readAt 1500 is passed as the string "1500".
        value.put(StringLookup.decode(""), status);

        long result = dbHelper.updateRows(StringLookup.decode(""), value, StringLookup.decode(""),
                new String[]{String.valueOf(readAt)});

        // A positive result from updateRows is logged as true, so zero matching rows shows up as
        // false.
        Logger7.log(logTag, StringLookup.decode("") + (result > 0));

        int sdk = Build.VERSION.SDK_INT;
    }

    /*
        Replace all current DB items with given list
     */
    public void saveLayoutItems(List<LayoutItem> itemList) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (dbHelper != null && itemList != null && !itemList.isEmpty()) {
            try {
                // The delete runs on the caller's thread while the inserts are queued. A failed
                // delete is only logged and the inserts still go ahead, so the new rows can end up
                // next to the old ones.
                dbHelper.deleteRows(StringLookup.decode(""));
            } catch (Exception e) {
                Logger7.log(logTag, StringLookup.decode("") + e.getMessage());
            }

            // save each item
            for (int i = 0; i < itemList.size(); i++) {
                LayoutItem item = itemList.get(i);
                // The position is the list index, set before queuing; for example, the third item
                // is saved with position 2.
                item.setPosition(i);
                saveLayoutItem(item);
            }
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Save a layout item
     *
     * @param item to store
     */
    public void saveLayoutItem(LayoutItem item) {
        Set<String> set = new HashSet<>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }

        set.add(StringLookup.decode(""));

        // save item to database off UI thread
        if (dbHelper != null && item != null) {
            ThreadManager.post(2,
                    () -> insertLayoutItem(item));
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkgName = context.getPackageName();
            if (pkgName == null) {

            } else {

            }
        } else {

        }
    }

    // insert layout item into db record (should be off-threaded)
    private void insertLayoutItem(LayoutItem item) {

        try {
            List<String> aScoreList = new ArrayList<>(10);
            aScoreList.add(StringLookup.decode(""));

            aScoreList.add(StringLookup.decode(""));

            aScoreList.add(StringLookup.decode(""));

            int size = aScoreList.size();
            if (size == 0) {
                return;
            } else {
                int ii = 0;
                while (ii < size) {
                    AppLog2.infoDefault("" + aScoreList.get(ii));
                    ii++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(StringLookup.decode(""), item.getType());
        values.put(StringLookup.decode(""), item.getTitle());

        // extract id, if any
        List<String> ids = item.getIds();
        if (ids != null && ids.size() > 0) {
            values.put(StringLookup.decode(""), ids.get(0));
        }

        // add extras list (as JSON)
        List<LayoutItem.ItemExtra> extras = item.getExtras();
        // The extras are written as a Gson JSON array. A null or empty list writes nothing, and on
        // loading, extras are set only when the stored text is non-empty.
        if (extras != null && extras.size() > 0) {
            String extrasText = new Gson().toJson(extras);
            if (!TextUtils.isEmpty(extrasText)) {
                values.put(StringLookup.decode(""), extrasText);
            }
        }

        values.put(StringLookup.decode(""), item.getPosition());
        // The insert is reported as successful only when the returned row id is positive.
        long id = dbHelper.insertRow(StringLookup.decode(""), null, values);

        Logger7.log(logTag, StringLookup.decode("") + (id > 0));

        int dx6 = 0;
        for (int i = 0; i <= 10; i++) {
            dx6 = dx6 / 2 == 0 ? dx6-1 : dx6+1 ;
        }
    }

    /**
     * Load all layout items; return into given callback
     *
     * @param callback to receive result
     */
    public void loadLayoutItems(final Callback6<List<LayoutItem>> callback) {
        List<String> featureList = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                featureList.add(StringLookup.decode("") + i);
            }
        }

        // With a null callback nothing is loaded; when the helper is missing, deliver("") is
        // called immediately on the caller's thread.
        if (!featureList.isEmpty() && callback != null) {
            if (dbHelper == null) {
                callback.deliver("");

            } else {
                ThreadManager.post(2,
                        () -> loadLayoutItemsInBackground(callback));
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    // load all layout items in table (should be off-threaded)
    private void loadLayoutItemsInBackground(final Callback6<List<LayoutItem>> callback) {
        // Below Jelly Bean this block is skipped, so the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String sql = String.format(StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""));

            Cursor cursor = dbHelper.queryRows(sql, null);
            List<LayoutItem> items = Lists.newArrayList();
            while (cursor.moveToNext()) {
                LayoutItem item = new LayoutItem();

                item.setType(cursor.getInt(cursor.getColumnIndex(StringLookup.decode(""))));
                item.setTitle(cursor.getString(cursor.getColumnIndex(StringLookup.decode(""))));

                // extract id list from stored cursor id
                String singleId = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
                List<String> idList = Lists.newArrayList();
                idList.add(singleId);
                item.setIds(idList);

                String extrasText = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
                if (!TextUtils.isEmpty(extrasText)) {
                    // The TypeToken keeps the generic element type, so Gson builds ItemExtra
                    // objects rather than generic maps.
                    List<LayoutItem.ItemExtra> extras = new Gson()
                            .fromJson(extrasText, new TypeToken<List<LayoutItem.ItemExtra>>() {
                            }.getType());
                    item.setExtras(extras);
                }

                // add item to return list
                items.add(item);
            }

            if (cursor != null) {
                cursor.close();
            }

            Logger7.log(logTag, StringLookup.decode("") + items.size());

            // An empty table is reported through deliver("") rather than onLoaded with an empty
            // list.
            if (items.isEmpty()) {
                callback.deliver("");
            } else {
                callback.onLoaded(items);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
}
