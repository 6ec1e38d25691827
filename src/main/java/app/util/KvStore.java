/*
 * Provides one shared MMKV key-value store, opened in multi-process mode under an ID built from
 * the app's package name and a fixed suffix, and reached through getInstance.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public class KvStore extends MmkvStoreBase {
    private static final String storeSuffix = StringLookup.decode("");

    private KvStore() {
        // private constructor
    }

    @Override
    protected MMKV createMmkv() {
        String pckName = AppContext2.getInstance().getPackageName();
        return MMKV.mmkvWithID(pckName.replace( StringLookup.decode(""),  StringLookup.decode("")) + storeSuffix, MMKV
                .MULTI_PROCESS_MODE);
    }

    public static KvStore getInstance() {
        return Holder.instance;
    }

    /**
     * Holder's static field is initialized only when getInstance first reads it, so the store
     * object is created lazily and only once.
     */
    static final class Holder {
        static final KvStore instance = new KvStore();
    }
}
