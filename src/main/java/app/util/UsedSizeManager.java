/*
 * Reports storage and RAM usage as percentages and persists them through PrefsStore7. For one hour
 * after the last recorded clean-boost time, the stored, gradually lowered values are shown instead
 * of live readings. The calc methods measure live usage, keep the last result in instance fields
 * and clamp it to 10–95. The get methods choose between live and stored values, while the update
 * methods write either the live value or a randomly reduced stored one. One shared instance comes
 * from the Companion's synchronized getInstance, and broadcastCleanResult sends a clean result
 * under the booster animation action.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.king.launcher.LauncherApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UsedSizeManager {
   public static final UsedSizeManager.Companion Companion = new UsedSizeManager.Companion((DefaultConstructorMarker)null);
   /**
    * Shared instance, created lazily by Companion.createInstance; the public setter can replace
    * it.
    */
   private static UsedSizeManager sLock;
   /**
    * Last clamped memory percentage from calcMemoryUsed; 0 means none has been computed yet on
    * this instance.
    */
   private double mMemoryUsed;
   // Time in ms after the last clean boost during which the stored percentages are reported
   private final int mCacheDuration = 3600000;
   /**
    * Last clamped storage percentage from calcStorageUsed, with the same 0-means-unset rule.
    */
   private double mStorageUsed;

   private UsedSizeManager() {
   }

   /**
    * Public route to the private constructor for Companion.createInstance; the marker argument is
    * ignored.
    */
   public UsedSizeManager(DefaultConstructorMarker marker) {
      this();
   }

   public static final void setSLock(UsedSizeManager instance) {
      sLock = instance;
   }

   public static final UsedSizeManager getInstance() {
      return Companion.getInstance();
   }

   public static final UsedSizeManager getSLock() {
      return sLock;
   }

   /**
    * Floor applied after a random decrease, e.g. 8.5 becomes 10.0 while 42.0 is kept.
    */
   private final double atLeastTen(double value) {
      return value < (double)10.0F ? (double)10.0F : value;
   }

   /**
    * The live value is always computed, which also updates mStorageUsed. A missing clean time
    * defaults to 0, so elapsed time is huge and the live value is saved and returned. If the clean
    * boost was 30 minutes ago, 1800000 ms is not over 3600000, so the saved percentage is
    * returned, with the live value only as a fallback.
    */
   public final double getStorageUsed() {
      double realTimeStorageUsedPercentage = this.calcStorageUsed(false);
      if (System.currentTimeMillis() - PrefsStore7.INSTANCE.getLong("key_last_clean_boost_time", 0L) > this.mCacheDuration) {
         PrefsStore7.INSTANCE.setDouble("key_storage_used", realTimeStorageUsedPercentage);
         return realTimeStorageUsedPercentage;
      }
      return PrefsStore7.INSTANCE.getDouble("key_storage_used", realTimeStorageUsedPercentage);
   }

   /**
    * Same rule as getStorageUsed, using the RAM key and calcMemoryUsed.
    */
   public final double getRamUsed() {
      double realTimeMemoryUsedPercentage = this.calcMemoryUsed(false);
      if (System.currentTimeMillis() - PrefsStore7.INSTANCE.getLong("key_last_clean_boost_time", 0L) > this.mCacheDuration) {
         PrefsStore7.INSTANCE.setDouble("key_ram_used", realTimeMemoryUsedPercentage);
         return realTimeMemoryUsedPercentage;
      }
      return PrefsStore7.INSTANCE.getDouble("key_ram_used", realTimeMemoryUsedPercentage);
   }

   /**
    * Unlike getStorageUsed, a missing clean time defaults to now, so elapsed time is 0 and the
    * reduction branch runs. Within the hour, a saved 62.0 minus a random 3.0 gives 59.0, while a
    * saved 11.5 minus 3.0 gives 8.5, raised to 10 by atLeastTen. Past the hour the live value
    * overwrites it.
    */
   public final void updateStorageUsed() {
      long currentTimeMillis = System.currentTimeMillis();
      long updateStorageTime = currentTimeMillis - PrefsStore7.INSTANCE.getLong("key_last_clean_boost_time", currentTimeMillis);
      double realTimeStorageUsedPercentage = this.calcStorageUsed(false);
      if (updateStorageTime > this.mCacheDuration) {
         PrefsStore7.INSTANCE.setDouble("key_storage_used", realTimeStorageUsedPercentage);
      } else {
         double randomDecrease = MathUtil.randomBetween(2.2D, 3.5D);
         double decreased = PrefsStore7.INSTANCE.getDouble("key_storage_used", realTimeStorageUsedPercentage) - randomDecrease;
         double clamped = this.atLeastTen(decreased);
         PrefsStore7.INSTANCE.setDouble("key_storage_used", clamped);
      }

   }

   /**
    * Same as updateStorageUsed for the RAM key, including the now default for a missing clean time
    * and the floor of 10.
    */
   public final void updateMemoryUsed() {
      long currentTimeMillis = System.currentTimeMillis();
      long updateMemoryTime = currentTimeMillis - PrefsStore7.INSTANCE.getLong("key_last_clean_boost_time", currentTimeMillis);
      double realTimeMemoryUsedPercentage = this.calcMemoryUsed(false);
      if (updateMemoryTime > this.mCacheDuration) {
         PrefsStore7.INSTANCE.setDouble("key_ram_used", realTimeMemoryUsedPercentage);
      } else {
         double randomDecrease = MathUtil.randomBetween(2.2D, 3.5D);
         double decreased = PrefsStore7.INSTANCE.getDouble("key_ram_used", realTimeMemoryUsedPercentage) - randomDecrease;
         double clamped = this.atLeastTen(decreased);
         PrefsStore7.INSTANCE.setDouble("key_ram_used", clamped);
      }

   }

   /**
    * A null context falls back to the launcher application context; if that is null too, nothing
    * is sent.
    */
   public final void broadcastCleanResult(Context context, int cleanResult) {
      Intent intent = new Intent();
      intent.setAction("com.king.launcher.booster.animationresult");
      intent.putExtra("extras_booster_animation_clean_result", cleanResult);
      if (context == null) {
         context = LauncherApplication.getAppContext();
         if (context != null) {
            context.sendBroadcast(intent);
         }
      } else {
         context.sendBroadcast(intent);
      }

   }

   /**
    * fromCache matters only once an earlier result exists: if the live value is not below it, the
    * result becomes the earlier value minus a random 1.1–2.5, so a cached read reports a drop
    * instead of a rise.
    */
   private final double calcStorageUsed(boolean fromCache) {
      DebugLogger.debug("MainUsedSizeManager", "-----------------------start-------------------------------");
      long storageTotal = StorageUtils.getTotalBytes();
      DebugLogger.info("MainUsedSizeManager", "storage total size = " + storageTotal);
      long storageAvailable = StorageUtils.getAvailableBytes();
      DebugLogger.info("MainUsedSizeManager", "storage available size = " + storageAvailable);
      // The cast comes before division so the ratio keeps its fraction, e.g. total 64e9 and
      // available 16e9 give 48e9 / 64e9 * 100 = 75.0.
      double storageUsedPercentage = (double)(storageTotal - storageAvailable) / storageTotal * 100.0D;
      DebugLogger.info("MainUsedSizeManager", "storage used percentage = " + storageUsedPercentage);
      DebugLogger.info("MainUsedSizeManager", "storage last used percentage = " + this.mStorageUsed);
      // Zero is the field default and cannot survive the 10–95 clamp, so it marks the first call,
      // which just keeps the live value.
      if (this.mStorageUsed == 0.0D) {
         this.mStorageUsed = storageUsedPercentage;
      } else {
         if (fromCache && this.mStorageUsed <= storageUsedPercentage) {
            double storageRandomValue = MathUtil.randomBetween(1.1D, 2.5D);
            DebugLogger.info("MainUsedSizeManager", "storage random value = " + storageRandomValue);
            storageUsedPercentage = this.mStorageUsed - storageRandomValue;
         }
         this.mStorageUsed = storageUsedPercentage;
      }
      this.mStorageUsed = MathUtil.round(this.mStorageUsed);
      DebugLogger.info("MainUsedSizeManager", "mStorageUsed = " + this.mStorageUsed);
      // Clamps to 10–95: a rounded 97.3 becomes 95 and 4.2 becomes 10; this clamped value is what
      // the next call compares against.
      this.mStorageUsed = Math.min(Math.max(10.0D, this.mStorageUsed), 95.0D);
      DebugLogger.debug("MainUsedSizeManager", "-----------------------end-------------------------------");
      return this.mStorageUsed;
   }

   /**
    * Same steps as calcStorageUsed, using megabyte figures from MemoryInfoUtil for the application
    * context, e.g. 4096 total and 1024 available give 75.0.
    */
   private final double calcMemoryUsed(boolean fromCache) {
      DebugLogger.debug("MainUsedSizeManager", "-----------------------start-------------------------------");
      
      Context context = LauncherApplication.getAppContext();
      Preconditions3.checkNotNull(context);
      double memoryTotal = MemoryInfoUtil.getTotalMemoryMb(context);
      DebugLogger.info("MainUsedSizeManager", "memory total size = " + memoryTotal);
      
      Context memoryAvailableContext = LauncherApplication.getAppContext();
      Preconditions3.checkNotNull(memoryAvailableContext);
      double memoryAvailable = MemoryInfoUtil.getAvailableMemoryMb(memoryAvailableContext);
      DebugLogger.info("MainUsedSizeManager", "memory available size = " + memoryAvailable);
      
      double memoryUsedPercentage = (memoryTotal - memoryAvailable) / memoryTotal * 100;
      DebugLogger.info("MainUsedSizeManager", "memory used percentage = " + memoryUsedPercentage);
      DebugLogger.info("MainUsedSizeManager", "memory last used percentage = " + this.mMemoryUsed);
      if (this.mMemoryUsed == 0.0D) {
         this.mMemoryUsed = memoryUsedPercentage;
      } else {
         if (fromCache && this.mMemoryUsed <= memoryUsedPercentage) {
            double memoryRandomValue = MathUtil.randomBetween(1.1D, 2.5D);
            DebugLogger.info("MainUsedSizeManager", "memory random value = " + memoryRandomValue);
            memoryUsedPercentage = this.mMemoryUsed - memoryRandomValue;
         }

         this.mMemoryUsed = memoryUsedPercentage;
      }

      this.mMemoryUsed = MathUtil.round(this.mMemoryUsed);
      DebugLogger.info("MainUsedSizeManager", "mMemoryUsed = " + this.mMemoryUsed);
      this.mMemoryUsed = Math.min(Math.max(10.0D, this.mMemoryUsed), 95.0D);
      DebugLogger.debug("MainUsedSizeManager", "-----------------------end-------------------------------");
      return this.mMemoryUsed;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private final UsedSizeManager createInstance() {
         if (UsedSizeManager.getSLock() == null) {
            UsedSizeManager.setSLock(new UsedSizeManager((DefaultConstructorMarker)null));
         }
         return UsedSizeManager.getSLock();
      }

      /**
       * Synchronized on the Companion so concurrent first calls share one instance; the private
       * createInstance is called only from here.
       */
      public final synchronized UsedSizeManager getInstance() {
         UsedSizeManager instance = createInstance();
         Preconditions3.checkNotNull(instance);
         return instance;
      }
   }
}
