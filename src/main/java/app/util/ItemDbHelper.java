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

	public static class UpdateParams {
		public int itemId;
		public String path;
		public Bitmap thumbnail;
		public long timestamp;

		public UpdateParams(int id) {
			itemId = id;
		}

		public UpdateParams(int id, String p, Bitmap tb, long t) {
			itemId = id;
			path = p;
			thumbnail = tb;
			timestamp = t;
		}
	}

	private static final String logTag = StringDecoder
			.decode("");
	private static final String selectionClause = StringDecoder
			.decode("");
	private static final String blobColumn = StringDecoder
			.decode("");
	private static final String idColumn = StringDecoder
			.decode("");
	private static final String textColumn = StringDecoder.decode("");
	private static final Uri contentUri = ProviderContract.Items.CONTENT_URI;

	public static void applyOperations(
			ContentResolver resolver,
			ArrayList<ContentProviderOperation> operations) {
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else if (operations != null && !operations.isEmpty()) {
			try {
				resolver.applyBatch(StringDecoder.decode(""),
						operations);
			} catch (RemoteException localRemoteException) {
				localRemoteException.printStackTrace();
				Log.w(logTag, StringDecoder.decode(""));
			} catch (OperationApplicationException localOperationApplicationException) {
				localOperationApplicationException.printStackTrace();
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

	private static boolean isInvalid(UpdateParams updateParams) {
		boolean bool1;
		if (updateParams.itemId > 0) {
			bool1 = true;
		} else {
			bool1 = false;
		}
		boolean bool2;
		if (updateParams.thumbnail != null) {
			bool2 = true;
		} else {
			bool2 = false;
		}
		boolean bool3;
		if (updateParams.path != null) {
			bool3 = true;
		} else {
			bool3 = false;
		}
		if ((bool1)
				&& ((bool2) || (bool3))) {
			return false;
		} else {
			return true;
		}
	}

	public static ContentProviderOperation buildUpdateOperation(
			UpdateParams updateParams) {
		ContentProviderOperation localContentProviderOperation1;
		if (BaseApplication.getAppContext() == null) {
			localContentProviderOperation1 = null;
		} else if (isInvalid(updateParams)) {
			localContentProviderOperation1 = null;
		} else {
			ContentValues localContentValues = new ContentValues();
			if (updateParams.thumbnail != null) {
				byte[] arrayOfByte = compressBitmap(updateParams.thumbnail);
				if (arrayOfByte != null) {
					localContentValues.put(blobColumn, arrayOfByte);
				} else {
					localContentValues.putNull(blobColumn);
				}
			}
			if (updateParams.path != null) {
				localContentValues.put(textColumn, updateParams.path);
			}
			if (updateParams.timestamp != 0L) {
				localContentValues.put(idColumn, updateParams.timestamp);
			}
			localContentProviderOperation1 = ContentProviderOperation.newUpdate(contentUri).withValues(localContentValues)
							.withSelection(selectionClause,
									new String[] { String
											.valueOf(updateParams.itemId) })
							.withYieldAllowed(true).build();
		}

		if ((TextUtils.isEmpty(StringDecoder.decode("")))
				&& (TextUtils.isEmpty(String.valueOf(System
						.currentTimeMillis()))))
			return null;
		return localContentProviderOperation1;
	}

	public static long readId(Cursor cursor) {
		int i = cursor.getColumnIndexOrThrow(idColumn);
		return readLongAt(cursor, i);
	}

	public static long readLongAt(Cursor cursor, int paramInt) {
		return cursor.getLong(paramInt);
	}

	public static Bitmap readBitmapAt(Cursor cursor, int paramInt) {
		byte[] bbt = cursor.getBlob(paramInt);
		if (bbt == null) {
			return null;
		} else
			return BitmapFactory.decodeByteArray(bbt, 0, bbt.length);
	}

	public static Bitmap readBitmap(Cursor cursor) {
		int i = cursor.getColumnIndexOrThrow(blobColumn);
		return readBitmapAt(cursor, i);
	}

	public static String readStringAt(Cursor cursor, int paramInt) {
		return cursor.getString(paramInt);
	}

	public static String readString(Cursor cursor) {
		int i = cursor.getColumnIndexOrThrow(textColumn);
		return readStringAt(cursor, i);
	}

	private static byte[] compressBitmap(Bitmap bitmap) {
		Context localContext = BaseApplication.getAppContext();
		byte[] arrayOfByte = null;
		if (localContext != null) {
			AppLog2.infoDefault(localContext.getPackageName());
		}
		int i = 4 * (bitmap.getWidth() * bitmap.getHeight());
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(
				i);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					localByteArrayOutputStream);
			localByteArrayOutputStream.flush();
			localByteArrayOutputStream.close();
			arrayOfByte = localByteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			Log.w(logTag, StringDecoder.decode(""));
		}
		AppLog2.verbose(
				StringDecoder.decode(""),
				StringDecoder.decode(""));
		return arrayOfByte;
	}
}
