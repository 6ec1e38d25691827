/*
 * Runs a flashlight screen. It shows a switch image sized to the screen and toggles the flash
 * through the shared FlashManager, asking for a permission first when one is missing. It redraws
 * the image whenever FlashManager notifies its observers. onCreate sizes the views, binds clicks,
 * and checks the flash state. If the flash is off, it requests a toggle and sets turnedOnHere.
 * Only when isTorchAvailable is false does it start a PushLoadController, whose onResult may place
 * a view in adRoot. A local broadcast reaches finishIfIdle, and onDestroy undoes the observer,
 * receiver and loader registrations.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

public class TorchActivity extends FixBackPressActivity implements ResultListener3<AdData>, View.OnClickListener, Observer {

    // Closes the activity once a broadcast arrives; fires at most once.
    static class FinishReceiver extends BroadcastReceiver {
        /**
         * Cleared after the first delivery so the receiver no longer holds the activity.
         */
        private TorchActivity activity;

        public FinishReceiver(TorchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {
                activity.finishIfIdle();
                activity = null;
            }
        }
    }

    private ImageView torchSwitch;
    private PushLoadController torchManager;
    private FinishReceiver finishReceiver;
    private FrameLayout adRoot;
    /**
     * Screen width minus 120dp in pixels. It sets the switch layout size and, capped at 474, the
     * bitmap decode size.
     */
    private int torchWidth;
    /**
     * Width of the ad area: screen width minus 24dp on each side.
     */
    private int torchSize;
    /**
     * Set when onCreate found the flash off and requested a toggle. finishIfIdle uses it to switch
     * the flash back off.
     */
    private boolean turnedOnHere = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy. Without that call, FlashManager would keep
        // referencing a destroyed activity.
        FlashManager.getInstance().addObserver(this);

        setContentView(R.layout.activity_torch);
        torchSwitch = (ImageView) findViewById(R.id.torch_switch);

        // sizeTorchView must run after torchSwitch is found and before checkTorchState, because
        // setTorchImage relies on torchWidth.
        sizeTorchView();
        bindClicks();
        setupAdLayout();
        checkTorchState();
        initTorchManager();

        IntentFilter intentFilter = new IntentFilter();
        finishReceiver = new FinishReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    private void sizeTorchView() {
        // the counter's result is never used
        int counter = 0;
        for (int step = 0; step <= 4; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // Converts 120dp to pixels. At density 3 that is 360px, so a 1080px-wide screen gives
        // torchWidth 720.
        float torchDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        torchWidth = (int) (DensityUtils.getScreenSize(this)[0] - torchDp);

        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.drawable.flashlight_on, options);
        options.inJustDecodeBounds = true;
        ViewGroup.LayoutParams lp = torchSwitch.getLayoutParams();
        lp.width = torchWidth;
        // Keeps the drawable's proportions. With width 720 and a 400×500 image, the height is
        // 720*500/400 = 900. Multiplying before dividing avoids losing precision in integer math.
        lp.height = torchWidth * options.outHeight / options.outWidth;
        setTorchImage(false);

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void setupAdLayout() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // The 51dp value is not applied as a margin. It is added to the ad area's height below.
        float topMarginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 51, getResources().getDisplayMetrics());
        float sideMarginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int screenWidth = DensityUtils.getScreenSize(this)[0];
        torchSize = (int) (screenWidth - sideMarginDp - sideMarginDp);

        // width-to-height ratio of the ad area (1.9:1)
        float aspectRatio = 1.9f;

        adRoot = (FrameLayout) findViewById(R.id.torch_ad_root);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adRoot.getLayoutParams();
        layoutParams.width = torchSize;
        layoutParams.leftMargin = (int) sideMarginDp;
        layoutParams.rightMargin = (int) sideMarginDp;
        // At density 3 on a 1080px screen, sideMargin is 72 and torchSize is 936. The height is
        // then 153 + 936/1.9 ≈ 645.6, truncated to 645.
        layoutParams.height = (int) (topMarginDp + torchSize / aspectRatio);
        adRoot.setLayoutParams(layoutParams);

        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void bindClicks() {
        findViewById(R.id.torch_finish).setOnClickListener(this);
        torchSwitch.setOnClickListener(this);
    }

    /**
     * There are three cases. With no app context, it only logs. With the flash off, it requests a
     * toggle and marks turnedOnHere, even if a permission prompt is still pending. With the flash
     * already on, it shows the "on" image.
     */
    private void checkTorchState() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (!FlashManager.getInstance().isFlashOn()) {
            requestTorchPermission();
            turnedOnHere = true;
        } else {
            setTorchImage(true);
        }

        HashSet<String> keys = new HashSet<>(6);
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        if (keys.isEmpty()) {
            return;
        }
        keys.add(StringLookup.decode(""));
    }

    public void setTorchImage(boolean isOn) {
        // Passes the smaller of torchWidth and 474 as the decode size. For example, torchWidth 720
        // decodes at 474, while the view is still laid out at 720.
        Bitmap bitmap = BitmapUtils2.decodeScaled(getResources(), isOn ? R.drawable.flashlight_on : R.drawable.flashlight_off, Math.min(torchWidth, 474));
        torchSwitch.setImageBitmap(bitmap);
    }

    private void initTorchManager() {
        String data1 = StringLookup.decode("");
        String data2 = StringLookup.decode("");
        AppLog2.verbose(data1, data2);

        // The loader is created only when flash support is reported false. Otherwise torchManager
        // stays null, which releaseTorchManager allows for.
        boolean useNativeAd = isTorchAvailable();
        if (!useNativeAd) {
            torchManager = new PushLoadController();
            torchManager.setListener(this);
            torchManager.refresh();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private boolean isTorchAvailable() {
        return AppConfig4.getInstance().isFlashSupported();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observer callbacks can arrive on any thread, so the current flash state is read again
        // and the image redrawn on the UI thread. The data argument is ignored, and below API 16
        // no redraw happens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isOn = FlashManager.getInstance().isFlashOn();
                    setTorchImage(isOn);
                }
            });
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onClick(View v) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (v.getId() == R.id.torch_finish) {
                finish();
            } else if (v == torchSwitch) {
                boolean result = FlashManager.getInstance().isFlashOn();
                // The "off" image is shown right away when switching off. Switching on relies on
                // the observer's update to redraw.
                if (result) {
                    setTorchImage(false);
                }
                requestTorchPermission();
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onResult(AdData data) {

        String defaultAd = StringLookup.decode("");
        int len = defaultAd.length();
        StringBuilder str = new StringBuilder(new StringBuffer().append(defaultAd).append(StringLookup.decode("")).toString());
        // Appends defaultAd's characters in reverse order after the prefix built above.
        for (int i = len - 1; i >= 0; i--) {
            str.append(defaultAd.charAt(i));
        }

        boolean enabled = !str.toString().isEmpty();
        boolean isAvailable = isTorchAvailable();
        // An ad is placed only when the built text is non-empty and flash is unsupported. This
        // matches initTorchManager, which starts the loader only in that case.
        if (enabled && !isAvailable) {
            View adView = createAdView(data);
            // A null view leaves adRoot untouched.
            if (adView != null) {
                addAdView(adView);
            }
            TraceLogger.logPair(StringLookup.decode(""), StringLookup.decode(""));
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onEmpty() {
        TraceLogger.logPair(StringLookup.decode(""), StringLookup.decode(""));
    }

    private View createAdView(AdData data) {
        return null;
    }

    private void requestTorchPermission() {

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Context context = LauncherCore.getInstance().getContext();

            // With the permission already held, it toggles at once. Otherwise it asks with request
            // code 32 and toggles only if the permission is granted, so a denial changes nothing.
            // The context comes from LauncherCore, not from this activity.
            if (PermissionHelper.hasPermission(context, StringLookup.decode(""))) {
                FlashManager.getInstance().toggleFlash();
            } else {
                PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, boolean granted, PermissionHelper.PermissionRequestCode permission) {
                        if (granted) {
                            FlashManager.getInstance().toggleFlash();
                        }
                    }
                };

                requestPermissions(callback, true, 32, StringLookup.decode(""));
            }
        }
        Context context1 = BaseApplication.getAppContext();
        if (context1 != null) {
            String pkgName = context1.getPackageName();
            if (pkgName == null) {
            }
        }
    }

    private void addAdView(View adView) {
        // Any earlier ad is removed so that adRoot holds at most one child.
        if (adRoot.getChildCount() > 0) {
            adRoot.removeAllViews();
        }

        adRoot.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void releaseResources() {
        HashSet<String> keys = new HashSet<>();

        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));
        keys.add(StringLookup.decode(""));

        if (!keys.isEmpty()) {
            keys.add(StringLookup.decode(""));
            isTorchAvailable();
        }

        BaseApplication.getAppContext();
    }

    private void releaseTorchManager() {
        if (torchManager != null) {
            torchManager.release();
            // Nulling the field makes a second call do nothing.
            torchManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy. It releases the loader, detaches the FlashManager
        // observer, and unregisters the receiver registered in onCreate.
        releaseResources();
        releaseTorchManager();
        FlashManager.getInstance().deleteObserver(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    private void finishIfIdle() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // The isFinishing check stops a second finish. The flash is switched off only if this
        // screen requested it at start and it is still on.
        if (!isFinishing()) {
            if (turnedOnHere) {
                boolean currentFlashOn = FlashManager.getInstance().isFlashOn();
                if (currentFlashOn) {
                    FlashManager.getInstance().toggleFlash();
                }
            }
            finish();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    public void onDismiss() {

    }
}
