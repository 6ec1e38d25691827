/*
 * Wraps PackageManager lookups in one shared instance: activity queries, application info, package
 * info, an installed check and an app label. On the first call with a non-null context,
 * queryActivities registers a package-change receiver. It then resolves matching activities into a
 * new list and may start one background thread that calls loadLabel on each result. The receiver
 * and labelThread fields are shared state, and the synchronized methods lock on the instance. A
 * matching broadcast calls onPackageChanged and then rebinds storage through AppContext2.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.king.launcher.LauncherApplication;
import com.king.launcher.applock.SyBaseReceiver;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries activities, application and package info through the PackageManager
 * and listens for package changes.
 */
public class PackageQuery {

	/**
	 * Tag for the Log.d calls, which run only while AppLockInitializer.debugEnabled is set.
	 */
	private final static String logTag = StringDecoder.decode("");
	
	/**
	 * Non-null once registerReceiver has run; unregisterReceiver2 clears it only after a
	 * successful unregister.
	 */
	private PackageChangeReceiver receiver;

	/**
	 * Null when no label thread is pending, which is what allows resolveActivities to start a new
	 * one.
	 */
	LabelLoaderThread labelThread;

	PackageQuery(){
		
	}
	
    /**
     * Class initialization runs once, so INSTANCE is built on the first getInstance call and every
     * caller shares it.
     */
    static class InstanceHolder {
    	static final PackageQuery INSTANCE = new PackageQuery();
    }
    
    public static PackageQuery getInstance() {
    	return InstanceHolder.INSTANCE;
    }
	
	
	/**
	 * Returns null for a null context. The key concatenates the action, the string form of the
	 * categories and the flags, and resolveActivities uses it only in debug logs.
	 */
	public synchronized List<ResolveInfo> queryActivities(Context context, Intent intent, int queryActivitiesFlags) {

		AppLog2.info(StringDecoder.decode(""), 
				StringDecoder.decode(""));

		List<ResolveInfo> resolveInfos = null;
		
		if (context != null) {
			registerReceiver(context);

			// Passing a null cache sends resolveActivities down the fresh-query branch.
			resolveInfos = resolveActivities(null, intent.getAction() + 
					intent.getCategories().toString() + queryActivitiesFlags, context, intent, queryActivitiesFlags); 	
		}
		
		long endTimestamp = System.currentTimeMillis();
		
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + endTimestamp);
		
		return resolveInfos;
	}

	/**
	 * Copies either the cache or the PackageManager result into a new list, so callers can change
	 * it without touching the source. Returns null if there is no PackageManager or the query
	 * returns null.
	 */
	private List<ResolveInfo> resolveActivities(List<ResolveInfo> resolveInfoCache, String cacheKey,
			Context context, Intent intent, int queryActivitiesFlags) {

		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		
		List<ResolveInfo> resolveInfos = null;
		
		PackageManager packageManager = context.getPackageManager();
		
		if (packageManager != null) {
			// 如果缓存中存在，则读取
			if (resolveInfoCache != null) {
				if (AppLockInitializer.debugEnabled) {
					Log.d(logTag, StringDecoder.decode("") + queryActivitiesFlags + 
							StringDecoder.decode("") + resolveInfoCache.size() + 
							StringDecoder.decode("") + cacheKey);
				}
				resolveInfos = new ArrayList<ResolveInfo>();
				resolveInfos.addAll(resolveInfoCache);
				if (AppLockInitializer.debugEnabled) {
					Log.d(logTag, StringDecoder.decode("") + queryActivitiesFlags
							+ StringDecoder.decode("")
							+ resolveInfoCache.size() + StringDecoder.decode("")
							+ cacheKey + StringDecoder.decode(""));
				}
			} else {
				if (AppLockInitializer.debugEnabled) {
					Log.d(logTag, StringDecoder.decode("") + queryActivitiesFlags 
							+ StringDecoder.decode("") + cacheKey);
				}
				
				// 触发查询
				List<ResolveInfo> ticketResolveInfos = packageManager.queryIntentActivities(intent, queryActivitiesFlags);
				
				if (ticketResolveInfos != null) {
					resolveInfos = new ArrayList<ResolveInfo>();
					resolveInfos.addAll(ticketResolveInfos);
				}
				
				/// 载入labels
				if (FeatureFlags5.isFeatureEnabled()) {
					// Starts at most one label thread at a time; the thread gets its own copy of
					// the list.
					if (labelThread == null && ticketResolveInfos != null) {
						labelThread = new LabelLoaderThread(context, ticketResolveInfos);
						labelThread.start();
					}
				}

			} // end of else
		}

		long endtimestamp = System.currentTimeMillis();
		
		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + (endtimestamp));
		
		return resolveInfos;
	}

	/**
	 * Looks up through LauncherApplication's PackageManager, and NameNotFoundException propagates
	 * to the caller.
	 */
	public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws NameNotFoundException {
		
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		
		if (AppLockInitializer.debugEnabled) {
			Log.d(logTag, StringDecoder.decode("")
					+ packageName + StringDecoder.decode("") + flags);
		}
		
		ApplicationInfo applicationInfo = null;
		// Flags 0 and 128 (GET_META_DATA) both query with GET_META_DATA, so 0 gains metadata; any
		// other value, for example 1, passes through unchanged.
		if (flags == 0 || 128 == flags) {
			applicationInfo = LauncherApplication.getInstance().getPackageManager().
					getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} else {
			applicationInfo = LauncherApplication.getInstance().getPackageManager().
					getApplicationInfo(packageName, flags);
		}
		
		AppLog2.verbose(StringDecoder.decode(""), 
				StringDecoder.decode(""));
		return applicationInfo;
	}

	/**
	 * NameNotFoundException propagates. Returns null when there is no PackageManager, and also
	 * when BaseApplication has no app context, even after a successful lookup.
	 */
	public PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {

		AppLog2.info(StringDecoder.decode(""),
				StringDecoder.decode("") + System.currentTimeMillis());
		
		if (AppLockInitializer.debugEnabled) {
			Log.d(logTag, StringDecoder.decode("") + packageName
					+ StringDecoder.decode("") + flags);			
		}

		PackageInfo packageInfo = null;
		
		PackageManager packageManager = LauncherApplication.getInstance().getPackageManager();
		
		if (packageManager == null) {
			if (AppLockInitializer.debugEnabled) {
				Log.d(logTag, StringDecoder.decode(""));
			}
		} else {
			packageInfo = packageManager.getPackageInfo(packageName, flags);

			if (AppLockInitializer.debugEnabled) {
				Log.d(logTag, StringDecoder.decode(""));
			}

			if (AppLockInitializer.debugEnabled) {
				Log.d(logTag, StringDecoder.decode("") + packageInfo.toString());
			}
		}
		
		Context appContext = BaseApplication.getAppContext();
		if (appContext == null) {
			return null;
		}
		
		return packageInfo;
	}
	
	/**
	 * Registers only while the field is null. The field is set before registering, so if
	 * registration throws, the exception is swallowed and later calls do not try again.
	 */
	private synchronized void registerReceiver(Context context) {
		
		if (receiver == null) {
			receiver = new PackageChangeReceiver();

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(StringDecoder.decode(""));
			intentFilter.addAction(StringDecoder.decode(""));
			intentFilter.addAction(StringDecoder.decode(""));
			intentFilter.addAction(StringDecoder.decode(""));
			// With a data scheme set, a broadcast matches only if its data URI carries that
			// scheme.
			intentFilter.addDataScheme(StringDecoder.decode(""));
			intentFilter.addCategory(StringDecoder.decode(""));

			if (AppLockInitializer.debugEnabled) {
				Log.d(logTag, StringDecoder.decode(""));
			}
			
			try {
				context.registerReceiver(receiver, intentFilter);
			} catch (Exception e) {
				
			}
		}
				
		AppLog2.debug(StringDecoder.decode(""), 
				StringDecoder.decode(""));
	}
	
	/**
	 * Unregisters through the LauncherApplication instance. If that throws, the field stays set,
	 * so registerReceiver will not register again.
	 */
	public synchronized void unregisterReceiver2() {
		
		if (receiver != null) {
			if (AppLockInitializer.debugEnabled) {
				Log.d(logTag, StringDecoder.decode(""));
			}
			
			try {
				LauncherApplication.getInstance().unregisterReceiver(receiver);
				receiver = null;
			} catch (Exception e) {
				
			}
		}
		
		Context appContext = BaseApplication.getAppContext();
		if (appContext == null) {
			return;
		}
	}
	
	/**
	 * Reacts to package change broadcasts.
	 */
	class PackageChangeReceiver extends SyBaseReceiver {
		/**
		 * A match on any of the four actions calls onPackageChanged and then rebinds storage; any
		 * Throwable from the rebind is swallowed so the broadcast handler keeps running.
		 */
		@Override
		public void handleReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (AppLockInitializer.debugEnabled) {
				Log.d(StringDecoder.decode(""), 
						StringDecoder.decode("") + action);
			}
			
			if (StringDecoder.decode("").equals(action) || 
					StringDecoder.decode("").equals(action) || 
					StringDecoder.decode("").equals(action) || 
					StringDecoder.decode("").equals(action)) {
				
				onPackageChanged();

				try{
					AppContext2.getInstance().createStorageAccessor().bindStorage();
				} catch (Throwable throwable) {
					
				}
				
			}
			
		}

		@Override
		public void handleReceiveAsync(Context context, Intent intent) {
			
		}
	}
	
	/**
	 * Synchronized on the same instance as queryActivities, so a broadcast waits for a running
	 * query to finish.
	 */
	synchronized void onPackageChanged(){
	}
	
	/**
	 * Walks its own copy of the resolved list, calling loadLabel on each entry on a background
	 * thread.
	 */
	class LabelLoaderThread extends Thread {

		private PackageManager packageManager;
		
		private Context context;
		
		private List<ResolveInfo> resolveInfos;
		
		/**
		 * With a null list the fields stay null, and run does nothing.
		 */
		public LabelLoaderThread(Context context, List<ResolveInfo> resovseInfos) {
			if (resovseInfos != null) {
				this.context = context;
				this.packageManager = context.getPackageManager();
				
				this.resolveInfos = new ArrayList<ResolveInfo>(resovseInfos.size());
				this.resolveInfos.addAll(resovseInfos);
			}
		}
		
		@Override
		public void run() {
			
			if (resolveInfos != null) {
				String label = null;
				for (ResolveInfo info : resolveInfos) {
					try {
						// The cast assumes loadLabel returns a String; a ClassCastException is
						// caught along with any other Exception.
						label = (String)info.loadLabel(packageManager);
					} catch (Exception e) {
					}

					if (TextUtils.isEmpty(label)) {
						continue;
					}
				}	
				// Clearing the field lets the next fresh query start a new label thread.
				PackageQuery.this.labelThread = null;
			}
		}
	}
	
	/**
	 * Returns "" for a null info. Otherwise it returns the loaded label, or the package name when
	 * the label is empty or loading throws.
	 */
	public String getAppLabel(ResolveInfo info) {
		String label = "";
		
		// Logs three decoded entries first; an exception here makes the method return null.
		try {
			
			ArrayList<String> al = new ArrayList<String>(7);
			al.add(StringDecoder.decode(""));
			al.add(StringDecoder.decode(""));
			al.add(StringDecoder.decode(""));
			
			int size = al.size();
			if (size == 0) {
				return null;
			}
			for (int i = 0; i < size;i++) {
				AppLog2.infoDefault(""+al.get(i));
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		if (info == null) {
			return label;
		}
		
		label = info.activityInfo.packageName;
		PackageManager packageManager = LauncherApplication.getInstance().getPackageManager();
		
		try {
			String l = (String) info.loadLabel(packageManager);
			if (TextUtils.isEmpty(l)) {
				return label;
			}
			return l;
		} catch(Exception e) {
			return label;
		}
	}
	
	/**
	 * Queries with flags 0 only to test existence; NameNotFoundException means the package is not
	 * installed.
	 */
	public static boolean isPackageInstalled(String packageName) {
		
		AppLog2.debug(StringDecoder.decode(""), 
				StringDecoder.decode(""));
		
		boolean found = false;
		
		Context appContext = LauncherApplication.getInstance().getApplicationContext();
		
		if (appContext != null) {
			PackageManager packageManager = appContext.getPackageManager();
			if (packageManager != null) {
				try {
					packageManager.getPackageInfo(packageName, 0);
					found = true;
				} catch (NameNotFoundException e) {
					found = false;
				}
			}
		}
		
		// Returns false with a warning whenever BaseApplication has no app context, whatever the
		// lookup found.
		Context context = BaseApplication.getAppContext();
		if (context == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			return false;
		}
		
		return found;
	}
}
