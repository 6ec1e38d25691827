/*
 * Saves a map of live wallpaper items (backgrounds and effects) as an XML file in app storage and
 * loads it back. saveItems picks a target file through getFileForType, writes a root tag with each
 * accepted item serialized inside it, stores the file's absolute path as the backup path, and
 * notifies the Callback. loadItems reads that backup path, checks the saved wallpaper path, then
 * uses readRootTag and parseItems to rebuild the map, notifying the Callback on success. Both
 * paths persist through the PreferenceStore3 singleton, so a save must happen before a load can
 * return anything.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import androidx.collection.ArrayMap;

import com.king.launcher.live_wallpaper.LiveWallpaperBackground;
import com.king.launcher.live_wallpaper.LiveWallpaperEffect;
import com.king.launcher.live_wallpaper.LiveWallpaperItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class WallpaperXmlStore {
	private static final String logTag = StringDecoder
			.decode("");
	private static final String backgroundDirName = StringDecoder
			.decode("");
	private static final String effectDirName = StringDecoder
			.decode("");
	private static final String wallpaperDirName = StringDecoder
			.decode("");
	private static final String fileName = StringDecoder
			.decode("");
	private static final String rootTag = StringDecoder
			.decode("");
	private static final String namespace = StringDecoder.decode("");
	/**
	 * May be null; onFileChanged checks it before each notification.
	 */
	private Callback callback;
	private Context context;

	public static interface Callback {
		void onFileChanged(String eventType, String filePath);
	}

	public WallpaperXmlStore(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Returns null when no backup path is stored, when the file cannot be opened or parsed, or
	 * when the root tag differs. Parse and I/O exceptions are swallowed here, so a corrupt file
	 * looks the same as a missing one.
	 */
	public ArrayMap<String, LiveWallpaperItem> loadItems() {
		ArrayMap<String, LiveWallpaperItem> items = null;
		boolean ready = false;
		try {
			ArrayList<String> messages = new ArrayList<>(6);
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			int size = messages.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.infoDefault(new StringBuffer().append("")
							.append(messages.get(i)).toString());
				}
				ready = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (ready) {
			String backupPath = getBackupPath();
			if (!backupPath.isEmpty()) {
				String wallpaperPath = getWallpaperPath();
				// An empty wallpaper path is accepted. Only a non-empty path that
				// PathResolver.isPackageEnabled rejects leads to the reset below.
				if (wallpaperPath.isEmpty()
						|| PathResolver.isPackageEnabled(context, wallpaperPath)) {
					FileInputStream inputStream = null;
					try {
						inputStream = new FileInputStream(new File(backupPath));
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(inputStream,
								StringDecoder.decode(""));
						// Requires the same root tag that saveItems writes; any other root yields
						// null without reading the children.
						items = readRootTag(parser).equals(rootTag)
								? parseItems(parser) : null;
						// Reached only when parsing did not throw, so the callback reports
						// successful loads only.
						onFileChanged(
								StringDecoder
										.decode(""),
								backupPath);
					} catch (XmlPullParserException ignored) {
					} catch (IOException ignored) {
					} finally {
						// The stream is closed whether parsing succeeded or failed.
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException ignored) {
							}
						}
					}
				} else {
					// Saved wallpaper package is no longer usable: forget both paths
					setWallpaperPath("");
					setBackupPath("");
				}
			}
		}
		HashSet<String> decodedNames = new HashSet<>();
		decodedNames.add(StringDecoder.decode(""));
		decodedNames.add(StringDecoder.decode(""));
		decodedNames.add(StringDecoder.decode(""));
		if (decodedNames.isEmpty())
			return null;
		decodedNames.add(StringDecoder.decode(""));
		return items;
	}

	/**
	 * Reads children of the current element until its matching end tag or the end of the document.
	 * A recognized start tag creates an item that reads its own contents, and the map is keyed by
	 * tag name, so a repeated tag replaces the earlier item. One tag name is skipped, while any
	 * other unknown tag throws, which makes loadItems return null.
	 */
	private ArrayMap<String, LiveWallpaperItem> parseItems(
			XmlPullParser parser) throws IOException,
			XmlPullParserException {
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode(""));
		ArrayMap items = new ArrayMap();
		// Called while the parser sits on the root start tag, so an END_TAG at this depth or above
		// is the root closing.
		int depth = parser.getDepth();
		while (true) {
			int eventType = parser.next();
			if (((eventType == XmlPullParser.END_TAG) && (parser.getDepth() <= depth))
					|| (eventType == XmlPullParser.END_DOCUMENT)) {
				HashSet<String> decodedNames = new HashSet<>();
				decodedNames.add(StringDecoder.decode(""));
				decodedNames.add(StringDecoder.decode(""));
				decodedNames.add(StringDecoder.decode(""));
				if (decodedNames.isEmpty())
					return null;
				decodedNames.add(StringDecoder.decode(""));
				return items;
			}
			if (eventType != XmlPullParser.START_TAG)
				continue;
			LiveWallpaperItem item = null;
			String tagName = parser.getName();
			if (tagName.equals(StringDecoder.decode(""))) {
				item = new LiveWallpaperBackground();
				item.readObject(parser);
			} else if (tagName.equals(StringDecoder.decode(""))) {
				item = new LiveWallpaperEffect();
				item.readObject(parser);
			} else {
				if (tagName.equals(StringDecoder.decode(""))) {
					// Skipping only moves past the start tag; if this element has child elements,
					// the loop still visits them.
					continue;
				}

				throw new XmlPullParserException(
						StringDecoder.decode("") + tagName);
			}
			if (item != null) {
				items.put(tagName, item);
			}
		}
	}

	/**
	 * Skips to the first start tag and throws if the document has none. The parser is left on that
	 * tag, which parseItems relies on for its depth.
	 */
	private String readRootTag(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		AppLog2.info(StringDecoder.decode(""),
				new StringBuffer().append(StringDecoder.decode(""))
						.append(System.currentTimeMillis()).toString());
		int eventType;
		do {
			eventType = parser.next();
		} while ((eventType != XmlPullParser.START_TAG) && (eventType != XmlPullParser.END_DOCUMENT));
		if (eventType != XmlPullParser.START_TAG) {
			throw new XmlPullParserException(
					StringDecoder.decode(""));
		}
		String tagName = parser.getName();
		String decoded = StringDecoder.decode("");
		int length = decoded.length();
		StringBuilder reversed = new StringBuilder(
				new StringBuffer().append(decoded)
						.append(StringDecoder.decode("")).toString());
		for (int k = length - 1; k >= 0; --k) {
			reversed.append(decoded.charAt(k));
		}
		return tagName;
	}

	/**
	 * Only three key values are written; any other entry is logged and dropped. If an IOException
	 * occurs, the backup path and the callback are left unchanged.
	 */
	public void saveItems(ArrayMap<String, LiveWallpaperItem> data, int mode) {
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode(""));
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			File file = getFileForType(mode);
			FileOutputStream outputStream = new FileOutputStream(file);
			xmlSerializer.setOutput(outputStream,
					StringDecoder.decode(""));
			xmlSerializer.startDocument(StringDecoder.decode(""), true);
			xmlSerializer.startTag(namespace, rootTag);
			for (Map.Entry<String, LiveWallpaperItem> entry : data.entrySet()) {
				String key = entry.getKey();
				if (key.equals(StringDecoder.decode(""))
						|| key.equals(StringDecoder.decode(""))
						|| key.equals(StringDecoder.decode(""))) {
					// Entries are written in the map's iteration order, and each item serializes
					// its own element.
					entry.getValue().writeObject(xmlSerializer);
					continue;
				}
				Log.d(logTag,
						StringDecoder.decode("")
								+ key);
			}

			xmlSerializer.endTag(namespace, rootTag);
			xmlSerializer.endDocument();
			xmlSerializer.flush();
			outputStream.flush();
			outputStream.close();
			// Recorded only after the document is fully written and closed, so loadItems reads
			// this file next time.
			setBackupPath(file.getAbsolutePath());
			onFileChanged(
					StringDecoder.decode(""),
					file.getAbsolutePath());
		} catch (IOException ignored) {
		}

		HashSet<String> decodedNames = new HashSet<>();
		decodedNames.add(StringDecoder.decode(""));
		decodedNames.add(StringDecoder.decode(""));
		decodedNames.add(StringDecoder.decode(""));
		if (decodedNames.isEmpty())
			return;
		decodedNames.add(StringDecoder.decode(""));
	}

	private void onFileChanged(String fileType, String filePath) {
		if (callback != null) {
			callback.onFileChanged(fileType, filePath);
		}
	}

	private File getFileForType(int mode) throws IOException {
		File file = null;
		if (TextUtils.isEmpty(StringDecoder
				.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System
						.currentTimeMillis()))) {
			file = null;
		} else {
			// Falls back to secondary storage when the app files path is empty and fails only when
			// both are empty.
			String storagePath = PathResolver.getAppFilesPath(context);
			if (TextUtils.isEmpty(storagePath)) {
				storagePath = PathResolver.getSecondaryStoragePath(context);
			}
			if (TextUtils.isEmpty(storagePath)) {
				throw new IOException(
						StringDecoder
								.decode(""));
			}
			// Mode 1 uses a dated folder, other modes one named by package and version
			String folderSuffix;
			// Because the suffix comes from formatting the current date, saves in mode 1 whose
			// formatted dates differ go to separate folders. Saves with the same formatted value
			// overwrite the same file.
			if (mode == 1) {
				folderSuffix = new SimpleDateFormat(
						StringDecoder.decode(""))
						.format(new Date());
			} else {
				folderSuffix = context.getPackageName()
						+ StringDecoder.decode("")
						+ ScreenInfo
								.getCachedVersionCode(LauncherCore
										.getInstance().getContext());
			}
			File folder;
			if (mode == 1) {
				String basePath = storagePath + File.separator;
				// The root folder under storage depends on LauncherUtils.hasMatchingSetting.
				String rootPath = LauncherUtils.hasMatchingSetting()
						? basePath + StringDecoder.decode("")
						: basePath + StringDecoder.decode("");
				folder = new File(rootPath + StringDecoder.decode("")
						+ backgroundDirName + StringDecoder.decode("")
						+ effectDirName + StringDecoder.decode("") + folderSuffix);
			} else {
				folder = new File(storagePath + StringDecoder.decode("")
						+ backgroundDirName + StringDecoder.decode("")
						+ wallpaperDirName + StringDecoder.decode("") + folderSuffix);
			}
			if (!folder.exists()) {
				// The mkdirs result is not checked; if the folder cannot be created, opening the
				// file in saveItems throws IOException, which is caught there.
				folder.mkdirs();
			}
			file = new File(folder, fileName);
		}
		AppLog2.verbose(
				StringDecoder.decode(""),
				StringDecoder.decode(""));
		return file;
	}

	/**
	 * Holds the absolute path of the last saved XML file, which loadItems opens.
	 */
	public void setBackupPath(String backupPath) {
		PreferenceStore3.getInstance().setStoredValue(backupPath);
	}

	public String getBackupPath() {
		return PreferenceStore3.getInstance().getCachedValue();
	}

	/**
	 * Only read and cleared in this class. loadItems passes it to PathResolver to decide whether
	 * the backup is still usable.
	 */
	public void setWallpaperPath(String wallpaperPath) {
		PreferenceStore3.getInstance().putDefault(wallpaperPath);
	}

	public String getWallpaperPath() {
		return PreferenceStore3.getInstance().getStoredValue();
	}

	public static int getModeLabel(int mode) {
		int counter = 0;
		for (int k = 0; k <= 6; k++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}
		try {
			// Maps mode 3 to 1, mode 4 to 2, and every other mode to 0; for example,
			// getModeLabel(4) returns 2.
			int label = mode != 3 ? mode != 4 ? 0 : 2 : 1;
			ArrayList<String> messages = new ArrayList<>(3);
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			int size = messages.size();
			if (size == 0) {
				return 0;
			}
			for (int j = 0; j < size; j++) {
				AppLog2.infoDefault(new StringBuffer().append("")
						.append(messages.get(j)).toString());
			}
			return label;
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}
}
