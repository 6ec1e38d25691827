package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class WebViewSupport {

    public static boolean isDisabled(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
