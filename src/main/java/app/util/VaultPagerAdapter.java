/*
 * Feeds a ViewPager with full-screen pages for the vault's image files. loadItems reads the
 * records from VaultRecordStore on a background thread and turns each into a VaultItem pointing at
 * its vault file. It then swaps the new list in on the handler's thread and calls
 * VaultCallback.onLoaded. instantiateItem inflates a page, keeps its views in a ViewHolder set as
 * the page's tag and shows a screen-width thumbnail; setPrimaryItem then loads the current page
 * and its neighbours with the detail options. The item list is shared between threads, and
 * getItem, getCount and the swap all lock on it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.king.privacypicture.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VaultPagerAdapter extends PagerAdapter {

    private static final String TAG = StringLookup.decode("");
    /**
     * Shared by all instances; used for each page's first, screen-width display, cached in memory
     * and on disk and faded in.
     */
    private static DisplayOptions thumbOptions = new DisplayOptions.DisplayOptionsBuilder()
            .showImageOnLoading((Drawable) null)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .displayer(new FadeBitmapProcessor(250)).
                    build();
    /**
     * Used for the current page, its neighbours and again in destroyItem; it scales with
     * ImageDefaults.DEFAULT_SCALE_TYPE and shows through BitmapTargetAdapter.
     */
    private static DisplayOptions detailOptions = new DisplayOptions.DisplayOptionsBuilder()
            .showImageOnLoading((Drawable) null)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .cacheInMemory(true)
            .imageScaleType(ImageDefaults.DEFAULT_SCALE_TYPE)
            .displayer(new BitmapTargetAdapter()).build();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Pages in display order; replaced as a whole on the handler's thread and read under its own
     * lock.
     */
    private ArrayList<VaultItem> items = new ArrayList();
    /**
     * Measured once in the constructor and not updated afterwards; thumbnail sizes are computed
     * against it.
     */
    private int screenWidth = 0;
    private VaultCallback listener;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter; that has to be the UI thread, because the posted task calls notifyDataSetChanged.
     */
    private Handler handler = new Handler();
    /**
     * Non-null while a load is in flight; loadItems starts a thread only when it is null, and the
     * posted swap clears it.
     */
    private Thread loadThread = null;

    public VaultPagerAdapter(Activity a, VaultPagerAdapter.VaultCallback listener) {
        this.activity = a;
        this.inflater = LayoutInflater.from(this.activity);
        this.listener = listener;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) this.activity.getSystemService(StringLookup.decode(""))).
                getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
    }

    /**
     * Being synchronized, together with the null check, stops overlapping calls from starting a
     * second loader thread. Below Jelly Bean the method does nothing.
     */
    public synchronized void loadItems() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.loadThread == null) {
            this.loadThread = new Thread(StringLookup.decode("")) {
                public void run() {
                    final ArrayList<VaultPagerAdapter.VaultItem> loaded = new ArrayList();
                    // The id order of the records becomes the page order, and each record's id is
                    // kept as its item's timestamp.
                    List<VaultRecordStore.VaultRecord> files = VaultRecordStore.getInstance().listAllSortById();

                    // A null or empty result posts nothing, so the current pages stay as they are
                    // and the listener is not called.
                    if(files != null && files.size() > 0) {
                        Iterator iterator = files.iterator();

                        while(iterator.hasNext()) {
                            VaultRecordStore.VaultRecord tf = (VaultRecordStore.VaultRecord)iterator.next();
                            long timeStamp = tf.id;
                            File file = VaultFiles.getVaultFile(tf.name);
                            // VaultItem is an inner class, so construction needs the enclosing
                            // adapter instance.
                            VaultPagerAdapter.VaultItem curr = VaultPagerAdapter.this.new VaultItem(timeStamp, file);
                            loaded.add(curr);
                        }

                        // The list is built off the UI thread; only the swap, the notification and
                        // the callback run through the handler, so ViewPager sees the new count
                        // together with notifyDataSetChanged.
                        VaultPagerAdapter.this.handler.post(new Runnable() {
                            public void run() {
                                synchronized(VaultPagerAdapter.this.items) {
                                    VaultPagerAdapter.this.items.clear();
                                    VaultPagerAdapter.this.items.addAll(loaded);
                                }

                                VaultPagerAdapter.this.notifyDataSetChanged();
                                VaultPagerAdapter.this.loadThread = null;
                                if(VaultPagerAdapter.this.listener != null) {
                                    VaultPagerAdapter.this.listener.onLoaded();
                                }

                            }
                        });
                    }

                }
            };
            this.loadThread.start();
        }
    }

    /**
     * Returns null for an empty list or a negative position; a position at or past getCount makes
     * ArrayList.get throw, so callers bound it by getCount.
     */
    public VaultPagerAdapter.VaultItem getItem(int position) {
        String s = StringLookup.decode("");
        int length = s.length();
        StringBuilder builder = new StringBuilder((new StringBuffer()).append(s).append(StringLookup.decode(""))
                .toString());
        for (int i = length - 1; i >= 0; --i) {
            builder.append(s.charAt(i));
        }
        boolean empty = builder.toString().isEmpty();
        VaultPagerAdapter.VaultItem curr = null;
            synchronized(this.items) {
                if(this.items != null && this.items.size() != 0 && position >= 0) {
                    curr = (VaultPagerAdapter.VaultItem)this.items.get(position);
                }
            }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return curr;
    }

    public int getCount() {
        synchronized(this.items) {
            return this.items != null?this.items.size():0;
        }
    }

    /**
     * instantiateItem returns the inflated page itself as the key object, so a page matches its
     * key only by identity.
     */
    public boolean isViewFromObject(View view, Object o) {
        return view == (View)o;
    }

    /**
     * Loads the primary page with isCurrent set. When a view tagged with the item's cache name
     * already exists, the neighbours are loaded here directly; otherwise loadPage's completion
     * callback loads them once the detail image arrives.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        try {
            this.loadPage(container, position, true);
            VaultPagerAdapter.VaultItem item = this.getItem(position);
            if(item == null) {
                AppLog2.error(TAG, StringLookup.decode(""));
            } else {
                View view = container.findViewWithTag(item.getCacheName());
                if(view != null) {
                    if(position > 0) {
                        this.loadPage(container, position - 1, false);
                    }

                    if(position < this.getCount() - 1) {
                        this.loadPage(container, position + 1, false);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so ViewPager's layout pass goes on.
            e.printStackTrace();
            AppLog2.error(TAG, StringLookup.decode("") + e.toString(), e);
        }

        String s = StringLookup.decode("");
        int length = s.length();
        StringBuilder builder = new StringBuilder((new StringBuffer()).append(s).append(StringLookup.decode(""))
                .toString());
        for (int i = length - 1; i >= 0; --i) {
            builder.append(s.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * Acts only when a view tagged with the item's cache key exists. instantiateItem sets that tag
     * on the image only after its thumbnail has loaded, so a page whose thumbnail is still pending
     * is skipped.
     */
    private void loadPage(final ViewGroup container, final int position, final boolean isCurrent) {
        AppLog2.info(StringLookup.decode(""), (new StringBuffer()).append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        VaultPagerAdapter.VaultItem item = this.getItem(position);
        if(item == null) {
            AppLog2.error(TAG, StringLookup.decode("") + position);
        } else {
            View view = container.findViewWithTag(item.getCacheKey());
            if(view != null) {
                // The detail image loads under getCacheName into the same ImageView, through an
                // ImageViewLoader wrapper.
                ImageLoader3.getInstance().displayImage(item.getCacheName(), new ImageViewLoader((ImageView)view, true, false), detailOptions, new EmptyImageLoadingListener() {
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if(view != null) {
                            // Retags the view with the loaded URI; setPrimaryItem looks views up
                            // by this cache-name tag.
                            view.setTag(imageUri);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
                            // -1 is MATCH_PARENT on both sides, replacing the fixed screen-width
                            // size that the thumbnail set.
                            layoutParams.height = -1;
                            layoutParams.width = -1;
                            view.setLayoutParams(layoutParams);
                            // Relies on the ImageView's direct parent being the page root, whose
                            // tag is the ViewHolder set in instantiateItem.
                            VaultPagerAdapter.ViewHolder holder = (VaultPagerAdapter.ViewHolder)((View)view.getParent()).getTag();
                            holder.attacher.update();
                            // the current page also loads its neighbours once it is shown
                            if(isCurrent) {
                                try {
                                    // Neighbours load with isCurrent false, so their callbacks do
                                    // not chain further outward.
                                    if(position > 0) {
                                        VaultPagerAdapter.this.loadPage(container, position - 1, false);
                                    }

                                    if(position < VaultPagerAdapter.this.getCount() - 1) {
                                        VaultPagerAdapter.this.loadPage(container, position + 1, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppLog2.error(StringLookup.decode(""), StringLookup.decode("") + position + StringLookup.decode("") + e.toString());
                                }
                            }

                        }
                    }

                    // Only logged here; the failed placeholder is shown only by the thumbnail
                    // listener in instantiateItem.
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        AppLog2.error(StringLookup.decode(""), StringLookup.decode("") + imageUri + StringLookup.decode("") + failReason.getType() + StringLookup.decode("") + failReason.getCause());
                    }
                });
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    /**
     * Returns null without adding anything when there is no item at position; otherwise it adds
     * the inflated page to the container and returns it.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        VaultPagerAdapter.VaultItem item = this.getItem(position);
        View view = null;
        int i = 0;
        if(item == null) {
            AppLog2.error(TAG, StringLookup.decode("") + position);

        } else {
            final String key = item.getCacheKey();
            view = this.inflater.inflate(R.layout.intl_activity_layout_applock_vault_deatiled_view, container, false);
            final VaultPagerAdapter.ViewHolder holder = new VaultPagerAdapter.ViewHolder();
            holder.image = (ImageView)view.findViewById(R.id.vault_image);
            holder.failedImage = (ImageView)view.findViewById(R.id.vault_image_failed);
            // Hidden until the thumbnail load for this page's key fails.
            holder.failedImage.setVisibility(View.GONE);

            // Taps on the page root and taps on the zoomable image both end in
            // listener.onItemClick.
            this.bindClickListener(view);
            view.setTag(holder);
            // The zoom controller wraps the image, and each load callback calls update on it after
            // changing the image's size.
            holder.attacher = new ZoomController(holder.image);
            holder.attacher.setOnViewTapListener(new ZoomController.OnViewTapListener() {
                public void onViewTap(View view, float x, float y) {
                    if(VaultPagerAdapter.this.listener != null) {
                        VaultPagerAdapter.this.listener.onItemClick();
                    }

                }
            });
            // The thumbnail loads under the cache key, and its completion tags the image with that
            // key, which is what later lets loadPage act on this page.
            ImageLoader3.getInstance().displayImage(key, holder.image, thumbOptions,
                    new EmptyImageLoadingListener() {
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (view != null && view instanceof ImageView) {
                                ImageView imageView = (ImageView) view;
                                imageView.setTag(key);
                                // -1 means no usable height, which leaves the layout height as it
                                // was. Example: a 1000x1500 bitmap on a 1080-pixel-wide screen
                                // gives factor 1.5 and height 1620, so the image fills the width
                                // and keeps its aspect ratio.
                                int height = -1;
                                if (loadedImage != null && loadedImage.getHeight() > 0) {
                                    float factor = (float) loadedImage.getHeight() / (float) loadedImage.getWidth();
                                    height = (int) (factor * (float) VaultPagerAdapter.this.screenWidth);
                                }

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.width = VaultPagerAdapter.this.screenWidth;
                                if (height > 0) {
                                    layoutParams.height = height;
                                }

                                imageView.setLayoutParams(layoutParams);
                                holder.attacher.update();
                            }
                        }

                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            AppLog2.error(StringLookup.decode(""), StringLookup.decode("") + imageUri + StringLookup.decode("") + failReason.getType() + StringLookup.decode("") + failReason.getCause());
                            // Shows the placeholder only when the failing URI is this page's
                            // thumbnail key.
                            if (imageUri.equals(key)) {
                                holder.failedImage.setVisibility(View.VISIBLE);
                            }

                        }
                    });

            // ViewPager expects instantiateItem to attach the page to the container itself.
            container.addView(view);
        }

        int value = 0;
        for (; i <= 7; i++) {
            if (value / 2 == 0) {
                value--;
            } else {
                value++;
            }
        }

        return view;
    }

    /**
     * Reads the URI last tagged on the image (the thumbnail key or the detail URI), calls
     * displayImage on the image again with the detail options, then removes the page. A page
     * without a holder is only logged; any exception is logged with the position and that key.
     */
    public void destroyItem(final ViewGroup container, final int position, Object object) {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            String cacheKey = "";

            try {
                View view = (View)object;
                final VaultPagerAdapter.ViewHolder holder = (VaultPagerAdapter.ViewHolder)view.getTag();
                if(holder == null) {
                    AppLog2.error(TAG, StringLookup.decode("") + position);
                } else {
                    cacheKey = (String)holder.image.getTag();
                    ImageLoader3.getInstance().displayImage(cacheKey, holder.image, detailOptions);
                    container.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog2.error(TAG, StringLookup.decode("") + position + StringLookup.decode("") + cacheKey + StringLookup.decode("") + e.toString(), e);
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Sets a click listener that forwards to listener.onItemClick; no listener is set when view is
     * null or the logging before it throws.
     */
    private void bindClickListener(View view) {
        bind:
        {
            try {
                ArrayList<String> names = new ArrayList<>(10);
                names.add(StringLookup.decode(""));
                names.add(StringLookup.decode(""));
                names.add(StringLookup.decode(""));
                int size = names.size();
                if(size == 0) {
                    break bind;
                }
                for(int i = 0; i < size; ++i) {
                    AppLog2.infoDefault((new StringBuffer()).append("").append(names.get(i)).toString());
                }

                if(view == null) {
                    break bind;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break bind;
            }

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(VaultPagerAdapter.this.listener != null) {
                        VaultPagerAdapter.this.listener.onItemClick();
                    }

                }
            });
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * onLoaded runs on the handler's thread after each list swap; onItemClick runs on taps on a
     * page or on its zoomable image.
     */
    public interface VaultCallback {

        void onLoaded();

        void onItemClick();
    }

    /**
     * One page: the record id as its timestamp plus its vault file. Both cache strings are built
     * from the file path wrapped by ImageUriUtils.ExifHelper.IMG_FILE.
     */
    public class VaultItem {

        private long timestamp;
        private File file = null;

        public VaultItem(long timestamp, File file) {
            this.timestamp = timestamp;
            this.file = file;
        }

        public String getPath() {
            // A null file yields an empty path, and that empty path is still wrapped into both
            // cache strings.
            return this.file != null?this.file.getPath():"";
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public String getCacheName() {
            return ImageUriUtils.ExifHelper.IMG_FILE.wrap(this.getPath()) + StringLookup.decode("") + StringLookup.decode("");

        }

        public String getCacheKey() {

            return ImageUriUtils.ExifHelper.IMG_FILE.wrap(this.getPath()) + StringLookup.decode("") + StringLookup.decode("");
        }
    }

    /**
     * Per-page view bundle stored as the page root's tag; instantiateItem fills it, and the detail
     * callback and destroyItem read it back.
     */
    static class ViewHolder {

        ImageView image;
        ImageView failedImage;
        ZoomController attacher;

        private ViewHolder() {
        }
    }
}
