/*
 * Singleton key-value store backed by MMKV, with createMmkv opening the store under the ID held in
 * STORE_NAME.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public class PrefStore2 extends MmkvStoreBase {

    public static final String STORE_NAME = StringDecoder.decode("");

    private PrefStore2() {}

    @Override
    protected MMKV createMmkv() {
        // Mode 2 is MMKV's multi-process mode, so the same file can be shared across processes.
        return MMKV.mmkvWithID(STORE_NAME, 2);
    }

    public static PrefStore2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: class initialization runs once, so INSTANCE is built on the first getInstance
     * call and not before.
     */
    static final class Holder {

        static final PrefStore2 INSTANCE = new PrefStore2();
    }
}
