/*
 * Shows a single weather alert as a dismissible reminder inside a GL view tree. onFinishInflate
 * looks up the text, close button, weather image and enter icon and routes clicks to this view. It
 * must run before bindReminder, which fills those views from a WeatherAlert and records when the
 * reminder was shown. onClick handles two cases: the close button logs, cancels the matching
 * notification and dismisses, while a body tap logs and may open the detail activity. Both paths
 * report a shown duration through logReminderEvent. applyTheme re-tints the icons for dark
 * wallpapers, and dismiss detaches the view and notifies the registered NoticeListener.
 */
package com.king.launcher.weather;

import app.util.AbstractGLWidget;
import app.util.AppLog2;
import app.util.EventReporter4;
import app.util.FontLoader;
import app.util.ReminderTask;
import app.util.StringLookup;
import app.util.ThemeManager;
import app.util.WeatherData2;
import app.util.WallpaperUtils2;
import app.util.WeatherAlert;
import app.util.WeatherDetailActivity;
import app.util.WeatherNoticeManager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class WeatherReminderView extends AbstractGLWidget implements GLView.OnClickListener {
   /**
    * Set by bindReminder and read by onClick, dismiss and the click logging; it stays set after
    * dismiss.
    */
   private WeatherAlert alert;
   private GLTextView contentText;
   private GLImageView closeButton;
   private GLImageView weatherImage;
   private GLImageView enterIcon;
   /**
    * Start time for the duration that logReminderEvent reports; it stays 0 until bindReminder
    * runs.
    */
   private long showTime;
   /**
    * applyTheme changes the weather image only while this is non-null.
    */
   private WeatherData2 usageRecord;
   private Typeface typeface;
   private WeatherNoticeManager.NoticeListener noticeListener;
   /**
    * Holds the tag of the last click path, close or body tap, for code outside this view.
    */
   public String lastAction;

   public WeatherReminderView(Context context, AttributeSet attributeset) {
      super(context, attributeset);
      // Loading the typeface here makes it available before onFinishInflate applies it to the
      // content text.
      loadTypeface();
   }

   private void loadTypeface() {
      AssetManager assetManager = getContext().getAssets();
      String fontPath = StringLookup.decode("");
      typeface = FontLoader.loadTypeface(assetManager, fontPath);
   }

   @Override
   public void onFinishInflate() {
      Context context = BaseApplication.getAppContext();
      // Setup is skipped only when an app context exists but has no package name; in that case
      // every view field stays null and later binding would fail.
      if (context == null || context.getPackageName() != null) {
         super.onFinishInflate();
         GLTextView textView = (GLTextView)findViewById(R.id.reminder_content);
         contentText = textView;
         GLImageView closeView = (GLImageView)findViewById(R.id.reminder_close_btn);
         closeButton = closeView;
         GLImageView imageView = (GLImageView)findViewById(R.id.weather_image);
         weatherImage = imageView;
         GLImageView enterView = (GLImageView)findViewById(R.id.iv_weather_enter);
         enterIcon = enterView;
         setOnClickListener(this);
         closeButton.setOnClickListener(this);
         // Shadow of radius 4 shifted down 2 pixels in semi-transparent black, so the text stays
         // readable over the wallpaper.
         contentText.setShadowLayer(4.0F, 0.0F, 2.0F, 0x5a000000);
         contentText.setTypeface(typeface);
         contentText.setFocusable(true);
         contentText.setFocusableInTouchMode(true);
         contentText.setTextColor(WallpaperUtils2.textShadowColor);
      }
      ArrayList list = new ArrayList(10);
      for (int i = 0; i < 10; i++) {
         if (i % 2 == 0) {
            String item = new StringBuffer().append(StringLookup.decode("")).append(i).toString();
            list.add(item);
         }
      }
      list.isEmpty();
   }

   /**
    * The task must be a WeatherAlert, or the cast below throws ClassCastException.
    */
   public void bindReminder(ReminderTask reminderTask) {
      int counter = 0;
      for (int step = 0; step <= 8; step++) {
         if (counter / 2 == 0) {
            counter--;
         } else {
            counter++;
         }
      }
      alert = (WeatherAlert)reminderTask;
      // Alert types of 64 and up hide the enter icon; onClick opens the detail screen only for
      // types below 64, so the icon appears exactly when a tap leads somewhere.
      if (alert.alertType >= 64) {
         enterIcon.setVisibility(GLView.GONE);
      } else {
         enterIcon.setVisibility(GLView.VISIBLE);
      }
      int iconResId = alert.getIconResId();
      weatherImage.setImageResource(iconResId);
      contentText.setVisibility(GLView.VISIBLE);
      GLTextView textView = contentText;
      textView.setFocusable(true);
      textView = contentText;
      textView.setFocusableInTouchMode(true);
      textView = contentText;
      // The content text is taken from the alert's iconUrl field.
      CharSequence text = alert.iconUrl;
      textView.setText(text);
      textView = contentText;
      int textColor = WallpaperUtils2.textShadowColor;
      textView.setTextColor(textColor);
      // Clears tints left by an earlier applyTheme; applyTheme must run again to re-tint for a
      // dark wallpaper.
      weatherImage.clearColorFilter();
      closeButton.clearColorFilter();
      // Restarts the shown-duration clock for every newly bound alert.
      showTime = System.currentTimeMillis();
      Context context = BaseApplication.getAppContext();
      if (context == null) {
         return;
      }
      String packageName = context.getPackageName();
      if (packageName == null) {
         return;
      }
   }

   /**
    * Logs the task type, whole minutes since showTime and the action code (0 for close, 1 for a
    * body tap). Integer division truncates: 59 seconds reports 0 minutes and 150 seconds reports
    * 2.
    */
   private void logReminderEvent(ReminderTask reminderTask, int action) {
      long startTime = showTime;
      long now = System.currentTimeMillis();
      EventReporter4 reporter = EventReporter4.getInstance();
      String category = StringLookup.decode("");
      String event = StringLookup.decode("");
      StringBuilder typeBuilder = new StringBuilder();
      StringBuilder typeValue = typeBuilder.append("").append(reminderTask.getType());
      String durationKey = StringLookup.decode("");
      long seconds = (now - startTime) / 1000L;
      long minutes = seconds / 60L;
      StringBuilder durationValue = new StringBuilder().append("").append(minutes);
      String actionKey = StringLookup.decode("");
      StringBuilder actionBuilder = new StringBuilder().append("").append(String.valueOf(action));
      String actionValue = actionBuilder.toString();
      reporter.logEvent(false, category, event, typeValue.toString(), durationKey, durationValue.toString(), actionKey, actionValue);
   }

   @Override
   public void onClick(GLView view) {
      String seed = StringLookup.decode("");
      int index = seed.length();
      StringBuilder builder = (new StringBuilder()).append(seed);
      builder.append(StringLookup.decode(""));
      index--;
      while (index >= 0) {
         char ch = seed.charAt(index);
         builder.append(ch);
         index--;
      }
         // The alert is captured before dismiss runs; dismiss does not clear alert, so the summary
         // event after it still has data.
         ReminderTask reminderTask = alert;
         int id = view.getId();
         // Clicks on any other view skip both paths and only reach the final package log.
         if (id != R.id.container_weather_reminder) {
            if (id == R.id.reminder_close_btn) {
               lastAction = StringLookup.decode("");
               if (reminderTask != null) {
                  logReminderEvent(reminderTask, 0);
                  ((NotificationManager)getContext().getSystemService(StringLookup.decode("")))
                        .cancel(reminderTask.getId());
               }
               // Dismiss runs even when no alert is bound.
               dismiss();
               if (alert != null) {
                  EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                        StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""), String.valueOf(alert.severity),
                        StringLookup.decode(""), String.valueOf(alert.alertType),
                        StringLookup.decode(""),
                        String.valueOf(System.currentTimeMillis() - alert.updatedAt));
               }
            }
         } else {
            lastAction = StringLookup.decode("");
            if (reminderTask != null) {
               logReminderEvent(reminderTask, 1);
               // The detail screen opens only for kind 1 alerts with a type below 64; any other
               // body tap is logged without navigating.
               if (reminderTask.kind == 1 && reminderTask instanceof WeatherAlert
                     && ((WeatherAlert)reminderTask).alertType < 64) {
                  openDetail(reminderTask);
               }
            }
            if (alert != null) {
               EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                     StringLookup.decode(""), StringLookup.decode(""),
                     StringLookup.decode(""), String.valueOf(alert.severity),
                     StringLookup.decode(""), String.valueOf(alert.alertType),
                     StringLookup.decode(""),
                     String.valueOf(System.currentTimeMillis() - alert.updatedAt));
            }
         }
      Context context = BaseApplication.getAppContext();
      if (context != null) {
         String packageName = context.getPackageName();
         AppLog2.infoDefault(packageName);
      }
   }

   /**
    * Detaches the view without notifying the listener. The parent must be a GLViewGroup, or the
    * cast throws.
    */
   public void removeFromParent() {
      if (getParent() != null) {
         ((GLViewGroup)getParent()).removeView(this);
      }
   }

   /**
    * Detaches the view like removeFromParent and then reports the current alert, which may be
    * null, to the listener.
    */
   public void dismiss() {
      AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
      if (getParent() != null) {
         ((GLViewGroup)getParent()).removeView(this);
      }
      WeatherNoticeManager.NoticeListener listener = noticeListener;
      if (listener != null) {
         WeatherAlert currentAlert = alert;
         listener.onNoticeRemoved(currentAlert);
      }
      HashSet set = new HashSet();
      String first = StringLookup.decode("");
      set.add(first);
      String second = StringLookup.decode("");
      set.add(second);
      String third = StringLookup.decode("");
      set.add(third);
      if (!set.isEmpty()) {
         String fourth = StringLookup.decode("");
         set.add(fourth);
      }
   }

   /**
    * The task id and the source value 2 travel as extras so the detail activity can find the alert
    * and tell where it was opened from.
    */
   private void openDetail(ReminderTask reminderTask) {
      Context context = getContext();
      Intent intent = new Intent(context, WeatherDetailActivity.class);
      String idKey = StringLookup.decode("");
      int taskId = reminderTask.getId();
      intent.putExtra(idKey, taskId);
      String sourceKey = StringLookup.decode("");
      intent.putExtra(sourceKey, 2);
      getContext().startActivity(intent);
   }

   /**
    * Falls back to a fixed drawable when there is no weather record.
    */
   private int weatherIconRes(WeatherData2 record) {
      if (record == null) {
         return R.drawable.weather_icon_qing;
      }
      return record.getIconResource(false, false);
   }

   /**
    * Without a record, the icon comes from the current theme instead.
    */
   private Bitmap weatherIconBitmap(WeatherData2 record) {
      if (record == null) {
         ThemeManager themeManager = ThemeManager.getInstance();
         String name = StringLookup.decode("");
         return themeManager.loadBitmap(name);
      } else {
         Bitmap bitmap = record.getIconBitmap(false, false);
         return bitmap;
      }
   }

   /**
    * With a dark wallpaper, the image (only when usageRecord is set) and the close button are
    * multiplied by labelShadowColor. Otherwise their tints are cleared. The text colour is
    * reapplied in both cases, and the null check allows this to run before inflation.
    */
   public void applyTheme() {
      Context context = BaseApplication.getAppContext();
      if (context != null) {
         String packageName = context.getPackageName();
         AppLog2.infoDefault(packageName);
      }
      if (WallpaperUtils2.dark) {
         WeatherData2 record = usageRecord;
         if (record != null) {
            // A bitmap icon is preferred; the drawable resource is the fallback when no bitmap is
            // available.
            Bitmap bitmap = weatherIconBitmap(record);
            if (bitmap != null) {
               GLImageView imageView = weatherImage;
               imageView.setImageBitmap(bitmap);
            } else {
               GLImageView imageView = weatherImage;
               int iconResId = weatherIconRes(usageRecord);
               imageView.setImageResource(iconResId);
            }
            GLImageView imageView = weatherImage;
            int shadowColor = WallpaperUtils2.labelShadowColor;
            PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
            imageView.setColorFilter(shadowColor, mode);
         }
         closeButton.setColorFilter(WallpaperUtils2.labelShadowColor, PorterDuff.Mode.MULTIPLY);
      } else {
         WeatherData2 record = usageRecord;
         if (record != null) {
            weatherImage.clearColorFilter();
         }
         closeButton.clearColorFilter();
      }
      GLTextView textView = contentText;
      if (textView != null) {
         int textColor = WallpaperUtils2.textShadowColor;
         textView.setTextColor(textColor);
      }
      AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
   }

   public void setListener(WeatherNoticeManager.NoticeListener listener) {
      noticeListener = listener;
   }

   /**
    * Both point callbacks do nothing, so point data is ignored by this view.
    */
   @Override
   public void onPoints(int[] points) {}

   @Override
   public void onPointsRange(int[] points, int start, int end) {}

}
