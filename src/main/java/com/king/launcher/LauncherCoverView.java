/*
 * Frame layout holding a top and a bottom cover view whose backgrounds are set by
 * updateCoverBackgrounds. Both backgrounds are cleared when WallpaperUtils2.dark is false and
 * isWallpaperActive returns false. Otherwise the top view gets a GlRectDrawable, and the bottom
 * view gets one only when a navigation bar height above zero is reported. onFinishInflate must run
 * before any update, because it looks up the two child views the update uses.
 */
package com.king.launcher;

import app.util.GlRectDrawable;
import app.util.LauncherUtils;
import app.util.PathResolver;
import app.util.StringDecoder;
import app.util.WallpaperUtils2;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class LauncherCoverView extends GLFrameLayout {
    private GLView topCoverView;
    private GLView bottomCoverView;

    public LauncherCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout. A missing child leaves its field null, and
        // updateCoverBackgrounds would then throw.
        this.topCoverView = findViewById(R.id.top_cover_view);
        this.bottomCoverView = findViewById(R.id.bottom_cover_view);
    }

    public void updateCoverBackgrounds() {
        HashSet<String> backgroundKeys = new HashSet<>();
        backgroundKeys.add(StringDecoder.decode(""));
        backgroundKeys.add(StringDecoder.decode(""));
        backgroundKeys.add(StringDecoder.decode(""));
        if (!backgroundKeys.isEmpty()) {
            backgroundKeys.add(StringDecoder.decode(""));
            if ((!WallpaperUtils2.dark) && (!LauncherUtils.isWallpaperActive())) {
                this.topCoverView.setBackground(null);
                this.bottomCoverView.setBackground(null);
            } else {
                GlRectDrawable rectDrawable = new GlRectDrawable(1073741824, 0);
                rectDrawable.setColor(0);
                this.topCoverView.setBackground(rectDrawable);

                if (PathResolver.getNavigationBarHeight(getContext()) > 0) {
                    // The constructor arguments are the top drawable's in reverse order. With no
                    // navigation bar, the bottom background is left as it was rather than cleared.
                    rectDrawable = new GlRectDrawable(0, 1073741824);
                    rectDrawable.setColor(0);
                    this.bottomCoverView.setBackground(rectDrawable);
                }
            }

        }
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null && mContext.getPackageName() == null) {
        }
    }
}
