/*
 * Reads device state through platform services: it checks whether one package is installed and
 * collects the names of accounts of a given type from AccountManager. getAccountName keeps only
 * the first account's name, stores it in AppLockPrefs and logs it when LogHub tracing is on.
 * getAccountNames gathers every name of that type. Both methods swallow lookup exceptions and
 * return null when nothing is found.
 */
package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AccountHelper {
    /**
     * Returns true only when getPackageInfo finds the package named by the decoded string. The
     * lookup runs when the application context is null or has a package name. A missing package or
     * any other failure is printed and leaves the result false.
     */
    public static boolean isAppInstalled(Context context) {
    	Context appContext = BaseApplication.getAppContext();
    	boolean isApp=false;
    	if(appContext == null || appContext.getPackageName() != null){
    		try{
    	    	PackageInfo packageInfo= context.getPackageManager().getPackageInfo(StringDecoder.decode(""), 0);
    	    	if(packageInfo !=null){
    	    		isApp=true;
    	    	}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    	AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return isApp;
    }

    /**
     * Returns the name of the first account of the decoded type, or null when no such account
     * exists or the lookup throws.
     */
    public static String getAccountName(Context context) {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        // decoded value, a second decoded value, then the first one reversed
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        boolean empty = builder.toString().isEmpty();
        String accountName = null;
			try {
				AccountManager accountManager = AccountManager.get(context);
				Account[] accountArray = accountManager
						.getAccountsByType(StringDecoder.decode(""));

				if (accountArray.length > 0) {
					accountName = accountArray[0].name;
					// The first name is stored in AppLockPrefs only when at least one account
					// exists, so an empty result leaves the stored value as it was.
					StringBuffer buffer = new StringBuffer().append(accountArray[0].name);
					AppLockPrefs.getInstance().setStringKeyA(buffer.toString());
				}

				// This runs even when no account was found; string concatenation then puts the
				// word "null" into the message.
				if (LogHub.traceEnabled) {
					Log.i(AccountHelper.class.getSimpleName(),
							StringDecoder.decode("") + accountName + StringDecoder.decode(""));
				}
			} catch (Exception e) {

			}
        return accountName;
    }

    /**
     * Builds a new list holding the name of each account of the decoded type, in the order
     * AccountManager returns them. The list stays null when the application context is missing, no
     * account exists or the lookup throws.
     */
    public static List<CharSequence> getAccountNames(Context context) {
        List<CharSequence> accountNameList = null;
        if (BaseApplication.getAppContext() != null) {
			try {
				AccountManager accountManager = AccountManager.get(context);
				Account[] accountArray = accountManager
						.getAccountsByType(StringDecoder.decode(""));

				if (accountArray != null && accountArray.length > 0) {
					accountNameList = new ArrayList<CharSequence>();
					for (int i = 0; i < accountArray.length; i++) {
						accountNameList.add(accountArray[i].name);
					}
				}
			} catch (Exception e) {

			}
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        // On SDK levels below 16 the method returns null whatever was collected, so callers must
        // handle null on every path.
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        return accountNameList;
    }

}
