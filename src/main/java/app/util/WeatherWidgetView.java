/*
 * Builds and drives a two-sided 3D widget. The front face holds a weather model, a background and
 * tap targets. The reverse face is rotated 180° about Y and shows a six-day weather strip, a game
 * card panel, or neither. Taps call flip() or switchSource(), which only set volatile flags; the
 * next onDrawStart consumes them, toggles gameMode, tweens rootNode's Y rotation and then picks
 * the reverse-face page from the source value held by InternalPushManager. onWeatherData and the
 * other change callbacks retexture the icons and day slots, and setCardImage feeds the game card
 * bitmap. buildScene, run from onInit, creates the nodes these paths use, and destroy releases
 * textures and detaches the tap listeners.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeatherWidgetView extends SceneBase {
    public static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Tag passed to ItemOpener when the current push item is opened from a game panel tap.
     */
    public static final String CLICK_TAG = StringDecoder.decode("");

    /**
     * Model loaded from the raw weather_widget resource and textured with weatherSprite; it is the
     * front face's main tappable body.
     */
    private BaseView weatherModel;

    private GridMesh mainPanel;
    private GridMesh weatherButton;
    private GridMesh refreshButton;
    private GridMesh pageButton;
    private GridMesh cityButton;
    private GridMesh menuButton;
    private GridMesh statusButton;
    private GridMesh shareIcon;
    private GridMesh shareButton;
    private GridMesh backArrow;
    private GridMesh naIcon;
    private GridMesh switchButton;
    private GridMesh settingButton;
    private GridMesh weatherBackground;
    /**
     * Drawable texture of the front face; refreshed after every page change and weather update,
     * and given the weather data and title.
     */
    private WeatherWidgetImage weatherSprite;
    private GestureListener bannerListener;
    private GestureListener touchListener;

    /**
     * Parent of every scene node; its Y rotation is the flip itself, and onSizeChange rescales it
     * to fit the screen.
     */
    private BaseView rootNode;
    /**
     * Holds the front-face tap targets, which are placed without a 180° turn, unlike the
     * reverse-face parts.
     */
    private BaseView buttonLayer;
    /**
     * Reverse-face weather page: the day slot layer plus, on newer SDKs, one touch block per day.
     */
    private BaseView weatherContainer;
    /**
     * Reverse-face game page: mainPanel with the card image, subPanel with the mode icon, and an
     * optional handle mesh.
     */
    private BaseView gameContainer;
    /**
     * Holds the switch and setting buttons and the back icon on the reverse face; it stays visible
     * whichever page is shown.
     */
    private BaseView cardContainer;
    private BaseView innerContainer;

    /**
     * Created and shown only for layout modes 1 and 2, and hidden in any other mode.
     */
    private GridMesh gameHandle;
    private GridMesh subPanel;

    private BaseView slotLayer;
    /**
     * Six icon slots, one per forecast day, filled or cleared by onWeatherData.
     */
    private GridMesh[] dayItems;
    /**
     * Created once by layoutGamePanel and used as mainPanel's texture; setCardImage and
     * updateWeatherCard load and redraw it.
     */
    private WeatherGameWidgetImage cardView;
    /**
     * Icon drawn on subPanel in layout modes 1 and 2; showGamePage hides subPanel when it is null.
     */
    private GamePlayIcon modeTexture;

    private WidgetListener widgetListener;
    /**
     * Set by flip() and switchSource() and cleared by the next onDrawStart, so several requests
     * made between frames collapse into one refresh. volatile makes a write seen by the thread
     * that runs onDrawStart.
     */
    private volatile boolean pendingRefresh = false;
    /**
     * Which screen half the last flip tap came from (true means right of centre). It picks the
     * sign of the tween angle, so the card turns away from the finger.
     */
    private volatile boolean flipped = false;
    /**
     * True while a flip tween runs; onDrawStart skips starting a new one until the tween's
     * onComplete clears it.
     */
    private boolean flipping = false;
    /**
     * True once the card has been flipped to the reverse face. isWeatherSide reports its negation.
     */
    private boolean gameMode = false;
    /**
     * Result of the last onWeatherData; it selects the icon set and the flag sent with flip and
     * click reports.
     */
    private boolean hasData = false;

    /**
     * Layout mode used by the last layoutGamePanel call; showGamePage rebuilds the panels only
     * when AutoReverseManager reports a different one.
     */
    private int lastLayoutMode;

    /**
     * Set by switchSource so that the next onDrawStart refreshes the page without toggling
     * gameMode. It also suppresses the flip-back tween and the listener callbacks.
     */
    private volatile boolean skipAnimation = false;

    /**
     * Notifications around flip tweens. onFlipStart/onFlipEnd fire when turning to the reverse
     * face, unless skipAnimation was set. onFlipBackStart/onFlipBackEnd fire only for an animated
     * return.
     */
    public interface WidgetListener {
        void onFlipStart();

        void onFlipBackEnd();

        void onFlipEnd();

        void onFlipBackStart();
    }

    public WeatherWidgetView(Typeface typeface) {
        super(typeface);

        // gameMode is still false here, because its initializer runs before this body, so the
        // display face sent is always 1.
        int layoutMode = isWeatherSide() ? 1 : 2;
        InternalPushManager.getInstance().setDisplayFace(layoutMode);
    }

    @Override
    public void onSizeChange(float screenWidth, float screenHeight) {

        // Only screen sizes with both sides non-zero are applied; a zero side would make the scale
        // zero and collapse the scene.
        if ((!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) && screenWidth != 0 && screenHeight != 0) {
            // Fits the 680x196 design box inside the screen. For 1080x400 the ratios are 1.588 and
            // 2.04, so 1.588 is used and the width fills exactly.
            float scale = Math.min(screenWidth / 680f, screenHeight / 196f);
            rootNode.scale().set(scale, scale, scale);
        }

    }

    @Override
    protected void onInit() {
        buildScene();
    }

    @Override
    public void onResume() {
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onResume();

        // Stale weather data triggers a reload and an action check with code 2 each time the scene
        // resumes.
        if (WeatherWidget.isDataExpired()) {
            Logger7.d(LOG_TAG, StringDecoder.decode(""));
            InternalPushManager.getInstance().reload();
            InternalPushManager.getInstance().checkAction(2);
        }
        AppLog2.logEnd(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        InternalPushManager.getInstance().pause();
    }

    @Override
    public void onDrawStart() {
        String msg = StringDecoder.decode("");
        int length = msg.length();
        StringBuilder debugInfo = new StringBuilder(new StringBuffer().append(msg)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            debugInfo.append(msg.charAt(i));
        }

        if (!debugInfo.toString().isEmpty()) {
            // Consumes one pending refresh request; the rest of this block runs once per flip() or
            // switchSource() call, not on every frame.
            if (pendingRefresh) {
                pendingRefresh = false;

                // A tween already in progress is left alone. gameMode stays unchanged and the page
                // refresh below still runs with the current mode.
                if (!flipping) {
                    // Front face rests at 0; the reverse face rests at +180 or -180 depending on
                    // tap side. The flip-back picks from 0, 360 and -360 so the card always keeps
                    // turning the same way.
                    float startAngle = 180;
                    float endAngle = -180;

                    // A real flip toggles gameMode and marks the tween busy. A switchSource
                    // refresh keeps gameMode so only the page contents change.
                    if (!skipAnimation) {
                        gameMode = !gameMode;
                        flipping = true;
                    }

                    Logger7.d(LOG_TAG, StringDecoder.decode("") + InternalPushManager.getInstance().getSource() + " " + gameMode);

                    if (gameMode) {
                        // The flag is copied before being reset, so the tween callbacks still know
                        // this pass came from switchSource and stay silent.
                        final boolean skipAnimation1 = skipAnimation;
                        if (skipAnimation) {
                            skipAnimation = false;
                        }

                        // Game info is requested every time the reverse face is entered or
                        // refreshed.
                        AppSettings2.getInstance().requestGameInfo();

                        // 翻转
                        TweenConfig config = new TweenConfig() {
                            @Override
                            public void onStart() {
                                super.onStart();

                                if (widgetListener != null && !skipAnimation1) {
                                    widgetListener.onFlipStart();
                                }
                            }

                            @Override
                            public void onComplete() {
                                flipping = false;
                                if (widgetListener != null && !skipAnimation1) {
                                    widgetListener.onFlipEnd();
                                }
                            }
                        };
                        // Right-half tap (flipped true) turns to +180, left-half to -180. On a
                        // switchSource pass the card is usually already at that angle, so the
                        // tween just re-settles it.
                        config.rotationY(flipped ? startAngle : endAngle);
                        config.easing(Easing.EASE_IN_OUT);
                        // Any running tween on rootNode is cancelled first so two rotations never
                        // fight over the same angle.
                        TweenManager.cancel(rootNode);
                        TweenManager.animate(rootNode, 1000, config);
                    } else {
                        // A switchSource pass while on the front face plays no tween and only
                        // clears the skip flag.
                        if (!skipAnimation) {
                            TweenConfig config = new TweenConfig() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (widgetListener != null) {
                                        widgetListener.onFlipBackStart();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // Both reverse-face pages are hidden once the front is showing
                                    // again; the next flip re-selects the page.
                                    weatherContainer.visible(false);
                                    gameContainer.visible(false);

                                    flipping = false;

                                    // The 360 or -360 end angle is folded back to 0, so the next
                                    // flip starts again from the front rest angle.
                                    rootNode.rotation().y = 0;

                                    if (widgetListener != null) {
                                        widgetListener.onFlipBackEnd();
                                    }
                                }
                            };

                            float currentAngle = rootNode.rotation().y;
                            float targetAngle;

                            // Example: at +180, a right tap (flipped true) ends at 360 and a left
                            // tap ends at 0. At -180, a right tap ends at 0 and a left tap ends at
                            // -360. Either way the card turns a further 180° in the tap's
                            // direction.
                            if (currentAngle == startAngle) {
                                if (flipped) {
                                    targetAngle = 360;
                                } else {
                                    targetAngle = 0;
                                }
                            } else {
                                if (flipped) {
                                    targetAngle = 0;
                                } else {
                                    targetAngle = -360;
                                }
                            }

                            config.rotationY(targetAngle);
                            config.easing(Easing.EASE_IN_OUT);
                            TweenManager.cancel(rootNode);
                            TweenManager.animate(rootNode, 1000, config);
                        } else {
                            skipAnimation = false;
                        }
                    }
                }

                // On the reverse face the page is chosen from InternalPushManager's current source
                // value: the weather page plus the day icon drop-in, the game page, or the player
                // page. Any other value leaves the pages as they are.
                if (gameMode) {
                    weatherSprite.refresh();

                    if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                        showWeatherPage();
                        animateDayIcons();
                    } else if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                        showGamePage();
                    } else if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                        showPlayerPage();
                    }
                }

                ActivityHolder.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            // Runs on every draw that gets this far, whether or not a refresh was pending, so the
            // card image is redrawn each frame while the game page is active.
            updateWeatherCard();
        }
        AppLog2.logTime(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void updateWeatherCard() {
        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
        // Only the game page in gameMode with a loaded card image is redrawn; prepare comes before
        // refresh and then the view is invalidated.
        if (gameMode && StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
            WeatherGameWidgetImage cardView = this.cardView;
            if (cardView != null && cardView.getImage() != null) {
                this.cardView.prepare();
                this.cardView.refresh();
                invalidate();
            }
        }
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void showGamePage() {
        Context appContext = BaseApplication.getContext();
        int i = 0;
        // Without an application context nothing on the page is changed.
        if (appContext != null) {
            showGameContainer();
            hideWeatherContainer();
            // The switch button here leads to the weather page, so it is offered only when weather
            // is enabled and the screen is not locked.
            boolean show = InternalPushManager.getInstance().isWeatherEnabled() && !AppConfig4.getInstance().isScreenLocked();
            int layoutMode = AutoReverseManager.getMode();
            // Panels are rebuilt only when the auto-reverse mode changed. Example: last mode 1,
            // now 2, so the panels are resized for mode 2 and the subPanel visibility is
            // re-evaluated.
            if (lastLayoutMode != layoutMode) {
                layoutGamePanel(layoutMode);
                lastLayoutMode = layoutMode;
                if (subPanel != null) {
                    // subPanel shows the mode icon only in modes 1 and 2; other modes hide it even
                    // if modeTexture exists.
                    if (layoutMode == 2 || layoutMode == 1) {
                        GamePlayIcon icon = modeTexture;
                        if (icon != null) {
                            icon.refresh();
                            subPanel.visible(true);
                        } else {
                            subPanel.visible(false);
                        }
                    } else {
                        subPanel.visible(false);
                    }
                }
            }
            switchButton.visible(show);
            if (switchButton.visible()) {
                // The switch icon is set only while the button is visible.
                switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_weather));
            }
            reportSwitch(StringDecoder.decode(""));
        }
        try {
            List<String> tags = new ArrayList<>(7);
            tags.add(StringDecoder.decode(""));
            tags.add(StringDecoder.decode(""));
            tags.add(StringDecoder.decode(""));
            int combineTypes = tags.size();
            if (combineTypes == 0) {
                return;
            }
            for (; i < combineTypes; i++) {
                AppLog2.log("" + tags.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the game page meshes for one of three layouts: mode 1, mode 2, and any other value.
     * Meshes are created and added to gameContainer on first use and only resized after that, so
     * gameContainer must already exist. Each mesh is turned 180° to face the reverse side and
     * calAABB is called after its size and position are set.
     */
    private void layoutGamePanel(int layoutMode) {
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
        if (layoutMode != 1) {
            if (layoutMode != 2) {
                // Other modes use a smaller card (437x127) and sub panel (138x60) placed lower,
                // give subPanel no texture, and hide the handle.
                GridMesh mainPanel = this.mainPanel;
                if (mainPanel == null) {
                    GridMesh panel = this.mainPanel = new GridMesh(437, 127);
                    gameContainer.addChild(panel);
                } else {
                    mainPanel.resize(437, 127);
                }
                this.mainPanel.rotation().y = 180;
                this.mainPanel.position().x = 101.5f;
                this.mainPanel.position().y = 11;
                GridMesh sub = subPanel;
                if (sub == null) {
                    GridMesh panel = subPanel = new GridMesh(138, 60);
                    gameContainer.addChild(panel);
                } else {
                    sub.resize(138, 60);
                }
                subPanel.rotation().y = 180;
                subPanel.position().x = -207;
                subPanel.position().y = -27;
                subPanel.calAABB();
                GridMesh handle = gameHandle;
                if (handle != null) {
                    handle.visible(false);
                }
            } else {
                // Mode 2 uses a 500x137 card and a 120x152 handle at x 280. The handle's texture
                // is not set here, so it keeps whatever it had.
                GridMesh mainPanel = this.mainPanel;
                if (mainPanel == null) {
                    GridMesh panel = this.mainPanel = new GridMesh(500, 137);
                    gameContainer.addChild(panel);
                } else {
                    mainPanel.resize(500, 137);
                }
                this.mainPanel.rotation().y = 180;
                this.mainPanel.position().x = 27;
                this.mainPanel.position().y = 10;
                GridMesh sub = subPanel;
                if (sub == null) {
                    GridMesh panel = subPanel = new GridMesh(155, 76);
                    gameContainer.addChild(panel);
                } else {
                    sub.resize(155, 76);
                }
                subPanel.rotation().y = 180;
                subPanel.position().x = -206.5f;
                subPanel.position().y = -34;
                subPanel.calAABB();
                subPanel.texture(modeTexture);
                GridMesh handle = gameHandle;
                if (handle == null) {
                    GridMesh panel = gameHandle = new GridMesh(120, 152);
                    gameContainer.addChild(panel);
                } else {
                    handle.resize(120, 152);
                }
                gameHandle.rotation().y = 180;
                gameHandle.position().x = 280;
                gameHandle.position().y = 0;
                gameHandle.visible(true);
                gameHandle.calAABB();
            }
        } else {
            // Mode 1 uses a 490x130 card and a smaller 79x104 handle, textured with the game
            // handle drawable.
            GridMesh mainPanel = this.mainPanel;
            if (mainPanel == null) {
                GridMesh panel = this.mainPanel = new GridMesh(490, 130);
                gameContainer.addChild(panel);
            } else {
                mainPanel.resize(490, 130);
            }
            this.mainPanel.rotation().y = 180;
            this.mainPanel.position().x = 27;
            this.mainPanel.position().y = 10;
            GridMesh sub = subPanel;
            if (sub == null) {
                GridMesh panel = subPanel = new GridMesh(155, 76);
                gameContainer.addChild(panel);
            } else {
                sub.resize(155, 76);
            }
            subPanel.rotation().y = 180;
            subPanel.position().x = -206.5f;
            subPanel.position().y = -34;
            subPanel.calAABB();
            subPanel.texture(modeTexture);
            GridMesh handle = gameHandle;
            if (handle == null) {
                GridMesh panel = gameHandle = new GridMesh(79, 104);
                gameContainer.addChild(panel);
            } else {
                handle.resize(79, 104);
            }
            gameHandle.rotation().y = 180;
            gameHandle.position().x = 293.5f;
            gameHandle.position().y = -19;
            gameHandle.texture(ResourceBitmapTexture.fromResource(context, R.drawable.weather_widget_game_handle));
            gameHandle.visible(true);
            gameHandle.calAABB();
        }
        // The card image is created only once and then reused across layout changes; setCardImage
        // ignores bytes until this has run.
        if (cardView == null) {
            cardView = new WeatherGameWidgetImage(context);
        }
        this.mainPanel.texture(cardView);
        this.mainPanel.calAABB();
        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void showPlayerPage() {
        AppLog2.logEnd(StringDecoder.decode(""), StringDecoder.decode(""));
        hideWeatherContainer();
        hideGameContainer();
        // The switch button here leads to the game page, so it needs both game and player enabled
        // and an unlocked screen.
        boolean show = InternalPushManager.getInstance().isGameEnabled() && AppSettings2.getInstance().isPlayerEnabled()
                && !AppConfig4.getInstance().isScreenLocked();
        switchButton.visible(show);
        if (switchButton.visible()) {
            switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_game));
        }
        reportSwitch(StringDecoder.decode(""));
        ActivityHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
            }
        });
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void showWeatherPage() {
        if (BaseApplication.getContext() == null) {
            AppLog2.logError(StringDecoder.decode(""));
        } else {
            showWeatherContainer();
            hideGameContainer();
            // Switching away from the weather page needs the game to be enabled and the screen
            // unlocked.
            boolean show = InternalPushManager.getInstance().isGameEnabled() && !AppConfig4.getInstance().isScreenLocked();

            switchButton.visible(show);
            if (switchButton.visible()) {
                switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_game));
            }
            reportSwitch(StringDecoder.decode(""));
        }

        Set<String> tags = new HashSet<>();
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        if (tags.isEmpty()) {
            return;
        }

        tags.add(StringDecoder.decode(""));
    }

    private void initGameContainer() {

        Context appContext = BaseApplication.getContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // modeTexture and gameContainer must exist before layoutGamePanel, which attaches
            // subPanel's texture and adds the meshes to gameContainer. showGameContainer then
            // attaches tap listeners to the panels just created.
            modeTexture = new GamePlayIcon(context, typeface);

            Logger7.d(LOG_TAG, StringDecoder.decode(""));
            gameContainer = new BaseView();

            // Recording the mode now means the first showGamePage rebuilds the panels only if the
            // mode changed after construction.
            lastLayoutMode = AutoReverseManager.getMode();
            layoutGamePanel(lastLayoutMode);
            showGameContainer();

            rootNode.addChild(gameContainer);
        }

        BaseApplication.getContext();
    }

    private void showGameContainer() {
        AppLog2.logTime(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.d(LOG_TAG, StringDecoder.decode(""));

        // The two tap listeners are created and attached only once, on the first call, even though
        // this method runs on every game page refresh.
        if (touchListener == null) {
            touchListener = new GestureListener(mainPanel) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // A tap on the card makes the switch button lead back to weather, opens the
                    // current push item and records that the game was clicked.
                    switchButton.visible(true);
                    switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_weather));
                    reportSwitch(StringDecoder.decode(""));
                    reportClick(StringDecoder.decode(""));

                    openCurrentData();
                    AppSettings2.getInstance().setGameClicked(true);

                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };

            GridMesh mainPanel = this.mainPanel;
            if (mainPanel != null) {
                mainPanel.setMouseEventListener(touchListener);
            }
        }

        if (bannerListener == null) {
            bannerListener = new GestureListener(subPanel) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    switchButton.visible(true);
                    switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_weather));
                    reportSwitch(StringDecoder.decode(""));
                    reportClick(StringDecoder.decode(""));

                    openCurrentData();
                    AppSettings2.getInstance().setGameClicked(true);

                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            // No null check is needed here because every layoutGamePanel branch creates subPanel.
            subPanel.setMouseEventListener(bannerListener);
        }

        gameContainer.visible(true);

        if (BaseApplication.getContext() == null) {
            AppLog2.logError(StringDecoder.decode(""));
        }
    }

    private void hideGameContainer() {
        BaseView container = gameContainer;
        if (container != null) {
            container.visible(false);
        }
    }

    /**
     * Changes the reverse-face page without a flip. Setting both pendingRefresh and skipAnimation
     * makes the next onDrawStart re-run page selection while keeping gameMode and the current
     * angle.
     */
    public void switchSource(String event) {
        List<String> tags = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String tag = StringDecoder.decode("") + i;
                tags.add(tag);
            }
        }
        if (!tags.isEmpty()) {
            pendingRefresh = true;
            skipAnimation = true;
            // The first matching value selects the game page. The second selects the weather page,
            // but only if weather is enabled. Anything else, including a weather request with
            // weather disabled, resets the source and hides both pages.
            if (StringDecoder.decode("").equals(event)) {
                Logger7.d(LOG_TAG, StringDecoder.decode(""));
                InternalPushManager.getInstance().setSource(event);

                weatherContainer.visible(false);
                gameContainer.visible(true);
                switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_weather));
                reportClick(StringDecoder.decode(""));
                reportSwitch(StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(event) && InternalPushManager.getInstance().isWeatherEnabled()) {
                reportClick(StringDecoder.decode(""));
                Logger7.d(LOG_TAG, StringDecoder.decode(""));
                InternalPushManager.getInstance().setSource(event);

                weatherContainer.visible(true);
                gameContainer.visible(false);
                switchButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_switch_game));
                reportSwitch(StringDecoder.decode(""));
            } else {
                InternalPushManager.getInstance().resetSource(StringDecoder.decode(""));
                Logger7.d(LOG_TAG, StringDecoder.decode(""));
                weatherContainer.visible(false);
                gameContainer.visible(false);

                // With both pages hidden, the switch button stays available only if the game and
                // player are enabled and the screen is unlocked.
                boolean show = InternalPushManager.getInstance().isGameEnabled() && AppSettings2.getInstance().isPlayerEnabled()
                        && !AppConfig4.getInstance().isScreenLocked();
                switchButton.visible(show);
            }

            WeatherWidgetImage image = weatherSprite;
            if (image != null) {
                image.refresh();
            }
            // Invalidating here redraws the visible state at once; the pending refresh then
            // completes the page switch on the next draw.
            invalidate();
        }

        try {
            List<String> reportTags = new ArrayList<String>(5);
            reportTags.add(StringDecoder.decode(""));
            reportTags.add(StringDecoder.decode(""));
            reportTags.add(StringDecoder.decode(""));
            int combineTypes = reportTags.size();

            if (combineTypes == 0) {
                return;
            }

            for (int i = 0; i < combineTypes; i++) {
                String combineType = "" + reportTags.get(i);
                AppLog2.log(combineType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the whole node tree once, and only when an application context exists. The order
     * matters: rootNode first, and cardContainer must exist before initGameContainer and
     * initBackIcon, which attaches cardContainer to rootNode. The starting scale comes from Dimens
     * until onSizeChange replaces it.
     */
    private void buildScene() {
        if (BaseApplication.getContext() != null) {
            rootNode = new BaseView();
            float scale = Dimens.scale;
            rootNode.scale().set(scale, scale, scale);
            Logger7.d(LOG_TAG, StringDecoder.decode(""));

            initWeatherModel();
            initButtonLayer();
            initWeatherContainer();
            initCardContainer();
            initGameContainer();
            initBackIcon();

            addChild(rootNode);
        }

        AppLog2.logEnd(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initCardContainer() {
        String time = StringDecoder.decode("");
        String msg = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();

        AppLog2.logTime(time, msg);

        cardContainer = new BaseView();

        // The switch button starts hidden; each page method decides whether to show it and which
        // icon it carries.
        switchButton = new GridMesh(42, 42);
        switchButton.visible(false);
        switchButton.rotation().y = 180;
        switchButton.position().x = -263;
        switchButton.position().y = 65;
        switchButton.calAABB();

        // Each of the three current source values is mapped to one switchSource event. A source
        // matching none of them does nothing, but the first switch tap is still recorded.
        GestureListener tap = new GestureListener(switchButton) {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                    switchSource(StringDecoder.decode(""));
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                    switchSource(StringDecoder.decode(""));
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                    switchSource(StringDecoder.decode(""));
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                if (!AppSettings2.getInstance().isSwitchClicked()) {
                    AppSettings2.getInstance().setSwitchClicked(true);
                }
                return true;
            }
        };

        switchButton.setMouseEventListener(tap);
        cardContainer.addChild(switchButton);

        settingButton = new GridMesh(32, 32);
        settingButton.texture(ResourceBitmapTexture.fromResource(context, R.drawable.weather_widget_setting));
        // Alpha 204 of 255 draws the setting icon at about 80% opacity; it has no tap listener.
        settingButton.alpha(204);
        settingButton.rotation().y = 180;
        settingButton.position().x = -308;
        settingButton.position().y = 65;
        cardContainer.addChild(settingButton);

        if (BaseApplication.getContext() == null) {
            AppLog2.logError(StringDecoder.decode(""));
        }
    }

    private void initBackIcon() {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Unlike backArrow on the front face, this reverse-side back icon is only drawn and
            // has no listener.
            GridMesh backForward = new GridMesh(32, 32);
            backForward.texture(ResourceBitmapTexture.fromResource(context, R.drawable.weather_widget_back));
            backForward.rotation().y = 180;
            backForward.position().x = -310;
            backForward.position().y = -75;
            cardContainer.addChild(backForward);

            rootNode.addChild(cardContainer);
        }
        String time = StringDecoder.decode("");
        AppLog2.logTime(time, new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Records a flip request and forces a frame; the rotation itself starts in the next
     * onDrawStart. Callers pass whether the tap was right of screen centre, which fixes the turn
     * direction.
     */
    @Override
    public void flip(boolean flipped) {
        AppLog2.logTime(StringDecoder.decode(""), StringDecoder.decode(""));

        pendingRefresh = true;
        this.flipped = flipped;
        // Clearing skipAnimation means a real flip always animates and toggles gameMode, even if a
        // switchSource request is still pending.
        skipAnimation = false;

        Logger7.d(LOG_TAG, StringDecoder.decode("") + flipped);
        RenderScheduler.getInstance().requestRender();
        invalidate();

        Context appContext = BaseApplication.getContext();
        if (appContext != null) {
            AppLog2.log(appContext.getPackageName());
        }
    }

    public boolean isWeatherSide() {
        return !gameMode;
    }

    private void initWeatherModel() {
        build:
        {
            try {
                List<String> tags = new ArrayList<>(1);
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));

                int combineTypes = tags.size();
                if (combineTypes == 0) {
                    break build;
                }

                for (int i = 0; i < combineTypes; i++) {
                    String combineType = "" + tags.get(i);
                    AppLog2.log(combineType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break build;
            }

            // The sprite must exist before it becomes the model's texture.
            weatherSprite = new WeatherWidgetImage(context, typeface);

            weatherModel = SceneLoader.load(context, R.raw.weather_widget);
            weatherModel.scale().set(3.52f, 3.51f, 3.52f);
            weatherModel.texture(weatherSprite);
            weatherModel.calAABB();

            // Tapping the model flips only when checkAction(1) allows it. The tap's x against half
            // the screen width picks the direction, for example x 700 on a 1080-wide screen gives
            // flipped true.
            GestureListener weatherModelTapHandler = new GestureListener(weatherModel) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (InternalPushManager.getInstance().checkAction(1)) {
                        Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        flip(e.getX() > Dimens.screenWidth / 2.0F);
                        reportFlip(StringDecoder.decode(""));
                    }
                    return true;
                }
            };

            weatherModel.setMouseEventListener(weatherModelTapHandler);

            // The background matches the 680x196 design box that onSizeChange fits, so taps
            // anywhere on the card can flip it.
            weatherBackground = new GridMesh(680, 196);
            weatherBackground.rotation().y = 180;
            weatherBackground.position().x = 0;
            weatherBackground.position().y = 0;
            weatherBackground.doubleSidedClickEnabled(true);
            weatherBackground.calAABB();

            GestureListener weatherBackgroundTapHandler = new GestureListener(weatherBackground) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (InternalPushManager.getInstance().checkAction(1)) {
                        Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        flip(e.getX() > Dimens.screenWidth / 2.0F);
                        reportClick(StringDecoder.decode(""));
                    }
                    return true;
                }
            };

            weatherBackground.setMouseEventListener(weatherBackgroundTapHandler);

            // The background is added before the model.
            rootNode.addChild(weatherBackground);
            rootNode.addChild(weatherModel);
        }

        String time = StringDecoder.decode("");
        String desc = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();
        AppLog2.logTime(time, desc);
    }

    private void initButtonLayer() {
        Set<String> tags = new HashSet<>(2);
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));

        boolean empty = tags.isEmpty();
        int i = 0;

        if (!empty) {
            tags.add(StringDecoder.decode(""));

            buttonLayer = new BaseView();

            // weatherButton and refreshButton both call onWeatherClick and show the current icons,
            // while naIcon takes their place and the same action when there is no data. All three
            // are placed by showWeatherIcons.
            weatherButton = new GridMesh(108, 108);
            weatherButton.position().x = 100;
            weatherButton.position().y = 25;
            weatherButton.calAABB();
            GestureListener menuTapHandler = new GestureListener(weatherButton) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onWeatherClick();
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            weatherButton.setMouseEventListener(menuTapHandler);
            buttonLayer.addChild(weatherButton);

            refreshButton = new GridMesh(67, 67);
            refreshButton.position().x = 230;
            refreshButton.position().y = 35;
            refreshButton.calAABB();
            GestureListener cityTapHandler = new GestureListener(refreshButton) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onWeatherClick();
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            refreshButton.setMouseEventListener(cityTapHandler);
            buttonLayer.addChild(refreshButton);

            naIcon = new GridMesh(130, 130);
            naIcon.texture(ResourceBitmapTexture.fromResource(context, R.drawable.ic_weather_na));
            naIcon.position().set(170f, 10f, 0f);
            naIcon.calAABB();
            GestureListener naTapHandler = new GestureListener(naIcon) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onWeatherClick();
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            naIcon.setMouseEventListener(naTapHandler);
            naIcon.visible(false);
            buttonLayer.addChild(naIcon);

            // The front-face back arrow flips the card under the same checkAction(1) gate and
            // tap-side rule as the model.
            backArrow = new GridMesh(32, 32);
            backArrow.texture(ResourceBitmapTexture.fromResource(context, R.drawable.weather_widget_back));
            backArrow.position().x = -306.5f;
            backArrow.position().y = -75;
            backArrow.calAABB();
            GestureListener backTapHandler = new GestureListener(backArrow) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (InternalPushManager.getInstance().checkAction(1)) {
                        Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        flip(e.getX() > Dimens.screenWidth / 2.0F);
                        reportFlip(StringDecoder.decode(""));
                    }
                    return true;
                }
            };
            backArrow.setMouseEventListener(backTapHandler);
            buttonLayer.addChild(backArrow);
            backArrow.visible(true);

            // cityButton calls onCityClick, statusButton calls onDateClick and menuButton calls
            // onInfoClick; each is a bare hit area over the front face with no texture.
            cityButton = new GridMesh(250, 80);
            cityButton.position().x = -160f;
            cityButton.position().y = 45;
            cityButton.calAABB();
            GestureListener refreshTapHandler = new GestureListener(cityButton) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onCityClick();
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            cityButton.setMouseEventListener(refreshTapHandler);
            buttonLayer.addChild(cityButton);

            statusButton = new GridMesh(150, 32);
            statusButton.position().x = -215f;
            statusButton.position().y = -20;
            statusButton.calAABB();
            GestureListener pageTapHandler = new GestureListener(statusButton) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onDateClick();
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            statusButton.setMouseEventListener(pageTapHandler);
            buttonLayer.addChild(statusButton);

            menuButton = new GridMesh(220, 36);
            menuButton.position().x = -175f;
            menuButton.position().y = -52;
            menuButton.calAABB();
            GestureListener settingTapHandler = new GestureListener(menuButton) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onInfoClick();
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            menuButton.setMouseEventListener(settingTapHandler);
            buttonLayer.addChild(menuButton);

            // This button calls onSettingsClick and reports a click only when a weather listener
            // is set.
            shareButton = new GridMesh(50, 50);
            shareButton.rotation().y = 180f;
            shareButton.position().x = -313f;
            shareButton.position().y = 70f;
            shareButton.calAABB();
            GestureListener shareTapHandler = new GestureListener(shareButton) {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (weatherListener != null) {
                        weatherListener.onSettingsClick();
                        reportClick(StringDecoder.decode(""));
                    }
                    Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                }
            };
            shareButton.setMouseEventListener(shareTapHandler);
            buttonLayer.addChild(shareButton);

            // shareIcon and pageButton get no listeners here.
            shareIcon = new GridMesh(55, 55);
            shareIcon.position().x = -310f;
            shareIcon.position().y = -70;
            shareIcon.calAABB();
            buttonLayer.addChild(shareIcon);

            pageButton = new GridMesh(55, 35);
            pageButton.rotation().y = 180f;
            pageButton.position().x = -310f;
            pageButton.position().y = -78;
            pageButton.calAABB();
            buttonLayer.addChild(pageButton);

            rootNode.addChild(buttonLayer);
        }

        int index = 0;
        for (; i <= 3; i++) {
            if (index / 2 == 0) {
                index--;
            } else {
                index++;
            }
        }
    }

    private void initWeatherContainer() {
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));

        weatherContainer = new BaseView();

        slotLayer = new BaseView();
        // Slots start at x -270 and step 108.333336 (325/3), giving about -270, -161.7, -53.3, 55,
        // 163.3 and 271.7 across the strip.
        dayItems = new GridMesh[6];
        float leftPadding = -270f;
        for (int i = 0; i < 6; i++) {
            GridMesh link = new GridMesh(40, 40, false);
            link.position().x = leftPadding;
            dayItems[i] = link;
            slotLayer.addChild(link);
            leftPadding += 108.333336F;
        }
        // Turning the layer 180° puts it on the reverse face and mirrors its x, so slot 0 ends up
        // near +270. z -60 sets the strip apart from the rest of the reverse face in depth.
        slotLayer.rotation().y = 180;
        slotLayer.position().y = -15f;
        slotLayer.position().z = -60f;
        weatherContainer.addChild(slotLayer);

        showWeatherContainer();

        rootNode.addChild(weatherContainer);

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    private void showWeatherContainer() {
        int sdk = Build.VERSION.SDK_INT;
        int index = 0;
        // Touch blocks exist only on SDK 16 and above. Below that the container is neither given
        // blocks nor made visible here, and clearListeners skips them.
        if (sdk >= 16) {
            if (innerContainer == null) {
                innerContainer = new BaseView();

                // 每个日期一个点击区域
                for (int i = 0; i < 6; i++) {
                    GridMesh touchBlock = new GridMesh(60, 100);
                    touchBlock.rotation().y = 180;
                    // Blocks sit at 282, 169, 56, -57, -170 and -283, close to the mirrored day
                    // slot positions, so each one covers a day icon.
                    touchBlock.position().x = 282 - i * 113;
                    touchBlock.position().y = -10;
                    touchBlock.calAABB();

                    touchBlock.setMouseEventListener(new GestureListener(touchBlock) {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {

                            if (weatherListener != null) {
                                weatherListener.onWeatherClick();
                                reportClick(StringDecoder.decode(""));
                            }

                            Logger7.d(StringDecoder.decode(""), StringDecoder.decode(""));

                            return true;
                        }
                    });

                    touchBlock.visible(true);
                    innerContainer.addChild(touchBlock);
                }

                weatherContainer.addChild(innerContainer);
            }

            weatherContainer.visible(true);
        }

        List<String> tags = new ArrayList<>(5);
        for (; index < 5; index++) {
            if (index % 2 == 0) {
                String tag = StringDecoder.decode("") + index;
                tags.add(tag);
            }
        }
        tags.isEmpty();
    }

    private void hideWeatherContainer() {
        BaseView container = weatherContainer;
        if (container != null) {
            container.visible(false);
        }
    }

    /**
     * Drops the day icons into place: every slot is moved to y -100 and made transparent at once.
     * After 300 ms each slot tweens to y 0 and full alpha over 1000 ms, starting after its own
     * random delay of 0–499 ms.
     */
    private void animateDayIcons() {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            for (int i = 0; i < slotLayer.numChildren(); i++) {
                BaseView slot = slotLayer.getChildAt(i);
                slot.position().y = -100f;
                slot.alpha(0);
            }

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < slotLayer.numChildren(); i++) {
                        BaseView slot = slotLayer.getChildAt(i);

                        TweenConfig config = new TweenConfig();
                        config.positionY(0.0F);
                        config.easing(Easing.EASE_IN_OUT);
                        config.delay((int) (Math.random() * 500));
                        config.alpha(255);
                        // Cancelling first lets a quick repeat restart the drop-in instead of
                        // stacking tweens on the same slot.
                        TweenManager.cancel(slot);
                        TweenManager.animate(slot, 1000, config);
                    }
                }
            };

            ActivityHolder.getInstance().postDelayed(task, 300);
        }
        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onWeatherChanged() {
        WeatherWidgetImage image = weatherSprite;
        if (image != null) {
            image.refresh();
        }
    }

    @Override
    public void onTimeChanged() {
        WeatherWidgetImage image = weatherSprite;
        if (image != null) {
            image.refresh();
        }
    }

    @Override
    public void onTitleChanged(String masterCardName) {
        WeatherWidgetImage image = weatherSprite;
        if (image != null) {
            image.setTitle(masterCardName);
        }
        // Running the data pass with null re-evaluates the icons, the day slots and the page
        // visibility after the title change.
        onWeatherData((WeatherInfo2) null);
    }

    @Override
    public void onWeatherData(WeatherInfo2 welcomeCardData) {
        // Everything here depends on the application context; without it the update is only
        // logged.
        if (BaseApplication.getContext() != null) {
            WeatherDataHolder data = new WeatherDataHolder(context, welcomeCardData);
            WeatherWidgetImage image = weatherSprite;
            if (image != null) {
                image.setWeatherData(data);
            }
            Logger7.d(LOG_TAG, StringDecoder.decode("") + weatherButton + StringDecoder.decode("") + data.hasData());

            hasData = data.hasData();
            if (hasData) {
                WeatherWidgetImage image1 = weatherSprite;
                if (image1 != null) {
                    // With data present the title is cleared so the weather data is shown instead.
                    image1.setTitle((String) null);
                }
                showWeatherIcons(true);
                if (weatherButton != null) {
                    weatherButton.texture(ResourceBitmapTexture.fromResource(context, data.getIconRes(0)));
                }
                if (refreshButton != null) {
                    refreshButton.texture(ResourceBitmapTexture.fromResource(context, data.getIconRes(1)));
                }
            } else {
                showWeatherIcons(false);
                if (weatherButton != null) {
                    weatherButton.cleanTexture();
                }

                if (refreshButton != null) {
                    refreshButton.cleanTexture();
                }
            }

            // At most six days are shown because there are six slots.
            int dayItemsCount = Math.min(6, data.getDayCount());
            // With no days, one source value is switched away from via switchSource. Otherwise, if
            // the source is one of two page values, that page is shown directly without waiting
            // for a draw.
            if (dayItemsCount == 0) {
                if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                    switchSource(StringDecoder.decode(""));
                }
            } else {
                if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                    weatherContainer.visible(true);
                    gameContainer.visible(false);
                    weatherSprite.refresh();
                } else if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                    weatherContainer.visible(false);
                    gameContainer.visible(true);
                    weatherSprite.refresh();
                }
            }

            // Example: four days give textures to slots 0–3 and clear slots 4 and 5, so icons from
            // an older, longer forecast never linger.
            for (int i = 0; i < dayItems.length; i++) {
                GridMesh dayItem = dayItems[i];
                if (i < dayItemsCount) {
                    WeatherData2 weatherData = data.getDay(i);
                    // Each day's icon takes a night or day variant from that day's time.
                    boolean isNight = data.isNight(data.getDayTime(i));
                    int weatherId = data.getWeatherIcon(weatherData.getWeatherCode(), isNight);
                    if (dayItem != null) {
                        dayItem.texture(ResourceBitmapTexture.fromResource(context, weatherId));
                    }
                } else {
                    if (dayItem != null) {
                        dayItem.cleanTexture();
                    }
                }
            }

            invalidate();
        } else {
            AppLog2.logError(StringDecoder.decode(""));
        }

        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Keeps exactly one of two states visible: either the N/A icon, or the weather and refresh
     * icons.
     */
    private void showWeatherIcons(boolean show) {
        String time1 = StringDecoder.decode("");
        String msg1 = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();

        AppLog2.logTime(time1, msg1);

        GridMesh na = naIcon;
        if (na != null) {
            na.visible(!show);
        }

        GridMesh weather = weatherButton;
        if (weather != null) {
            weather.visible(show);
        }

        GridMesh refresh = refreshButton;
        if (refresh != null) {
            refresh.visible(show);
        }

        int ii = 0;
        for (int i = 0; i <= 8; i++) {
            if (ii / 2 == 0) {
                ii--;
            } else {
                ii++;
            }
        }
    }

    private void cancelBackAnimation() {
        GridMesh backArrow = this.backArrow;
        if (backArrow != null) {
            TweenManager.cancel(backArrow);
        }
    }

    /**
     * Opens the current push item only when it has a jump URL. Types 3 and 4 are also added to the
     * recent games cache before the click is recorded and the item is opened with the current lock
     * state.
     */
    private void openCurrentData() {
        boolean isScreenLockOn = AppConfig4.getInstance().isScreenLocked();

        InternalDataBean.DatasBean data = InternalPushManager.getInstance().getCurrentData();
        if (data != null && data.getJumpurl() != null) {
            if (data.getType() == 4 || data.getType() == 3) {
                RecentGameCacheManager.getInstance().addGame(RecentGameHelper.toGameInfo(data));
            }

            InternalPushManager.getInstance().recordClick(data.getId());

            ItemOpener.handleBeanWithFlag(data, CLICK_TAG, isScreenLockOn, true);
        }

        int index = 0;
        for (int i = 0; i <= 7; i++) {
            if (index / 2 == 0) {
                index--;
            } else {
                index++;
            }
        }
    }

    @Override
    public void destroy() {
        cleanup:
        {
            try {
                List<String> tags = new ArrayList<>(3);
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                int combineTypes = tags.size();
                if (combineTypes == 0) {
                    break cleanup;
                }

                for (int i = 0; i < combineTypes; i++) {
                    String combineType = "" + tags.get(i);
                    AppLog2.log(combineType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break cleanup;
            }

            // The superclass is torn down first, then the manager, then each texture owner is
            // released and cleared. The tap listeners are detached last.
            super.destroy();
            InternalPushManager.getInstance().release();
            weatherModel.cleanTexture();
            mainPanel.cleanTexture();
            subPanel.cleanTexture();
            modeTexture.release();
            modeTexture = null;

            weatherSprite.release();
            weatherSprite = null;

            cardView.clear();
            cardView.release();
            cardView = null;

            // 清除热点监听
            cancelBackAnimation();
            clearListeners();
        }

        String time = StringDecoder.decode("");
        String desc = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();
        AppLog2.logTime(time, desc);
    }

    /**
     * Detaches the tap listener from every mesh created in buildScene, including the per-day touch
     * blocks when they exist, so no tap reaches this widget after destroy.
     */
    private void clearListeners() {
        AppLog2.logTime(StringDecoder.decode(""), StringDecoder.decode(""));

        hideWeatherContainer();
        hideGameContainer();

        weatherModel.setMouseEventListener(null);
        weatherButton.setMouseEventListener(null);
        refreshButton.setMouseEventListener(null);
        naIcon.setMouseEventListener(null);
        shareIcon.setMouseEventListener(null);
        pageButton.setMouseEventListener(null);
        cityButton.setMouseEventListener(null);
        menuButton.setMouseEventListener(null);
        statusButton.setMouseEventListener(null);
        shareButton.setMouseEventListener(null);
        weatherBackground.setMouseEventListener(null);
        backArrow.setMouseEventListener(null);
        switchButton.setMouseEventListener(null);
        mainPanel.setMouseEventListener(null);
        subPanel.setMouseEventListener(null);

        if (innerContainer != null) {
            for (int i = 0; i < innerContainer.numChildren(); i++) {
                BaseView addition = innerContainer.getChildAt(i);
                addition.setMouseEventListener(null);
            }
        }

        Context appContext = BaseApplication.getContext();
        if (appContext != null) {
            AppLog2.log(appContext.getPackageName());
        }
    }

    /**
     * Sends a flip event whose values reflect whether weather data is loaded and whether the game
     * is enabled, plus the given action.
     */
    private void reportFlip(String action) {
        Set<String> tags = new HashSet<>(6);
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        if (!tags.isEmpty()) {
            tags.add(StringDecoder.decode(""));

            String bgType = hasData ? StringDecoder.decode("") : StringDecoder.decode("");

            EventReporter4.getInstance().report(false, StringDecoder.decode(""), StringDecoder.decode(""), bgType,
                    StringDecoder.decode(""),
                    InternalPushManager.getInstance().isGameEnabled() ? StringDecoder.decode("") : StringDecoder.decode(""),
                    StringDecoder.decode(""), action);
        }

        String time = StringDecoder.decode("");
        String desc = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();
        AppLog2.logTime(time, desc);
    }

    private void reportClick(String action) {
        report:
        {
            try {
                List<String> tags = new ArrayList<>(10);
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                int combineTypes = tags.size();
                if (combineTypes == 0) {
                    break report;
                }

                for (int i = 0; i < combineTypes; i++) {
                    String combineType = "" + tags.get(i);
                    AppLog2.log(combineType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break report;
            }

            // The click report records whether weather data is loaded, which page the current
            // source names, and the current push item's id (empty when there is none). It also
            // records the game enabled state and a link type chosen from content types 1–3.
            String hasWeather = hasData ? StringDecoder.decode("") : StringDecoder.decode("");

            String pageId = StringDecoder.decode("");
            if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                pageId = StringDecoder.decode("");
            } else if (StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                pageId = StringDecoder.decode("");
            }

            // The layout mode is reported only for one source value; all others report -1.
            int layoutMode = StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())
                    ? AutoReverseManager.getMode() : -1;
            InternalDataBean.DatasBean data = InternalPushManager.getInstance().getCurrentData();
            String uid = "";
            if (data != null) {
                uid = data.getId();
            }

            String linkType = StringDecoder.decode("");
            switch (InternalPushManager.getInstance().getContentType()) {
                case 1:
                    linkType = StringDecoder.decode("");
                    break;
                case 2:
                    linkType = StringDecoder.decode("");
                    break;
                case 3:
                    linkType = StringDecoder.decode("");
                    break;
                default:
                    break;
            }

            EventReporter4.getInstance().report(false, StringDecoder.decode(""), StringDecoder.decode(""), hasWeather,
                    StringDecoder.decode(""), pageId,
                    StringDecoder.decode(""), String.valueOf(layoutMode), StringDecoder.decode(""), action,
                    StringDecoder.decode(""), uid, StringDecoder.decode(""),
                    InternalPushManager.getInstance().isGameEnabled() ? StringDecoder.decode("") : StringDecoder.decode(""),
                    StringDecoder.decode(""), linkType, StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }

        Set<String> tags = new HashSet<>(4);
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        if (tags.isEmpty()) {
            return;
        }

        tags.add(StringDecoder.decode(""));
    }

    /**
     * Sends a minimal event carrying just the switch action.
     */
    private void reportSwitch(String action) {
        EventReporter4.getInstance().report(false, StringDecoder.decode(""), StringDecoder.decode(""), action);
    }

    /**
     * Feeds new card image bytes to the game card when it exists. The manager decides whether to
     * replace the image outright or update it in place.
     */
    public void setCardImage(byte[] imgByte) {
        update:
        {
            try {
                List<String> imgValues = new ArrayList<>(2);
                imgValues.add(StringDecoder.decode(""));
                imgValues.add(StringDecoder.decode(""));
                imgValues.add(StringDecoder.decode(""));

                int imgDataNum = imgValues.size();
                if (imgDataNum == 0) {
                    break update;
                }

                for (int i = 0; i < imgDataNum; i++) {
                    String tempData = "" + imgValues.get(i);
                    AppLog2.log(tempData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break update;
            }

            if (this.cardView != null) {
                if (InternalPushManager.getInstance().shouldReplaceImage()) {
                    this.cardView.setImage(imgByte);
                    Logger7.d(LOG_TAG, StringDecoder.decode(""));
                } else {
                    this.cardView.updateImage(imgByte);
                    Logger7.d(LOG_TAG, StringDecoder.decode(""));
                    // After an in-place update the card is redrawn at once, but only while the
                    // game page is active in gameMode and an image is present.
                    if (gameMode && StringDecoder.decode("").equals(InternalPushManager.getInstance().getSource())) {
                        WeatherGameWidgetImage cardView = this.cardView;
                        if (cardView != null && cardView.hasImage()) {
                            this.cardView.refresh();
                            invalidate();
                        }
                    }
                }

                Logger7.d(LOG_TAG, StringDecoder.decode(""));
            }
        }

        AppLog2.logStep(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The listener is read inside tween callbacks, so setting it to null silences later flip
     * notifications.
     */
    public void setWidgetListener(WidgetListener widgetListener) {
        this.widgetListener = widgetListener;
    }

    /**
     * Reflects the most recent onWeatherData call and is false before the first one.
     */
    public boolean hasWeatherData() {
        return hasData;
    }

}
