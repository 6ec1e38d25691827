package app.util;

import com.tencent.mmkv.MMKV;

/** A named MMKV store that each subclass opens; read and written by key. */
public abstract class MmkvStoreBase {
    private MMKV mmkv;

    protected abstract MMKV createMmkv();

    private MMKV getMmkv() {
        if (mmkv == null) {
            try {
                mmkv = createMmkv();
            } catch (Exception unused) {
            }
        }
        return mmkv;
    }

    public String getString(String key, String defaultValue) {
        MMKV store = getMmkv();
        return store != null ? store.getString(key, defaultValue) : defaultValue;
    }

    public void putString(String key, String value) {
        MMKV store = getMmkv();
        if (store != null) {
            store.putString(key, value);
        }
    }
}
