/*
 * Builds a 3D clock widget whose rotating root sprite holds a front menu face and a back clock
 * face, and flips between the two with 3000 ms tweens. The constructor's refresh posts buildViews
 * to the activity handler, so the faces, ticker and canvasView exist only after that posted task
 * has run. buildViews also registers the widget as a theme listener. On a theme change, update
 * reloads the theme and runs every Refreshable, which includes the root sprite. A tap on the front
 * background either flings the settled face toward the touch point or flips to the back, and
 * refreshTime pushes the hour and minute to each TimeListener.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClockWidget2 extends Widget3dContainer implements EventHandler, ThemeManager.ThemeListener {

    /**
     * buildViews applies baseScale to all three axes of clockFace and sets minOffset as its y
     * position, which moves it down.
     */
    public final float baseScale = 1.6f;
    public final float minOffset = Dimens.dpOffset(-80);

    public RotatingSprite clockFace;
    public AlarmClockTheme canvasView;
    private MarkerInterface2 listener;
    private Ticker ticker;
    private final String title = StringLookup.decode("");

    public ClockView backFace;
    public LauncherMenuView frontFace;

    public ArrayList<TouchSprite> items = new ArrayList<TouchSprite>();
    private List<TimeListener> timeListeners = new ArrayList<>();
    /**
     * These are tweens the widget owns across pause and resume: onPause removes each from
     * TweenManager and onResume schedules each again. The list is never cleared, so a task added
     * once is rescheduled on every resume.
     */
    private ArrayList<Tween> scheduledTasks = new ArrayList<Tween>();
    public boolean paused = false;
    private Date currentTime = new Date();

    public ClockWidget2() {
        // Field initializers, including the page-number and week-toggle textures, run before this
        // call, so ActivityHolder's context must already be set when the widget is constructed.
        refresh();
    }

    private Runnable pendingAction;
    private ArrayList<Refreshable> updatables = new ArrayList<Refreshable>();

    public void addUpdatable(Refreshable updatable) {
        updatables.add(updatable);
    }

    /** A sprite of the clock: redrawn when the theme is read again. */
    public void addUpdatable(final BaseView sprite) {
        addUpdatable(new Refreshable() {
            @Override
            public void refresh() {
                sprite.invalidate();
            }
        });
    }

    @Override
    protected void refresh() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // The build runs later on the handler's thread. Until it does, frontFace, backFace and
        // clockFace are null, so onEvent and the flip methods depend on the posted task having
        // run. The GL checks on either side of onRefresh separate errors raised before the build
        // from errors raised by it.
        ActivityHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                GlUtils.assertGlError(StringLookup.decode(""));
                onRefresh();
                GlUtils.assertGlError(StringLookup.decode(""));
            }
        });
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    @Override
    protected void onRefresh() {
        buildViews();
    }

    @Override
    public void onEvent(LaunchConfig event) {
        // Passes the launch configuration to the front menu face, which must already be built.
        frontFace.setMenuData(event);
    }

    @Override
    public void update() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        UvUtils.clearCache();
        ThemeConfig2.loadTheme();
        for (Refreshable updatable : updatables) {
            updatable.refresh();
        }
        if (ticker != null)
            ticker.stop();
        invalidate();
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void setPendingAction(Runnable action) {
        this.pendingAction = action;
    }

    public Runnable getPendingAction() {
        return pendingAction;
    }

    public void addScheduledTask(Tween task) {
        scheduledTasks.add(task);
    }

    /**
     * Removing a task from TweenManager leaves it in scheduledTasks, so scheduleTasks can add it
     * back later.
     */
    private void cancelTasks() {
        for (int i = 0, n = scheduledTasks.size(); i < n; i++) {
            TweenManager.remove(scheduledTasks.get(i));
        }
        BaseApplication.getAppContext();
    }

    private void scheduleTasks() {
        // The second test holds on every call, because the decimal text of a long is never empty,
        // so every stored task is scheduled.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            for (int i = 0, n = scheduledTasks.size(); i < n; i++) {
                TweenManager.schedule(scheduledTasks.get(i));
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void setListener(MarkerInterface2 listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        paused = true;
        cancelTasks();
    }

    @Override
    public void onResume() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            paused = false;
            scheduleTasks();
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null)
            AppLog2.infoDefault(appContext.getPackageName());

    }

    /**
     * This is the design size in dp. onSizeChange scales the widget down uniformly when the
     * available area is smaller than this.
     */
    private final static float designWidth = Dimens.dpSize(333.0f);
    private final static float designHeight = Dimens.dpSize(299.0f);

    @Override
    public void onSizeChange(float width, float height) {
        Set<String> customDefinitions = new HashSet<String>(8);
        customDefinitions.add(StringLookup.decode(""));
        customDefinitions.add(StringLookup.decode(""));
        if (!customDefinitions.isEmpty()) {
            customDefinitions.add(StringLookup.decode(""));
            // A zero width or height is skipped, so the scale never becomes 0. Example: a 250 dp
            // by 299 dp area gives min(250/333, 299/299) = about 0.75 on all three axes. Only the
            // shrink branch writes the scale, so a later larger size keeps whatever scale was last
            // set.
            if (width != 0f && height != 0f) {
                if (width < designWidth || height < designHeight) {
                    float scale = Math.min(width / designWidth, height / designHeight);
                    scale().x = scale;
                    scale().y = scale;
                    scale().z = scale;
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void addTimeListener(TimeListener listener) {
        timeListeners.add(listener);
    }

    /**
     * refreshTime passes the hour (0–23) and minute from java.util.Date, in local time.
     */
    public static interface TimeListener {
        public void onTimeChanged(int hour, int minute);
    }

    @Override
    public void onRemove() {
        // The theme listener is dropped here, but the registered flag keeps its value, so a later
        // register call does not add the listener again.
        AppLog2.logMessage(StringLookup.decode(""));
        removeFromManager();
    }

    @Override
    public void onDestroy() {
        AppLog2.logMessage(StringLookup.decode(""));
        removeFromManager();
    }

    /**
     * compareAndSet lets only one call act on each change between registered and unregistered, so
     * repeated register calls add the listener once.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    public void register() {
        if (registered.compareAndSet(false, true)) {
            ThemeManager.getInstance().addListener(this);
        }
    }

    public void unregister() {
        if (registered.compareAndSet(true, false)) {
            removeFromManager();
        }
    }

    private void removeFromManager() {
        ThemeManager.getInstance().removeListener(this);
    }

    /**
     * The back face sits 10 dp behind the root and is turned 180° about y, while the front face
     * sits 10 dp in front. Rotating the root by 180° therefore brings the back into view. The back
     * face starts with touch input disabled.
     */
    private void buildViews() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        ThemeConfig2.loadTheme();
        ticker = new Ticker();
        canvasView = new AlarmClockTheme(ActivityHolder.getContext(), ActivityHolder.getResources());

        // Set the root view
        clockFace = new RotatingSprite(this);
        clockFace.scale().set(baseScale, baseScale, baseScale);
        clockFace.position().y = minOffset;
        addUpdatable(clockFace);

        backFace = new ClockView(this);
        backFace.mouseEnabled(false);
        backFace.position().z = Dimens.dpOffset(-10f);
        backFace.rotation().y = 180f;
        clockFace.addChild(backFace);

        frontFace = new LauncherMenuView(this);
        // Taps are caught only on the front face's background. calAABB runs after the listener is
        // attached.
        frontFace.bgView.setMouseEventListener(new GestureHandler(frontFace.bgView));
        frontFace.bgView.calAABB();
        frontFace.position().z = Dimens.dpOffset(10f);
        clockFace.addChild(frontFace);

        addChild(clockFace);

        // The hit bounds span ±352 dp in x and y and have no depth.
        setAABB(Dimens.dpOffset(-352f), Dimens.dpOffset(-352f), 0, Dimens.dpOffset(352f), Dimens.dpOffset(352f), 0);

        // register is idempotent, so a second build does not add a second theme listener.
        register();

        Set<String> customDefinitions = new HashSet<String>(7);
        customDefinitions.add(StringLookup.decode(""));
        customDefinitions.add(StringLookup.decode(""));
        if (customDefinitions.isEmpty()) {
            return;
        }
        customDefinitions.add(StringLookup.decode(""));
    }

    public Ticker getTicker() {
        return ticker;
    }

    public class GestureHandler extends GestureListener {

        public GestureHandler(BaseView view) {
            super(view);
        }

        private Vector3 point = new Vector3(0, 0, 0);
        /**
         * Raw screen pixels are moved to a centred origin with y pointing up, then converted to
         * widget space. Example: on a 1080×1920 screen, a touch at (540, 460) becomes (0, 500).
         * The point field is reused on every call.
         */
        private Vector3 toLocal(MotionEvent e) {
            float screenHeight = Dimens.screenHeight;
            float screenWidth = Dimens.screenWidth;

            point.x = e.getRawX() - screenWidth / 2;
            point.y = -(e.getRawY() - screenHeight / 2);
            point.z = 0;
            return ClockWidget2.this.globalToLocal(point);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A settled face is flung toward the tapped point. A tap that arrives while the face
            // is not settled flips the widget to the back.
            if (clockFace.isSettled()) {
                Vector3 point = toLocal(event);
                clockFace.flingTo(point.x, point.y);
            } else {
                showBack();
            }
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * Input moves from the front face to the back face before the tween starts. cancel stops any
     * flip already running on clockFace, so two tweens do not drive it at once.
     */
    private void flipToBack() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        frontFace.mouseEnabled(false);
        backFace.show();
        backFace.mouseEnabled(true);

        AnimationValues values = new AnimationValues() {
            private boolean pastMiddle = false;
            private boolean paused = false;

            @Override
            public void onPrepare() {
                backFace.syncTime();
                frontFace.hideButtons();
            }

            @Override
            public void onStep(float progress) {
                // Once progress first passes 0.5, raiseFace puts the back face on top and the back
                // face is paused. Each action has its own flag so it runs only once. This paused
                // field shadows the widget's own paused field.
                if (progress > .5f && !pastMiddle) {
                    raiseFace(false);
                    pastMiddle = true;
                }

                if (progress > .5f && !paused) {
                    backFace.pause();
                    paused = true;
                }
            }
        };
        values.setListener(Easing.DEFAULT);
        // 180 here, and 0 in flipToFront, are the two ends the flip tweens between.
        values.setTranslationY(180f);

        TweenManager.cancel(clockFace);
        TweenManager.animate(clockFace, 3000, values);
        Context context = BaseApplication.getAppContext();
        if (context != null)
            AppLog2.infoDefault(context.getPackageName());
    }

    private void flipToFront() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        frontFace.stopButtons();
        frontFace.mouseEnabled(true);
        backFace.mouseEnabled(false);
        // This mirrors flipToBack, except that it also invalidates clockFace on every step.
        AnimationValues values = new AnimationValues() {
            private boolean pastMiddle = false;

            @Override
            public void onPrepare() {
                backFace.hide();
                frontFace.release();
            }

            @Override
            public void onStep(float progress) {
                if (progress > .5f && !pastMiddle) {
                    raiseFace(true);
                    pastMiddle = true;
                }
                clockFace.invalidate();
            }
        };
        values.setListener(Easing.DEFAULT);
        values.setTranslationY(0);
        TweenManager.cancel(clockFace);
        TweenManager.animate(clockFace, 3000, values);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Only the chosen face is moved to the top of the draw order. The rest of the method just
     * writes log lines, and any exception there is printed rather than thrown.
     */
    private void raiseFace(final boolean front) {
        Set<String> customDefinitions = new HashSet<String>(8);
        customDefinitions.add(StringLookup.decode(""));
        customDefinitions.add(StringLookup.decode(""));
        if (!customDefinitions.isEmpty()) {
            customDefinitions.add(StringLookup.decode(""));
            if (front) {
                frontFace.setZOrderOnTop();
            } else {
                backFace.setZOrderOnTop();
            }
        }
        try {
            ArrayList<String> documents = new ArrayList<String>(6);
            documents.add(StringLookup.decode(""));
            documents.add(StringLookup.decode(""));
            documents.add(StringLookup.decode(""));
            if (documents.size() == 0) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(documents.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * showBack and showFront log an event and then start the flip. GestureHandler calls showBack
     * when a tap arrives on an unsettled face.
     */
    public void showBack() {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        flipToBack();
    }

    public void showFront() {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        flipToFront();
    }

    public float startScale = Dimens.dpOffset(1);

    public ImageTexture pageNumberView = ResourceBitmapTexture.getInstance(
            ActivityHolder.getContext(), R.drawable.clock_theme_back_page_number);

    public ImageTexture weekToggleOff = UvUtils.create(R.drawable.clock_theme_week_toggle_off, StringLookup.decode(""));
    
    public ImageTexture weekToggleOn = UvUtils.create(R.drawable.clock_theme_week_toggle_on, StringLookup.decode(""));

    /**
     * Without an application context, only a warning is logged and no listener is called.
     * Otherwise the single currentTime Date is reused for each call.
     */
    public void refreshTime() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            long currentTimeInMillis = System.currentTimeMillis();
            currentTime.setTime(currentTimeInMillis);

            for (TimeListener listener : timeListeners) {
                listener.onTimeChanged(currentTime.getHours(), currentTime.getMinutes());
            }
        }

        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * update calls refresh on each Refreshable after the theme has been reloaded.
     */
    public static abstract interface Refreshable {
        void refresh();
    }
}
