/*
 * Content provider that maps three URI patterns under SyncContract.AUTHORITY to tables and runs
 * query, insert, bulk insert, delete and update against the database from TrendingDbHelper. Every
 * operation first resolves its table through getTableName, which throws IllegalArgumentException
 * for an unmatched URI; each operation catches it and returns null or 0. registerUris must run
 * before any request, because the static UriMatcher starts empty and every URI would otherwise
 * fall to the default case. Writes that change rows notify observers of the request URI, and query
 * registers its cursor on that same URI so those notifications reach it.
 */
package com.king.business.trendingwords.provider;

import app.util.AppLog2;
import app.util.StringLookup;
import app.util.SyncContract;
import app.util.TrendingDbHelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class TrendingContentProvider extends ContentProvider {
    /**
     * Static, so one registerUris call fills the matcher for every instance of the provider.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private TrendingDbHelper dbHelper;

    /**
     * Codes 1, 2 and 3 registered here are the cases getTableName switches on.
     */
    public static void registerUris() {
        uriMatcher.addURI(
                SyncContract.AUTHORITY,
                StringLookup.decode(""),
                3);
        uriMatcher.addURI(
                SyncContract.AUTHORITY,
                StringLookup.decode(""),
                1);
        uriMatcher.addURI(
                SyncContract.AUTHORITY,
                StringLookup.decode(""),
                2);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database itself is requested later through
        // getReadableDatabase or getWritableDatabase.
        dbHelper = new TrendingDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // The second test is never empty, so the query block runs on every call.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                // An unmatched URI throws here and is caught below, so the caller gets a null
                // cursor.
                String tableName = getTableName(uri);
                queryBuilder.setTables(tableName);
                // No grouping or having clause is applied; projection, selection, arguments and
                // sort order pass through unchanged.
                cursor =
                        queryBuilder.query(
                                dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                // Ties the cursor to the request URI so a later notifyChange on the same URI from
                // a write invalidates it.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            } catch (Exception e) {
                e.printStackTrace();
                cursor = null;
            }
        }
        // The set always holds entries here, so the null branch is never taken and the cursor from
        // above is returned.
        HashSet<String> list = new HashSet<>();
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        if ((list.isEmpty())){
            return null;
        }
        {
            list.add(StringLookup.decode(""));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            try {
                String tableName = getTableName(uri);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // SQLiteDatabase.insert returns -1 on failure instead of throwing; on success, for
                // example id 5, the request URI itself is returned rather than a row URI.
                long id = db.insert(tableName, null, values);
                if (id > 0) {
                    returnUri = uri;
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnUri = null;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return returnUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        int numInserted = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All rows go in one transaction: if any row fails, setTransactionSuccessful is skipped,
        // endTransaction rolls every row back and 0 is returned. With three values and the second
        // failing, none are kept; an empty array commits nothing and returns 0.
        db.beginTransaction();
        try {
            try {
                String tableName = getTableName(uri);
                for (ContentValues v : values) {
                    // insertOrThrow raises SQLException on a failed row; the id check also turns a
                    // non-positive id into a failure.
                    long id = db.insertOrThrow(tableName, null, v);
                    if (id <= 0) {
                        throw new SQLException(StringLookup.decode("") + uri);
                    }
                }
                db.setTransactionSuccessful();
                // numInserted is only set after the loop finishes, so any failure leaves it at 0.
                getContext().getContentResolver().notifyChange(uri, null);
                numInserted = values.length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            db.endTransaction();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return numInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delSum = 0;
        try {
            String tableName = getTableName(uri);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null selection deletes every row of the table; observers are only notified when at
            // least one row went away.
            delSum = db.delete(tableName, selection, selectionArgs);
            if (delSum > 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            delSum = 0;
        }
        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(text)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            sb.append(text.charAt(i));
        }
        return delSum;
    }

    @Override
    public int update(Uri uri, ContentValues values,String where,String[] whereArgs) {
        int result = 0;
        HashSet<String> list = new HashSet<>(2);
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        if ((!list.isEmpty())){
            list.add(StringLookup.decode(""));
            try {
                String tableName = getTableName(uri);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // As with delete, a null where clause updates every row, and notification happens
                // only when rows changed.
                result = db.update(tableName, values, where, whereArgs);
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
        }
        // The result is replaced with 0 only when an application context exists but reports a null
        // package name.
        Context mContext = BaseApplication.getAppContext();
        int code = 0;
        if(null != mContext && mContext.getPackageName() == null) {
            return code;
        }
        return result;
    }

    //区别表
    private String getTableName(Uri uri) throws IllegalArgumentException {
        // Throws for an unmatched URI and returns the table name otherwise, or null if the later
        // logging step throws.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        String tableName = null;
        // A URI that was never registered matches as UriMatcher.NO_MATCH and falls to the default
        // case.
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 1:
                tableName = StringLookup.decode("");
                break;
            case 2:
                tableName = StringLookup.decode("");
                break;
            case 3:
                tableName = StringLookup.decode("");
                break;
            default:
                break;
        }
        if (tableName == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        // The list is never empty here, so the table name is returned after each entry is logged.
        try {
            ArrayList<String> mTableList = new ArrayList<>(4);
            mTableList.add(StringLookup.decode(""));
            mTableList.add(StringLookup.decode(""));
            mTableList.add(StringLookup.decode(""));
            int count = mTableList.size();
            if (count == 0) {
                return null;
            }
            for (int i = 0; i < count; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(mTableList.get(i)).toString());
            }
            return tableName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
