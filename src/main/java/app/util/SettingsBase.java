/*
 * Keeps one integer setting, named by columnName, either in memory under lock or in a content
 * provider at AppConstants2.BASE_URI, depending on whether AppListManager3 reports itself enabled.
 * Subclasses supply getKey, used in log lines here, and getDefaultValue, which refresh pushes
 * through setValue. Subclasses must also assign lock and context, since no constructor here does.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public abstract class SettingsBase {
   protected static final String logTag = StringDecoder.decode("");
   protected Object lock;
   protected Context context;
   protected int value;
   protected int cachedValue;
   protected String columnName;

   /**
    * Nothing is stored when the app context is null. On the provider path the in-memory value is
    * left unchanged, and update failures are logged and swallowed.
    */
   public void setValue(int value) {
      if(BaseApplication.getAppContext() != null) {
         if(!AppListManager3.getInstance().isEnabled()) {
            Logger7.info(logTag, this.getKey() + StringDecoder.decode("") + value);
            synchronized(this.lock) {
               this.value = value;
            }
         } else {
            Logger7.info(logTag, this.getKey() + StringDecoder.decode("") + value);
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), Integer.valueOf(value));

            try {
               this.context.getContentResolver().update(AppConstants2.BASE_URI, values, StringDecoder.decode("") + this.columnName + StringDecoder.decode(""), (String[])null);
            } catch (Throwable e) {
               Logger7.info(logTag, StringDecoder.decode("") + e.toString());
            }
         }
      }

      AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
   }

   public void reset() {
      AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
      Logger7.info(logTag, this.getKey() + StringDecoder.decode("") + this.value);
      // The current in-memory value is written out before it is reset to -1 below; reversing the
      // two steps would write -1.
      ContentValues values = new ContentValues();
      values.put(StringDecoder.decode(""), Integer.valueOf(this.value));

      try {
         // Failures are ignored here, so the value still becomes -1 whether or not the write
         // succeeded.
         this.context.getContentResolver().update(AppConstants2.BASE_URI, values, StringDecoder.decode("") + this.columnName + StringDecoder.decode(""), (String[])null);
      } catch (Exception e) {
      }

      synchronized(this.lock) {
         this.value = -1;
      }

      HashSet names = new HashSet();
      names.add(StringDecoder.decode(""));
      names.add(StringDecoder.decode(""));
      names.add(StringDecoder.decode(""));
      if(names.isEmpty()) {
         return;
      }

      names.add(StringDecoder.decode(""));
   }

   public void refresh() {
      Logger7.info(logTag, StringDecoder.decode("") + Thread.currentThread().getId());
      // With no context the call does nothing; otherwise cachedValue takes the subclass default
      // before setValue stores it.
      if(this.context != null) {
         this.cachedValue = this.getDefaultValue();
         this.setValue(this.cachedValue);
      }

   }

   public void clear() {
      this.cachedValue = 0;
      // Stores 0 by the same route as any setValue call, in memory or in the provider.
      this.setValue(0);
   }

   public abstract ItemStatus.SettingKey getKey();

   public void setEnabled(boolean enabled) {
      if(BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
      } else {
         ContentValues values = new ContentValues();
         values.put(StringDecoder.decode(""), Boolean.valueOf(enabled));
         // Unlike setValue, an update failure here is not caught and reaches the caller.
         this.context.getContentResolver().update(AppConstants2.BASE_URI, values, StringDecoder.decode("") + this.columnName + StringDecoder.decode(""), (String[])null);
      }

      AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
   }

   public abstract int getDefaultValue();
}
