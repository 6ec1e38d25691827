/*
 * Implements EventSink by null-checking every argument before forwarding. The Bundle overload
 * hands context, name and bundle to the Logger6 singleton. The String overload puts its three
 * strings into a map under decoded keys and logs them as one analytics event.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.king.launcher.LauncherApplication;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter6 implements EventSink {

    @Override
    public void send(Context context, String devName, Bundle appId) {
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        Preconditions3.checkNotNull(devName, StringDecoder.decode(""));
        Preconditions3.checkNotNull(appId, StringDecoder.decode(""));
        Logger6.getInstance().log(context, devName, appId);
    }

    @Override
    public void send(String appName, String devName, String bundle) {
        Preconditions3.checkNotNull(appName, StringDecoder.decode(""));
        Preconditions3.checkNotNull(devName, StringDecoder.decode(""));
        Preconditions3.checkNotNull(bundle, StringDecoder.decode(""));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecoder.decode(""), appName);
        params.put(StringDecoder.decode(""), devName);
        params.put(StringDecoder.decode(""), bundle);

        // This overload receives no context, so it uses the launcher application's context.
        AnalyticsHelper.logEvent(LauncherApplication.getContext(), StringDecoder.decode(""), params);

    }

}
