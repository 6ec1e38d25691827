/*
 * Shows one game tile, chosen at random from a configured data list, with a title, a cover image
 * and a play button, and reports its exposure and clicks. initViews finds the child views, styles
 * the button, then calls getGameData, which picks the game and hands it to bindData, and then
 * checkExposure. bindData fills the views, wires the click handlers and loads the cover from the
 * image cache or by download. Scrolling re-runs checkExposure, which shares the impressionReported
 * flag so the exposure is sent at most once per view instance. A missing game, an empty cover URL
 * or a failed download hides the whole view.
 */
package com.king.launcher.phone.use.ui.impl;

import app.util.Constants;
import app.util.AppLog2;
import app.util.ConfigKeys;
import app.util.ConfigManager4;
import app.util.DensityUtils;
import app.util.EventReporter4;
import app.util.ExposureReporter;
import app.util.ImageDisplay;
import app.util.ImageLoader;
import app.util.Logger7;
import app.util.ItemOpener;
import app.util.RecentGameHelper;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.king.launcher.R;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class MyGameInfoView extends ConstraintLayout {
    private static final String logTag = StringLookup.decode("");
    /**
     * Game shown by the tile; stays null until getGameData or getTestGameData sets it, and
     * checkExposure does nothing while it is null.
     */
    private InternalDataBean.DatasBean gameData;
    private ImageView iconView;
    private TextView nameView;
    private TextView playButton;
    /**
     * Set on the first exposure check that finds the view on screen and never cleared, so each
     * instance reports once.
     */
    private boolean impressionReported = false;

    public MyGameInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Must run after the child views exist, since it looks them up by id and bindData writes to
     * them without null checks.
     */
    public void initViews() {
        HashSet hashSet = new HashSet();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        // The set has just been given entries, so this branch runs on every call.
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
            this.iconView = (ImageView) findViewById(R.id.game_icon);
            this.nameView = (TextView) findViewById(R.id.game_name);
            this.playButton = (TextView) findViewById(R.id.game_play);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 2.0f));
            gradientDrawable.setColor(-9543169);
            this.playButton.setBackgroundDrawable(gradientDrawable);
            // Game data has to be loaded before checkExposure, which skips reporting while
            // gameData is null.
            getGameData();
            checkExposure();
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        checkExposure();
    }

    // Reports the exposure once, as soon as the view is within the screen height.
    private void checkExposure() {
        if (BaseApplication.getAppContext() != null && this.gameData != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Counts as visible when the view's top edge is above the bottom of the display, e.g.
            // height 1920 and top at 2000 is not reported, but after scrolling the top to 1500 it
            // is. A negative top, where the view is scrolled past the top, also passes.
            if (getResources().getDisplayMetrics().heightPixels > location[1]) {
                boolean alreadyReported = this.impressionReported;
                // The flag is set before the check, so later calls with the view still on screen
                // see true and skip every report.
                this.impressionReported = true;
                if (!alreadyReported) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    ExposureReporter.getInstance().report(this.gameData, ExposureReporter.StatEvent.EXPOSURE, null);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), this.gameData.getId() + "");
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The labeled block lets the early exits skip the data load and binding while still running
     * the logging that follows it.
     */
    public void getGameData() {
        loadData:
        {
            try {
                ArrayList arrayList = new ArrayList(10);
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                int size = arrayList.size();
                // The list was just given three entries, so this exit is not taken; only an
                // exception in the logging loop skips loading.
                if (size == 0) {
                    break loadData;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break loadData;
            }
            InternalDataBean internalDataBean = ConfigManager4.getInstance().getBean(ConfigKeys.MY_GAME_DATA);
            if (internalDataBean != null) {
                List<InternalDataBean.DatasBean> datas = internalDataBean.getDatas();
                if (datas != null && datas.size() > 0) {
                    // Picks a uniformly random entry on every call, e.g. with 3 entries nextInt(3)
                    // yields index 0, 1 or 2.
                    this.gameData = datas.get(new Random().nextInt(datas.size()));
                }
            }
            // Hides the tile when the config bean is missing or has no entries, so bindData never
            // runs with null data.
            if (this.gameData == null) {
                setVisibility(View.GONE);
            } else {
                bindData();
            }
        }
        try {
            ArrayList arrayList2 = new ArrayList(10);
            arrayList2.add(StringLookup.decode(""));
            arrayList2.add(StringLookup.decode(""));
            arrayList2.add(StringLookup.decode(""));
            int size2 = arrayList2.size();
            if (size2 == 0) {
                return;
            }
            for (int i2 = 0; i2 < size2; i2++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList2.get(i2)).toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Binds a stub game with a title and an empty cover list; the current-time string is never
     * empty, so the condition always holds. With no covers, pickCoverUrl returns an empty string
     * and bindData then hides the view.
     */
    public void getTestGameData() {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            InternalDataBean.DatasBean datasBean = new InternalDataBean.DatasBean();
            this.gameData = datasBean;
            datasBean.setTitle(StringLookup.decode(""));
            this.gameData.setCoverurl(new ArrayList<String>() {
            });
            bindData();
        }
    }

    /**
     * Returns null without an application context. Otherwise the first URL is taken, then replaced
     * by any later URL ending with the suffix, so the last matching URL wins; e.g. [a, b+suffix,
     * c+suffix] gives c+suffix, [a, b] gives a, and an empty list gives an empty string.
     */
    private String pickCoverUrl(InternalDataBean.DatasBean datasBean) {
        String coverUrl = "";
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            coverUrl = null;
        } else {
            for (String url : datasBean.getCoverurl()) {
                if (TextUtils.isEmpty(coverUrl) || url.endsWith(StringLookup.decode(""))) {
                    coverUrl = url;
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return coverUrl;
    }

    private void bindData() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        this.nameView.setText(this.gameData.getTitle());
        // The whole tile opens the game; for types 3 and 4 with a jump URL it is first saved to
        // the recent-games cache, and every click is reported with the game id.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyGameInfoView.this.gameData != null && MyGameInfoView.this.gameData.getJumpurl() != null && (MyGameInfoView.this.gameData.getType() == 4 || MyGameInfoView.this.gameData.getType() == 3)) {
                    RecentGameCacheManager.getInstance().saveBean(RecentGameHelper.toRecentGameBean(MyGameInfoView.this.gameData));
                }
                ItemOpener.handleBeanWithFlag(MyGameInfoView.this.gameData, StringLookup.decode(""), Constants.getInstance().getPushType(), true);
                Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), MyGameInfoView.this.gameData.getId() + "");
            }
        });
        final String pickCoverUrl = pickCoverUrl(this.gameData);
        // An empty or null cover URL hides the tile, and the name and icon click handlers below
        // are then left unset.
        if (TextUtils.isEmpty(pickCoverUrl)) {
            setVisibility(View.GONE);
        } else {
            // A cached file is shown right away; otherwise the image is downloaded and the cache
            // is read again when the download completes.
            File cachedFile = ImageLoader.from(getContext()).getCachedFile(pickCoverUrl);
            if (cachedFile != null && cachedFile.exists()) {
                ImageDisplay.loadFile(this.iconView, cachedFile, ImageView.ScaleType.FIT_XY);
            } else {
                ImageLoader.from(getContext()).download(pickCoverUrl, Long.MAX_VALUE, new ImageLoader.FileCacheCallback() {
                    @Override
                    public void onComplete(long j) {
                        File cachedFile2 = ImageLoader.from(MyGameInfoView.this.getContext()).getCachedFile(pickCoverUrl);
                        // A download can complete without leaving a readable file, so the cache is
                        // checked again and the tile hidden if the file is absent.
                        if (cachedFile2 == null || !cachedFile2.exists()) {
                            MyGameInfoView.this.setVisibility(View.GONE);
                        } else {
                            ImageDisplay.loadFile(MyGameInfoView.this.iconView, cachedFile2, ImageView.ScaleType.FIT_XY);
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        MyGameInfoView.this.setVisibility(View.GONE);
                    }
                });
            }
            // Name and icon get their own listeners, which makes them clickable, so clicks on them
            // are consumed there and only logged instead of reaching the tile's opening listener.
            this.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), MyGameInfoView.this.gameData.getId() + "");
                }
            });
            this.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""), MyGameInfoView.this.gameData.getId() + "");
                }
            });
        }
        Context appContext = BaseApplication.getAppContext();
        // The method ends here either way, so this check has no effect on the binding done above.
        if (appContext != null && appContext.getPackageName() == null) {
            return;
        }
    }
}
