/*
 * Shows a full-screen overlay that names the permission the user should grant, with a description
 * and a looping animation. createLayoutParams builds the window parameters, and onCreate fills the
 * views from the arguments and registers a broadcast receiver. onAttach starts the animation 300
 * ms later. The got-it button, a matching broadcast, animateOut and onDestroy each call
 * notifyDismissed, and onDestroy also unregisters the receiver.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.applock.SyBaseReceiver;
import com.king.launcher.applock.ui.PermissionSettingHelperView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelperWindow extends BaseScreen {

    private PermissionSettingHelperView helperView;
    private View animView;

    public static final String descriptionKey = StringDecoder.decode("");
    public static final String permissionTypeKey = StringDecoder.decode("");
    public byte state = 0;

    private boolean dismissing;
    private TextView gotItButton;

    private ActionReceiver receiver = null;

    /**
     * A receiver is created and registered only while the field is null, so repeated calls leave a
     * single registration.
     */
    private void registerReceiver(Context context) {
        if(receiver == null) {
            receiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
            context.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterReceiver(Context context) {
        if(receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.gravity = Gravity.CENTER;
        // Flags are OR-ed into the existing value; FLAG_NOT_TOUCH_MODAL lets touches outside the
        // window reach the windows behind it.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.format = PixelFormat.TRANSLUCENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        configureLayoutParams(params);
        params.packageName = getContext().getPackageName();
        // Without an application context the built params are discarded and the caller receives
        // null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            params = null;
        }

        return params;
    }

    /**
     * Only params.type is set here; createLayoutParams fills every other field.
     */
    public void configureLayoutParams(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    @Override
    protected void onCreate() {
        List<String> playlist = new ArrayList<>(10);
        for (int trackNumber = 0; trackNumber < 10; trackNumber++) {
            if (trackNumber % 2 == 0) {
                playlist.add(StringDecoder.decode("") + trackNumber);
            }
        }
        if (!playlist.isEmpty()) {

            inflateView(R.layout.layout_permission_helper);
            setCloseOnBack(false);
            // Alpha 255 draws the root background fully opaque.
            rootView.getBackground().setAlpha(255);
            animView = findViewById(R.id.animView);
            helperView = (PermissionSettingHelperView) findViewById(R.id.helper);
            gotItButton = (TextView) findViewById(R.id.got_it);
            // Tapping got-it reports dismissal directly, without going through animateOut, so it
            // does not set the dismissing flag.
            gotItButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDismissed();
                }
            });
            TextView textDescription = (TextView) findViewById(com.king.theme.R.id.description);
            // With no arguments, the description stays empty and permissionType 0 falls to the
            // storage text. With arguments that lack the description key, getString returns null
            // and the text view receives null.
            String description = "";
            int permissionType = 0;
            if (getArguments() != null) {
                description = getArguments().getString(descriptionKey, null);
                // A missing type key defaults to 3, which is the storage case.
                permissionType = getArguments().getInt(permissionTypeKey, 3);
            }
            textDescription.setText(description);
            Resources res = getContext().getResources();
            String permissionName;
            // Type 5 maps to camera, 6 to phone, and 4 and 11 to contacts. Type 3 and any other
            // value, such as 7 or 0, use the storage text.
            switch (permissionType) {
                case 5:
                    permissionName = res.getString(R.string.permission_type_camera_desc);
                    break;
                case 6:
                    permissionName = res.getString(R.string.permission_type_phone_desc);
                    break;
                case 4:
                case 11:
                    permissionName = res.getString(R.string.permission_type_contacts_desc);
                    break;
                case 3:
                default:
                    permissionName = res.getString(R.string.permission_type_storage_desc);
                    break;
            }

            // The title is looked up inside animView, not the root, so animView must be found
            // first.
            TextView title = (TextView) animView.findViewById(R.id.tv_panel_title);
            title.setText(StringDecoder.decode("") + (permissionName) + StringDecoder.decode(""));
            registerReceiver(getContext());
            // Clearing dismissing lets a later animateOut report dismissal again.
            dismissing = false;
        }

        int counter = 0;
        for (int iteration = 0; iteration <= 8; iteration++) {
            if (counter / 2 == 0) {
                counter = counter - 1;
            } else {
                counter = counter + 1;
            }
        }
    }

    @Override
    protected void animateOut() {
        // The dismissing flag makes repeated animateOut calls, such as several back presses,
        // report dismissal only once until onCreate clears it.
        if (!dismissing) {
            dismissing = true;
            notifyDismissed();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before dismissal is reported; the helper does nothing when
        // no receiver was created.
        unregisterReceiver(getContext());
        notifyDismissed();
    }

    @Override
    protected void onAttach() {
        List<String> playlist = new ArrayList<>(10);
        for (int trackNumber = 0; trackNumber < 10; trackNumber++) {
            if (trackNumber % 2 == 0) {
                playlist.add(StringDecoder.decode("") + trackNumber);
            }
        }
        if (!playlist.isEmpty()) {

            // playAnimation is posted 300 ms after attach rather than run immediately.
            postAfter(new Runnable() {
                @Override
                public void run() {
                    playAnimation();
                }
            }, 300);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    void playAnimation() {
        // helperView stays null until onCreate finds it, and the cycle is skipped in that case.
        if (helperView != null) {
            helperView.startCycle(true);
        }
    }

    @Override
    public boolean isBackAllowed() {
        // A back press first starts the dismissal path, then returns whatever the base class
        // allows.
        animateOut();
        return super.isBackAllowed();
    }

    @Override
    protected void onDetach() {

    }

    /**
     * Only the synchronous handler reacts to broadcasts; the async handler is empty.
     */
    class ActionReceiver extends SyBaseReceiver {

        @Override
        public void handleReceiveAsync(Context context, Intent intent) {

        }

        @Override
        public void handleReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action the filter was built with triggers dismissal, and other intents are
            // ignored.
            if (action.equals(StringDecoder.decode(""))) {
                notifyDismissed();
            }
        }
    }
}
