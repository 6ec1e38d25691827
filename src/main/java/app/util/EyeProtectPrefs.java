/*
 * Keeps this screen's flags, timestamps, counter and a stored pair of date strings in
 * AppSettings2, and implements SettingsContract. Each boolean or numeric getter and setter maps
 * directly onto one of the static key fields. The four date and token readers share one pattern.
 * Each reads the string under dateStoreKey with a built-in default, falls back to that default
 * when the separator is missing, splits it, and takes element 0 or 1. The date readers then also
 * parse that element with SimpleDateFormat. All persistent state lives in AppSettings2, so
 * setStoredDates must have written a well-formed pair before these readers can return anything
 * other than the default.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 设置项的读写封装（单例），所有数据经 AppSettings2 存取；
 */
@SuppressWarnings({"Convert2Diamond", "StringBufferMayBeStringBuilder"})
public class EyeProtectPrefs implements SettingsContract {

    // Keys passed to AppSettings2; a setter and its matching getter must use the same field, or a
    // written value is never read back.
    public static final String shownKey = StringLookup.decode("");
    public static final String enabledKey = StringLookup.decode("");
    public static final String acceptedKey = StringLookup.decode("");
    public static final String timeKey = StringLookup.decode("");
    public static final String fetchedKey = StringLookup.decode("");
    public static final String dateStoreKey = StringLookup.decode("");
    public static final String lastTimeKey = StringLookup.decode("");
    public static final String countKey = StringLookup.decode("");
    public static final String flagKey = StringLookup.decode("");
    private static final String tagKey = StringLookup.decode("");
    private static EyeProtectPrefs instance;
    // Lazily creates the shared instance on the first call and returns the cached one afterwards;
    // the public constructor also permits separate instances, which behave the same because they
    // hold no state of their own.
    public static EyeProtectPrefs getInstance() {
        if(instance == null) {
            instance = new EyeProtectPrefs();
        }

        return instance;
    }

    public EyeProtectPrefs() {
    }

    @Override
    public boolean isAccepted() {
        // Reads false when the key has never been written.
        return AppSettings2.getInstance().getBoolean(acceptedKey, false);
    }

    @Override
    public boolean isEnabled() {
        return AppSettings2.getInstance().getBoolean(enabledKey, false);
    }

    public void setEnabled(boolean enabled) {
        AppSettings2.getInstance().putBoolean(enabledKey, enabled);
    }

    @SuppressWarnings("UnusedVariable")
    @Override
    public Date getFirstDate() {
        // Stays null when there is no application context or when parsing fails.
        Date date = null;
        Context context = BaseApplication.getAppContext();
        if(context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringLookup.decode(""));
            // The buffer holds the default that is used when nothing is stored under dateStoreKey.
            String dates = AppSettings2.getInstance().getString(dateStoreKey, buffer.toString());
            // A stored value without the separator is replaced by the default, so the split below
            // still yields the expected layout.
            if(!dates.contains(StringLookup.decode(""))) {
                dates = buffer.toString();
            }

            String[] dateStr = dates.split(StringLookup.decode(""));
            // split always returns at least one element, so index 0 cannot be out of range.
            String firstDateText = dateStr[0];
            String[] parts = dateStr[0].split(StringLookup.decode(""));
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""));
            try {
                date = dateFormat.parse(firstDateText);
            } catch(ParseException e) {
                e.printStackTrace();
            }
        }

        // Logs the entries of a fixed three-element list; if anything here throws, null is
        // returned instead of the parsed date.
        try {
            ArrayList<String> arrayList = new ArrayList<String>(4);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int size = arrayList.size();
            if(size == 0) {
                return null;
            }
            for(int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrayList.get(i));
            }
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }

        return date;
    }

    @Override
    public Date getSecondDate() {
        Context context = BaseApplication.getAppContext();
        if(context != null) {
            String name = context.getPackageName();
            AppLog2.infoDefault(name);
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(StringLookup.decode(""));
        String dates = AppSettings2.getInstance().getString(dateStoreKey, buffer.toString());
        if(!dates.contains(StringLookup.decode(""))) {
            dates = buffer.toString();
        }

        String[] dateStr = dates.split(StringLookup.decode(""));
        // Index 1 exists only if the text contains the separator with content after it; split
        // drops trailing empty strings, so "a" followed by only the separator gives one element,
        // and this line throws ArrayIndexOutOfBoundsException.
        String secondDateText = dateStr[1];

        Date secondDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""));
        try {
            secondDate = dateFormat.parse(secondDateText);
        } catch(ParseException e) {
            e.printStackTrace();
        }

        // Returns null only when a context exists but reports a null package name; otherwise it
        // returns the parse result, which may itself be null.
        context = BaseApplication.getAppContext();
        if(context != null) {
            String name = context.getPackageName();
            if(name == null) {
                return null;
            }
        }

        return secondDate;
    }

    public String getFirstToken() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringLookup.decode(""));
        String dates = AppSettings2.getInstance().getString(dateStoreKey, buffer.toString());
        if(!dates.contains(StringLookup.decode(""))) {
            dates = buffer.toString();
        }

        String[] dateStr = dates.split(StringLookup.decode(""));
        // Same text that getFirstDate parses, returned unparsed.
        return dateStr[0];
    }

    public String getSecondToken() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringLookup.decode(""));
        String dates = AppSettings2.getInstance().getString(dateStoreKey, buffer.toString());
        if(!dates.contains(StringLookup.decode(""))) {
            dates = buffer.toString();
        }

        String[] dateStr = dates.split(StringLookup.decode(""));
        // Same text that getSecondDate parses, returned unparsed; it has the same index-1
        // requirement.
        return dateStr[1];
    }

    @Override
    public void setAccepted(boolean accepted) {
        AppSettings2.getInstance().putBoolean(acceptedKey, accepted);
    }

    public void setShown(boolean shown) {
        AppSettings2.getInstance().putBoolean(shownKey, shown);
    }

    public long getLastTime() {
        // Returns 0 when no time has been stored.
        return AppSettings2.getInstance().getLong(lastTimeKey, 0L);
    }

    public void setLastTime(long time) {
        AppSettings2.getInstance().putLong(lastTimeKey, time);
    }

    public void setFlag(boolean flag) {
        AppSettings2.getInstance().putBoolean(flagKey, flag);
    }

    @Override
    public void setTimeStamp(long time) {
        AppSettings2.getInstance().putLong(timeKey, time);
    }

    @Override
    public void setStoredDates(String dates) {
        AppSettings2.getInstance().putString(dateStoreKey, dates);
    }

    @Override
    public void setCount(int count) {
        AppSettings2.getInstance().putInt(countKey, count);
    }

    @Override
    public int getCount() {
        // Returns 122 when no count has been stored.
        return AppSettings2.getInstance().getInt(countKey, 122);
    }
}
