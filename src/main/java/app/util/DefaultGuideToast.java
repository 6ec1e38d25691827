/*
 * Shows a full-width guide toast whose layout and gravity depend on a version code. A static flag
 * records whether the version-1 guide was chosen. showGuide builds the toast on the main thread
 * and assigns the static toast before inflateGuideView runs, because inflateGuideView sets gravity
 * on that toast. dismissReceiver cancels the toast when a broadcast arrives with the matching
 * action and extra value.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.king.launcher.R;

public class DefaultGuideToast {
    private static Toast toast;
    /**
     * Reset to false on each showGuide call and set to true only for version 1.
     */
    private static boolean guideVisible;
    private static final BroadcastReceiver dismissReceiver;

    static {
        dismissReceiver = new BroadcastReceiver() {
            final String extraKey = StringDecoder.decode("");
            final String expectedValue = StringDecoder.decode("");

            @Override  // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals(StringDecoder.decode(""))) {
                    String extraValue = intent.getStringExtra(this.extraKey);
                    // The null check means an intent without the extra is ignored instead of
                    // failing the comparison.
                    if(extraValue != null && extraValue.equals(this.expectedValue)) {
                        DefaultGuideToast.dismiss();
                    }
                }
            }
        };
        DefaultGuideToast.guideVisible = false;
    }

    public static boolean isGuideVisible() {
        return DefaultGuideToast.guideVisible;
    }

    public static void show(Context context, int currentVersion) {
        DefaultGuideToast.showGuide(context, currentVersion);
    }

    private static void showGuide(final Context context, final int currentVersion) {
        // Below API level 16 nothing is shown. The error log below runs on every call, including
        // after the toast has been posted.
        if(Build.VERSION.SDK_INT >= 16) {
            DefaultGuideToast.guideVisible = false;
            MainHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    DefaultGuideToast.toast = new Toast(context);
                    // A duration of 1 is Toast.LENGTH_LONG.
                    DefaultGuideToast.toast.setDuration(1);
                    View v = DefaultGuideToast.inflateGuideView(context, currentVersion);
                    View rootView = v.findViewById(R.id.setDefaultGuideToast);
                    int width = ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getWidth();
                    // The cast needs the guide's root view to sit inside a FrameLayout. Setting
                    // its width to the display width makes the guide span the screen.
                    FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams)rootView.getLayoutParams();
                    linearParams.width = width;
                    DefaultGuideToast.toast.setView(v);
                    DefaultGuideToast.toast.show();
                    // The static reference is cleared right after show(), so dismiss() has an
                    // effect only while this runnable is between creating and showing the toast.
                    DefaultGuideToast.toast = null;
                }
            });
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private static View inflateGuideView(Context context, int currentVersion) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        View v = null;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode(""));
        // Gravity 0x30 is Gravity.TOP and 0x50 is Gravity.BOTTOM. Versions 1 and 3 place the guide
        // at the top, and versions 2, 4 and 5 at the bottom.
        switch(currentVersion) {
            case 1: {
                DefaultGuideToast.guideVisible = true;
                DefaultGuideToast.toast.setGravity(0x30, 0, 0);
                v = inflater.inflate(R.layout.set_launcher_default_toast, null);
                break;
            }
            case 2: {
                DefaultGuideToast.toast.setGravity(0x50, 0, 0);
                v = inflater.inflate(R.layout.set_launcher_default_toast_xiaomi, null);
                break;
            }
            case 3: {
                DefaultGuideToast.toast.setGravity(0x30, 0, 0);
                v = inflater.inflate(R.layout.settings_guide_for_vivo_security, null);
                break;
            }
            case 4: {
                DefaultGuideToast.toast.setGravity(0x30, 0, 0);
                inflater.inflate(R.layout.settings_guide_for_vivo_security_over4, null);
                DefaultGuideToast.toast.setGravity(0x50, 0, 0);
                v = inflater.inflate(R.layout.set_launcher_default_toast, null);
                break;
            }
            case 5: {
                DefaultGuideToast.toast.setGravity(0x50, 0, 0);
                v = inflater.inflate(R.layout.set_launcher_default_toast, null);
                break;
            }
            default: {
                break;
            }
        }

        if(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }

        return v;
    }

    private static void dismiss() {
        // Does nothing when no toast reference is held.
        if(DefaultGuideToast.toast != null) {
            DefaultGuideToast.toast.cancel();
        }
    }
}
