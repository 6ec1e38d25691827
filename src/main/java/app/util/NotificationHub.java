/*
 * Wires the notification cleaner into the host app through one shared hub. start() creates the
 * preference store, publishes the HostCallbacks object to AppConfig, asks AppConfig to attach its
 * service and, in one app mode, listens for screen-on. Through those callbacks the cleaner gets
 * its result page, a settings wrapper, forwarding actions, the ignored-package list and the funnel
 * event listener. The cleaning switch lives in the notification_clean_enabled int preference,
 * where only 1 means on. A clean handler is set and released from outside, and it answers
 * per-notification match queries.
 */
package app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.cleanboost.util.BackgroundThread;
import com.king.launcher.LauncherApplication;
import com.ncmanagerimpl.guide.GuideForNotificationAccessActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationHub {
   View headerView;
   View contentView;
   View titleBar;
   FrameLayout resultContainer;
   /**
    * Written by ResultPage.bindViews from SwitchSupport; it decides whether the result container
    * or the plain header is visible.
    */
   boolean showResultPage;
   /**
    * Lets start() run its setup only once; cleanOnScreenOn also refuses to act until it is true.
    */
   private boolean started = false;
   /**
    * Built with a reference to this hub so it can write the bound views back into the
    * package-private fields above.
    */
   private WallpaperHost resultPage = new ResultPage(this);
   /**
    * Null until setCleanHandler runs; while it is null, handleNotification answers false.
    */
   private NotificationCleaner cleanHandler;
   /**
    * Null until start() runs, so several methods return early or report off while it is null.
    */
   PrefsStore3 preferences;

   /**
    * Syncs the clean switch with the access and setting state, then records
    * the funnel steps that belong to the given event type.
    */
   public void handleNotificationEvent(Context context, int eventType) {
      if (preferences == null) {
         return;
      }
      if (!isKitKatOrLater()) {
         return;
      }
      // With SDK support and the switch on, only auto-enable is turned off. Otherwise the switch
      // is disabled and a guide funnel step starts, with event type 13 mapping to step 1, 15 to
      // step 3 and 12 to step 12.
      if (SdkGuard.isSdkSupported(context) && isNotificationCleanOn()) {
         SwitchController.setAutoEnabled(false);
      } else {
         SwitchController.setEnabled(false);
         if (eventType == 13) {
            GuideFunnel.startStep(1);
         } else if (eventType == 12) {
            GuideFunnel.startStep(12);
         } else if (eventType == 15) {
            GuideFunnel.startStep(3);
         }
      }

      // Both ad facades log the same mapped code: 13 logs 1, 12 logs 12, 15 logs 3, 14 logs 11 and
      // 3 logs 7. Any other type logs nothing, whatever happened to the switch above.
      if (eventType == 13) {
         AdPlacementManager.AdEventFacade.logEvent(1);
         AdPlacementManager.AdFacade.logEvent(1);
      } else if (eventType == 12) {
         AdPlacementManager.AdEventFacade.logEvent(12);
         AdPlacementManager.AdFacade.logEvent(12);
      } else if (eventType == 15) {
         AdPlacementManager.AdEventFacade.logEvent(3);
         AdPlacementManager.AdFacade.logEvent(3);
      } else if (eventType == 14) {
         AdPlacementManager.AdEventFacade.logEvent(11);
         AdPlacementManager.AdFacade.logEvent(11);
      } else if (eventType == 3) {
         AdPlacementManager.AdEventFacade.logEvent(7);
         AdPlacementManager.AdFacade.logEvent(7);
      }
   }

   public void trackScene(String scene) {
      if (TextUtils.isEmpty(scene)) {
         return;
      }
      if (preferences == null) {
         return;
      }
   }

   /**
    * KitKat (API 19) is the floor for the cleaning paths, while start() itself already runs on API
    * 18.
    */
   public boolean isKitKatOrLater() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
   }

   /**
    * Holder idiom: the shared hub is created when this nested class is first initialized, on first
    * access to instance.
    */
   public static class InstanceHolder {
      public static NotificationHub instance = new NotificationHub();
   }

   /**
    * Adapts PrefsStore3 to the SettingsStore3 singleton, looking the singleton up again on every
    * call, so it keeps no state of its own.
    */
   class PreferenceStore implements PrefsStore3 {
      private PreferenceStore() {
      }

      @Override
      public long getLong(String key, long defaultValue) {
         return SettingsStore3.getInstance().getLong(key, defaultValue);
      }

      @Override
      public boolean getBoolean(String key, boolean defaultValue) {
         return SettingsStore3.getInstance().getBoolean(key, defaultValue);
      }

      @Override
      public int getInt(String key, int defaultValue) {
         return SettingsStore3.getInstance().getInt(key, defaultValue);
      }

      @Override
      public void putLong(String key, long value) {
         SettingsStore3.getInstance().putLong(key, value);
      }

      @Override
      public void putBoolean(String key, boolean value) {
         SettingsStore3.getInstance().putBoolean(key, value);
      }

      @Override
      public void putInt(String key, int value) {
         SettingsStore3.getInstance().putInt(key, value);
      }
   }

   /**
    * Handed to AppConfig in start(); the cleaner reaches its host dependencies through these
    * getters.
    */
   HostCallbacks callbacks = new HostCallbacks() {
      @Override
      public WallpaperHost getResultPage() {
         return resultPage;
      }

      @Override
      public NotifySettingsApi getNotifySettingsApi() {
         // Builds a new NotifySettings wrapper on each call, over whatever preferences holds at
         // that moment, which is null before start().
         return new NotifySettings(preferences);
      }

      @Override
      public EventCallback getEventListener() {
         return eventListener;
      }

      @Override
      public NotificationActions getNotificationActions() {
         // Each call returns a new adapter that forwards to CleanerRegistry, or to the guide
         // notification manager for cancelGuide.
         return new NotificationActions() {
            @Override
            public void process(int param) {
               CleanerRegistry.getInstance().handle(param);
            }

            @Override
            public void clear() {
               CleanerRegistry.getInstance().clear();
            }

            @Override
            public void refresh() {
               CleanerRegistry.getInstance().refresh();
            }

            @Override
            public void dismiss() {
               CleanerRegistry.getInstance().dismiss();
            }

            @Override
            public void cancelGuide() {
               GuideNotificationManager.getInstance().cancelNotification();
            }
         };
      }

      @Override
      public List<String> getIgnoredPackages() {
         return NotificationHub.this.getIgnoredPackages();
      }

      @Override
      public List<String> getEmptyList() {
         // Returns a fresh mutable list on each call, so a caller that adds to it affects no one
         // else.
         return new ArrayList<String>();
      }

      @Override
      public NotificationCleaner getCleanHandler() {
         return cleanHandler;
      }

      @Override
      public GuideCallback getGuideCallback() {
         // isEnabled reads the preference through isCleanSettingOn, which has no null guard, so it
         // needs start() to have run first.
         return new GuideCallback() {
            @Override
            public boolean isEnabled() {
               return isCleanSettingOn();
            }

            @Override
            public void openAccessSettings(Activity activity) {
               // Opens the access guide on the main thread half a second later, whichever thread
               // calls this.
               Handler handler = new Handler(Looper.getMainLooper());
               handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     GuideForNotificationAccessActivity.instance.open(activity);
                  }
               }, 500);
            }

            @Override
            public void launchFeedback(Activity activity) {
               // Opens the feedback screen with source code 2.
               IntentLauncher.launch(activity, FeedbackActivity.createIntent(activity, 2));
            }
         };
      }

      @Override
      public void release() {

      }
   };

   /**
    * Funnel keys go straight to their URI handlers. Any other key is treated as a channel event
    * whose value is an &-separated list of name=value pairs.
    */
   EventCallback eventListener = new EventCallback() {
      @Override
      public void onEvent(String key, String value, boolean param) {
         if ("launcher_ad_scene_funnel".equals(key)) {
            AdPlacementManager.AdEventFacade.handleActionUri(value);
            AdPlacementManager.AdFacade.handleActionUri(value);
         } else if ("nc_guide_funnel".equals(key)) {
            GuideFunnel.handleUri(value);
         } else {
            // A key with no known channel id, or an empty value, logs nothing.
            final String channelId = NotiChannels.getChannelId(key);
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(value)) {
               return;
            }
            List<String> source = new ArrayList<String>();
            long now = System.currentTimeMillis() / 1000L;
            String[] params = value.split("&");
            if (params == null) {
               return;
            }
            // Flattens the pairs into alternating name and value entries, and a bare name gets the
            // value "0". For example "a=1&b" gives [a, 1, b, 0], and "a=" also yields [a, 0]
            // because split drops the trailing empty part. An empty pair such as in "a=1&&b", or a
            // pair with two '=' such as "a=1=2", drops the whole event rather than only that pair.
            for (String param1 : params) {
               if (TextUtils.isEmpty(param1)) {
                  return;
               }
               String[] kv = param1.split("=");
               if (kv == null) {
                  return;
               }
               if (kv.length == 1) {
                  source.add(kv[0]);
                  source.add("0");
               } else if (kv.length == 2) {
                  source.add(kv[0]);
                  source.add(kv[1]);
               } else {
                  return;
               }
            }
            EventReporter4.getInstance().logEvent(false, channelId,
                    source.toArray(new String[source.size()]));
         }
      }
   };

   /**
    * Runs on BackgroundThread from the screen-on receiver. It reaches the rules only after
    * start(), on KitKat or later, and with the switch at 1; otherwise it returns quietly.
    */
   private void cleanOnScreenOn() {
      if (!started) return;
      if (!isKitKatOrLater()) return;
      int enabled = preferences.getInt("notification_clean_enabled", 0);
      if (enabled != 1) return;
      NotificationRules.getInstance().onScreenOn();
   }

   /**
    * Test mode forces true; otherwise this is true whenever Constants does not report a stable
    * build.
    */
   public boolean isCleanEnabled() {
      if (Constants.getInstance().isTestMode()) return true;
      return !Constants.getInstance().isStable();
   }

   public boolean isNotificationCleanOn() {
      if (preferences == null) return false;
      return preferences.getInt("notification_clean_enabled", 0) == 1;
   }

   /**
    * Same test as isNotificationCleanOn but without the null guard, so preferences must already
    * exist.
    */
   public boolean isCleanSettingOn() {
      return preferences.getInt("notification_clean_enabled", 0) == 1;
   }

   private void createPreferences() {
      preferences = new PreferenceStore();
   }

   /**
    * Below API 18 nothing happens and started stays false. Preferences are created before the
    * callbacks are published because getNotifySettingsApi wraps them.
    */
   public void start() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;
      if (!started) {
         started = true;
         createPreferences();
         AppConfig.getInstance().setHostCallbacks(callbacks);
         attachNotificationService();
         if (AppMode.isMarkerThreeHit()) {
            registerScreenReceiver();
         }
      }
   }

   /**
    * Below API 19 nothing is attached, so start() on API 18 completes its setup without the
    * service.
    */
   public void attachNotificationService() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
      AppConfig.getInstance().attachService();
   }

   /**
    * Built fresh on each call. It lists system, telephony, clock, mail, calendar, photo and
    * messaging packages, and it appends the host app's own package last when that name is
    * non-empty.
    */
   private List<String> getIgnoredPackages() {
      List<String> ignored = new ArrayList<String>();
      ignored.add("com.android.providers.telephony");
      ignored.add("com.android.server.telecom");
      ignored.add("com.android.mms");
      ignored.add("com.google.android.dialer");
      ignored.add("com.google.android.contacts");
      ignored.add("com.google.android.deskclock");
      ignored.add("com.sec.android.app.clockpackage");
      ignored.add("com.android.deskclock");
      ignored.add("com.android.email");
      ignored.add("com.google.android.email");
      ignored.add("com.google.android.apps.photos");
      ignored.add("com.android.calendar");
      ignored.add("com.google.android.calendar");
      ignored.add("com.android.settings");
      ignored.add("com.tencent.mqq");
      ignored.add("com.tencent.mobileqq");
      ignored.add("com.tencent.mm");
      ignored.add("com.sina.weibo");
      ignored.add("com.facebook.katana");
      ignored.add("com.twitter.android");
      ignored.add("com.instagram.android");
      ignored.add("com.snapchat.android");
      ignored.add("com.whatsapp");
      ignored.add("com.tencent.qqlite");
      ignored.add("com.tencent.mobileqqi");
      ignored.add("com.tencent.qq.kddi");
      ignored.add("com.pinterest");
      ignored.add("com.skype.rover");
      ignored.add("com.skype.raider");
      ignored.add("com.cnn.mobile.android.phone");
      ignored.add("com.yahoo.mobile.client.android.yahoo");
      ignored.add("com.yahoo.mobile.client.android.mail");
      ignored.add("com.google.android.gm");
      ignored.add("com.tencent.pb");
      ignored.add("com.android.phone");
      ignored.add("com.android.server.telecom");
      ignored.add("com.android.incallui");
      ignored.add("android");
      ignored.add("com.android.systemui");
      String pkg = LauncherApplication.getInstance().getPackageName();
      if (!TextUtils.isEmpty(pkg)) {
         ignored.add(pkg);
      }
      return ignored;
   }

   final boolean isCleanDisabled() {
      return isCleanEnabled();
   }

   /**
    * Registers the receiver on the application context, so it is not tied to any one activity's
    * lifetime.
    */
   private void registerScreenReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_SCREEN_ON);
      LauncherApplication.getAppContext().registerReceiver(screenOnReceiver, filter);
   }

   /**
    * Ignores malformed intents and anything received before start(). Screen-on work is handed to
    * BackgroundThread, which keeps rule checks off the main thread where broadcasts arrive.
    */
   private BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
         }
         if (preferences == null) {
            return;
         }
         if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            BackgroundThread.post(new Runnable() {
               @Override
               public void run() {
                  cleanOnScreenOn();
               }
            });
         }
      }
   };

   /**
    * The new handler has cancelAll called on it at once, so handler must not be null.
    */
   public void setCleanHandler(NotificationCleaner handler) {
      cleanHandler = handler;
      cleanHandler.cancelAll();
   }

   /**
    * clearAll runs before the reference is dropped; once the handler is null, further calls do
    * nothing.
    */
   public void releaseCleanHandler() {
      if (cleanHandler != null) {
         cleanHandler.clearAll();
         cleanHandler = null;
      }
   }

   /**
    * Returns false whenever no handler is set; otherwise it returns the handler's match decision
    * for this notification.
    */
   public boolean handleNotification(StatusBarNotification sbn) {
      if (cleanHandler != null) {
         return cleanHandler.isMatching(sbn);
      }
      return false;
   }

   /**
    * Returns -1 when the SDK is unsupported or the switch is off, and -2 when the rules engine is
    * disabled. Otherwise it passes on NotificationRules.getState(1) unchanged.
    */
   public int getCleanState() {
      if (!SdkGuard.isSdkSupported(LauncherApplication.getInstance())) return -1;
      if (!isNotificationCleanOn()) return -1;
      if (!NotificationRules.getInstance().isEnabled()) return -2;
      return NotificationRules.getInstance().getState(1);
   }

   /** Opens the cleaner's screen; source tells where from (12: settings). */
   public void show(Activity activity, int source) {
      AppConfig.getInstance().show(activity, source);
   }
}
