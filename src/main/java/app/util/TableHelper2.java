/*
 * Abstract SQLite helper whose createTable builds an SQL statement from tableName and the column
 * map, appending each column name, a space and its type, then executes it on the given database.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public abstract class TableHelper2<T> extends SqliteHelperBase {
    public TableHelper2(Context context, String dbName) {
        super(context, dbName);
    }

    protected void createTable(SQLiteDatabase db, Map<String, String> columnMap) {
        StringBuilder sql = new StringBuilder();
        sql.append(StringDecoder.decode("")+tableName+StringDecoder.decode(""));
        Object[] columns = columnMap.keySet().toArray();
        for (Object column : columns) {
            sql.append(column).append(" ").append(columnMap.get(column));
            // A reference comparison with the last key decides where the separator is left out, so
            // none follows the final column.
            if (column != columns[columns.length - 1]) {
                sql.append(StringDecoder.decode(""));
            }
        }
        sql.append(StringDecoder.decode(""));
        db.execSQL(sql.toString());
    }

}
