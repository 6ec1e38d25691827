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

    public final static String queryParamKey = StringDecoder.decode("");

    public static final String columnName = StringDecoder.decode("");

    public static final UriFactory uriBuilder = new UriFactory(null);

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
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
        FrequencyCapManager.INSTANCE.reset();
        return true;
    }

    @Override
    public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2) {
        Preconditions3.checkNotNull(paramUri, StringDecoder.decode(""));
        if (uriMatcher.match(paramUri) != 1)
            throw new IllegalArgumentException(StringDecoder.decode("") + paramUri);
        String str = paramUri.getQueryParameter(Bridge.queryParamKey);
        EventType actionName = null;
        if (str != null)
            actionName = EventType.valueOf(str);
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{Bridge.columnName});
        matrixCursor.addRow(new Integer[]{Integer.valueOf((actionName == null) ? -5 : FrequencyCapManager.INSTANCE.checkCap(actionName))});
        String str1 = StringDecoder.decode("");
        String str2 = StringDecoder.decode("");
        AppLog2.logTagged(str1, str2);
        Cursor cursor = matrixCursor;
        return cursor;
    }

    @Override
    public Uri insert(Uri paramUri, ContentValues paramContentValues) {
        HashSet<String> set1 = new HashSet<>();
        set1.add(StringDecoder.decode(""));
        set1.add(StringDecoder.decode(""));
        set1.add(StringDecoder.decode(""));
        if (!set1.isEmpty()) {
            set1.add(StringDecoder.decode(""));
            Preconditions3.checkNotNull(paramUri, StringDecoder.decode(""));
            switch (uriMatcher.match(paramUri)) {
                case 1:
                default:
                    throw new IllegalArgumentException(StringDecoder.decode("") + paramUri);
                case 3:
                    if (paramContentValues == null)
                        break;
                    String str1 = paramContentValues.getAsString(queryParamKey);
                    if (str1 == null)
                        break;
                    EventType actionName = EventType.valueOf(str1);
                    if (actionName == null)
                        break;
                    FrequencyCapManager.INSTANCE.recordShow(actionName);
                    break;
                case 2:
                    if (paramContentValues == null)
                        break;
                    String str = paramContentValues.getAsString(queryParamKey);
                    if (str == null)
                        break;
                    EventType actionName1 = EventType.valueOf(str);
                    if (actionName1 == null)
                        break;
                    FrequencyCapManager.INSTANCE.markPending(actionName1);
                    break;
            }
        }
        String topSecret = StringDecoder.decode("");
        int len = topSecret.length();
        StringBuilder sb = new StringBuilder(topSecret+StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            sb.append(topSecret.charAt(i));
        }

        return null;
    }

    @Override
    public int delete(Uri paramUri, String paramString, String[] paramArrayOfString) {
        Preconditions3.checkNotNull(paramUri, StringDecoder.decode(""));
        return 0;
    }

    @Override
    public String getType(Uri paramUri) {
        Preconditions3.checkNotNull(paramUri, StringDecoder.decode(""));
        return "";
    }

    @Override
    public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString) {
        Preconditions3.checkNotNull(paramUri, StringDecoder.decode(""));
        return 0;
    }
}
