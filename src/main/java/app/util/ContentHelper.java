/*
 * Wraps a ContentResolver bound to one base content URI and appends a path segment on each call to
 * query, delete or bulk-insert rows. Each operation catches RuntimeException and signals failure
 * with a sentinel return (a null cursor or -1) rather than throwing, so callers must check the
 * result.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class ContentHelper {

	private Uri uri = null;
	private Context context = null;
	private ContentResolver contentResolver = null;
	
	public ContentHelper(Context context, Uri uri) {
		this.uri = uri;
		this.context = context;
		contentResolver = context.getContentResolver();
	}

	private Uri buildUri(String path) {
		Uri u = uri.buildUpon().appendPath(path).build();
		return u;
	}
	
	public Cursor query(String path, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor c = null;
		
		try
		{
			Uri u = buildUri(path);
			c = contentResolver.query(u, projection, selection,
			        selectionArgs, sortOrder);
		}
		catch(RuntimeException ex)
		{
			// failure yields null
		}
		
		return c;
	}
	public int delete(String path, String selection, String[] selectionArgs) {
		int r = -1;

		try
		{
			Uri u = buildUri(path);
			r = contentResolver.delete(u, selection, selectionArgs);
		}
		catch(RuntimeException ex)
		{
			// failure yields -1
		}

		return r;
	}
	
	/**
	 * The list is copied into an array because ContentResolver.bulkInsert takes an array, and the
	 * int row count is widened to long. A null list throws NullPointerException inside the try,
	 * which is caught and yields -1.
	 */
	public long bulkInsert(String path, List<ContentValues> cvList) {
		long r = -1;
		
		try 
		{			
			ContentValues cvArray[] = new ContentValues[cvList.size()];
			int i = 0;
			for (ContentValues cv : cvList) {
				cvArray[i++] = cv;
			}
			Uri u = buildUri(path);
			r = (long)contentResolver.bulkInsert(u, cvArray);
		}
		catch(RuntimeException ex)
		{
			// failure yields -1
		}
		
		return r;
	}
	
}
