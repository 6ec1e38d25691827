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
	private Callback callback;
	private Context context;

	public static interface Callback {
		void onFileChanged(String eventType, String filePath);
	}

	public WallpaperXmlStore(Context paramContext, Callback paramCallback) {
		context = paramContext;
		callback = paramCallback;
	}

	public ArrayMap<String, LiveWallpaperItem> loadItems() {
		ArrayMap<String, LiveWallpaperItem> localArrayMap = null;
		boolean ready = false;
		try {
			ArrayList<String> localList = new ArrayList<>(6);
			localList.add(StringDecoder.decode(""));
			localList.add(StringDecoder.decode(""));
			localList.add(StringDecoder.decode(""));
			int size = localList.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.infoDefault(new StringBuffer().append("")
							.append(localList.get(i)).toString());
				}
				ready = true;
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
		if (ready) {
			String backupPath = getBackupPath();
			if (!backupPath.isEmpty()) {
				String wallpaperPath = getWallpaperPath();
				if (wallpaperPath.isEmpty()
						|| PathResolver.isPackageEnabled(context, wallpaperPath)) {
					FileInputStream localFileInputStream = null;
					try {
						File localFile = new File(backupPath);
						localFileInputStream = new FileInputStream(localFile);
						XmlPullParser localXmlPullParser = Xml.newPullParser();
						localXmlPullParser.setInput(localFileInputStream,
								StringDecoder.decode(""));
						localArrayMap = readRootTag(localXmlPullParser).equals(rootTag)
								? parseItems(localXmlPullParser) : null;
						onFileChanged(
								StringDecoder
										.decode(""),
								backupPath);
					} catch (XmlPullParserException localXmlPullParserException) {
					} catch (IOException localIOException) {
					} finally {
						if (localFileInputStream != null) {
							try {
								localFileInputStream.close();
							} catch (IOException localIOException2) {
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
		HashSet<String> localHashSet = new HashSet<>();
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		if (localHashSet.isEmpty())
			return null;
		localHashSet.add(StringDecoder.decode(""));
		return localArrayMap;
	}

	private ArrayMap<String, LiveWallpaperItem> parseItems(
			XmlPullParser paramXmlPullParser) throws IOException,
			XmlPullParserException {
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode(""));
		ArrayMap localArrayMap = new ArrayMap();
		int i = paramXmlPullParser.getDepth();
		while (true) {
			int j = paramXmlPullParser.next();
			if (((j == 3) && (paramXmlPullParser.getDepth() <= i))
					|| (j == 1)) {
				HashSet<String> localHashSet = new HashSet<>();
				localHashSet.add(StringDecoder.decode(""));
				localHashSet.add(StringDecoder.decode(""));
				localHashSet.add(StringDecoder.decode(""));
				if (localHashSet.isEmpty())
					return null;
				localHashSet.add(StringDecoder.decode(""));
				return localArrayMap;
			}
			if (j != 2)
				continue;
			Object localObject1 = null;
			String str = paramXmlPullParser.getName();
			if (str.equals(StringDecoder.decode(""))) {
				localObject1 = new LiveWallpaperBackground();
				((LiveWallpaperItem) localObject1)
						.readObject(paramXmlPullParser);
			} else if (str.equals(StringDecoder.decode(""))) {
				localObject1 = new LiveWallpaperEffect();
				((LiveWallpaperItem) localObject1)
						.readObject(paramXmlPullParser);
			} else {
				if (str.equals(StringDecoder.decode(""))) {
					continue;
				}

				throw new XmlPullParserException(
						StringDecoder.decode("") + str);
			}
			if (localObject1 != null) {
				localArrayMap.put(str, localObject1);
			}
		}
	}

	private String readRootTag(XmlPullParser paramXmlPullParser)
			throws XmlPullParserException, IOException {
		AppLog2.info(StringDecoder.decode(""),
				new StringBuffer().append(StringDecoder.decode(""))
						.append(System.currentTimeMillis()).toString());
		int i;
		do {
			i = paramXmlPullParser.next();
		} while ((i != 2) && (i != 1));
		if (i != 2) {
			throw new XmlPullParserException(
					StringDecoder.decode(""));
		}
		String str = paramXmlPullParser.getName();
		String localObject1 = StringDecoder.decode("");
		int j = localObject1.length();
		StringBuilder localStringBuilder = new StringBuilder(
				new StringBuffer().append(localObject1)
						.append(StringDecoder.decode("")).toString());
		for (int k = j - 1; k >= 0; --k) {
			localStringBuilder.append(localObject1.charAt(k));
		}
		return str;
	}

	public void saveItems(ArrayMap<String, LiveWallpaperItem> data, int mode) {
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode(""));
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			File localFile = getFileForType(mode);
			FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
			xmlSerializer.setOutput(localFileOutputStream,
					StringDecoder.decode(""));
			xmlSerializer.startDocument(StringDecoder.decode(""), true);
			xmlSerializer.startTag(namespace, rootTag);
			for (Map.Entry<String, LiveWallpaperItem> localEntry : data.entrySet()) {
				String key = localEntry.getKey();
				if (key.equals(StringDecoder.decode(""))
						|| key.equals(StringDecoder.decode(""))
						|| key.equals(StringDecoder.decode(""))) {
					localEntry.getValue().writeObject(xmlSerializer);
					continue;
				}
				Log.d(logTag,
						StringDecoder.decode("")
								+ key);
			}

			xmlSerializer.endTag(namespace, rootTag);
			xmlSerializer.endDocument();
			xmlSerializer.flush();
			localFileOutputStream.flush();
			localFileOutputStream.close();
			setBackupPath(localFile.getAbsolutePath());
			onFileChanged(
					StringDecoder.decode(""),
					localFile.getAbsolutePath());
		} catch (IOException localIOException) {
		}

		HashSet<String> localHashSet = new HashSet<>();
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		localHashSet.add(StringDecoder.decode(""));
		if (localHashSet.isEmpty())
			return;
		localHashSet.add(StringDecoder.decode(""));
	}

	private void onFileChanged(String fileType, String localFile) {
		if (callback != null) {
			callback.onFileChanged(fileType, localFile);
		}
	}

	private File getFileForType(int paramInt) throws IOException {
		File localFile = null;
		if (TextUtils.isEmpty(StringDecoder
				.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System
						.currentTimeMillis()))) {
			localFile = null;
		} else {
			String localObject = PathResolver.getAppFilesPath(context);
			if (TextUtils.isEmpty(localObject)) {
				localObject = PathResolver.getSecondaryStoragePath(context);
			}
			if (TextUtils.isEmpty(localObject)) {
				throw new IOException(
						StringDecoder
								.decode(""));
			}
			// Mode 1 uses a dated folder, other modes one named by package and version
			String folderSuffix;
			if (paramInt == 1) {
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
			File localObject2;
			if (paramInt == 1) {
				String basePath = localObject + File.separator;
				String rootPath = LauncherUtils.hasMatchingSetting()
						? basePath + StringDecoder.decode("")
						: basePath + StringDecoder.decode("");
				localObject2 = new File(rootPath + StringDecoder.decode("")
						+ backgroundDirName + StringDecoder.decode("")
						+ effectDirName + StringDecoder.decode("") + folderSuffix);
			} else {
				localObject2 = new File(localObject + StringDecoder.decode("")
						+ backgroundDirName + StringDecoder.decode("")
						+ wallpaperDirName + StringDecoder.decode("") + folderSuffix);
			}
			if (!localObject2.exists()) {
				localObject2.mkdirs();
			}
			localFile = new File(localObject2, fileName);
		}
		AppLog2.verbose(
				StringDecoder.decode(""),
				StringDecoder.decode(""));
		return localFile;
	}

	public void setBackupPath(String backupPath) {
		PreferenceStore3.getInstance().setStoredValue(backupPath);
	}

	public String getBackupPath() {
		return PreferenceStore3.getInstance().getCachedValue();
	}

	public void setWallpaperPath(String backupPath) {
		PreferenceStore3.getInstance().putDefault(backupPath);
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
			int i = mode != 3 ? mode != 4 ? 0 : 2 : 1;
			ArrayList<String> localList = new ArrayList<>(3);
			localList.add(StringDecoder.decode(""));
			localList.add(StringDecoder.decode(""));
			localList.add(StringDecoder.decode(""));
			int size = localList.size();
			if (size == 0) {
				return 0;
			}
			for (int j = 0; j < size; j++) {
				AppLog2.infoDefault(new StringBuffer().append("")
						.append(localList.get(j)).toString());
			}
			return i;
		} catch (Exception localException) {
			localException.printStackTrace();
			return 0;
		}
	}
}
