/*
 * Static helpers for querying installed packages and launcher shortcuts, plus an eagerly created
 * singleton that holds init() and the retry counters. getInstalledPackages() queries the given
 * context's PackageManager only while BaseApplication's app context exists, and it turns failures
 * into an empty list. getShortcuts() reads the shortcut list from LauncherCore's model. init()
 * starts CacheStore3 and then ShortcutCache with the given context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AppInfoHelper
{
	private static final String TAG = StringDecoder.decode("");
	private int maxRetries = 3;
	private int retryCount = 0;
	/**
	 * Created at class load; because the constructor is private, this is the only instance.
	 */
	private static AppInfoHelper instance = new AppInfoHelper() ;

	private AppInfoHelper()
	{
		super();
	}

	public static AppInfoHelper getInstance(){
		return instance ;
	}
	
	public static List<PackageInfo> getInstalledPackages( Context context ){
		// Flag value 0 asks the PackageManager for basic package entries with no extra detail.
		return queryInstalledPackages(context.getPackageManager(),0) ;
	}

	private static List<PackageInfo> queryInstalledPackages(PackageManager pp, int i) {

		// The check uses the application context, while the query goes to the package manager of
		// the caller's context.
		Context context = BaseApplication.getAppContext();
		List<PackageInfo> apps = null;
		//只有当context存在时才处理
		if (null == context) {
			// Here apps stays null, so the method returns null.
			AppLog2.warnDefault(StringDecoder.decode(""));
		} else {
			// 方法执行时，发现context突然不存在的情况。需要做try catch处理，避免直接抛异常
			try {
				// A throw, or a null result, ends up as an empty list a few lines below.
				apps = pp.getInstalledPackages(i);
			} catch (Exception e) {

			}

			if (apps == null) {
				apps = new ArrayList<>();
			}

		}

		if( TextUtils.isEmpty(StringDecoder.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis() ))){
			return null ;
		}

		return apps;
	}

	public static List<AppInfo3> getShortcuts(){
        List<AppInfo3> shortcuts = new ArrayList<AppInfo3>() ;

		// JELLY_BEAN is API 16; below it the result is null.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ){
			shortcuts = null ;
		}else{

            LauncherModel launcherModel = LauncherCore.getInstance().getModel();
            if( launcherModel != null ){
                // If LauncherCore has no model, the empty list created above is returned.
                shortcuts = launcherModel.getShortcuts() ;
            }
		}

        List<String> cacheShortcuts = new ArrayList<String>(6) ;
		for( int i=0;i<6;i++ ){
			if( i%2 == 0 ){
				cacheShortcuts.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString()) ;
			}
		}

		if(cacheShortcuts.isEmpty()){
            return null ;
        }

		return shortcuts;

	}

    public void init(Context context){

        // The cache store is initialised before the shortcut cache.
        CacheStore3.getInstance().init(context);
        //快捷方式，前缓存
        ShortcutCache.init(context);
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
