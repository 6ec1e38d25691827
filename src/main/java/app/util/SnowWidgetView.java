/*
 * Builds a layered snow-scene clock widget out of sprites and drives its intro and its per-frame
 * animation. The constructor puts the far and mid snow layers, the center and caption sprites and
 * a ground sprite directly on the widget, and gathers the near snow, snowman, both labels and the
 * mountain into one scaled group. resetState cancels the tweens and puts each part into a turned
 * or flattened start pose. startIntro calls it and then tweens each part back, and updateFrame
 * keeps the wobble and sprite animations running.
 */
package app.util;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class SnowWidgetView extends BaseClockWidget {
    private ResizableSprite snowFarSprite;
    private ResizableSprite snowMidSprite;
    private SnowManWidget snowflakeSprite;
    private ClockWidget3 mountainSprite;
    private ResizableSprite snowNearSprite;
    private AnimatedView2 snowGroup;
    private final GroundSprite groundSprite;

    public SnowWidgetView(Typeface typeface, BitmapTexture bitmapTexture) {
        super(typeface, bitmapTexture);
        // One shared shift is used throughout: far and mid snow start at -offset on their bounds
        // and are moved vertically by +offset, the near snow starts at +offset, both labels get
        // +offset on y, and the group's progress is set to -offset.
        float offset = Dimens.px(61.0f);
        this.snowFarSprite = new ResizableSprite();
        this.snowFarSprite.texture(ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), R.drawable.alert_clock_widget_snow_2));
        // The far layer gets a negative depth, while the near layer below gets a positive one.
        this.snowFarSprite.position().z = Dimens.px(-100.0f);
        WobbleAnimator2 bounds = this.snowFarSprite.getBounds();
        float negOffset = -offset;
        bounds.setStartPosition(0.0f, negOffset);
        this.snowFarSprite.moveVertically(offset);
        this.snowMidSprite = new ResizableSprite();
        this.snowMidSprite.texture(ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), R.drawable.alert_clock_widget_snow_1));
        this.snowMidSprite.getBounds().setStartPosition(0.0f, negOffset);
        this.snowMidSprite.moveVertically(offset);
        this.snowflakeSprite = new SnowManWidget();
        this.snowflakeSprite.position().x = Dimens.widthPx(65.0f);
        this.snowflakeSprite.position().y = Dimens.widthPx(10.0f);
        this.mountainSprite = new ClockWidget3();
        this.mountainSprite.loadBackground(R.drawable.alert_clock_widget_snow_mountain);
        // The position moves back half a height while every point moves forward by the same half,
        // so the geometry stays where it was but the origin sits at one edge. For a height of 100,
        // position z becomes -50 and the points shift +50. The caption gets the same treatment.
        this.centerSprite.position().z = (-this.centerSprite.height()) / 2.0f;
        this.centerSprite.moveAllPoints(0.0f, 0.0f, this.centerSprite.height() / 2.0f);
        this.captionText = new CaptionSprite();
        this.captionText.setText(StringDecoder.decode(""), typeface);
        this.captionText.position().z = (-this.captionText.height()) / 2.0f;
        this.captionText.moveAllPoints(0.0f, 0.0f, this.captionText.height() / 2.0f);
        this.snowNearSprite = new ResizableSprite();
        this.snowNearSprite.position().z = Dimens.px(20.0f);
        this.snowNearSprite.getBounds().setStartPosition(0.0f, offset);
        this.snowNearSprite.position().z = Dimens.scaledPx(100.0f);
        this.snowNearSprite.texture(ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), R.drawable.alert_clock_widget_snow_0));
        this.topLabel = new LabelSprite2();
        this.topLabel.position().x = Dimens.scaledPx(-450.0f);
        this.topLabel.position().y = Dimens.scaledPx(-50.0f) + offset;
        this.topLabel.position().z = Dimens.scaledPx(150.0f);
        this.topLabel.setText("", typeface);
        this.bottomLabel = new TextSprite();
        this.bottomLabel.position().x = Dimens.widthPx(15.0f);
        this.bottomLabel.position().y = Dimens.scaledPx(-50.0f) + offset;
        this.bottomLabel.position().z = Dimens.scaledPx(150.0f);
        this.bottomLabel.setText("", typeface);
        this.snowGroup = new AnimatedView2();
        // The group is shrunk to 95% on x and y and filled with its children before it is added as
        // the widget's last child.
        this.snowGroup.scale().x = 0.95f;
        this.snowGroup.scale().y = 0.95f;
        this.snowGroup.setProgress(negOffset);
        this.groundSprite = new GroundSprite();
        this.groundSprite.position().y = Dimens.widthPx(50.0f);
        addChild(this.snowFarSprite);
        addChild(this.snowMidSprite);
        addChild(this.centerSprite);
        addChild(this.captionText);
        addChild(this.groundSprite);
        this.snowGroup.addChild(this.snowNearSprite);
        this.snowGroup.addChild(this.snowflakeSprite);
        this.snowGroup.addChild(this.topLabel);
        this.snowGroup.addChild(this.bottomLabel);
        this.snowGroup.addChild(this.mountainSprite);
        addChild(this.snowGroup);
        // The group's animator and the far layer's bounds are set to reverse, but the mid layer's
        // bounds are not, so the two back snow layers are set opposite to each other.
        this.snowGroup.getAnimator().setReverse(true);
        this.snowMidSprite.getBounds().setReverse(false);
        this.snowFarSprite.getBounds().setReverse(true);
    }

    @Override
    public void startIntro() {
        // the intro only runs when the preceding log step finished without failure
        boolean ready = false;
        // Three entries are always added, so the size check always passes. ready stays false only
        // if building or logging the entries throws, in which case the exception is printed and
        // the intro is skipped.
        try {
            List arrayList = new ArrayList(5);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
                ready = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ready) {
            // resetState cancels running tweens and sets every start pose first, so the tweens
            // below always begin from the same state.
            resetState();
            // All seven tweens share one easing listener, but each gets a fresh AnimationValues
            // because each sets its own properties.
            Interpolator2 animationListener = Easing.STANDARD;
            AnimationValues animationValues = new AnimationValues();
            animationValues.setTranslationX(0.0f);
            animationValues.setListener(animationListener);
            // Each target has its running tween cancelled just before its new one starts.
            TweenManager.cancel(this.snowGroup);
            TweenManager.animate(this.snowGroup, 1000, animationValues);
            animationValues = new AnimationValues();
            animationValues.setListener(animationListener);
            animationValues.setPivotY(1.0f);
            animationValues.setGravity(450);
            // The snowman and mountain, which resetState flattened to zero y-scale, tween for 500
            // ms with pivotY 1.0, while the other parts take 1000 ms.
            TweenManager.cancel(this.snowflakeSprite);
            TweenManager.animate(this.snowflakeSprite, 500, animationValues);
            animationValues = new AnimationValues();
            animationValues.setListener(animationListener);
            animationValues.setPivotY(1.0f);
            animationValues.setGravity(850);
            TweenManager.cancel(this.mountainSprite);
            TweenManager.animate(this.mountainSprite, 500, animationValues);
            animationValues = new AnimationValues();
            animationValues.setListener(animationListener);
            animationValues.setTranslationX(0.0f);
            animationValues.setGravity(200);
            TweenManager.cancel(this.snowMidSprite);
            TweenManager.animate(this.snowMidSprite, 1000, animationValues);
            animationValues = new AnimationValues();
            animationValues.setListener(animationListener);
            animationValues.setTranslationX(0.0f);
            animationValues.setGravity(400);
            TweenManager.cancel(this.snowFarSprite);
            TweenManager.animate(this.snowFarSprite, 1000, animationValues);
            animationValues = new AnimationValues();
            animationValues.setListener(animationListener);
            animationValues.setTranslationX(0.0f);
            animationValues.setGravity(200);
            TweenManager.cancel(this.captionText);
            TweenManager.animate(this.captionText, 1000, animationValues);
            animationValues = new AnimationValues();
            animationValues.setListener(animationListener);
            animationValues.setTranslationX(0.0f);
            animationValues.setGravity(300);
            TweenManager.cancel(this.centerSprite);
            TweenManager.animate(this.centerSprite, 1000, animationValues);
            // Once the tweens are started, the wobble, the group's clearAnimation and the caption,
            // center and ground animations are restarted, and invalidate requests a redraw.
            this.snowMidSprite.getBounds().wobble();
            this.snowFarSprite.getBounds().wobble();
            this.snowGroup.clearAnimation();
            this.captionText.startAnimation();
            this.centerSprite.startAnimation();
            this.groundSprite.startAnimation();
            invalidate();
        }
        // This is logged whether or not the intro ran.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void updateFrame() {
        // String.valueOf of the current time is never empty, so the conjunction is always false
        // and the block runs on every call, whatever the decoded string is.
        if (!(TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            this.groundSprite.updateAnimation();
            this.snowMidSprite.getBounds().wobble();
            this.snowFarSprite.getBounds().wobble();
            this.snowGroup.clearAnimation();
            this.captionText.startAnimation();
            // Each frame also queues a ROTATION animation on the caption with the value 15.
            this.captionText.getAnimationBuilder().play(AnimationBuilder.Property.ROTATION, 15.0f, 0, 1000, 1, null);
            this.centerSprite.startAnimation();
        }
        int i = 0;
        int value = 0;
        // Integer division truncates toward zero, so over the four passes value goes 0, -1, -2,
        // -1, -2.
        while (i <= 3) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
            i++;
        }
    }

    @Override
    public void resetState() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Every part that startIntro tweens is cancelled before the poses are set, so no running
        // tween can overwrite them. The ground sprite is not tweened and is not touched here.
        TweenManager.cancel(this.snowGroup);
        TweenManager.cancel(this.snowflakeSprite);
        TweenManager.cancel(this.mountainSprite);
        TweenManager.cancel(this.snowMidSprite);
        TweenManager.cancel(this.snowFarSprite);
        TweenManager.cancel(this.captionText);
        TweenManager.cancel(this.centerSprite);
        // Five parts are turned to -180 about x and the snowman and mountain get zero y-scale;
        // these are the poses that startIntro tweens out of.
        this.snowGroup.rotation().x = -180.0f;
        this.snowMidSprite.rotation().x = -180.0f;
        this.snowFarSprite.rotation().x = -180.0f;
        this.snowflakeSprite.scale().y = 0.0f;
        this.captionText.rotation().x = -180.0f;
        this.centerSprite.rotation().x = -180.0f;
        this.mountainSprite.scale().y = 0.0f;
        invalidate();
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
