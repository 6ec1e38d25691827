/*
 * Builds the promotion panel on demand: a title bar with a refresh control above the promotion
 * grid. ensureInflated creates the views, and any setPromotionData call made before that is
 * buffered and replayed at inflation. Once inflated, setPromotionData forwards the list to the
 * grid, shows or hides the title bar and installs a click handler that records the click, caches
 * the clicked row, opens the item and logs events. Taps on the refresh area go to the registered
 * RefreshListener, while startRefresh and stopRefresh separately spin and reset the refresh icon.
 */
package com.king.launcher.customitem.view;

import app.util.AppLog2;
import app.util.ConfigKeys;
import app.util.Constants;
import app.util.EventReporter4;
import app.util.FontManager;
import app.util.PrefsRecorder;
import app.util.ItemOpener;
import app.util.StringLookup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLAdapterView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AllAppsPromotionLayout extends GLFrameLayout {
    private GLTextView titleView;
    private Context context;
    private AllAppsPromotionGridView gridView;
    /**
     * Data handed to setPromotionData before inflation; ensureInflated replays it and then clears
     * it.
     */
    private List<InternalDataBean.DatasBean> pendingData;
    private GLRelativeLayout titleContainer;
    private List<InternalDataBean.DatasBean> pendingSecondary;
    /**
     * Besides buffering, this holds the source reported by the click handler; it is read when each
     * click happens, so the latest non-empty call's source applies.
     */
    private String pendingSource;
    public ValueAnimator rotateAnimator;
    private GLImageView refreshIcon;
    private RefreshListener refreshListener;

    /**
     * Set before inflating, so the layout is inflated at most once per instance.
     */
    private boolean inflated = false;

    public AllAppsPromotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Inflates only on the first call and returns true just for that call, but returns false on
     * any call made while the application context is null.
     */
    public boolean ensureInflated() {
        AppLog2.info(StringLookup.decode(""),StringLookup.decode("")+System.currentTimeMillis());
        boolean firstInflate = !inflated;
        if (!inflated) {
            inflated = true;
            LayoutInflater.from(getContext()).inflate(R.layout.allapps_promotion_container, this);
            titleView = (GLTextView) findViewById(R.id.promotion_slide_title);
            titleContainer = (GLRelativeLayout) findViewById(R.id.container_title);
            refreshIcon = (GLImageView) findViewById(R.id.refresh);
            // The title bar stays hidden until setPromotionData receives non-empty data.
            titleContainer.setVisibility(View.GONE);
            gridView = (AllAppsPromotionGridView) findViewById(R.id.container);
            GLRelativeLayout refreshLay = (GLRelativeLayout) findViewById(R.id.refresh_layout);
            refreshLay.setOnClickListener(new GLView.OnClickListener() {
                @Override
                public void onClick(GLView v) {
                    notifyRefresh(true);
                }
            });
            titleView.setTextColor(Color.parseColor(StringLookup.decode("")));
            gridView.setFocusable(false);

            // Data that arrived before the grid existed is applied now; gridView is already set,
            // so the call forwards it instead of buffering it again.
            if (pendingData != null) {
                setPromotionData(pendingData, pendingSource, pendingSecondary);
                pendingData = null;
                pendingSecondary = null;
            }
            titleView.setTypeface(FontManager.getInstance().getTypeface());
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        return firstInflate;
    }

    private void notifyRefresh(boolean userAction) {
        // With no listener set, a tap on the refresh area does nothing.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setPromotionData(List<InternalDataBean.DatasBean> data, String source, List<InternalDataBean.DatasBean> secondary) {
        boolean proceed = true;
        try {
            ArrayList<String> strings1 = new ArrayList<>(8);
            strings1.add(StringLookup.decode(""));
            strings1.add(StringLookup.decode(""));
            strings1.add(StringLookup.decode(""));
            if (strings1.size() == 0) {
                proceed = false;
            } else {
                for (int i = 0; i < strings1.size(); i++) {
                    AppLog2.infoDefault("" + strings1.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }

        if (proceed) {
            // Before inflation only the latest call's arguments are kept; earlier ones are
            // overwritten.
            if (gridView == null) {
                pendingData = data;
                pendingSecondary = secondary;
                pendingSource = source;
            } else if (data == null || data.isEmpty()) {
                if (titleContainer != null) {
                    titleContainer.setVisibility(View.GONE);
                }
                gridView.setData(data, secondary);
            } else {
                this.pendingSource = source;
                gridView.setData(data, secondary);
                if (titleContainer != null) {
                    titleContainer.setVisibility(View.VISIBLE);
                }
                // Each non-empty call replaces the previous listener; it captures this call's data
                // list, from which gridView.setData has already removed duplicates, so a grid
                // position indexes it directly.
                gridView.setOnItemClickListener(new GLAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
                        if (position >= 0 && position < data.size()) {
                            final InternalDataBean.DatasBean datasBean = data.get(position);
                            PrefsRecorder.recordClick(StringLookup.decode(""), StringLookup.decode(""),
                                    pendingSource, StringLookup.decode(""), "" + position,
                                    StringLookup.decode(""), StringLookup.decode(""));
                            // The clicked row is cached before the item is opened.
                            gridView.cacheRowItems(position);

                            ItemOpener.handleBeanWithFlag(datasBean, StringLookup.decode(""),
                                    Constants.getInstance().isPushEnabled(), true);

                            // Entries without this extend flag default to true, so the last-shown
                            // time is recorded unless the flag is explicitly false.
                            final boolean countClick = datasBean.getExtendBooleanValue(StringLookup.decode(""), true);
                            if (countClick) {
                                PrefsRecorder.recordLastShown(datasBean.getPkgname(), System.currentTimeMillis());
                            }
                            EventReporter4.getInstance().logEvent(false,
                                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                                    StringLookup.decode(""), StringLookup.decode(""), datasBean.getPkgname(),
                                    StringLookup.decode(""), "" + ConfigKeys.currentScene.getId());
                            EventReporter4.getInstance().logEvent(false,
                                    StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                        }
                    }
                });
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void startRefresh() {
        startSpinAnimation();
    }

    private void startSpinAnimation() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // Turns the icon counterclockwise from 0 to -360 degrees every 400 ms, easing in and out
        // on each turn and restarting until stopSpinAnimation cancels it.
        rotateAnimator = ValueAnimator.ofInt(0, -360);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(400L);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int angle = (int) animation.getAnimatedValue();
                refreshIcon.setRotation(angle);
            }
        });
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();

        HashSet<String> versionInitSet = new HashSet<>();
        versionInitSet.add(StringLookup.decode(""));
        versionInitSet.add(StringLookup.decode(""));
        versionInitSet.add(StringLookup.decode(""));
        if (versionInitSet.isEmpty()) {
            return;
        }
        versionInitSet.add(StringLookup.decode(""));
    }

    public void stopRefresh() {
        stopSpinAnimation();
    }

    private void stopSpinAnimation() {
        // Only a running animator is cancelled; clearing the field makes a second stop a no-op,
        // and resetting the rotation to 0 leaves the icon upright.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            refreshIcon.setRotation(0);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }
    /**
     * Called when the refresh area is tapped; the tap does not start the spin by itself, since
     * startRefresh and stopRefresh are separate calls.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void clearState() {
    }
}
