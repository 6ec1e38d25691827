/*
 * Draws an HH:MM clock from textured grid meshes under a given root view: two watermark panels,
 * four digits, a colon, a dot and an AM/PM sprite. The constructor creates the digit atlas, builds
 * the meshes and shows the current time, then registers with the bus for time callbacks and
 * refreshes. Each time callback reads the clock again and schedules staggered DigitFlip tweens.
 * Each flip swaps its sprite's texture coordinates when it prepares, then chains a FadeIn. When
 * the hour value changes, the AM/PM frame and both panels are animated as well. initResources must
 * run before buildScene, because every digit sprite takes its texture and frame from the atlas.
 */
package app.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Flip-style clock widget: hour and minute digit sprites with a colon
 * separator, a dot indicator, an AM/PM indicator and two panels. Redraws
 * itself on the time callbacks of the event bus.
 */
public class ClockWidget4 implements ClockWidget2.Refreshable, ClockWidget2.TimeListener {

    // =================================================================
    // PATTERNS
    // =================================================================
    private static final String hour24Pattern = StringLookup.decode("");
    /**
     * Chosen by updateTime according to the device's 12/24-hour setting and passed to
     * DateFormat.format; the formatted text must parse as an int, or Integer.parseInt throws.
     */
    private static final String hour12Pattern = StringLookup.decode("");
    private static final String minutePattern = StringLookup.decode("");

    // =================================================================
    // FIELDS
    // =================================================================
    private final ClockWidget2 eventBus;

    /**
     * Created once in initResources; it supplies the digit textures, the ten digit frames, the
     * colon frame (extraSlot) and the dot frame, and buildScene dereferences it for every digit,
     * colon and dot mesh.
     */
    private DigitalClockWidget digitAtlas;
    private BaseView rootNode;

    // digit sprites
    private GridMesh hourTensDigit, hourOnesDigit, minuteTensDigit, minuteOnesDigit;
    // panels and colon
    private GridMesh topPanel, bottomPanel, colonSeparator;
    // indicators
    private GridMesh dotIndicator, ampmIndicator;

    /**
     * Holds the last setDotEnabled value so setClockVisible can keep the dot hidden while it shows
     * the rest of the clock.
     */
    private boolean dotEnabled;
    private String currentPattern;
    /**
     * Hour value seen by the previous onTimeChanged; it starts at 0, so a first callback with any
     * other hour also runs the AM/PM and panel animations.
     */
    private int lastIndex = 0;

    /**
     * Used only for DateFormat.is24HourFormat, which decides the hour pattern and whether the
     * AM/PM sprite shows.
     */
    private Context context;

    // =================================================================
    // CTOR
    // =================================================================
    public ClockWidget4(final BaseView rootView, final Context ctx, final ClockWidget2 bus) {
        this.rootNode = rootView;
        this.eventBus = bus;
        this.context  = ctx;

        // Order matters: buildScene needs digitAtlas from initResources, and updateTime animates
        // the meshes that buildScene creates.
        initResources();
        buildScene();
        updateTime();

        // Registers with the bus only after the scene is built and the current time is shown.
        bus.addTimeListener(this);
        bus.addUpdatable(this);
    }

    // =================================================================
    // INITIALISATION
    // =================================================================

    /** Logs a list of names, then lazily creates the DigitalClockWidget. */
    private void initResources() {
        // The names are only logged; an exception here returns before the atlas is created, which
        // leaves digitAtlas null.
        try {
            ArrayList<String> anns = new ArrayList<String>(9);
            anns.add(StringLookup.decode(""));
            anns.add(StringLookup.decode(""));
            anns.add(StringLookup.decode(""));

            int size = anns.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + anns.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The null check keeps a repeated call from replacing an atlas that already exists.
        if (digitAtlas == null) {
            digitAtlas = new DigitalClockWidget(ActivityHolder.getRenderer(), ActivityHolder.getAtlas());
        }
    }

    /**
     * Builds the scene graph: 2 panels, 4 digit sprites, the colon, the dot
     * and the AM/PM indicator. The closing log line is written in any case.
     */
    public void buildScene() {
        // Labelled block: an empty name list or a logging exception breaks out and skips all mesh
        // creation, while the debug log after the block still runs.
        build:
        {
            try {
                ArrayList<String> imgNames = new ArrayList<String>(2);
                imgNames.add(StringLookup.decode(""));
                imgNames.add(StringLookup.decode(""));
                imgNames.add(StringLookup.decode(""));

                int size = imgNames.size();
                if (size == 0) {
                    break build;
                }

                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + imgNames.get(i));
                }

            } catch (Exception e) {
                e.printStackTrace();
                break build;
            }

            // both panels share one texture provider
            WatermarkBitmapProvider watermark = new WatermarkBitmapProvider();

            // ---- panels ----
            topPanel = new GridMesh(Dimens.dp(256), Dimens.dp(64));
            // The top panel sits at the origin at z 40; the bottom panel is 100 dp lower and
            // further forward at z 60.
            topPanel.position().x = Dimens.dp(0);
            topPanel.position().y = Dimens.dp(0);
            topPanel.position().z = Dimens.dp(40);
            topPanel.texture(watermark);
            // The bottom panel passes the same UV arguments except the second, which is 0 here and
            // 128 there.
            UvUtils.applyUvs(topPanel, 0, 0, 512, 128, 512, 256);
            rootNode.addChild(topPanel);

            bottomPanel = new GridMesh(Dimens.dp(256), Dimens.dp(64));
            bottomPanel.position().x = Dimens.dp(0);
            bottomPanel.position().y = Dimens.dp(-100);
            bottomPanel.position().z = Dimens.dp(60);
            bottomPanel.texture(watermark);
            UvUtils.applyUvs(bottomPanel, 0, 128, 512, 128, 512, 256);
            rootNode.addChild(bottomPanel);

            // ---- digits (HH:MM) ----
            hourTensDigit   = new GridMesh(Dimens.dp(41),  Dimens.dp(86));
            hourOnesDigit   = new GridMesh(Dimens.dp(41),  Dimens.dp(86));
            colonSeparator  = new GridMesh(Dimens.dp(26),  Dimens.dp(86));
            minuteTensDigit = new GridMesh(Dimens.dp(41),  Dimens.dp(86));
            minuteOnesDigit = new GridMesh(Dimens.dp(41),  Dimens.dp(86));

            // Digits are 41 dp wide and placed 41 dp apart (-87 and -46, then 21 and 62), with the
            // 26 dp colon at -12.5 between the pairs; all of them sit at y -45 and z 80, in front
            // of both panels.
            hourTensDigit.position().x   = Dimens.dp(-87);  hourTensDigit.position().y   = Dimens.dp(-45); hourTensDigit.position().z   = Dimens.dp(80);
            hourOnesDigit.position().x   = Dimens.dp(-46);  hourOnesDigit.position().y   = Dimens.dp(-45); hourOnesDigit.position().z   = Dimens.dp(80);
            colonSeparator.position().x  = Dimens.dp(-12.5f); colonSeparator.position().y  = Dimens.dp(-45); colonSeparator.position().z  = Dimens.dp(80);
            minuteTensDigit.position().x = Dimens.dp(21);   minuteTensDigit.position().y = Dimens.dp(-45); minuteTensDigit.position().z = Dimens.dp(80);
            minuteOnesDigit.position().x = Dimens.dp(62);   minuteOnesDigit.position().y = Dimens.dp(-45); minuteOnesDigit.position().z = Dimens.dp(80);

            // Each digit mesh, and the colon, gets its texture from its own initCellSizes call on
            // the atlas.
            hourTensDigit.texture(digitAtlas.initCellSizes());
            hourOnesDigit.texture(digitAtlas.initCellSizes());
            colonSeparator.texture(digitAtlas.initCellSizes());
            minuteTensDigit.texture(digitAtlas.initCellSizes());
            minuteOnesDigit.texture(digitAtlas.initCellSizes());

            // Initial frames are 1, 2, 3 and 4; the constructor's updateTime call right after
            // flips them to the current time.
            digitAtlas.setDigit(hourTensDigit,   1);
            digitAtlas.setDigit(hourOnesDigit,   2);
            digitAtlas.extraSlot.applyTexCoords(colonSeparator);
            digitAtlas.setDigit(minuteTensDigit, 3);
            digitAtlas.setDigit(minuteOnesDigit, 4);

            rootNode.addChild(hourTensDigit);
            rootNode.addChild(hourOnesDigit);
            rootNode.addChild(colonSeparator);
            rootNode.addChild(minuteTensDigit);
            rootNode.addChild(minuteOnesDigit);

            // ---- dot ----
            dotIndicator = new GridMesh(Dimens.dp(31), Dimens.dp(43));
            dotIndicator.position().x = Dimens.dp(101.5f);
            dotIndicator.position().y = Dimens.dp(-35);
            dotIndicator.position().z = Dimens.dp(80);
            dotIndicator.texture(digitAtlas.initCellSizes());
            digitAtlas.dotFrame.applyTexCoords(dotIndicator);
            rootNode.addChild(dotIndicator);
            // The dot starts hidden; setDotEnabled also records the flag that setClockVisible
            // checks.
            setDotEnabled(false);

            // ---- AM/PM ----
            ampmIndicator = new GridMesh(Dimens.dp(50), Dimens.dp(22));
            ampmIndicator.position().x = Dimens.dp(99.5f);
            ampmIndicator.position().y = Dimens.dp(-55);
            ampmIndicator.position().z = Dimens.dp(80);
            // The AM/PM sprite uses the bus ticker texture, starting on frame 1, the frame
            // animateDigits picks for PM; updateUvsVBO uploads the new coordinates.
            ampmIndicator.texture(eventBus.getTicker());
            UvUtils.setUvs(ampmIndicator, eventBus.getTicker().getFrame(1));
            ampmIndicator.updateUvsVBO();
            rootNode.addChild(ampmIndicator);
        }

        // Reached both after a normal build and after a break out of the labelled block.
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    // =================================================================
    // VISIBILITY CONTROL
    // =================================================================
    public void setClockVisible(boolean v) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Every mesh follows v except two: the AM/PM sprite stays hidden in 24-hour mode, and the
        // dot also needs dotEnabled.
        topPanel.visible(v);
        bottomPanel.visible(v);

        if (DateFormat.is24HourFormat(context)) {
            ampmIndicator.visible(false);
        } else {
            ampmIndicator.visible(v);
        }

        dotIndicator.visible(v && dotEnabled);

        hourTensDigit.visible(v);
        hourOnesDigit.visible(v);
        colonSeparator.visible(v);
        minuteTensDigit.visible(v);
        minuteOnesDigit.visible(v);

        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }
    }

    // =================================================================
    // TIME UPDATE
    // =================================================================
    public void updateTime() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // Reads the wall clock on every call, and the 12/24-hour check below also runs on every
        // call, so a settings change shows at the next update.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        if (DateFormat.is24HourFormat(context)) {
            currentPattern = hour24Pattern;
            ampmIndicator.visible(false);
        } else {
            currentPattern = hour12Pattern;
            ampmIndicator.visible(true);
        }

        // The tens frame is value / 10 and the ones frame is value % 10; for example, 17 selects
        // digits[1] and digits[7].
        int hourTime   = Integer.parseInt(DateFormat.format(currentPattern, cal).toString());
        int minuteTime = Integer.parseInt(DateFormat.format(minutePattern,  cal).toString());

        // Delays of 0, 200, 300, 400 and 600 make the flips ripple from left to right; the colon
        // is flipped too, but always back to the extraSlot frame.
        new DigitFlip(hourTensDigit,   digitAtlas.digits[hourTime   / 10], 0);
        new DigitFlip(hourOnesDigit,   digitAtlas.digits[hourTime   % 10], 200);
        new DigitFlip(colonSeparator,  digitAtlas.extraSlot,                 300);
        new DigitFlip(minuteTensDigit, digitAtlas.digits[minuteTime / 10], 400);
        new DigitFlip(minuteOnesDigit, digitAtlas.digits[minuteTime % 10], 600);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    // =================================================================
    // REFRESH
    // =================================================================

    /** Refreshable callback. */
    @Override
    public void refresh() {
        // A bus refresh redraws only the panels, never the digits.
        refreshPanels();
    }

    /**
     * Updates the digits; the AM/PM indicator and the panels are animated
     * again only when {@code hours} differs from the last seen value.
     */
    @Override
    public void onTimeChanged(int hours, int minutes) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // The digits come from updateTime reading the clock itself; of the arguments, only hours
        // is used, for the change check below.
        updateTime();

        // Limits the AM/PM and panel animations to hour changes; for example, callbacks with hours
        // 9, 9 and 10 animate only on the 10.
        if (lastIndex != hours) {
            animateDigits();
            refreshPanels();
            lastIndex = hours;
        }

        String s2 = StringLookup.decode("");
        int len = s2.length();
        StringBuilder sb = new StringBuilder();
        sb.append(s2).append(StringLookup.decode(""));
        for (int b = len - 1; b >= 0; b--) {
            char c = s2.charAt(b);
            sb.append(c);
        }
        String result = sb.toString();
        result.isEmpty();
    }

    // =================================================================
    // PRIVATE: animateDigits  (switches the AM/PM indicator frame)
    // =================================================================
    private void animateDigits() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // Picks ticker frame 0 for AM and frame 1 for PM, then starts a texture animation of the
        // AM/PM sprite to that frame.
        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            new TextureAnimator(ampmIndicator, 0).setTexture(eventBus.getTicker().getFrame(0)).start();
        } else {
            new TextureAnimator(ampmIndicator, 0).setTexture(eventBus.getTicker().getFrame(1)).start();
        }

        HashSet<String> tmp = new HashSet<String>(2);
        tmp.add(StringLookup.decode(""));
        tmp.add(StringLookup.decode(""));

        if (tmp.isEmpty()) {
            return;
        }
        tmp.add(StringLookup.decode(""));
    }

    // =================================================================
    // PRIVATE: refreshPanels
    // =================================================================
    private void refreshPanels() {
        // Without an application context it only logs a warning; otherwise both panels animate to
        // one new watermark provider, the top one with 0 and the bottom one with 100 as the second
        // argument.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            WatermarkBitmapProvider tex = new WatermarkBitmapProvider();
            new TextureAnimator(topPanel,    0).setTexture(tex).start();
            new TextureAnimator(bottomPanel, 100).setTexture(tex).start();
        }

        String s = StringLookup.decode("");
        int len = s.length();
        StringBuilder sb = new StringBuilder();
        sb.append(s).append(StringLookup.decode(""));
        for (int b = len - 1; b >= 0; b--) {
            char c = s.charAt(b);
            sb.append(c);
        }
        String result = sb.toString();
        result.isEmpty();
    }

    // =================================================================
    // DOT INDICATOR
    // =================================================================
    public void setDotEnabled(boolean enabled) {
        dotEnabled = enabled;
        // Shows or hides the dot directly, whatever the last setClockVisible value was.
        dotIndicator.visible(enabled ? true : false);

        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null && appCtx.getPackageName() == null) {
        }
    }

    // =================================================================
    // INNER ANIMATION CLASSES
    // =================================================================

    /**
     * Digit flip animation. After the delay it swaps the sprite's texture
     * coordinates (and texture, if a source is given), then schedules a
     * {@link FadeIn}.
     */
    class DigitFlip extends AnimationValues {
        private GridMesh panel;
        private SpriteImage textureSource;
        /**
         * The frame whose texture coordinates onPrepare applies to the mesh.
         */
        private SpriteImage.TexturedQuad finishHandler;
        private boolean fadeOnEnd;

        /**
         * Short form with no texture source and no drain at the end; this is the form updateTime
         * uses.
         */
        public DigitFlip(GridMesh s, SpriteImage.TexturedQuad h, int delay) {
            this(s, null, h, delay, false);
        }

        public DigitFlip(GridMesh s, SpriteImage src, SpriteImage.TexturedQuad h,
                         int delay, boolean fadeOnEnd) {
            // The delay goes into setGravity, and pivots and elevation start at 0; FadeIn later
            // sets them to 1.
            setGravity(delay);
            setPivotX(0.0f);
            setPivotY(0.0f);
            setElevation(0.0f);
            this.panel       = s;
            this.textureSource = src;
            this.finishHandler = h;
            this.fadeOnEnd   = fadeOnEnd;
            // Any tween still registered on this mesh is cancelled before this one is started with
            // 100.
            TweenManager.cancel(s);
            TweenManager.animate(s, 100, this);
        }

        @Override
        public void onPrepare() {
            // Swaps the texture only when a source was given, then applies the target frame and
            // uploads its coordinates; the chained FadeIn then cancels tweens on the mesh before
            // starting its own.
            if (textureSource != null) {
                panel.texture(textureSource.getCurrentItem());
            }
            finishHandler.applyTexCoords(panel);
            panel.updateUvsVBO();
            new FadeIn(panel, textureSource, fadeOnEnd);
        }
    }

    /**
     * Follow-up animation after a digit swap; when {@code hideOnEnd} is set,
     * the image's pending items are drained.
     */
    class FadeIn extends AnimationValues {
        private SpriteImage textureSource;
        private boolean hideOnEnd;

        public FadeIn(GridMesh s, SpriteImage src, boolean fade) {
            this.textureSource = src;
            this.hideOnEnd     = fade;
            // Eases in, with pivots and elevation at 1 and 500 passed to animate.
            setListener(Easing.easeIn);
            setGravity(0);
            setPivotX(1.0f);
            setPivotY(1.0f);
            setElevation(1.0f);
            TweenManager.cancel(s);
            TweenManager.animate(s, 500, this);
        }

        @Override
        public void onPrepare() {
            // Draining needs both the flag and a source; the flips from updateTime pass neither,
            // so nothing is drained there.
            if (hideOnEnd && textureSource != null) {
                textureSource.drainPendingItems();
            }
        }
    }
}
