/*
 * Turns a JSON array of theme entries into ItemInfo6 objects, one per element that parses. Each
 * element's fields are read with defaults and copied into a new item. An element that raises
 * JSONException is logged and skipped, and the loop continues.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeItemParser {
	private static final String KEY_ID = StringLookup.decode("");
	private static final String KEY_TYPE = StringLookup.decode("");
	private static final String KEY_NAME = StringLookup.decode("");
	private static final String KEY_PATH = StringLookup.decode("");
	private static final String KEY_URL = StringLookup.decode("");
	private static final String KEY_SIZE = StringLookup.decode("");

	public static List<ItemInfo6> parseItems(JSONArray json)
	{
		Context context = BaseApplication.getAppContext();
		List<ItemInfo6> returnList = null;
		// Returns null when there is no application context or no array; an empty array gives an
		// empty list.
		if(context != null && json != null)
		{
			returnList = new ArrayList<ItemInfo6>();
			for(int i=0, s=json.length(); i<s; i++)
			{
				try {
					JSONObject tempJson = (JSONObject) json.get(i);
					int themeID = tempJson.optInt(KEY_ID);
					int screenIndex = tempJson.optInt(KEY_TYPE);
					// Path and size fall back to an empty string and 0 when their keys are absent.
					String path = "";
					String name = tempJson.optString(KEY_NAME);
					if(tempJson.has(KEY_PATH)){
						path = tempJson.optString(KEY_PATH);
					}
					int size = 0;
					if(tempJson.has(KEY_SIZE)){
						size = tempJson.optInt(KEY_SIZE);
					}
					String themeUrl = tempJson.optString(KEY_URL);

					// The ID goes to index, the type to priority, the path to package name, the
					// URL to label and the size to position.
					ItemInfo6 themeTask = new ItemInfo6();
					themeTask.setPackageName(path);
					themeTask.setIndex(themeID);
					themeTask.setPriority(screenIndex);
					themeTask.setName(name);
					themeTask.setLabel(themeUrl);
					themeTask.setPosition(size);
					Logger7.debug(StringLookup.decode(""), themeTask.toString());
					returnList.add(themeTask);
				} catch (JSONException e) {
					Logger7.debug(StringLookup.decode(""), StringLookup.decode("")+e);
					e.printStackTrace();
				}
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		return returnList;
	}

}
