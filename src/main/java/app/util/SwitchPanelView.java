/*
 * A full-screen quick-toggle panel: a grid of switch tiles, two fixed settings entries, a
 * brightness slider overlay and a network-dependent prompt with a Lottie animation. Construction
 * inflates the layout and prepares a 0-to-1 animator, and setModel then binds the fixed entries
 * and hooks a one-shot grid layout listener that builds the adapter and plays the open animation.
 * Tile taps update the adapter's items at once through setItemState and forward the tap to the
 * model. While attached, observers deliver lists of changed types that refreshItem re-reads from
 * the model. On each item, the memory-cache flag holds the on state passed to setItemState, the
 * disk-cache flag its second flag, and getUrl its subtitle.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.widget.KSeekBar;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class SwitchPanelView extends RelativeLayout
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener, Observer {

    private View contentBg;
    private View panelLayout;
    private View seekBarLayout;
    private View systemSettingsView;
    private View sySettingsView;
    private TextView redNotify;
    private GridView gridView;
    private KSeekBar brightSeekBar;

    /**
     * Open animation length, also reused by update as the delay before refreshing tiles while that
     * animation runs.
     */
    private int animDuration;
    /**
     * True on low-end devices, where the panel fades in with alpha instead of scaling up.
     */
    private boolean useAlpha;
    private ValueAnimator animator;
    private Activity activity;
    private QuickStartManager model;
    private SystemStateMonitor switchModel;

    /**
     * Set when a WIFI tile is tapped and cleared by the next WIFI refresh; its memory-cache flag
     * keeps the state the tile had before the tap.
     */
    private ImageOptions pendingItem;
    /**
     * Stays null until the grid first lays out with a non-zero height, so setItemState does
     * nothing before then.
     */
    private SwitchGridAdapter adapter;

    private RatingTrigger helper;
    /**
     * Guards observer registration so it happens once per attach, and stops refreshes and
     * brightness writes after detach.
     */
    private boolean attached = false;
    private View setDefaultView;
    private LottieAnimationView setDefaultAnimation;

    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * The context must be an Activity, because init casts it and keeps it for launching screens
     * and finishing.
     */
    public SwitchPanelView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Must be called before the grid lays out, because bindItems reads the fixed items from the
     * model and the layout listener builds the adapter from it.
     */
    public void setModel(final QuickStartManager model) {
        this.model = model;
        bindItems(getContext());
    }


    /**
     * initViews runs first because it assigns the views and the animator that the listeners and
     * observers use later.
     */
    private void init(Context context) {
        activity = (Activity) context;
        initViews();
        switchModel = new SystemStateMonitor(context);
        helper = new RatingTrigger(null, this);
    }

    private void initViews() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        setBackgroundColor(-1291845632);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater.from(getContext()).inflate(R.layout.switch_panel_layout, this);
        contentBg = findViewById(R.id.content_bg);
        panelLayout = findViewById(R.id.switch_panel_layout);
        // Top padding equals the workspace top margin, so the panel content starts below the same
        // offset as the desktop.
        panelLayout.setPadding(0, (int) getResources().getDimension(R.dimen.workspace_margin_top), 0, 0);
        seekBarLayout = findViewById(R.id.switch_panel_seekbar_layout);
        setDefaultView = findViewById(R.id.setting_set_default);
        setDefaultAnimation = findViewById(R.id.lottie_set_default);

        gridView = findViewById(R.id.switch_panel_grid);
        systemSettingsView = findViewById(R.id.switch_panel_system_settings);
        sySettingsView = findViewById(R.id.switch_panel_sy_settings);
        redNotify = sySettingsView.findViewById(R.id.red_notify);
        // The red dot on the desktop-settings entry shows if the screen-lock check passes or
        // analytics is not yet open; tapping that entry clears it.
        if (ScreenLockManager.isScreenLocked() || !AnalyticsConfig.getInstance().checkIsOpenAnalytic()) {
            redNotify.setVisibility(View.VISIBLE);
        }

        brightSeekBar = findViewById(R.id.switch_panel_bright);

        warmUp();

        animDuration = getResources().getInteger(R.integer.config_appsCustomizeZoomInTime);
        animator = ValueAnimator.ofFloat(0, 1);
        // Low-end devices keep the animator's default interpolator and skip the scale pivot, since
        // only alpha is animated for them.
        useAlpha = DeviceChecker2.isLowEndDevice();
        if (!useAlpha) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        animator.setDuration(animDuration);
        animator.addListener(this);
        animator.addUpdateListener(this);

        if (!useAlpha) {
            // Pivot at the screen centre, so scaling from 0 to 1 grows the panel out from the
            // middle.
            panelLayout.setPivotX(PathResolver.getScreenWidth() / 2);
            panelLayout.setPivotY(PathResolver.getScreenHeight() / 2);
        }

        systemSettingsView.setOnClickListener(this);
        sySettingsView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        brightSeekBar.setOnTouchListener(this);
        brightSeekBar.setOnSeekBarChangeListener(this);
        seekBarLayout.setOnClickListener(this);


        // Builds the adapter on the first layout with a positive height, giving each row a quarter
        // of the grid height; for example an 800 px grid gives 200 px rows. It then starts the
        // open animation and removes itself, so the animation plays once for each bindItems call.
        layoutChangeListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (adapter == null) {
                    if (bottom > top) {
                        ImageTransformation[] types = model.getItemTypes();
                        Map<ImageTransformation, ImageOptions> maps = model.refreshItemMap();
                        adapter = new SwitchGridAdapter(activity, maps, types, (bottom - top) / 4);
                        // On Android N and later the adapter is attached through ThreadManager
                        // after 50 ms. Earlier versions attach it inline inside this layout
                        // callback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ThreadManager.postDelayed(0, new Runnable() {
                                @Override
                                public void run() {
                                    gridView.setAdapter(adapter);
                                }
                            }, 50L);
                        } else {
                            gridView.setAdapter(adapter);
                        }
                    }
                }
                startAnimation();
                gridView.removeOnLayoutChangeListener(layoutChangeListener);
            }
        };
    }

    /**
     * Shows the prompt view and starts its animation, unless one is already playing, when the
     * network monitor reports not connected. When connected, it hides the view and pauses the
     * animation. It does nothing until both the app context and the view exist.
     */
    private void updateSetDefault() {
        if (BaseApplication.getAppContext() != null && setDefaultView != null) {
            if (!NetworkStateMonitor.getInstance().isConnected()) {
                setDefaultView.setVisibility(View.VISIBLE);
                setDefaultView.setOnClickListener(this);
                if (setDefaultAnimation != null && !setDefaultAnimation.isAnimating()) {
                    setDefaultAnimation.playAnimation();
                }
            } else {
                setDefaultView.setVisibility(View.GONE);
                pauseAnimation();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    private void warmUp() {
        Set<String> uids = new HashSet<>(5);
        uids.add(StringDecoder.decode(""));
        uids.add(StringDecoder.decode(""));
        if (!uids.isEmpty()) {
            uids.add(StringDecoder.decode(""));
            int sdkInt = Build.VERSION.SDK_INT;
        }


        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
                return;
            }
        }

    }

    /**
     * Logs which fixed entry was tapped: 0 for system settings, 1 for desktop settings.
     */
    private void reportSwitchClick(int index) {

        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), index + "");
    }

    /**
     * The loop adds three entries, so this branch always runs. The attached flag makes sure the
     * flashlight observer, the system-state observers and the rating helper are registered only
     * once per attach.
     */
    @Override
    protected void onAttachedToWindow() {
        {
            ArrayList<String> buf = new ArrayList<>(5);
            for (int i = 0; i < 5; i++) {
                if (i % 2 == 0) {
                    buf.add(StringDecoder.decode("") + i);
                }
            }
            if (!buf.isEmpty()) {

                super.onAttachedToWindow();
                if (!attached) {
                    attached = true;
                    FlashManager.getInstance().addObserver(this);
                    switchModel.addObserver(this);
                    switchModel.registerObservers();
                    if (helper != null) {
                        helper.register();
                    }
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
    }

    /**
     * Undoes the attach registrations in reverse order and cancels a running open animation, so no
     * update callback touches the views after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
            switchModel.unregisterObservers();
            switchModel.deleteObserver(this);
            FlashManager.getInstance().deleteObserver(this);
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            if (helper != null) {
                helper.unregister();
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
                return;
            }
        }


    }


    /**
     * Each fixed entry keeps its ImageOptions as the view tag, and onClick reads the tag back. The
     * title comes from getUrl and the icon from the item's resource id.
     */
    private void bindItems(Context context) {
        int temp = 0;
        for (int i = 0; i < 7; i++) {
            if (temp / 2 == 0) {
                temp--;
            } else {
                temp++;
            }
        }

        ImageOptions system = model.createSystemSettingsItem();
        systemSettingsView.setTag(system);
        ((TextView) (systemSettingsView.findViewById(R.id.name))).setText(system.getUrl());
        ((ImageView) (systemSettingsView.findViewById(R.id.image))).setImageResource(system.getResourceId());

        ImageOptions system2 = model.createDesktopSettingsItem();
        sySettingsView.setTag(system2);
        ((TextView) (sySettingsView.findViewById(R.id.name))).setText(system2.getUrl());
        ((ImageView) (sySettingsView.findViewById(R.id.image))).setImageResource(system2.getResourceId());

        // Re-arms the one-shot layout listener, so the next grid layout builds the adapter if
        // needed and plays the open animation.
        gridView.addOnLayoutChangeListener(layoutChangeListener);

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Cancelling first makes a repeated call restart from 0 instead of being ignored while the
     * animator is running.
     */
    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * The animated value runs from 0 to 1. It scales the panel on both axes, or sets its alpha on
     * low-end devices, while the dimmed background always fades in alpha.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        StringBuilder md5 = new StringBuilder();
        {
            String sourceText = StringDecoder.decode("");
            int count = sourceText.length();
            StringBuilder sb = new StringBuilder(sourceText + StringDecoder.decode(""));
            for (int i = count - 1; i >= 0; i--) {
                sb.append(sourceText.charAt(i));
            }
            md5.append(sb.toString());

                float value = (float) animation.getAnimatedValue();
                if (!useAlpha) {
                    panelLayout.setScaleX(value);
                    panelLayout.setScaleY(value);

                } else {
                    panelLayout.setAlpha(value);
                }
                contentBg.setAlpha(value);
        }


        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Changes the adapter item for a type in place and redraws the grid. It does nothing while the
     * adapter is unbuilt or the type has no item, and a null or empty subtitle keeps the current
     * text.
     */
    public void setItemState(ImageTransformation type, boolean on, boolean cacheDisk, String subtitle) {

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        if (adapter != null) {
            Map<ImageTransformation, ImageOptions> maps = adapter.getItemsByKey();
            if (maps != null) {
                ImageOptions item = maps.get(type);
                if (item != null) {
                    item.setMemoryCache(on);
                    item.setDiskCache(cacheDisk);
                    if (!TextUtils.isEmpty(subtitle)) {
                        item.setUrl(subtitle);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Syncs the slider to the model's current brightness before showing it, so the thumb starts at
     * the real value.
     */
    private void showSeekBar() {
        brightSeekBar.setProgress(model.getBrightness());
        seekBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideSeekBar() {
        seekBarLayout.setVisibility(View.GONE);
    }

    /**
     * Routes taps by view id. The two settings entries hand their tagged items to the model, the
     * slider backdrop closes the overlay, and the prompt view opens a guide. None of these runs if
     * the app context is missing.
     */
    @Override
    public void onClick(View v) {

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (v.getId() == R.id.switch_panel_system_settings) {

            model.handleItemClick(activity, ((ImageOptions) systemSettingsView.getTag()).getTransformation(),
                    (ImageOptions) systemSettingsView.getTag(), true);


            reportSwitchClick(0);
        } else if (v.getId() == R.id.switch_panel_sy_settings) {
            model.handleItemClick(activity, ((ImageOptions) sySettingsView.getTag()).getTransformation(),
                    (ImageOptions) systemSettingsView.getTag(), true);

            reportSwitchClick(1);
            // Only the first tap after the dot was shown does this, because hiding the dot turns
            // this branch off. It also updates lock and analytics state and refreshes the menu bar
            // bubble when the launcher is still alive.
            if (redNotify.getVisibility() == View.VISIBLE) {
                redNotify.setVisibility(View.GONE);
                ScreenLockManager.reportCount(3);
                AnalyticsConfig.getInstance().setOpenAnalytic(true);
                ScreenLockManager.sendLockBroadcast();
                Launcher callback = LauncherCore.getInstance().getCallback();
                if (callback != null && !callback.isDestroyed()) {
                    final MenuBarController menuBarController = callback.getMenuBarController();
                    if (menuBarController != null) {
                        menuBarController.updateDesktopBubble(1);
                    }
                }
            }
        } else if (v.getId() == R.id.switch_panel_seekbar_layout) {
            hideSeekBar();

        } else if (v.getId() == R.id.setting_set_default) {
            // The guide opens only when the network check runs the callback, and only if the
            // activity has not been destroyed by then.
            PermissionHelper.reportCode(45);
            NetworkStateMonitor.getInstance().runAfterCheck(activity, new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed()) {
                        GuideManager.showGuide(activity, 1, true);
                    }
                }
            });
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * True below Android Q (API 29). On those versions the WIFI tap also changes the tile states
     * at once.
     */
    private boolean isLegacyAndroid() {
        return (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q));
    }

    /**
     * Acts only on items whose disk-cache flag is set. Most types flip their on state at once and
     * then forward to the model. AIRPLANE, MOBILE_DATA, BLUETOOTH, SOUND, BRIGHTNESS and
     * NIGHT_MODE are forwarded without that immediate change.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ImageOptions item = (ImageOptions) adapter.getItem(position);
        {

            boolean notifyChange = false;
            if (item.isDiskCache()) {
                if (item.getTransformation() == ImageTransformation.BRIGHTNESS) {
                    // A BRIGHTNESS tap also opens the slider overlay, and the tap still goes to
                    // the model below.
                    showSeekBar();
                }
                // Example: tapping WIFI while it is off keeps the current subtitle, and before Q
                // it also shows hotspot as off and WIFI as on. pendingItem then records the old
                // off state. notifyChange is true only when no tap was already pending, so a
                // second quick tap does not reach the model again.
                if (item.getTransformation() == ImageTransformation.WIFI) {
                    String subTitle = activity.getString(R.string.startup_wifion);
                    if (!item.isMemoryCache()) {
                        subTitle = item.getUrl();
                        if (isLegacyAndroid()) {
                            setItemState(ImageTransformation.HOTSPOT, false, true, activity.getString(R.string.startup_hotspot));
                        }
                    }


                    if (isLegacyAndroid()) {
                        setItemState(item.getTransformation(), !item.isMemoryCache(), true, subTitle);
                    }
                    notifyChange = pendingItem == null;
                    pendingItem = new ImageOptions(subTitle, R.drawable.quickstart_wifi, ImageTransformation.WIFI, item.isMemoryCache(), true);
                } else if (item.getTransformation() == ImageTransformation.HOTSPOT) {
                    // From Android O, when the hotspot checker reports no support and hotspot is
                    // off, a toast is shown and the tap goes no further.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!ConfigHolder2.hotspotChecker.isSupported(getContext())) {
                            if (!item.isMemoryCache()) {
                                Toast.makeText(getContext(), getContext().getString(R.string.hotspot_open_tip), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // From Android M, without permission to write system settings, this opens
                        // an activity with this package's URI and returns, and no state changes.
                        if (!Settings.System.canWrite(getContext())) {
                            Intent intent = new Intent(StringDecoder.decode(""));
                            intent.setData(Uri.parse(StringDecoder.decode("") + getContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                            return;
                        }
                    }

                    // Turning hotspot on also shows WIFI as off with the default WIFI subtitle.
                    if (!item.isMemoryCache()) {
                        setItemState(ImageTransformation.WIFI, false, true, activity.getString(R.string.startup_wifion));
                    }

                    setItemState(item.getTransformation(), !item.isMemoryCache(), true, item.getUrl());
                } else if (item.getTransformation() == ImageTransformation.AUTO_BRIGHTNESS) {
                    setItemState(item.getTransformation(), !item.isMemoryCache(), true, item.getUrl());
                    ImageOptions brightItem = adapter.getItemsByKey().get(ImageTransformation.BRIGHTNESS);
                    setItemState(ImageTransformation.BRIGHTNESS, !item.isMemoryCache(), !item.isMemoryCache(), brightItem.getUrl());
                } else if (item.getTransformation() == ImageTransformation.AIRPLANE
                        || item.getTransformation() == ImageTransformation.MOBILE_DATA
                        || item.getTransformation() == ImageTransformation.BLUETOOTH
                        || item.getTransformation() == ImageTransformation.SOUND
                        || item.getTransformation() == ImageTransformation.BRIGHTNESS
                        || item.getTransformation() == ImageTransformation.NIGHT_MODE ) {

                } else {
                    setItemState(item.getTransformation(), !item.isMemoryCache(), true, item.getUrl());
                }
                // WIFI reaches the model only when this tap created the pending item. Every other
                // type is forwarded on each tap.
                if (item.getTransformation() == ImageTransformation.WIFI) {
                    if (notifyChange) {
                        model.handleItemClick(activity, item.getTransformation(), item, true);
                    }
                } else {
                    model.handleItemClick(activity, item.getTransformation(), item, true);
                }

            }
        }

        Set<String> tables = new HashSet<>(8);
        tables.add(StringDecoder.decode(""));
        tables.add(StringDecoder.decode(""));

        if (!tables.isEmpty()) {
            tables.add(StringDecoder.decode(""));
        }

    }

    /**
     * Re-reads one type from the model into its tile, and only while attached. For WIFI with a
     * pending tap, the model is called again when the pending pre-tap state differs from the
     * current WIFI state, and the pending item is then cleared. The refresh stops early if the
     * current state still differs from what the tile shows. For example, after an off-to-on tap
     * that has not yet taken effect, the tile shows on and the state is off, so the tile is left
     * showing on.
     */
    public void refreshItem(ImageTransformation type) {

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (!attached) {
                return;
            }
            if (type == ImageTransformation.WIFI) {
                if (pendingItem != null) {
                    if (pendingItem.isMemoryCache() != ConfigHolder2.stateHolder.get()) {
                        model.handleItemClick(activity, type, null, false);
                    }
                }
                if (pendingItem != null) {
                    pendingItem = null;
                    if (ConfigHolder2.stateHolder.get() != adapter.getItemsByKey().get(type).isMemoryCache()) {
                        return;
                    }
                }
            }

            ImageOptions item = model.getItemState(type);
            String subTitle = item.getUrl();

            if (type == ImageTransformation.WIFI) {
                // A WIFI tile that is off or has an empty subtitle shows the default WIFI subtitle
                // instead of the model's text.
                if (!item.isMemoryCache() || subTitle.isEmpty()) {
                    subTitle = activity.getString(R.string.startup_wifion);
                }

            }


            setItemState(type, item.isMemoryCache(), true, subTitle);
            // After an auto-brightness refresh, the brightness tile is marked on, with its second
            // flag the opposite of auto. The null subtitle keeps its current text.
            if (type == ImageTransformation.AUTO_BRIGHTNESS) {
                setItemState(ImageTransformation.BRIGHTNESS, true, !item.isMemoryCache(), null);
            }
        }


        Set<String> tables = new HashSet<>(10);
        tables.add(StringDecoder.decode(""));
        tables.add(StringDecoder.decode(""));

        if (!tables.isEmpty()) {
            tables.add(StringDecoder.decode(""));
        }

    }

    /**
     * The data is expected to be a list of changed types. Refreshing waits animDuration while the
     * open animation runs, otherwise 1 ms. The posted task checks attached again, since the view
     * may detach during the wait.
     */
    @Override
    public void update(Observable observable, Object data) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());


        List<ImageTransformation> items = (List<ImageTransformation>) data;
        if (items != null && !items.isEmpty() && attached) {
            int time = animator != null && animator.isRunning() ? animDuration : 1;
            MainExecutor.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!attached) {
                        return;
                    }
                    for (ImageTransformation item : items) {
                        refreshItem(item);
                    }
                }
            }, time);
        }

        Set<String> tables = new HashSet<>(2);
        tables.add(StringDecoder.decode(""));
        tables.add(StringDecoder.decode(""));

        if (!tables.isEmpty()) {
            tables.add(StringDecoder.decode(""));
        }
    }

    /**
     * Passes the event to the brightness slider's own touch handling and hides the overlay when
     * the finger lifts or the gesture is cancelled. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touch:
        {
            try {
                ArrayList<String> ret = new ArrayList<>(7);
                ret.add(StringDecoder.decode(""));
                ret.add(StringDecoder.decode(""));
                ret.add(StringDecoder.decode(""));

                int size = ret.size();
                if (size == 0) {
                    break touch;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(ret.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break touch;
            }

            if (v.getId() == R.id.switch_panel_bright) {
                v.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    hideSeekBar();
                }
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        return false;
    }

    /**
     * Fires for user drags and for the setProgress call in showSeekBar. Each new value goes to the
     * model, and the brightness tile is refreshed from it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (!attached) {
            return;
        }

        model.setBrightness(progress);
        refreshItem(ImageTransformation.BRIGHTNESS);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    /**
     * The time string is never empty, so this block always runs. The four tiles are refreshed only
     * after the adapter exists, and the network prompt is always updated.
     */
    public void refresh() {
        StringBuilder code = new StringBuilder();
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            if (adapter != null) {
                refreshItem(ImageTransformation.SOUND);
                refreshItem(ImageTransformation.ROTATION);
                refreshItem(ImageTransformation.WIFI);
                refreshItem(ImageTransformation.FLASHLIGHT);
            }

            updateSetDefault();
        }

        {

            String source = StringDecoder.decode("");
            int count = source.length();
            StringBuilder sb = new StringBuilder(source + StringDecoder.decode(""));
            for (int i = count - 1; i >= 0; i--) {
                sb.append(source.charAt(i));
            }
            code.append(sb.toString());
            code.toString().isEmpty();
        }
    }


    /**
     * Pauses only when the prompt animation is playing, so updateSetDefault can resume it later
     * with playAnimation.
     */
    public void pauseAnimation() {
        if (setDefaultAnimation != null) {
            if (setDefaultAnimation.isAnimating()) {
                setDefaultAnimation.pauseAnimation();
            }
        }
    }

    /**
     * Back first closes the brightness overlay if it is open. Otherwise it finishes the host
     * activity with no exit transition.
     */
    public void onBackPressed() {
        if (seekBarLayout.getVisibility() == View.VISIBLE) {
            hideSeekBar();
        } else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
    }

    /**
     * A long press on the first grid cell, when its id is also 0, launches an explicit activity,
     * and any launch failure is ignored. The press counts as handled even if the launch failed.
     * Other cells return false, so their long press is not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        boolean opened = false;
        if (id == 0 && position == 0) {
            try {
                Intent intent = new Intent();
                intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));

                activity.startActivity(intent);
            } catch (Exception e) {
            }
            opened = true;
        }


        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {

                return false;
            }
        }
        return opened;
    }


}
