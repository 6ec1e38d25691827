/*
 * Shows a full-size list of theme items and routes a tap on one to its detail page, gated by a
 * stored per-item value. A load result feeds updateThemeList, which marks the currently applied
 * theme and hands the data to ThemeAdapter. Clicks pass through onClick, onItemClicked and
 * handleThemeClick: a stored 0 asks for a permission behind a loading dialog, and any other value
 * shows an ad, sometimes followed by a rewarded ad, before openThemeDetail. The loadingDialog
 * field blocks a second permission request while one is pending.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.king.launcher.R;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchView extends FrameLayout implements View.OnClickListener {
    /**
     * The activity is also cast to AppConfig2 to read the selected theme, so the activity passed
     * in must implement that type.
     */
    protected PageActivity activity;
    /**
     * Cleared on an update that is not an append; the adapter receives it alongside each new list.
     */
    private List<ThemeAdapter.ThemeItem> items = new ArrayList<>();
    private ThemeAdapter adapter = null;
    private ListView listView;
    private String tabName;
    /**
     * Set by showLoading and cleared by dismissLoading; handleThemeClick starts no new permission
     * request while it is set.
     */
    private ThemeApplyDialog loadingDialog;

    public ThemeSearchView(Context context, PageActivity activity, String str) {
        super(context);
        this.activity = activity;
        this.tabName = str;
        // Builds and attaches the list during construction, so the view can be used as soon as it
        // exists.
        this.loadThemes();
    }

    private void loadThemes() {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        this.listView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.theme_new_search_list, null);
        // -1 by -1 is MATCH_PARENT in both directions, so the list fills this frame.
        LayoutParams layoutparams = new LayoutParams(-1, -1);
        this.addView(this.listView, layoutparams);

        this.listView.setBackgroundColor(0xffeeeeee);
        this.adapter = new ThemeAdapter(this.getContext(), this.items, this);
        this.listView.setAdapter(this.adapter);
        if (!(BaseApplication.getAppContext() != null)) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void applyLoadResult(Response cacheEntry2, boolean bool1) {
        // Only AppGroup responses carry theme items; any other response is ignored.
        if (cacheEntry2 instanceof AppGroup) {
            this.updateThemeList(((AppGroup) cacheEntry2).getItems(), bool1);
        }
    }

    public void updateThemeList(List<AppInfo> list, boolean bool1) {
        String theme_id;
        List<String> themeList = new ArrayList<String>(5);
        {
            int i;
            // Even values of i from 0 to 4 add three entries, so themeList is never empty and the
            // block below always runs.
            for (i = 0; i < 5; ++i)
                if (i % 2 == 0)
                    themeList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
        }
        if (!themeList.isEmpty()) {
            // bool1 acts as an append flag: when it is false, the previous items are dropped
            // before the new list is applied.
            if (!bool1) {
                this.items.clear();
            }
            // With no kept items and no new ones, the adapter is only told to redraw its empty
            // state.
            if (this.items.size() == 0 && (list == null || list.size() == 0)) {
                this.adapter.notifyDataSetChanged();
                return;
            }

            theme_id = null;
            if (this.activity != null) {
                theme_id = ((AppConfig2) this.activity).getSelectedTheme();
            }
            // Mark the theme that is currently applied
            for (AppInfo i : list) {
                // Only the entries whose task id equals the selected theme id are marked. All
                // others are reset, so a selection from an earlier load does not carry over.
                if (!TextUtils.isEmpty(theme_id) && theme_id.equals(i.getTaskId())) {
                    i.setSelected(true);
                } else {
                    i.setSelected(false);
                }
            }
            this.adapter.setData(this.items, list);
            this.adapter.notifyDataSetChanged();
        }
    }

    private void onItemClicked(View view) {
        AppInfo appInfo = null;
        // String.valueOf of a long is never empty, so this condition always holds and the tag is
        // read on every call.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Object object = view.getTag();
            // A tag may be a two-column ViewHolder, where the view id picks the left or right
            // entry, or it may be an AppInfo itself.
            if (object instanceof ThemeAdapter.ViewHolder) {
                if (view.getId() == R.id.theme_item_left) {
                    appInfo = ((ThemeAdapter.ViewHolder) object).left;
                } else {
                    appInfo = ((ThemeAdapter.ViewHolder) object).right;
                }
            } else if (object instanceof AppInfo) {
                appInfo = (AppInfo) object;
            }
            Logger7.debug(StringLookup.decode(""), StringLookup.decode("") + appInfo);
            if (appInfo != null) {
                // Each tag string that does not start with the looked-up prefix is prefetched
                // through the image loader on the application context.
                List<String> list = appInfo.getTags();
                if (list != null) {
                    int i = 0;
                    for (int k = list.size(); i < k; ++i) {
                        String pictureUrl = list.get(i);
                        if (pictureUrl != null && !pictureUrl.startsWith(StringLookup.decode(""))) {
                            if (this.getContext() != null) {
                                ImageLoader4.getInstance(this.getContext().getApplicationContext()).load(pictureUrl).fetch();
                            }
                        }
                    }
                }
                AdLogger.log(false, appInfo.getKey());
                this.handleThemeClick(appInfo, view);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void dismissLoading() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // The field is cleared in finally even if dismiss throws, so a later click can show a
            // new dialog; when the app context is null, the dialog is left as it is.
            if (this.loadingDialog != null) {
                try {
                    this.loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    loadingDialog = null;
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void showLoading() {
        this.loadingDialog = new ThemeApplyDialog(this.getContext());
        this.loadingDialog.onDismissed2();
        this.loadingDialog.show();
        this.loadingDialog.showIfPossible();
    }

    private void handleThemeClick(final AppInfo appInfo, final View view) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // The value stored under the item's thumbnail key, which defaults to its retry count,
            // picks the path: 0 means the permission path and anything else the ad path. After a
            // granted permission, 2 is stored, so later clicks on the same item take the ad path.
            int decision = PrefsStore7.instance.getInt(appInfo.getThumbnail(), appInfo.getRetries());
            if (decision == 0) {
                // A click while a dialog is already showing does nothing.
                if (this.loadingDialog == null) {
                    this.showLoading();
                    // The item is queued with the task scheduler only when its wallpaper pack is
                    // not intact.
                    if (!WallpaperFiles.isPackIntact(this.getContext(), appInfo)) {
                        TaskScheduler5.getInstance().enqueue(appInfo);
                    }
                    PermissionChecker.getInstance().requestPermission(1, activity, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean aBoolean) {

                            // The dialog is dismissed whatever the result, but the detail opens
                            // only when permission is granted.
                            dismissLoading();
                            if (aBoolean) {
                                PrefsStore7.instance.saveInt(appInfo.getThumbnail(), 2);
                                if (view != null && adapter != null) {
                                    adapter.refreshItem(view);
                                }
                                openThemeDetail(appInfo);
                            }
                        }
                    });
                }
            } else {
                AdManager5.getInstance().showAd(true, activity, new Callback8() {
                    @Override
                    public void onComplete() {
                        // When updates are not forced, the detail opens right after the ad.
                        if (!UpdatePolicy.isForced()) {
                            openThemeDetail(appInfo);
                            return;
                        }
                        boolean configOk = RewardedAdManager.getInstance().isLoaded();
                        boolean changeAllowed = UpdatePolicy.isSilentMode();
                        long currentTime = System.currentTimeMillis();
                        boolean needNewCheck = UpdatePolicy.shouldUpdateSince(currentTime);
                        // The rewarded ad is tried only when it is loaded, silent mode is on and
                        // shouldUpdateSince accepts the current time. The check time is stored
                        // before showing, so the next attempt is measured from now.
                        if (configOk && changeAllowed && needNewCheck) {
                            UpdatePolicy.setLastCheckTime(currentTime);
                            checkRewardAndOpen(appInfo);
                        } else {
                            openThemeDetail(appInfo);
                        }
                    }
                });
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    private void checkRewardAndOpen(final AppInfo appinfo) {
        // The rewarded ad is only shown when the logging step completes
        showRewarded:
        {
            try {
                List<String> list = new ArrayList<String>(9);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                // The list always holds three entries, so this break never fires; only an
                // exception while logging skips the rewarded ad.
                if (list.size() == 0) {
                    break showRewarded;
                }
                for (int i = 0; i < list.size(); i++) {
                    String str = new StringBuffer().append("").append(list.get(i)).toString();
                    AppLog2.infoDefault(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break showRewarded;
            }
            RewardedAdManager.getInstance().setRewardCallback(new RewardCallback<RewardItem, Integer>() {
                // Only a completed reward opens the detail. Closing does nothing, and a failure
                // calls showAd again.
                @Override
                public void onCompleted() {
                    openThemeDetail(appinfo);
                }

                @Override
                public void onFailed() {
                    RewardedAdManager.getInstance().showAd();
                }

                @Override
                public void onClosed() {
                }

                @Override
                public void onReward(Integer integer) {
                }
            });
            RewardedAdManager.getInstance().show(activity);
        }
        // This is logged on both paths, whether the rewarded ad was shown or skipped.
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void openThemeDetail(AppInfo i) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // A null item skips the page but still logs the package name.
        if (i != null) {
            // The root of the theme_detail layout must be a ThemeDetail, or this cast throws.
            ThemeDetail detail = (ThemeDetail) LayoutInflater.from(this.getContext()).inflate(R.layout.theme_detail, null);
            detail.setFromTab(StringLookup.decode(""));
            detail.setup(i, 3, StringLookup.decode(""));
            detail.setSource(StringLookup.decode(""), StringLookup.decode(""));
            this.activity.showPage(detail);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void onClick(View view) {
        ArrayList list2;
        int i = 0;
        List<String> themeList = new ArrayList<String>(8 + 1);
        {
            int j;
            // Even values of j from 0 to 8 add five entries, so the filter below is always
            // consulted.
            for (j = 0; j < (8 + 1); j++)
                if (j % 2 == 0) {
                    themeList.add(new StringBuffer().append(StringLookup.decode("")).append(j).toString());
                }
        }
        if (!themeList.isEmpty()) {
            // Taps that RepeatCallFilter reports as repeated for this view id are ignored. Both
            // item ids lead to onItemClicked, and other ids do nothing.
            if (!RepeatCallFilter.isRepeatedCall(view.getId())) {
                if (view.getId() == R.id.theme_item_left) {
                    this.onItemClicked(view);
                } else if (view.getId() == R.id.theme_item_right) {
                    this.onItemClicked(view);
                }
            }
        }
        // The log loop at the end runs after every click, and its three entries make the early
        // return unreachable.
        try {
            list2 = new ArrayList(2 + 5);
            list2.add(StringLookup.decode(""));
            list2.add(StringLookup.decode(""));
            list2.add(StringLookup.decode(""));
            if (list2.size() == 0) {
                return;
            }
            while (i < list2.size()) {
                String str = new StringBuffer().append("").append(list2.get(i)).toString();
                AppLog2.infoDefault(str);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
