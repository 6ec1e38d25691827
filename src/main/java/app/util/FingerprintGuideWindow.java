/*
 * Floating guide window that shows a title and description, taken from its arguments or from
 * string resources when absent, above a repeating ripple animation. Attaching posts message 1 to
 * the main-thread handler, which starts a cycle: hide the ripple, wait 500 ms, show it with the
 * handle fully opaque, wait 200 ms, animate, then on finish hide it and post message 1 again after
 * a second. The close button, back key, animateOut, an event from EventDispatcher and onDestroy
 * each call notifyDismissed. onDestroy stops the ripple and removes queued message 1, so no
 * further cycle is started.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.applock.ui.AccRippleView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class FingerprintGuideWindow extends BackKeyHandler implements EventDispatcher.MessageListener {
    /**
     * Argument keys that onCreate reads for the title and description text.
     */
    public static final String titleExtraKey = StringLookup.decode("");
    public static final String descriptionExtraKey = StringLookup.decode("");
    private ImageView handleImage;
    // Message 1 (re)starts the ripple; the ripple's finish listener posts it again after a second.
    Handler dismissHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                FingerprintGuideWindow.this.startRippleAnimation();
            }
        }
    };
    private AccRippleView rippleView;
    private TextView tipView;
    private TextView titleView;

    @Override
    protected void onCreate() {
        setCloseOnBack(false);
        String title = "";
        String des = "";
        if (getArguments() != null) {
            title = getArguments().getString(titleExtraKey);
            des = getArguments().getString(descriptionExtraKey);
        }
        // Missing or empty argument values fall back to the resource strings, so both text views
        // always get text.
        if (TextUtils.isEmpty(title)) {
            title = getContext().getString(R.string.fingerprint_record_title);
        }
        if (TextUtils.isEmpty(des)) {
            des = getContext().getString(R.string.fingerprint_record_des);
        }
        inflateView(R.layout.close_system_password_float_window);
        ((ImageView) this.rootView.findViewById(R.id.guide_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FingerprintGuideWindow.this.notifyDismissed();
            }
        });
        this.titleView = (TextView) this.rootView.findViewById(R.id.guide_title);
        this.handleImage = (ImageView) this.rootView.findViewById(R.id.acc_and_overlay_handle);
        this.tipView = (TextView) this.rootView.findViewById(R.id.tip_first);
        this.rippleView = (AccRippleView) this.rootView.findViewById(R.id.acc_and_overlay_ripple_view);
        // 0 is View.VISIBLE; the view is shown here, and each ripple cycle hides it again first.
        this.rippleView.setVisibility(0);
        // Setting a listener, even one that does nothing, makes the ripple view clickable, so it
        // consumes taps on it.
        this.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.titleView.setText(title);
        this.tipView.setText(des);
        registerEventListener(getContext());
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Each call runs one ripple cycle; its finish listener posts message 1 again, so cycles repeat
     * until that message is removed.
     */
    void startRippleAnimation() {
        HashSet<String> set = new HashSet<>(1);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            // Stops any running ripple and hides the view before the delayed restart.
            resetRipple();
            this.rippleView.setFinishListener(new AccRippleView.FinishListener() {
                @Override
                public void onRippleFinished() {
                    // 4 is View.INVISIBLE; hiding the view and posting message 1 after 1000 ms
                    // gives a one-second pause between cycles.
                    FingerprintGuideWindow.this.rippleView.setVisibility(4);
                    FingerprintGuideWindow.this.dismissHandler.sendEmptyMessageDelayed(1, 1000);
                }
            });
            this.rippleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerprintGuideWindow.this.rippleView.setVisibility(0);
                    FingerprintGuideWindow.this.handleImage.setAlpha(1.0f);
                    FingerprintGuideWindow.this.rippleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FingerprintGuideWindow.this.rippleView.startRippleAnimation();
                        }
                    }, 200);
                }
            }, 500);
        }
        ArrayList<String> arrayList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        arrayList.isEmpty();
    }

    public void resetRipple() {
        this.rippleView.stopRippleAnimation();
        this.rippleView.setVisibility(4);
    }

    @Override
    protected void onDestroy() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        unregisterEventListener(getContext());
        try {
            if (this.rippleView != null) {
                this.rippleView.stopRippleAnimation();
            }
            // Removing queued message 1 keeps the handler from starting another cycle after
            // teardown.
            this.dismissHandler.removeMessages(1);
            this.rootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the cleanup block even when that block threw, because the catch swallows the
        // exception.
        notifyDismissed();
    }

    @Override
    protected void onAttach() {
        // A zero delay still goes through the main looper, so the first cycle starts after the
        // current attach work returns.
        this.dismissHandler.sendEmptyMessageDelayed(1, 0);
    }

    @Override
    public boolean isBackAllowed() {
        // A back press dismisses the window before the base class decides whether back is allowed.
        notifyDismissed();
        return super.isBackAllowed();
    }

    @Override
    protected void animateOut() {
        notifyDismissed();
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the window is full width and as tall as its
        // content; gravity 80 is Gravity.BOTTOM, format -3 PixelFormat.TRANSLUCENT and orientation
        // 1 portrait.
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        params.flags |= 131112;
        params.format = -3;
        params.screenOrientation = 1;
        // Sets the window type before the package name is filled in.
        configureLayoutParams(params);
        params.packageName = getContext().getPackageName();
        HashSet<String> set = new HashSet<>(8);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringLookup.decode(""));
        return params;
    }

    public void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Below API 19 the type is TYPE_PHONE; on 19 to 22 it is TYPE_SYSTEM_ALERT; from 23 it is
        // TYPE_SYSTEM_ALERT only when overlay permission is granted, otherwise TYPE_TOAST, so on
        // API 23 without permission the window becomes a toast window.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(LauncherApplication.getContext())) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    private void registerEventListener(Context ctx) {
        // Events on channel 5 reach notify, which dismisses the window.
        EventDispatcher.getInstance().addListener(5, this);
    }

    private void unregisterEventListener(Context ctx) {
        EventDispatcher.getInstance().addListener(5, this);
    }

    /**
     * Any event delivered here dismisses the window, whatever its arguments.
     */
    @Override
    public void notify(int arg, Object arg1, Object arg2) {
        notifyDismissed();
    }
}
