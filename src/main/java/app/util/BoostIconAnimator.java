/*
 * Draws a boost icon as a background layer, a fill layer cropped to a progress value, an optional
 * glow layer and a percentage label. onProgress stores the level and, when idle, redraws at once.
 * update starts a two-stage tween that drains the fill to zero and then refills it to the stored
 * level. The fill texture is rebuilt only when the level crosses 0.8 or 0.9, which picks one of
 * three theme bitmaps. When the refill ends, the launcher callback gets the first tap position and
 * the theme view is refreshed.
 */
package app.util;

import android.graphics.Bitmap;

import com.king.launcher.Launcher;
import com.king.launcher.customitem.BoostIconThemeView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Animates the boost icon's fill level and its percentage label.
 */
public class BoostIconAnimator extends BaseAnimator {
    private GridMesh background;
    private GridMesh iconSprite;
    private GridMesh glowSprite;
    private BoostIconThemeView themeView;

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_CHANGED = 1;
    private static final int STATE_BOOSTING = 2;

    private BitmapTexture texture;
    private TextSprite2 titleLabel;
    /**
     * State of the texture now loaded, written by the icon creator and compared in updateFrame.
     */
    private int state;

    /**
     * Latest level from onProgress, 0 until the first call, which computeState maps to boosting;
     * the refill tween scales up to it.
     */
    private float progress;
    /**
     * Set when update starts the drain and cleared when the refill finishes; while set, further
     * taps are ignored and onProgress doesn't redraw.
     */
    private boolean animating = false;
    private Vector3 position = new Vector3();
    private int iconSize;

    public BoostIconAnimator(BoostIconThemeView themeView) {
        super(themeView);

        this.themeView = themeView;

        iconSize = IconSizeHelper.getInstance().getIconSize();

        background = new GridMesh(iconSize, iconSize);
        addChild(background);

        iconSprite = new GridMesh(iconSize, iconSize);
        // Shifting the vertices by half the size and the position back by the same amount leaves
        // the mesh in place but moves its origin to one edge, so y scaling shrinks and grows from
        // that edge instead of the center.
        iconSprite.moveAllPoints(0, iconSize / 2f, 0);
        iconSprite.position().y = -iconSize / 2f;
        addChild(iconSprite);

        glowSprite = new GridMesh(iconSize, iconSize);
        addChild(glowSprite);

        titleLabel = new TextSprite2();
        titleLabel.setTextSize((float) (int) Dimens.dpToPx(33.0F));
        titleLabel.setTextColor(WallpaperUtils2.titleShadowColor);
        titleLabel.setText(StringLookup.decode(""));
        addChild(titleLabel);

        BitmapTexture.BitmapCreator iconCreator = new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                // Recording the state at creation lets updateFrame compare later levels against
                // the bitmap actually shown.
                state = computeState();
                switch (state) {
                    case STATE_DEFAULT:
                        return BoostIconAnimator.this.themeView.getThemeBitmap1();
                    case STATE_CHANGED:
                        return BoostIconAnimator.this.themeView.getThemeBitmap2();
                    case STATE_BOOSTING:
                        return BoostIconAnimator.this.themeView.getThemeBitmap3();
                }
                return BoostIconAnimator.this.themeView.getThemeBitmap3();
            }
        };
        texture = new BitmapTexture(iconCreator);
        iconSprite.texture(texture);

        BitmapTexture.BitmapCreator bgCreator = new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                return BoostIconAnimator.this.themeView.getDefaultBitmap();
            }
        };
        background.texture(new BitmapTexture(bgCreator));

        BitmapTexture.BitmapCreator glowCreator = new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                return BoostIconAnimator.this.themeView.getPreviewBitmap();
            }
        };
        glowSprite.texture(new BitmapTexture(glowCreator));
    }

    @Override
    public void prepare(RenderFrame frame) {
        super.prepare(frame);

        // Without a preview bitmap the glow layer is hidden; this class doesn't show it again.
        if(themeView.getPreviewBitmap() == null) {
            glowSprite.visible(false);
        }
    }

    @Override
    public void update(float x, float y) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        if(!animating) {
            animating = true;
            // Only the first tap's coordinates are kept; they go to onIconClicked when the refill
            // ends.
            position.set(x, y, 0);
            Runnable starter = new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            };
            // The start is posted rather than run here, after asking for a redraw.
            RenderController.getInstance().requestRender();
            ActivityHolder.getInstance().post(starter);
        }


        ArrayList<String> list = new ArrayList<String>(8);
        for(int i = 0; i < 8; i++) {
            if(i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        list.isEmpty();
    }

    private void startAnimation() {
        HashSet<String> set = new HashSet<String>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if(!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            // The drain starts from the y scale now shown: with startScale 0.6, partial 0.5 gives
            // 0.3.
            final float startScale = iconSprite.scale().y;

            AnimationValues startValues = new AnimationValues() {
                @Override
                public void onStep(float partial) {
                    super.onStep(partial);
                    setScale(startScale * (1f - partial));
                }

                @Override
                public void onPrepare() {
                    super.onPrepare();
                    // onPrepare chains the refill phase, so the two 1300 ms tweens run back to
                    // back.
                    onAnimationEnd();
                }
            };
            TweenManager.animate(iconSprite, 1300, startValues);
        }
        try {
            ArrayList<String> arrayList = new ArrayList<String>(4);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int i = arrayList.size();
            if(i == 0) {
                return;
            }
            for(int j = 0; j < i; j++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(j)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScale(float scale) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // The label shows the whole percent, truncated: scale 0.456 gives 45.
        titleLabel.setText((int) (100f * scale) + StringLookup.decode(""));

        iconSprite.scale().y = scale;
        float o = 1f - scale;

        // Setting the v coordinate of vertices 3 and 2 to 1 - scale crops the texture by the same
        // fraction the mesh shrinks, so the image isn't squeezed: at scale 0.25 only the part from
        // v 0.75 on is sampled.
        iconSprite.uvs().set(3, 0f, o);
        iconSprite.uvs().set(2, 1f, o);

        // The changed UVs must be re-uploaded or the old crop keeps being drawn.
        iconSprite.updateUvsVBO();

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void onAnimationEnd() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        AnimationValues endValues = new AnimationValues() {
            @Override
            public void onStep(float partial) {
                super.onStep(partial);

                // Checking the thresholds each step swaps the bitmap as the fill passes 0.8 and
                // 0.9.
                updateFrame();
                // Refills from 0 up to the stored level; with progress 0.7, partial 0.5 gives
                // 0.35.
                setScale(progress * partial);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();

                // Cleared before the click is posted so the next tap can start a new boost.
                animating = false;

                Runnable clickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Launcher callback = LauncherCore.getInstance().getCallback();
                        // With no launcher callback, neither the click nor the refresh happens.
                        if (callback != null) {
                            callback.onIconClicked(position.x, position.y);

                            themeView.refresh();
                        }
                    }
                };
                RenderController.getInstance().requestRender();
                ActivityHolder.getInstance().postNow(clickRunnable);
            }
        };
        TweenManager.animate(iconSprite, 1300, endValues);
        int dur = 0;
        for(int i = 0; i <= 8; i++) {
            if(dur / 2 == 0) {
                dur--;
            } else {
                dur++;
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        boolean logged = false;
        try {
            ArrayList<String> arrayList = new ArrayList<String>(5);
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            int i = arrayList.size();
            if(i != 0) {
                for(int j = 0; j < i; j++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(j)).toString());
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(logged) {
            // Stored even during an animation so the refill ends at the newest level; the
            // immediate redraw is skipped then so it doesn't compete with the tween.
            this.progress = progress;
            if(!animating) {
                Runnable frameUpdater = new Runnable() {
                    @Override
                    public void run() {
                        updateFrame();
                        setScale(progress);
                    }
                };
                RenderController.getInstance().requestRender();
                ActivityHolder.getInstance().post(frameUpdater);
            }
        }

        String source = StringLookup.decode("");
        int length = source.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(source)
                .append(StringLookup.decode("")).toString());
        for(int j = length - 1; j >= 0; j--) {
            builder.append(source.charAt(j));
        }
        builder.toString().isEmpty();
    }

    private void updateFrame() {
        // Only a crossed threshold marks the texture dirty; the state field itself changes when
        // the creator runs again.
        int newState = computeState();
        if(newState != state) {
            texture.markDirty();
        }
    }

    private int computeState() {
        int state;
        // Below 0.8 is boosting (third bitmap), 0.8 up to but not including 0.9 is changed
        // (second), and 0.9 or more is default (first); 0.85 gives changed.
        if(progress < 0.8f) {
            state = STATE_BOOSTING;
        } else if(progress < 0.9f) {
            state = BoostIconAnimator.STATE_CHANGED;
        } else {
            state = BoostIconAnimator.STATE_DEFAULT;
        }
        return state;
    }

    @Override
    public void reset() {
        // Only the label color is restored; scale, crop and progress stay as they were.
        titleLabel.setTextColor(WallpaperUtils2.titleShadowColor);
    }
}
