/*
 * Serializable set of flags, numbers, strings, a schedule and an item list for one lock
 * configuration. reset() restores defaults and toString() builds a field-by-field description.
 * Because the constructor calls reset(), a new instance starts enabled, with every other flag
 * false, level and mode 0, empty strings, no schedule and an empty item list.
 */
package app.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockSettings implements Serializable {

    public boolean enabled;
    public boolean locked;
    public boolean notifyOnChange;
    public boolean showIcon;
    public boolean silentMode;
    public boolean hidden;
    public boolean swipeEnabled;
    /**
     * reset() never assigns mode. A new object has it at 0, but a reused object keeps its last
     * value across resets.
     */
    public int mode;
    public int level;
    public String label;
    public String title;
    public String packageName;
    public String extra;
    /**
     * Null after reset(), which toString() prints as "null".
     */
    public QueueItem schedule;
    /**
     * Initialised at its declaration, so the list exists before the constructor's reset() clears
     * it. reset() empties this same list instead of replacing it.
     */
    public List<String> items = new ArrayList<>();


    public LockSettings() {
        reset();
    }

    /**
     * Restores every field except mode to its default, and clears items in place so that other
     * holders of the list see it empty.
     */
    public void reset() {

        String str = StringLookup.decode("");
        int length = str.length();
        StringBuilder exp = new StringBuilder(new StringBuffer().append(str)
                .append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            exp.append(str.charAt(i));
        }
            enabled = true;
            locked = false;
            notifyOnChange = false;
            showIcon = false;
            silentMode = false;
            hidden = false;
            swipeEnabled = false;
            level = 0;
            label = "";
            title = "";
            packageName = "";
            extra = "";
            schedule = null;
            items.clear();
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Concatenates each field's value in declaration order with label strings, including schedule
     * through its own toString. If the preceding logging step throws, it returns null instead.
     */
    @Override
    public String toString() {
        try {
            List<String> prefixes = new ArrayList<String>(2);
            prefixes.add(StringLookup.decode(""));
            prefixes.add(StringLookup.decode(""));
            prefixes.add(StringLookup.decode(""));
            int size = prefixes.size();
            if (size == 0)
                return null;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(prefixes.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String result = StringLookup.decode("") + enabled + StringLookup.decode("")
                + StringLookup.decode("") + locked + StringLookup.decode("")
                + StringLookup.decode("") + notifyOnChange + StringLookup.decode("")
                + StringLookup.decode("") + showIcon + StringLookup.decode("")
                + StringLookup.decode("") + silentMode + StringLookup.decode("")
                + StringLookup.decode("") + hidden + StringLookup.decode("")
                + StringLookup.decode("") + swipeEnabled + StringLookup.decode("")
                + StringLookup.decode("") + mode + StringLookup.decode("")
                + StringLookup.decode("") + level + StringLookup.decode("")
                + StringLookup.decode("") + label + StringLookup.decode("")
                + StringLookup.decode("") + title + StringLookup.decode("")
                + StringLookup.decode("") + packageName + StringLookup.decode("")
                + StringLookup.decode("") + extra + StringLookup.decode("")
                + StringLookup.decode("") + schedule + StringLookup.decode("");
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return result;
    }
}
