/*
 * Supplies one process-wide MMKV store, opened under a fixed ID through the base class's
 * createMmkv hook.
 */
package app.util;

import com.tencent.mmkv.MMKV;

public class KeyValueStore4 extends MmkvStoreBase {
   public static final String storeName = StringDecoder.decode("");

   private KeyValueStore4() {
   }

   @Override
   protected MMKV createMmkv() {
      // Mode 2 is MMKV's multi-process mode.
      return MMKV.mmkvWithID(storeName, 2);
   }

   public static KeyValueStore4 getInstance() {
      return KeyValueStore4.SingletonHolder.INSTANCE;
   }

   /**
    * The holder class delays construction until getInstance first runs.
    */
   static final class SingletonHolder {
      static final KeyValueStore4 INSTANCE = new KeyValueStore4();
   }
}
