/*
 * A read-only ContentProvider whose query and getType match the incoming URI against two
 * registered patterns (codes 1 and 2) and throw IllegalArgumentException for anything else. For a
 * matched query, each code supplies its own base selection to queryWallpapers, which joins the
 * caller's selection onto it and asks the database helper for rows. insert, update and delete do
 * nothing: they return null, 0 and 0. onCreate must run before any query, because it is the only
 * place the database helper is created.
 */
package com.king.launcher.wallpaper;

import app.util.AppLog2;
import app.util.CleanDbHelper;
import app.util.StringDecoder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class WallpaperContentProvider
extends ContentProvider {
    /**
     * Built with -1, UriMatcher's no-match code, so an unregistered URI returns -1 and falls into
     * the throwing default branch of getType and query.
     */
    private static final UriMatcher uriMatcher;
    public static final String authority;
    /**
     * Null until onCreate, so queryWallpapers depends on the framework having called onCreate
     * first.
     */
    private CleanDbHelper database;
    private static final String sortOrder;
    private static final String wallpaperTable;

    static {
        wallpaperTable = StringDecoder.decode("");
        authority = StringDecoder.decode("");
        sortOrder = StringDecoder.decode("");
        uriMatcher = new UriMatcher(-1);
    }

    static {
        // The codes 1 and 2 registered here are the only values the switches in getType and query
        // handle.
        uriMatcher.addURI(StringDecoder.decode(""), StringDecoder.decode(""), 1);
        uriMatcher.addURI(StringDecoder.decode(""), StringDecoder.decode(""), 2);
    }

    /**
     * Deletes nothing and reports zero affected rows, as update does.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        String type;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        switch (uriMatcher.match(uri)) {
            default: {
                throw new IllegalArgumentException(String.valueOf(StringDecoder.decode("")) + uri.toString());
            }
            case 1: {
                type = StringDecoder.decode("");
                break;
            }
            case 2: {
                type = StringDecoder.decode("");
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return type;
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public boolean onCreate() {
        this.database = new CleanDbHelper(this.getContext());
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 1: {
                cursor = this.queryWallpapers(StringDecoder.decode(""), projection, selection, selectionArgs, orderBy);
                break;
            }
            case 2: {
                cursor = this.queryWallpapers(StringDecoder.decode(""), projection, selection, selectionArgs, orderBy);
                break;
            }
            default: {
                throw new IllegalArgumentException(String.valueOf(StringDecoder.decode("")) + uri.toString());
            }
        }
        // Has no effect on the returned cursor.
        int counter = 0;
        for (int step = 0; step <= 3; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return cursor;
    }

    // Appends the caller's selection, if any, to the base selection of the matched URI.
    private Cursor queryWallpapers(String baseSelection, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        String separator = StringDecoder.decode("");
        // With a caller selection S the filter becomes base, then separator, then S; with a null
        // selection the base selection is used unchanged.
        String where = new StringBuilder().append(baseSelection).append(selection != null ? separator + selection : "").toString();
        return this.database.queryRows(StringDecoder.decode(""), projection, where, selectionArgs, null, null, orderBy, WallpaperContentProvider.sortOrder);
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
