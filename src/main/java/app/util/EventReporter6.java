/*
 * Packs event fields into a Bundle and passes it, with the context from AppLauncher4, to the
 * launch method inherited from ActionLauncher. reportEvent always builds and launches once its
 * null checks pass, while reportEventDetailed does so only when BaseApplication has a context and
 * turns null strings into empty ones. Both add the current background state, the subType and an
 * int taken from the ad config, which must be non-null at call time.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventReporter6 extends ActionLauncher {
    /**
     * Log tag shared by the debug lines of both report methods.
     */
    private static final String tag = StringLookup.decode("");

    public EventReporter6() {
        super(StringLookup.decode(""));
    }

    /**
     * Holds no state; its public constructor ignores the Kotlin DefaultConstructorMarker argument
     * and only delegates to the private one.
     */
    public static final Marker INSTANCE = new Marker(null);
    public static final class Marker {
      private Marker(){}

      public Marker(DefaultConstructorMarker marker) {
        this();
      }
    }

    /**
     * Only target, eventName and detail are checked here, so a null message is stored in the
     * bundle as null. eventCode, subType and flag go in twice, once typed and once as a String,
     * while value and type are stored only as Strings.
     */
    public final void reportEvent(int type, String target, int subType, int eventCode, String eventName, long value, int code, String detail, String message, byte flag) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkParameterNotNull(target, StringLookup.decode(""));
        Preconditions3.checkParameterNotNull(eventName, StringLookup.decode(""));
        Preconditions3.checkParameterNotNull(detail, StringLookup.decode(""));

        AdLog.logDebug(tag, StringLookup.decode("") + eventCode + StringLookup.decode("") + eventName + StringLookup.decode("") + type + StringLookup.decode("") + target +
                StringLookup.decode("") + value + StringLookup.decode("") + code + StringLookup.decode("") + detail + StringLookup.decode("") + message + StringLookup.decode("")
                + flag);
        Bundle launchInfo = new Bundle();
        launchInfo.putInt(StringLookup.decode(""), 1);
        launchInfo.putString(StringLookup.decode(""), StringLookup.decode(""));
        launchInfo.putInt(StringLookup.decode(""), eventCode);
        launchInfo.putString(StringLookup.decode(""), String.valueOf(eventCode));
        launchInfo.putString(StringLookup.decode(""), eventName);
        launchInfo.putString(StringLookup.decode(""), String.valueOf(value));
        launchInfo.putInt(StringLookup.decode(""), code);
        launchInfo.putString(StringLookup.decode(""), detail);
        launchInfo.putString(StringLookup.decode(""), String.valueOf(type));
        launchInfo.putString(StringLookup.decode(""), message);
        launchInfo.putString(StringLookup.decode(""), target);
        launchInfo.putByte(StringLookup.decode(""), flag);
        launchInfo.putString(StringLookup.decode(""), String.valueOf(flag));
        // Read at each call, so the flag reflects the app state at the moment the event is
        // reported.
        launchInfo.putBoolean(StringLookup.decode(""), AppStateUtil.isInBackground());

        launchInfo.putInt(StringLookup.decode(""), subType);
        launchInfo.putString(StringLookup.decode(""), String.valueOf(subType));

        String configKey = StringLookup.decode("");
        AdsConfig config = AdManager2.getInstance().getConfig();
        // The check comes before ValueUtils.toInt, so a missing config stops the report before
        // anything is launched.
        Preconditions3.checkValueNotNull(config, StringLookup.decode(""));
        launchInfo.putInt(configKey, ValueUtils.toInt(config));

        // The bundle is launched only after every field above is set; keys added later would not
        // reach the launcher.
        launch(AppLauncher4.getInstance().getAppContext(), launchInfo);

        HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()){
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Unlike reportEvent, only eventName is null-checked and msgType is stored only as an int;
     * extra goes into the bundle but not into the log line.
     */
    public final void reportEventDetailed(int msgType, int subType, int eventCode, String eventName, String target, byte flag, String detail, String message, String vChip, String vChip2, String extra) {
        // With no BaseApplication context nothing is logged or launched, even though the launch
        // itself uses the context from AppLauncher4.
        if (BaseApplication.getAppContext() != null) {
            Preconditions3.checkParameterNotNull(eventName, StringLookup.decode(""));
            AdLog.logDebug(tag, StringLookup.decode("") + eventCode + StringLookup.decode("") + eventName + StringLookup.decode("") + target + StringLookup.decode("") + flag + StringLookup.decode("") + detail + StringLookup.decode("") + message + StringLookup.decode("")
                    + vChip + StringLookup.decode("") + vChip2 + " ");
            Bundle listData = new Bundle();
            listData.putInt(StringLookup.decode(""), msgType);
            listData.putInt(StringLookup.decode(""), eventCode);
            listData.putString(StringLookup.decode(""), eventName);
            listData.putString(StringLookup.decode(""), target);
            listData.putByte(StringLookup.decode(""), flag);
            // Null optional strings become "" here, so readers of the bundle never see null for
            // these five keys.
            listData.putString(StringLookup.decode(""), detail == null ? "" : detail);
            listData.putString(StringLookup.decode(""), message == null ? "" : message);
            listData.putString(StringLookup.decode(""), vChip == null ? "" : vChip);
            listData.putString(StringLookup.decode(""), vChip2 == null ? "" : vChip2);
            listData.putString(StringLookup.decode(""), extra == null ? "" : extra);
            listData.putBoolean(StringLookup.decode(""), AppStateUtil.isInBackground());
            listData.putInt(StringLookup.decode(""), subType);

            String configKey = StringLookup.decode("");
            AdsConfig config = AdManager2.getInstance().getConfig();
            Preconditions3.checkValueNotNull(config, StringLookup.decode(""));
            listData.putInt(configKey, ValueUtils.toInt(config));

            launch(AppLauncher4.getInstance().getAppContext(), listData);
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

}
