/*
 * Keeps one shared table from rule name to ItemModel, which ConfigJsonParser fills from a bundled
 * asset when loadRules runs, and answers which rule item applies to a job. findRuleItem looks up
 * the job's rule and returns the first item whose package keywords, SDK range, index range and
 * optional expression all match the job. Lookups before loadRules find an empty table and return
 * false or null. isLoaded reports whether a load left any rules.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selderex.cover.data.message.model.NotificationMethod;
import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationRegistry {

    private static NotificationRegistry instance;

    private static final String LOG_TAG = StringDecoder.decode("");

    private static final String RULES_ASSET = StringDecoder.decode("");

    private Map<String, ItemModel> ruleMap = new ConcurrentHashMap<String, ItemModel>();

    private boolean loaded = false;

    private static Object LOCK = new Object();

    private NotificationRegistry() {

    }

    /**
     * Every caller gets the one object created by getInstance0.
     */
    public static NotificationRegistry getInstance() {
        ArrayList<String> datas = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                datas.add(StringDecoder.decode("") + i);
            }
        }
        NotificationRegistry re = (datas == null || datas.isEmpty()) ? null : getInstance0();

        LogUtils.d(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        return re;
    }

    private static NotificationRegistry getInstance0() {
        // Checked again inside LOCK so that two threads racing here still create only one
        // instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new NotificationRegistry();
                }
            }
        }
        return instance;
    }

    public void loadRules() {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Parses only while the table is empty, so once rules exist, later calls skip the
            // asset.
            if (ruleMap == null || ruleMap.size() == 0) {
                Resources resources = LauncherApplication.getInstance().getResources();
                AssetManager am = resources.getAssets();
                Logger7.report(LOG_TAG,
                        StringDecoder.decode(""));
                try {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Any parse or asset error is printed and swallowed, and loaded is then set
                    // only if the parser had already added rules.
                    parseRules(am.open(RULES_ASSET), instance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (instance.ruleMap != null && instance.ruleMap.size() > 0) {
                    loaded = true;
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            LogUtils.warnDefault(StringDecoder.decode(""));
        }

    }

    public boolean isLoaded() {
        return loaded;
    }

    private void parseRules(InputStream is, NotificationRegistry instance) {
        new ConfigJsonParser().parse(instance, is);
    }

    private int mode;

    private int resolveIndex(String name) {
        return 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A rule added under an existing name replaces the earlier one; ConcurrentHashMap rejects a
     * null name or value with NullPointerException.
     */
    public void addRule(String rule, ItemModel items) {
        ruleMap.put(rule, items);
    }

    public boolean hasRule(String rule) {
        LogUtils.v(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean result = false;
        // A null or empty name, or an empty table, answers false without a lookup.
        if (!TextUtils.isEmpty(rule) && ruleMap != null
                && ruleMap.size() != 0) {
            result = ruleMap.containsKey(rule);
        }
        LogUtils.d(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }

    public boolean matchesRule(String rule) {
        return hasRule(rule)
                && supportsVersion(ruleMap.get(rule).getIndex());
    }

    public TextStateHolder findRuleItem(BaseJob job) {
        LogUtils.d(StringDecoder.decode(""), StringDecoder.decode(""));
        TextStateHolder item = null;
        if (job != null) {
            String rule = job.getRuleName();
            if (hasRule(rule)) {
                ItemModel notiItem = ruleMap.get(rule);
                // A rule with no item model or no item list yields null.
                if (notiItem == null || notiItem.getItems() == null) {
                    return null;
                }
                // Items are tried in list order and the first match wins, so earlier items take
                // precedence.
                for (TextStateHolder singleItem : notiItem.getItems()) {
                    if (singleItem != null && matchesItem(singleItem, job)) {
                        item = singleItem;
                        break;
                    }
                }
            }
        }
        int counter = 0;
        for (int j = 0; j <= 1; j++) {
            if (counter / 2 == 0) {
                counter = counter - 1;
            } else {
                counter = counter + 1;
            }
        }


        return item;
    }

    /**
     * Checks run in order and stop at the first failure: the app context must be present, the
     * job's package must be among the keywords, the device SDK must fall within the selection
     * range, the index for the rule name must fall within the composing range, and finally the
     * suffix expression is evaluated against the job wrapped in NotificationMethod.
     */
    private boolean matchesItem(TextStateHolder item, BaseJob job) {
        boolean result = true;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            LogUtils.warnDefault(StringDecoder.decode(""));
            result = false;
        } else if (item == null
                || job == null
                || (item.getKeywords() == null
                || !item.getKeywords().contains(job.getPackageName()))) {
            result = false;
        } else if (!matchesVersionRange(Build.VERSION.SDK_INT, item.getSelection())) {
            result = false;
        } else if (!matchesVersionRange(resolveIndex(job.getRuleName()),
                item.getComposing())) {
            result = false;
        } else if (!TextUtils.isEmpty(item.getSuffix())) {
            try {
                result = (Boolean) MethodExpressionEvaluator.evaluate(item.getSuffix(),
                        StringDecoder.decode(""),
                        new NotificationMethod(job));
            } catch (Exception e) {
                Logger7.report(LOG_TAG,
                        StringDecoder.decode("") + e.toString());
                result = false;
            }
        }

        LogUtils.d(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }

    public boolean supportsVersion(int ruleVersion) {
        return false;
    }

    /**
     * A range is two ints, minimum then maximum, where a maximum of -1 leaves the top open and [0,
     * -1] accepts any version; any other length fails. For [21, -1], version 19 fails because 21 >
     * 19, while 23 passes. For [21, 28], version 30 fails because 28 < 30. For [5, 5], only 5
     * passes.
     */
    private boolean matchesVersionRange(int version, int[] range) {
        LogUtils.v(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean result = true;
        if (range == null || range.length != 2) {
            Logger7.report(LOG_TAG,
                    StringDecoder.decode("") + (range == null ? StringDecoder.decode("") : Arrays.toString(range)));
            result = false;
        } else if ((range[0] != 0 || range[1] != -1)
                && ((range[0] != range[1]
                || version != range[0])
                && (range[0] > version
                || (range[1] != -1
                && range[1] < version)))) {
            result = false;
        }

        HashSet<String> rules = new HashSet<String>(9);
        rules.add(StringDecoder.decode(""));
        rules.add(StringDecoder.decode(""));
        if (rules.isEmpty()) {
            return false;
        }

        rules.add(StringDecoder.decode(""));
        return result;
    }

}
