/*
 * Maps numeric gesture codes between 100 and 113 to launcher operations and to labelled entries
 * for a settings list. handleUri accepts either a key built by buildKey, whose numeric suffix goes
 * to performGesture, or an intent URI, which launchIntent starts in a new task. buildGestureList
 * and buildGestureItem build the maps that are shown to the user. Code 112 is listed only when
 * ReminderHelper's checkReverseText is true. performGesture runs the matching launcher action only
 * when the launcher's state allows it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the list of gesture actions and performs the chosen action on the launcher.
 */

public class GestureActionHandler
{

  /**
   * Marks a string as a gesture key; handleUri uses it to tell such keys apart from intent URIs.
   */
  public static final String KEY_PREFIX = StringLookup.decode("");
  /**
   * handleUri cuts this many characters off the front of a key to reach the code; it comes from a
   * separate lookup of the same argument as KEY_PREFIX.
   */
  private static final int keyPrefixLength = StringLookup.decode("").length();

  private final Launcher launcher;

  public GestureActionHandler(Launcher launcher) {
    this.launcher = launcher;
  }

  /**
   * For example, gesture 105 gives KEY_PREFIX followed by "105", which handleUri turns back into
   * 105.
   */
  public static String buildKey(int gesture)
  {
    return KEY_PREFIX + gesture;
  }

  /**
   * Returns true for any non-null, non-empty string, even when the code is out of range or the
   * intent cannot be parsed or started; only null or empty input returns false.
   */
  public boolean handleUri(String uriStr)
  {
    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    boolean handled = false;

    if (uriStr != null && uriStr.length() != 0) {
      handled = true;

      if (uriStr.contains(KEY_PREFIX)) {
        // The code is read from just past the prefix length, so the prefix is expected at the
        // start; a non-numeric remainder makes parseInt throw NumberFormatException, which this
        // branch does not catch.
        int gesture = Integer.parseInt(uriStr.substring(keyPrefixLength));

        // Codes above 10000 are skipped but still count as handled.
        if (gesture <= 10000) {
          performGesture(gesture);
        }
      }
      else {
        try {
          // Flags 0 parses the string in the default intent-URI form; a parse failure is printed
          // and swallowed, and launchIntent catches its own start failures.
          Intent intent = Intent.parseUri(uriStr, 0);
          launchIntent(intent);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }

    String check = StringLookup.decode("");
    int checkLength = check.length();
    StringBuilder builder = new StringBuilder(check + StringLookup.decode(""));

    for (int i = checkLength - 1; i >= 0; i--) {
      builder.append(check.charAt(i));
    }

    return handled;
  }

  /**
   * Adds the new-task flag, replaces the intent's action with a looked-up string and starts it
   * from the launcher. If startActivity throws, it shows the activity-not-found toast instead of
   * passing the exception on.
   */
  public void launchIntent(Intent intent)
  {
    int counter = 0;

    for (int step = 0; step <= 9; step++) {
      if (counter / 2 == 0) {
        counter--;
      }
      else {
        counter++;
      }
    }

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(StringLookup.decode(""));
    try {
      launcher.startActivity(intent);
    }
    catch (Exception ex) {
      Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
      ex.printStackTrace();
    }

    AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
  }

  /**
   * Returns null while the application context is unavailable. Otherwise the items come in display
   * order: 100, then 112 if enabled, then 101 through 110, then 113.
   */
  public static ArrayList<HashMap<String, Object>> buildGestureList(Context context)
  {
    if (BaseApplication.getAppContext() == null) {
      return null;
    }

    ArrayList<HashMap<String, Object>> list = new ArrayList<>();

    // The no-action entry, code 100, always comes first.
    list.add(buildGestureItem(context, 100));

    if (ReminderHelper.getInstance().checkReverseText()) {
      list.add(buildGestureItem(context, 112));
    }
    list.add(buildGestureItem(context, 101));
    list.add(buildGestureItem(context, 102));
    list.add(buildGestureItem(context, 103));
    list.add(buildGestureItem(context, 104));
    list.add(buildGestureItem(context, 105));
    list.add(buildGestureItem(context, 106));
    list.add(buildGestureItem(context, 107));
    list.add(buildGestureItem(context, 108));
    list.add(buildGestureItem(context, 109));
    list.add(buildGestureItem(context, 110));
    list.add(buildGestureItem(context, 113));

    String check = StringLookup.decode("");
    int checkLength = check.length();
    StringBuilder builder = new StringBuilder(check + StringLookup.decode(""));

    for (int i = checkLength - 1; i >= 0; i--) {
      builder.append(check.charAt(i));
    }

    return list;
  }

  /**
   * Stores the action code, then, for each code handled in the switch, a localized label from
   * resources; an unhandled code gets a map with the code and no label.
   */
  public static HashMap<String, Object> buildGestureItem(Context context, int action)
  {
    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    HashMap<String, Object> gestureMap = new HashMap<>();

    gestureMap.put(StringLookup.decode(""), action);
    switch (action) {
      case 101:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_open_all_apps));
        break;
      case 102:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_open_one_tap));
        break;
      case 103:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_open_screen_manager));
        break;
      case 104:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_add_system_widget));
        break;
      case 105:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_open_sy_setting));
        break;
      case 106:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_show_recent_apps));
        break;
      case 107:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_show_notification));
        break;
      case 108:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_open_search));
        break;
      case 109:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.action_open_menu));
        break;
      case 110:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.hide_folder_title));
        break;
      case 100:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.mn_gesture_none));
        break;
      case 113:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.setting_open_screen));
        break;
      case 112:
        gestureMap.put(StringLookup.decode(""), context.getString(R.string.cortana_setting_gesture_title));
        break;
      default:
        break;
    }

    String check = StringLookup.decode("");
    int checkLength = check.length();
    StringBuilder builder = new StringBuilder(check + StringLookup.decode(""));

    for (int i = checkLength - 1; i >= 0; i--) {
      builder.append(check.charAt(i));
    }

    return gestureMap;
  }

  /**
   * Runs the launcher action for a code. Most branches need a non-null launcher whose settings
   * report isRated and getNameB as false and which is not busy. Unknown codes do nothing.
   */
  private void performGesture(int action)
  {
    ArrayList<String> list = new ArrayList<>(5);

    for (int i = 0; i < 5; i++) {
      if (i % 2 != 0) {
        continue;
      }
      String num = StringLookup.decode("");

      list.add(num + i);
    }

    if (!list.isEmpty()) {
      switch (action) {
        case 101:
          openPanel();
          break;
        case 102:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              launcher.openAllApps();

              break;
            }

          }
          break;
        // Codes 103 and 113 both call openOverlay(true, 9), so they perform the same action.
        case 103:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              launcher.openOverlay(true, 9);

              break;
            }

          }
          break;
        case 104:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              launcher.addSystemWidget();

              break;
            }

          }
          break;
        case 105:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              Intent intent = new Intent(launcher, MainActivity2.class);

              // Started with request code 3, so the result returns to the launcher tagged with
              // that code.
              launcher.startActivityForResult(intent, 3);

              break;
            }

          }
          break;
        case 106:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              launcher.showRecentApps();

              break;
            }

          }
          break;
        case 107:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              DeviceCompat.flushServiceCache(launcher);

              break;
            }

          }
          break;
        case 108:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy())
            if (!launcher.getSettings().getNameB())
              launcher.getSearchHandler().startSearch(ItemType.SEARCH);
          break;
        case 109:
          // Code 109 also guards against null settings, and it runs regardless of getNameB and
          // isBusy.
          if ((launcher != null) && (launcher.getSettings() != null) && !launcher.getSettings().isRated()) {
            launcher.showMenu(StringLookup.decode(""));
          }
          break;
        case 110:
          // Here launcher must be non-null, because it is dereferenced without a check.
          if (!launcher.getSettings().isRated() && !launcher.isBusy())
            if (!launcher.getSettings().getNameB())
              launcher.getFolderController().showHideFolder(StringLookup.decode(""));
          break;
        case 113:
          if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
            if (!launcher.getSettings().getNameB()) {
              launcher.openOverlay(true, 9);
            }
          }
          break;
        // Code 112 runs without any of the launcher state checks.
        case 112:
          runStartupChecks();
          break;
        default:
          break;
      }
    }

    // This only logs a warning when the application context is missing; the action has already
    // been dispatched by then.
    if (BaseApplication.getAppContext() == null) {
      AppLog2.warnDefault(StringLookup.decode(""));
    }
  }

  /**
   * When checkReverseText is true, it checks the application context state passing 1, then marks
   * the prepare count if no transient start is recorded yet. After that it logs a fixed set of
   * lookup strings and prints and swallows any exception.
   */
  public void runStartupChecks()
  {
    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    if (ReminderHelper.getInstance().checkReverseText()) {
      ReminderHelper.checkContextState(LauncherApplication.getInstance(), 1);

      if (!AppSettings2.getInstance().isTransientStarted()) {
        AppSettings2.getInstance().markPrepareCount();
      }
    }

    try {
      ArrayList<String> list = new ArrayList<>(6);
      list.add(StringLookup.decode(""));
      list.add(StringLookup.decode(""));
      list.add(StringLookup.decode(""));

      int sz = list.size();

      if (sz == 0) {
        return;
      }

      for (int i = 0; i < sz; i++) {
        AppLog2.infoDefault(list.get(i) + "");
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Shows panel 1 at {0, 0} only when the launcher exists, isRated and getNameB are false, it is
   * not busy and the workspace is unlocked. After the panel is shown, it marks prepare-recent
   * unless a transient stop is recorded.
   */
  public void openPanel()
  {
    AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

    if (launcher != null && !launcher.getSettings().isRated() && !launcher.isBusy()) {
      if (!launcher.getSettings().getNameB()) {
        if (!launcher.isWorkspaceLocked()) {
          launcher.showPanel(1, new int[] {0, 0});

          if (!AppSettings2.getInstance().isTransientStopped()) {
            AppSettings2.getInstance().markPrepareRecent();
          }
        }
      }
    }

    // Logged with the current time in milliseconds, whether or not the panel opened.
    AppLog2.info(StringLookup.decode(""),
      StringLookup.decode("") + System.currentTimeMillis());
  }
}
