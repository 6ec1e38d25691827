/*
 * Scene node for a boost icon. Its children are a ring line, a percentage label, an arc progress
 * view, a fan gesture view and a rotating dot, and progress is stored as the arc view's rotation
 * value. The constructor runs an intro tween up to the icon view's progress. After that,
 * onDrawStart eases the shown value toward targetProgress while isAnimating is false. A touch sets
 * isAnimating and posts playExitAnimation, whose ring step starts the fan spinning. The fan
 * listener then shows and hides the dot, and its onHidden callback runs playFinishAnimation, which
 * refills progress, clears isAnimating and finally reports the touch point to the launcher
 * callback.
 */
package app.util;

import android.text.TextUtils;

import com.king.launcher.Launcher;
import com.king.launcher.customitem.BoostIcon2View;

import java.util.ArrayList;
import java.util.HashSet;

public class BoostIconNode extends IconNode {
    /**
     * Icon diameter in pixels; the ring length, the ring offsets and the arc view size are all
     * derived from it.
     */
    public static final float iconSize = Dimens.dpToPx(162.0f);
    /**
     * True from a touch until the finish sequence's progress step prepares; while set, new touches
     * are ignored and the per-frame easing in onDrawStart is skipped.
     */
    private boolean isAnimating = false;
    /**
     * Touch position saved by onTouch and handed to finishBoost near the end of the finish
     * sequence.
     */
    private Vector3 touchPoint = new Vector3();
    /**
     * Node scale at creation; the finish sequence's scale tween dips to 77% of it and then returns
     * to it.
     */
    private float baseScale = IconSizeHelper.getInstance().getScale();

    // 组件节点
    private BoostIcon2View iconView;

    private ShaderLineElement ringNode;
    private TextSprite2 labelNode;
    private ArcSpinnerView progressNode;
    private BoosterFanView gestureNode;
    private RotatingDot pulseNode;

    // 动画参数
    private float targetProgress = 0.83f;
    /**
     * Half the icon size plus one scaled pixel, used only as the ring's start offset.
     */
    private float ringRadius;
    /**
     * End-offset bounds for the ring: the exit sequence tweens it from startX to endX, and the
     * finish sequence tweens it from 0 back up to startX.
     */
    private float startX, endX;

    public BoostIconNode(BoostIcon2View iconView) {
        super(iconView);

        scale().set(baseScale, baseScale, 1.0f);
        this.iconView = iconView;

        // Ring line length is the icon size plus 9dp.
        this.ringNode = new ShaderLineElement(iconSize + Dimens.dpToPx(9.0f));
        this.ringNode.setDefaultColor(new ArgbColor(10, 10, 10, 180));
        ringRadius = iconSize / 2.0f + Dimens.scaledPx(1.0f);
        this.ringNode.setStartOffset(ringRadius);
        startX = (iconSize - Dimens.dpToPx(64.0f)) / 2.0f;
        endX = Dimens.dpToPx(3.0f);
        this.ringNode.setEndOffset(startX);
        addChild(ringNode);

        labelNode = new TextSprite2();
        labelNode.setTextSize((int)Dimens.dpToPx(35.0f));
        labelNode.position().y = -Dimens.dpToPx(12.0f);
        labelNode.setTextColor(WallpaperUtils2.titleShadowColor);
        labelNode.setText(StringLookup.decode(""));
        addChild(labelNode);

        progressNode = new ArcSpinnerView(iconSize);
        addChild(progressNode);

        gestureNode = new BoosterFanView();
        // Fan callbacks drive the rest of the sequence; pulseNode is read when they fire, by which
        // time the constructor below has assigned it.
        gestureNode.setListener(new BoosterFanView.Listener() {
            @Override
            public void onHidden() {
                // Fan has finished hiding, so the finish sequence starts, which later clears
                // isAnimating.
                playFinishAnimation();
            }

            @Override
            public void onSpinStart() {
                // Dot starts after 1300 ms and is shown only between spin start and spin end.
                pulseNode.startAfter(1300L);
                pulseNode.visible(true);
            }

            @Override
            public void onSpinEnd() {
                pulseNode.visible(false);
            }
        });
        addChild(gestureNode);

        {
            long duration = 49500;
            // 49500 ms rounds up to 50 whole seconds for the dot.
            int durationSeconds = (int) Math.ceil(duration / 1000f);
            float fadeVolume = 0;
            int fadeInDuration = 45;
            int fadeOutDuration = 1100;

            this.pulseNode = new RotatingDot(durationSeconds, fadeVolume, fadeInDuration, fadeOutDuration);
            // Hidden until the fan reports that its spin has started.
            this.pulseNode.visible(false);

        }
        // Replaces the 0.83 default with the icon view's value before the intro tween reads it.
        targetProgress = this.iconView.getProgress();
        addChild(pulseNode);

        playIntroAnimation();
    }

    @Override
    public void onDrawStart() {
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
        super.onDrawStart();
        // Ease the displayed progress towards the target while idle
        if(!isAnimating && progressNode.getRotation() != targetProgress) {
            float currentProgress = progressNode.getRotation();
            // Moves 20% of the remaining gap per frame: going from 0 toward 0.83, the shown values
            // run 0.166, then 0.299, and so on.
            float newProgress = currentProgress + (targetProgress - currentProgress) * 0.2f;
            // Snaps to the target once within 0.005, so the rotation can equal it exactly and the
            // easing stops.
            if(Math.abs(newProgress - targetProgress) < 0.005f) newProgress = targetProgress;
            updateProgress(newProgress);
        }

        try {
            ArrayList permissions = new ArrayList(8);
            permissions.add(StringLookup.decode(""));
            permissions.add(StringLookup.decode(""));
            permissions.add(StringLookup.decode(""));
            int paramCount = permissions.size();
            if(paramCount == 0) return;

            for(int i = 0; i < paramCount; i++) {
                AppLog2.infoDefault("" + permissions.get(i));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * invalidate requests a frame so the easing in onDrawStart can move toward the new value;
     * while isAnimating is set, only the finish tweens pick it up, since they read the field on
     * each step.
     */
    @Override public void setTargetProgress(float target) {
        targetProgress = target;
        invalidate();
    }

    @Override
    public void resetLabel() {
        // Restores the label color set in the constructor.
        labelNode.setTextColor(WallpaperUtils2.titleShadowColor);
    }

    @Override
    public void onTouch(float x, float y) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) ||
            !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Ignores touches while a sequence is running; isAnimating is cleared only in the
            // finish sequence.
            if (isAnimating) return;

            isAnimating = true;
            // Kept for finishBoost, which the finish sequence's scale step calls.
            touchPoint.set(x, y, 0);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    playExitAnimation(0);
                }
            };

            OverlayHolder.getInstance().prepare();

            // The exit sequence runs from this posted runnable, not inside the touch call, with
            // zero extra delay.
            ActivityHolder.getInstance().post(runnable);
        }
    }


    /**
     * 启动动画
     */
    public void playIntroAnimation() {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        // Fills progress from 0 to targetProgress over 1000 ms, updating the label on each step.
        AnimationValues progressAnim = new AnimationValues() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onStep(float fraction) {
                updateProgress(targetProgress * fraction);
            }
        };

        TweenManager.animate(progressNode, 1000, progressAnim);

        if(TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * 退出动画序列
     */
    public void playExitAnimation(int delay) {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        // 1. 标签淡出
        AnimationValues fadeLabel = new AnimationValues() {
            @Override
            public void onPrepare() {
                // Label is hidden as soon as this tween prepares.
                labelNode.visible(false);
            }
        };


        fadeLabel.setPivotX(0f);
        fadeLabel.setPivotY(0f);


        // Values passed to setGravity stagger the steps relative to delay: progress at +0, label
        // at +250, ring at +400.
        fadeLabel.setGravity(delay + 250);
        TweenManager.animate(labelNode, 250, fadeLabel);

        // 2. 进度条重置
        AnimationValues resetProgress = new AnimationValues() {

            @Override
            public void onPrepare() {
                // Side tween sets the arc view's background value to 0 over 200 ms; the finish
                // sequence sets it back to 255.
                AnimationValues showProgress = new AnimationValues();
                showProgress.setBackgroundColor(0);
                TweenManager.animate(progressNode, 200, showProgress);
            }

            @Override
            public void onStep(float progress) {
                // Drains progress from targetProgress down to 0, the intro fill reversed.
                updateProgress(targetProgress * (1 - progress));
            }


        };
        resetProgress.setGravity(delay);
        TweenManager.animate(progressNode, 300, resetProgress);

        // 3. 环形缩小
        AnimationValues shrinkRing = new AnimationValues() {
            @Override
            public void onPrepare() {
                // 开启手势组件
                gestureNode.startSpinning();
            }

            @Override
            public void onStep(float progress) {
                // Linear interpolation: progress 0 gives startX, 0.5 gives the midpoint and 1
                // gives endX.
                ringNode.setEndOffset(startX + (endX - startX) * progress);
            }

        };


        shrinkRing.setGravity(delay + 400);
        TweenManager.animate(progressNode, 300, shrinkRing);

        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * 启动完成动画序列
     */
    public void playFinishAnimation() {
        HashSet launchIntents = new HashSet();
        launchIntents.add(StringLookup.decode(""));
        launchIntents.add(StringLookup.decode(""));
        launchIntents.add(StringLookup.decode(""));
        if(!launchIntents.isEmpty()) {
            launchIntents.add(StringLookup.decode(""));
        }

        // 1. 收缩环形
        if(!launchIntents.isEmpty()) {
            AnimationValues shrinkRing = new AnimationValues() {
                @Override
                public void onStep(float progress) {
                    // Ring end offset grows from 0 to startX, the value the constructor set.
                    ringNode.setEndOffset(startX * progress);
                }

            };
            shrinkRing.setListener(Easing.STANDARD);
            TweenManager.animate(ringNode, 400, shrinkRing);
        }

        // 2. 显示标签
        if(!launchIntents.isEmpty()) {
            AnimationValues revealLabel = new AnimationValues() {

                @Override
                public void onPrepare() {
                }

                @Override
                public void onEnd() {
                    // Label reappears only when this 350 ms tween ends.
                    labelNode.visible(true);
                }
            };
            revealLabel.setListener(Easing.STANDARD);
            revealLabel.setPivotX(1f);
            revealLabel.setPivotY(1f);


            revealLabel.setGravity(400 + 400);
            TweenManager.animate(labelNode, 350, revealLabel);
        }

        // 3. 恢复进度条
        if(!launchIntents.isEmpty()) {
            AnimationValues hideProgress = new AnimationValues() {

                @Override
                public void onPrepare() {
                }


            };

            // Background value 255 undoes the 0 set during the exit sequence.
            hideProgress.setBackgroundColor(255);
            hideProgress.setGravity(300);
            TweenManager.animate(progressNode, 350, hideProgress);
        }

        // 4. 进度增长
        if(!launchIntents.isEmpty()) {
            AnimationValues currentTime = new AnimationValues() {
                @Override
                public void onPrepare() {
                    // Touches and per-frame easing resume as soon as this step prepares, before
                    // progress has finished refilling.
                    isAnimating = false;
                }

                @Override
                public void onStep(float progress) {
                    // Refills progress from 0 to targetProgress over 1000 ms with PROGRESS easing.
                    updateProgress(targetProgress * progress);
                }


            };
            currentTime.setListener(Easing.PROGRESS);
            currentTime.setGravity(600);
            TweenManager.animate(progressNode, 1000, currentTime);
        }

        // 5. 图标缩放动画
        if(!launchIntents.isEmpty()) {
            AnimationValues scaleAnim = new AnimationValues() {

                @Override
                public void onPrepare() {

                    // When the scale tween prepares, a 350 ms SCALE_BACK tween returns the node's
                    // X and Y values to baseScale.
                    AnimationValues launchIntent = new AnimationValues();
                    launchIntent.setPivotX(baseScale * 1.0f);
                    launchIntent.setPivotY(baseScale * 1.0f);
                    launchIntent.setListener(Easing.SCALE_BACK);
                    TweenManager.animate(BoostIconNode.this, 350, launchIntent);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Runs 80 ms later and reports the stored touch point to the launcher
                            // callback when one is set.
                            Launcher host = LauncherCore.getInstance().getCallback();
                            if(host != null) host.finishBoost(touchPoint.x, touchPoint.y);

                            Runnable notifyRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    if(iconView != null)
                                    iconView.notifyListener();
                                }
                            };

                            OverlayHolder.getInstance().prepare();

                            // Icon view listener is notified 1000 ms after finishBoost, if the
                            // view is still set.
                            ActivityHolder.getInstance().postDelayed(notifyRunnable, 1000L);
                        }
                    };
                    OverlayHolder.getInstance().prepare();
                    ActivityHolder.getInstance().postDelayed(runnable, 80L);

                }


            };
            scaleAnim.setListener(Easing.STANDARD);
            scaleAnim.setGravity(600 - 150);
            // Tween target is 77% of baseScale in X and Y; with baseScale 1.0 that is 0.77 before
            // the 350 ms return to 1.0.
            scaleAnim.setPivotX(baseScale * 0.77f);
            scaleAnim.setPivotY(baseScale * 0.77f);

            TweenManager.animate(this, 450, scaleAnim);
        }

        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * 更新进度显示
     */
    private void updateProgress(float progress) {
        // Label shows the whole percentage, truncated, so 0.456 becomes 45 followed by a suffix
        // string.
        labelNode.setText((int)(progress * 100) + StringLookup.decode(""));
        progressNode.setRotation(progress);
    }
}
