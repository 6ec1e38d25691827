/*
 * Stores label rows keyed by package name, using the helper supplied by the base class.
 * insertIfAbsent first queries the id column for an existing row with the model's package name and
 * inserts only when none is found. deleteById removes a row by id. toContentValues maps the model
 * fields onto the column names for inserts.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.king.launcher.applock.label.LabelNameModel;

public class LabelNameDao extends BaseAdView<LabelNameModel> {
	public static final String TABLE_NAME = StringDecoder.decode("");
	public static final String COLUMN_ID = StringDecoder.decode("");
	public static final String COLUMN_PACKAGE_NAME = StringDecoder.decode("");
	public static final String COLUMN_LABEL = StringDecoder.decode("");
	public static final String COLUMN_EXTRA = StringDecoder.decode("");

public LabelNameDao(Context context) {
		super(context, StringDecoder.decode(""));
	}

	public boolean deleteById(long id) {
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode(""));
		// Stays false when the helper is null, no row matched, or delete throws, since the
		// exception is swallowed.
		boolean b = false;
		ContentHelper2 helper = getHelper();
		try {
			if (helper != null) {
				int rows = helper.delete(TABLE_NAME, StringDecoder.decode(""),
				new String[] {String.valueOf(id)});
				b = rows > 0;
			}
		} catch (Exception e) {
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return false;
		}
		return b;
	}

	public boolean insertIfAbsent(LabelNameModel label) {
		AppLog2.verbose(StringDecoder.decode(""),
				StringDecoder.decode(""));
		boolean ret = false;
		// A model missing its package name or label text is rejected without touching the
		// database, and the method returns false.
		if (label != null && label.labelText != null && label.packageName != null) {
		ContentHelper2 helper = getHelper();
		if (helper != null) {
			Cursor c = null;
			try {
				c = helper.query(TABLE_NAME, new String[] { COLUMN_ID },
						StringDecoder.decode(""),
						new String[] { String.valueOf(label.packageName) }, null, null,null);
				// A null cursor is treated like an empty result, so the insert still runs; any
				// existing row for the package skips the insert and leaves false.
				if (c == null || c.getCount() == 0) {
					long rowId = helper.insert(TABLE_NAME, null, toContentValues(label));
					// insert reports failure as -1, so only a real row id counts as success.
					if (-1 != rowId)
						ret = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the cursor on both the success and the exception
				// path.
				if(c != null){
					try {
						c.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					} catch (Error error) {
						error.printStackTrace();
					}
				}
			}
		}
		}
		AppLog2.error(StringDecoder.decode(""),
				StringDecoder.decode(""));
		return ret;
	}

	  public ContentValues toContentValues(LabelNameModel label){
		    ContentValues values = new ContentValues();
		    values.put(COLUMN_PACKAGE_NAME, label.packageName);
		    values.put(COLUMN_LABEL, label.labelText);
		    // The update time goes into the extra column; the id column is not set here.
		    values.put(COLUMN_EXTRA, label.updateTime);
		    return values;
	  }
}
