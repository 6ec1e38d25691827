/*
 * Adjusts an incoming launch intent and then opens a view intent instead of a fixed activity. The
 * constructor passes the context and intent to the base task, prepareIntent rewrites extras after
 * the base preparation, and startTargetActivity builds a view intent from two static URI parts and
 * starts it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class NoteLaunchAction extends BaseLaunchTask {

    private static final String TAG = StringLookup.decode("");
    public static final String ACTION = StringLookup.decode("");
    public static final String EXTRA_FLAG = StringLookup.decode("");
    public static final String EXTRA_DATA = StringLookup.decode("");

    private static String uriPrefix = StringLookup.decode("");
    private static String uriSuffix = StringLookup.decode("");

    public NoteLaunchAction(Context ctx, Intent intent) {
        super(ctx, intent, StringLookup.decode(""), null);
    }

    @Override
    protected void prepareIntent() {
        Context tempContext = BaseApplication.getAppContext();
        if (tempContext != null) {
            String op = tempContext.getPackageName();
            AppLog2.infoDefault(op);
        }
        // Runs before the extra checks below, so they read the intent as the base step left it.
        super.prepareIntent();
        String tempString;
        String action = intent.getStringExtra(StringLookup.decode(""));
        boolean flag = intent.getBooleanExtra(EXTRA_FLAG, false);
        // Only a non-empty string extra together with a true flag takes the first branch; a
        // missing flag defaults to false and falls through to copying one string extra under
        // another key.
        if (!TextUtils.isEmpty(action) && flag) {
            intent.setType(StringLookup.decode(""));
            intent.putExtra(StringLookup.decode(""), "");
        }
        else {
            tempString = intent.getStringExtra(StringLookup.decode(""));
            intent.putExtra(StringLookup.decode(""), tempString);
        }
        BaseApplication.getAppContext();
    }

    @Override
    public boolean startTargetActivity() {
        // The target is the plain concatenation of the static prefix and suffix; true is returned
        // whenever startActivity does not throw.
        Intent data = DefaultAppResolver.buildViewIntent(context, uriPrefix + uriSuffix);
        context.startActivity(data);
        return true;
    }
}
