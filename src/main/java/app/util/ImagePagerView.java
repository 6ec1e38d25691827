/*
 * Shows a swipeable full-screen set of images inside a PageActivity, taking its pages from one of
 * three sources: numeric page ids, a list of remote keys, or local paths. One of setPageIds,
 * showUrls or showLocalPaths fills the matching list and sets pageCount, which PageAdapter reports
 * as its count. The adapter then builds a BitmapView for each page and starts the load that fits
 * the mode flags. attachTo must run before onStart2, onStop2 or a click, since those call into the
 * activity. Tapping any page plays the click sound and goes back.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class ImagePagerView extends FrameLayout implements View.OnClickListener, PageActivity.Page {

    /**
     * Set by attachTo; setFullScreen and onClick call into it, so it must be attached first.
     */
    private PageActivity activity;
    /**
     * Mode flag read by PageAdapter.createPageView, which checks usePageIds before useRemoteUrls
     * and falls back to localPaths when both are false.
     */
    private boolean usePageIds;
    private String pageKey;

    private List<Integer> pageIds = Lists.newArrayList();

    private boolean useRemoteUrls;
    private List<String> remoteUrls = Lists.newArrayList();

    private List<String> localPaths = Lists.newArrayList();


    /**
     * Handle of the last local-path load started by the adapter; each new page overwrites it, so
     * onPause cancels only the most recent one.
     */
    private Future loadTask;
    /**
     * Number of pages the adapter reports; each show method sets it to the full size of its list.
     */
    public int pageCount = 0;
    private ViewPager viewPager;
    private PageAdapter adapter;

    /**
     * BitmapViews the pager currently holds: added in createPageView, removed in destroyItem.
     */
    public List<BitmapView> pageViews = Lists.newArrayList();

    public ImagePagerView(Context context) {
        super(context);
        viewPager = new ViewPager(getContext());
        // Keeps two pages on each side of the current one, so up to five BitmapViews and their
        // loads can be alive at once.
        viewPager.setOffscreenPageLimit(2);

        adapter = new PageAdapter();
        viewPager.setBackgroundColor(Color.WHITE);
        viewPager.setAdapter(adapter);
        addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setPadding(0, 0, 0, 0);
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public void attachTo(PageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume2() {

    }

    /**
     * Start enters full screen and shows the pager; stop hides this view and restores the
     * non-fullscreen window flags.
     */
    @Override
    public void onStart2() {
        setFullScreen(true);
    }

    @Override
    public void onStop2() {
        setFullScreen(false);
    }


    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }

    @Override
    public boolean handlesBack() {
        return false;
    }

    @Override
    public void onRelease() {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

    }

    @Override
    public void onPause() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }


    public void setFullScreen(boolean fullscreen) {
        // Logs three decoded strings first; if that throws, the break skips the visibility and
        // window changes below.
        probe:
        {
            try {
                List<String> probes = new ArrayList<String>(1);
                probes.add(StringDecoder.decode(""));
                probes.add(StringDecoder.decode(""));
                probes.add(StringDecoder.decode(""));
                int probeSize = probes.size();
                if (probeSize == 0) break probe;
                for (int i = 0; i < probeSize; ++i) AppLog2.infoDefault("" + probes.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                break probe;
            }

            if (fullscreen) {
                setVisibility(VISIBLE);
                if (viewPager != null) viewPager.setVisibility(VISIBLE);
                // Sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN so the window drops
                // the status bar; the else branch does the reverse.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                setVisibility(GONE);
                if (viewPager != null) viewPager.setVisibility(GONE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        List<String> keys = new ArrayList<String>(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) keys.add(StringDecoder.decode("") + i);
        }
        keys.isEmpty();
    }


    @Override
    public void onClick(View v) {
        // loop without any effect on state
        int spin = 0;
        for (int round = 0; round <= 8; round++) {
            if (spin / 2 == 0) {
                spin--;
            } else {
                spin++;
            }
        }
        try {
            // Plays the theme click sound when a theme controller is present; a RemoteException is
            // only printed, and going back still happens.
            if (activity != null && activity.getThemeController() != null) activity.getThemeController().playClickSound();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Any tap on a page closes this page through the activity's back handling.
        activity.onBackPressed();
        try {
            List<String> probes = new ArrayList<String>(7);
            probes.add(StringDecoder.decode(""));
            probes.add(StringDecoder.decode(""));
            probes.add(StringDecoder.decode(""));
            int probeSize = probes.size();
            if (probeSize == 0) return;
            for (int i = 0; i < probeSize; ++i) AppLog2.infoDefault("" + probes.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches to id mode; ids are appended to any earlier ones, so a second call sums them, e.g.
     * 3 ids then 2 ids give 5 pages. The key is passed to every page load.
     */
    public void setPageIds(String key, List<Integer> ids, int position) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        this.usePageIds = true;
        this.pageKey = key;
        pageIds.addAll(ids);
        pageCount = pageIds.size();
        viewPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
        // loop without any effect on state
        int spin = 0;
        for (int round = 0; round <= 1; round++) {
            if (spin / 2 == 0) {
                spin--;
            } else {
                spin++;
            }
        }
    }

    /**
     * Remote mode is set only while BaseApplication has an app context; otherwise nothing changes
     * and only the log line runs. The keys are appended, and the whole list goes to each page load
     * together with its position.
     */
    public void showUrls(List<String> loaderKeys, int position) {
        if (BaseApplication.getAppContext() != null) {
            this.useRemoteUrls = true;
            this.pageKey = StringDecoder.decode("");
            remoteUrls.addAll(loaderKeys);
            pageCount = remoteUrls.size();
            viewPager.setCurrentItem(position);
            adapter.notifyDataSetChanged();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Local mode clears usePageIds but leaves useRemoteUrls as it was, so a view already switched
     * by showUrls keeps loading remote pages. The paths are appended only if the logging above did
     * not throw.
     */
    public void showLocalPaths(List<String> urls, int position) {
        lookup:
        {
            try {
                List<String> lookups = new ArrayList<String>(3);
                lookups.add(StringDecoder.decode(""));
                lookups.add(StringDecoder.decode(""));
                lookups.add(StringDecoder.decode(""));
                int lookupSize = lookups.size();
                if (lookupSize == 0) break lookup;
                for (int i = 0; i < lookupSize; ++i) AppLog2.infoDefault("" + lookups.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                break lookup;
            }

            this.usePageIds = false;
            localPaths.addAll(urls);
            pageCount = localPaths.size();
            viewPager.setCurrentItem(position);
            adapter.notifyDataSetChanged();
        }
        BaseApplication.getAppContext();
    }


    /**
     * Builds one BitmapView per page the pager asks for and starts a load matching the current
     * mode.
     */
    class PageAdapter extends PagerAdapter {

        private LayoutParams fullParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        /**
         * Screen size is read once, when the constructor creates the adapter, and is the target
         * size for every local-path decode.
         */
        private int screenWidth = ScreenUtil.getScreenWidth(getContext());
        private int screenHeight = ScreenUtil.getScreenHeight(getContext());

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, final int position) {
            final BitmapView bitmapView = new BitmapView(getContext());
            // The hourglass background stays as the placeholder until a bitmap arrives; the error
            // callbacks below leave it in place.
            bitmapView.setBackgroundResource(R.drawable.hourglass);
            pageViews.add(bitmapView);

            if (usePageIds) {
                // position indexes pageIds directly, so pageCount must equal the list size, which
                // setPageIds keeps.
                int pageId = pageIds.get(position);
                LauncherDataManager.getInstance().loadPageById(pageId, pageKey, new JsonCallback.ResultCallback2<LauncherDataManager.NamedBitmap>() {
                    @Override
                    public void onSuccess(JSONObject result, LauncherDataManager.NamedBitmap request) {
                        if (bitmapView != null && request != null) {
                            bitmapView.setBitmap(request.bitmap);
                        }
                    }

                    @Override
                    public void onError(JSONObject errorResponse, int statusCode, LauncherDataManager.NamedBitmap request) {

                    }
                }, 0);

            } else if (useRemoteUrls) {
                // Unlike id mode, the loader gets the full key list plus the position and picks
                // the page itself.
                LauncherDataManager.getInstance().loadRemotePages(pageKey, remoteUrls, new JsonCallback.ResultCallback2<LauncherDataManager.NamedBitmap>() {
                    @Override
                    public void onSuccess(JSONObject result, LauncherDataManager.NamedBitmap request) {
                        if (bitmapView != null && request != null) {
                            bitmapView.setBitmap(request.bitmap);
                        }
                    }

                    @Override
                    public void onError(JSONObject errorResponse, int statusCode, LauncherDataManager.NamedBitmap request) {

                    }
                }, 0, position);

            } else {
                final String key = localPaths.get(position);
                bitmapView.setTag(key);
                // The path is kept as the view's tag, and the callback holds the view only weakly.
                ImageLoader.ImageCallback callback = new BitmapCallback(bitmapView);
                loadTask = ImageLoader.with(getContext()).load(key, screenWidth, screenHeight, ImageView.ScaleType.FIT_XY, callback, null);
            }

            boolean silent = false;
            try {
                // If the controller reports sound off, the click sound effect is disabled for this
                // page; on RemoteException it stays enabled.
                if (activity != null && activity.getThemeController() != null) silent = activity.getThemeController().isSoundOff();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            bitmapView.setOnClickListener(ImagePagerView.this);
            bitmapView.setSoundEffectsEnabled(!silent);
            container.addView(bitmapView, fullParams);

            return bitmapView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Drops the view from pageViews so the list holds only pages the pager still keeps.
            if (pageViews != null) pageViews.remove(object);
        }
    }

    /**
     * Delivers a loaded local bitmap to its page through a WeakReference, so a pending load does
     * not by itself keep a removed page reachable; if the view is gone the bitmap is dropped, and
     * a failure keeps the placeholder.
     */
    class BitmapCallback implements ImageLoader.ImageCallback {

        private WeakReference<BitmapView> viewRef;

        public BitmapCallback(BitmapView view) {
            this.viewRef = new WeakReference<BitmapView>(view);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            final BitmapView bitmapView = viewRef.get();
            if (bitmapView != null) bitmapView.setBitmap(bitmap);
        }

        @Override
        public void onLoadFailed(Throwable ex) {

        }

    }
}
