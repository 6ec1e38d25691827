/*
 * Singleton that fetches wallpaper listings, category lists and images over its own HTTP queue,
 * and turns the JSON replies into cached Response objects. Public load methods build a cache key
 * with buildCacheKey and pass it with a JSONObject of parameters to requestInternal. The base
 * class then asks buildUrl for the address and parseResponse for the result, and parseResponse
 * chooses a parser by comparing that key with the static key strings. The instance also listens
 * for image download progress and pushes percentages to the two weakly held ProgressItem lists the
 * UI supplies.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;
import android.util.SparseArray;

import com.king.launcher.R;
import com.king.launcher.wallpaper.WallpaperDetail;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperDataManager extends JsonCallback implements HttpNetworkExecutor.ProgressListener {
	private static final String logTag = StringDecoder.decode("");

	/**
	 * Created per instance with its own HTTP stack; the constructor registers this object as its
	 * progress listener, so onProgress receives image byte counts.
	 */
	private HttpNetworkExecutor requestQueue = new HttpNetworkExecutor(Volley2.createHttpStack(LauncherCore.getInstance().getContext(), null));
	private static WallpaperDataManager instance;
	private static final String baseUrl = StringDecoder.decode("");
	private static final String queryPrefix = StringDecoder.decode("");
	public static final String KEY_CATEGORY = StringDecoder.decode("");
	public static final String KEY_WALLPAPER = StringDecoder.decode("");
	public static final String KEY_PAGE = StringDecoder.decode("");
	public static final String KEY_COUNT = StringDecoder.decode("");
	public static final String KEY_SORT = StringDecoder.decode("");
	private static final String queryFormat = StringDecoder.decode("");

	/**
	 * Holds what DeviceInfoUtil.getSimOperator returned, or a decoded fallback when that was null;
	 * it is formatted into the user-agent, version and page strings.
	 */
	private String appVersion;
	public static String categoryPrefix = StringDecoder.decode("");
	public static String detailPrefix = StringDecoder.decode("");
	public static String topKey = StringDecoder.decode("");
	public static String searchKey = StringDecoder.decode("");
	public static String recentKey = StringDecoder.decode("");
	public static String favoriteKey = StringDecoder.decode("");
	public static String defaultKey = StringDecoder.decode("");
	public  static String localKey = StringDecoder.decode("");
	private static String userAgentFormat = "";
	private static String deviceFormat = StringDecoder.decode("");
	private static String headerFormat = StringDecoder.decode("");
	private static String cacheFormat = StringDecoder.decode("");
	private static String imageFormat = StringDecoder.decode("");
	private static String rootPrefix = StringDecoder.decode("");
	private static String sizeFormat = StringDecoder.decode("");
	private static String rootPath = rootPrefix + StringDecoder.decode("");
	private static String versionFormat = "";
	private static String brandFormat = "";
	private static String pageFormat = "";

	/**
	 * Maps server category ids to string resources; parseTopWallpapers drops any category whose id
	 * is absent here, and getCategoryName reads it.
	 */
	private SparseArray<Integer> categoryNames;
	/**
	 * Both lists are stored as given, not copied, so the caller owns them; entries are weak so
	 * finished views can be collected without unregistering.
	 */
	private List<WeakReference<WallpaperDetail.ProgressItem>> categoryListeners;
	private List<WeakReference<WallpaperDetail.ProgressItem>> detailListeners;

	/**
	 * Lazily creates the instance under the class lock; release clears it, so a later call builds
	 * a fresh one with a new queue.
	 */
	public static synchronized WallpaperDataManager getInstance() {
		if (instance == null) {
			instance = new WallpaperDataManager();
		}
		return instance;
	}

	private WallpaperDataManager() {
		requestQueue.setProgressListener(this);
		init(LauncherCore.getInstance().getContext());
		String version = DeviceInfoUtil.getSimOperator(LauncherCore.getInstance().getContext());
		appVersion = version == null ? StringDecoder.decode("") : version;
		String brand = Build.BRAND;
		// Formats the static template in place, so it is only correct after the first instance has
		// been built.
		userAgentFormat = String.format(userAgentFormat, "" + PathResolver.getScreenWidth(), "" + PathResolver.getScreenHeight(), appVersion,  brand);
		versionFormat = String.format(versionFormat, appVersion, brand);
		pageFormat = String.format(pageFormat, appVersion);

		categoryNames = new SparseArray<>();
		categoryNames.put(1, R.string.wallpaper_category_1);
		categoryNames.put(12, R.string.wallpaper_category_12);
		categoryNames.put(6, R.string.wallpaper_category_6);
		categoryNames.put(11, R.string.wallpaper_category_11);
		categoryNames.put(15, R.string.wallpaper_category_15);
		categoryNames.put(2, R.string.wallpaper_category_2);
		categoryNames.put(18, R.string.wallpaper_category_18);
		categoryNames.put(25, R.string.wallpaper_category_25);
		categoryNames.put(7, R.string.wallpaper_category_7);
		categoryNames.put(4, R.string.wallpaper_category_4);
		categoryNames.put(21, R.string.wallpaper_category_21);
		categoryNames.put(29, R.string.wallpaper_category_29);
		categoryNames.put(28, R.string.wallpaper_category_28);
		categoryNames.put(30, R.string.wallpaper_category_30);
		categoryNames.put(31, R.string.wallpaper_category_31);
		categoryNames.put(32, R.string.wallpaper_category_32);
		categoryNames.put(33, R.string.wallpaper_category_33);
	}

	/**
	 * Always uses defaultKey as the cache key, so every search shares one cache slot; the payload
	 * is URL-encoded before it goes into the parameters.
	 */
	public void search(ResultCallback2<Response> callback, LoadMode mode, String payload) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		JSONObject params = new JSONObject();
		try {
			params.put(StringDecoder.decode(""), URLEncoder.encode(payload));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestInternal(defaultKey, callback, mode, params, false);

		int kk = 0;
		for (int i =0; i <= 1; i++) {
			if (kk / 2 == 0) {
				kk--;
			} else {
				kk++;
			}
		}
	}

	@Override
	protected String buildUrl(String key, LoadMode mode, int page, JSONObject params) {
		String url = composeUrl(key, mode, page, params);
		Logger7.info(logTag, StringDecoder.decode("") + url);
		return url;
	}

	/**
	 * The URL depends only on whether the key is localKey and on the page: key localKey on page 3
	 * gives type 2, page 3, page size 10 and the app version code; any other key gives type 1. The
	 * mode and params arguments do not affect the URL.
	 */
	private String composeUrl(String key, LoadMode mode, int page, JSONObject params) {
		int type = 1;
		if (localKey.equals(key)) {
			type = 2;
		}
		return baseUrl + queryPrefix
				+ String.format(queryFormat, type, page, 10, ScreenInfo.getCachedVersionCode(BaseApplication.getAppContext()));
	}

	@Override
	protected String getPathSuffix() {
		return baseUrl;
	}

	/**
	 * Returns -1 when the metadata object is missing, and 0 when it exists without the count
	 * field, since optInt defaults to 0; with no application context it returns 0 either way.
	 */
	protected int parseTotal(String key, JSONObject rawData) {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		int total = -1;
		if (rawData.has(StringDecoder.decode(""))) {
			JSONObject metadata = rawData.optJSONObject(StringDecoder.decode(""));
			if (metadata != null) {
				total = metadata.optInt(StringDecoder.decode(""));
			}
		}
		
		return BaseApplication.getAppContext() == null ? 0 : total;
	}

	@Override
	protected Response parseResponse(String key, String url, JSONObject response) throws JSONException {
		Context context = BaseApplication.getAppContext();
		if (context == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			return null;
		}

		if (key == null) {
			return null;
		} else if (key.equals(topKey)) {
			return parseTopWallpapers(response);
		} else if (key.equals(searchKey)) {
			return parseWallpapers(response);
		} else if (key.equals(favoriteKey)) {
			return parseCategories(response);
		} else {
			return parseWallpapersWithType(key, response);
		}
	}

	/**
	 * Returns null when there is no application context or no item array. getJSONObject throws
	 * JSONException if an element is not an object, and that aborts the whole list.
	 */
	private CategoryList parseCategories(JSONObject response) throws JSONException {
		Context context = BaseApplication.getAppContext();
		CategoryList itemList = null;
		if (context == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			JSONArray items = response.optJSONArray(StringDecoder.decode(""));
			if (items != null) {
				itemList = new CategoryList();
				itemList.setTimestamp(System.currentTimeMillis());
				JSONObject metadata = response.optJSONObject(StringDecoder.decode(""));
				if (metadata != null) {
					itemList.setTotal(metadata.optInt(StringDecoder.decode("")));
					itemList.setCount(metadata.optInt(StringDecoder.decode("")));
				}
				long expiryTime = response.optLong(StringDecoder.decode(""));
				long duration = response.optLong(StringDecoder.decode(""));
				// A nonzero absolute expiry time wins; only when it is missing or 0 is the
				// relative duration stored instead.
				if (expiryTime != 0) {
					itemList.setExpiryTime(expiryTime);
				} else {
					itemList.setDuration(duration);
				}
				// the scope whose value matches the duration, if any
				NotifyScope expiryScope = null;
				// The duration is still compared with each scope even when an expiry time was set,
				// so items can get a scope either way; with no match they get null.
				for (NotifyScope scope: NotifyScope.values()) {
					if (scope.getValue() == duration) {
						expiryScope = scope;
						break;
					}
				}
				for (int i=0; i<items.length(); i++) {
					JSONObject object = items.getJSONObject(i);
					NotificationInfo3 notification = NotificationInfo3.fromJson(object, expiryScope);
					itemList.getItems().add(notification);
				}
			}
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		return itemList;
	}

	public void setDetailListeners(List<WeakReference<WallpaperDetail.ProgressItem>> listeners) {
		detailListeners = listeners;
	}

	public void setCategoryListeners(List<WeakReference<WallpaperDetail.ProgressItem>> listeners) {
		categoryListeners = listeners;
	}

	/**
	 * Returns an empty string when the context is null, the id is 0 or the id has no resource, and
	 * null when the application context is gone.
	 */
	public String getCategoryName(Context context, int id) {
		HashSet<String> themeCodes = new HashSet<>();
		themeCodes.add(StringDecoder.decode(""));
		themeCodes.add(StringDecoder.decode(""));
		themeCodes.add(StringDecoder.decode(""));
		boolean isNormal = themeCodes.isEmpty();

		String name = "";
		if (isNormal) {
			name = null;
		} else {
			themeCodes.add(StringDecoder.decode(""));
			if (context != null && id != 0) {
				Integer nameId = categoryNames.get(id);
				if (nameId != null) {
					name = context.getResources().getString(nameId);
				}
			}
		}
		if (BaseApplication.getAppContext() == null) {
			return null;
		}
		return name;
	}

	/**
	 * Builds the key with stamp 0, so for detailPrefix the lookup is detailPrefix followed by 0,
	 * while for categoryPrefix the id is appended; expired entries are reported as missing rather
	 * than removed.
	 */
	public Response getCachedEntry(long id, String type) {
		String key = buildCacheKey(type, id, 0);
		Response entry = (Response) getCacheMap().get(key);
		if (entry == null || entry.isExpired()) {
			return null;
		}
		return entry;
	}

	/**
	 * Sends nothing below API 16. The caller's mode is passed through, and the detail flag tells
	 * the server whether cacheKey was detailPrefix.
	 */
	public void loadWallpapers(ResultCallback2<Response> callback, LoadMode mode, long categoryId, long itemId, long stamp, String cacheKey) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			String key = buildCacheKey(cacheKey, itemId, stamp);
			JSONObject params = new JSONObject();
			try {
				params.put(StringDecoder.decode(""), itemId);
				params.put(StringDecoder.decode(""), stamp);
				params.put(StringDecoder.decode(""), categoryId);
				params.put(StringDecoder.decode(""), detailPrefix.equals(cacheKey));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
			requestInternal(key, callback, mode, params, true);
		}
		List<String> wallpapers = new ArrayList(6);
		for (int i = 0; i < 6; i++) {
			if (i % 2 ==  0) {
				wallpapers.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
			}
		}
		if (wallpapers.isEmpty()) {
			return;
		}
	}

	/**
	 * Needs an application context to send anything, and always loads with LoadMode.DEFAULT
	 * whatever mode the caller gives.
	 */
	public void loadWallpaperPage(ResultCallback2<Response> callback, LoadMode mode, long categoryId, long itemId, int count, long stamp, String cacheKey, int sortedBy) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			String key = buildCacheKey(cacheKey, itemId, stamp);
			JSONObject params = new JSONObject();
			try {
				params.put(StringDecoder.decode(""), itemId);
				params.put(StringDecoder.decode(""), stamp);
				params.put(StringDecoder.decode(""), detailPrefix.equals(cacheKey));
				params.put(StringDecoder.decode(""), categoryId);
				params.put(StringDecoder.decode(""), count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestInternal(key, callback, LoadMode.DEFAULT, params, true);
		}
		HashSet markers = new HashSet(5);
		markers.add(StringDecoder.decode(""));
		markers.add(StringDecoder.decode(""));
		boolean isNormal = markers.isEmpty();
		if (isNormal) {
			return;
		}
		markers.add(StringDecoder.decode(""));
	}

	/**
	 * Keys built here use id and stamp 0, so categoryPrefix becomes categoryPrefix followed by 0;
	 * this calls the requestInternal overload without the trailing flag.
	 */
	public void loadByKey(ResultCallback2<Response> callback, String payload, int internalCount, String cacheKey, int sortedBy) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			String key = buildCacheKey(cacheKey, 0, 0);
			JSONObject params = new JSONObject();
			try {
				params.put(StringDecoder.decode(""), payload);
				params.put(StringDecoder.decode(""), internalCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestInternal(key, callback, LoadMode.DEFAULT, params);
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Success is reported only for a non-null bitmap while the callback is still alive; errors
	 * pass code 0 and a pair with a null bitmap, so the caller can still tell which key failed.
	 */
	public void loadImage(NotificationInfo3.KeyValue keyValue, ResultCallback2<Pair<NotificationInfo3.KeyValue, Bitmap>> callback, boolean autoStart, int maxWidth, int maxHeight) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		// held weakly so a pending request does not keep the caller alive
		final WeakReference<ResultCallback2<Pair<NotificationInfo3.KeyValue, Bitmap>>> callbackRef = new WeakReference(callback);
		final NotificationInfo3.KeyValue key = keyValue;
		ImageRequest request = new ImageRequest(true, key, new Callbacks2.ResponseListener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				ResultCallback2<Pair<NotificationInfo3.KeyValue, Bitmap>> callback = callbackRef.get();
				if (response != null && callback != null) {
					callback.onSuccess(null, Pair.create(key, response));
				}
			}
		}, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, new Callbacks2.ErrorListener() {
			@Override
			public void onErrorResponse(ImageError error) {
				ResultCallback2<Pair<NotificationInfo3.KeyValue, Bitmap>> callback = callbackRef.get();
				if (callback == null) {
					return;
				}
				callback.onError(null, 0, Pair.create(key, null));
			}
		}, autoStart);
		addRequest(request);

		int kk = 0;
		for (int i =0; i <= 1; i++) {
			if (kk / 2 == 0) {
				kk--;
			} else {
				kk++;
			}
		}
	}

	/**
	 * Passes 0 for both size bounds to the full overload.
	 */
	public void loadImage(NotificationInfo3.KeyValue keyValue, ResultCallback2<Pair<NotificationInfo3.KeyValue, Bitmap>> callback, boolean autoStart) {
		loadImage(keyValue, callback, autoStart, 0, 0);
	}

	/**
	 * Returns null when the wallpaper array is missing; an empty array yields an empty list with a
	 * timestamp. Items use the basic parser, with no type attached.
	 */
	private static Response parseWallpapers(JSONObject response) throws JSONException {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		ExpiringItemList entry = null;
		JSONArray wallpapers = response.optJSONArray(StringDecoder.decode(""));
		if (wallpapers != null) {
			entry = new ExpiringItemList();
			entry.setTimestamp(System.currentTimeMillis());
			for (int i=0; i<wallpapers.length(); i++) {
				JSONObject object = wallpapers.getJSONObject(i);
				entry.getItems().add(NotificationInfo3.fromJsonBasic(object));
			}
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		return entry;
	}

	/**
	 * The request key is handed to each item, so items parsed from a categoryPrefix key carry that
	 * key; the metadata sets expiry duration and capacity only when present.
	 */
	private static Response parseWallpapersWithType(String category, JSONObject response)throws JSONException {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}

		ExpiringItemList entry = null;
		JSONArray wallpapers = response.optJSONArray(StringDecoder.decode(""));
		if (wallpapers != null) {
			entry = new ExpiringItemList();
			entry.setTimestamp(System.currentTimeMillis());
			JSONObject metadata = response.optJSONObject(StringDecoder.decode(""));
			if (metadata != null) {
				entry.setExpiryDuration(metadata.optInt(StringDecoder.decode("")));
				entry.setCapacity(metadata.optInt(StringDecoder.decode("")));
			}
			for (int i=0; i<wallpapers.length(); i++) {
				JSONObject object = wallpapers.getJSONObject(i);
				NotificationInfo3 item = NotificationInfo3.fromJsonWithType(category, object);
				entry.getItems().add(item);
			}
		}

		Context context2 = BaseApplication.getAppContext();
		if (context2 == null) {
			return null;
		}
		return entry;
	}

	/**
	 * A null key is false. Category, detail, search, local and favorite keys match by prefix, so
	 * ids appended by buildCacheKey still match, while topKey must match exactly.
	 */
	public static boolean isCacheKey(String key) {
		boolean isNominal;
		if(BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			isNominal = false;
		} else if (key != null && (key.startsWith(categoryPrefix) || key.startsWith(detailPrefix) || key.startsWith(searchKey) || key.startsWith(localKey) || key.startsWith(favoriteKey) || topKey.equals(key))) {
			isNominal = true;
		} else {
			isNominal = false;
		}

		try {
			List<String> wallpapers = new ArrayList(4);
			wallpapers.add(StringDecoder.decode(""));
			wallpapers.add(StringDecoder.decode(""));
			wallpapers.add(StringDecoder.decode(""));
			int size = wallpapers.size();
			if (size == 0) {
				return false;
			}
			for (int index = 0; index < size; index++) {
				AppLog2.infoDefault("" + wallpapers.get(index));
			}
			return isNominal;
		} catch (Exception exc) {
			exc.printStackTrace();
			return false;
		}
	}

	/**
	 * Only cancels queued requests; the instance stays set, so getInstance keeps returning it.
	 */
	public static synchronized void clearInstance() {
		if (instance != null) {
			instance.cancelRequests();
		}
	}

	/**
	 * clearInstance runs before the field is nulled, because it reads instance to reach the queue.
	 */
	@Override
	public void release() {
		super.release();
		clearInstance();
		instance = null;
	}

	/**
	 * Cancels every queued ImageRequest whose cache key is in keys; other request types are never
	 * cancelled here.
	 */
	public void registerCategoryListener(final List<String> keys) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		getQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(NetworkRequest2<?> req) {
				if (req instanceof  ImageRequest) {
					ImageRequest r = (ImageRequest) req;
					return keys.contains(r.getCacheKey());
				}
				return false;
			}
		});
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public void onProgress(ImageRequest request, long progress) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		if (detailListeners != null) {
			int size = detailListeners.size();
			for (int i=0; i<size; i++) {
				WeakReference<WallpaperDetail.ProgressItem> ref = detailListeners.get(i);
				if (ref.get() != null) {
					WallpaperDetail.ProgressItem item = ref.get();
					// Matching is by cache key, so several items showing the same image all get
					// the same value.
					if (item.getKey().equals(request.getCacheKey())) {
						long totalBytes = request.getTotalBytes();
						if (totalBytes > 0) {
							item.setProgress((int)((float)progress / totalBytes * 100));
						} else if (totalBytes == 0) {
							item.setProgress(0);
						}
					}
				}
			}
		}
		notifyCategoryProgress(request, progress);
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Applies the same key match and percentage rule as onProgress to the category list.
	 */
	private void notifyCategoryProgress(ImageRequest request, long progress) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		if (categoryListeners != null) {
			int size = categoryListeners.size();
			for (int i=0; i<size; i++) {
				WeakReference<WallpaperDetail.ProgressItem> ref = categoryListeners.get(i);
				if (ref.get() != null) {
					WallpaperDetail.ProgressItem item = ref.get();
					if (item.getKey().equals(request.getCacheKey())) {
						long totalBytes = request.getTotalBytes();
						if (totalBytes > 0) {
							item.setProgress((int)((float)progress / totalBytes * 100));
						} else if (totalBytes == 0) {
							item.setProgress(0);
						}
					}
				}
			}
		}
		String seed = StringDecoder.decode("");
		int length = seed.length();
		StringBuilder sb = new StringBuilder(new StringBuffer().append(seed).append(StringDecoder.decode("")).toString());
		for (int i=length-1; i>=0; i--) {
			sb.append(seed.charAt(i));
		}
	}

	/**
	 * A missing error field reads as 0 and counts as success. The result gets ExpiryFilter, so the
	 * top list goes stale after ten hours regardless of server metadata.
	 */
	private Response parseTopWallpapers(JSONObject response) throws JSONException {
		Context context = BaseApplication.getAppContext();
		if (context == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			return null;
		}

		Response result = null;
		JSONArray categories = response.optJSONArray(StringDecoder.decode(""));
		int error = response.optInt(StringDecoder.decode(""));
		if (categories != null && error == 0) {
			Context context2 = LauncherCore.getInstance().getContext();
			result = new Response<DataBean>();
			result.setExpiryPolicy(new ExpiryFilter());
			result.setTimestamp(System.currentTimeMillis());
			result.setTitle(response.optString(StringDecoder.decode("")));
			for (int i = 0; i < categories.length(); i++) {
				JSONObject object = categories.getJSONObject(i);
				DataBean category = new DataBean();
				int id = object.optInt(StringDecoder.decode(""));
				// only categories with a known name resource are kept
				Integer nameId = categoryNames.get(id);
				if (nameId == null || nameId == 0) {
					continue;
				}
				category.setCode(id);
				category.setTitle(object.optString(StringDecoder.decode("")));
				category.setSummary(object.optString(StringDecoder.decode("")));
				category.setDetail(object.optString(StringDecoder.decode("")));
				result.getItems().add(category);
			}
		}

		return result;
	}

	/**
	 * Returns the cached top list without checking its expiry, unlike getCachedEntry.
	 */
	public Response getTopCategory() {
		Response entry = (Response) getCacheMap().get(topKey);
		return entry;
	}

	private void cancelRequests() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		// The filter matches every request, so all pending work on this queue is cancelled, images
		// included.
		getQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(NetworkRequest2<?> req) {
				return true;
			}
		});

		List labels = new ArrayList(6);
		for (int i = 0; i < 6; i++) {
			if (i % 2 == 0) {
				labels.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
			}
		}
		if (labels.isEmpty()) {
			return;
		}
	}

	@Override
	public Response fetchResult() {
		return null;
	}

	@Override
	public void onNetworkError(ImageError error) {
		
	}

	/**
	 * Sends the id with a second decoded parameter to pageFormat and ignores the reply body;
	 * nothing is sent without an application context.
	 */
	public void requestRefresh(final long id) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			StringRequest request = new StringRequest(1, pageFormat, new Callbacks2.ResponseListener<String>() {
				@Override
				public void onResponse(String response) {
				}
			}, null) {
				@Override
				protected Map<String, String> getParams() throws RequestException {
					Map<String, String> params = new HashMap<String, String>();
					params.put(StringDecoder.decode(""), "" + id);
					params.put(StringDecoder.decode(""), StringDecoder.decode(""));
					return params;
				};
			};
			// Passes 30000, 1 and 1.0f to BackoffRetryPolicy for this request.
			request.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1.0f));
			addRequest(request);
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * categoryPrefix keys gain the item id and detailPrefix keys gain the stamp: itemId 42 gives
	 * categoryPrefix followed by 42. recentKey maps to favoriteKey, and any unrecognised value,
	 * null included, falls back to searchKey.
	 */
	private String buildCacheKey(String cacheKey, long itemId , long stamp) {
		HashSet<String> themeCodes = new HashSet<>();
		themeCodes.add(StringDecoder.decode(""));
		themeCodes.add(StringDecoder.decode(""));
		themeCodes.add(StringDecoder.decode(""));
		boolean isNormal = themeCodes.isEmpty();

		String key;
		if (isNormal) {
			key = null;
		} else {
			themeCodes.add(StringDecoder.decode(""));
			if (categoryPrefix.equals(cacheKey)) {
				key = categoryPrefix + itemId;
			} else if (detailPrefix.equals(cacheKey)) {
				key = detailPrefix + stamp;
			} else if (searchKey.equals(cacheKey)){
				key = searchKey;
			} else if (localKey.equals(cacheKey)) {
				key = localKey;
			} else if (recentKey.equals(cacheKey)) {
				key = favoriteKey;
			} else if (defaultKey.equals(cacheKey)) {
				key = defaultKey;
			} else {
				key = searchKey;
			}
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		return key;
	}

    // entries older than ten hours count as expired
    static class ExpiryFilter implements ExpiryPolicy {
        private ExpiryFilter() {}

        @Override
        public boolean isExpired(Response entry) {
            // The comparison is strictly greater than 36,000,000 ms, so an entry exactly ten hours
            // old still counts as fresh.
            if(System.currentTimeMillis() - entry.getTimestamp() >
                TimeUnit.HOURS.toMillis(10)) {
                return true;
            }
            return false;
        }
    }
}
