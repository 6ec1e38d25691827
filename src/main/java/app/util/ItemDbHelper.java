/*
 * Builds content-provider update operations for item rows and reads the same columns back from
 * cursors. A caller fills an UpdateParams and passes it to buildUpdateOperation, which rejects
 * incomplete requests, turns the thumbnail into PNG bytes through compressBitmap, and returns a
 * ContentProviderOperation or null. The caller collects the operations into a list and hands it to
 * applyOperations, which runs them as one batch. The read helpers use the same column constants as
 * the writer, so readBitmap, readString and readId return what an update stored as thumbnail, path
 * and timestamp.
 */
package app.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ItemDbHelper {

	/**
	 * Describes one row update: itemId picks the row, and a null path, null thumbnail or zero
	 * timestamp leaves that column untouched.
	 */
	public static class UpdateParams {
		public int itemId;
		public String path;
		public Bitmap thumbnail;
		public long timestamp;

		/**
		 * With only an id set, path and thumbnail stay null, so isInvalid rejects the request and
		 * buildUpdateOperation returns null.
		 */
		public UpdateParams(int id) {
			itemId = id;
		}

		public UpdateParams(int id, String path, Bitmap thumbnail, long timestamp) {
			itemId = id;
			this.path = path;
			this.thumbnail = thumbnail;
			this.timestamp = timestamp;
		}
	}

	private static final String logTag = StringDecoder
			.decode("");
	/**
	 * Takes a single selection argument, the item id as a string, supplied in
	 * buildUpdateOperation.
	 */
	private static final String selectionClause = StringDecoder
			.decode("");
	private static final String blobColumn = StringDecoder
			.decode("");
	private static final String idColumn = StringDecoder
			.decode("");
	private static final String textColumn = StringDecoder.decode("");
	private static final Uri contentUri = ProviderContract.Items.CONTENT_URI;

	/**
	 * Does nothing when the application context is null (it only logs a warning) or when the list
	 * is null or empty. Batch failures are logged and swallowed, so the caller cannot tell whether
	 * the rows changed.
	 */
	public static void applyOperations(
			ContentResolver resolver,
			ArrayList<ContentProviderOperation> operations) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else if (operations != null && !operations.isEmpty()) {
			try {
				resolver.applyBatch(StringDecoder.decode(""),
						operations);
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.w(logTag, StringDecoder.decode(""));
			} catch (OperationApplicationException e) {
				e.printStackTrace();
				Log.w(logTag,
						StringDecoder.decode(""));
			}
		}
		String str1 = StringDecoder.decode("");
		String localObject = new StringBuffer().append(str1)
				.append(StringDecoder.decode("")).toString();
		int i = str1.length();
		StringBuilder localStringBuilder = new StringBuilder(
				localObject);
		int j = i - 1;
		while (j >= 0) {
			localStringBuilder.append(str1.charAt(j));
			j--;
		}
		localStringBuilder.toString().isEmpty();
	}

	/**
	 * Returns false only when itemId is positive and at least one of thumbnail or path is set. For
	 * example, id 5 with only a path is valid, id 0 with a path is invalid, and a timestamp alone
	 * never makes a request valid.
	 */
	private static boolean isInvalid(UpdateParams updateParams) {
		boolean hasId;
		if (updateParams.itemId > 0) {
			hasId = true;
		} else {
			hasId = false;
		}
		boolean hasThumbnail;
		if (updateParams.thumbnail != null) {
			hasThumbnail = true;
		} else {
			hasThumbnail = false;
		}
		boolean hasPath;
		if (updateParams.path != null) {
			hasPath = true;
		} else {
			hasPath = false;
		}
		if ((hasId)
				&& ((hasThumbnail) || (hasPath))) {
			return false;
		} else {
			return true;
		}
	}

	public static ContentProviderOperation buildUpdateOperation(
			UpdateParams updateParams) {
		ContentProviderOperation operation;
		// A null result means the caller must skip this operation rather than add it to the batch.
		if (BaseApplication.getAppContext() == null) {
			operation = null;
		} else if (isInvalid(updateParams)) {
			operation = null;
		} else {
			ContentValues values = new ContentValues();
			if (updateParams.thumbnail != null) {
				byte[] pngBytes = compressBitmap(updateParams.thumbnail);
				if (pngBytes != null) {
					values.put(blobColumn, pngBytes);
				} else {
					// If compression yields no bytes, the stored thumbnail is cleared explicitly
					// instead of being kept.
					values.putNull(blobColumn);
				}
			}
			if (updateParams.path != null) {
				values.put(textColumn, updateParams.path);
			}
			// A timestamp of 0 means not set, so this method cannot write the value 0.
			if (updateParams.timestamp != 0L) {
				values.put(idColumn, updateParams.timestamp);
			}
			// Yield is allowed so that, within a batch, the provider may yield its transaction
			// after this operation.
			operation = ContentProviderOperation.newUpdate(contentUri).withValues(values)
							.withSelection(selectionClause,
									new String[] { String
											.valueOf(updateParams.itemId) })
							.withYieldAllowed(true).build();
		}

		if ((TextUtils.isEmpty(StringDecoder.decode("")))
				&& (TextUtils.isEmpty(String.valueOf(System
						.currentTimeMillis()))))
			return null;
		return operation;
	}

	public static long readId(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
		// cursor's projection; readBitmap and readString behave the same way.
		return readLongAt(cursor, cursor.getColumnIndexOrThrow(idColumn));
	}

	public static long readLongAt(Cursor cursor, int columnIndex) {
		return cursor.getLong(columnIndex);
	}

	/**
	 * Returns null for a NULL blob, and BitmapFactory also returns null when the bytes do not
	 * decode as an image.
	 */
	public static Bitmap readBitmapAt(Cursor cursor, int columnIndex) {
		byte[] blob = cursor.getBlob(columnIndex);
		if (blob == null) {
			return null;
		} else
			return BitmapFactory.decodeByteArray(blob, 0, blob.length);
	}

	public static Bitmap readBitmap(Cursor cursor) {
		return readBitmapAt(cursor, cursor.getColumnIndexOrThrow(blobColumn));
	}

	public static String readStringAt(Cursor cursor, int columnIndex) {
		return cursor.getString(columnIndex);
	}

	public static String readString(Cursor cursor) {
		return readStringAt(cursor, cursor.getColumnIndexOrThrow(textColumn));
	}

	/**
	 * Sizes the buffer at 4 bytes per pixel, the raw ARGB size; a 100×50 bitmap starts at 20000
	 * bytes. PNG is lossless, so the quality value of 100 has no effect. Returns null only when an
	 * IOException is caught.
	 */
	private static byte[] compressBitmap(Bitmap bitmap) {
		Context context = BaseApplication.getAppContext();
		byte[] pngBytes = null;
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		int i = 4 * (bitmap.getWidth() * bitmap.getHeight());
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(
				i);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					outputStream);
			outputStream.flush();
			outputStream.close();
			pngBytes = outputStream.toByteArray();
		} catch (IOException e) {
			Log.w(logTag, StringDecoder.decode(""));
		}
		AppLog2.verbose(
				StringDecoder.decode(""),
				StringDecoder.decode(""));
		return pngBytes;
	}
}
