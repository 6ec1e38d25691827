/*
 * Queries the theme info content provider and turns its rows into SearchItem objects, either every
 * row or the first row matching one key. Both public queries follow the same path: warmUpProvider,
 * then acquireProviderClient, then the query, with each used row mapped through readThemeInfo, and
 * the cursor closed and client released in finally. One instance is handed out through
 * getInstance, and its providerWarmed flag, guarded by lock, makes the warm-up acquisition run at
 * most once per instance. Exceptions during a query are printed and swallowed, so callers receive
 * partial, empty or null results rather than exceptions.
 */
package app.util;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.applock.theme.database.ThemeInfoContentProvider;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Reads theme info entries from the theme info content provider.
 */
public class ThemeInfoManager {
	private static final String TAG = StringDecoder.decode("");
	/**
	 * Backs getInstance; both overrides return a fresh ThemeInfoManager, createValue by delegating
	 * to create.
	 */
	private static final LazyValue<ThemeInfoManager> instanceHolder = new LazyValue<ThemeInfoManager>(){
		protected ThemeInfoManager createValue() {
			return create();
		}
		@Override
		protected ThemeInfoManager create() {
			return new ThemeInfoManager();
		}
	};
	/**
	 * Set once by warmUpProvider while holding lock and never reset, so the warm-up step happens
	 * at most once per instance.
	 */
	private boolean providerWarmed = false;
	private Object lock = new Object();

	/**
	 * Synchronized, so concurrent first callers are serialized around instanceHolder.get().
	 */
	public static synchronized ThemeInfoManager getInstance() {
		return instanceHolder.get();
	}

	/**
	 * Returns every provider row mapped by readThemeInfo in query order; rows read before a query
	 * exception are kept, and with no client or no rows the list is empty.
	 */
	public List<SearchItem> getAllThemeInfos() {
		HashSet<String> entries = new HashSet<String>();
		entries.add(StringDecoder
				.decode(""));
		entries.add(StringDecoder.decode(""));
		entries.add(StringDecoder.decode(""));
		// The set has already had entries added, so this check passes and the query path runs; the
		// else branch returning null is reached only if the set were empty.
		if(!entries.isEmpty()) {
			entries.add(StringDecoder
					.decode(""));
			if (LogHub.debugEnabled) {
				LogHub
						.log(TAG, StringDecoder.decode(""));
			}
			Uri uri = ThemeInfoContentProvider.CONTENT_URI;
			warmUpProvider(uri);
			ContentProviderClient client = acquireProviderClient(uri);
			List<SearchItem> items = new ArrayList<SearchItem>();
			// A null client, as returned below API 16 by acquireProviderClient, skips the query
			// and leaves items empty.
			if (client != null) {
				Cursor cursor = null;
				try {
					cursor = client.query(
							ThemeInfoContentProvider.CONTENT_URI,
							ThemeInfoContentProvider.PROJECTION, null, null,
							StringDecoder.decode(""));

					// moveToFirst fails on an empty cursor, so zero rows leave the list empty;
					// otherwise the loop advances row by row until isAfterLast.
					if (cursor != null && cursor.moveToFirst()
							&& cursor.getCount() > 0) {
						while (!cursor.isAfterLast()) {
							items.add(readThemeInfo(cursor));
							cursor.moveToNext();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs after success or failure, so each call closes its cursor and releases
					// its client exactly once.
					if (cursor != null) {
						cursor.close();
					}
					client.release();
				}
			}

			// Null is returned only if this filler list stays empty
			ArrayList<String> strs = new ArrayList<String>(7);
			// Only even i pass the s == 0 test, so entries are added for i = 0, 2, 4 and 6, strs
			// ends with four items and the null return below is not taken.
			for (int i = 0; i < 7; i++) {
				int s = i % 2;
				if (s == 0) {
					strs.add(StringDecoder.decode("")
							+ i);
				}
			}
			if (strs.isEmpty()) {
				return null;
			}

			return items;
		}else{
			return null;
		}
	}
	/**
	 * Looks up rows matching key and maps only the first through readThemeInfo; any later matching
	 * rows are ignored.
	 */
	public SearchItem getThemeInfo(final String key) {
		 SearchItem info = null;
		// A null or empty key, or a missing application context, skips the query and leaves info
		// null.
		if(BaseApplication.getAppContext() != null && !TextUtils.isEmpty(key)) {
			if (LogHub.debugEnabled) {
				LogHub.log(TAG,
						StringDecoder.decode("") + key);
			}
			// The key is passed as the only selection argument bound into the selection string.
			String[] selectionArgs = new String[]{String.valueOf(key)};
			String selection = StringDecoder.decode("");
			Uri uri = ThemeInfoContentProvider.CONTENT_URI;
			warmUpProvider(uri);
			ContentProviderClient client = acquireProviderClient(uri);
			if (client != null) {
				Cursor cursor = null;
				try {
					// A null projection requests all columns; readThemeInfo copies only the ones
					// it finds.
					cursor = client.query(
							ThemeInfoContentProvider.CONTENT_URI,
							null, selection, selectionArgs,
							null);
					if (cursor != null && cursor.moveToFirst()
							&& cursor.getCount() > 0) {
						info = readThemeInfo(cursor);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					client.release();
				}
			}
			if (LogHub.debugEnabled) {
				LogHub.log(TAG,
						StringDecoder.decode("") + info);
			}
		}
			Context context;
			// Even after a successful lookup, a context whose package name is null makes the
			// method return null instead of info.
			if(((context = BaseApplication.getAppContext()) != null &&
					context.getPackageName() == null)){
				return null;
			}
		return info;
	}
	/**
	 * Copies each known column present in the cursor's current row into a new SearchItem.Data; a
	 * missing column leaves its setter uncalled, so that field keeps its default.
	 */
	protected SearchItem readThemeInfo(
			Cursor cursor) {
		AppLog2.debug(StringDecoder
				.decode(""),
				StringDecoder.decode(""));
		SearchItem.Data payload = new SearchItem.Data();
		try {
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndex(StringDecoder.decode(""));
				// getColumnIndex returns -1 for a missing column, so each field is read only when
				// its column exists; getColumnIndexOrThrow then looks the same name up again.
				if (columnIndex != -1) {
					payload.setKey(cursor.getString(cursor
							.getColumnIndexOrThrow(StringDecoder.decode(""))));
				}

				if ((columnIndex = cursor
						.getColumnIndex(StringDecoder.decode(""))) != -1) {
				payload.setType(cursor.getInt(cursor
						.getColumnIndexOrThrow(StringDecoder.decode(""))));}


				if ((columnIndex = cursor
						 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setIconUrl(cursor.getString(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				if ((columnIndex = cursor
						 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setSummary(cursor.getString(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				if ((columnIndex = cursor
				 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setClassName(cursor.getString(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				if ((columnIndex = cursor
						 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setPackageName(cursor.getString(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				if ((columnIndex = cursor
						 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setIconRes(cursor.getInt(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				if ((columnIndex = cursor
						 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setActionName(cursor.getString(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				if ((columnIndex = cursor
						 .getColumnIndex(StringDecoder.decode(""))) != -1) {
					 payload.setCategory(cursor.getString(cursor
							 .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setUri(cursor.getString(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setRank(cursor.getInt(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setCount(cursor.getLong(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  // Integer flag columns become true only for 1; 0, 2 or any other value gives
					  // false.
					  payload.setChecked(cursor.getInt(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))) == 1);}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setFocused(cursor.getInt(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))) == 1);}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setPinned(cursor.getInt(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))) == 1);}


				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setDuration(cursor.getLong(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}


				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setModifiedTime(cursor.getLong(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setSubtitle(cursor.getString(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setDescription(cursor.getString(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setTimestamp(cursor.getLong(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setVisible(cursor.getInt(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))) == 1);}

				 if ((columnIndex = cursor
						  .getColumnIndex(StringDecoder.decode(""))) != -1) {
					  payload.setTitle(cursor.getString(cursor
							  .getColumnIndexOrThrow(StringDecoder.decode(""))));}
			}

		}catch (OutOfMemoryError e) {
			// On OutOfMemoryError the fields set so far are kept and the partly filled payload is
			// still returned; other exceptions propagate to the caller's catch.
			if (LogHub.debugEnabled) {
				LogHub.log(TAG, e.getLocalizedMessage());
			}
		}
		AppLog2.verbose(StringDecoder
				.decode(""),
				StringDecoder.decode(""));
		return payload;
	}

	/**
	 * Acquires an unstable client on API 16 and up and a regular client below; an exception or a
	 * missing application context yields null, and callers must release any client returned.
	 */
	public ContentProviderClient acquireProviderClient(Uri uri) {
		ContentProviderClient contentProviderClient = null;
		if (BaseApplication.getAppContext() != null) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					contentProviderClient = AppContext2.get()
							.getContentResolver().acquireUnstableContentProviderClient(uri);
				} else {
					contentProviderClient = AppContext2.get()
							.getContentResolver().acquireContentProviderClient(uri);
        }

			} catch (Exception e) {
				//ignore
			}
		}

		// Below API 16 null is returned even when a client was acquired above, so both queries
		// skip their provider work on those levels.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			return null;
		}else{
			return contentProviderClient;
		}

	}
	/**
	 * Logs the package name, then on the first call per instance marks the warm-up as done.
	 */
	private void warmUpProvider(Uri uri){
		Context context = BaseApplication.getAppContext();
		if(context != null){
			AppLog2 .infoDefault(context.getPackageName());
		}
		synchronized(lock){
			// The flag is set before the API check, so on other API levels the first call still
			// marks the warm-up done without acquiring anything.
			if(!providerWarmed) {
				providerWarmed = true;
				// Acquires a client once on API 16 to 18
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2){
					AppContext2.get().getContentResolver().acquireContentProviderClient(uri);
				}
			}
		}
		AppLog2.error(StringDecoder
				.decode(""),
				StringDecoder.decode(""));
	}
}
