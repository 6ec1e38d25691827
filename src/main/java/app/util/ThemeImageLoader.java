/*
 * Caches app-icon drawables at two levels and loads missing icons in the background. The first
 * level is an in-memory LRU, keyed by module name and sized in kilobytes. The second is image
 * files in a cache subdirectory, chosen between external and internal storage. displayImage
 * returns a hit at once: from memory, or from disk, in which case the file is decoded and promoted
 * to memory. On a miss it loads the icon from the AppItem4 on a lazily created two-thread pool and
 * delivers it through a Handler to the callback, then stores it in memory. shutdown stops that
 * pool; the next getExecutor call creates a new one.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThemeImageLoader {
	private static final String firstKey=StringLookup.decode("");
	private static final String secondKey=StringLookup.decode("");
	private static final String fileSuffix=StringLookup.decode("");
	
	private LruCache<String, Drawable> memoryCache;
	private String cacheDirPath; 
	private String externalCacheDirPath;
	private Context context;
	private PackageManager packageManager;
	private final int maxThreads = 2; 
    private ExecutorService executor = null; 
	
	/**
	 * The internal cache subdirectory is created if absent, and the result of mkdir is not
	 * checked. The external directory comes from CacheFileResolver.
	 */
	public ThemeImageLoader(Context context) {
		this.context=context;
		this.packageManager=context.getPackageManager();
		File cacheDir = this.context.getCacheDir();
		File cacheSubDir = new File(cacheDir, StringLookup.decode(""));
		cacheDirPath=cacheSubDir.getAbsolutePath();
		if (!cacheSubDir.exists()){
			cacheSubDir.mkdir();
		}
		externalCacheDirPath=CacheFileResolver.getOrCreateSubDir(StringLookup.decode(""));
		// The budget is 1/32 of the maximum heap, in kilobytes. For example, a 256 MB heap gives
		// 262144 KB / 32 = 8192 KB. computeSize reports each entry in the same units.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 32;
		memoryCache = new LruCache<String, Drawable>(maxSize) {
		    @Override
		    protected int sizeOf(String key, Drawable drawable) {
		    	return computeSize(key, drawable);
		    }
		};
		
	}
	
	public ExecutorService getExecutor() {
		Set<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		ExecutorService service;
		if (set.isEmpty()) {
			service = null;
		} else {
			set.add(StringLookup.decode(""));
	        // The pool is created on first use, with maxThreads (2) workers. Later calls reuse it
	        // until shutdown clears the field.
	        if (executor == null) { 
	                synchronized (ExecutorService.class) {
	                        if (executor == null) {
	                                executor = Executors.newFixedThreadPool(maxThreads);
	                        }
	                }
	        }
	        service = executor;
		}
		List<String> list = new ArrayList<String>(9);
		for (int i = 0; i < 9; ++i) {
			if (i % 2 == 0) {
				list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		if (list.isEmpty()) {
			return null;
		}
		return service;
	}
	
	private int computeSize (String key, Drawable drawable) {
	 	// Estimates 4 bytes per pixel, in KB, with integer division. For example, 96x96 gives
	 	// 96*96*4 = 36864 bytes, or 36 KB, while 15x15 gives 900/1024 = 0.
	 	return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4/1024;
	 }

	public void cacheDrawable(String url, Drawable drawable) {
		// A null or empty key is ignored, matching getCachedDrawable.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		
		// An existing entry is never replaced. A null drawable is skipped because LruCache rejects
		// null values.
		if (getCachedDrawable(url) == null && drawable != null){
			memoryCache.put(url, drawable);
		}
		
	}
	
	public Drawable getCachedDrawable(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return memoryCache.get(url);
	}

	public Drawable loadDrawable(String url) {
		
		Set<String> set=new HashSet<String>(1);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		Drawable drawable=null;
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			// The lookup goes memory first, then disk. A disk hit is decoded and put into memory,
			// so later calls are served from memory. If decoding fails the result stays null, and
			// cacheDrawable ignores it.
			if (!TextUtils.isEmpty(url)) {
				if (getCachedDrawable(url) != null) {
					drawable = getCachedDrawable(url);
				}else if (hasCachedFile(url)) {
					drawable = decodeCachedFile(url);
					cacheDrawable(url, drawable);
				}
			}
		}
		List<String> list = new ArrayList<String>(5);
		for (int i = 0; i < 5; ++i) {
			if (i % 2 == 0) {
				list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		if (list.isEmpty()) {
			return null;
		}
		return drawable;
	}
	
	public Drawable displayImage(final AppItem4 appItem, final String moduleName, final ImageCallback callback) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		Drawable drawable = null;
		// All three arguments are required. Otherwise the module name is logged and null is
		// returned with no callback.
		if (appItem != null && !TextUtils.isEmpty(moduleName) && callback != null) {
			// moduleName is the cache key. The app item's label is used only when reporting to the
			// callback.
			Drawable cached = loadDrawable(moduleName);
			if (cached != null) {
				drawable = cached;
			} else {
				// 没有缓存，在线程中加载
				final Handler handler = new Handler() {
				    @Override
				    public void handleMessage(Message message) {
				    	callback.onImageLoaded(appItem.getLabel(), (Drawable) message.obj);
				    }
				};
				getExecutor().execute(new Runnable(){
					@Override
					public void run() {
						Drawable drawable = appItem.loadIcon(packageManager);
						Message msg = handler.obtainMessage();
						msg.obj = drawable;
						// The message is sent before the drawable is cached. The callback can run
						// while the cache still misses, and a null icon is delivered but never
						// cached.
						handler.sendMessage(msg);
						ThemeImageLoader.this.cacheDrawable(moduleName, drawable);
					}
				});
			}
		} else {
			LogHub.log(firstKey, StringLookup.decode("")+moduleName);
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		// On a miss this is null, and the drawable arrives later through the callback.
		return drawable;
	}
	
	
	private boolean hasCachedFile(String moduleName) {
		String cacheDirPath = getCacheDirPath();
		File cacheSubFile = new File(cacheDirPath, moduleName + fileSuffix);
		// A zero-length file counts as absent, so a truncated write is not treated as a hit.
		if (cacheSubFile.exists() && cacheSubFile.length() > 0) {
			return true;
		}
		return false;
	}
	
	private Drawable decodeCachedFile(String moduleName) {
		// Builds the same path as hasCachedFile, from getCacheDirPath, the module name and
		// fileSuffix.
		Bitmap bm = BitmapFactory.decodeFile(getCacheDirPath() 
				+ File.separator + moduleName + fileSuffix);
		if (bm == null) {
			return null;
		}
		return new BitmapDrawable(bm);
	}
	
	private String getCacheDirPath() {
		String state = Environment.getExternalStorageState();
		// When the storage state matches the looked-up value, the external directory is used;
		// otherwise the internal one is used.
		if (StringLookup.decode("").equals(state)) {
			return externalCacheDirPath;
		}
		return cacheDirPath;
	}
	
	public interface ImageCallback{
		public void onImageLoaded(String appActivityName, Drawable drawable);
	}
	
	public synchronized void shutdown() {
		if (executor != null) { 
			// shutdownNow interrupts loads in progress; their callbacks may never arrive.
			executor.shutdownNow();
			executor = null;
		}
	}
}
