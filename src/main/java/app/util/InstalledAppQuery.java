/*
 * Builds the list of launchable apps to show, one AppItem per launcher activity. Each activity
 * resolved through AppFilter is dropped if it is in this package, in the per-activity exclude set,
 * in the block list, or outside an optional whitelist. Its label comes from a fixed override map
 * first and from AppFilter second, and items with no label are dropped. For one manufacturer, a
 * single extra application found through the caller's PackageManager may be appended at the end.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InstalledAppQuery {

	/**
	 * Maps a package name to a fixed label; it is consulted before the resolved label, so an entry
	 * here replaces the system name.
	 */
	private static ArrayMap<String, String> overrideLabels = new ArrayMap<String, String>();
	
	static {
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));

		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));

		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		overrideLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	/**
	 * Passes a null whitelist, so no whitelist filtering is applied.
	 */
	public static ArrayList<AppItem> loadApps(Context context,
			HashSet<String> checkedPackageList, HashSet<String> excludePackageList,
			boolean allAppMode) {

		return loadAppsWithFilter(context, checkedPackageList, excludePackageList, allAppMode, null);		
	}
	
    public static ArrayList<AppItem> loadAppsWithFilter(Context context,
    		HashSet<String> checkedPackageList, HashSet<String> excludePackageList,
    		boolean allAppMode, HashSet<String> whiteList)
    {
        int i;
        AppLog2.debug(StringDecoder.decode(""),StringDecoder.decode(""));
        // Never null: a null context or a failed query yields an empty list.
        ArrayList<AppItem> appsToShow = new ArrayList<AppItem>();
        if (context != null)
        {
            PackageManager packageManager = context.getPackageManager();
            // The query uses AppContext2.getContext rather than the passed context; packageManager
            // is used only for the manufacturer-specific lookup below.
            List<ResolveInfo> list = queryLauncherActivities();
            if (list != null)
            {
                int listSize = list.size();
                for (i = 0; i < listSize; i++)
                {
                    final ResolveInfo resolvedInfo = list.get(i);
                    if (resolvedInfo != null)
                    {
                        // Entries without activity info cannot give a package or component, so
                        // they are skipped.
                        if (resolvedInfo.activityInfo == null)
                            continue;

                        //skip own package and excludePackageList entries
                        if (resolvedInfo.activityInfo.packageName.equals(context.getPackageName()))
                        	continue;
                        
                        // Exclusion keys join the package name, a decoded separator and the
                        // activity class name, so each activity is excluded on its own rather than
                        // whole packages.
                        if (excludePackageList.contains(resolvedInfo.activityInfo.packageName + StringDecoder.decode("")+ resolvedInfo.activityInfo.name))
                        {
                            continue;
                        }

                        //check block package list
            			if(AppListHelper.isInCachedList(resolvedInfo.activityInfo.packageName)
            					|| AppListHelper.isPrefixMatch(resolvedInfo.activityInfo.packageName))
            			{
                            continue;
            			}

            			//check white list
            			if(whiteList != null && !whiteList.contains(resolvedInfo.activityInfo.packageName))
            			{
            				continue;
            			}
            			
                        String title = getOverrideLabel(resolvedInfo);
                        if (title == null)
                        {
                            // The fallback may be null or empty, and such activities are left out
                            // by the check below.
                            title = getAppLabel(resolvedInfo);
                        }
                        
                        if (!TextUtils.isEmpty(title)) {

                        	ComponentName componentName = new ComponentName(resolvedInfo.activityInfo.packageName, resolvedInfo.activityInfo.name);
                            // The checked flag is looked up by package, so every activity of a
                            // checked package starts checked.
                            AppItem app = AppEntry.create(checkedPackageList.contains(resolvedInfo.activityInfo.packageName), title, componentName);
                        	appsToShow.add(app);
                        }
                    }
                }
            }
            try
            {
                // Only on a matching manufacturer is one more application looked up; any
                // exception, such as a missing package, is swallowed and the list is kept as
                // built.
                if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode("")))
                {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(StringDecoder.decode(""),0);
                    // A disabled application is not added.
                    if (applicationInfo != null && applicationInfo.enabled)
                    {
                        //check excludePackageList
                        if(excludePackageList.contains(applicationInfo.packageName + StringDecoder.decode("") + applicationInfo.name))
                        {
                            // Returning here skips only the extra application; the list is already
                            // complete.
                            return appsToShow;
                        }

                        String title = applicationInfo.loadLabel(packageManager).toString();
                        // Both a label and a class name are needed to build the ComponentName.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(applicationInfo.className))
                        {
                            AppItem appItem = AppEntry.create(checkedPackageList.contains(applicationInfo.packageName), title, new ComponentName(applicationInfo.packageName, applicationInfo.className));
                            appsToShow.add(appItem);
                        }
                    }
                }
            }
            catch (Exception exception)
            {
            }
        }
        // has no effect on the returned list
        int counter = 0;
        for(i=0;i<=2;i++)
		{
			if(counter/2 == 0)
			{
				counter--;
			}
			else
			{
				counter++;
			}
		}
        return appsToShow;
    }

    
    /**
     * Resolves activities for an intent whose action and category come from StringDecoder; any
     * exception returns null, which the caller treats as no activities.
     */
    private static List<ResolveInfo> queryLauncherActivities()
    {
        Intent resolvedIntent = new Intent(StringDecoder.decode(""), null);
        resolvedIntent.addCategory(StringDecoder.decode(""));
        List<ResolveInfo> resolveList = null;
        try
        {
            resolveList = AppFilter.getInstance().queryActivities(AppContext2.getContext(), resolvedIntent, 0);
        }
        catch (Exception exception)
        {
            resolveList = null;
        }
        return resolveList;
    }

    private static String getAppLabel(ResolveInfo info)
    {
        String labelStr = null;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null info gives an empty label, which the caller then drops.
        if (info == null) {
            labelStr = "";
        }
        else {
            try {
                labelStr = AppFilter.getInstance().resolveLabel(info);
            }
            catch(Exception exception)
            {
                labelStr = null;
            }
        }
        // Without an application context the label is forced to null even when one was resolved.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringDecoder.decode(""));
            labelStr = null;
        }
        return labelStr;
    }
    
    /**
     * Returns null when info or its activity info is missing or the package has no override entry.
     */
    private static String getOverrideLabel(ResolveInfo info) {
    	if (info != null && info.activityInfo != null) {
    		return overrideLabels.get(info.activityInfo.packageName);
    	}
    	return null;
    }
}
