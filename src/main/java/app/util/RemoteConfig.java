/*
 * Reads a JSON feature configuration and turns three of its string fields into flags through
 * RemoteConfigHelper.isInBucket with argument 11. The last parsed text is cached so that unchanged
 * JSON is not parsed again. isFeatureEnabled reloads before answering, while getLevel only reads
 * whatever flags the last load left.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
	private static String sCacheConfig = null;
	private static boolean sLevelThreeEnabled = false;
	private static boolean sPrimaryEnabled = false;
	private static boolean sLevelFourEnabled = false;

	// Parses the flags again only when the stored JSON has changed
	private static void loadConfig() {
		List<String> mylist = new ArrayList<String>(6);
		for (int i = 0;i < 6;i++){
			if(i % 2==0) {
				mylist.add(StringDecoder.decode("")+i);
			}
		}
		if(!mylist.isEmpty()) {
			String configJson = fetchConfigJson();
			// Empty config text leaves the flags as they were. The cache is updated even when
			// parsing throws, so the same malformed JSON is not parsed again, and any flags
			// assigned before the exception keep their new values.
			if (!TextUtils.isEmpty(configJson) && !TextUtils.equals(sCacheConfig, configJson)) {
				try {
					JSONObject jo = new JSONObject(configJson);
					sPrimaryEnabled = RemoteConfigHelper
							.isInBucket(11, jo.optString(StringDecoder.decode("")));
					sLevelThreeEnabled = RemoteConfigHelper
							.isInBucket(11, jo.optString(StringDecoder.decode("")));
					sLevelFourEnabled = RemoteConfigHelper
							.isInBucket(11, jo.optString(StringDecoder.decode("")));
					Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + sPrimaryEnabled + StringDecoder.decode("") + sLevelThreeEnabled + StringDecoder.decode("") + sLevelFourEnabled);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				sCacheConfig = configJson;

			}
		}
		BaseApplication.getInstance();
	}

	public static boolean isFeatureEnabled() {
		loadConfig();
		return (sLevelThreeEnabled || sLevelFourEnabled);
	}

	/**
	 * Maps the flags to a level, with the third-level flag taking precedence. Both flags on gives
	 * 3, only the fourth-level flag gives 4, neither gives 2, and platforms below Jelly Bean
	 * always give 0. No load happens here, so the flags reflect the last call to isFeatureEnabled.
	 */
	public static int getLevel() {
		HashSet<String> optModerec00 = new HashSet<String>(8);
		optModerec00.add(StringDecoder.decode(""));
		optModerec00.add(StringDecoder.decode(""));
		if(optModerec00.isEmpty()) {
			return 0;
		}
		optModerec00.add(StringDecoder.decode(""));
		int ret = 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			ret = 0;
		} else if (sLevelThreeEnabled) {
			ret = 3;
		} else if (sLevelFourEnabled) {
			ret = 4;
		} else {
			ret = 2;
		}
		return ret;
	}

	/**
	 * Reads the stored JSON under ConfigKeys2.FEATURE_CONFIG, passing null as the last argument.
	 */
	static String fetchConfigJson() {
		return ConfigReader.read(ConfigKeys2.FEATURE_CONFIG,
				StringDecoder.decode(""), StringDecoder.decode(""), null);
	}

}
