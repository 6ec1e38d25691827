/*
 * Lazily creates one shared FeatureConfig once an application context exists. It also offers check
 * and count helpers whose only effects are logging through AppLog2 and building short-lived lists
 * or sets of decoded strings. Every check method returns false and every count method returns 0.
 * The singleton uses double-checked locking on the class object with a volatile field.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeatureConfig {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked check also sees
     * the fully constructed object.
     */
    private static volatile FeatureConfig instance;

    public static FeatureConfig getInstance() {
        // Stays null when no application context is available. In that case no instance is
        // created, a warning is logged and the caller gets null.
        FeatureConfig result = null;
        Context app = BaseApplication.getAppContext();
        if (app != null) {
            if (instance == null) {
                synchronized (FeatureConfig.class) {
                    // Rechecked under the lock so that two threads which both passed the first
                    // check do not each build an instance.
                    if (instance == null) {
                        instance = new FeatureConfig();
                    }
                }
            }
            result = instance;
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        HashSet<String> set = new HashSet<>(1);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));

        return result;
    }

    /**
     * Builds the decoded text, then a decoded separator, then the text's characters in reverse
     * order. For example, text "ab" gives "ab", the separator, then "ba". The built string is
     * discarded and false is returned.
     */
    public boolean checkReverseText() {
        BaseApplication.getAppContext();
        String bookName = StringDecoder.decode("");
        int len = bookName.length();
        StringBuffer pattern = new StringBuffer();
        pattern.append(bookName).append(StringDecoder.decode(""));
        StringBuilder reverse = new StringBuilder(pattern.toString());
        for(int i=len-1; i>=0; i--){
            reverse.append(bookName.charAt(i));
        }
        reverse.toString().isEmpty();
        return false;
    }

    /**
     * Logs a warning when the context is missing. The package name is read but does not affect the
     * result, which is false on every path.
     */
    public static boolean checkPackageName() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            if (pkg == null) {
            }
        }
        return false;
    }

    public static boolean checkLaunchState() {
        BaseApplication.getAppContext();
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return false;
    }

    public boolean checkFlag() {
        BaseApplication.getAppContext();
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        return false;
    }


    /**
     * Neither context nor permission is read, and the result is false whether or not the set is
     * empty.
     */
    public static boolean checkContextState(Context context, int permission) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        HashSet<String> set = new HashSet<>(3);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (set.isEmpty()) {
            return false;
        }
        set.add(StringDecoder.decode(""));

        return false;
    }


    /**
     * Logs three decoded entries at info level, one per line, then reads the package name. Any
     * exception in the logging block is printed and swallowed, so 0 is still returned.
     */
    public static int countStrings() {
        try {
            List<String> temList = new ArrayList<>(5);
            temList.add(StringDecoder.decode(""));
            temList.add(StringDecoder.decode(""));
            temList.add(StringDecoder.decode(""));

            int temListSize = temList.size();
            if (temListSize != 0) {
                for (int i = 0; i < temListSize; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(temList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            if (pkg == null) {
            }
        }
        return 0;
    }

    /**
     * Logs an error entry before building the set. The HashSet keeps equal decoded values only
     * once.
     */
    public static int countSet() {

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        Set<String> temList = new HashSet<>();

        temList.add(StringDecoder.decode(""));
        temList.add(StringDecoder.decode(""));
        temList.add(StringDecoder.decode(""));

        if (temList.isEmpty()) {
            return 0;
        }
        temList.add(StringDecoder.decode(""));

        return 0;
    }

    /**
     * Follows the same pattern as countStrings. An initial capacity of 1 only sizes the backing
     * array, which grows as the three entries are added.
     */
    public static int countList() {

        try {
            List<String> temList = new ArrayList<>(1);
            temList.add(StringDecoder.decode(""));
            temList.add(StringDecoder.decode(""));
            temList.add(StringDecoder.decode(""));

            int temListSize = temList.size();
            if (temListSize != 0) {
                for (int i = 0; i < temListSize; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(temList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseApplication.getAppContext();

        return 0;
    }

    public static int countListAlt() {

        try {
            // Capacity 9 leaves room for all three entries without growth. Afterwards a debug line
            // is logged and 0 is returned.
            List<String> temList = new ArrayList<>(9);
            temList.add(StringDecoder.decode(""));
            temList.add(StringDecoder.decode(""));
            temList.add(StringDecoder.decode(""));

            int temListSize = temList.size();
            if (temListSize != 0) {
                for (int i = 0; i < temListSize; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(temList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return 0;
    }

    /**
     * Logs the package name at info level when a context exists and a warning when it does not.
     * Returns false either way.
     */
    public static boolean checkAndLog() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkg = context.getPackageName();
            AppLog2.infoDefault(pkg);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * This method and the two after it have empty bodies, so calling them has no effect.
     */
    public static void register(Context context) {
    }

    public static void log(String result) {
    }

    public void setListener(Marker2 listener) {
    }
}
