/*
 * Builds and drives a 3D clock scene of textured circles, a time bar, hour and minute number
 * sprites, a tappable dial sprite, a week-day panel, a center pin and a cap. The current time
 * comes from syncTime or from the owner's time callbacks and reaches onTimeChanged, which feeds
 * two Rotators; onDrawStart advances both rotators once per frame. A RotateGesture on the big
 * circle lets the user drag, fling or tap to turn whichever rotator matches the face's flipped
 * state. Drags and flings cancel the pending refresh, while a tap schedules a refresh that resyncs
 * the dial to the real time 1.5 s later.
 */
package app.util;

import android.content.Context;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class ClockView extends BaseView implements ClockWidget2.TimeListener {
    private CenterCap centerCap;
    private GridMesh timeBar;
    private GridMesh smallCircle;
    private RefreshTask refreshTask;
    private NumberSprite minuteHand;
    private CircleNode bigCircle;
    private Rotator hourRotator;
    private Rotator minuteRotator;
    private WeekDayPanel timeController;
    private TouchSprite dialSprite;
    private NumberSprite hourHand;
    private ToggleView2 centerPin;
    private String label = StringLookup.decode("");
    /**
     * Widget hosting this view; it supplies the canvas regions and the showFront action, and it
     * takes the time-listener registration.
     */
    private final ClockWidget2 owner;

    /**
     * Order matters: buildScene creates every node that syncTime and hide touch. The view
     * therefore starts out showing the current time but hidden until show is called.
     */
    public ClockView(ClockWidget2 owner) {
        this.owner = owner;
        buildScene();
        syncTime();
        hide();
    }

    @Override
    public void onTimeChanged(int hour, int minute) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String message = ctx.getPackageName();
            AppLog2.infoDefault(message);
        }

        minuteRotator.setValue(minute);
        hourRotator.setValue(hour);
        // Checked for hours 0 through 11, so hour 11 gives true and hour 12 gives false.
        centerPin.setChecked(hour < 12);
        timeController.refreshToday();
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Feeds the device's local hour (0 to 23) and minute into onTimeChanged, but only once the
     * application context exists. The logging below runs either way, and any exception it raises
     * is only printed.
     */
    public void syncTime() {
        if (BaseApplication.getAppContext() != null) {
            Date now = new Date();
            onTimeChanged(now.getHours(), now.getMinutes());
        }

        try {
            ArrayList<String> paths = new ArrayList<String>(2);
            paths.add(StringLookup.decode(""));
            paths.add(StringLookup.decode(""));
            paths.add(StringLookup.decode(""));

            int pathCount = paths.size();
            if (pathCount == 0) return;

            for (int i = 0; i < pathCount; i++) {
                String path = "" + paths.get(i);
                AppLog2.infoDefault(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawStart() {
        // Advancing both rotators every frame is what animates drags, flings and snaps.
        hourRotator.update();
        minuteRotator.update();
    }

    private void buildScene() {
        int result = 0;
        for (int i = 0; i <= 3; i++) {
            if (result / 2 == 0) {
                result = result - 1;
            } else {
                result = result + 1;
            }
        }

        // Created first so that the gesture and timer code below can post or remove it.
        refreshTask = new RefreshTask();

        // Build big circle (rotatable face)
        bigCircle = new CircleNode(owner);
        bigCircle.doubleSidedEnabled(ThemeConfig2.Palette.DOUBLE_SIDED);
        bigCircle.texture(UvUtils.create(R.drawable.clock_theme_back_big_circle, StringLookup.decode("")));
        bigCircle.calAABB();
        // Only the big circle receives touch; the gesture then picks the rotator that fits the
        // face's flipped state.
        bigCircle.setMouseEventListener(new RotateGesture(bigCircle));
        addChild(bigCircle);

        GlUtils.assertGlError(label);

        smallCircle = new GridMesh(Dimens.dp(316f), Dimens.dp(316f));
        smallCircle.position().z = Dimens.dp(40f);
        smallCircle.texture(UvUtils.create(R.drawable.clock_theme_back_small_circle, StringLookup.decode("")));
        addChild(smallCircle);

        // Time text bar
        timeBar = new GridMesh(Dimens.dp(217f), Dimens.dp(44f));
        GlUtils.assertGlError(label);

        timeBar.position().z = Dimens.dp(80f);
        timeBar.position().x = Dimens.dp(134f);
        timeBar.texture(UvUtils.create(R.drawable.clock_theme_back_time_bar_bg, StringLookup.decode("")));
        addChild(timeBar);

        // Hour hand
        hourHand = new NumberSprite(owner);
        GlUtils.assertGlError(label);

        hourHand.position().z = Dimens.dp(80f);
        hourHand.position().x = Dimens.dp(100f);
        hourHand.position().y = Dimens.dp(0f);
        addChild(hourHand);

        // Minute hand
        minuteHand = new NumberSprite(owner);
        GlUtils.assertGlError(label);

        minuteHand.position().z = Dimens.dp(80f);
        minuteHand.position().x = Dimens.dp(156f);
        minuteHand.position().y = Dimens.dp(0f);
        addChild(minuteHand);

        dialSprite = new TouchSprite(owner);
        GlUtils.assertGlError(label);

        dialSprite.position().x = Dimens.dp(-180f);
        dialSprite.position().y = Dimens.dp(-150f);
        dialSprite.position().z = Dimens.dp(0f);
        // Takes its pressed and normal images from the owner's canvas view.
        dialSprite.updateRegions(owner.canvasView.pressedRegion, owner.canvasView.normalRegion);
        addChild(dialSprite);

        // Week day panel
        timeController = new WeekDayPanel(this, owner);

        // Hour rotator -- smallCircle with the hour hand
        hourRotator = new Rotator(smallCircle, hourHand, 9, 12);

        // Minute rotator -- bigCircle with the minute hand
        minuteRotator = new Rotator(bigCircle, minuteHand, 0, 60);

        centerPin = new ToggleView2(owner);
        addChild(centerPin);

        centerCap = new CenterCap();
        GlUtils.assertGlError(label);

        addChild(centerCap);

        // Return to the front side on tap
        dialSprite.setOnTapAction(new Runnable() {
            @Override
            public void run() {
                owner.showFront();
            }
        });

        // Registered last, once every field that onTimeChanged touches has been built.
        owner.addTimeListener(this);
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Called when a drag ends or a fling starts, so that a pending resync to the real time does
     * not override the user's turning.
     */
    private void cancelRefresh() {
        ActivityHolder.getInstance().removeCallbacks(refreshTask);
    }

    /**
     * Calls cancel on refreshTask, then posts it to run 1.5 s from now.
     */
    public void startAnimation() {
        ActivityHolder.getInstance().cancel(refreshTask);
        ActivityHolder.getInstance().postDelayed(refreshTask, 1500L);
    }

    /**
     * Reveals every part except the big circle, which hide does not hide either.
     */
    public void show() {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));

        timeController.setVisible(true);
        centerCap.visible(true);
        centerPin.visible(true);
        smallCircle.visible(true);
        minuteHand.visible(true);
        hourHand.visible(true);
        dialSprite.visible(true);
        timeBar.visible(true);

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    public void refreshBounds() {
        timeController.calculateBounds();
    }

    public void hide() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        timeController.setVisible(false);
        centerCap.visible(false);
        centerPin.visible(false);
        smallCircle.visible(false);
        minuteHand.visible(false);
        hourHand.visible(false);
        dialSprite.visible(false);
        timeBar.visible(false);

        HashSet<String> states = new HashSet<String>();
        states.add(StringLookup.decode(""));
        states.add(StringLookup.decode(""));
        states.add(StringLookup.decode(""));

        if (states.isEmpty()) return;

        states.add(StringLookup.decode(""));
    }

    public void pause() {
        // Only forwards to the week-day panel's startAnimation.
        timeController.startAnimation();
    }

    /**
     * Posted by startAnimation; it resyncs the rotators to the clock and checks for GL errors
     * before and after.
     */
    class RefreshTask implements Runnable {
        @Override
        public void run() {
            GlUtils.assertGlError(label);
            syncTime();
            GlUtils.assertGlError(label);
        }
    }

    class RotateGesture extends GestureListener {
        /**
         * Last turn direction, +1 or -1; onFling reuses it.
         */
        int direction = 1;
        Vector3 touchPoint = new Vector3(0f, 0f, 0f);
        /**
         * Angle in radians of the previous touch, taken from atan2 and so in (-PI, PI].
         */
        private double lastAngle;
        /**
         * Rotator being turned; it is null outside a gesture, and then the other callbacks return
         * false.
         */
        Rotator activeRotator;

        public RotateGesture(BaseView host) {
            super(host);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A flipped face turns the hour rotator, otherwise the minute rotator.
            if (bigCircle.isFlipped()) {
                activeRotator = hourRotator;
            } else {
                activeRotator = minuteRotator;
            }

            Vector3 local = toLocal(e);
            lastAngle = Math.atan2(local.y, local.x);
            activeRotator.startDrag();
            return true;
        }

        @Override
        public boolean onMove(MotionEvent prev, MotionEvent curr) {
            if (activeRotator == null) return false;

            Vector3 prevLocal = toLocal(prev);
            double prevAngle = Math.atan2(prevLocal.y, prevLocal.x);

            Vector3 currLocal = toLocal(curr);
            double currAngle = Math.atan2(currLocal.y, currLocal.x);

            // Crossing the -PI/PI seam makes the raw comparison backwards. For example, lastAngle
            // 3.0 to currAngle -3.0 first gives -1, then the gap of 6.0 exceeds PI and flips it to
            // +1.
            direction = (currAngle > lastAngle) ? 1 : -1;
            if (Math.abs(currAngle - lastAngle) > Math.PI) {
                direction *= -1;
            }

            lastAngle = currAngle;
            // Step in degrees, moved into [0, 360). Going from 170° to -170° gives -340, which
            // becomes 20; a small backward step of -10 becomes 350.
            float delta = (float) (180.0 * (currAngle - prevAngle) / Math.PI);
            if (delta < 0.0f) delta += 360.0f;

            activeRotator.setAngle(delta);
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            if (activeRotator == null) return false;
            activeRotator.stopDrag();
            // Clearing it makes any later move, fling or tap callback in this gesture return
            // false.
            activeRotator = null;
            cancelRefresh();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
            if (activeRotator == null) return false;

            // A speed of 10000 maps to 240. For example, velX 3000 and velY 4000 give a speed of
            // 5000, hence 120.
            float flingVel = (float) (Math.sqrt(velX * velX + velY * velY) / 10000.0 * 240.0);
            activeRotator.fling(direction, flingVel);
            cancelRefresh();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (activeRotator == null) return false;

            Vector3 local = toLocal(e);
            double angle = Math.atan2(local.y, local.x);
            // Snaps to the tap's angle in degrees, within (-180, 180], then schedules a resync 1.5
            // s later.
            activeRotator.snapTo((float) (180.0 * angle / Math.PI));
            startAnimation();
            return true;
        }

        /**
         * Moves raw screen coordinates to a center origin with y pointing up, then converts them
         * into the view's local space. On a 1080x1920 screen, raw (640, 860) becomes (100, 100).
         */
        private Vector3 toLocal(MotionEvent event) {
            float screenH = Dimens.screenHeight;
            float screenW = Dimens.screenWidth;
            touchPoint.x = event.getRawX() - screenW / 2.0f;
            touchPoint.y = 0.0f - (event.getRawY() - screenH / 2.0f);
            touchPoint.z = 0.0f;
            return globalToLocal(touchPoint);
        }
    }
}
