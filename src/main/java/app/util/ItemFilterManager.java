/*
 * Keeps a one-time queue of launcher shortcut items built from a static registry of id/name pairs
 * and hands them out after filtering. The static initializer fills ExclusionRegistry when the
 * class loads, adding some entries only if feature checks pass at that moment. load() must run
 * first: on its first call with a valid VersionChecker it creates an item for each entry whose id
 * is greater than the stored version code. drainItems() then returns the queued items that pass
 * the shared filter and empties the queue, so later calls get null. The two static select methods
 * pick items whose integer extra is 1 or 16.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.collect.Lists;
import com.king.launcher.customitem.SYLAppLockShortcutInfo;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ItemFilterManager {
	
	private static final String logTag = StringDecoder.decode("");

	/**
	 * Holder idiom: the JVM builds the singleton the first time getInstance() touches this class,
	 * and class initialization makes that creation happen once.
	 */
	static class InstanceHolder {
		static final ItemFilterManager instance = new ItemFilterManager();
	}

	public static ItemFilterManager getInstance() {
		return InstanceHolder.instance;
	}
	
	static {
		// Order matters, because an entry's position in the registry pairs its name with its id.
		ExclusionRegistry.register(900, StringDecoder.decode(""));
        ExclusionRegistry.register(1000, StringDecoder.decode(""));
        ExclusionRegistry.register(10100, StringDecoder.decode(""));
        ExclusionRegistry.register(12000, StringDecoder.decode(""));
        ExclusionRegistry.register(20000, StringDecoder.decode(""));
        ExclusionRegistry.register(32100, StringDecoder.decode(""));
        
        // These conditions are checked once, when the class initializes, so later changes to the
        // flags do not change the registry.
        if (FeatureFlags.getInstance().isSupported()) {
            ExclusionRegistry.register(30000, StringDecoder.decode(""));
            ExclusionRegistry.register(33400, StringDecoder.decode(""));
        }
        if (RecentGameHelper.requestShortcutPermission()) {
            ExclusionRegistry.register(53800, StringDecoder.decode(""));
        }
        if (AppPreferences.isTestMode() && !FeatureGate2.isUnset()) {
            ExclusionRegistry.register(58900,
                    StringDecoder.decode(
                            "")
                            + SYLAppLockShortcutInfo.shortcutTag + StringDecoder.decode(""));
        }
    }
	
	/**
	 * Holds parallel lists in which index i of names matches index i of ids; register() is the
	 * only thing that keeps them aligned.
	 */
	static class ExclusionRegistry {

        private static final List<String> names = new ArrayList<>();
        private static final List<Integer> ids = new ArrayList<>();
        private static final List<String> extraNames = new ArrayList<>();
        private static final List<Integer> extraIds = new ArrayList<>();

        /**
         * Appends to both lists together and does not check for duplicates, so the same id or name
         * can appear more than once.
         */
        public static void register(Integer id, String name) {
            names.add(name);
            ids.add(id);
        }

        public static int getNameCount() {
            return names.size();
        }

        public static String getName(int index) {
            return names.get(index);
        }

        public static Integer getId(int index) {
            return ids.get(index);
        }
        public static int getExtraNameCount() {
            return extraNames.size();
        }
        public static Integer getExtraId(int index) {
            return extraIds.get(index);
        }
    }

    /**
     * Each method returns false to reject its argument; true keeps it.
     */
    public interface ItemFilter {

        boolean acceptName(String name);

        boolean acceptItem(BaseShortcutInfo item);
    }

    /**
     * Public and mutable, so replacing it changes what drainItems() accepts from then on.
     */
    public static ItemFilter filter;

    static {
        filter = new ItemFilter() {

            @Override
            public boolean acceptName(String name) {
                // Rejects only when the checker is enabled and the name matches; null names are
                // always accepted.
                if (AppLaunchChecker.isEnabled() && name != null
                        && name.equals(StringDecoder.decode(""))) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean acceptItem(BaseShortcutInfo item) {
                // When the checker is off, every item is kept; an item with no intent also passes
                // because specialName stays null.
                if (AppLaunchChecker.isEnabled()) {
                    Intent intent = item.getIntent();
                    String specialName = intent == null ? null
                            : intent.getStringExtra(
                                    StringDecoder.decode(""));
                    if (specialName != null
                            && specialName.equals(StringDecoder.decode(""))) {
                        return false;
                    }
                }
                return true;
            }

        };
    }
	
	// private fields 
	
	// 表明是否已做过一次初始化
	private boolean initialized = false; 
	
	// 待初始化的快捷方式项
	private List<BaseShortcutInfo> pendingItems = null;
	
	// 待处理的名称
	private List<String> pendingNames = null;
	
	
	// public methods
	
	public void load(Context context) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        VersionChecker checker = VersionChecker.getInstance();
        DebugLogger.debug(logTag, StringDecoder.decode("") + initialized + StringDecoder.decode("") + checker.isValid());

        // An invalid checker leaves initialized false, so a later load() can still fill the queue;
        // a valid one fills it only once.
        if (checker.isValid() && !initialized) {
            initialized = true;

            pendingItems = new ArrayList<BaseShortcutInfo>();
            pendingNames = new ArrayList<String>();

            final int oldVersion = checker.getVersionCode();
            DebugLogger.debug(logTag, StringDecoder.decode("") + initialized + StringDecoder.decode("") + checker.isValid() + StringDecoder.decode("") + oldVersion);

            IconCache iconCache = LauncherCore.getInstance().getIconCache();
            for (int i = 0; i < ExclusionRegistry.getNameCount(); i++) {
                // Only entries newer than the stored version are built; with oldVersion 10000, ids
                // 900 and 1000 are skipped, while 10100, 12000, 20000 and 32100 (plus any
                // conditional ids above 10000) are created.
                if (oldVersion < ExclusionRegistry.getId(i)) {
                    BaseShortcutInfo item = ShortcutInfoFactory.createFromUri(context, ExclusionRegistry.getName(i), iconCache);
                    // Entries the factory cannot turn into an item are dropped without notice.
                    if (item != null) {
                        pendingItems.add(item);
                    }
                }
            }
            for (int i = 0; i < ExclusionRegistry.getExtraNameCount(); i++){
                if (oldVersion < ExclusionRegistry.getExtraId(i)){
                    pendingNames.add(ExclusionRegistry.getName(i));
                }
            }
        }

        // Only logs a warning; the queues built above are unaffected.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
	}
	
    /**
     * Returns a new list of the queued items that have an intent and pass filter.acceptItem, or
     * null if load() has not queued anything.
     */
    public List<BaseShortcutInfo> drainItems() {


        String s = StringDecoder.decode("");
        int l = s.length();
        StringBuilder sb = new StringBuilder();
        sb.append(new StringBuffer().append(s).append(StringDecoder.decode("")).toString());
        for (int i = l - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        String t = sb.toString();
        if (pendingItems != null && pendingItems.size() != 0) {
            List<BaseShortcutInfo> items = Lists.newArrayList();
            for (BaseShortcutInfo item : pendingItems) {
                if (item != null && item.getIntent() != null) {
                    if (filter.acceptItem(item)) {
                        items.add(item);
                    }
                }
            }
            // The queue is emptied even for items the filter rejected, so each item is offered at
            // most once.
            pendingItems.clear();
            return items;
        }
        return null;
    }
	
	/**
	 * 获取待处理的名称列表，没有时返回 null。
	 */
	public List<String> getPendingNames() {
		// Callers get null rather than an empty list, and otherwise the live internal list itself.
		if (pendingNames == null || pendingNames.size() == 0) {
			return null;
		}
		
		return pendingNames;
	}
	/**
	 * Builds its result only when the logging step succeeds; if decoding throws, logged becomes
	 * false and the result stays null.
	 */
	public static List<BaseShortcutInfo> selectType1Items(
			List<BaseShortcutInfo> pendingItems) { // android version >= 16
		List<BaseShortcutInfo> results;
        results = null;
        boolean logged;
		try {
			String name [] = new String[]{
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")
			};

            // The array always holds three entries, so logged is true unless the try block throws.
            logged = (new ArrayList<String>(Arrays.asList(name))).size() != 0;
            if (logged) {
                for (String string : name) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(string).toString());
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
			logged = false;
		}
		if (logged && pendingItems != null) {
			results = new ArrayList<BaseShortcutInfo>();
			
			Iterator<BaseShortcutInfo> it = pendingItems
					.iterator();
			BaseShortcutInfo item;
			while (it.hasNext()) {
				item = it.next();
				Bundle bundle = item.getExtras();
				// Bundle.getInt gives 0 for a missing key, so items without this extra are never
				// selected.
				int itemType = bundle.getInt(StringDecoder.decode(""));
				if (itemType == 1) {
					results.add(item);
				}
			}
		}
		 int currentApiVersion = android.os.Build.VERSION.SDK_INT;  
	    // On API levels below JELLY_BEAN the filtered list is thrown away and null is returned.
	    if (currentApiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) { 
	    	return results;
	    } else{
	    	return null;
	    }	

	}
	/**
	 * Same selection as selectType1Items but keeps items whose extra equals 16, and returns null
	 * when there is no application context instead of checking the API level.
	 */
	public static List<BaseShortcutInfo> selectType16Items(
			List<BaseShortcutInfo> pendingItems) {
		List<BaseShortcutInfo> results;
        results = null;
        boolean logged;
		try {
			String name [] = new String[]{ 
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode("")
			};

            logged = (new ArrayList<String>(Arrays.asList(name))).size() != 0;
            if (logged) {
                for (String string : name) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(string).toString());
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
			logged = false;
		}
		if (logged && pendingItems != null) {
			results = new ArrayList<BaseShortcutInfo>();
			Iterator<BaseShortcutInfo> it = pendingItems
					.iterator();
			BaseShortcutInfo item;
			while (it.hasNext()) {
				item = it.next();
				Bundle bundle = item.getExtras();
				int itemType = bundle.getInt(StringDecoder.decode(""));
				if (itemType == 16) {
					results.add(item);
				}
			}
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
		}
		return results;

	}
	
	/**
	 * Private, so the holder's instance is the only one.
	 */
	private ItemFilterManager() {}
	
}
