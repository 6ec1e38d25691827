/*
 * Loads a paged item list from a server as JSON, keeps the parsed Response in memory and on disk,
 * and fetches individual item archives and preview bitmaps. load chooses cache-first or network.
 * loadCachedOrFetch gives any cached result to the callback first and refetches when the result is
 * missing or older than four hours. fetchFromServer parses the reply with parseResultList and
 * parseResourceItem, replaces cachedResult or appends to it, and persist writes the result through
 * DiskCache2. downloadItem runs one item at a time through pendingDownloads, and clear cancels
 * tagged requests and drops the in-memory caches. The singleton is built when the class loads, so
 * LauncherCore must already hold a context.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import app.util.Callbacks2.ErrorListener;
import app.util.Callbacks2.ResponseListener;

import com.google.android.collect.Lists;
import com.google.android.collect.Maps;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManager implements ResourceLoader<Response> {
	
	public static final String LIST_URL_FORMAT = StringDecoder.decode("");
	private static final String LIST_URL = StringDecoder.decode("");
	private static final String REQUEST_TAG = StringDecoder.decode("");
	/**
	 * Created eagerly; the constructor and the requestQueue initializer both read LauncherCore's
	 * context during class initialization.
	 */
	private static ResourceManager instance = new ResourceManager();

	/**
	 * In-memory list result, written by the network listener, by the disk-loading task in
	 * loadCachedOrFetch and by clear(); APPEND replies are merged into it.
	 */
	private Response cachedResult;
	/**
	 * Created on first download; a non-empty map means a download is in progress, and each path
	 * removes its entry once the callback has run.
	 */
	private Map<ThemeInfo, LoadCallback<CacheEntry3>> pendingDownloads;
	
	/**
	 * sizeOf returns 1, so the limit of 10 counts entries, not bytes. Soft references also let the
	 * collector reclaim bitmaps, and loadBitmap then treats a cleared entry as a miss.
	 */
	private LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache<String, SoftReference<Bitmap>>(10) {
		@Override
		protected int sizeOf(String key, SoftReference<Bitmap> value) {
			return sizeOfEntry(key, value);
		}
		
		@Override
		protected void entryRemoved(boolean evicted, String key, SoftReference<Bitmap> oldValue,
				SoftReference<Bitmap> newValue) {
			releaseEntry(evicted, key, oldValue, newValue);
		}
		
		protected void releaseEntry(
				boolean evicted, String key, SoftReference<Bitmap> oldValue, SoftReference<Bitmap> newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			// Only evictions clear the old reference; an entry replaced by put keeps its bitmap
			// reachable through whoever still holds it.
			if (evicted && oldValue != null) {
				oldValue.clear();
			}
		}
		
		protected int sizeOfEntry(String key, SoftReference<Bitmap> value) {
			return 1;
		}
	};
	private RequestQueue requestQueue = Volley2.getRequestQueue(LauncherCore.getInstance().getContext());
	private String accountId;
	private String deviceId;
	
	private ResourceManager() {
		// Falls back to a built-in value when no SIM operator is available, and the device id
		// falls back the same way when the channel id is empty.
		accountId = DeviceInfoUtil.getSimOperator(LauncherCore.getInstance().getContext());
		if (accountId == null) {
			accountId = StringDecoder.decode("");
		}
		deviceId = ChannelInfo.getChannelId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = StringDecoder.decode("");
		}
	}
	
	static class ExpiryChecker implements ExpiryPolicy {
		private ExpiryChecker() {
		}

		@Override
		public boolean isExpired(Response result) {
			// The four hours are 14,400,000 ms, measured from the timestamp set at parse time. A
			// result fetched five hours ago is expired, including one reloaded from disk, which
			// keeps its original age.
			return System.currentTimeMillis() - result.getTimestamp() > TimeUnit.HOURS.toMillis(4);
		}
	}
	
	public static ResourceManager getInstance() {
		
		return instance;
	}
	
	public void load(final LoadCallback<Response> callback, final LoadPolicy policy) {
		Context context = BaseApplication.getAppContext();
		if (null == context || null != context.getPackageName()) {
		// Only CACHE_FIRST and NETWORK act here; any other policy, including APPEND, does nothing
		// through this entry point.
		switch (policy) {
		case CACHE_FIRST:
			loadCachedOrFetch(callback, policy);
			break;
		case NETWORK:
			// NETWORK always requests again, asking for 2 columns when AppConfig2.multiColumn is
			// set and 1 otherwise.
			fetchFromServer(String.format(
					"",
					LIST_URL,
					accountId,
					AppConfig2.multiColumn ? 2 : 1), 
					callback, policy);
			break;
		default:
			break;
		}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	public void loadCachedOrFetch(final LoadCallback<Response> callback, final LoadPolicy policy) {
		Set<String> deviceIds = new HashSet<String>();
		deviceIds.add(StringDecoder.decode(""));
		deviceIds.add(StringDecoder.decode(""));
		deviceIds.add(StringDecoder.decode(""));
		if (!deviceIds.isEmpty()) {
			deviceIds.add(StringDecoder.decode(""));
			// A cached result is delivered at once and, if expired, refetched, so the same
			// callback can get onLoaded twice: the stale result and then the fresh one.
			if (cachedResult != null) {
				if (callback != null) {
					callback.onLoaded(cachedResult);
				}
				if (cachedResult.isExpired()) {
					String url = String.format(
							"",
							LIST_URL, accountId, AppConfig2.multiColumn ? 2 : 1);
					fetchFromServer(url, callback, policy);
				}
			} else {
				ThreadManager.post(2, new Runnable() {
					
					@Override
					public void run() {
						Object cachedObject = DiskCache2.getInstance().get(
								StringDecoder.decode(""));
						// The instanceof check also rejects null, so a missing or foreign disk
						// entry leads to a network fetch.
						if (cachedObject instanceof Response) {
							cachedResult = (Response) cachedObject;
						}
						if (cachedResult != null) {
							if (callback != null) {
								callback.onLoaded(cachedResult);
							}
						}
						if (cachedResult == null || cachedResult.isExpired()) {
							final String url = String.format(
									"",
									StringDecoder.decode(""),
									accountId,
									AppConfig2.multiColumn ? 2 : 1);
							fetchFromServer(url, callback, policy);
						}
					}
				});
			}
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	public void fetchFromServer(
			String listUrl, 
			final LoadCallback<Response> callback,
			final LoadPolicy policy) {
		// Below Jelly Bean no request is made and the callback is never called.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Held weakly so a pending request does not keep the caller alive; if the caller is
			// collected, the result is still cached and persisted, but nobody is notified.
			final WeakReference<LoadCallback<Response>> callbackRef =
					new WeakReference<LoadCallback<Response>>(callback);
			JsonRequest req = new JsonRequest(
					listUrl,
					null,
					new ResponseListener<JSONObject>() {
				
				@Override
				public void onResponse(JSONObject response) {
					try {
						Response result = parseResultList(response);
						// A null result (nonzero errno or no application context) and an empty
						// item list are both reported as failure code 2.
						if (result == null || result.getItems().size() == 0) {
							LoadCallback<Response> cb = callbackRef.get();
							if (cb != null) {
								cb.onFailed(2, null);
							}
							return;
						}
						// An APPEND reply is merged into the cached list, which is then persisted,
						// but the callback receives only the new page. With no cached list,
						// nothing is stored and the new page is still delivered.
						if (policy == LoadPolicy.APPEND) {
							if (cachedResult != null && cachedResult.getItems() != null) {
								cachedResult.getItems().addAll(result.getItems());
								cachedResult.setNextUrl(result.getNextUrl());
								cachedResult.setCursor(result.getCursor());
								persist(cachedResult);
							}
						} else {
							cachedResult = result;
							persist(result);
						}
						LoadCallback<Response> wrCallback = callbackRef.get();
						if (wrCallback != null) {
							wrCallback.onLoaded(result);
						}
					} catch (JSONException e) {
						LoadCallback<Response> cb = callbackRef.get();
						if (cb != null) {
							cb.onFailed(2, null);
						}
					}
				}
			}, new ErrorListener() {
				
				@Override
				public void onErrorResponse(ImageError error) {
					LoadCallback<Response> cb = callbackRef.get();
					if (cb != null) {
						// Network errors use code 0 and pass the current cached result, which may
						// be null, so the caller can keep showing earlier data.
						cb.onFailed(0, cachedResult);
					}
					Context context = LauncherCore.getInstance().getContext();
					String type = StringDecoder.decode(
							NetworkUtils2.isNetworkAvailable(context) ? "" : "");
					EventReporter4.getInstance().logEvent(false,
							StringDecoder.decode(""), 
							StringDecoder.decode(""), type);
				}
			});
			req.setShouldCache(false);
			req.setRetryPolicy(new BackoffRetryPolicy(30000, 1, 1.0F));
			// This request has no REQUEST_TAG, so clear() does not cancel list loads.
			requestQueue.add(req);
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	protected void persist(final Response response) {
		ThreadManager.post(2, new Runnable() {
			
			@Override
			public void run() {
				// Runs on ThreadManager and stores the same Response object that stays in memory.
				DiskCache2.getInstance().put(StringDecoder.decode(""), response);
			}
		});
		if (null == BaseApplication.getAppContext()) {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}

	@SuppressWarnings("unchecked")
	public Response parseResultList(JSONObject obj) throws JSONException {
		Response result = new Response();
		// A missing errno counts as 1, so only an explicit 0 produces a result.
		int errno = obj.optInt(StringDecoder.decode(""), 1);
		if (errno != 0) {
			result = null;
		} else {
			// The title and the item array are required, and a missing one throws JSONException,
			// which fetchFromServer reports as code 2. hasMore is true only for the value 1.
			String title = obj.getString(StringDecoder.decode(""));
			int hasMoreTag = obj.optInt(StringDecoder.decode(""));
			boolean hasMore = (hasMoreTag == 1);
			result.setTitle(title);
			result.setTimestamp(System.currentTimeMillis());
			result.setHasMore(hasMore);
		
			List<ThemeInfo> items = Lists.newArrayList();
			JSONArray itemList = obj.getJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < itemList.length(); i++) {
				try {
					JSONObject itemObj = itemList.getJSONObject(i);
					ThemeInfo item = parseResourceItem(itemObj);
					if (item != null) {
						items.add(item);
					}
				} catch (JSONException e) {
				}
	        }
			result.setItems(items);
			result.setExpiryPolicy(new ExpiryChecker());
		}
		
		Context context = BaseApplication.getAppContext();
		if (context == null) {
			return null;
		}

		return result;
	}
	
	private ThemeInfo parseResourceItem(JSONObject obj) throws JSONException {
		JSONArray tagNode = obj.optJSONArray(StringDecoder.decode(""));
		ThemeInfo item = null;
		// Entries without a non-empty tag array give null and are left out of the list.
		if (tagNode != null && tagNode.length() != 0) {
			item = new ThemeInfo();
			item.setTimestamp(obj.getLong(StringDecoder.decode("")));
			item.setTitle(obj.getString(StringDecoder.decode("")));
			
			// A missing version reads as -1, so only values of 4 or more enable the item, and that
			// also selects the archive handling in downloadItem.
			int sdkVersion = obj.optInt(StringDecoder.decode(""), -1);
			if (sdkVersion >= 4) {
				item.setEnabled(true);
			}
			
			List<String> tags = Lists.newArrayList();
			for (int i = 0; i < tagNode.length(); i++) {
				tags.add(tagNode.getString(i));
			}
			item.setTags(tags);

			List<String> imgUrls = Lists.newArrayList();
			JSONArray imgsNode = obj.optJSONArray(StringDecoder.decode(""));
			// The image list is optional; when it is absent, setItems is not called.
			if (imgsNode != null) {
				for (int i = 0; i < imgsNode.length(); i++) {
					imgUrls.add(imgsNode.getString(i));
				}
				item.setItems(imgUrls);
			}
			
			item.setSummary(obj.getString(StringDecoder.decode("")));
		}
		
		Set<String> ignoredDeviceIds = new HashSet<String>(4);
		ignoredDeviceIds.add(StringDecoder.decode(""));
		ignoredDeviceIds.add(StringDecoder.decode(""));
		if (ignoredDeviceIds.isEmpty()) {
			return null;
		}
		ignoredDeviceIds.add(StringDecoder.decode(""));
		
		return item;
	}

	public boolean downloadItem(final ThemeInfo item, final LoadCallback<CacheEntry3> callback) {
		boolean proceed = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (pendingDownloads == null) {
				pendingDownloads = Maps.newHashMap();
			}
			// While any download is pending, the method returns false and the new request is
			// dropped without a callback.
			if (pendingDownloads.size() > 0) {
				
			} else {
				proceed = true;
				pendingDownloads.put(item, callback);
				
				Context context = LauncherCore.getInstance().getContext();
				File file = WallpaperFiles.getTimedDir(context, item.getTimestamp(), item.isEnabled());
				// An archive already on disk is unpacked locally and synchronously, and the
				// callback runs before this method returns; the callback must be non-null on every
				// path.
				if (file != null && file.exists()) {
					boolean success = false;
					CacheEntry3 record = null;
					if (item.isEnabled()) {
						record = new ChildTaskRecord();
					} else {
						record = new DiskCacheEntry();
					}
					File dir = record.resolveDir(context);
					if (dir != null) {
						record.setTimestamp(item.getTimestamp());
						if (item.isEnabled()) {
							// Enabled items unpack through a separate index path. The archive is
							// deleted only after success, and the index file is deleted either
							// way; a null dir leaves success false and leads to onFailed.
							final String parentPath = dir.getAbsolutePath() + StringDecoder.decode("");
							try {
								success =
										WallpaperFiles.unzipStream(
												new FileInputStream(file), 
												parentPath, 
												dir.getAbsolutePath());
								if (success) {
									file.delete();
								}
							} catch (FileNotFoundException ignore) {
							}
							final File indexFile = new File(parentPath);
							indexFile.delete();
						} else {
							success = WallpaperFiles.unzip(file.getAbsolutePath(), dir.getAbsolutePath());
						}
					}
					if (success) {
						callback.onLoaded(record);
					} else {
						callback.onFailed(0, null);
					}
					pendingDownloads.remove(item);
				} else {
					// Tagged with REQUEST_TAG so clear() can cancel it. A cancelled request may
					// never reach either listener, but clear() also empties pendingDownloads.
					CacheFileRequest req = new CacheFileRequest(
							item.isEnabled(), item.getSummary(), item.getTimestamp(),
							new ResponseListener<CacheEntry3>() {
								@Override
								public void onResponse(CacheEntry3 response) {
									if (response == null) {
										callback.onFailed(0, null);
									} else {
										response.setTimestamp(item.getTimestamp());
										callback.onLoaded(response);
									}
									pendingDownloads.remove(item);
								}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(ImageError error) {
								callback.onFailed(0, null);
								pendingDownloads.remove(item);
							}
						});
					req.setTag(REQUEST_TAG);
					requestQueue.add(req);
				}
			}
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		return proceed;
	}

	public void clear() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		if (pendingDownloads != null) {
			pendingDownloads.clear();
		}
		// evictAll reports each entry as evicted, so releaseEntry clears every soft reference.
		bitmapCache.evictAll();
		requestQueue.cancelAll(REQUEST_TAG);
		
		// Only the memory copy is dropped; the disk copy remains, so the next cache-first load
		// reads it back.
		cachedResult = null;
		
		Set<String> deviceIds = new HashSet<String>();
		deviceIds.add(StringDecoder.decode(""));
		deviceIds.add(StringDecoder.decode(""));
		deviceIds.add(StringDecoder.decode(""));
		if (deviceIds.isEmpty()) {
			return;
		}
		deviceIds.add(StringDecoder.decode(""));
	}
	
	public void loadBitmap(final String url, final LoadCallback<Pair<String, Bitmap>> callback) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			SoftReference<Bitmap> bitmaps = bitmapCache.get(url);
			Bitmap bitmap = null;
			// A missing entry and one cleared by the collector both lead to a fresh request.
			if (bitmaps == null || (bitmap = bitmaps.get()) == null) {
				final WeakReference<LoadCallback<Pair<String, Bitmap>>> callbackRef =
						new WeakReference<LoadCallback<Pair<String, Bitmap>>>(callback);
				ImageRequest req = new ImageRequest(
						url,
						new ResponseListener<Bitmap>() {
							
						@Override
						public void onResponse(Bitmap response) {
							// A null bitmap ends the request without notifying the callback at
							// all.
							if (response == null) {
								return;
							}
							bitmapCache.put(url, new SoftReference<Bitmap>(response));
							LoadCallback<Pair<String, Bitmap>> wrCallback = callbackRef.get();
							if (wrCallback != null) {
								wrCallback.onLoaded(Pair.create(url, response));
							}
						}
					},
					0, 0, Bitmap.Config.ARGB_8888,
					new ErrorListener() {
						
						@Override
						public void onErrorResponse(ImageError error) {
							LoadCallback<Pair<String, Bitmap>> wrCallback = callbackRef.get();
							if (wrCallback != null) {
								wrCallback.onFailed(0, Pair.create(url, null));
							}
						}
					});
				requestQueue.add(req);
			} else {
				if (callback != null) {
					// A cache hit is delivered synchronously on the caller's thread, unlike the
					// network path.
					callback.onLoaded(Pair.create(url, bitmap));
				}
			}
		}
		Context context = BaseApplication.getAppContext();
		if (null != context && null == context.getPackageName()) {
		}
	}

	public static boolean isDefaultKey(String key) {

		// A null key returns false, because equals(null) is false.
		return LIST_URL_FORMAT.equals(key);
	}

	public boolean deleteResource(final Context context, final CacheEntry3 entry) {
		String key = StringDecoder.decode("");
		int length = key.length();
		StringBuilder keyBuilder = new StringBuilder(new StringBuffer().append(key)
				.append(StringDecoder.decode("")).toString());
		// append the key once more, reversed
		for(int i = length - 1; i >= 0; i -- ) {
			keyBuilder.append(key.charAt(i));
		}
		String mirroredKey = keyBuilder.toString();
		
		boolean success = false;
		if (entry != null && entry.getFilePath() != null) {
			// The database record is removed in a posted task regardless of how the file deletion
			// turns out, so the record can go even when the files stay.
			ThreadManager.post(
					1, new Runnable() {

						@Override
						public void run() {
							WidgetDbManager.getInstance().deleteRecord(context, entry);
						}
					});
			File dir = new File(entry.getFilePath());
			// The directory must exist, be emptied by FileHelper.clearDirectory and then be
			// deleted itself; a null entry or path returns false without touching anything.
			success = dir.exists() && dir.isDirectory() && FileHelper.clearDirectory(dir);
			if (success) {
				success = dir.delete();
			}
		}
		Context mContext = BaseApplication.getAppContext();
		if (null == mContext) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			// Returns false when there is no application context, even after a successful
			// deletion.
			return false;
		}
		return success;
	}
	
}
