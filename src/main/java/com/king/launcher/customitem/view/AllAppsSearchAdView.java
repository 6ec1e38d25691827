/*
 * Shows a promotion strip and a trending-search word view for the all-apps screen, both inflated
 * from one layout. refresh starts the promotion layout's refresh once, unless config hides
 * promotions, and asks TrendingSearchManager for keywords. Keyword results are posted through
 * ThreadManager, padded up to ten entries and handed to the hot-word view. bindData pushes
 * promotion data and a hint label into the promotion layout and clears the loaded flag, so a later
 * refresh or ensureLoaded can start a new refresh. release clears both child views.
 */
package com.king.launcher.customitem.view;

import app.util.EventReporter4;
import app.util.AppConfig4;
import app.util.ReportHelper;
import app.util.AppLog2;
import app.util.TrendingSearchManager;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推广和搜索框热词
 * */
public class AllAppsSearchAdView extends GLRelativeLayout {

    private AllAppsPromotionLayout promotionLayout;
    private AllAppsHotView hotView;
    private Callback callback;
    /**
     * Set once a promotion refresh has been started. resetLoading clears it after bindData
     * delivers data, which lets the next refresh or ensureLoaded start another.
     */
    private boolean loaded;

    /**
     * True from the keyword request until onSuccess's posted runnable or onError clears it, so
     * repeated refresh calls do not issue overlapping keyword requests.
     */
    private boolean trendingLoading;

    /**
     * Notified by ensureLoaded the first time it starts a promotion refresh.
     */
    interface Callback {

        void onLoaded();
    }


    public AllAppsSearchAdView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AllAppsSearchAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setCallback(Callback c) {
        this.callback = c;
    }

    /**
     * Calls the callback without a null check, so setCallback must come first; the promotion
     * refresh listener only calls this when a callback is set.
     */
    public void ensureLoaded() {
        if (!loaded) {
            promotionLayout.startRefresh();
            callback.onLoaded();
            loaded = true;
        }
    }

    public void refresh() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // When config hides promotions, the layout is set to visibility 8 (GONE) and no promotion
        // refresh starts, but trending words below still load.
        if (AppConfig4.getInstance().isPromotionHidden()) {
            if (promotionLayout != null) {
                promotionLayout.setVisibility(8);
            }
        } else if (!loaded) {
            if (promotionLayout != null) {
                promotionLayout.startRefresh();
            }
            loaded = true;
        }
        // start load trending words
        if (!trendingLoading) {
            TrendingSearchManager.getInstance().searchKeyword(true, new TrendingSearchManager.SearchCallback() {
                @Override
                public void onSuccess(final List<TrendingSearchData> localResults, final List<TrendingSearchData> remoteResults, boolean success, boolean change, long requestTime, long responseTime) {
                    ThreadManager.post(0, new Runnable() {

                        @Override
                        public void run() {
                            // Only remoteResults is used. Copying it into a new list lets the
                            // padding below append entries without changing the list the manager
                            // passed in.
                            CopyOnWriteArrayList<TrendingSearchData> results = new CopyOnWriteArrayList<TrendingSearchData>(remoteResults);
                            trendingLoading = false;
                            // An empty remote result leaves the current hot words unchanged.
                            if (results.size() == 0) return;
                            try {
                                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                        StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                                        results.size() + "", StringLookup.decode(""),
                                        ReportHelper.pickLabel(results.get(0).getSubtitle(),false));
                            } catch (Exception e) {
                            }
                            // at least 10 words (repeat words from the top to fill up)
                            if (results.size() < 10) {
                                // Appends copies of the original entries in order. With 3 results,
                                // c = 7 and s = 3, so indexes 0,1,2,0,1,2,0 are appended, giving
                                // 10 words; i % s always stays within the original entries.
                                for (int i = 0, c = 10 - results.size(), s = results.size(); i < c; i++) {
                                    results.add(results.get(i % s));
                                }
                            }
                            // After padding, any non-empty list has at least 10 entries, so this
                            // test only depends on hotView having been found.
                            if (results.size() >= 10 && hotView != null) {
                                hotView.updateHotWords(results);
                            }
                        }
                    });
                }

                @Override
                public void onError(int errorCode) {
                    // The error code is ignored; clearing the flag lets the next refresh retry the
                    // request.
                    trendingLoading = false;    // reset flag
                }
            }, TrendingSearchManager.sortKey);
            trendingLoading = true;
        }

        // Writes three looked-up strings to the info log; any exception is printed instead of
        // escaping refresh.
        try {
            ArrayList<String> weid = new ArrayList<>(5);
            weid.add(StringLookup.decode(""));
            weid.add(StringLookup.decode(""));
            weid.add(StringLookup.decode(""));
            int s = weid.size();
            if (s == 0) return;
            for (int i = 0; i < s; i++) {
                AppLog2.infoDefault(weid.get(i) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates only when an application context exists. Otherwise it only logs a warning, and
     * promotionLayout and hotView stay null, which is why most methods check them.
     */
    private void initViews() {
        Context ctx= BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(getLayoutId(), this, true);
            promotionLayout = (AllAppsPromotionLayout) findViewById(R.id.all_apps_promotion);
            hotView = (AllAppsHotView) findViewById(R.id.all_app_hot_view);

            promotionLayout.ensureInflated();

            promotionLayout.setRefreshListener(new AllAppsPromotionLayout.RefreshListener() {

                @Override
                public void onRefresh() {
                    // ensureLoaded calls the callback without checking it, so a refresh started
                    // from the promotion layout goes through only once a callback is set.
                    if (callback != null) {
                        ensureLoaded();
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                StringLookup.decode(""), StringLookup.decode(""));
                    }
                }
            });
        }
        ctx= BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
        }
    }

    public void bindData(List<InternalDataBean.DatasBean> dataBeans, String searchHint) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // Reports -1 for a null list so it can be told apart from an empty one (0).
        int adCount = dataBeans == null ? -1 : dataBeans.size();

        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                "" + adCount, StringLookup.decode(""), ReportHelper.cachedKey);

        // No previous data list is passed to the promotion layout.
        updatePromotion(dataBeans, searchHint, null);
        // 恢复标志
        resetLoading();
        String weidKey = StringLookup.decode("");
        int kl = weidKey.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(weidKey).append(StringLookup.decode("")).toString());
        for (int i = kl - 1; i >= 0; i--) {
            sb.append(weidKey.charAt(i));
        }
        sb.toString().isEmpty();
    }


    private void updatePromotion(List<InternalDataBean.DatasBean> dataBeans, String label, List<InternalDataBean.DatasBean> lastDataBeans) {
        if (promotionLayout != null) {
            promotionLayout.setPromotionData(dataBeans, label, lastDataBeans);
        }
    }

    /**
     * Lets the next refresh or ensureLoaded start the promotion refresh again, and stops the
     * current one in the layout.
     */
    private void resetLoading() {
        loaded = false;
        if (promotionLayout != null) {
            promotionLayout.stopRefresh();
        }
    }

    /**
     * Clears the hot words and the promotion layout's state; the loaded flags are left as they
     * are.
     */
    public void release() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (hotView != null) {
            hotView.clearHotWords();
        }
        if (promotionLayout != null) {
            promotionLayout.clearState();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private int getLayoutId() {
        return R.layout.allapp_ad_layout;
    }
}
