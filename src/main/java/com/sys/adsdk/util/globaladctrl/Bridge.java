/*
 * Exposes a shared frequency-cap counter to other components through ContentProvider calls keyed
 * by URI. The static block maps three URI patterns to codes 1 to 3, and UriFactory.buildUri builds
 * a URI for each of those same codes. query answers code 1 with a one-row, one-column cursor
 * holding the FrequencyCapManager result for the EventType named in a query parameter. insert
 * handles code 3 by calling recordShow and code 2 by calling markPending, taking the event name
 * from ContentValues. delete, update and getType only check the URI for null and change nothing.
 */
package com.sys.adsdk.util.globaladctrl;

import app.util.EventType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.FrequencyCapManager;
import app.util.AppLog2;
import app.util.Preconditions3;
import app.util.StringDecoder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashSet;

public final class Bridge extends ContentProvider {

    private final static String placeholderKey = StringDecoder.decode("");

    /**
     * The same key names the query parameter read in query and the ContentValues entry read in
     * insert.
     */
    public final static String queryParamKey = StringDecoder.decode("");

    /**
     * Name of the single column in the cursor that query returns.
     */
    public static final String columnName = StringDecoder.decode("");

    /**
     * Shared builder. The DefaultConstructorMarker argument is ignored and only routes to the
     * private constructor.
     */
    public static final UriFactory uriBuilder = new UriFactory(null);

    /**
     * With NO_MATCH, any URI that was not registered matches as -1 and falls into the throwing
     * branches of query and insert.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 1 is served by query, code 2 by insert as markPending, and code 3 by insert as
        // recordShow.
        uriMatcher.addURI(StringDecoder.decode(""), StringDecoder.decode(""), 1);
        uriMatcher.addURI(StringDecoder.decode(""), StringDecoder.decode(""), 2);
        uriMatcher.addURI(StringDecoder.decode(""), StringDecoder.decode(""), 3);
    }

    public static final class UriFactory {
        private UriFactory() {
        }

        public UriFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Appends the path chosen for the code to a fixed prefix and parses the result. Any code
         * outside 1 to 3, for example 4, throws with the code placed in the message.
         */
        public final Uri buildUri(int checkType) {
            String path;
            switch (checkType) {
                case 1:
                    path = StringDecoder.decode("");
                    break;

                case 2:
                    path = StringDecoder.decode("");
                    break;

                case 3:
                    path = StringDecoder.decode("");
                    break;
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("") + checkType + "]");
            }
            String string = StringDecoder.decode("");
            Uri uri = Uri.parse(string + path);
            Preconditions3.checkUriValid(uri, StringDecoder.decode(""));
            return uri;
        }
    }


    @Override
    public boolean onCreate() {
        // Resets the singleton each time the provider is created, before returning true, which
        // tells Android the provider loaded.
        FrequencyCapManager.INSTANCE.reset();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions3.checkNotNull(uri, StringDecoder.decode(""));
        // Only code 1 is answered here. URIs with codes 2 and 3, which insert uses, throw here
        // just as unmatched ones do.
        if (uriMatcher.match(uri) != 1)
            throw new IllegalArgumentException(StringDecoder.decode("") + uri);
        String actionValue = uri.getQueryParameter(Bridge.queryParamKey);
        EventType actionName = null;
        if (actionValue != null)
            actionName = EventType.valueOf(actionValue);
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{Bridge.columnName});
        // A URI without the parameter yields a single row [-5] and skips checkCap. Otherwise the
        // row holds whatever checkCap returns.
        matrixCursor.addRow(new Integer[]{Integer.valueOf((actionName == null) ? -5 : FrequencyCapManager.INSTANCE.checkCap(actionName))});
        AppLog2.logTagged(StringDecoder.decode(""), StringDecoder.decode(""));
        return matrixCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        HashSet<String> markers = new HashSet<>();
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringDecoder.decode(""));
            Preconditions3.checkNotNull(uri, StringDecoder.decode(""));
            // Codes 1 and -1 throw. For codes 2 and 3, null values or a missing key end the case
            // quietly and record nothing.
            switch (uriMatcher.match(uri)) {
                case 1:
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("") + uri);
                case 3:
                    if (values == null)
                        break;
                    String shownValue = values.getAsString(queryParamKey);
                    if (shownValue == null)
                        break;
                    EventType actionName = EventType.valueOf(shownValue);
                    if (actionName == null)
                        break;
                    FrequencyCapManager.INSTANCE.recordShow(actionName);
                    break;
                case 2:
                    if (values == null)
                        break;
                    String pendingValue = values.getAsString(queryParamKey);
                    if (pendingValue == null)
                        break;
                    EventType pendingActionName = EventType.valueOf(pendingValue);
                    if (pendingActionName == null)
                        break;
                    FrequencyCapManager.INSTANCE.markPending(pendingActionName);
                    break;
            }
        }
        String topSecret = StringDecoder.decode("");
        int len = topSecret.length();
        StringBuilder sb = new StringBuilder(topSecret+StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            sb.append(topSecret.charAt(i));
        }

        // Always returns null instead of a row URI, so callers cannot tell from the result whether
        // anything was recorded.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions3.checkNotNull(uri, StringDecoder.decode(""));
        // Reports zero rows removed and stores nothing.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions3.checkNotNull(uri, StringDecoder.decode(""));
        // Returns an empty MIME type for every URI that passes the null check.
        return "";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions3.checkNotNull(uri, StringDecoder.decode(""));
        // Reports zero rows changed.
        return 0;
    }
}
