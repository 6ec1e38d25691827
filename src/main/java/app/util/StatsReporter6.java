package app.util;

import android.content.Context;
import android.os.Bundle;

import com.king.launcher.LauncherApplication;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter6 implements EventSink {

    @Override
    public void logEvent(Context context, String devName, Bundle appId) {
        Preconditions3.checkNotNull(context, StringCodec.decode(""));
        Preconditions3.checkNotNull(devName, StringCodec.decode(""));
        Preconditions3.checkNotNull(appId, StringCodec.decode(""));
        Logger6.getInstance().log(context, devName, appId);
    }

    @Override
    public void logEvent(String appName, String devName, String bundle) {
        Preconditions3.checkNotNull(appName, StringCodec.decode(""));
        Preconditions3.checkNotNull(devName, StringCodec.decode(""));
        Preconditions3.checkNotNull(bundle, StringCodec.decode(""));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(StringCodec.decode(""), appName);
        params.put(StringCodec.decode(""), devName);
        params.put(StringCodec.decode(""), bundle);

        AnalyticsHelper.logEvent2(LauncherApplication.getContext(), StringCodec.decode(""), params);

    }

}
