/*
 * Stores a Response2 snapshot in a ContentProvider and reads it back: one settings row, a list of
 * record rows and a list of item rows. The last loaded copy is kept in the state field. loadState
 * goes through restoreState, which reads the settings row first and only then the record and item
 * lists, mapping each row with readRecord or readItem plus readCommonFields. saveState goes
 * through persistState, which upserts the settings row, replaces each list by
 * delete-then-bulkInsert, and then drops the cached copy. refreshAsync refreshes the expiry of the
 * cached or stored settings, first on the calling thread and then on a background executor. Except
 * for getState, every read or write of the cache happens under the ConfigStore2.class lock.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Backing store for the state, read and written via ContentProvider calls, with a cached copy
 *
 */
public class ConfigStore2 implements ValueHolder4 {

    /**
     * Accessor for ValueHolder4. Each call queries the provider again instead of returning the
     * cached copy, and yields null when no resolver is available.
     */
    @Override
    public Object getValue() {
        return loadState();
    }

    /**
     * The cast makes any argument that is not a Response2 throw ClassCastException; a null
     * argument passes the cast and is then ignored by saveState.
     */
    @Override
    public void setValue(Object newValue) {
        saveState((Response2)newValue);
    }

    /**
     * Last snapshot built by restoreState. persistState resets it to null, so every save that
     * reaches the provider invalidates it, while flushState and refreshAsync update its settings
     * in place.
     */
    private Response2 state = null;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ConfigStore2 instance;


    private ConfigStore2() {}

    /**
     * Creates the single instance lazily with double-checked locking, but only once the
     * application context exists; before that it returns null and creates nothing.
     */
    public static ConfigStore2 getInstance() {
        ConfigStore2 configStore = null;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            if (instance == null) {
                synchronized (ConfigStore2.class) {
                    if (instance == null) {
                        instance = new ConfigStore2();
                    }
                }
            }
            configStore = instance;
        }
        try {

            // The list always ends up with three entries, so the size check never returns; null
            // comes back from this block only if building or logging the entries throws.
            List<String> checkList = new ArrayList<String>(4);
            String item1 = StringLookup.decode("");
            checkList.add(item1);
            String item2 = StringLookup.decode("");
            checkList.add(item2);
            String item3 = StringLookup.decode("");
            checkList.add(item3);
            final int checkListSize = checkList.size();
            if (checkListSize == 0) {
                return null;
            }
            for ( int index = 0; index < checkListSize; index++ ) {
                String checkItem = new StringBuffer().append("").append(checkList.get(index)).toString();
                AppLog2.infoDefault(checkItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return configStore;
    }

    /**
     * @return state
     */
    public Response2 getState() {
        // Returns the cached snapshot without querying the provider or taking the lock. It is null
        // until a loadState finds the settings row, and null again after each saveState that
        // reaches persistState.
        return state;
    }

    /**
     * save data state
     * @param data
     */
    public void saveState(Response2 data) {
        Context c = BaseApplication.getAppContext();
        // The guard passes when there is no app context or when the context reports a package
        // name. Only non-null data that passes isValid is written, and with no resolver nothing is
        // written and the cache keeps its value.
        if (c == null || c.getPackageName() != null) {

            if (data != null && data.isValid()) {

                final ContentResolver resolver = getResolver();
                if (resolver != null) {
                    persistState(resolver, data);
                }
            }
        }
        // This log call runs on every path, including when nothing was saved.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * restore data state
     * @return deserialized items
     */
    public Response2 loadState() {
        // Always reads the provider afresh; when the settings row is found the result also
        // replaces the cache.
        ContentResolver resolver = getResolver();
        if (resolver != null) {
            return restoreState(resolver);
        }
        return null;
    }

    /**
     * get resolver
     * @return content resolver
     */
    private ContentResolver getResolver() {
        // The resolver comes from AppConfig8's context, not from BaseApplication.getAppContext(),
        // which the other guards in this class check.
        final Context context = AppConfig8.getInstance().getContext();
        if (context != null) {
            return context.getContentResolver();
        }
        return null;
    }

    /**
     * clear items from content provider
     * @param resolver
     */
    private void clearItems(ContentResolver resolver) {
        // Deletes every row under the item URI with no selection; writeItems calls this before
        // reinserting.
        Uri uri = ConfigUris.itemUri;
        deleteUri(resolver, uri);
    }

    /**
     * clear records from content provider
     * @param resolver
     */
    private void clearRecords(ContentResolver resolver) {
        // Deletes every row under the record URI; writeRecords calls this before reinserting.
        Uri uri = ConfigUris.recordUri;
        deleteUri(resolver, uri);
    }

    /**
     * helper, remove items from a uri
     * @param resolver
     * @param uri
     */
    private void deleteUri(ContentResolver resolver, Uri uri) {
        // A null resolver or URI makes this a no-op; otherwise delete runs with no selection and
        // no arguments.
        if (resolver != null && uri != null) {
            resolver.delete(uri, null, null);
        }
    }

    /**
     * Read the state from the content provider
     * @param resolver
     * @return
     */
    private Response2 restoreState(ContentResolver resolver) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The settings row gates everything: when readSettingsRow finds no row, the empty
        // Response2 is returned with stateReady unset, the lists are never queried and the cache
        // keeps its previous value.
        Response2 destination = new Response2();
        boolean result = readSettingsRow(destination.getState(), resolver);
        if (result) {
            // The boolean results of both list readers are ignored, so a failed list read still
            // yields a ready, cached snapshot holding the rows added before the failure.
            readRecordList(destination, resolver);
            readItemList(destination, resolver);
            destination.setStateReady(true);
            // keep reference to state
            synchronized (ConfigStore2.class) {
                state = destination;
            }
        }
        // check application context
        boolean appContextAvailable = BaseApplication.getAppContext() != null;
        // Without an app context the caller gets null, even though the snapshot may already have
        // been cached just above.
        if (!appContextAvailable) {
            String message = StringLookup.decode("");
            AppLog2.warnDefault(message);
            destination = null;
        }
        return destination;
    }

    /**
     * read forecast state settings
     * @param state
     * @param resolver
     * @return
     */
    private boolean readSettingsRow(ForecastState state, ContentResolver resolver) {
        boolean result = false;
        Context c = BaseApplication.getAppContext();
        if (c != null
            ) {
            AppLog2.infoDefault(c.getPackageName());
        }
        Uri uri = ConfigUris.expiryUri;
        if (uri != null) {
            // Only the first row is used. An empty cursor leaves result false. A null cursor makes
            // moveToFirst throw, which the catch logs, also leaving result false.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // Four columns map to lastUpdate, expiry, timestamp and key; result turns true
                    // only after all four setters have run.
                    state.setLastUpdate(cursor.getLong(
                        cursor.getColumnIndex(StringLookup.decode(""))));
                    state.setExpiry(cursor.getLong(
                        cursor.getColumnIndex(StringLookup.decode(""))));
                    state.setTimestamp(cursor.getLong(
                        cursor.getColumnIndex(StringLookup.decode(""))));
                    state.setKey(cursor.getString(
                        cursor.getColumnIndex(StringLookup.decode(""))));
                    result = true;
                }
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * read record list
     * @param destination
     * @param resolver
     * @return true if list read successfully
     */
    private boolean readRecordList(Response2 destination, ContentResolver resolver) {
        boolean result = false;
        Context c = BaseApplication.getAppContext();
        if (c != null) {
            Uri uri = ConfigUris.recordUri;
            if (uri != null) {
                // Result is set to true before the query, so an empty cursor still counts as
                // success. It turns false only when an exception is caught, and stays false when
                // there is no app context.
                result = true;
                Cursor cursor = resolver.query(uri, null, null, null, null);
                try {
                    if (cursor.moveToFirst()) {
                        // Rows are appended to the Response2's own hourly list, so whatever it
                        // already holds is kept. The hourly count is the list size afterwards, for
                        // example 2 existing plus 3 rows gives 5, and it is left untouched when
                        // the cursor is empty.
                        List<JsonNamedItem> list = destination.getHourlyItems();
                        do {
                            JsonNamedItem item = readRecord(cursor);
                            list.add(item);
                        } while (cursor.moveToNext());
                        destination.getState().setHourlyCount(list.size());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    result = false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode(""))
            .append(System.currentTimeMillis()).toString());
        return result;
    }

    /**
     * read item list
     * @param destination
     * @param resolver
     * @return true if list read successfully
     */
    private boolean readItemList(Response2 destination, ContentResolver resolver) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        boolean result = false;
        Uri uri = ConfigUris.itemUri;
        if (uri != null) {
            // As in readRecordList, an empty cursor still returns true, but here no app-context
            // check comes first.
            result = true;
            Cursor cursor = resolver.query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    List<CategoryJsonModel> list = destination.getForecastItems();
                    do {
                        CategoryJsonModel item = readItem(cursor);
                        // Rows whose name and icon fail ConfigValidator are dropped, so the
                        // forecast count covers kept rows only: 5 rows with one rejected gives a
                        // count of 4.
                        if (ConfigValidator.isValid(item.getName(), item.getIcon())) {
                            list.add(item);
                        }
                    } while (cursor.moveToNext());
                    destination.getState().setForecastCount(list.size());
                }
            } catch (Exception e){
                e.printStackTrace();
                result = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // After two adds the set holds at least one entry, so the isEmpty branch never returns and
        // result decides the outcome.
        HashSet<String> listOfStrings = new HashSet<String>(2);
        String item1 = StringLookup.decode(""); listOfStrings.add(item1);
        String item2 = StringLookup.decode(""); listOfStrings.add(item2);
        if (listOfStrings.isEmpty()) {
            return false;
        }
        String item3 = StringLookup.decode(""); listOfStrings.add(item3);

        return result;
    }

    /**
     * read record
     * @param cursor
     * @return a constructed item
     */
    private JsonNamedItem readRecord(Cursor cursor) {
        // Reads the name column, then the columns shared with items.
        JsonNamedItem item = new JsonNamedItem();
        item.setName(
            cursor.getString(
                cursor.getColumnIndex(StringLookup.decode(""))));
        readCommonFields(item, cursor);
        return item;
    }

    /**
     * read top level item
     * @param cursor
     * @return a constructed item
     */
    private CategoryJsonModel readItem(Cursor cursor) {
        // Reads name and icon, the two fields readItemList validates, then the shared columns.
        CategoryJsonModel item = new CategoryJsonModel();
        item.setName(
            cursor.getString(
                cursor.getColumnIndex(StringLookup.decode(""))));
        item.setIcon(
            cursor.getString(
                cursor.getColumnIndex(StringLookup.decode(""))));
        readCommonFields(item, cursor);
        return item;
    }

    /**
     * method to read common fields from a cursor
     * @param item
     * @param cursor
     */
    private void readCommonFields(AppConfig5 item, Cursor cursor) {
        // Without an app context no shared field is set, so the item keeps its defaults and only
        // the log line runs.
        if (BaseApplication.getAppContext() != null
            ) {
            item.setPackageName(
                cursor.getString(
                    cursor.getColumnIndex(StringLookup.decode(""))));
            item.setFlags(cursor.getInt(
                cursor.getColumnIndex(StringLookup.decode(""))));
            item.setVersion(cursor.getInt(
                cursor.getColumnIndex(StringLookup.decode(""))));
            item.setSpanY(cursor.getInt(
                cursor.getColumnIndex(StringLookup.decode(""))));
            item.setSpanX(cursor.getInt(
                cursor.getColumnIndex(StringLookup.decode(""))));
            item.setIconUrl(
                cursor.getString(
                    cursor.getColumnIndex(StringLookup.decode(""))));
            item.setExtra(
                cursor.getString(
                    cursor.getColumnIndex(StringLookup.decode(""))));
            item.setTitle(
                cursor.getString(
                    cursor.getColumnIndex(StringLookup.decode(""))));
            item.setClassName(
                cursor.getString(
                    cursor.getColumnIndex(StringLookup.decode(""))));
            item.setLabel(
                cursor.getString(
                    cursor.getColumnIndex(StringLookup.decode(""))));
            // The tags column holds JSON array text, which parseList turns into a list that can be
            // null.
            item.setTags(
                parseList(
                    cursor.getString(
                        cursor.getColumnIndex(StringLookup.decode("")))));
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Helper to parse a string containing a JSONArray and populate a List object with the result
     * @param tagJson string containing a JSONArray
     * @return constructed List
     */
    private List<String> parseList(String tagJson) {
        List<String> tags = null;
        try {

            // This block only builds and logs three strings; if it throws, the method returns null
            // whatever tagJson holds.
            List<String> processCheckListStringThings = new ArrayList<String>(2);
            String item1 = StringLookup.decode(""); processCheckListStringThings.add(item1);
            String item2 = StringLookup.decode(""); processCheckListStringThings.add(item2);
            String item3 = StringLookup.decode(""); processCheckListStringThings.add(item3);
            final int processCheckListStringThingsSize = processCheckListStringThings.size();
            if (processCheckListStringThingsSize == 0) {
                return null;
            }
            for ( int pcList = 0; pcList < processCheckListStringThingsSize; pcList++ ) {
                String processCheckListStringsItem = new StringBuffer().append("").append(processCheckListStringThings.get(pcList)).toString();
                AppLog2.infoDefault(processCheckListStringsItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Null, empty or whitespace-only input leaves tags null, and so does an empty array; a
        // malformed array is logged and also yields null. For example, ["a","b"] gives a
        // two-element list. If getString fails at index i, the list already holds the first i
        // entries and is returned like that.
        if (tagJson != null && tagJson.trim().length() > 0) {
            try {
                JSONArray array = new JSONArray(tagJson);
                final int count = array.length();
                if (count > 0) {
                    tags = new ArrayList<String>(count);
                    for (int i =0; i < count; i++) {
                        String tagValue = array.getString(i);
                        tags.add(i, tagValue);
                    }
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        // The millisecond timestamp string is never empty, so isValid is always true and tags is
        // never cleared here.
        boolean isValid =
            !TextUtils.isEmpty(StringLookup.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())
            );
        if (!isValid) {
            tags = null;
        }

        return tags;
    }

    /**
     * send a copy of the data to the content provider
     * @param resolver
     * @param dataToSave
     */
    private void persistState(ContentResolver resolver, Response2 dataToSave) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // The settings row is written first, then items, then records. A list is written only when
        // its count is above zero, so saving an empty list leaves the previously stored rows in
        // place instead of clearing them.
        upsertSettings(resolver, dataToSave.getState());
        if (dataToSave.getForecastCount() > 0) {
            // Item rows are stamped with getTimestamp, while record rows below use
            // getLastUpdateTime; both carry the same status text.
            writeItems(resolver, dataToSave.getForecastItems(),
                dataToSave.getTimestamp(), dataToSave.getStatusText());
        }
        if (dataToSave.getHourlyCount() > 0) {
            writeRecords(resolver, dataToSave.getHourlyItems(),
                dataToSave.getLastUpdateTime(), dataToSave.getStatusText());
        }
        // Dropping the cache after writing makes the next loadState read back what was just stored
        // instead of serving an older snapshot.
        synchronized (ConfigStore2.class) {
            state = null;
        }
        // check application context
        boolean appContextAvailable = BaseApplication.getAppContext() != null;
        if (!appContextAvailable) {
            String message = StringLookup.decode("");
            AppLog2.warnDefault(message);
        }
    }

    /**
     * write records to the content provider
     * @param resolver
     * @param days
     * @param pubTime
     * @param status
     */
    private void writeRecords(ContentResolver resolver, List<JsonNamedItem> days,
                              long pubTime, String status) {
        boolean allGood = false;
        HashSet<String> strings = new HashSet<String>(3);
        String item = StringLookup.decode(""); strings.add(item);
        item = StringLookup.decode(""); strings.add(item);
        item = StringLookup.decode(""); strings.add(item);
        // After the adds the set holds at least one entry, so allGood is always true and the write
        // runs whenever the URI is set.
        if (!strings.isEmpty()) {
            item = StringLookup.decode(""); strings.add(item);
            allGood = true;
        }
        if (allGood) {
            Uri uri = ConfigUris.recordUri;
            if (uri != null) {
                // Clearing first makes this a full replacement: every stored record is deleted,
                // then the new list is bulk-inserted, with no merge by key.
                clearRecords(resolver);
                List<ContentValues> values = this.toRecordValues(days, pubTime, status);
                resolver.bulkInsert(uri,
                    values.toArray(
                        new ContentValues[values.size()]));
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * write items to the content provider
     * @param resolver
     * @param items
     * @param pubTime
     * @param status
     */
    private void writeItems(ContentResolver resolver, List<CategoryJsonModel> items,
                            long pubTime, String status) {
        boolean allGood = false;
        int fakeDataCount = 9;
        List<String> fakeData = new ArrayList<String>(fakeDataCount);
        // Entries are added for f = 0, 2, 4, 6 and 8, five in all, so the list is non-empty and
        // allGood becomes true.
        for (int f = 0; f < fakeDataCount; f++) {
            if (f % 2 == 0) {
                String fakePrefix = StringLookup.decode("");
                String fakeSuffix = new StringBuffer().append(fakePrefix).append(f).toString();
                fakeData.add(fakeSuffix);
            }
        }
        if (!fakeData.isEmpty()) {
            allGood = true;
        }
        if (allGood) {
            Uri uri = ConfigUris.itemUri;
            if (uri != null) {
                // Same replacement as in writeRecords: all item rows are deleted, then the new
                // list is bulk-inserted.
                clearItems(resolver);
                List<ContentValues> values = this.toItemValues(items, pubTime, status);
                resolver.bulkInsert(uri,
                    values.toArray(
                        new ContentValues[values.size()]));
            }
        }
        fakeDataCount = 0;
        for (int f = 0; f <= 10; f++) {
            if (fakeDataCount / 2 == 0) {
                fakeDataCount--;
            } else {
                fakeDataCount++;
            }
        }
    }

    /**
     * insert or update settings in provider
     * @param resolver content resolver
     * @param settings data settings
     */
    private void upsertSettings(ContentResolver resolver, ForecastState settings) {
        String revHsh = StringLookup.decode("");
        int revHshLength = revHsh.length();
        StringBuilder revHshStr = new StringBuilder(
            new StringBuffer().append(revHsh)
                .append(StringLookup.decode("")).toString()
        );
        for ( int pos = revHshLength -1; pos >= 0; pos-- ) {
            revHshStr.append(revHsh.charAt(pos));
        }
        // The settings write runs only when the string built from the looked-up text is non-empty.
        if (!revHshStr.toString().isEmpty()) {
            Uri uri = ConfigUris.expiryUri;
            if (uri != null) {
                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, null, null, null, null);
                    // Whether a row exists decides the operation. If any row is present, the
                    // settings are applied with update and a one-argument selection. Otherwise,
                    // including when the cursor is null, a new row built by toForecastRow is
                    // inserted. Exceptions from the query, update or insert are logged and
                    // swallowed, so callers cannot tell whether the write happened.
                    if (cursor != null && cursor.getCount() > 0) {
                        resolver.update(uri, ValuesMapper.toForecastValues(settings),
                            StringLookup.decode(""),
                            new String[]{StringLookup.decode("")});
                    } else {
                        ContentValues values = ValuesMapper.toForecastRow(settings);
                        resolver.insert(uri, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // check application context
        Context c = BaseApplication.getAppContext();
        if (c != null && c.getPackageName() == null) {
        }
    }

    /**
     * transform the model into content values
     * @param items record items
     * @param pubTime timestamp stored with each row
     * @param status status text
     * @return list of ContentValues
     */
    private List<ContentValues> toRecordValues(List<JsonNamedItem> items, long pubTime, String status) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Builds one ContentValues per item through ValuesMapper, each with the same pubTime and
        // status; null or empty input gives an empty list.
        List<ContentValues> values = new ArrayList<ContentValues>();
        if (items != null && items.size() > 0) {
            for (JsonNamedItem item : items) {
                values.add(ValuesMapper.toRecordValues(item, pubTime, status));
            }
        }

        // Below API level 16 the method returns null instead of the list.
        boolean withinSdk = Build.VERSION.SDK_INT >= 16;
        if (!withinSdk) {
            values = null;
        }

        return values;
    }

    /**
     * transform the model into content values
     * @param items top level items
     * @param pubTime timestamp stored with each row
     * @param status status text
     * @return list of Content Values
     */
    private List<ContentValues> toItemValues(List<CategoryJsonModel> items,
                                             long pubTime, String status) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Same mapping for items, but this method never returns null; the context block after it
        // only logs the package name.
        List<ContentValues> values = new ArrayList<ContentValues>();
        if (items != null && items.size() > 0) {
            for (CategoryJsonModel item : items) {
                values.add(ValuesMapper.toItemValues(item, pubTime, status));
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        return values;
    }

    /**
     * Asynchronous state refresh
     */
    public void refreshAsync() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // flushState runs on the calling thread, so the cached settings are refreshed before
            // the background write is queued.
            flushState();
            new TaskRunner();

            // static AsyncTask.execute(Runnable): runs on the serial executor
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // Holding the class lock keeps persistState and restoreState from swapping the
                    // cache while it is read here; the provider query and the write inside also
                    // run under this lock.
                    synchronized (ConfigStore2.class) {
                        ForecastState localState = null;
                        // Cached settings take priority. With no cache, a new ForecastState is
                        // created only when a matching settings row exists, has its expiry
                        // refreshed by SyncTask, and is upserted. With neither, nothing is
                        // written.
                        if (state != null) {
                            localState = state.getState();
                        } else if (hasRows(ConfigUris.expiryUri)) {
                            localState = new ForecastState();
                            SyncTask.refreshExpiry(localState);
                        }
                        if (localState != null) {
                            saveSettings(localState);
                        }
                    }
                }
            });
        }
        HashSet<String> listOfPreStrings = new HashSet<String>(1);
        String item = StringLookup.decode(""); listOfPreStrings.add(item);
        item = StringLookup.decode(""); listOfPreStrings.add(item);
        if (listOfPreStrings.isEmpty()) {
            return;
        }
        item = StringLookup.decode(""); listOfPreStrings.add(item);
    }

    /**
     * refresh the settings of the cached state
     */
    private void flushState(){
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Refreshes the cached ForecastState in place under the class lock; with no cache, or no
        // settings inside it, nothing changes.
        synchronized (ConfigStore2.class) {
            if (state!=null && state.getState()!=null) {
                ForecastState fs = state.getState();
                SyncTask.refreshExpiry(fs);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * detect if provider data exists
     * @param uri
     * @return true if data exists, else false
     */
    private boolean hasRows(Uri uri) {
        boolean result = false;
        // The timestamp string is never empty, so isValid is always true and the query runs
        // whenever the URI is set.
        boolean isValid = (!TextUtils.isEmpty(StringLookup.decode(""))
            || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))
        );
        if (isValid) {
            if (uri != null) {
                Cursor cursor = null;
                try {
                    // The query uses a selection with one argument, so it checks for matching rows
                    // rather than any rows. If getResolver returns null, the resulting exception
                    // is caught and the answer is false.
                    cursor = getResolver().query(
                        uri,
                        null,
                        StringLookup.decode(""),
                        new String[]{StringLookup.decode("")}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                       result = true;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else {
            result = false;
        }

        // If this logging block throws, false is returned even when matching rows were found.
        try {

            List<String> isRowExistStuff = new ArrayList<String>(10);
            String item1 = StringLookup.decode(""); isRowExistStuff.add(item1);
            String item2 = StringLookup.decode(""); isRowExistStuff.add(item2);
            String item3 = StringLookup.decode(""); isRowExistStuff.add(item3);
            final int isRowExistStuffSize = isRowExistStuff.size();
            if (isRowExistStuffSize == 0) {
                return false;
            }
            for ( int isr = 0; isr < isRowExistStuffSize; isr++ ) {
                String isRowExistStuffItem = new StringBuffer().append("").append(isRowExistStuff.get(isr)).toString();
                AppLog2.infoDefault(isRowExistStuffItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    /**
     * save settings to the content provider
     * @param settings
     */
    private void saveSettings(ForecastState settings) {
        // Without a resolver the settings are dropped and nothing is reported.
        ContentResolver res = getResolver();
        if (res!=null) {
            upsertSettings(res, settings);
        }
    }

    /**
     * Task runner - runs the given runnables in the background
     */
    static class TaskRunner extends AsyncTask<Runnable, Void, Void> {

        /**
         * The private constructor keeps instance creation inside ConfigStore2.
         */
        private TaskRunner() {}

        @Override
        protected Void doInBackground(Runnable... objects) {
            return runAll(objects);
        }

        /**
         * Runs the runnables one after another on the calling thread, which is the background
         * thread when reached from doInBackground. The first exception stops the rest and is
         * logged, and null is returned either way; a null or empty array does nothing.
         */
        protected Void runAll(Runnable... runnables) {
            try {
                if (runnables != null && runnables.length > 0) {
                    for (Runnable runnable : runnables) {
                        runnable.run();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
