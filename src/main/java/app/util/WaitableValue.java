/*
 * Holds one value that threads can block on until another thread publishes it with set(); clear()
 * resets it. A private lock guards waiting and notification, while the volatile fields let get()
 * and the ready fast path read without locking.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

public final class WaitableValue<T> {
   private volatile T value;
   private final Object lock = new Object();
   private volatile boolean ready;

   public final T get() {
      return this.value;
   }

   public final T await(long timeout) throws InterruptedException {
      AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
      T result;
      if (this.ready) {
         result = this.value;
      } else {
         synchronized (this.lock) {
            // Loops because wait can return spuriously or before a value arrives. Each wait lasts
            // up to timeout ms, but the loop then waits again, so timeout does not bound the total
            // wait. A timeout of 0 waits without limit.
            while (this.value == null && !this.ready) {
               this.lock.wait(timeout);
            }
            result = this.value;
         }
      }

      // When no application context exists, null is returned in place of any value obtained.
      if (BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
         return null;
      } else {
         return result;
      }
   }

   public final void set(T value) {
      synchronized (this.lock) {
         this.value = value;
         this.ready = true;
         // notifyAll wakes every blocked waiter so each can recheck the loop condition.
         this.lock.notifyAll();
         UnitValue flag = UnitValue.INSTANCE;
      }
   }

   public final void clear() {
      synchronized (this.lock) {
         this.value = null;
         this.ready = false;
         this.lock.notifyAll();
         UnitValue flag = UnitValue.INSTANCE;
      }
   }
}
