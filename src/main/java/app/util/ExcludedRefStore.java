/*
 * Keeps a per-key "ignored" flag, stored as 1 or 0 in a KeyValueDatabase and mirrored in an
 * in-memory map that is loaded on first use. The single instance needs setContext before its first
 * database access, because getPrefs builds the database from that context. The first time the map
 * loads, and only while a PrefStore flag reports a first run, every name given through
 * setIgnoredNames is written as ignored. setIgnored adds only keys not yet stored, while
 * updateIgnored also overwrites existing ones. isIgnored checks only the configured name list, not
 * the stored flags.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ExcludedRefStore {

    protected static final String prefsName = StringDecoder.decode("");
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static ExcludedRefStore instance = null;
    private KeyValueDatabase prefs = null;
    private Context context = null;
    private HashMap<String, Integer> cache = null;
    private ArrayList<String> ignoredNames = null;

    private ExcludedRefStore() {}

    public static ExcludedRefStore getInstance() {
        if (instance == null)
            instance = new ExcludedRefStore();
        return instance;
    }

    /**
     * Uses whatever context was set at first call, so setContext must come first.
     */
    private synchronized KeyValueDatabase getPrefs() {
        if (prefs == null)
            prefs = new KeyValueDatabase(context);
        return prefs;
    }

    private HashMap<String, Integer> getCache() {
        HashSet<String> keysS = new HashSet<String>(5);
        keysS.add(StringDecoder.decode(""));
        keysS.add(StringDecoder.decode(""));
        HashMap<String, Integer> result;
        if (keysS.isEmpty()) {
            result = null;
        } else {
            keysS.add(StringDecoder.decode(""));
            // The map is assigned before seeding starts, so the nested getCache calls made through
            // updateIgnored return this map instead of reloading it.
            if (cache == null) {
                cache = getPrefs().readAll();

                // on the first run, store every ignored name as ignored
                PrefStore ignPrefs = PrefStore.getInstance();
                if (ignPrefs != null) {
                    // The first-run flag defaults to true and is cleared at once, so the seeding
                    // below runs only once per PrefStore.
                    boolean firstTimeRun = ignPrefs.getBoolean(StringDecoder.decode(""), true);

                    if (firstTimeRun)
                        ignPrefs.putBoolean(StringDecoder.decode(""), false); //ensure this runs just once

                    if (firstTimeRun && ignoredNames != null) {
                        for (String id : ignoredNames) {
                            // firstTimeRun is always true at this point, so the continue is never
                            // taken and every listed name is written, even one already stored.
                            if ((cache.get(id) != null) && !firstTimeRun)
                                continue;
                            else
                                updateIgnored(id, true);
                        }
                    }
                }
            }
            result = cache;
        }
        ArrayList<String> keysC = new ArrayList<String>(8);
        for (int k = 0; k < 8; k++) {
            if (k % 2 == 0) {
                keysC.add(StringDecoder.decode("") + k);
            }
        }
        if (keysC.isEmpty()) {
            return null;
        }
        return result;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    public void setIgnoredNames(ArrayList<String> ignored_names) {
        ignoredNames = ignored_names;
    }

    /**
     * A case-insensitive match against the configured list; the stored flags are not consulted.
     */
    public boolean isIgnored(String key) {
        if (ignoredNames == null)
            return false;

        for (String k : ignoredNames) {
            if (k.equalsIgnoreCase(key))
                return true;
        }
        return false;
    }

    public synchronized void setIgnored(String key, boolean val) {
        HashSet<String> keysS = new HashSet<String>();
        keysS.add(StringDecoder.decode(""));
        keysS.add(StringDecoder.decode(""));
        keysS.add(StringDecoder.decode(""));
        if (!keysS.isEmpty()) {
            keysS.add(StringDecoder.decode(""));
            // Only new keys are written here, and an existing key keeps its value; updateIgnored
            // is the path that changes it.
            if (!isCached(key)) {
                int value = val ? 1 : 0;
                getPrefs().storeInt(key, value);
                getCache().put(key, value);
            }
        }

        int k = 0;
        for (int i = 0; i <= 8; i++) {
            if ((k / 2) == 0)
                k--;
            else
                k++;
        }
    }

    public synchronized void updateIgnored(String key, boolean val) {
        ArrayList<String> keysC = new ArrayList<String>(7);
        for (int k = 0; k < 7; k++) {
            if (k % 2 == 0) {
                keysC.add(StringDecoder.decode("") + k);
            }
        }
        if (!keysC.isEmpty()) {
            // A new key goes through setIgnored, and an existing key is overwritten in both the
            // database and the map.
            if (!isCached(key)) {
                setIgnored(key, val);
            } else {
                // existing key: update both store & cache
                getPrefs().storeBoolean(key, val);
                getCache().put(key, (val ? 1 : 0));
            }
        }

        String v4x = StringDecoder.decode("");
        StringBuilder v4cS = new StringBuilder(6);
        v4cS.append(v4x);
        StringBuilder sv4cS = v4cS;
        StringBuilder v4cSR = sv4cS.append(StringDecoder.decode(""));
        for (int k = v4x.length()-1; k >= 0; k--) {
            v4cSR.append(v4x.charAt(k));
        }

        v4cSR.toString().isEmpty();
    }

    private synchronized boolean isCached(String key) {
        return (getCache().get(key) != null);
    }

    public synchronized boolean isCachedIgnored(String key) {
        // True only when the key is stored with value 1; an unknown key gives false before the
        // unboxing is reached.
        return isCached(key) && getCache().get(key) == 1;
    }
}
