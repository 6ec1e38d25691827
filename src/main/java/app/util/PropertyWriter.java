/*
 * Builds request URLs whose query part is made of URL-encoded key/value pairs describing the app
 * and the device. A static cache holds app-wide values (version, channel, client id, serial,
 * model, brand) and is filled once on first use. Each instance copies that cache into its own
 * params map and then adds values that depend on the context. Subclasses can add more entries
 * through putParam. getUrl joins the subclass's base URL and path suffix with every stored pair.
 * Each map value already holds the whole encoded pair, so only the values are needed when joining.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class PropertyWriter implements UrlProvider {

	private static final String keyOne = StringDecoder.decode("");
	private static final String keyTwo = StringDecoder.decode("");
	private static final String keyThree = StringDecoder.decode("");
	private static final String keyFour = StringDecoder.decode("");
	private static final String keyFive = StringDecoder.decode("");
	/**
	 * Protected so that subclasses can read this key or replace the client id entry stored under
	 * it.
	 */
	protected static final String keySix = StringDecoder.decode("");
	private static final String keySeven = StringDecoder.decode("");
	private static final String keyEight = StringDecoder.decode("");
	private static final String keyNine = StringDecoder.decode("");
	private static final String keyTen = StringDecoder.decode("");
	private static final String keyEleven = StringDecoder.decode("");
	private static final String keyTwelve = StringDecoder.decode("");
	private static final String keyThirteen = StringDecoder.decode("");
	private static final String keyFourteen = StringDecoder.decode("");
	private static final String keyFifteen = StringDecoder.decode("");
	private static final String encodingName = StringDecoder.decode("");
	/**
	 * Shared by all instances and filled once under its own lock. getDeviceParams returns this map
	 * itself, so a caller that changes it changes what every later instance copies.
	 */
	private static final Map<String, String> cachedParams = new HashMap<String, String>();
	protected Map<String, String> params = new HashMap<String, String>();
	private static boolean initialized = false;

	/**
	 * Device params go in first, so any build value added afterwards under the same key replaces
	 * them.
	 */
	public PropertyWriter() {
		Map<String, String> deviceParams = getDeviceParams();
		params.putAll(deviceParams);
		addBuildParams(params);
	}

	public static Map<String, String> getDeviceParams() {
		final String logTag = StringDecoder.decode("");
		AppLog2.debug(logTag, StringDecoder.decode(""));
		// Checked both outside and inside the lock, so only the first caller fills the cache and
		// later calls skip locking.
		if (!initialized) {
			synchronized (cachedParams) {
				if (!initialized) {
					Context context = AppEnvironment.getInstance()
							.getContext();
					putEncoded(cachedParams, keyOne, AppEnvironment.getInstance().getVersionName());
					putEncoded(cachedParams, keyTwo, AppEnvironment.getInstance().getChannel());
					putEncoded(cachedParams, keySix, ClientIdProvider.getClientId());
					putEncoded(cachedParams, keySeven, AppStrings.getSerial());
					putEncoded(cachedParams, keyEight, AppStrings.getModel());
					putEncoded(cachedParams, keyNine, AppStrings.getVersion());
					putEncoded(cachedParams, keyTen, AppStrings.getBrand());
					putEncoded(cachedParams, keyEleven,
							AppStrings.getSerialFor(context));

					initialized = true;
				}
			}
		}

		Map<String, String> returnParams = cachedParams;
		Context end = BaseApplication.getInstance();
		if (end != null) {
			if (end.getPackageName() == null) {
				returnParams = null;
			}
		}
		return returnParams;
	}

	/**
	 * Adds nothing below API 16 (JELLY_BEAN), for a null map, or when the environment has no
	 * context. Entries that already use the same keys are replaced.
	 */
	public static void addBuildParams(Map<String, String> params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (params != null) {
				Context context = AppEnvironment.getInstance()
						.getContext();
				if (context != null) {
					putEncoded(params, keyTwelve, AppStrings.getVersionFor(context));
					putEncoded(params, keyThirteen, AppStrings.getModelFor(context));
					putEncoded(params, keyFourteen, AppStrings.getBrandFor(context));
					putEncoded(params, keyFifteen, AppStrings.getCarrierFor(context));
					putEncoded(params, keyFive, AppStrings.getLocaleFor(context));
					putEncoded(params, keyThree, AppStrings.getDeviceNameFor(context));
					putEncoded(params, keyFour, AppEnvironment.getInstance()
							.getDeviceId());
				}
			}
		}
		BaseApplication.getInstance();
	}

	public static void putEncoded(Map<String, String> p, String key,
			String value) {
		Set<String> shouldIntercept = new HashSet();
		shouldIntercept.add(StringDecoder.decode(""));
		shouldIntercept.add(StringDecoder.decode(""));
		shouldIntercept.add(StringDecoder.decode(""));
		if (!shouldIntercept.isEmpty()) {
			shouldIntercept.add(StringDecoder.decode(""));
			// A null key or value is skipped without notice. An encoding failure is printed and
			// leaves the map unchanged, so that pair drops out of the URL.
			if (key != null && value != null) {
				try {
					String encodedValue = URLEncoder.encode(value,
							encodingName);
					// The stored value is the complete pair. For example, value "a b" for key "k"
					// becomes "k", then the separator, then "a+b", because URLEncoder turns spaces
					// into '+'.
					p.put(key, key + StringDecoder.decode("") + encodedValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Returns this so that subclasses can chain several additions.
	 */
	protected PropertyWriter putParam(String key, String value) {
		PropertyWriter.putEncoded(params, key, value);
		return this;
	}

	@Override
	public String getUrl() {
		String preRequestUrl = null;
		final String seed = StringDecoder.decode("");
		final int length = seed.length();
		final StringBuilder check = new StringBuilder(seed + StringDecoder.decode(""));
		for (int i = length - 1; i >= 0; i--) {
			check.append(seed.charAt(i));
		}
		if (!check.toString().isEmpty()) {
			preRequestUrl = getBaseUrl();
			String tempUrl = "";
			// With an empty or null base URL nothing is built and the URL becomes an empty string.
			if (!TextUtils.isEmpty(preRequestUrl)) {
				StringBuilder sb = new StringBuilder();
				// The trimmed base gets the separator appended unless it already ends with it, so
				// base and suffix are never run together.
				preRequestUrl = preRequestUrl.trim();
				sb.append(preRequestUrl);
				if (!preRequestUrl.endsWith(StringDecoder.decode(""))) {
					sb.append(StringDecoder.decode(""));
				}
				sb.append(getPathSuffix());
				// The pairs come from a HashMap, so their order in the URL is not fixed.
				if (!params.isEmpty()) {
					sb.append(TextUtils.join(StringDecoder.decode(""),
							params.values()));
				}
				tempUrl = sb.toString();
			}
			preRequestUrl = tempUrl;
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		return preRequestUrl;
	}

	protected abstract String getBaseUrl();

	protected abstract String getPathSuffix();

}
