/*
 * Keeps launcher data in a SQLite database and serves it as a ContentProvider. The nested
 * DatabaseHelper creates and upgrades the schema, hands out increasing favorite and screen ids,
 * and seeds default workspace rows by walking XML resources tag by tag. The query, insert,
 * bulkInsert, update and delete methods turn a URI into a table and selection through UriQuery,
 * open the database through SafeDatabaseOpener, and notify observers through notifyChange2. The
 * public helper methods give the rest of the app direct table access for widget records, component
 * flags and cache rows. The helper's id counters are shared state: every seeded row draws its id
 * from getNextFavoriteId, and the provider delegates exist so outside code advances the same
 * counters.
 */
package com.king.launcher;

import app.util.AppConfig4;
import app.util.AppInfo3;
import app.util.AppLog2;
import app.util.AppPrefs;
import app.util.AppWidgetItem;
import app.util.BaseShortcutInfo;
import app.util.ComponentOrder;
import app.util.ComponentUsageManager;
import app.util.ConfigManager;
import app.util.DbMigrations;
import app.util.DeviceChecker2;
import app.util.DeviceCompat;
import app.util.FeatureGate2;
import app.util.GestureActionHandler;
import app.util.GestureActionStore;
import app.util.GridProfile;
import app.util.ItemInfo;
import app.util.ItemInfo5;
import app.util.ItemTypes;
import app.util.LauncherConfig;
import app.util.LauncherCore;
import app.util.Logger7;
import app.util.ReminderController;
import app.util.RecentGameHelper;
import app.util.ReminderHelper;
import app.util.SafeDatabaseOpener;
import app.util.PrefStore;
import app.util.SortOrderStore;
import app.util.ShortcutInfo;
import app.util.ShortcutInfoFactory;
import app.util.SoftReferenceCache;
import app.util.StorageInfo;
import app.util.StringLookup;
import app.util.TaskInfo;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.king.launcher.customitem.AlertClockAppWidget;
import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LauncherProvider extends ContentProvider {
	/**
	 * Pairs a component with a small bit set of flags: bit 1 marks the entry hidden and bit 2
	 * marks it pinned. Both bits can be set at once.
	 */
	public static class ShortcutEntry {

		/**
		 * Starts as PINNED, so an entry built from a ComponentName alone reports isPinned true and
		 * isHidden false.
		 */
		public int flags = PINNED;
		public ComponentName component;
		private static final int HIDDEN = 1;
		private static final int PINNED = 2;

		public ShortcutEntry(ComponentName componentName) {
			this.component = componentName;
		}

		/**
		 * The stored option replaces the flags as a whole. For example, 3 gives an entry that is
		 * both pinned and hidden. ComponentName.unflattenFromString returns null for a string
		 * without a separator, which leaves component null.
		 */
		public ShortcutEntry(String componentName, int option) {
			this.component = ComponentName.unflattenFromString(componentName);
			this.flags = option;
		}

		public boolean isPinned() {
			return (flags & PINNED) == PINNED;
		}

		public boolean isHidden() {
			return (flags & HIDDEN) == HIDDEN;
		}

		public void setPinned(boolean set) {
			// Only the pinned bit changes. For example, setPinned(false) on flags 3 leaves 1, so
			// the hidden bit survives.
			this.flags = set ? flags | PINNED : flags & ~PINNED;
		}

		public void setHidden(boolean set) {
			this.flags = set ? flags | HIDDEN : flags & ~HIDDEN;
		}

		@Override
		public String toString() {
			// The text is the component, a fixed separator, and then the raw flag number.
			return this.component + StringLookup.decode("") + flags;
		}

	}

	private static final String logTag = StringLookup.decode("");
	private static final String defaultTag = StringLookup.decode("");
	static final String optionsTable = StringLookup.decode("");
	static final String workspaceTable = StringLookup.decode("");
	static final String screensTable = StringLookup.decode("");
	static final String appWidgetsTable = StringLookup.decode("");
	static final String favoritesTable = StringLookup.decode("");
	static final String notifyParam = StringLookup.decode("");
	private static final String traceTag = StringLookup.decode("");
	public static final Uri contentUriWorkspace = Uri.parse(StringLookup.decode(""));
	public static final Uri contentUriScreens = Uri.parse(StringLookup.decode(""));
	public static final Uri contentUriOptions = Uri.parse(StringLookup.decode(""));

	/**
	 * Turns a content URI path into a table name and a where clause.
	 */
	static class UriQuery {
		public final String table;
		public final String selection;
		public final String[] selectionArgs;

		/**
		 * With one path segment, the segment is the table and the caller's selection passes
		 * through as given. With two segments, the second is a row id read by ContentUris.parseId
		 * and appended to a fixed prefix, so a caller selection is not allowed and throws
		 * UnsupportedOperationException. Any other segment count throws IllegalArgumentException.
		 */
		UriQuery(Uri uri, String selection, String[] selectionArgs) {
			if (uri.getPathSegments().size() == 1) {
				this.table = uri.getPathSegments().get(0);
				this.selection = selection;
				this.selectionArgs = selectionArgs;
			} else if (uri.getPathSegments().size() != 2) {
				throw new IllegalArgumentException(StringLookup.decode("") + uri);
			} else if (!TextUtils.isEmpty(selection)) {
				throw new UnsupportedOperationException(StringLookup.decode("")
						+ uri);
			} else {
				this.table = uri.getPathSegments().get(0);
				this.selection = StringLookup.decode("")
						+ ContentUris.parseId(uri);
				this.selectionArgs = null;
			}
		}

		/**
		 * Insert form: only the table segment is accepted, and a URI that carries an id throws,
		 * because rows are added to a whole table.
		 */
		UriQuery(Uri uri) {
			if (uri.getPathSegments().size() != 1) {
				throw new IllegalArgumentException(StringLookup.decode("") + uri);
			} else {
				this.table = uri.getPathSegments().get(0);
				this.selection = null;
				this.selectionArgs = null;
			}
		}

	}

	/**
	 * Owns the schema (version 38), an AppWidgetHost with host id 1024 for widgets it seeds, and
	 * the favorite and screen id counters. Each add* helper draws an id from the counter before
	 * inserting, so a failed insert still uses up a counter value.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String favoritesTable = StringLookup.decode("");
		private static final String favoriteTag = StringLookup.decode("");
		private static final String clockTag = StringLookup.decode("");
		private static final String searchTag = StringLookup.decode("");
		private static final String appWidgetTag = StringLookup.decode("");
		private static final String uriShortcutTag = StringLookup.decode("");
		private static final String folderTag = StringLookup.decode("");
		private static final String extraTag = StringLookup.decode("");
		private final Context context;
		/**
		 * A value of -1 means the counter is not yet known. getNextFavoriteId and getNextScreenId
		 * throw while their counter is negative.
		 */
		private long nextFavoriteId = -1;
		private long nextScreenId = -1;
		/**
		 * Set from outside through setMaxScreenId. getMaxScreenId reports it shifted by 2, and
		 * both the XML loader and saveWorkspaceItems read it to choose a target screen.
		 */
		private long maxScreenId = -1;
		private final AppWidgetHost appWidgetHost;
		private static final String groupTag = StringLookup.decode("");
		private static final String logTag = StringLookup.decode("");
		private static final String shortcutTag = StringLookup.decode("");

		/**
		 * Opening the database inside the constructor runs onCreate or onUpgrade first. A fresh
		 * database therefore already has counters 1 and 0, and the max queries below run only for
		 * an existing one. If opening fails, openDatabase returns null and both counters stay -1,
		 * so later id requests throw.
		 */
		public DatabaseHelper(Context context) {
			super(context, StringLookup.decode(""), null, 38);
			this.context = context;
			this.appWidgetHost = new AppWidgetHost(context, 1024);
			SQLiteDatabase dbSafe = openDatabase();
			if (null == dbSafe) {
				return;
			}
			if (this.nextFavoriteId == -1) {
				this.nextFavoriteId = queryMaxFavoriteId(dbSafe);
			}
			if (this.nextScreenId == -1) {
				this.nextScreenId = queryMaxScreenId(dbSafe);
			}
		}

		/**
		 * Open failures are caught here and never reach the caller. The message is filled in with
		 * a fixed text when the exception carries none, with separate texts for
		 * SQLiteFullException and for other errors. Storage details from getDeviceInfo are
		 * appended, and the result goes to ignoreMessage.
		 */
		private SQLiteDatabase openDatabase() {
			SQLiteDatabase db = null;
			try {
				db = getReadableDatabase();
			} catch (Exception e) {
				String descString = e.getMessage();
				String deviceInfoString = getDeviceInfo();
				if (e instanceof SQLiteFullException) {
					descString = TextUtils.isEmpty(descString) ? StringLookup
							.decode("") : descString;
				} else {
					descString = TextUtils.isEmpty(descString) ? StringLookup
							.decode("") : descString;
				}
				descString += StringLookup.decode("") + deviceInfoString;
				ignoreMessage(descString);
			}
			return db;
		}

		/**
		 * Returns an empty string when StorageInfo.of yields null. Otherwise it joins the primary
		 * and secondary fields with fixed labels.
		 */
		private String getDeviceInfo() {
			String deviceInfoString = "";
			StorageInfo storageInfo = StorageInfo.of(this.context.getFilesDir());
			if (null != storageInfo) {
				deviceInfoString = StringLookup.decode("") + storageInfo.primary
						+ StringLookup.decode("") + storageInfo.secondary;
			}
			return deviceInfoString;
		}

		private void notifyChange3() {
			this.context.getContentResolver().notifyChange(
					LauncherProvider.contentUriWorkspace, null);
		}

		/**
		 * The counters are reset before any table is built, so defaults seeded in the same session
		 * number from 1 and 0. AppWidgetHost.deleteHost releases every widget id the host held, so
		 * ids bound against an earlier database are not carried into the new one. Observers of
		 * contentUriWorkspace are told only when a host exists.
		 */
		@Override
		public void onCreate(SQLiteDatabase sQLiteDatabase) {
			this.nextFavoriteId = 1;
			this.nextScreenId = 0;
			sQLiteDatabase
					.execSQL(StringLookup.decode(""));
			populateDefaults(this.context, sQLiteDatabase);
			createFavoritesIndexes(sQLiteDatabase);
			createScreensTable(sQLiteDatabase);
			createAppWidgetsTable(sQLiteDatabase);
			createOptionsTable(sQLiteDatabase);
			createFoldersTable(sQLiteDatabase);
			AppWidgetHost appWidgetHost = this.appWidgetHost;
			if (appWidgetHost != null) {
				appWidgetHost.deleteHost();
				notifyChange3();
			}
		}

		private void createFavoritesIndexes(SQLiteDatabase sQLiteDatabase) {
			sQLiteDatabase
					.execSQL(StringLookup.decode(""));
		}

		private void createScreensTable(SQLiteDatabase sQLiteDatabase) {
			sQLiteDatabase.execSQL(StringLookup.decode(""));
		}

		private void createAppWidgetsTable(SQLiteDatabase sQLiteDatabase) {
			sQLiteDatabase.execSQL(StringLookup.decode(""));
		}

		private void createOptionsTable(SQLiteDatabase sQLiteDatabase) {
			sQLiteDatabase.execSQL(StringLookup.decode(""));
		}

		private void createFoldersTable(SQLiteDatabase sQLiteDatabase) {
			sQLiteDatabase.execSQL(StringLookup.decode(""));
		}

		private void populateDefaults(Context context, SQLiteDatabase sQLiteDatabase) {
			GestureActionStore.createDatabase(context, sQLiteDatabase);
		}

		/**
		 * Each step is guarded by oldVersion < N && newVersion >= N, so a device several versions
		 * behind runs every missing step in one pass. For example, 30 to 38 runs the steps for 31,
		 * 32, 36, 33, 34, 35, 37 and 38 in that written order. The steps for 32 and 34 also depend
		 * on runtime state from AppConfig4 and ReminderController.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
			if (oldVersion < 16 && newVersion >= 16) {
				createAppWidgetsTable(sqLiteDatabase);
			}
			if (oldVersion < 17 && newVersion >= 17) {
				ContentValues contentValues = new ContentValues();
				contentValues.put(StringLookup.decode(""),
						ComponentOrder.defaultOrder);
				sqLiteDatabase.update(favoritesTable, contentValues,
						StringLookup.decode(""),
						new String[] { StringLookup.decode("") });
			}
			if (oldVersion < 19 && newVersion >= 19) {
				DbMigrations.getInstance().migrateV19a(sqLiteDatabase);
				DbMigrations.getInstance().migrateV19b(sqLiteDatabase);
			}
			if (oldVersion < 20 && newVersion >= 20) {
				createFoldersTable(sqLiteDatabase);
			}
			if (oldVersion < 22 && newVersion >= 22) {
				DbMigrations.getInstance().migrateV22a(sqLiteDatabase);
				DbMigrations.getInstance().migrateV22b(sqLiteDatabase);
				DbMigrations.getInstance().migrateV19a(sqLiteDatabase);
			}
			if (oldVersion < 23 && newVersion >= 23) {
				DbMigrations.getInstance().migrateV23a(sqLiteDatabase);
				DbMigrations.getInstance().migrateV19a(sqLiteDatabase);
			}
			if (oldVersion < 24 && newVersion >= 24) {
				DbMigrations.getInstance().migrateV24(sqLiteDatabase);
			}
			// Runs only when upgrading from exactly 24. A jump from 23 or below skips this step.
			if (oldVersion == 24 && newVersion >= 25) {
				DbMigrations.getInstance().migrateV25(sqLiteDatabase);
			}
			if (oldVersion < 26 && newVersion >= 26) {
				DbMigrations.getInstance().migrateV26(sqLiteDatabase);
			}
			if (oldVersion < 27 && newVersion >= 27) {
				createOptionsTable(sqLiteDatabase);
			}
			if (oldVersion < 28 && newVersion >= 28) {
				populateDefaults(this.context, sqLiteDatabase);
			}
			if (oldVersion < 30 && newVersion >= 30) {
				DbMigrations.getInstance().migrateV30(sqLiteDatabase);
				// The migration runs before a separate database file is deleted by name.
				this.context.deleteDatabase(StringLookup.decode(""));
			}
			if (oldVersion < 31 && newVersion >= 31) {
				ContentValues values = new ContentValues();
				values.put(StringLookup.decode(""),
						GestureActionHandler.buildKey(113));
				values.put(StringLookup.decode(""), context
						.getString(R.string.setting_open_screen));
				sqLiteDatabase.update(
						String.valueOf(StringLookup.decode("")),
						values, StringLookup.decode(""),
						new String[] { String.valueOf(0) });
			}
			if (oldVersion < 32 && newVersion >= 32 && !AppConfig4.getInstance().hasLegacyFlag()) {
				GestureActionStore.addDefaultRows(context, sqLiteDatabase);
			}
			// This step is written before the one for 33. On a jump across both, the
			// GestureActionStore row removal happens before migrateV33.
			if (oldVersion < 36 && newVersion >= 36) {
				GestureActionStore.deleteFeatureRow(context, sqLiteDatabase);
			}
			if (oldVersion < 33 && newVersion >= 33) {
				DbMigrations.getInstance().migrateV33(sqLiteDatabase,
						StringLookup.decode(""));
			}
			if (oldVersion < 34 && newVersion >= 34 && !ReminderController.isSetupDone()) {
				DbMigrations.getInstance().migrateV34(sqLiteDatabase);
			}
			if (oldVersion < 35 && newVersion >= 35) {
				DbMigrations.getInstance().migrateV33(sqLiteDatabase,
						StringLookup.decode(""));
			}
			if (oldVersion < 37 && newVersion >= 37) {
				DbMigrations.getInstance().migrateV33(sqLiteDatabase,
						StringLookup.decode(""));
			}
			if (oldVersion < 38 && newVersion >= 38) {
				sqLiteDatabase.execSQL(StringLookup.decode(""));
			}
		}

		/**
		 * Pre-increments and returns the new value. For example, a counter at 5 returns 6 and
		 * stores 6. It throws when the counter was never initialised.
		 */
		public long getNextFavoriteId() {
			long j = this.nextFavoriteId;
			if (j < 0) {
				throw new RuntimeException(StringLookup.decode(""));
			}
			this.nextFavoriteId = j + 1;
			return this.nextFavoriteId;
		}

		/**
		 * Stores j + 1, so the next getNextFavoriteId returns j + 2. For example, set(10) is
		 * followed by 12. setNextScreenId stores its value unchanged instead.
		 */
		public void setNextFavoriteId(long j) {
			this.nextFavoriteId = j + 1;
		}

		/**
		 * Reads the first column of the first result row and throws if there is no row or the
		 * value read is -1. The cursor is closed before that check.
		 */
		private long queryMaxFavoriteId(SQLiteDatabase sQLiteDatabase) {
			Cursor c = sQLiteDatabase.rawQuery(StringLookup.decode(""), null);
			long id = -1;
			if (c != null && c.moveToNext()) {
				id = c.getLong(0);
			}
			if (c != null) {
				c.close();
			}
			if (id == -1) {
				throw new RuntimeException(StringLookup.decode(""));
			}
			return id;
		}

		public long getNextScreenId() {
			long j = this.nextScreenId;
			if (j < 0) {
				throw new RuntimeException(StringLookup.decode(""));
			}
			this.nextScreenId = j + 1;
			return this.nextScreenId;
		}

		public void setNextScreenId(long j) {
			this.nextScreenId = j;
		}

		public void setMaxScreenId(long maxScreenId) {
			this.maxScreenId = maxScreenId;
		}

		/**
		 * Returns -1 unless a positive max was set, and otherwise adds 2. For example, 3 gives 5,
		 * while 0 gives -1.
		 */
		public long getMaxScreenId() {
			long id = -1;
			if (maxScreenId > 0) {
				id = maxScreenId + 2;
			}
			return id;
		}

		private long queryMaxScreenId(SQLiteDatabase sQLiteDatabase) {
			Cursor c = sQLiteDatabase.rawQuery(StringLookup.decode(""),
					null);
			long id = -1;
			if (c != null && c.moveToNext()) {
				id = c.getLong(0);
			}
			if (c != null) {
				c.close();
			}
			if (id == -1) {
				throw new RuntimeException(StringLookup.decode(""));
			}
			return id;
		}

		/**
		 * Skips everything before the first START_TAG (2) or END_DOCUMENT (1). It throws if the
		 * document ends first or the root element's name differs from firstElementName. On return,
		 * the parser sits on the root start tag.
		 */
		private static final void beginDocument(XmlPullParser parser,
				String firstElementName) throws XmlPullParserException,
				IOException {
			while (true) {
				int next = parser.next();
				if (next == 2 || next == 1) {
					if (next == 2) {
						if (!parser.getName().equals(firstElementName)) {
							throw new XmlPullParserException(StringLookup.decode("")
									+ parser.getName() + StringLookup.decode("") + firstElementName);
						}
						return;
					}
					throw new XmlPullParserException(StringLookup.decode(""));
				}
			}
		}

		/**
		 * Stores a blank Intent carrying one string extra, as a URI, with item type 102 and a
		 * fresh id. Callers supply the position columns in contentValues.
		 */
		private long addActionShortcut(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues, String str) {
			Intent intent = new Intent();
			intent.putExtra(StringLookup.decode(""), str);
			contentValues.put(StringLookup.decode(""),
					intent.toUri(0));
			contentValues.put(StringLookup.decode(""),
					Integer.valueOf(102));
			contentValues.put(StringLookup.decode(""),
					Long.valueOf(getNextFavoriteId()));
			// the insert result is ignored; this always reports -1
			LauncherProvider.insertRow(this, sQLiteDatabase,
					favoritesTable, null, contentValues);
			return -1;
		}

		/**
		 * Same intent form as addActionShortcut but with item type 101 and two columns set to 1.
		 * It returns the new id, or -1 when insertRow reports a failure.
		 */
		private long addIntentShortcut(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues, String str) {
			Intent intent = new Intent();
			intent.putExtra(StringLookup.decode(""), str);
			contentValues.put(StringLookup.decode(""),
					intent.toUri(0));
			contentValues.put(StringLookup.decode(""),
					Integer.valueOf(101));
			Integer one = 1;
			contentValues.put(StringLookup.decode(""), one);
			contentValues.put(StringLookup.decode(""), one);
			long nextFavoriteId = getNextFavoriteId();
			contentValues.put(StringLookup.decode(""),
					Long.valueOf(nextFavoriteId));
			if (LauncherProvider.insertRow(this, sQLiteDatabase, favoritesTable, null, contentValues) < 0) {
				return -1;
			}
			return nextFavoriteId;
		}

		/**
		 * Reads the layout XML into ItemInfo objects without writing anything to the database.
		 * Tags named shortcutTag go through AppWidgetItem.createFromUri, and all others through
		 * ShortcutInfoFactory. The loop stops at the end tag at or above the root's depth. Any
		 * exception inside a tag is rethrown and caught by the outer handler, so one bad tag makes
		 * the whole call return null rather than a partial list.
		 */
		private List<ItemInfo> parseFavoritesXml(Context context, int i) {
			try {
				XmlResourceParser openXml = this.context.getResources().getXml(i);
				AttributeSet asAttributeSet = Xml.asAttributeSet(openXml);
				beginDocument(openXml, favoritesTable);
				int depth = openXml.getDepth();
				List<ItemInfo> aList = new ArrayList<>(8);
				while (true) {
					int type = openXml.next();
					if ((type == XmlPullParser.END_TAG
							&& openXml.getDepth() <= depth)
							|| type == XmlPullParser.END_DOCUMENT) {
						return aList;
					}
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					String name = openXml.getName();
					TypedArray obtainAttributes = null;
					try {
						obtainAttributes = this.context
								.obtainStyledAttributes(asAttributeSet,
										R.styleable.Favorite);
						String appName = obtainAttributes.getString(1);
						Intent intent = new Intent();
						intent.putExtra(StringLookup.decode(""), appName);
						String uri = intent.toUri(0);
						ItemInfo info;
						if (shortcutTag.equals(name)) {
							info = AppWidgetItem.createFromUri(context,
									uri, null);
						} else {
							info = ShortcutInfoFactory.createFromUri(
									context, uri, null);
						}
						// Factories that return null drop the tag silently.
						if (info != null) {
							String cellX = obtainAttributes.getString(10);
							String cellY = obtainAttributes.getString(11);
							String spanX = obtainAttributes.getString(7);
							String spanY = obtainAttributes.getString(8);
							// Cell and span attributes override the factory's defaults only when
							// present. A malformed number keeps the fields already assigned, and
							// later fields keep their defaults. For example, a bad cellY keeps the
							// new cellX and skips both spans.
							try {
								if (cellX != null) {
									info.cellX = Integer
											.parseInt(cellX);
								}
								if (cellY != null) {
									info.cellY = Integer
											.parseInt(cellY);
								}
								if (spanX != null) {
									info.spanX = Integer
											.parseInt(spanX);
								}
								if (spanY != null) {
									info.spanY = Integer
											.parseInt(spanY);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							aList.add(info);
						}
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					} finally {
						if (obtainAttributes != null) {
							obtainAttributes.recycle();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Writes one saved item at container -100 on screenId. Rows is used only to wrap cellY.
		 * Columns wraps cellX and turns rank into a column and a row offset. itemCount decides
		 * whether one extra row is added.
		 */
		private boolean addItemToDatabase(ItemInfo itemInfo, SQLiteDatabase sQLiteDatabase, long screenId, int rows, int columns, int rank, int itemCount) {
			Logger7.info(StringLookup.decode(""), StringLookup.decode("") + itemInfo);
			boolean z = false;
			if (null == itemInfo) {
				return false;
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put(StringLookup.decode(""), Long.valueOf(-100L));
			contentValues.put(StringLookup.decode(""), Long.valueOf(screenId));
			int cellX = itemInfo.cellX;
			int cellY = itemInfo.cellY;
			// For non-clock items, AppInfo3 items start from row -2, and all of them drop one row
			// when itemCount fits in one row (itemCount <= columns). For example, with 4 columns,
			// 5 rows and 3 apps: -2 becomes -1, then (-1 + 5) % 5 = 4. With 6 apps the row stays
			// -2, giving 3.
			boolean isClockWidget = itemInfo instanceof AlertClockAppWidget;
			if (!isClockWidget) {
				if (itemInfo instanceof AppInfo3) {
					cellY = -2;
				}
				if (itemCount <= columns) {
					cellY++;
				}
			}

			// Wraps negative positions into range. For example, cellX -1 with 4 columns becomes 3.
			// A zero or negative grid size leaves the value as it is.
			if (columns > 0) {
				cellX = (cellX + columns) % columns;
			}
			if (rows > 0) {
				cellY = (cellY + rows) % rows;
			}
			// A clock widget spans the full column count and keeps the wrapped cell. It is written
			// through addActionShortcut under AlertClockAppWidget.keyName.
			if (isClockWidget) {
				contentValues.put(StringLookup.decode(""), Integer.valueOf(columns));
				contentValues.put(StringLookup.decode(""), Integer.valueOf(itemInfo.spanY));
				contentValues.put(StringLookup.decode(""), Integer.valueOf(cellX));
				contentValues.put(StringLookup.decode(""), Integer.valueOf(cellY));
				Logger7.info(StringLookup.decode(""), StringLookup.decode("") + cellX + StringLookup.decode("") + cellY);
				return addActionShortcut(sQLiteDatabase, contentValues, AlertClockAppWidget.keyName) >= 0 ? true : z;
			} else if (itemInfo instanceof BaseShortcutInfo) {
				BaseShortcutInfo libBtnShortcut = (BaseShortcutInfo) itemInfo;
				int rowOffset = rank / columns;
				int itemCellX = rank % columns;
				int itemCellY = cellY + rowOffset;
				Logger7.info(StringLookup.decode(""), StringLookup.decode("") + itemCellX + StringLookup.decode("") + itemCellY);
				contentValues.put(StringLookup.decode(""), Integer.valueOf(itemCellX));
				contentValues.put(StringLookup.decode(""), Integer.valueOf(itemCellY));
				return addIntentShortcut(sQLiteDatabase, contentValues, libBtnShortcut.getKey2()) >= 0 ? true : z;
			} else if (itemInfo instanceof AppInfo3) {
				ShortcutInfo createShortcut = ((AppInfo3) itemInfo).createShortcut();
				createShortcut.container = -100L;
				createShortcut.screenId = screenId;
				int rowOffset = rank / columns;
				int itemCellX = rank % columns;
				int itemCellY = cellY + rowOffset;
				createShortcut.cellX = itemCellX;
				createShortcut.cellY = itemCellY;
				createShortcut.writeToContentValues(contentValues);
				long addItemAtNextId = addItemAtNextId(sQLiteDatabase, contentValues);
				Logger7.info(StringLookup.decode(""), StringLookup.decode("") + itemCellX + StringLookup.decode("") + itemCellY);
				if (addItemAtNextId >= 0) {
					z = true;
				}
			}
			return z;
		}

		/**
		 * Seeds the layout with -100 as the screen substituted when a tag's screen attribute
		 * equals the fixed marker string.
		 */
		private int loadFavorites(SQLiteDatabase sQLiteDatabase, int i) {
			return loadFavoritesForScreen(sQLiteDatabase, i, -100L);
		}

		/**
		 * Walks the direct children of the layout root and counts those for which
		 * addItemFromXmlTag reports success. A parse, IO or runtime failure is logged and ends the
		 * walk. Rows already written stay, and the count covers only the items before the failure.
		 */
		private int loadFavoritesForScreen(SQLiteDatabase sQLiteDatabase,
				int resid, long screenID) {
			// One Intent is shared across every tag. addAppShortcut sets its component and flags
			// in place before serialising it, so each row captures the state at its own insert.
			Intent intent = new Intent(StringLookup.decode(""), null);
			intent.addCategory(StringLookup.decode(""));
			ContentValues contentValues = new ContentValues();
			PackageManager packageManager = this.context.getPackageManager();
			int count = 0;
			try {
				XmlResourceParser openXml = this.context.getResources()
						.getXml(resid);
				AttributeSet asAttributeSet = Xml.asAttributeSet(openXml);
				beginDocument(openXml, favoritesTable);
				int depth = openXml.getDepth();
				count = 0;
				while (true) {
					int type = openXml.next();
					if ((type == XmlPullParser.END_TAG
							&& openXml.getDepth() <= depth)
							|| type == XmlPullParser.END_DOCUMENT) {
						break;
					}
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					String name = openXml.getName();
					boolean z;
					// Inside a group, children are tried in order, and the first one that succeeds
					// stands for the whole group. Groups where no child succeeds add nothing to
					// the count.
					if (groupTag.equals(name)) {
						int depth2 = openXml.getDepth();
						while (true) {
							int type2 = openXml.next();
							if (type2 == XmlPullParser.END_TAG
									&& openXml.getDepth() <= depth2) {
								z = false;
								break;
							}
							if (type2 != XmlPullParser.START_TAG) {
								continue;
							}
							if (addItemFromXmlTag(openXml.getName(),
									asAttributeSet, contentValues,
									sQLiteDatabase, packageManager,
									openXml, intent, type2, screenID)) {
								// skip the rest of the group once one item was added
								while (openXml.next() != XmlPullParser.END_DOCUMENT
										&& !groupTag.equals(openXml.getName())) {
								}
								z = true;
								break;
							}
						}
					} else {
						z = addItemFromXmlTag(name, asAttributeSet,
								contentValues, sQLiteDatabase,
								packageManager, openXml, intent,
								type, screenID);
					}
					if (z) {
						count++;
					}
				}
			} catch (XmlPullParserException e) {
				Log
						.w(StringLookup.decode(""),
								StringLookup.decode(""),
								e);
			} catch (IOException e2) {
				Log
						.w(StringLookup.decode(""),
								StringLookup.decode(""),
								e2);
			} catch (RuntimeException e3) {
				Log
						.w(StringLookup.decode(""),
								StringLookup.decode(""),
								e3);
			}
			// Recovers the counter from the table if it is still unset after seeding.
			if (this.nextFavoriteId == -1) {
				this.nextFavoriteId = queryMaxFavoriteId(sQLiteDatabase);
			}
			return count;
		}

		/**
		 * Builds the common columns from a tag and then sends it to a helper chosen by its name.
		 * It reports whether that helper counted as written. The container comes from attribute 2
		 * (default -100), and the screen from attribute 6, replaced by getMaxScreenId when that is
		 * positive. cellX and cellY are required: a missing or malformed value throws
		 * NumberFormatException, which ends the whole load in loadFavoritesForScreen.
		 */
		private boolean addItemFromXmlTag(String tagName,
				AttributeSet attrs, ContentValues contentValues,
				SQLiteDatabase db, PackageManager packageManager,
				XmlResourceParser parser, Intent intent,
				int object, long genre) throws XmlPullParserException,
				IOException {
			boolean useExtra;
			TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(
					attrs, R.styleable.Favorite);
			// Container text is parsed with Long.valueOf, so a non-numeric value throws.
			long container = obtainStyledAttributes.hasValue(2)
					? Long.valueOf(obtainStyledAttributes.getString(2)).longValue()
					: -100L;
			String screenString = obtainStyledAttributes.getString(6);
			long maxScreenId = getMaxScreenId();
			if (maxScreenId > 0) {
				screenString = String.valueOf(maxScreenId);
			}
			// The marker value in the screen attribute means "use the caller's screen", here the
			// genre argument.
			String screen = screenString.equals(StringLookup.decode("")) ? "" + genre : screenString;
			String cellX = obtainStyledAttributes.getString(10);
			String cellY = obtainStyledAttributes.getString(11);
			String imageList = obtainStyledAttributes.getString(0);
			contentValues.clear();
			contentValues.put(StringLookup.decode(""), Long.valueOf(container));
			contentValues.put(StringLookup.decode(""), screen);

			// Positions are wrapped into the current grid profile. For example, with 4 columns, x
			// = -1 becomes 3 and x = 5 becomes 1.
			GridProfile grid = LauncherCore.getInstance().getScreenLayout().getProfile();
			int spanX = (int) grid.columns;
			int spanY = (int) grid.rows;

			int x = Integer.parseInt(cellX);
			int y = Integer.parseInt(cellY);

			int writeCellX = spanX > 0 ? (x + spanX) % spanX : x;
			int writeCellY = spanY > 0 ? (y + spanY) % spanY : y;

			contentValues.put(StringLookup.decode(""), Integer.valueOf(writeCellX));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(writeCellY));
			String appname = obtainStyledAttributes.getString(1);
			// Two fixed exclusions can drop a tag before any row is written: a particular app name
			// when RecentGameHelper.requestShortcutPermission is false, and any app
			// Workspace.isBlockedPackage rejects.
			if (StringLookup.decode("").equals(appname) && !RecentGameHelper.requestShortcutPermission()) {
				return false;
			}
			if (Workspace.isBlockedPackage(appname)) {
				return false;
			}
			if (!TextUtils.isEmpty(imageList)) {
				contentValues.put(StringLookup.decode(""), imageList);
			}
			AppLog2.error(StringLookup.decode(""), StringLookup.decode("") + tagName);
			if (favoriteTag.equals(tagName)) {
				if (addAppShortcut(db, contentValues, obtainStyledAttributes,
						packageManager, intent) < 0) {
					useExtra = false;
				} else {
					useExtra = true;
				}
			} else if (searchTag.equals(tagName)) {
				useExtra = addSearchWidget(db, contentValues);
			} else if (clockTag.equals(tagName)) {
				useExtra = addClockWidget(db, contentValues);
			} else if (appWidgetTag.equals(tagName)) {
				useExtra = addAppWidgetFromXml(parser, attrs,
						object, db, contentValues,
						obtainStyledAttributes, packageManager);
			} else if (uriShortcutTag.equals(tagName)) {
				if (addUriShortcut(db, contentValues,
						obtainStyledAttributes) < 0) {
					useExtra = false;
				} else {
					useExtra = true;
				}
			} else if (folderTag.equals(tagName)) {
				long insertRow;
				int titleResId = obtainStyledAttributes.getResourceId(3, -1);
				String folderTitle;
				if (titleResId != -1) {
					folderTitle = this.context.getResources().getString(titleResId);
				} else {
					folderTitle = this.context.getResources().getString(R.string.folder_name);
				}
				contentValues.put(StringLookup.decode(""), folderTitle);
				if (LauncherConfig.enableGrid() && !LauncherConfig.legacyMode) {
					contentValues = adjustGridPosition(contentValues, writeCellX, writeCellY, spanY);
				}
				insertRow = addFolder(db, contentValues);
				useExtra = insertRow >= 0;
				ArrayList<Long> arrayList = new ArrayList<>();
				// Child TypedArrays are obtained from the same attrs object, which follows the
				// parser's current element, so each child reads its own attributes. contentValues
				// is cleared for each child and holds only the folder id as its container, so
				// children carry no workspace cell.
				int depth = parser.getDepth();
				while (true) {
					int next = parser.next();
					if (next == XmlPullParser.END_TAG
							&& parser.getDepth() <= depth) {
						// The folder's cell is recorded in folderPlacements once its end tag is
						// reached, only in grid mode when ConfigManager reports no support.
						if (LauncherConfig.enableGrid() && !LauncherConfig.legacyMode
								&& !ConfigManager.getInstance().isSupported()) {
							LauncherConfig.folderPlacements().recordPlacement(
									Long.valueOf(screen), writeCellX, writeCellY);
						}
						break;
					}
					if (next != XmlPullParser.START_TAG) {
						continue;
					}
					String childTag = parser.getName();
					TypedArray obtainStyledAttributes2 = this.context
							.obtainStyledAttributes(attrs, R.styleable.Favorite);
					contentValues.clear();
					contentValues.put(StringLookup.decode(""), Long
							.valueOf(insertRow));
					if (favoriteTag.equals(childTag) && insertRow >= 0) {
						long addAppShortcut = addAppShortcut(db,
								contentValues, obtainStyledAttributes2,
								packageManager, intent);
						if (addAppShortcut >= 0) {
							arrayList.add(Long.valueOf(addAppShortcut));
						}
					} else if (!uriShortcutTag.equals(childTag) || insertRow < 0) {
						throw new RuntimeException(StringLookup.decode(""));
					} else {
						long addUriShortcut = addUriShortcut(db,
								contentValues, obtainStyledAttributes2);
						if (addUriShortcut >= 0) {
							arrayList.add(Long.valueOf(addUriShortcut));
						}
					}
					obtainStyledAttributes2.recycle();
				}
			} else if (logTag.equals(tagName)) {
				if (appname.equals(StringLookup.decode(""))
						&& !FeatureGate2.isNotUnset()) {
					useExtra = false;
				} else {
					boolean shouldAdd;
					if (LauncherConfig.enableGrid() && !LauncherConfig.legacyMode) {
						if (x > 5 && LauncherConfig.reduceColumns) {
							x--;
						}
						int integer_spanY = contentValues.getAsInteger(StringLookup.decode(""));
						int cell_x_new = (x / spanX);
						int cell_x_old = (x % spanX);
						int cell_y_new = cell_x_new + integer_spanY;
						ConfigManager.log(StringLookup.decode("") + spanX
								+ StringLookup.decode("") + x
								+ StringLookup.decode("") + integer_spanY
								+ StringLookup.decode("") + cell_x_old
								+ StringLookup.decode("") + cell_y_new);
						contentValues.put(StringLookup.decode(""), Integer.valueOf(cell_x_old));
						contentValues.put(StringLookup.decode(""), Integer.valueOf(cell_y_new));
						if (StringLookup.decode("").equals(appname) && LauncherConfig.reduceColumns) {
							ConfigManager.log(StringLookup.decode(""));
							shouldAdd = false;
						} else {
							shouldAdd = true;
						}
						// On a 4-column grid without reduceColumns, the item at index 7 is
						// skipped, as is one named app when columns are reduced.
						if (spanX == 4 && !LauncherConfig.reduceColumns && x == 7) {
							ConfigManager.log(StringLookup.decode(""));
							shouldAdd = false;
						}
					} else {
						shouldAdd = true;
					}

					if (shouldAdd && addResourceShortcut(db, contentValues, obtainStyledAttributes) >= 0) {
						useExtra = true;
					} else {
						useExtra = false;
					}
				}
			} else if (!shortcutTag.equals(tagName)
					|| addWorkspaceShortcut(db, contentValues,
							obtainStyledAttributes,
							LauncherConfig.enableGrid() && !LauncherConfig.legacyMode, spanX) < 0) {
				useExtra = false;
			} else {
				useExtra = true;
			}
			obtainStyledAttributes.recycle();
			return useExtra;
		}

		/**
		 * Under layoutCompat, row 2 (or row 3 on a 5-row grid) is shifted one column right. Column
		 * 3 wraps to column 0 of the next row. For example, (1,2) becomes (2,2) and (3,2) becomes
		 * (0,3). Columns above 3 are left as they are.
		 */
		private ContentValues adjustGridPosition(ContentValues contentValues,
				int writeCellX, int writeCellY, int spanY) {
			int cellX = writeCellX;
			int cellY = writeCellY;
			if ((LauncherConfig.layoutCompat() && writeCellY == 2)
					|| (LauncherConfig.layoutCompat() && spanY == 5 && writeCellY == 3)) {
				if (cellX < 3) {
					cellX++;
				} else if (cellX == 3) {
					cellY++;
					cellX = 0;
				}
			}
			contentValues.remove(StringLookup.decode(""));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(cellX));
			contentValues.remove(StringLookup.decode(""));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(cellY));
			return contentValues;
		}

		/**
		 * Adds a launcher shortcut for the package in attribute 5 and the class in attribute 1,
		 * only if that pair appears in the model's cached app list. The list is fetched from the
		 * PackageManager and cached when the model has none. An empty list or no match returns -1
		 * before any id is used.
		 */
		private long addAppShortcut(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues, TypedArray typedArray,
				PackageManager packageManager, Intent intent) {
			String packageName = typedArray.getString(5);
			Integer one = 1;
			String className = typedArray.getString(1);
			List<ResolveInfo> appList = LauncherCore.getInstance().getModel()
					.getAppList();
			if (appList == null) {
				Intent queryIntent = new Intent(StringLookup.decode(""), null);
				queryIntent.addCategory(StringLookup.decode(""));
				appList = packageManager.queryIntentActivities(queryIntent, 0);
				LauncherCore.getInstance().getModel().setAppList(appList);
			}
			AppLog2.debug(StringLookup.decode(""), StringLookup.decode("")
					+ packageName + StringLookup.decode("") + className
					+ StringLookup.decode("") + "false"
					+ StringLookup.decode("") + appList);
			long id = -1;
			if (appList == null || appList.size() == 0) {
				return -1;
			}
			boolean found = false;
			Iterator<ResolveInfo> it = appList.iterator();
			while (it.hasNext()) {
				ResolveInfo resolveInfo = it.next();
				if (packageName.equals(resolveInfo.activityInfo.packageName)
						&& className.equals(resolveInfo.activityInfo.name)) {
					found = true;
					break;
				}
			}
			if (!found) {
				return -1;
			}
			try {
				ComponentName componentName;
				ActivityInfo activityInfo;
				// The first lookup uses the given package. On NameNotFoundException it retries
				// with the canonical name from currentToCanonicalPackageNames. If that also fails,
				// the outer catch returns -1, because id is still unset at that point.
				try {
					componentName = new ComponentName(packageName, className);
					activityInfo = packageManager.getActivityInfo(componentName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					String[] packages = packageManager
							.currentToCanonicalPackageNames(new String[] { packageName });
					componentName = new ComponentName(packages[0], className);
					activityInfo = packageManager.getActivityInfo(componentName, 0);
				}
				id = getNextFavoriteId();
				intent.setComponent(componentName);
				// NEW_TASK with RESET_TASK_IF_NEEDED starts the activity in its own task. Both
				// flags are stored as part of the intent URI, together with the activity's label.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				contentValues.put(StringLookup.decode(""), intent
						.toUri(0));
				contentValues.put(StringLookup.decode(""),
						activityInfo.loadLabel(packageManager).toString());
				contentValues.put(StringLookup.decode(""), Integer
						.valueOf(0));
				contentValues.put(StringLookup.decode(""), one);
				contentValues.put(StringLookup.decode(""), one);
				contentValues.put(StringLookup.decode(""), Long
						.valueOf(getNextFavoriteId()));
				if (LauncherProvider.insertRow(this, sQLiteDatabase,
						favoritesTable, null, contentValues) < 0) {
					return -1;
				}
				return id;
			} catch (PackageManager.NameNotFoundException e2) {
				Log.w(StringLookup.decode(""),
						StringLookup.decode("")
						+ packageName + StringLookup.decode("") + className, e2);
				return id;
			}
		}

		/**
		 * Inserts a folder row with item type 2 and two columns set to 1. Success here needs a row
		 * id strictly above 0, while most other helpers accept 0 as well.
		 */
		private long addFolder(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues) {
			contentValues.put(StringLookup.decode(""), Integer
					.valueOf(2));
			Integer one = 1;
			contentValues.put(StringLookup.decode(""), one);
			contentValues.put(StringLookup.decode(""), one);
			long nextFavoriteId = getNextFavoriteId();
			contentValues.put(StringLookup.decode(""), Long
					.valueOf(nextFavoriteId));
			return LauncherProvider.insertRow(this, sQLiteDatabase,
					favoritesTable, null, contentValues) > 0 ? nextFavoriteId
					: -1;
		}

		/**
		 * Finds the global search activity through DeviceCompat, then the first widget provider in
		 * that activity's package. It returns null when either is missing. The cast requires
		 * searchTag to name the search system service.
		 */
		private ComponentName getSearchComponent() {
			ComponentName globalSearchActivity = DeviceCompat.getGlobalSearchActivity(
					(SearchManager) this.context.getSystemService(searchTag));
			if (globalSearchActivity == null) {
				return null;
			}
			return findWidgetProvider(globalSearchActivity.getPackageName());
		}

		/**
		 * Returns the first provider whose package matches, in the order AppWidgetManager lists
		 * them, or null.
		 */
		private ComponentName findWidgetProvider(String packageName) {
			List<AppWidgetProviderInfo> installedProviders = AppWidgetManager
					.getInstance(this.context).getInstalledProviders();
			if (installedProviders == null) {
				return null;
			}
			int size = installedProviders.size();
			for (int i = 0; i < size; i++) {
				ComponentName componentName = installedProviders.get(i).provider;
				if (componentName != null
						&& componentName.getPackageName().equals(packageName)) {
					return componentName;
				}
			}
			return null;
		}

		/**
		 * Search widget with fixed spans 4x1 and no extras. A null component throws at
		 * flattenToString inside addAppWidget and is caught there, so the tag reports false.
		 */
		private boolean addSearchWidget(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues) {
			return addAppWidget(sQLiteDatabase, contentValues,
					getSearchComponent(), 4, 1, null);
		}

		/**
		 * Clock widget with a fixed component, spans 2x2 and no extras.
		 */
		private boolean addClockWidget(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues) {
			return addAppWidget(sQLiteDatabase, contentValues,
					new ComponentName(StringLookup.decode(""),
							StringLookup.decode("")),
					2, 2, null);
		}

		/**
		 * Adds a widget only if the receiver in attributes 5 and 1 exists, trying the canonical
		 * package name as a fallback. Spans come from attributes 7 and 8, defaulting to 0. It then
		 * reads nested extra tags into a Bundle until its own end tag, where it writes the row.
		 * Any other child tag, or an extra without both key and value, throws.
		 */
		private boolean addAppWidgetFromXml(XmlResourceParser xmlResourceParser,
				AttributeSet attributeSet, int index, SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues, TypedArray intArray, PackageManager packageManager) throws XmlPullParserException, IOException {
			boolean hasReceiver = false;
			String packageName = intArray.getString(5);
			String className = intArray.getString(1);
			if (packageName != null && className != null) {
				ComponentName componentName = new ComponentName(packageName, className);
				try {
					packageManager.getReceiverInfo(componentName, 0);
					hasReceiver = true;
				} catch (Exception e) {
					String packages[] = packageManager.currentToCanonicalPackageNames(new String[] { packageName });
					componentName = new ComponentName(packages[0], className);
					try {
						packageManager.getReceiverInfo(componentName, 0);
						hasReceiver = true;
					} catch (Exception e2) {
					}
				}
				if (!hasReceiver) {
					return false;
				}
				int spanX = intArray.getInt(7, 0);
				int spanY = intArray.getInt(8, 0);
				Bundle bundle = new Bundle();
				int depth = xmlResourceParser.getDepth();
				while (true) {
					int next = xmlResourceParser.next();
					if (next == XmlPullParser.END_TAG && xmlResourceParser.getDepth() <= depth) {
						return addAppWidget(sQLiteDatabase, contentValues, componentName, spanX, spanY, bundle);
					}
					if (next != XmlPullParser.START_TAG) {
						continue;
					}
					TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(attributeSet, R.styleable.Extra);
					if (!extraTag.equals(xmlResourceParser.getName())) {
						throw new RuntimeException(StringLookup.decode(""));
					}
					String key = obtainStyledAttributes.getString(0);
					String value = obtainStyledAttributes.getString(1);
					if (key == null || value == null) {
						throw new RuntimeException(StringLookup.decode(""));
					}
					bundle.putString(key, value);
					obtainStyledAttributes.recycle();
				}
			} else {
				return false;
			}
		}

		/**
		 * Allocates a widget id from the host, stores item type 4 with the spans, the widget id,
		 * the flattened component and a fresh favorite id, then binds through DeviceCompat. A
		 * RuntimeException at any step is logged and reported as false. success is set only after
		 * the insert call returns.
		 */
		private boolean addAppWidget(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues, ComponentName componentName,
				int spanX, int spanY, Bundle bundle) {
			boolean success = false;
			AppWidgetManager instance = AppWidgetManager
					.getInstance(this.context);
			try {
				int allocateAppWidgetId = this.appWidgetHost.allocateAppWidgetId();
				contentValues.put(StringLookup.decode(""),
						Integer.valueOf(4));
				contentValues.put(StringLookup.decode(""), Integer.valueOf(spanX));
				contentValues.put(StringLookup.decode(""), Integer.valueOf(spanY));
				contentValues.put(StringLookup.decode(""), Integer
						.valueOf(allocateAppWidgetId));
				contentValues.put(StringLookup.decode(""),
						componentName.flattenToString());
				contentValues.put(StringLookup.decode(""), Long
						.valueOf(getNextFavoriteId()));
				LauncherProvider.insertRow(this, sQLiteDatabase,
						favoritesTable, null, contentValues);
				success = true;
				DeviceCompat.bindWidgetIfAllowed(instance,
						allocateAppWidgetId, componentName);
				// Extras are broadcast to the provider with the widget id only when the bundle is
				// non-empty. The search and clock paths pass null and never broadcast.
				if (bundle != null && !bundle.isEmpty()) {
					Intent intent = new Intent(StringLookup.decode(""));
					intent.setComponent(componentName);
					intent.putExtras(bundle);
					intent.putExtra(StringLookup.decode(""),
							allocateAppWidgetId);
					this.context.sendBroadcast(intent);
				}
			} catch (RuntimeException e) {
				Log.e(StringLookup.decode(""),
						StringLookup.decode(""),
						e);
			}
			return success;
		}

		/**
		 * Stores a blank Intent with the string extra from attribute 1, item type 101, the title
		 * text and a fresh id. The title is resolved from attribute 3 with getString, which throws
		 * Resources.NotFoundException when the attribute is absent (id 0).
		 */
		private long addResourceShortcut(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues, TypedArray typedArray) {
			Integer one = 1;
			String string = typedArray.getString(1);
			Intent intent = new Intent();
			intent.putExtra(StringLookup.decode(""), string);

			int titleResId = typedArray.getResourceId(3, 0);
			String resourceName = this.context.getResources().getString(titleResId);
			if (resourceName == null) {
				resourceName = "";
			}

			contentValues.put(StringLookup.decode(""), intent.toUri(0));
			contentValues.put(StringLookup.decode(""), resourceName);
			contentValues.put(StringLookup.decode(""), Integer.valueOf(101));
			contentValues.put(StringLookup.decode(""), one);
			contentValues.put(StringLookup.decode(""), one);
			long nextFavoriteId = getNextFavoriteId();
			contentValues.put(StringLookup.decode(""), Long.valueOf(nextFavoriteId));

			AppLog2.error(StringLookup.decode(""), StringLookup.decode("") + contentValues + StringLookup.decode("") + string + StringLookup.decode("") + resourceName);
			if (LauncherProvider.insertRow(this, sQLiteDatabase, favoritesTable, null, contentValues) < 0) {
				return -1;
			}
			return nextFavoriteId;
		}

		/**
		 * Gives contentValues a fresh id and inserts it. It returns that id, or -1 when insertRow
		 * reports a failure.
		 */
		private long addItemAtNextId(SQLiteDatabase sQLiteDatabase,
				ContentValues contentValues) {
			long nextFavoriteId = getNextFavoriteId();
			contentValues.put(StringLookup.decode(""), Long.valueOf(nextFavoriteId));
			return LauncherProvider.insertRow(this, sQLiteDatabase,
					favoritesTable, null, contentValues) >= 0 ? nextFavoriteId
					: -1;
		}

		/**
		 * Stores a blank Intent with item type 102, an optional title and spans from attributes 7
		 * and 8. In compat mode the clock widget's spanX is widened to maxCells, the grid's column
		 * count.
		 */
		private long addWorkspaceShortcut(SQLiteDatabase sQLiteDatabase, ContentValues contentValues, TypedArray typedArray, boolean compat, int maxCells) {
			String appname = typedArray.getString(1);
			Intent intent = new Intent();
			intent.putExtra(StringLookup.decode(""), appname);
			int titleResId = typedArray.getResourceId(3, 0);
			String resourceName = titleResId != 0 ? this.context.getResources().getString(titleResId) : "";
			int spanX = typedArray.getInt(7, 0);
			int spanY = typedArray.getInt(8, 0);
			contentValues.put(StringLookup.decode(""), intent.toUri(0));
			contentValues.put(StringLookup.decode(""), resourceName);
			contentValues.put(StringLookup.decode(""), Integer.valueOf(102));
			if (AlertClockAppWidget.keyName.equals(appname) && compat) {
				contentValues.put(StringLookup.decode(""), Integer.valueOf(maxCells));
			} else {
				contentValues.put(StringLookup.decode(""), Integer.valueOf(spanX));
			}

			contentValues.put(StringLookup.decode(""), Integer.valueOf(spanY));
			contentValues.put(StringLookup.decode(""), Long.valueOf(getNextFavoriteId()));
			// the insert result is ignored; this always reports -1
			LauncherProvider.insertRow(this, sQLiteDatabase, favoritesTable, null, contentValues);
			return -1;
		}

		/**
		 * Adds a shortcut from the intent URI in attribute 9 with Intent.parseUri. It needs both
		 * an icon (attribute 4) and a title (attribute 3). A bad URI or a missing resource returns
		 * -1 before any id is used.
		 */
		private long addUriShortcut(SQLiteDatabase sQLiteDatabase, ContentValues contentValues, TypedArray typedArray) {
			int titleResId;

			long id = -1;
			Intent parseUri;
			int iconResId;

			Resources resources = this.context.getResources();
			iconResId = typedArray.getResourceId(4, 0);
			titleResId = typedArray.getResourceId(3, 0);
			String stringAttribute = null;
			try {
				stringAttribute = typedArray.getString(9);
				parseUri = Intent.parseUri(stringAttribute, 0);
			} catch (URISyntaxException e2) {
				Log.w(StringLookup.decode(""),
						StringLookup.decode("") + stringAttribute);
				return id;
			}
			if (iconResId == 0 || titleResId == 0) {
				Log
						.w(
								StringLookup.decode(""),
								StringLookup.decode(""));
				return id;
			}
			long nextFavoriteId = getNextFavoriteId();
			// FLAG_ACTIVITY_NEW_TASK replaces any flags parsed from the URI. The icon is stored as
			// this app's package plus the full resource name, so it can be resolved again later.
			parseUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			contentValues.put(StringLookup.decode(""), parseUri.toUri(0));
			contentValues.put(StringLookup.decode(""), resources.getString(titleResId));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(1));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(1));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(1));
			contentValues.put(StringLookup.decode(""), Integer.valueOf(0));
			contentValues.put(StringLookup.decode(""), this.context.getPackageName());
			contentValues.put(StringLookup.decode(""), resources.getResourceName(iconResId));
			contentValues.put(StringLookup.decode(""), Long.valueOf(nextFavoriteId));
			if (LauncherProvider.insertRow(this, sQLiteDatabase, favoritesTable, null, contentValues) >= 0) {
				id = nextFavoriteId;
			}
			return id;
		}

		private void ignoreMessage(String err) {
		}

	}

	/**
	 * Called once from onCreate. It installs a new SoftReferenceCache as the ReminderHelper
	 * listener.
	 */
	private static void registerObserver() {
		SoftReferenceCache listener = new SoftReferenceCache();
		ReminderHelper.getInstance().setListener(listener);
	}

	/**
	 * LauncherCore is initialised before the helper exists, because the XML seeding paths read the
	 * grid profile and app model through LauncherCore.getInstance(). The provider registers itself
	 * only after databaseHelper is assigned, since every public method here dereferences it.
	 */
	@Override
	public boolean onCreate() {
		Context context = getContext();
		LauncherCore.init(context);
		DeviceChecker2.init(context);
		registerObserver();
		databaseHelper = new DatabaseHelper(context);
		LauncherCore.setProvider(this);
		return true;
	}

	/**
	 * Builds an item URI from fixed text, the id and the notify parameter, so changes made through
	 * it follow notifyChange2's rule for that parameter.
	 */
	public static Uri buildItemUri(long j) {
		return Uri.parse(StringLookup.decode("") + j + StringLookup.decode("") + notifyParam + StringLookup.decode(""));
	}

	@Override
	public String getType(Uri uri) {
		// A table URI leaves selection null and gets the first fixed MIME prefix. An id URI gets
		// the second. Both end with the table name.
		UriQuery uri2 = new UriQuery(uri, null, null);
		return TextUtils.isEmpty(uri2.selection) ? StringLookup.decode("")
				+ uri2.table : StringLookup.decode("")
				+ uri2.table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String orderBy) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		UriQuery uriQueryBuilder = new UriQuery(uri, selection, selectionArgs);
		SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
		sQLiteQueryBuilder.setTables(uriQueryBuilder.table);
		// The cursor is registered for change notification on the exact request URI, so a
		// notifyChange2 on that URI invalidates it.
		Cursor query = sQLiteQueryBuilder.query(SafeDatabaseOpener
				.openDatabaseSafely(databaseHelper), projection,
				uriQueryBuilder.selection,
				uriQueryBuilder.selectionArgs, null, null, orderBy);
		query.setNotificationUri(getContext().getContentResolver(), uri);
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		return query;
	}

	/**
	 * Allows an insert only into favoritesTable or one other fixed table, or when values contain a
	 * particular key. Anything else throws RuntimeException. Helper calls pass DatabaseHelper's
	 * own private favoritesTable constant, which is compared here with the outer class's constant.
	 * On success it returns SQLiteDatabase.insert's row id, or -1.
	 */
	private static long insertRow(DatabaseHelper databaseHelper,
			SQLiteDatabase db, String table, String nullColumnHack,
			ContentValues values) {
		if (favoritesTable.equals(table)
				|| StringLookup.decode("").equals(table)
				|| values.containsKey(StringLookup.decode("")) != false) {
			return db.insert(table, nullColumnHack, values);
		}
		throw new RuntimeException(StringLookup.decode(""));
	}

	/**
	 * Copies six columns from an inserted row into a TaskInfo and hands it to
	 * ComponentUsageManager. The url column is parsed as a flattened component. Text without a
	 * separator becomes a ComponentName with that text as the package and an empty class.
	 */
	private void registerComponent(ContentValues contentValues) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		TaskInfo pkgInfo = new TaskInfo();
		pkgInfo.url = contentValues.getAsString(StringLookup.decode(""));
		pkgInfo.localPath = contentValues.getAsString(StringLookup.decode(""));
		pkgInfo.startTime = contentValues.getAsLong(StringLookup.decode(""));
		pkgInfo.sizeBytes = contentValues.getAsLong(StringLookup.decode(""));
		pkgInfo.progress = contentValues.getAsInteger(StringLookup.decode(""));
		pkgInfo.status = contentValues.getAsInteger(StringLookup.decode(""));
		ComponentName componentName = ComponentName.unflattenFromString(pkgInfo.url);
		if (componentName == null) {
			componentName = new ComponentName(pkgInfo.url, "");
		}
		ComponentUsageManager.getInstance().putEntry(pkgInfo);
		ComponentUsageManager.getInstance().notifyChanged(componentName);
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	/**
	 * Nothing is written while BaseApplication has no context, and the call returns null. Rows for
	 * tables other than favoritesTable get a modified time. Only a row id above 0 counts as
	 * success, which registers favorites rows and notifies observers.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri result = null;
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			UriQuery args = new UriQuery(uri);
			SQLiteDatabase dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
			if (!favoritesTable.equals(args.table)) {
				setModifiedTime(initialValues);
			}
			long lId = insertRow(this.databaseHelper, dbSafe, args.table, null, initialValues);
			if (lId > 0) {
				if (favoritesTable.equals(args.table)) {
					registerComponent(initialValues);
				}
				result = ContentUris.withAppendedId(uri, lId);
				notifyChange2(result);
			}
		}
		// Below API 16 the caller gets null even when the row was written and observers were
		// notified.
		if (Build.VERSION.SDK_INT < 16) {
			return null;
		}
		return result;
	}

	/**
	 * Inserts every row in one transaction. The first failed insert stops the loop and leaves the
	 * transaction unmarked, so endTransaction rolls back the earlier rows too. It returns
	 * values.length when all rows went in, otherwise 0. An exception from insertRow passes through
	 * finally, which also rolls back.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int ret = 0;
		HashSet<String> commandSet = new HashSet<>(3);
		commandSet.add(StringLookup.decode(""));
		commandSet.add(StringLookup.decode(""));
		if (!commandSet.isEmpty()) {
			commandSet.add(StringLookup.decode(""));
			UriQuery args = new UriQuery(uri);
			SQLiteDatabase db = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
			db.beginTransaction();
			boolean inserted = true;
			try {
				for (ContentValues contentValues : values) {
					setModifiedTime(contentValues);
					if (insertRow(this.databaseHelper, db, args.table, null, contentValues) < 0) {
						inserted = false;
						break;
					}
				}
				if (inserted) {
					db.setTransactionSuccessful();
				}
			} finally {
				try {
					db.endTransaction();
				} catch (Exception | Error ex) {
					ex.printStackTrace();
				}
			}
			if (inserted) {
				notifyChange2(uri);
				ret = values.length;
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		return ret;
	}

	/**
	 * Database errors are printed and leave the count at 0. Observers are told only when at least
	 * one row was removed.
	 */
	@Override
	public int delete(Uri url, String selection, String[] selectionArgs) {
		int count = 0;
		if (BaseApplication.getAppContext() != null) {
			UriQuery args = new UriQuery(url, selection, selectionArgs);
			SQLiteDatabase db = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
			try {
				count = db.delete(args.table, args.selection,args.selectionArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (count > 0) {
				notifyChange2(url);
			}
		}
		return count;
	}
	/**
	 * Stamps the modified time into the caller's own values before updating. Any Throwable is
	 * swallowed and leaves 0. Without an app context it returns 0 even though the update has
	 * already run.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		HashSet<String> commandSet = new HashSet<>();
		commandSet.add(StringLookup.decode(""));
		commandSet.add(StringLookup.decode(""));
		commandSet.add(StringLookup.decode(""));
		if (!commandSet.isEmpty()) {
			commandSet.add(StringLookup.decode(""));
			UriQuery args = new UriQuery(uri, selection, selectionArgs);
			setModifiedTime(values);
			SQLiteDatabase dbSafe = SafeDatabaseOpener
					.openDatabaseSafely(databaseHelper);
			try {
				count = dbSafe.update(args.table, values, args.selection,
						args.selectionArgs);
				if (count > 0) {
					notifyChange2(uri);
				}
			} catch (Throwable th) {
			}
		}
		if (BaseApplication.getAppContext() == null) {
			return 0;
		}
		return count;
	}
	/**
	 * Created in onCreate and used by every database method below.
	 */
	private DatabaseHelper databaseHelper;
	/**
	 * Set to true by each write path and by notifyChange2.
	 */
	private boolean dataChanged = false;

	/**
	 * Observers are told unless the notify parameter is present with a value other than the fixed
	 * one. For example, a URI without the parameter always notifies. dataChanged is set in either
	 * case.
	 */
	private void notifyChange2(Uri uri) {
		String sQueryParam = uri.getQueryParameter(notifyParam);
		if (sQueryParam == null
				|| StringLookup.decode("").equals(sQueryParam)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		dataChanged = true;
	}

	/**
	 * Writes the current wall-clock milliseconds, replacing any value the caller put under that
	 * key.
	 */
	private void setModifiedTime(ContentValues contentValues) {
		contentValues.put(StringLookup.decode(""), Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * These delegates share the helper's counters. Favorite ids pre-increment, setNextFavoriteId
	 * stores id + 1, setNextScreenId stores id unchanged, and getMaxScreenId reports the set value
	 * + 2 or -1.
	 */
	public long getNextFavoriteId() {
		return this.databaseHelper.getNextFavoriteId();
	}

	public void setNextFavoriteId(long id) {
		this.databaseHelper.setNextFavoriteId(id);
	}

	public void setMaxScreenId(long maxScreenId) {
		this.databaseHelper.setMaxScreenId(maxScreenId);
	}

	public long getMaxScreenId() {
		return this.databaseHelper.getMaxScreenId();
	}

	public long getNextScreenId() {
		return this.databaseHelper.getNextScreenId();
	}

	public void setNextScreenId(long id) {
		this.databaseHelper.setNextScreenId(id);
	}

	/**
	 * The session flag in AppPrefs marks the default layout as already loaded.
	 */
	private boolean isDefaultLoaded() {
		return AppPrefs.getInstance().isSessionEnabled();
	}

	/**
	 * Writes straight to workspaceTable through insertRow's table check, with no timestamp and no
	 * observer notification.
	 */
	public long insertFavorite(ContentValues contentValues) {
		SQLiteDatabase dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
		this.dataChanged = true;
		return insertRow(this.databaseHelper, dbSafe, workspaceTable, null, contentValues);
	}

	/**
	 * Runs one fixed statement and clears the session flag, so a later loadDefaultWorkspace can
	 * seed again, subject to the PrefStore flag.
	 */
	public void clearFavorites() {
		SafeDatabaseOpener.openDatabaseSafely(databaseHelper).execSQL(StringLookup.decode(""));
		AppPrefs.getInstance().setSessionEnabled(false);
		this.dataChanged = true;
	}

	/**
	 * Runs one fixed statement but keeps the session flag, unlike clearFavorites.
	 */
	public void resetFavorites() {
		SafeDatabaseOpener.openDatabaseSafely(databaseHelper).execSQL(StringLookup.decode(""));
		this.dataChanged = true;
	}

	public void reloadDefaults() {
		GestureActionStore.resetDefaults(getContext());
	}

	/**
	 * Writes a saved item list onto the screen from getMaxScreenId, which must have been set
	 * positive first. Otherwise nothing is written and false is returned. Clock widgets are left
	 * out of itemCount and take no rank, so other items fill the grid from slot 0. For example,
	 * [clock, app, app] gives itemCount 2 and ranks 0 and 1. Per-item failures do not change the
	 * true result.
	 */
	public synchronized boolean saveWorkspaceItems(List<ItemInfo> savedItems) {
		boolean isDesktopItemsSaved = false;
		boolean proceed;
		try {
			ArrayList<String> listCheck = new ArrayList<>(3);
			listCheck.add(StringLookup.decode(""));
			listCheck.add(StringLookup.decode(""));
			listCheck.add(StringLookup.decode(""));
			int size = listCheck.size();
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(listCheck.get(i)).toString());
			}
			proceed = size != 0 && savedItems != null;
		} catch (Exception e) {
			e.printStackTrace();
			proceed = false;
		}
		if (proceed) {
			Logger7.info(logTag, StringLookup.decode("") + savedItems.size());
			if (!savedItems.isEmpty()) {
				long maxScreenId = getMaxScreenId();
				if (maxScreenId >= 0) {
					GridProfile gridProfile = LauncherCore.getInstance().getScreenLayout().getProfile();
					int rows = (int) gridProfile.rows;
					int columns = (int) gridProfile.columns;
					SQLiteDatabase openDatabaseSafely = SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper);
					int itemCount = savedItems.size();
					for (ItemInfo info : savedItems) {
						if (info instanceof AlertClockAppWidget) {
							itemCount--;
						}
					}
					int desktopItemRank = 0;
					for (ItemInfo item : savedItems) {
						Logger7.info(logTag, StringLookup.decode("") + maxScreenId + StringLookup.decode("") + rows + StringLookup.decode("") + columns + StringLookup.decode("") + itemCount + StringLookup.decode("") + desktopItemRank);
						this.databaseHelper.addItemToDatabase(item, openDatabaseSafely, maxScreenId, rows, columns, desktopItemRank, itemCount);
						if (!(item instanceof AlertClockAppWidget)) {
							desktopItemRank++;
						}
					}
					isDesktopItemsSaved = true;
				}
			}
		}
		// Without an app context it reports false even when rows were written above.
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			return false;
		}
		return isDesktopItemsSaved;
	}



	/**
	 * Parses the move layout resource into objects without touching the database and marks the
	 * session enabled. A failed parse returns null.
	 */
	public synchronized List<ItemInfo> loadDefaultItems(Context context) {
		List<ItemInfo> loadDesktopItems;
		loadDesktopItems = this.databaseHelper.parseFavoritesXml(context, R.xml.move_default_workspace);
		AppPrefs.getInstance().setEnableSession();
		return loadDesktopItems;
	}

	/**
	 * Seeds the database from a layout resource at most once. It is skipped when the session flag
	 * is set, or when the PrefStore flag under the tag and session keys is true, in which case the
	 * session flag is set instead. An id of 0 means use the template from AppPrefs.getIntSetting
	 * with R.xml.default_workspace. A nonzero id is saved for later calls. It returns true when
	 * loading was attempted, and ignores the count of rows written.
	 */
	public synchronized boolean loadDefaultWorkspace(int xmlFileTemplateID) {
		boolean isLoaded = true;
		Context ctx = BaseApplication.getAppContext();
		if (null != ctx) {
			String tagKey = AppPrefs.getTagKey();
			if (!isDefaultLoaded()) {
				if (!PrefStore.getInstance().getBoolean(tagKey, AppPrefs.getSessionKey(), false)) {
					int templateId = 0 == xmlFileTemplateID
							? AppPrefs.getInstance().getIntSetting(R.xml.default_workspace)
							: xmlFileTemplateID;
					if (0 != xmlFileTemplateID) {
						AppPrefs.getInstance().setIntSetting(xmlFileTemplateID);
					}
					SQLiteDatabase dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
					databaseHelper.loadFavorites(dbSafe, templateId);
					AppPrefs.getInstance().setEnableSession();
					dataChanged = true;
				} else {
					AppPrefs.getInstance().setEnableSession();
					isLoaded = false;
				}
			} else {
				isLoaded = false;
			}
		} else {
			isLoaded = false;
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return isLoaded;
	}

	/**
	 * Updates rows in appWidgetsTable matched by a fixed where clause on the given id. It returns
	 * true when at least one row changed.
	 */
	public boolean updateItemById(long id, ContentValues values) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		SQLiteDatabase db = SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper);
		String where = StringLookup.decode("");
		String[] whereArgs = { String.valueOf(id) };
		return db.update(appWidgetsTable, values, where, whereArgs) > 0;
	}

	/**
	 * Deletes rows in appWidgetsTable matched by a fixed where clause on itemId. It returns true
	 * when at least one row went.
	 */
	public boolean deleteItemById(long itemId) {
		HashSet<String> commandSet = new HashSet<>();
		commandSet.add(StringLookup.decode(""));
		commandSet.add(StringLookup.decode(""));
		commandSet.add(StringLookup.decode(""));
		boolean isExecuted;
		if (!commandSet.isEmpty()) {
			commandSet.add(StringLookup.decode(""));
			SQLiteDatabase openDatabaseSafely = SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper);
			String where = StringLookup.decode("");
			String[] whereArgs = { String.valueOf(itemId) };
			isExecuted = openDatabaseSafely.delete(appWidgetsTable, where, whereArgs) > 0;
		} else {
			isExecuted = false;
		}
		try {
			ArrayList<String> listCheck = new ArrayList<>(6);
			listCheck.add(StringLookup.decode(""));
			listCheck.add(StringLookup.decode(""));
			listCheck.add(StringLookup.decode(""));
			int size = listCheck.size();
			if (size == 0) {
				return false;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(listCheck.get(i)).toString());
			}
			return isExecuted;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Inserts into appWidgetsTable directly, without insertRow's table check, a timestamp or a
	 * notification. It returns true for any row id of 0 or more.
	 */
	public boolean insertItem(ContentValues values) {
		return SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper).insert(appWidgetsTable, null, values) > -1;
	}

	/**
	 * Builds the query text with String.format from appWidgetsTable and the ordinals of Kind.FIRST
	 * and Kind.SECOND. A rawQuery failure gives an empty map, a readMap failure leaves null, and a
	 * missing app context also returns null.
	 */
	public Map<Long, ItemInfo5> loadAllItems() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		SQLiteDatabase openDatabaseSafely = SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper);
		String format = String.format(StringLookup.decode(""),
				appWidgetsTable, StringLookup.decode(""),
				String.valueOf(ItemTypes.Entry.Kind.FIRST.ordinal()),
				StringLookup.decode(""),
				String.valueOf(ItemTypes.Entry.Kind.SECOND.ordinal()),
				StringLookup.decode(""));
		Map<Long, ItemInfo5> itemMap = null;
		try {
			Cursor cursor = openDatabaseSafely.rawQuery(format, null);
			try {
				itemMap = ItemInfo5.readMap(cursor);
			} catch (Exception ex) {
				// a read failure leaves the result null
			}
		} catch (Exception ex2) {
			itemMap = new HashMap<>();
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			return null;
		}
		return itemMap;
	}

	public HashMap<ComponentName, ShortcutEntry> loadComponentMap() {
		String key = StringLookup.decode("");
		int keyLength = key.length();
		StringBuilder keyBuilder = new StringBuilder(new StringBuffer().append(key).append(StringLookup.decode("")).toString());
		for (int l = keyLength - 1; l >= 0; l--) {
			keyBuilder.append(key.charAt(l));
		}
		// Reads every row of a fixed table into ShortcutEntry objects keyed by component. A later
		// row with the same component replaces an earlier one. An empty table or any failure
		// returns null, not an empty map. The cursor is closed in finally either way.
		HashMap<ComponentName, ShortcutEntry> result = null;
			SQLiteDatabase dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
			Cursor cursor = null;
			try {
				cursor = dbSafe.query(StringLookup.decode(""), null, null, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					HashMap<ComponentName, ShortcutEntry> hashMap = new HashMap<>();
					int columnComponent = cursor
							.getColumnIndex(StringLookup.decode(""));
					int columnFlags = cursor
							.getColumnIndex(StringLookup.decode(""));
					do {
						ShortcutEntry entry = new ShortcutEntry(cursor
								.getString(columnComponent), cursor
								.getInt(columnFlags));
						hashMap.put(entry.component, entry);
					} while (cursor.moveToNext());
					result = hashMap;
				}
			} catch (Exception ex) {
				// a read failure leaves the result null
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception ex) {
					}
				}
			}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return result;
	}

	/**
	 * Acts as an upsert keyed by the flattened component. It first updates the flags of the
	 * matching row, and only when no row changed does it add the component column and insert. An
	 * entry with a null component writes nothing.
	 */
	public void insertFavoriteItem(ShortcutEntry entry) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		if (entry.component != null) {
			SQLiteDatabase database = SafeDatabaseOpener
					.openDatabaseSafely(databaseHelper);
			ContentValues contentValues = new ContentValues();
			contentValues.put(StringLookup.decode(""),
					Integer.valueOf(entry.flags));
			if (database.update(StringLookup.decode(""),
					contentValues, StringLookup.decode(""),
					new String[] { entry.component.flattenToString() }) <= 0) {
				contentValues.put(StringLookup.decode(""),
						entry.component.flattenToString());
				database.insert(StringLookup.decode(""), null,
						contentValues);
			}
		}
		BaseApplication.getAppContext();
	}

	/**
	 * On API 16 and above, removes the rows matching the entry's flattened component. A null
	 * component writes nothing.
	 */
	public void updateFavoriteItem(ShortcutEntry entry) {
		if (Build.VERSION.SDK_INT >= 16
				&& entry.component != null) {
			SQLiteDatabase dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
			dbSafe.delete(StringLookup.decode(""), StringLookup.decode(""), new String[] { entry.component.flattenToString() });
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		}
	}

	/**
	 * Returns 0 when there is no app context. Otherwise it returns SQLiteDatabase.insert's row id
	 * for the item's values, or -1 on failure.
	 */
	public long insertCacheItem(SortOrderStore.CacheItem item) {
		long result = BaseApplication.getAppContext() == null ? 0
				: SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper)
						.insert(StringLookup.decode(""), null, SortOrderStore.CacheItem.toContentValues(item));
		Context appContext = BaseApplication.getAppContext();
		return (appContext == null || appContext.getPackageName() != null) ? result : 0;
	}

	/**
	 * Updates the rows matched by the item's getId() using the item's own ContentValues, and
	 * returns the count of rows changed.
	 */
	public long updateCacheItem(SortOrderStore.CacheItem cacheItem) {
		long result;
		boolean proceed;
		try {
			ArrayList<String> listCheck = new ArrayList<>(8);
			listCheck.add(StringLookup.decode(""));
			listCheck.add(StringLookup.decode(""));
			listCheck.add(StringLookup.decode(""));
			int size = listCheck.size();
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(listCheck.get(i)).toString());
			}
			proceed = size != 0;
		} catch (Exception e) {
			e.printStackTrace();
			proceed = false;
		}
		if (proceed) {
			result = SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper).update(StringLookup.decode(""), SortOrderStore.CacheItem.toContentValues(cacheItem), StringLookup.decode(""), new String[] { String.valueOf(cacheItem.getId()) });
		} else {
			result = 0;
		}
		ArrayList<String> a = new ArrayList<>(8);
		for (int i = 0; i < 8; i++) {
			if (i % 2 == 0) {
				a.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		if (a.isEmpty()) {
			return 0;
		}
		return result;
	}

	/**
	 * Deletes rows whose key matches transactionId in a fixed table, returns how many went, and
	 * logs the current time.
	 */
	public long deleteFavoriteItem(long transactionId) {
		long ret;
		HashSet<String> x = new HashSet<>(3);
		x.add(StringLookup.decode(""));
		x.add(StringLookup.decode(""));
		if (x.isEmpty()) {
			ret = 0;
		} else {
			x.add(StringLookup.decode(""));
			SQLiteDatabase db = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
			ret = db.delete(StringLookup.decode(""), StringLookup.decode(""), new String[] { String.valueOf(transactionId) });
		}
		AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
		return ret;
	}
	/**
	 * Runs one fixed SQL statement on the helper's database.
	 */
	public void recreateTables() {
		SQLiteDatabase dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
		dbSafe = SafeDatabaseOpener.openDatabaseSafely(databaseHelper);
		dbSafe.execSQL(StringLookup.decode(""));
	}

	/**
	 * Loads all rows of a fixed table in a fixed order into a map through CacheItem.fromCursor.
	 * Any failure gives an empty map, while a missing app context gives null. The cursor is closed
	 * in finally either way.
	 */
	public HashMap<Long, SortOrderStore.CacheItem> loadAllFavorites() {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		HashMap<Long, SortOrderStore.CacheItem> hashMap;
		Cursor cursor = null;
		
		try {
			cursor = SafeDatabaseOpener.openDatabaseSafely(this.databaseHelper)
			.query(StringLookup.decode(""), null, null, null, null, null, StringLookup.decode(""));

			hashMap = SortOrderStore.CacheItem.fromCursor(cursor);
		} catch (Exception ex) {
			Logger7.debugWithCause(logTag, StringLookup.decode(""), ex);
			hashMap = new HashMap<>();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ex) {
				}
			}
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			return null;
		}
		return hashMap;
	}
}
