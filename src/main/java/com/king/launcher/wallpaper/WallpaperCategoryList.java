/*
 * A page hosted by PageActivity that shows one wallpaper category as a clickable title above a
 * grid adapter. onFinishInflate finds the title and the optional container and makes the title
 * trigger the activity's back action. bindCategory must run after inflation, because it uses
 * titleView. It also sets the activity that the title click needs, names the page from the
 * category code and inserts a new grid. The page lifecycle hooks do nothing, and the page presents
 * itself as its own content.
 */
package com.king.launcher.wallpaper;

import app.util.BaseDateAdapter;
import app.util.DataBean;
import app.util.AppLog2;
import app.util.StringLookup;
import app.util.WallpaperDataManager;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;

public class WallpaperCategoryList extends LinearLayout implements PageActivity.Page {
    private PageActivity activity;
    private BaseDateAdapter wallpaperGrid;
    private TextView titleView;
    private boolean chooseWallpaperOnline = false;

    /**
     * Holds the wallpaper grid; when it is missing from the layout the grid
     * is added to this view directly.
     */
    private FrameLayout container;

    public WallpaperCategoryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.debug(StringLookup.get(""), StringLookup.get(""));
        super.onFinishInflate();
        // The layout must contain a TextView with this id; otherwise the listener setup below
        // fails.
        titleView = (TextView) findViewById(R.id.title);

        container = (FrameLayout) findViewById(R.id.container);

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is set only by bindCategory, so the page must be bound before the title
                // is clicked.
                activity.onBackPressed();
            }
        });
        // On Android this still makes the layout clickable, so touches on empty areas are consumed
        // here.
        setOnClickListener(null);
        BaseApplication.getAppContext();
    }

    public void bindCategory(PageActivity activity, DataBean dataBean,
                             boolean chooseOnLine) {
        AppLog2.error(StringLookup.get(""), StringLookup.get(""));
        this.chooseWallpaperOnline = chooseOnLine;
        this.activity = activity;

        WallpaperDataManager wdm = WallpaperDataManager.getInstance();
        String title = wdm.getCategoryName(getContext(), dataBean.getCode());
        titleView.setText(title);
        // A fresh adapter is created on every call, so binding twice adds a second grid.
        wallpaperGrid = new BaseDateAdapter(activity, dataBean.getCode());
        wallpaperGrid.setChooseWallpaperOnLine(chooseOnLine);
        wallpaperGrid.setBackgroundColor(0xFFEEEEEE);
        // Both dimensions are MATCH_PARENT, and the same params are used for whichever parent
        // receives the grid.
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wallpaperGrid.setPadding(0, 0, 0, 0);

        // For online choosing, the top padding is removed and the other three sides are kept.
        if (chooseWallpaperOnline) {
            setPadding(getPaddingLeft(), 0,
                    getPaddingRight(), getPaddingBottom());
        }
        if (container != null) {
            // Index 0 places the grid beneath the container's other children in drawing order.
            container.addView(wallpaperGrid, 0, lp);
        } else {
            // Without a container, the grid is appended after the existing children, such as the
            // title.
            addView(wallpaperGrid, lp);
        }

        AppLog2.verbose(StringLookup.get(""), StringLookup.get(""));
    }


    /**
     * No work is needed on start, resume, pause, stop or release.
     */
    @Override
    public void onStart2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public View getContent() {
        // The layout itself is the page's view.
        return this;
    }

    @Override
    public boolean handlesBack() {
        // Reports to the host that this page does not handle back itself.
        return false;
    }

    @Override
    public Bundle getResult() {
        // The page returns no result bundle.
        return null;
    }

    @Override
    public void attachTo(PageActivity host) {
    }

    @Override
    public boolean getPendingTransition() {
        return true;
    }


}
