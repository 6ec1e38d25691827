/*
 * Keeps one shared, lazily created instance that tracks a segmented value read from the
 * ConfigHolder3 config, and exposes a saved boolean flag from the same config under a single
 * accepted key. resolveCurrentValue re-reads the config value on each call but adopts it only when
 * containsAllSegments finds every required segment in it. Otherwise the last accepted value stays
 * in use. splitValue and hasPrefixValue read from that accepted value. The flag methods reject or
 * ignore any key other than flagKey.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.Set;
import java.util.TreeSet;

public class AppStateManager {

    /**
     * Holds the required segments; containsAllSegments splits it with a looked-up delimiter to
     * build the set each candidate value must cover.
     */
    public static final String separator = StringLookup.decode("");
    public static final String prefix = StringLookup.decode("");
    public static final String flagKey = StringLookup.decode("");

    private static AppStateManager instance = null;

    private String lastValue = "";
    /**
     * Starts from a looked-up default and changes only when a candidate value passes
     * containsAllSegments, so callers never see a value that is missing segments.
     */
    private String currentValue = StringLookup.decode("");

    private AppStateManager() {
        // empty
    }

    public static AppStateManager getInstance() {

        if(instance == null) {
            instance = new AppStateManager();
        }

        return instance;
    }

    public String[] splitValue() {
        // Null is returned when a context exists but reports no package name; splitting that
        // result would throw a NullPointerException.
        String aValue = resolveCurrentValue();

        return aValue.split(StringLookup.decode(""));
    }

    public String resolveCurrentValue() {

        // check if app is ready
        Context aContext = BaseApplication.getAppContext();

        String result;

        // A null context still takes this branch; only a context whose package name is null yields
        // a null result.
        if(aContext == null || aContext.getPackageName() != null) {
            String aValue = ConfigHolder3.getInstance().getConfig().getSegmentValue();

            // If new value has different appearance than the old one
            if(aValue != lastValue) {

                // only set current value if new value has all segments. Otherwise keep using the last value
                if(containsAllSegments(aValue)) {
                    currentValue = aValue;
                }

                // Recorded even when rejected, so the same rejected value is not rechecked on the
                // next call.
                lastValue = aValue;
            }

            result = currentValue;
        }
        else {
            result = null;
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        return result;
    }

    public boolean hasPrefixValue() {
        return currentValue.startsWith(prefix);
    }

    /**
     * Returns true only when the value is non-null, the app context exists and every required
     * segment occurs in the value. For example, required segments A and B against a value that
     * splits into B, C, A empty the set, which gives true. Extra or repeated segments have no
     * effect.
     */
    private boolean containsAllSegments(String aValue) {

        boolean contains = false;

        AppLog2.error( StringLookup.decode(""), StringLookup.decode(""));

        if(aValue != null) {
            Set<String> compare = new TreeSet<String>();
            String[] segments = separator.split(StringLookup.decode(""));

            for(String segment : segments) {
                compare.add(segment);
            }

            String[] toCheck = aValue.split(StringLookup.decode(""));

            for(String segment : toCheck) {
                compare.remove(segment);
            }

            if(compare.size() == 0) {
                contains = true;
            }
        }

        // check if app is ready
        Context aContext = BaseApplication.getAppContext();

        // This check runs after the comparison, so without a context the result is false whatever
        // the value holds.
        if(aContext == null) {
            return false;
        }

        return contains;
    }

    /**
     * Keys other than flagKey are silently ignored, and a null key throws a NullPointerException.
     */
    public void setFlag(String aKey, boolean anValue) {
        if(aKey.equals(flagKey)) {
            ConfigHolder3.getInstance().getConfig().setSavedFlag(anValue);
        }
    }

    public boolean getFlag(String aKey) throws NoSuchFieldException {

        if(!aKey.equals(flagKey)) {
            throw new NoSuchFieldException(StringLookup.decode(""));
        }

        return ConfigHolder3.getInstance().getConfig().getSavedFlag();
    }

    public boolean isFlagSet(String aKey) throws NoSuchFieldException {

        if(!aKey.equals(flagKey)) {
            throw new NoSuchFieldException(StringLookup.decode(""));
        }

        return ConfigHolder3.getInstance().getConfig().hasSavedFlag();
    }

    /**
     * Returns false for an unknown key, for a flag that was never saved and for any exception;
     * otherwise it returns the saved value.
     */
    public boolean isFlagEnabled(String aKey) {

        try {
            if(!isFlagSet(aKey)) {
                return false;
            }

            return getFlag(aKey);
        }
        catch (Exception anEx) {
            return false;
        }

    }

}
