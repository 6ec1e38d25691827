/*
 * Keeps two static lists that share positions. pendingNames is filled once at class load, with one
 * entry only if shortcut permission is granted. refresh formats each pending name into
 * resolvedNames at the same index. loadShortcuts looks each pending name up in the launcher model
 * and, for those not found, builds a shortcut from the resolved entry at that index. refresh must
 * therefore run before loadShortcuts, or resolvedNames.get(i) throws IndexOutOfBoundsException.
 */
package app.util;

import android.content.Context;

import com.king.launcher.LauncherModel;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds shortcut entries for the pending names that the launcher model does not know yet.
 */
public class ShortcutLoader2 {
    private static final String pathFormat = StringLookup.decode("");
	private static final String tagName = StringLookup.decode("");
    private static List<String> resolvedNames;
    private static List<String> pendingNames;
	
    static {
    	
    	resolvedNames = new ArrayList<>();
    	pendingNames = new ArrayList<>();
    	
    	if (RecentGameHelper.requestShortcutPermission()) {
    		pendingNames.add(StringLookup.decode(""));
        }
    }
    
    public static ShortcutLoader2 getInstance() {
    	return Holder.INSTANCE;
    }

    public void refresh() {
    	final Context context = BaseApplication.getAppContext();
        // Runs when there is no context or the context has a package name. Clearing first keeps
        // repeated refresh calls from adding duplicates.
        if(context == null || context.getPackageName() != null) {
            resolvedNames.clear();
            
        	int size = pendingNames.size();
        	for (int i = 0; i < size; i++) {
        		String value = pendingNames.get(i);
        		String path = String.format(pathFormat, value);
        		resolvedNames.add(path);
        	}
        }
    	BaseApplication.getAppContext();
    }
    
	public List<BaseShortcutInfo> loadShortcuts(Context context) {
        Context application = BaseApplication.getAppContext();
		List<BaseShortcutInfo> list;
        // An app context with no package name gives a null list rather than an empty one.
        if(application != null && application.getPackageName() == null) {
            list = null;
        } else {
			list = new ArrayList<BaseShortcutInfo>();
			
			List<String> shortcuts = pendingNames;
			IconCache iconCache = LauncherCore.getInstance().getIconCache();
			BaseShortcutInfo appInfo;
			String intent;
			
	        for (int i = 0; i < shortcuts.size(); i++) {
	        	intent = shortcuts.get(i);
	        	appInfo = LauncherModel.findShortcut(intent);
	        	DebugLogger.debug(tagName, StringLookup.decode("") + intent + StringLookup.decode("") + appInfo);
	        	if (appInfo == null) {
	        		// Relies on index i in resolvedNames matching index i in pendingNames.
	        		BaseShortcutInfo si = ShortcutInfoFactory.createFromUri(context, resolvedNames.get(i), iconCache);
	        		if (si != null) {
	        			list.add(si);
	        		}
	        	}
	        }
        }
        // With no app context, the method warns and returns null, even though a list was built
        // above.
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
		return list;
	}
	
	/**
	 * The instance is created on the first getInstance call, when the JVM initialises this holder
	 * class.
	 */
	static class Holder {
		static final ShortcutLoader2 INSTANCE = new ShortcutLoader2();
	}
}
