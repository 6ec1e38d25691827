/*
 * Page adapter for a ViewPager that shows one image for each tag of a TaskRecord. Construction
 * copies the tags into items, which sets the page count, picks a load mode from the source's type
 * or package info, and then records either resource ids or tag URLs. instantiateItem builds an
 * ImageView for each page and either loads that position's bitmap through LauncherDataManager or
 * starts an async load by URL, which is matched back to its view through an ImageTag. When page 1
 * gets its bitmap, a downscaled blurred copy is built on a worker thread and set on the background
 * view.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.king.launcher.theme.ThemeDetail;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class ThemePagerAdapter extends PagerAdapter {

    /**
     * Supplies the tags that become pages and, through its task id, the key for icon and package
     * lookups.
     */
    private TaskRecord source;

    private Context context;
    private View rootView;
    /**
     * Filled from source in init; its size is the page count, so a null source gives zero pages.
     */
    private List<String> items = new ArrayList<String>();
    private ViewGroup.LayoutParams pageLayoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private PairCallback listCallback;
    /**
     * One callback shared by every URL load; it finds the target view by the URL stored in each
     * view's tag.
     */
    private BitmapPairCallback callback;
    private View.OnClickListener clickListener;

    /**
     * Set only in LIST mode when source is an ImageTaskRecord, and indexed by page position.
     */
    private List<Integer> imageResIds;
    /**
     * Tag URLs indexed by page position; instantiateItem reads them only outside LIST mode.
     */
    private List<String> imageUrls;

    /**
     * Stays null when there was no app context or no source at resolve time, and instantiateItem
     * then takes the URL path.
     */
    private ThemeDetail.LoadMode loadMode;

    /**
     * Views of pages currently created: added in instantiateItem, removed in destroyItem, and
     * scanned by BitmapPairCallback to route URL results.
     */
    public List<ImageView> imageViews = Lists.newArrayList();

    /**
     * Receives the blurred backdrop made from page 1's bitmap.
     */
    private View backgroundView;

    public TaskRecord getSource() {
        return source;
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public ThemeDetail.LoadMode getLoadMode() {
        return loadMode;
    }

    public List<Integer> getImageResIds() {
        return imageResIds;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public ThemePagerAdapter(Context context, View rootView, TaskRecord source, PairCallback listCallback, View.OnClickListener listener, View backgroundView) {
        this.source = source;
        this.listCallback = listCallback;
        this.context = context;
        this.rootView = rootView;
        this.callback = new BitmapPairCallback();
        this.clickListener = listener;
        this.backgroundView = backgroundView;
        // Must come after the assignments above, since init reads source.
        init();
    }

    private void init() {
        HashSet<String> names = new HashSet<>();
        names.add(StringDecoder.decode(""));
        names.add(StringDecoder.decode(""));
        names.add(StringDecoder.decode(""));
        // The set holds at least one entry after the adds above, so this block always runs.
        if (!names.isEmpty()) {
            names.add(StringDecoder.decode(""));

            // items is cleared before the tags are added, so the page count equals the number of
            // tags rather than growing across calls.
            if (source != null && items != null) {
                items.clear();
                items.addAll(source.getTags());
            }

            // The mode must be resolved first, because loadItems branches on it.
            resolveLoadMode();
            loadItems();
        }
        HashSet<String> sets = new HashSet<>(1);
        sets.add(StringDecoder.decode(""));
        sets.add(StringDecoder.decode(""));
        if (sets.isEmpty()) {
            return;
        }
        sets.add(StringDecoder.decode(""));
    }

    /**
     * Chooses where each page's image comes from: resource ids for an ImageTaskRecord in LIST
     * mode, otherwise the source's tag URLs.
     */
    private void loadItems() {
        loadList:
        {
            try {
                // With three entries len is 3, so the block is left early only if logging throws;
                // the image source below is then never set, but the final log still runs.
                List<String> names = new ArrayList<>(7);
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                names.add(StringDecoder.decode(""));
                int len = names.size();
                if (len == 0) {
                    break loadList;
                }
                for (int i = 0; i < len; i++) {
                    AppLog2.infoDefault("" + names.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break loadList;
            }
            if (loadMode == ThemeDetail.LoadMode.LIST) {
                if (source instanceof ImageTaskRecord) {
                    imageResIds = ((ImageTaskRecord) source).getImageResIds();
                } else if (source instanceof CacheEntry3) {
                    imageUrls = source.getTags();
                }
            } else if (source != null) {
                imageUrls = source.getTags();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * LIST for ImageTaskRecord or CacheEntry3 sources; otherwise PACKAGE when package info exists
     * for the task id, else DEFAULT. Nothing is set without an app context or a source.
     */
    private void resolveLoadMode() {

        if (BaseApplication.getAppContext() != null) {
            if (source instanceof ImageTaskRecord || source instanceof CacheEntry3) {
                loadMode = ThemeDetail.LoadMode.LIST;
            } else if (source != null) {
                LauncherDataManager.getInstance();
                if (LauncherDataManager.loadPackageInfo(source.getTaskId()) != null) {
                    loadMode = ThemeDetail.LoadMode.PACKAGE;
                } else {
                    loadMode = ThemeDetail.LoadMode.DEFAULT;
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Without an app context no view is created or added, and this page gets null.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }

        final ImageView imageView = new ImageView(container.getContext());
        // A single page shows the color as its fit-centred image; with several pages the color
        // becomes the background behind an image stretched with FIT_XY.
        if (getCount() == 1) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.color.personal_list_item_bg);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.color.personal_list_item_bg);
        }
        // Tracked so URL results and clearImageViews can reach it.
        imageViews.add(imageView);
        if (loadMode == ThemeDetail.LoadMode.LIST) {
            JsonCallback.ResultCallback2<LauncherDataManager.NamedBitmap> resultCallback =
                    new JsonCallback.ResultCallback2<LauncherDataManager.NamedBitmap>() {
                        @Override
                        public void onSuccess(JSONObject requestArgs, LauncherDataManager.NamedBitmap results) {
                            if (imageView != null && results != null) {
                                imageView.setImageBitmap(results.bitmap);
                                // Only page 1 drives the blurred backdrop.
                                if (position == 1) {
                                    applyBlurredBackground(results.bitmap);
                                }
                            }
                        }

                        @Override
                        public void onError(JSONObject requestArgs, int errorCode, LauncherDataManager.NamedBitmap results) {

                        }
                    };
            // A CacheEntry3 source is loaded per position from the entry; otherwise the resource
            // id at this position is read, so imageResIds needs at least getCount() entries.
            if (source instanceof CacheEntry3) {
                LauncherDataManager.getInstance().loadIconFromEntry(this.source.getTaskId(), (CacheEntry3)this.source, resultCallback, 1, position);
            } else if (imageResIds != null && source != null) {
                int resId = imageResIds.get(position).intValue();
                LauncherDataManager.getInstance().loadResourceIcon(resId, source.getTaskId(), resultCallback, 2);
            }
        } else if (imageUrls != null) {
            // The tag keeps URL and position so the shared callback can match a result to this
            // view and tell whether it is page 1.
            String url = imageUrls.get(position);
            ImageTag tag = new ImageTag();
            tag.url = url;
            tag.position = position;
            imageView.setTag(tag);
            LauncherDataManager.getInstance().loadIconAsync(url, callback);
        }
        imageView.setOnClickListener(clickListener);
        imageView.setSoundEffectsEnabled(true);
        container.addView(imageView, pageLayoutParams);
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // obj is the ImageView that instantiateItem returned; dropping it from imageViews stops
        // later URL results from reaching a detached page.
        container.removeView((View) obj);
        imageViews.remove(obj);
    }

    /**
     * Only forgets the tracked views; they stay attached to their container.
     */
    public void clearImageViews() {
        if (imageViews != null) {
            imageViews.clear();
        }
    }

    /**
     * Shrinks the bitmap to a tenth of its width with the aspect ratio kept, blurs it with radius
     * 15, gives it alpha 200, and hands it to backgroundView through ThreadManager.
     */
    private void applyBlurredBackground(final Bitmap bitmap) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        final View pagerContainer = rootView.findViewById(R.id.pager_container);
        rootView.findViewById(R.id.theme_detail);
        // Work starts only when the root view contains the pager container.
        if (bitmap != null && pagerContainer != null) {
            new Thread() {
                @Override
                public void run() {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    int reduceScale = 10;
                    // For a 1080x1920 bitmap, targetWidth is 108 and targetHeight is 108*1920/1080
                    // = 192; a bitmap under 10 pixels wide gives width 0, which createScaledBitmap
                    // rejects and the catch below absorbs.
                    int targetWidth = bitmapWidth / reduceScale;
                    int targetHeight = targetWidth * bitmapHeight / bitmapWidth;
                    try {
                        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                        newBitmap = BitmapBlur2.blur(newBitmap, 15, true);
                        final BitmapDrawable drawable = new BitmapDrawable(ThemePagerAdapter.this.context.getResources(), newBitmap);
                        // 200 of 255 leaves the backdrop slightly see-through.
                        drawable.setAlpha(200);

                        // The background is set only inside the posted runnable, never directly
                        // from this worker thread.
                        ThreadManager.post(0, new Runnable() {
                            @Override
                            public void run() {
                                setBackgroundCompat(backgroundView, drawable);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @SuppressWarnings("deprecation")
    private static void setBackgroundCompat(View view, Drawable drawable) {
        int sdk = Build.VERSION.SDK_INT;
        // View.setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (sdk >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page is keyed by its own ImageView.
        return view == obj;
    }

    /**
     * Serves only as the type of the listCallback constructor argument.
     */
    public abstract class PairCallback implements JsonCallback.ResultCallback2<Pair<String, Bitmap>> {
    }

    class BitmapPairCallback implements JsonCallback.ResultCallback2<android.util.Pair<String, Bitmap>> {
        int index = 0;
        int errorTimes = 0;

        @Override
        public void onSuccess(JSONObject requestArgs, android.util.Pair<String, Bitmap> result) {

            if (result == null) {
                return;
            }

            String url = result.first;
            Bitmap bitmap = result.second;
            // Results with no URL or no bitmap are dropped.
            if (TextUtils.isEmpty(url) || bitmap == null) {
                return;
            }
            // Every tracked view whose tag URL matches gets the bitmap, so a URL used on several
            // pages updates each of them; each view is expected to carry an ImageTag, which holds
            // for views created on the URL path.
            for (ImageView imageView : imageViews) {
                ImageTag tag = (ImageTag) imageView.getTag();
                if (tag.url.equals(url)) {
                    imageView.setImageBitmap(bitmap);
                    if (tag.position == 1) {
                        applyBlurredBackground(bitmap);
                    }
                }
            }
        }

        @Override
        public void onError(JSONObject requestArgs, int errorCode, android.util.Pair<String, Bitmap> results) {
        }
    }

    /**
     * Set as the tag of URL-loaded pages to map a load result back to its view and page index.
     */
    static class ImageTag {
        String url;
        int position;
    }
}
