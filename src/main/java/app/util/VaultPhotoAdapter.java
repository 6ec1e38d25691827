/*
 * Shows the vault's stored photos as a square-cell grid and keeps each cell's lock, cloud and
 * upload-progress indicators and its selection check mark up to date. loadItems reads every record
 * from VaultRecordStore on a worker thread and wraps each one in a VaultPhotoItem. It then posts
 * the list to LoadHandler, which swaps it into the adapter on the handler's looper and refreshes
 * the grid. getView binds recycled views through ViewHolder, loads thumbnails with Glide and can
 * stagger a scale-in animation row by row. The update methods change an item's progress by id and
 * redraw a given holder from that progress.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.privacypicture.R;
import com.king.privacypicture.widgets.VaultProgressbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class VaultPhotoAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
    private static final String cacheSuffix;
    /**
     * Shared by every Glide request in the adapter: no placeholder, memory cache kept on, and both
     * source and transformed data cached on disk.
     */
    private static RequestOptions displayOptions;
    private static final String logTag;
    /**
     * Running stagger counter for the scale-in animation; getView resets it at position 0 and
     * shifts it back at the start of each row.
     */
    private int animOffsetCounter = 0;
    /**
     * Filled by the load thread while it builds items; LoadHandler moves it into cachedItems once
     * the list is published.
     */
    private HashMap<Long, VaultPhotoItem> pendingItems;
    private Activity activity = null;
    private ArrayList<VaultPhotoItem> items = new ArrayList<>();
    private boolean selectMode = false;
    private boolean animating = false;
    /**
     * Id-to-item lookup used by the progress methods; it stays null until the first load has been
     * handled, so updates sent earlier find nothing.
     */
    private HashMap<Long, VaultPhotoItem> cachedItems;
    private OnDataLoadedListener dataListener;
    /**
     * Created with no looper argument, so it runs handleMessage on the looper of the thread that
     * constructed the adapter.
     */
    private Handler handler = new LoadHandler();
    protected Thread loadThread = null;
    /**
     * Read by isUploading and isRemote; LoadHandler sets it to false on each completed load.
     */
    private boolean loading = false;
    /**
     * Side length in pixels of each square cell, computed once in the constructor.
     */
    private int itemSize = 0;
    private int columns = 3;
    /**
     * Only positions below this count get the entry animation; loadItems sets it to 0 when
     * animation is off.
     */
    private int animateCount = 0;
    private Animation currentAnimation = null;
    /**
     * Clears animating when an animation ends; getView detaches this listener from the previous
     * animation, so only the newest one clears the flag.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            VaultPhotoAdapter.this.animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    static {
        logTag = StringDecoder.decode("");
        cacheSuffix = StringDecoder.decode("");
        displayOptions = new RequestOptions().placeholder((Drawable) null).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /**
     * The activity must be non-null here because computeItemSize reads its window manager and
     * resources at once.
     */
    public VaultPhotoAdapter(Activity activity) {
        this.activity = activity;
        this.itemSize = computeItemSize();
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * Splits the display width into three equal columns after removing twice the grid's
     * vertical-spacing dimension; the column count is fixed at 3 here and does not follow the
     * columns field.
     */
    private int computeItemSize() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.activity.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a width of 1080 px and a spacing of 12 px give (1080 - 24) / 3 = 352 px per
        // cell, with integer division dropping any remainder.
        int dimension = (displayMetrics.widthPixels - (((int) this.activity.getResources().getDimension(R.dimen.intl_applock_vault_grid_view_verticalspcing)) * 2)) / 3;
        String str = StringDecoder.decode("");
        int strLength = str.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(str).append(StringDecoder.decode("")).toString());
        for (int length = strLength - 1; length >= 0; length--) {
            sb.append(str.charAt(length));
        }
        return dimension;
    }

    public void setOnDataLoadedListener(OnDataLoadedListener onDataLoadedListener) {
        this.dataListener = onDataLoadedListener;
    }

    /**
     * Records the animation settings at once, then starts a background load unless one is already
     * running; notifyListener decides whether onDataLoaded fires once the handler publishes the
     * result.
     */
    public synchronized void loadItems(boolean animate, int count, int columnCount, boolean notifyListener) {
        ArrayList<String> arrayList = new ArrayList<>(10);
        for (int i3 = 0; i3 < 10; i3++) {
            if (i3 % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i3).toString());
            }
        }
        if (!arrayList.isEmpty()) {
            // Animation is armed only when it is requested and count is positive; otherwise the
            // counters are reset so getView animates nothing.
            if (animate && count > 0) {
                this.animateCount = count;
                this.columns = columnCount;
                this.animating = animate;
                this.animOffsetCounter = 0;
            } else {
                this.animateCount = 0;
                this.animating = false;
                this.animOffsetCounter = 0;
            }
            // only one load runs at a time; the handler clears loadThread when it is done
            if (this.loadThread == null) {
                // Builds the items in the order listAllSortById returns them and indexes each one
                // by record id for the later progress lookups.
                this.loadThread = new Thread(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        ArrayList<VaultPhotoItem> arrayList2 = new ArrayList<>();
                        List<VaultRecordStore.VaultRecord> listAllSortById = new VaultRecordStore().listAllSortById();
                        VaultPhotoAdapter.this.pendingItems = new HashMap<>();
                        // With a null list no message is sent, so the handler never clears
                        // loadThread and later calls start no new thread.
                        if (listAllSortById != null) {
                            for (VaultRecordStore.VaultRecord vaultRecord : listAllSortById) {
                                AppLog2.log(StringDecoder.decode(""), StringDecoder.decode("") + vaultRecord.id + StringDecoder.decode("") + vaultRecord.path + StringDecoder.decode("") + vaultRecord.name);
                                VaultPhotoItem vaultPhotoItem = VaultPhotoAdapter.this.new VaultPhotoItem(vaultRecord);
                                VaultPhotoAdapter.this.pendingItems.put(vaultRecord.id, vaultPhotoItem);
                                arrayList2.add(vaultPhotoItem);
                            }
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = arrayList2;
                            // arg1 carries the notifyListener flag across threads, 1 for true and
                            // 0 for false.
                            message.arg1 = notifyListener ? 1 : 0;
                            VaultPhotoAdapter.this.handler.sendMessage(message);
                        }
                    }
                };
                this.loadThread.start();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Looks only in the last published map, so an id loaded by a thread that is still running is
     * not found yet.
     */
    private VaultPhotoItem findItemById(long id) {
        if (this.cachedItems != null) {
            return this.cachedItems.get(id);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * The position must be below getCount(); a larger value reaches ArrayList.get, which throws
     * IndexOutOfBoundsException.
     */
    public VaultPhotoItem getItemAt(int position) {
        if (this.items != null && position >= 0) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // A negative position maps to id 0; other positions return the record id of the item
        // there.
        return position < 0 ? 0L : this.items.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        VaultPhotoItem itemAt = getItemAt(position);
        if (itemAt != null) {
            // Views are inflated and sized only once; recycled views keep their holder in the view
            // tag.
            if (view == null) {
                view = this.activity.getLayoutInflater().inflate(R.layout.intl_vault_photo, viewGroup, false);
                DisplayUtils3.applyItemStyle(view);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.background = view.findViewById(R.id.imageView_background);
                viewHolder.image = (ImageView) view.findViewById(R.id.imageView1);
                viewHolder.coverImage = (ImageView) view.findViewById(R.id.imageView1_cover);
                viewHolder.failedImage = (ImageView) view.findViewById(R.id.imageView1_failed);
                viewHolder.checkIcon = (IconFontTextView) view.findViewById(R.id.applock_recommended_item_switch_text);
                viewHolder.checkView = view.findViewById(R.id.applock_recommended_item_switch);
                viewHolder.lockText = (TextView) view.findViewById(R.id.applock_vault_photo_lock);
                viewHolder.syncedText = (TextView) view.findViewById(R.id.applock_vault_photo_synced);
                viewHolder.progressBar = (VaultProgressbar) view.findViewById(R.id.applock_vault_photo_dialog_loading_layout);
                viewHolder.progressBar.setStrokeWidth(this.activity.getResources().getDimension(R.dimen.intl_vault_item_progress_width));
                viewHolder.checkIcon.setStrokeWidth(this.activity.getResources().getDimension(R.dimen.vault_stork_width));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
                // The image, background and cover share one params object, so all three become
                // itemSize by itemSize squares.
                int size = this.itemSize;
                layoutParams.height = size;
                layoutParams.width = size;
                viewHolder.image.setLayoutParams(layoutParams);
                viewHolder.background.setLayoutParams(layoutParams);
                viewHolder.coverImage.setLayoutParams(layoutParams);
                view.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
                view.setTag(viewHolder);
            }
            ViewHolder viewHolder2 = (ViewHolder) view.getTag();
            if (viewHolder2 != null) {
                updateStatusViews(itemAt, viewHolder2);
                // Hidden on every bind so a recycled view does not keep the failure icon from a
                // previous item.
                viewHolder2.failedImage.setVisibility(View.GONE);
                // The path is stored under the imageView1 key so the Glide callbacks and
                // onMovedToScrapHeap can tell which path the view now shows.
                final String cachePath = buildCachePath(itemAt.getFilePath());
                viewHolder2.image.setTag(R.id.imageView1, cachePath);
                if (!cachePath.equals(viewHolder2.image)) {
                    final ImageView imageView = viewHolder2.image;
                    Glide.with(this.activity).load(cachePath).apply(displayOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable bitmap, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // When the view's stored path no longer equals the path this request
                            // was started for, the same path is loaded into the view again.
                            if (imageView != null && (imageView instanceof ImageView) && !cachePath.equals(imageView.getTag(R.id.imageView1))) {
                                Glide.with(VaultPhotoAdapter.this.activity).load(cachePath).apply(VaultPhotoAdapter.displayOptions).into(imageView);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException failReason, Object model, Target<Drawable> target, boolean isFirstResource) {
                            AppLog2.log(StringDecoder.decode(""), StringDecoder.decode("") + cachePath + StringDecoder.decode("") + failReason);
                            viewHolder2.failedImage.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(imageView);
                }
                updateCheckbox(viewHolder2, itemAt.selected);
                // Lets callers match a holder to its record when they pass it to
                // updateItemProgressView.
                viewHolder2.boundId = itemAt.record.id;
                // Only the first animateCount positions animate, and only while the latest
                // animation has not ended.
                if (this.animating && position < this.animateCount) {
                    if (this.currentAnimation != null) {
                        this.currentAnimation.setAnimationListener(null);
                    }
                    this.currentAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.intl_scale_in);
                    this.currentAnimation.setAnimationListener(this.animationListener);
                    this.currentAnimation.setDuration(300L);
                    this.currentAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    if (position == 0) {
                        this.animOffsetCounter = 0;
                    }
                    // With 3 columns: position 0 gives 1, then 1 - 3 + 1 = -1, clamped to 0;
                    // positions 1 and 2 give 1 and 2; position 3 gives 3 - 2 = 1; position 6 gives
                    // 2, so each row starts one step later than the row above.
                    this.animOffsetCounter++;
                    // the first item of each row starts a new stagger sequence
                    if (position % this.columns == 0 && (this.animOffsetCounter = (this.animOffsetCounter - this.columns) + 1) < 0) {
                        this.animOffsetCounter = 0;
                    }
                    // Each step delays the 300 ms scale-in by 100 ms.
                    this.currentAnimation.setStartOffset(this.animOffsetCounter * 100);
                    view.setAnimation(this.currentAnimation);
                }
                return Build.VERSION.SDK_INT < 16 ? null : view;
            }
            AppLog2.log(logTag, StringDecoder.decode(""));
        }
        return null;
    }

    private void updateStatusViews(VaultPhotoItem vaultPhotoItem, ViewHolder viewHolder) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Remote or nearly finished items (a fraction of at least 0.99, such as 99 of 100) show
        // the cloud icon and the synced label; this check runs before the upload check, so it wins
        // when both apply.
        if (vaultPhotoItem.isRemote() || 0.99f <= vaultPhotoItem.getProgressFraction()) {
            viewHolder.lockText.setVisibility(View.VISIBLE);
            viewHolder.lockText.setText(R.string.iconfont_cloud);
            viewHolder.syncedText.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
        } else if (vaultPhotoItem.isUploading()) {
            viewHolder.lockText.setVisibility(View.GONE);
            viewHolder.syncedText.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockText.setVisibility(View.VISIBLE);
            viewHolder.lockText.setText(R.string.iconfont_lock);
            viewHolder.syncedText.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * In select mode the check view and icon follow selected, the icon colour switches between the
     * normal and checked colours, and the cover shows only on selected items; outside select mode
     * both are hidden.
     */
    public void updateCheckbox(ViewHolder viewHolder, boolean selected) {
        HashSet<String> hashSet = new HashSet<>(10);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (viewHolder != null) {
                if (this.selectMode) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                    viewHolder.checkView.setSelected(selected);
                    viewHolder.checkIcon.setSelected(selected);
                    if (!selected) {
                        viewHolder.checkIcon.setTextColor(this.activity.getResources().getColor(R.color.vault_check_btn_normal_text_color));
                    } else {
                        viewHolder.checkIcon.setTextColor(this.activity.getResources().getColor(R.color.vault_check_btn_checked_text_color));
                    }
                    viewHolder.coverImage.setVisibility(selected ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder.checkView.setVisibility(View.GONE);
                    viewHolder.coverImage.setVisibility(View.GONE);
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null) {
            String cachePath = (String) viewHolder.image.getTag(R.id.imageView1);
            viewHolder.image.setTag("");
            Glide.with(this.activity).load(cachePath).apply(displayOptions).into(viewHolder.image);
        }
        // Clearing the animation keeps a recycled view from replaying the scale-in when it is
        // bound to a new position.
        view.clearAnimation();
        try {
            ArrayList<String> arrayList = new ArrayList<>(4);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildCachePath(String filePath) {
        // Turns the vault file into a file URI and appends the fixed suffix; a null path from
        // getFilePath makes the File constructor throw NullPointerException.
        return Uri.fromFile(new File(filePath)) + cacheSuffix;
    }

    /**
     * Clears the selection of every item but does not notify the adapter, so visible cells keep
     * their old check state until they are bound again.
     */
    public void switchSelectMode(boolean selectMode) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        this.selectMode = selectMode;
        if (this.items != null) {
            for (VaultPhotoItem vaultPhotoItem : this.items) {
                vaultPhotoItem.setSelected(false);
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    /**
     * Runs on the adapter's looper and accepts only what == 1 messages carrying an ArrayList; it
     * publishes the result of the load thread.
     */
    class LoadHandler extends Handler {

        LoadHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what != 1 || !(message.obj instanceof ArrayList)) {
                return;
            }
            ArrayList arrayList = (ArrayList) message.obj;
            // The lookup map is swapped before the list changes, so the progress methods and
            // getView see the same set of items.
            VaultPhotoAdapter.this.cachedItems = VaultPhotoAdapter.this.pendingItems;
            VaultPhotoAdapter.this.pendingItems = null;
            VaultPhotoAdapter.this.loading = false;
            // The list is refilled in place, so the items list object stays the same one across
            // loads.
            VaultPhotoAdapter.this.items.clear();
            VaultPhotoAdapter.this.items.addAll(arrayList);
            VaultPhotoAdapter.this.notifyDataSetChanged();
            // Cleared only after publishing, which lets the next loadItems call start a fresh
            // thread.
            VaultPhotoAdapter.this.loadThread = null;
            if (VaultPhotoAdapter.this.dataListener != null && message.arg1 == 1) {
                VaultPhotoAdapter.this.dataListener.onDataLoaded();
            }
        }
    }

    /**
     * Changes only the model; the cell shows the new value after updateItemProgressView or a
     * rebind.
     */
    public void updateItemProgress(long id, int progress, int total) {
        VaultPhotoItem item = findItemById(id);
        if (item != null) {
            item.setProgress(progress, total);
        }
    }

    /**
     * Redraws one holder from the item's stored progress fraction; a null holder is only logged,
     * and an unknown id does nothing.
     */
    public void updateItemProgressView(long id, ViewHolder viewHolder, int progress, int total) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            VaultPhotoItem item = findItemById(id);
            if (item != null) {
                if (viewHolder == null) {
                    AppLog2.log(logTag, StringDecoder.decode("") + id);
                } else {
                    float progressFraction = item.getProgressFraction();
                    // The same 0.99 cut-off as updateStatusViews, but without the remote and
                    // uploading checks, so any lower fraction shows the progress bar.
                    if (0.99f <= progressFraction) {
                        viewHolder.lockText.setVisibility(View.VISIBLE);
                        viewHolder.lockText.setText(R.string.iconfont_cloud);
                        viewHolder.syncedText.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        viewHolder.lockText.setVisibility(View.GONE);
                        viewHolder.syncedText.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                    }
                    // The bar's value is set in both branches, including when it is hidden.
                    viewHolder.progressBar.setValue(progressFraction);
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }

    /**
     * Inner class so its status checks can read the adapter's loading flag; each one wraps one
     * vault record and the file resolved from the record's name.
     */
    public class VaultPhotoItem {
        private File file = null;
        private Bitmap bitmap = null;
        private boolean selected = false;
        private VaultRecordStore.VaultRecord record = null;
        /**
         * -1 means no progress has been reported; with the default total of 1 the fraction is
         * -1.0.
         */
        private int progress = -1;
        private int total = 1;

        public VaultPhotoItem(VaultRecordStore.VaultRecord vaultRecord) {
            this.record = vaultRecord;
            this.file = VaultFiles.getVaultFile(vaultRecord.name);
        }

        public long getId() {
            return this.record.id;
        }

        public void setProgress(int progress, int total) {
            this.progress = progress;
            this.total = total;
        }

        /**
         * Float division, e.g. 50 of 200 gives 0.25; a total of 0 gives infinity, or NaN when
         * progress is also 0.
         */
        public float getProgressFraction() {
            return (this.progress * 1.0f) / this.total;
        }

        /**
         * True only while loading is set and some progress has been reported.
         */
        public boolean isUploading() {
            return VaultPhotoAdapter.this.loading && -1 != this.progress;
        }

        /**
         * True only while loading is set and the record has a non-empty mime type.
         */
        public boolean isRemote() {
            return VaultPhotoAdapter.this.loading && this.record.mimeType != null && this.record.mimeType.length() > 0;
        }

        public String getFilePath() {
            if (this.file == null) {
                return null;
            }
            return this.file.getPath();
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return this.selected;
        }
    }

    /**
     * Caches a cell's child views in the view tag; boundId holds the record id of the item last
     * bound to it.
     */
    public static class ViewHolder {
        public View background;
        public long boundId;
        public View checkView;
        public IconFontTextView checkIcon;
        public ImageView coverImage;
        public ImageView failedImage;
        public ImageView image;
        public TextView lockText;
        public VaultProgressbar progressBar;
        public TextView syncedText;
    }
}
