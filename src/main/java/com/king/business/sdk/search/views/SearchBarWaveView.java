/*
 * Draws a growing circular reveal behind a search bar and keeps a launcher shell config in step
 * with it. showWave resets the radius and alpha, setRadiusIncrementScale grows both from a 0 to 1
 * scale, and release ends any pull or wave and, when the shell is not idle, moves it back by the
 * bar height. The pullShowing and waveActive flags feed isRevealActive, and every shell call is
 * guarded by isHostReady.
 */
package com.king.business.sdk.search.views;

import app.util.SearchBarView2;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.AppLauncher4;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

public class SearchBarWaveView extends SearchBarView2 {
    private SearchBar searchBar;
    private int maxRadiusPx;
    private int minRadiusPx;
    private boolean pullShowing = false;
    private boolean releasePending = false;
    private boolean reboundPending = false;
    private boolean touchLocked = false;
    private boolean swipePending = false;
    private boolean waveActive = false;

    private final float pullShowMax = getResources().getDimension(R.dimen.search_view_pull_show_max);
    /**
     * Fractions of pullShowMax; at 100px the start threshold is 30, the end 70 and the half
     * distance 50.
     */
    private final float pullStartThreshold = pullShowMax * 0.3F;
    private final float pullEndThreshold = pullShowMax * 0.7F;
    private final float pullMinDistance = pullShowMax * 0.3F;
    private final float pullHalfDistance = pullShowMax * 0.5F;

    public SearchBarWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 400dp and 25dp to pixels, so a density of 2.0 gives 800 and 50.
        float density = context.getResources().getDisplayMetrics().density;
        this.maxRadiusPx = (int)(400.0F * density);
        this.minRadiusPx = (int)(25.0F * density);
    }

    public void setSearchBar(SearchBar view) {
        this.searchBar = view;
    }

    private void finishPull() {
        pullShowing = false;
        invalidate();
        if (isHostReady()) {
            // Passing true tells the host the pull is over, after the redraw has been queued.
            AppLauncher4.getInstance().getShellConfig().updateHost(true);
        }
    }

    private void startRebound() {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (isHostReady()) {
                AppLauncher4.getInstance().getShellConfig().updateHost(true);
            }

            // The shell is shifted up by this height, giving an X offset of 0 and a Y offset of
            // minus the height.
            int offset = getResources().getDimensionPixelSize(R.dimen.search_bar_height_substitute);
            if (AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null) {
                AppLauncher4.getInstance().getShellConfig().setOffsetX(0.0F);
                AppLauncher4.getInstance().getShellConfig().setOffsetY((float) -offset);
            }

            // Cleared only after the offsets are set, so the rebound is counted as handled.
            reboundPending = false;
            swipePending = false;
        }

        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public boolean isRevealActive() {
        return pullShowing || waveActive;
    }

    public void showWave() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        waveActive = true;

        // Sizes are computed only while the bar is not expanded; otherwise the radii already held
        // are reused.
        if (!expanded) {
            computeSizes();
        }

        // Starts at the inner radius with alpha 0, so the wave is invisible until a scale arrives.
        currentRadius = innerRadius;
        fullRadius = outerRadius - radiusPadding;
        setAlphaLevel(0);
        invalidate();

        if (isHostReady()) {
            AppLauncher4.getInstance().getShellConfig().updateHost();
        }

        // Reset so the next scale update is always applied
        extraRadius = -1;

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void hideWave() {
        waveActive = false;
        invalidate();

        if (isHostReady()) {
            AppLauncher4.getInstance().getShellConfig().updateHost(true);
        }
    }

    public void setRadiusIncrementScale(float scale) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());

        // Rejects scales outside 0 to 1 and a repeat of the last applied scale; NaN also fails the
        // first test.
        if (Float.compare(scale, 1f) > 0 || Float.compare(scale, 0f) < 0
                || Float.compare(scale, extraRadius) == 0) {
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }

        currentRadius = innerRadius + (int)(midRadius * scale);
        // Alpha tracks the growth: with midRadius 100 and scale 0.5 the radius grows by 50, giving
        // alpha 127.
        int alpha = (int)(((currentRadius - innerRadius) * 255f) / midRadius);
        setAlphaLevel(alpha);
        invalidate();

        if (isHostReady()) {
            AppLauncher4.getInstance().getShellConfig().updateHost(scale);
        }

        // Stored so the same scale arriving again is skipped.
        extraRadius = scale;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void release() {
        if (pullShowing) {
            finishPull();
        }
        if (waveActive) {
            hideWave();
        }
        // Runs after the flags are cleared, so the rebound starts from a hidden state.
        if (AppLauncher4.initialized && !AppLauncher4.getInstance().getShellConfig().isIdle()) {
            startRebound();
        }

        BaseApplication.getAppContext();
    }

    private boolean isHostReady() {
        // Both checks must pass before any shell config call, which avoids a null config.
        return AppLauncher4.initialized && AppLauncher4.getInstance().getShellConfig() != null;
    }
}
