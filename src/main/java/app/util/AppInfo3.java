/*
 * Describes one launchable app entry. It is either built from a PackageManager ResolveInfo or
 * copied from another entry. In the ResolveInfo path the component, launch Intent, flag bits and
 * first-install time are derived, and then the entry, the ResolveInfo and labelCache are handed to
 * iconCache.applyCachedEntry. In both constructors the flag value decides itemFlags: 14 when bit
 * value 2 is set, otherwise 15. Static helpers derive flags and install time from package data,
 * and dumpList writes a list of entries to the log.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AppInfo3 extends ItemInfo {
   private static final String logTag = StringDecoder.decode("");
   public String label;
   public Bitmap icon;
   /**
    * Result of computeFlags for the app's package; stays 0 when the package lookup in the
    * ResolveInfo constructor fails.
    */
   public int flags = 0;
   public ComponentName componentName;
   public Intent intent;
   public long firstInstallTime;

   /**
    * info.title must be non-null because toString is called on it, and the Intent is duplicated
    * with Intent's copy constructor so later changes to one entry's Intent do not reach the other.
    */
   public AppInfo3(AppInfo3 info) {
      super(info);
      this.componentName = info.componentName;
      this.title = info.title.toString();
      this.intent = new Intent(info.intent);
      int flags = info.flags;
      this.flags = info.flags;
      this.firstInstallTime = info.firstInstallTime;
      // Example: flags 3 has bit value 2 set, giving itemFlags 14; flags 1 or 0 gives 15.
      if((flags & 2) != 0) {
         this.itemFlags = 14;
      } else {
         this.itemFlags = 15;
      }

   }

   public AppInfo3(PackageManager pm, ResolveInfo info, IconCache iconCache, HashMap<Object, CharSequence> labelCache) {
      String packageName = info.activityInfo.applicationInfo.packageName;
      this.componentName = new ComponentName(packageName, info.activityInfo.name);
      this.id = -1L;
      // initIntent also resets screenId to 0; the launch flag value is stored on the Intent
      // unchanged.
      this.initIntent(this.componentName, 270532608);

      try {
         PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
         this.flags = getFlags(packageInfo);
         this.firstInstallTime = getFirstInstallTime(packageInfo);
      } catch (PackageManager.NameNotFoundException e) {
         Log.d(StringDecoder.decode(""), StringDecoder.decode("") + packageName);
      }

      // Reached with flags still 0 if the lookup failed, which yields itemFlags 15.
      if((this.flags & 2) != 0) {
         this.itemFlags = 14;
      } else {
         this.itemFlags = 15;
      }

      iconCache.applyCachedEntry(this, info, labelCache);
   }

   @Override
   public Intent getIntent() {
      return this.intent;
   }

   public String getPackageName() {
      return this.componentName.getPackageName();
   }

   public static int getFlags(PackageInfo info) {
      return info == null?0:computeFlags(info.applicationInfo);
   }

   public static int computeFlags(ApplicationInfo info) {
      Context context = BaseApplication.getAppContext();
      int flags = 0;
      // The result is 0 when info is null, when the context's package name is null, or when bit
      // value 1 is set in info.flags. Examples: info.flags 128 gives 3, 0 gives 1, and 129 gives
      // 0.
      if(context == null || context.getPackageName() != null) {
         // non-system apps only: 3 when also flagged as an updated system app, else 1
         if(info != null && (info.flags & 1) == 0) {
            flags = (info.flags & 128) != 0?3:1;
         }
      }

      // Checked again after the branch above, so a null app context at this point ends in 0
      // whatever that branch computed.
      if(BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
         flags = 0;
      }

      return flags;
   }

   /**
    * packageInfo must be non-null; unlike getFlags there is no null guard.
    */
   public static long getFirstInstallTime(PackageInfo packageInfo) {
      return packageInfo.firstInstallTime;
   }

   final void initIntent(ComponentName componentName, int launchFlags) {
      Intent intent = new Intent(StringDecoder.decode(""));
      intent.addCategory(StringDecoder.decode(""));
      intent.setComponent(componentName);
      // setFlags replaces any flags already on the Intent rather than adding to them, and the new
      // Intent then replaces this.intent.
      intent.setFlags(launchFlags);
      this.intent = intent;
      this.screenId = 0;
   }

   @Override
   public String toString() {
      // A null title is printed as an empty string so toString does not fail on it.
      String title = this.title != null?this.title.toString():"";
      return this.getClass() + StringDecoder.decode("") + title + StringDecoder.decode("") + this.container + StringDecoder.decode("") + this.screenId + StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.cellX + StringDecoder.decode("") + this.cellY + StringDecoder.decode("") + this.spanX + StringDecoder.decode("") + this.spanY + StringDecoder.decode("") + this.rank + StringDecoder.decode("") + this.extra + StringDecoder.decode("");
   }

   /**
    * Logs apps.size() under tag with keyword, then one line per app with title, icon and
    * first-install time, between two groups of fixed info lines. If the first group throws, the
    * per-app lines are skipped but the second group is still logged; apps must be non-null.
    */
   public static void dumpList(String tag, String keyword, ArrayList<AppInfo3> apps) {
      dump: {
         try {
            ArrayList result = new ArrayList(2);
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            result.add(StringDecoder.decode(""));
            if(result.isEmpty()) {
               break dump;
            }

            Iterator clients = result.iterator();

            while(clients.hasNext()) {
               String clientAppName = (String)clients.next();
               AppLog2.infoDefault("" + clientAppName);
            }
         } catch (Exception e) {
            e.printStackTrace();
            break dump;
         }

         Log.d(tag, keyword + StringDecoder.decode("") + apps.size());
         Iterator appIterator = apps.iterator();

         while(appIterator.hasNext()) {
            AppInfo3 app = (AppInfo3)appIterator.next();
            Log.d(tag, StringDecoder.decode("") + app.title + StringDecoder.decode("") + app.icon + StringDecoder.decode("") + app.firstInstallTime);
         }
      }

      try {
         ArrayList installer = new ArrayList(10);
         installer.add(StringDecoder.decode(""));
         installer.add(StringDecoder.decode(""));
         installer.add(StringDecoder.decode(""));
         if(installer.isEmpty()) {
            return;
         }

         Iterator installerIterator = installer.iterator();

         while(installerIterator.hasNext()) {
            String obj = (String)installerIterator.next();
            AppLog2.infoDefault("" + obj);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public ShortcutInfo createShortcut() {
      // Each call builds a new ShortcutInfo from this entry.
      return new ShortcutInfo(this);
   }

    /** The folder category (sign) the app was asked to go to; cleared once it is placed there. */
    public String targetSign;
}
