package app.util;

import android.database.Cursor;

/** The column indexes of a favorites table cursor (the names are hidden). */
public class ColumnIndexes {
    public final int idColumn;
    public final int urlColumn;
    public final int timeColumn;
    public final int categoryColumn;
    public final int flagColumn;
    public final int sourceColumn;
    public final int extraColumn;
    public final int packageColumn;
    public final int nameColumn;
    public final int countColumn;
    public final int titleColumn;

    public ColumnIndexes(Cursor cursor) {
        idColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        urlColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        timeColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        categoryColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        flagColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        sourceColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        extraColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        packageColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        nameColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        countColumn = cursor.getColumnIndex(StringDecoder.decode(""));
        titleColumn = cursor.getColumnIndex(StringDecoder.decode(""));
    }
}
