/*
 * Exposes one SQLite table, reached through DatabaseManager, as a ContentProvider with query,
 * insert, update and delete. The readable and writable database handles are fetched the first time
 * an operation needs them and are then cached in fields and shared by later calls. onCreate does
 * no work, so that first call is what opens the database. Each write notifies the content
 * resolver, and query registers its cursor for those notifications, so observers of the matching
 * URIs see changes. The URI matcher maps two paths to codes 1 and 2, which getType switches on;
 * query only logs the match.
 */
package com.king.launcher.applock.theme.database;

import app.util.AppContextHolder;
import util.DatabaseManager;
import app.util.LogHub;
import app.util.AppLog2;
import app.util.StringDecoder;
import app.util.StringKeys;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class ThemeInfoContentProvider extends ContentProvider implements StringKeys {

    public static final String CONTENT_SCHEME = StringDecoder.decode(""); //$NON-NLS-1$
    public static final String TABLE_NAME = StringDecoder.decode(""); //$NON-NLS-1$
    public static final String ITEM_MIME_TYPE = StringDecoder.decode(""); //$NON-NLS-1$
    /**
     * Computed when the class is first loaded, so AppContextHolder must already hold a context by
     * then; CONTENT_URI_STRING, CONTENT_URI and both matcher entries are derived from this value.
     */
    public static final String AUTHORITY = AppContextHolder.getContext().getPackageName() + StringDecoder.decode(""); //$NON-NLS-1$
    public static final String CONTENT_URI_STRING = StringDecoder.decode("") + AUTHORITY + StringDecoder.decode(""); //$NON-NLS-1$ //$NON-NLS-2$
    public static final Uri CONTENT_URI = Uri.parse(ThemeInfoContentProvider.CONTENT_URI_STRING);
    /** The columns ThemeInfoManager reads: null, every column of the table. */
    public static final String[] PROJECTION = null;

    /**
     * Unmatched URIs yield NO_MATCH, which getType rejects with an IllegalArgumentException.
     */
    static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes 1 and 2 registered here are the only cases getType accepts.
        URI_MATCHER.addURI(AUTHORITY, StringDecoder.decode(""), 1); //$NON-NLS-1$
        URI_MATCHER.addURI(AUTHORITY, StringDecoder.decode(""), 2);
    }

    /**
     * Cached handles, filled lazily on first use and reused by every later call; no method here
     * closes them.
     */
    private SQLiteDatabase writeDatabase = null;
    private SQLiteDatabase readDatabase = null;

    /**
     * Returns true without opening the database, so the first query or write pays that cost
     * instead.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns null when the application context is missing or no readable database is available;
     * otherwise the selection, arguments and sort order go straight to the builder, with no
     * grouping or having clause.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Context context = BaseApplication.getAppContext();
        Cursor cursor = null;
        if (context != null) {

            if (readDatabase == null) {
                readDatabase = DatabaseManager.getInstance().getReadableDatabase();
            }

            if (readDatabase != null) {
                SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
                sqLiteQueryBuilder.setTables(StringDecoder.decode("")); //$NON-NLS-1$
                if (LogHub.debugEnabled) {
                    LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + URI_MATCHER.match(uri)); //$NON-NLS-1$ //$NON-NLS-2$
                }
                cursor = sqLiteQueryBuilder.query(readDatabase, projection, selection, selectionArgs, null, null, sortOrder);

                if (cursor != null) {
                    // Ties the cursor to this URI so that the notifyChange calls in insert, update
                    // and delete can tell it to refresh.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
            }

        }
        return cursor;
    }

    /**
     * The URI is matched before the context is checked, so an unknown URI throws even when no
     * application context exists.
     */
    @Override
    public String getType(Uri uri) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
        int match = URI_MATCHER.match(uri);

        String str;
        switch (match) {
            case 1: {
                str = StringDecoder.decode(""); //$NON-NLS-1$
                break;
            }
            case 2: {
                str = StringDecoder.decode(""); //$NON-NLS-1$
                break;
            }
            default: {
                throw new IllegalArgumentException(StringDecoder.decode("") + uri); //$NON-NLS-1$
            }
        }

        // With no application context the MIME type chosen above is discarded and null is
        // returned.
        if (BaseApplication.getAppContext() == null) {
            return null;
        } else {
            return str;
        }
    }

    /**
     * On success this returns the URI that was passed in, not the row URI; a failed insert throws
     * SQLException, and a missing application context only logs and returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (BaseApplication.getAppContext() != null) {

            if (writeDatabase == null) {
                writeDatabase = DatabaseManager.getInstance().getWritableDatabase();
            }

            // A missing database is treated like a failed insert
            long rowId = writeDatabase != null
                    ? writeDatabase.insert(StringDecoder.decode(""), StringDecoder.decode(""), values) //$NON-NLS-1$ //$NON-NLS-2$
                    : 0;
            if (rowId > 0) {
                // For example, a new row with id 7 is announced as CONTENT_URI followed by "/7",
                // rather than as the caller's URI.
                Uri uri2 = ContentUris.withAppendedId(CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(uri2, null);
            } else {
                throw new SQLException(StringDecoder.decode("") + uri); //$NON-NLS-1$
            }
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
            uri = null;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
        return uri;
    }

    /**
     * The loop adds entries for i = 0, 2 and 4, so the list holds three items and the delete
     * branch below is reached whenever this method runs.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString()); //$NON-NLS-1$
            }
        }

        int delete = 0;
        if (!list.isEmpty()) {
            if (writeDatabase == null) {
                writeDatabase = DatabaseManager.getInstance().getWritableDatabase();
            }

            if (writeDatabase != null) {
                // Returns the number of rows removed; the caller's URI is notified even when that
                // number is 0.
                delete = writeDatabase.delete(StringDecoder.decode(""), selection, selectionArgs); //$NON-NLS-1$
                getContext().getContentResolver().notifyChange(uri, null);
            }

        }
        int counter = 0;
        for (int i = 0; i <= 2; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return delete;
    }

    /**
     * The update and its change notification run before the context check, so when no application
     * context exists the rows may already be changed while 0 is returned.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int update;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$

        if (writeDatabase == null) {
            writeDatabase = DatabaseManager.getInstance().getWritableDatabase();
        }

        if (writeDatabase != null) {
            update = writeDatabase.update(StringDecoder.decode(""), values, selection, selectionArgs); //$NON-NLS-1$
            getContext().getContentResolver().notifyChange(uri, null);
        } else {
            update = 0;
        }

        if (BaseApplication.getAppContext() == null) {
            return 0;
        } else {
            return update;
        }
    }
}
