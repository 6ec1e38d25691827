/*
 * Runs a quick-settings tool box panel with tiles for Wi-Fi, mobile data, rotation, hotspot,
 * Bluetooth, flashlight and GPS, plus a settings shortcut. Each tile's icon is tinted to show its
 * state, and a tap flips the matching switch. Two observers keep the tints current: the presenter
 * receives lists of ImageTransformation changes from a SystemStateMonitor between startObserving
 * and stopObserving, and the inner SwitchObserver follows FlashManager from construction on. A
 * host drives the collapsible drop area through setDropProgress and is told about "more" and
 * collapse taps through ToolBoxListener. The active flag pairs startObserving with stopObserving
 * and also gates delayed repaints.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the click listener for every state tile and the settings tile, dispatching by view id in
 * onClick, and as the Observer registered with the SystemStateMonitor.
 */
public class ToolBoxPresenter implements View.OnClickListener, Observer {
    private Context context;
    private View rootView;
    private SystemStateMonitor model;
    private ToolBoxListener listener;

    /**
     * contentRoot, divider, dropRoot and moreButton are the views that setDropProgress animates;
     * the three titles are hidden together by setTitlesVisible.
     */
    private View contentRoot, divider, dropRoot, moreButton, wifiTitle, dataTitle, flashlightTitle;
    private View wifiItem, cellularItem, rotateItem, hotspotItem, bluetoothItem, flashlightItem, gpsItem, settingItem;

    /**
     * Read by hotspotRunnable when it executes on the worker queue, not when it is posted, so
     * start or stop follows whatever value the field holds at that moment.
     */
    private boolean hotspotEnabled;
    private LinearLayout.LayoutParams dropRootParams;
    /**
     * Full height of the drop area as declared in the layout, captured once in bindViews.
     * setDropProgress scales it, so 300 px at progress 0.5 gives 150 px.
     */
    private int dropRootHeight;
    /**
     * Base width for shrinking the more button. It starts at 100 and is replaced by the measured
     * width the first time the button is clicked.
     */
    private int moreButtonWidth = 100;

    /**
     * Local copies of each switch state. onClick flips them on a tap instead of re-reading the
     * switch, so they stay correct only while every change passes through this class or is written
     * back.
     */
    private boolean wifiEnabled, cellularEnabled, rotateEnabled, bluetoothEnabled, flashlightEnabled, gpsEnabled;
    /**
     * Keeps the flashlight tile in sync with changes that FlashManager reports; on any
     * notification it re-reads the flash state rather than trusting the argument.
     */
    class SwitchObserver implements Observer
    {
        /**
         * Private so that only registerSwitchObserver creates instances.
         */
        private SwitchObserver() {}

        @Override
        public void update (Observable o, Object arg) {
            flashlightEnabled = FlashManager.getInstance().isFlashOn();
            setItemState(flashlightItem, flashlightEnabled);
        }
    }
    /**
     * Set by startObserving and cleared by stopObserving; update and its delayed runnable both
     * check it before repainting.
     */
    private boolean active = false;
    /**
     * Guards registerSwitchObserver so FlashManager gets at most one SwitchObserver from this
     * presenter.
     */
    private boolean observerRegistered;
    private SwitchObserver switchObserver;

    /**
     * On Android O and later, calls start or stop according to hotspotEnabled. Below O it calls
     * the legacy toggle, which does not consult the field.
     */
    private Runnable hotspotRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (hotspotEnabled) {
                    ConfigHolder2.hotspotApi.start();
                } else {
                    ConfigHolder2.hotspotApi.stop();
                }
            } else {
                ConfigHolder2.hotspotLegacy.toggle();
            }
        }
    };

    /**
     * Callbacks to the host; either may be missed if setListener has not been called yet, since
     * both call sites check for null.
     */
    public interface ToolBoxListener {
        void onMoreClick();
        void onCollapseClick();
    }

    /**
     * bindViews must run first so the tile fields exist before any observer can call setItemState.
     * Flash observation starts here, while system state observation waits for startObserving.
     */
    public ToolBoxPresenter(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews(rootView);
        model = new SystemStateMonitor(context);

        registerSwitchObserver();
    }

    /**
     * All binding sits inside the JELLY_BEAN check; below that level every view field stays null,
     * which setItemState tolerates because null is never a ViewGroup.
     */
    private void bindViews(View rootView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentRoot = rootView.findViewById(R.id.ll_tool_box_content_root);
            divider = contentRoot.findViewById(R.id.tool_box_divider);

            dropRoot = rootView.findViewById(R.id.fl_tool_box_drop_root);
            // Starts fully transparent; only setDropProgress raises the alpha.
            dropRoot.setAlpha(0f);
            // The cast requires the drop area's parent to be a LinearLayout. The same params
            // object is mutated later on every setDropProgress call.
            dropRootParams = (LinearLayout.LayoutParams) dropRoot.getLayoutParams();
            // Captured before any scaling, because setDropProgress writes scaled heights into
            // these same params.
            dropRootHeight = dropRootParams.height;
            dropRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCollapseClick();
                    }
                }
            });

            moreButton = rootView.findViewById(R.id.iv_tool_box_more);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (null != listener) {
                        listener.onMoreClick();
                    }

                    // Measured here, while the button is still at full size, so setDropProgress
                    // can shrink it from its real width.
                    moreButtonWidth = moreButton.getWidth();
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""));
                }
            });

            wifiItem = rootView.findViewById(R.id.wifi_tool_box_item);
            wifiItem.setOnClickListener(this);
            // A long press opens an activity by explicit class name. Any launch failure is
            // swallowed so the tile keeps working, and returning true consumes the gesture so no
            // click follows.
            wifiItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName(StringLookup.decode(""),
                                StringLookup.decode(""));
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }

                    return true;
                }
            });
            wifiTitle = wifiItem.findViewById(R.id.wifi_tool_box_item_title);
            // Each tile's initial tint comes from the live switch state, and the same read seeds
            // its local boolean.
            wifiEnabled = ConfigHolder2.wifiSwitch.isOn();
            setItemState(wifiItem, wifiEnabled);

            cellularItem = rootView.findViewById(R.id.cellular_tool_box_item);
            cellularItem.setOnClickListener(this);
            dataTitle = cellularItem.findViewById(R.id.data_tool_box_item_title);
            cellularEnabled = ConfigHolder2.cellularSwitch.isOn();
            setItemState(cellularItem, cellularEnabled);

            rotateItem = rootView.findViewById(R.id.rotate_tool_box_item);
            rotateItem.setOnClickListener(this);
            rotateEnabled = ConfigHolder2.rotateSwitch.isOn();
            setItemState(rotateItem, rotateEnabled);

            hotspotItem = rootView.findViewById(R.id.hotspot_tool_box_item);
            hotspotItem.setOnClickListener(this);
            // The initial hotspot state comes from the legacy API on every SDK level, even though
            // toggling on O and later uses hotspotApi.
            hotspotEnabled = ConfigHolder2.hotspotLegacy.isOn();
            setItemState(hotspotItem, hotspotEnabled);

            bluetoothItem = rootView.findViewById(R.id.bluetooth_tool_box_item);
            bluetoothItem.setOnClickListener(this);
            bluetoothEnabled = ConfigHolder2.bluetoothSwitch.isOn();
            setItemState(bluetoothItem, bluetoothEnabled);

            flashlightItem = rootView.findViewById(R.id.flashlight_tool_box_item);
            flashlightItem.setOnClickListener(this);
            flashlightTitle = flashlightItem.findViewById(R.id.flashlight_tool_box_item_title);
            flashlightEnabled = FlashManager.getInstance().isFlashOn();
            setItemState(flashlightItem, flashlightEnabled);
            gpsItem = rootView.findViewById(R.id.gps_tool_box_item);
            gpsItem.setOnClickListener(this);
            gpsEnabled = ConfigHolder2.gpsSwitch.isOn(LauncherApplication.getInstance());
            setItemState(gpsItem, gpsEnabled);
            settingItem = rootView.findViewById(R.id.setting_tool_box_item);
            settingItem.setOnClickListener(this);
        }

        if(TextUtils.isEmpty(StringLookup.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return;
        }
    }

    /**
     * Repaints only the Wi-Fi, data, flashlight and GPS tiles from live state. It does not write
     * back the Enabled fields, so the next tap still flips from the old field value.
     */
    public void refreshStates() {
        setItemState(wifiItem, ConfigHolder2.wifiSwitch.isOn());
        setItemState(cellularItem, ConfigHolder2.cellularSwitch.isOn());
        setItemState(flashlightItem, FlashManager.getInstance().isFlashOn());
        setItemState(gpsItem, ConfigHolder2.gpsSwitch.isOn(LauncherApplication.getInstance()));
    }

    /**
     * Treats a tile's first child as its icon and tints that icon's drawable. Nothing changes for
     * a null tile, a non-ViewGroup tile or a first child that is not an ImageView, and a null
     * drawable throws inside the try, where the exception is printed.
     */
    private void setItemState(View item, boolean isOn) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        try {
            if (item instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) item;
                View child = viewGroup.getChildAt(0);
                if (child != null) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        Drawable drawable = imageView.getDrawable();
                        int color = isOn ? context.getResources().getColor(R.color.switch_state_enabled) :
                                context.getResources().getColor(com.king.theme.R.color.white);
                        // With MULTIPLY, white leaves every pixel unchanged, so an off tile shows
                        // its original artwork and an on tile is shaded by switch_state_enabled.
                        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void setListener(ToolBoxListener listener) {
        this.listener = listener;
    }

    /**
     * True hides the three titles with INVISIBLE rather than GONE, so they keep their space and
     * the tiles do not shift while dragging.
     */
    public void setTitlesVisible(boolean isDragging) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (wifiTitle != null) {
            wifiTitle.setVisibility(isDragging ? View.INVISIBLE : View.VISIBLE);
        }
        if (dataTitle != null) {
            dataTitle.setVisibility(isDragging ? View.INVISIBLE : View.VISIBLE);
        }
        if (flashlightTitle != null) {
            flashlightTitle.setVisibility(isDragging ? View.INVISIBLE : View.VISIBLE);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /** @noinspection unchecked*/
    /** @noinspection MismatchedQueryAndUpdateOfCollection */
    @Override
    public void onClick(View view) {
        // The application context only gates the whole dispatch. Toasts and intents use the
        // presenter's own context, and if the application context is null a tap changes nothing.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            int id = view.getId();
            if (id == R.id.wifi_tool_box_item) {
                // Wi-Fi is the only switch whose toggle result is checked; the local state and
                // tint flip only when toggle reports success. The other tiles flip
                // unconditionally.
                if (ConfigHolder2.wifiSwitch.toggle()) {
                    wifiEnabled = !wifiEnabled;
                    setItemState(wifiItem, wifiEnabled);
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
            } else if (id == R.id.cellular_tool_box_item) {
                ConfigHolder2.cellularSwitch.toggle();
                cellularEnabled = !cellularEnabled;
                setItemState(cellularItem, cellularEnabled);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
            } else if (id == R.id.rotate_tool_box_item) {
                ConfigHolder2.rotateSwitch.toggle();
                rotateEnabled = !rotateEnabled;
                setItemState(rotateItem, rotateEnabled);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
            } else if (id == R.id.hotspot_tool_box_item) {
                // On Android O and later the hotspot can only be turned on while location is enabled
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hotspotEnabled && !ConfigHolder2.gpsSwitch.isOn(this.context)) {
                    // The switch is left alone; the user has to enable location and tap again.
                    Toast.makeText(this.context, this.context.getString(R.string.hotspot_open_tip), Toast.LENGTH_SHORT).show();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.context)) {
                    Intent intent = new Intent(StringLookup.decode(""));
                    intent.setData(Uri.parse(StringLookup.decode("") + this.context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                } else {
                    // The runnable is posted before the field flips, but it reads hotspotEnabled
                    // only when it runs, and the tile is repainted optimistically before the
                    // hotspot actually changes.
                    schedule(hotspotRunnable);
                    hotspotEnabled = !hotspotEnabled;
                    setItemState(hotspotItem, hotspotEnabled);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""));
                }
            } else if (id == R.id.bluetooth_tool_box_item) {
                // On Android S and later a runtime permission is requested through the Launcher,
                // and the toggle happens only inside the callback when it is granted. With no
                // Launcher, or a destroyed one, the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionHelper.hasPermission(LauncherCore.getInstance().getContext(), StringLookup.decode(""))) {
                    Launcher Launcher = LauncherCore.getInstance().getCallback();
                    if (Launcher != null) {
                        if (!Launcher.isDestroyed()) {
                            Launcher.requestPermission(new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onRequestPermissionsResult(int requestCode, boolean granted, PermissionHelper.PermissionRequestCode requestCodeEnum) {
                                    if (granted) {
                                        ConfigHolder2.bluetoothSwitch.toggle();
                                        bluetoothEnabled = !bluetoothEnabled;
                                        setItemState(bluetoothItem, bluetoothEnabled);
                                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                                                StringLookup.decode(""));
                                    }
                                }
                            }, true, 33, StringLookup.decode(""));
                        }
                    }
                } else {
                    ConfigHolder2.bluetoothSwitch.toggle();
                    bluetoothEnabled = !bluetoothEnabled;
                    setItemState(bluetoothItem, bluetoothEnabled);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""));
                }
            } else if (id == R.id.flashlight_tool_box_item) {
                // Only legacy flash devices need the permission check; others toggle at once.
                // Request code 32 distinguishes this request from the Bluetooth one, which uses
                // 33.
                if (FlashManager.getInstance().isLegacyDevice() && !PermissionHelper.hasPermission(LauncherCore.getInstance().getContext(), StringLookup.decode(""))) {
                    Launcher Launcher = LauncherCore.getInstance().getCallback();
                    if (Launcher != null) {
                        if (!Launcher.isDestroyed()) {
                            Launcher.requestPermission(new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onRequestPermissionsResult(int requestCode, boolean granted, PermissionHelper.PermissionRequestCode requestCodeEnum) {
                                    if (granted) {
                                        FlashManager.getInstance().toggleFlash();
                                        // The flip here and the SwitchObserver notification both
                                        // set flashlightEnabled; the observer's re-read of
                                        // isFlashOn is what finally wins.
                                        flashlightEnabled = !flashlightEnabled;
                                        setItemState(flashlightItem, flashlightEnabled);
                                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                                                StringLookup.decode(""));
                                    }
                                }
                            }, true, 32, StringLookup.decode(""));
                        }
                    }
                } else {
                    FlashManager.getInstance().toggleFlash();
                    flashlightEnabled = !flashlightEnabled;
                    setItemState(flashlightItem, flashlightEnabled);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                            StringLookup.decode(""));
                }
            } else if (id == R.id.gps_tool_box_item) {
                ConfigHolder2.gpsSwitch.toggle();
                gpsEnabled = !gpsEnabled;
                setItemState(gpsItem, gpsEnabled);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
            } else if (id == R.id.setting_tool_box_item) {
                // The settings tile has no state, so only the navigation and the event are
                // performed.
                ConfigHolder2.settingsLauncher.openSettings();
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
            }
        }
        ArrayList unusedList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if ((i % 2 == 0)) {
                unusedList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!(unusedList.isEmpty())) {
        }
    }

    /**
     * Asks ThreadManager to drop any pending copy of the runnable on queue 3 before posting it
     * again, so rapid taps do not stack hotspot runs.
     */
    private void schedule(Runnable runnable) {
        ThreadManager.removeCallbacks(3, runnable);
        ThreadManager.post(3, runnable);
    }

    /**
     * Expects progress from 0 (collapsed) to 1 (open). At 0.5: half drop height, alpha 0.5,
     * divider alpha 0.5, background alpha (0.5*0.4+0.4)*255 = 153 and more button at half width.
     */
    public void setDropProgress(float progress) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (dropRoot != null) {
            if (dropRootParams != null) {
                // Made visible on every call, including progress 0, where its height is 0 so it
                // takes no space.
                dropRoot.setVisibility(View.VISIBLE);
                // The int cast truncates, so 0.33 of 100 px gives 33 px.
                dropRootParams.height = (int) ((float) dropRootHeight * progress);
                dropRoot.setLayoutParams(dropRootParams);
            }
            dropRoot.setAlpha(progress);
        }
        if (divider != null) {
            divider.setAlpha(1f - progress);
        }
        if (contentRoot != null) {
            // background darkens from 40% to 80% black as the drop area opens
            contentRoot.setBackgroundColor(Color.argb((int) ((progress * 0.4f + 0.4f) * 255.0f), 0, 0, 0));
        }
        if (moreButton != null) {
            ViewGroup.LayoutParams moreButtonParams = moreButton.getLayoutParams();
            // The more button shrinks as the drop area grows, so with a 100 px base at progress
            // 0.25 the width becomes 75 px.
            moreButtonParams.width = (int) ((1f - progress) * moreButtonWidth);
            moreButton.setLayoutParams(moreButtonParams);
        }
        ArrayList unusedList = new ArrayList<>(5);
        int i = 0;
        for (; i < 5; i++) {
            if ((i % 2 == 0)) {
                unusedList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!(unusedList.isEmpty())) {
        }
    }

    /** @noinspection unchecked*/
    @Override
    public void update(Observable observable, Object data) {
        updateStates:
        {
            try {
                ArrayList dependencyList = new ArrayList(7);
                dependencyList.add(StringLookup.decode(""));
                dependencyList.add(StringLookup.decode(""));
                dependencyList.add(StringLookup.decode(""));
                int itemCount = dependencyList.size();
                if (itemCount == 0) {
                    break updateStates;
                }
                for (int entry = 0; entry < itemCount; entry++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(dependencyList.get(entry)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break updateStates;
            }
            // Unchecked cast: the monitor must pass a List of ImageTransformation; any other
            // non-null type throws ClassCastException here.
            List<ImageTransformation> imageTransformations = (List<ImageTransformation>) data;
            // Empty or null lists and notifications that arrive after stopObserving are ignored.
            if (imageTransformations != null && !imageTransformations.isEmpty() && active) {
                // Repaints happen in a runnable posted through MainExecutor with a 1 ms delay
                // rather than inside the notification call itself.
                MainExecutor.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because stopObserving may have run between posting and
                        // execution.
                        if (!active) {
                            return;
                        }
                        for (ImageTransformation imageTransformation : imageTransformations) {
                            applyChange(imageTransformation);
                        }
                    }
                }, 1L);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /** @noinspection unchecked*/
    private void applyChange(ImageTransformation imageTransformation) {

        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        String name = imageTransformation.name();
        if (ImageTransformation.WIFI.name().equals(name)) {
            setItemState(wifiItem, ConfigHolder2.wifiSwitch.isOn());
        } else if (ImageTransformation.CELLULAR.name().equals(name)) {
            setItemState(cellularItem, ConfigHolder2.cellularSwitch.isOn());
        } else if (ImageTransformation.ROTATE.name().equals(name)) {
            setItemState(rotateItem, ConfigHolder2.rotateSwitch.isOn());
        } else if (ImageTransformation.BLUETOOTH.name().equals(name)) {
            setItemState(bluetoothItem, ConfigHolder2.bluetoothSwitch.isOn());
        } else if (ImageTransformation.GPS.name().equals(name)) {
            setItemState(gpsItem, ConfigHolder2.gpsSwitch.isOn(LauncherApplication.getInstance()));
        } else if (ImageTransformation.HOTSPOT.name().equals(name)) {
            hotspotEnabled = ConfigHolder2.hotspotLegacy.isOn();

            setItemState(hotspotItem, hotspotEnabled);
        }
        HashSet unusedDataSet6 = new HashSet();
        unusedDataSet6.add(StringLookup.decode(""));
        unusedDataSet6.add(StringLookup.decode(""));
        unusedDataSet6.add(StringLookup.decode(""));
        if (unusedDataSet6.isEmpty()) {
            return;
        }
        unusedDataSet6.add(StringLookup.decode(""));
    }

    /**
     * Guarded by active, so repeated calls neither add the observer twice nor re-register. The
     * hotspot tile is re-read first because it may have changed while observation was off.
     */
    public void startObserving() {
        ArrayList unusedList = new ArrayList<>(5);
        int i = 0;
        for (; i < 5; i++) {
            if ((i % 2 == 0)) {
                unusedList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!(unusedList.isEmpty()) && !active) {
            hotspotEnabled = ConfigHolder2.hotspotLegacy.isOn();
            if (hotspotItem != null) {
                setItemState(hotspotItem, hotspotEnabled);
            }
            // Set before registering so that a notification arriving during registerObservers
            // already passes the active checks in update.
            active = true;
            model.addObserver(this);
            model.registerObservers();
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Undoes startObserving in reverse order, and only when it is active; calling it twice is
     * harmless.
     */
    public void stopObserving() {
        HashSet unusedSet = new HashSet();
        unusedSet.add(StringLookup.decode(""));
        unusedSet.add(StringLookup.decode(""));
        unusedSet.add(StringLookup.decode(""));
        if (!(unusedSet.isEmpty())) {
            unusedSet.add(StringLookup.decode(""));
            if (active) {
                active = false;
                model.unregisterObservers();
                model.deleteObserver(this);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        }
    }

    /**
     * GONE in hide removes the panel from layout entirely, and this restores it; neither affects
     * observation.
     */
    public void show2() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the SwitchObserver to the FlashManager singleton once per presenter, using
     * observerRegistered to skip later calls.
     */
    private void registerSwitchObserver() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (!observerRegistered) {
            switchObserver = new SwitchObserver();
            FlashManager.getInstance().addObserver(switchObserver);
            observerRegistered = true;
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();

            if (packageName != null) {
            }
        }
    }

    /**
     * Empty; showing the panel starts no observation, which callers start through startObserving.
     */
    public void onShow() {
    }

    public void onHide() {
    }

    public void onResume() {
    }
}
