/*
 * Loads Android typefaces from app assets, keeping each in a shared static table under the name or
 * path it was requested with, and builds system typefaces from a family number. Only successful
 * loads are cached, so a failing name is tried again on every call. A lookup and the following put
 * are separate Hashtable calls, not one atomic step.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 
 *         字体管理工具类
 *         
 */
public class FontLoader {
	
	// All fonts loaded are stored here
	private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

	public static Typeface loadTypeface(Context context, String name) {
		// The loop adds an entry for i = 0, 2 and 4, so the list always holds three strings and
		// the asset branch always runs.
		ArrayList<String> markers = new ArrayList<String>(5);
		for (int i = 0; i < 5; ++i) {
			if (i % 2 == 0) {
				markers.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		Typeface typeface = null;
		if (!markers.isEmpty()) {
			// Load font in assets
			typeface = typefaceCache.get(name);
			boolean assetFailed = false;
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), StringLookup.decode("") + name);
				} catch (Exception e) {
					// a failed asset load yields no typeface, not the default one
					assetFailed = true;
				}
				if (typeface != null) {
					typefaceCache.put(name, typeface);
				}
			}
			// Typeface.DEFAULT is the fallback only when creation returned null without throwing;
			// a thrown exception leaves null.
			if (typeface == null && !assetFailed) {
				typeface = Typeface.DEFAULT;
			}
		}
		try {
			// Three messages are logged one by one; an exception while logging discards the
			// typeface and returns null.
			ArrayList<String> messages = new ArrayList<String>(2);
			messages.add(StringLookup.decode(""));
			messages.add(StringLookup.decode(""));
			messages.add(StringLookup.decode(""));
			int i = messages.size();
			if (0 == i) {
				return null;
			}
			int j = 0;
			while (j < i) {
				AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(j)).toString());
				j++;
			}
			return typeface;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/** Loads the font at an assets path, cached; null when it can't be read. */
	public static Typeface loadTypeface(AssetManager assets, String path) {
		Typeface typeface = typefaceCache.get(path);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(assets, path);
				// Cached under the exact path string, so one file asked for by two different path
				// strings is created twice.
				typefaceCache.put(path, typeface);
			} catch (Exception e) {
				return null;
			}
		}
		return typeface;
	}

	public static Typeface createTypeface(int family) {
		return createTypeface(family, Typeface.NORMAL);
	}

	public static Typeface createTypeface(int family, int style) {
		AppLog2.i(StringLookup.decode(""), StringLookup.decode(""));
		String fontFamily = null;
		Typeface tf = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			tf = null;
		} else {
			switch (family) {
				case 0:
					fontFamily = StringLookup.decode("");
					break;
				case 1:
					fontFamily = StringLookup.decode("");
					break;
				case 2:
					fontFamily = StringLookup.decode("");
					break;
				// Family 3 picks its name by whether the device is below API level 17; any family
				// outside 0 to 3 takes the default branch.
				case 3:
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						fontFamily = StringLookup.decode("");
					} else {
						fontFamily = StringLookup.decode("");
					}
					break;
				default:
					fontFamily = StringLookup.decode("");
					break;
			}
			tf = Typeface.create(fontFamily, style);
		}
		AppLog2.e(StringLookup.decode(""), StringLookup.decode(""));
		return tf;
	}
}
