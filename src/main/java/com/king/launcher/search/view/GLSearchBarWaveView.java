/*
 * Animates the pull-down search bar and reports each step to the launcher's shell config when that
 * config exists. The bar has a round background whose radius and alpha follow pull progress, and
 * the bar itself slides by changing its pull offset and translation. drawRoundBackground starts a
 * hold at the inner radius with alpha 0, and setProgress then grows the circle for values in
 * [0,1]. handleGesture judges a fling and either expands the circle, runs one of two offset slides
 * or switches mode directly. Three ValueAnimators, each built on first use, run from 0 to 1 and
 * map that fraction onto fields shared with these methods.
 */
package com.king.launcher.search.view;

import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.ConfigHolder3;
import app.util.ItemType;
import app.util.SearchBarView3;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GLSearchBarWaveView extends SearchBarView3 {
    private boolean isPulled = false;
    private boolean isAnimating = false;
    private boolean isHandlingPull = false;
    private boolean isLocked = false;
    private boolean isReleased = false;
    /**
     * isPulled and isHeld together decide isRoundShape. drawRoundBackground sets isHeld and
     * deactivate clears it.
     */
    private boolean isHeld = false;
    private float pullProgress;
    /**
     * Holds the last value setProgress applied. The start value -1 lies outside [0,1], so after a
     * reset the next valid value always differs from it.
     */
    private float lastProgress = -1f;

    /**
     * Field initializers run after the superclass constructor, so getResources() already works
     * here. handleGesture compares its threshold argument against maxPullDistance.
     */
    private final float maxPullDistance = getResources()
            .getDimension(R.dimen.search_view_pull_show_max);
    private final float pullThreshold = maxPullDistance * 0.3f;
    private final float pullFarThreshold = maxPullDistance * 0.7f;
    private final float pullNearThreshold = maxPullDistance * 0.3f;
    private final float pullHalfThreshold = maxPullDistance * 0.5f;

    private ValueAnimator releaseAnimator;
    private ValueAnimator heightAnimator;
    private ValueAnimator hideAnimator;

    private GLSearchBar searchBar;
    /**
     * These are the start values and spans for the running animator, and each update computes
     * start plus fraction times delta. The listeners read these fields rather than locals, so
     * every start recomputes them first.
     */
    private int startOffset;
    private int offsetDelta;
    private float startProgress;
    private float progressDelta;
    private float baseHeight;
    private float heightDelta;

    private int minVelocity;
    private int minDistance;

    public GLSearchBarWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // These values scale with screen density: at density 2.0, minVelocity is 800 and
        // minDistance is 50 pixels, and the int cast drops any fraction.
        minVelocity = (int)(400f * density);
        minDistance = (int)(25f * density);
    }

    public void setSearchBar(GLSearchBar bar) {
        searchBar = bar;
    }

    /**
     * Leaves the pulled state, turns off the drawing cache and reports the end of the pull.
     * cancelAnimations calls it only while isPulled is true.
     */
    private void resetPull() {
        isPulled = false;
        setCacheEnabled(false);
        if (isSearchBarReady()) {
            AppLauncher4.getInstance().getShellConfig().onPullEnd(true);
        }
    }

    /**
     * Returns the bar to rest. It reports the end of the pull, sets the offset to 0 and the
     * translation to minus the bar height, so a 120 px bar sits 120 px up. It then clears
     * isHandlingPull, which lets animateHide start its animator again.
     */
    private void finishRelease() {
        List<String> ll = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                ll.add(StringLookup.decode("") + i);
            }
        }
        if (!ll.isEmpty()) {
            if (isSearchBarReady()) {
                AppLauncher4.getInstance().getShellConfig().onPullEnd(true);
            }
            int searchBarHeight = getResources().getDimensionPixelSize(R.dimen.search_bar_height_substitute);
            if (AppLauncher4.initialized
                    && AppLauncher4.getInstance().getShellConfig() != null) {
                AppLauncher4.getInstance().getShellConfig().setPullOffset(0.f);
                AppLauncher4.getInstance().getShellConfig().setSearchBarTranslation(-1f * searchBarHeight);
            }
            isHandlingPull = false;
            isReleased = false;
            releaseCache();
        }

        Context e = BaseApplication.getAppContext();
        if (e == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Returns whether the fling was handled. Before activation, a threshold under maxPullDistance
     * expands the circle on release and collapses it otherwise, and true is returned even when
     * nothing animates. After activation, a release switches to FLING_WAVE mode at once, and
     * anything else starts the hide slide ending in FLING mode.
     */
    public boolean handleGesture(float velocityX, float velocityY, float distance, float threshold,
                                 boolean isActivated, boolean isRelease) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Both tests must pass before anything runs: at density 2.0, velocityY must exceed 50 and
        // distance must exceed 800.
        if (!(velocityY > minDistance && distance > minVelocity)) {
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }

        if (!isActivated) {
            // Not activated yet
            if (threshold < maxPullDistance) {
                if (isRelease) {
                    animateExpand();
                } else {
                    animateCollapse();
                }
            }
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return true;
        }

        // Only applies after activation. For example, velocityX 100 with velocityY 200 gives
        // atan(2), about 63.4 degrees, and passes, while equal velocities give 45 degrees. A zero
        // velocityX skips the test, and a negative velocityY gives a negative angle that fails it.
        if (Float.compare(velocityX, 0) != 0
                && !(Math.atan(velocityY / Math.abs(velocityX)) >= (float) (Math.PI / 3))) {
            // Angle less than 60 degrees
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }

        if (isRelease) {
            if (AppLauncher4.initialized
                    && AppLauncher4.getInstance().getShellConfig() != null) {
                AppLauncher4.getInstance().getShellConfig().switchMode(ItemType.FLING_WAVE);
            }
        } else {
            animateHide(ItemType.FLING);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return true;
    }

    @Override
    public boolean isRoundShape() {
        return isPulled || isHeld;
    }

    /**
     * Grows the circle from its current radius to bigRadius and pullProgress from its capped value
     * to 1. It then switches the shell config to PULL_ALTERNATE or PULL, depending on the config's
     * alternate-mode flag.
     */
    private void animateExpand() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (pullProgress >= 1.f) {
                pullProgress = 1.f;
            }
            cornerRadiusLimit = halfSize - circleRadius * 2;
            // With currentRadius 60 and bigRadius 100, offsetDelta is 40; with pullProgress 0.25,
            // progressDelta is 0.75.
            startOffset = currentRadius;
            offsetDelta = bigRadius - startOffset;
            startProgress = pullProgress;
            progressDelta = 1 - startProgress;
            if (releaseAnimator == null) {
                releaseAnimator = ValueAnimator.ofFloat(0.f, 1f);
                releaseAnimator.setInterpolator(new DecelerateInterpolator());
                releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float f = (Float) animator.getAnimatedValue();
                        currentRadius = startOffset + (int)(offsetDelta * f);
                        // With innerRadius 20, outerRadius 100 and radius 70, alpha is 255 * 50 /
                        // 100, truncated to 127.
                        int alpha = (int)(255f * (currentRadius - innerRadius) / outerRadius);
                        setBackgroundAlpha(alpha);
                        enableCache();
                        pullProgress = startProgress + f * progressDelta;
                        if (isSearchBarReady()) {
                            AppLauncher4.getInstance().getShellConfig().onPullProgress(pullProgress);
                        }
                    }
                });
                releaseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (AppLauncher4.initialized
                                && AppLauncher4.getInstance().getShellConfig() != null) {
                            if (ConfigHolder3.getInstance().getConfig().isAlternateMode()) {
                                AppLauncher4.getInstance().getShellConfig().switchMode(ItemType.PULL_ALTERNATE);
                            } else {
                                AppLauncher4.getInstance().getShellConfig().switchMode(ItemType.PULL);
                            }
                        }
                    }
                });
            }
            // Duration scales with the distance left: an offsetDelta of 40 over an outerRadius of
            // 100 gives 80 ms, and a full outerRadius gives 200 ms.
            releaseAnimator.setDuration((long)((float)offsetDelta / outerRadius * 200f));
            releaseAnimator.start();
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Moves the pull offset from baseHeight up to the bar height while the translation follows
     * from minus the height toward 0. It carries pullProgress to 1, then switches to PULL.
     */
    private void animateCollapse() {
        Set<String> ll = new HashSet<>();
        ll.add(StringLookup.decode(""));
        ll.add(StringLookup.decode(""));
        ll.add(StringLookup.decode(""));
        if (!ll.isEmpty()) {
            ll.add(StringLookup.decode(""));
            if (pullProgress >= 1.f) {
                pullProgress = 1.f;
            }
            // The update listener captures this local when the animator is first built, so later
            // runs keep that first value.
            final int searchBarHeight = getResources().getDimensionPixelSize(R.dimen.search_bar_height_substitute);
            float height = searchBarHeight;
            // baseHeight is never assigned in this class and stays 0, so for a 120 px bar
            // heightDelta is 120 and the duration is 120 / 120 * 200 = 200 ms.
            heightDelta = height - baseHeight;
            startProgress = pullProgress;
            progressDelta = 1 - startProgress;
            if (heightAnimator == null) {
                heightAnimator = ValueAnimator.ofFloat(0.f, 1f);
                heightAnimator.setInterpolator(new DecelerateInterpolator());
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float f = (Float) animator.getAnimatedValue();
                        float progress = baseHeight + f * heightDelta;
                        if (AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null) {
                            AppLauncher4.getInstance().getShellConfig().setPullOffset(progress);
                            AppLauncher4.getInstance().getShellConfig().setSearchBarTranslation(progress - searchBarHeight);
                        }
                        pullProgress = startProgress + f * progressDelta;
                        if (isSearchBarReady()) {
                            AppLauncher4.getInstance().getShellConfig().onPullProgress(pullProgress);
                        }
                    }
                });
                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null) {
                            AppLauncher4.getInstance().getShellConfig().switchMode(ItemType.PULL);
                        }
                    }
                });
            }
            heightAnimator.setDuration((long) (heightDelta / height * 200f));
            heightAnimator.start();
        }

        Set<String> jj = new HashSet<>(1);
        jj.add(StringLookup.decode(""));
        jj.add(StringLookup.decode(""));
        if (jj.isEmpty()) {
            return;
        }

        jj.add(StringLookup.decode(""));
    }

    /**
     * Starts a hold: it lays out first when not drawing, resets the circle to innerRadius with
     * alpha 0, enables the cache and reports the start of the pull. Resetting lastProgress lets
     * the first setProgress of a new hold apply even if it equals the last value of the previous
     * hold.
     */
    public void drawRoundBackground() {
        isHeld = true;
        if (!isDrawing) {
            updateLayout();
        }
        currentRadius = innerRadius;
        cornerRadiusLimit = halfSize - circleRadius;
        setBackgroundAlpha(0);
        enableCache();
        if (isSearchBarReady()) {
            AppLauncher4.getInstance().getShellConfig().onPullStart();
        }
        lastProgress = -1f;
        int s = Build.VERSION.SDK_INT;
    }

    /**
     * Undoes drawRoundBackground's hold: it clears isHeld, disables the cache and reports the end
     * of the pull.
     */
    private void deactivate() {
        isHeld = false;
        setCacheEnabled(false);
        if (isSearchBarReady()) {
            AppLauncher4.getInstance().getShellConfig().onPullEnd(true);
        }
    }

    /**
     * Runs when the hide animator starts; isReleased stays true until finishRelease clears it.
     */
    private void markReleased() {
        isReleased = true;
        if (isSearchBarReady()) {
            AppLauncher4.getInstance().getShellConfig().onPullStart();
        }
    }

    public void setProgress(float progress) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        // Values outside [0,1] are ignored, and so is NaN, which Float.compare ranks above 1, and
        // a repeat of lastProgress. With innerRadius 20, outerRadius 100 and progress 0.5, the
        // radius becomes 70 and alpha 127.
        if (Float.compare(progress, 1.0f) <= 0
                && Float.compare(progress, 0.0f) >= 0
                && Float.compare(progress, lastProgress) != 0) {
            currentRadius = innerRadius + (int)(outerRadius * progress);
            int alpha = (int)(255f * (currentRadius - innerRadius) / outerRadius);
            setBackgroundAlpha(alpha);
            enableCache();
            if (isSearchBarReady()) {
                AppLauncher4.getInstance().getShellConfig().onPullProgress(progress);
            }
            lastProgress = progress;
        }

        Context e = BaseApplication.getAppContext();
        if (e != null) {
            AppLog2.infoDefault(e.getPackageName());
        }
    }

    /**
     * Ends whichever of the pull and hold states is active. Then, if the shell config exists and
     * search is not showing, it runs finishRelease to put the bar back at rest.
     */
    public void cancelAnimations() {
        Set<String> ll = new HashSet<>(8);
        ll.add(StringLookup.decode(""));
        ll.add(StringLookup.decode(""));
        if (!ll.isEmpty()) {
            ll.add(StringLookup.decode(""));
            if (isPulled) {
                resetPull();
            }
            if (isHeld) {
                deactivate();
            }
            if (isSearchBarReady()) {
                if (!AppLauncher4.getInstance().getShellConfig().isSearchShowing()) {
                    finishRelease();
                }
            }
        }
    }

    /**
     * Runs a 300 ms slide: the offset goes from 0 to the bar height and the translation from minus
     * the height to 0. With a 120 px bar at fraction 0.5, that gives an offset of 60 and a
     * translation of -60, and pullProgress equals the fraction.
     */
    public void animateHide(final ItemType itemType) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        // A call while the slide runs ends the pull and hold states through cancelAnimations
        // instead of restarting the slide.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            cancelAnimations();
        } else {
            final int height = getResources().getDimensionPixelSize(R.dimen.search_bar_height_substitute);
            if (hideAnimator == null) {
                hideAnimator = ValueAnimator.ofFloat(0.f, 1f);
                hideAnimator.setDuration(300L);
                hideAnimator.setInterpolator(new DecelerateInterpolator());
                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float f = (Float) animator.getAnimatedValue();
                        float progress = height * f;
                        if (AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null) {
                            AppLauncher4.getInstance().getShellConfig().setPullOffset(progress);
                            AppLauncher4.getInstance().getShellConfig().setSearchBarTranslation(progress - height);
                        }
                        pullProgress = f;
                        if (isSearchBarReady()) {
                            AppLauncher4.getInstance().getShellConfig().onPullProgress(pullProgress);
                        }
                    }
                });
                // Listeners are attached only when the animator is first built, so the end
                // switches to the itemType of that first call, and height keeps its first value
                // too.
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        markReleased();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null) {
                            AppLauncher4.getInstance().getShellConfig().switchMode(itemType);
                        }
                    }
                });
            }
            // The slide does not start while isHandlingPull is true.
            if (!isHandlingPull) {
                hideAnimator.start();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Checks initialized first, so && never reaches getInstance before the launcher is set up.
     * Other methods inline the same test before they touch the shell config.
     */
    private boolean isSearchBarReady() {
        return AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null;
    }
}
