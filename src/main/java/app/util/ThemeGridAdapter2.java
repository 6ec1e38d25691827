/*
 * Feeds a list in which each row shows up to three theme entries from a flat list of TaskRecord
 * items, so row r covers items 3r, 3r+1 and 3r+2. getView inflates a row once, builds a holder for
 * its three cell views, and bindRow fills each cell with its record or blanks it. loadImage picks
 * the image source: a decoded wallpaper bitmap for hidden records, a LauncherDataManager fetch for
 * CacheEntry3 records, or else a URL from the record's first tag. Async results are matched
 * against the image view's tag, and ThumbCallback searches every holder created so far to apply
 * URL-keyed bitmaps.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThemeGridAdapter2 extends BaseAdapter {
    private Context context;
    private int itemWidth;
    private int itemHeight;
    private List<TaskRecord> items;
    /**
     * Every holder built by createHolder stays here for the adapter's lifetime so ThumbCallback
     * can reach its image views; recycled rows keep their holder, so only newly inflated row views
     * add entries.
     */
    private List<ThemeItemHolder> holders = Lists.newArrayList();

    /**
     * One shared callback instance is handed to every URL load made through loadIntoView.
     */
    private ThumbCallback callback = new ThumbCallback();
    private View.OnClickListener itemClickListener;
    private BaseDateAdapter.Listener loadListener;

    public ThemeGridAdapter2(Context context) {
        this.context = context;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The size is applied to each cell's layout params only in createHolder, so it must be set
     * before rows are created; later changes reach only rows inflated afterwards.
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void setLoadListener(BaseDateAdapter.Listener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public int getCount() {
        // three items per row
        List<TaskRecord> items = this.getItems();
        int itemCount = items == null ? 0 : items.size();
        // Rounds up to whole rows: 7 items give 7 / 3 = 2 full rows plus 1 for the remainder, so 3
        // rows; 6 items give exactly 2; a null or empty list gives 0.
        return itemCount / 3 + ((itemCount % 3) == 0 ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View createItemView(int position, TaskRecord item, ViewGroup parent) {
        // Inflated with a null root, so the row is not attached to parent here; position and item
        // do not affect which layout is used.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_mine_item, null);
    }

    public ThemeItemHolder createHolder(View view) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        ThemeItemHolder itemHolder = new ThemeItemHolder();

        itemHolder.left.layout = view.findViewById(R.id.left_layout);
        itemHolder.left.image = (ImageView) view.findViewById(R.id.theme_img_left);
        itemHolder.left.name = (TextView) view.findViewById(R.id.theme_name_left);
        itemHolder.left.usingBadge = view.findViewById(R.id.theme_using_left);
        // The listener is attached only if it was set before this row was created; it can read the
        // bound TaskRecord, or null for an empty cell, from the layout tag that bindItem sets.
        if (itemClickListener != null) {
            itemHolder.left.layout.setOnClickListener(itemClickListener);
        }
        applyItemSize(itemHolder.left.layout);

        itemHolder.center.layout = view.findViewById(R.id.center_layout);
        itemHolder.center.image = (ImageView) view.findViewById(R.id.theme_img_center);
        itemHolder.center.name = (TextView) view.findViewById(R.id.theme_name_center);
        itemHolder.center.usingBadge = view.findViewById(R.id.theme_using_center);
        if (itemClickListener != null) {
            itemHolder.center.layout.setOnClickListener(itemClickListener);
        }
        applyItemSize(itemHolder.center.layout);

        itemHolder.right.layout = view.findViewById(R.id.right_layout);
        itemHolder.right.image = (ImageView) view.findViewById(R.id.theme_img_right);
        itemHolder.right.name = (TextView) view.findViewById(R.id.theme_name_right);
        itemHolder.right.usingBadge = view.findViewById(R.id.theme_using_right);
        if (itemClickListener != null) {
            itemHolder.right.layout.setOnClickListener(itemClickListener);
        }
        applyItemSize(itemHolder.right.layout);

        LinearLayout viewLayout = (LinearLayout) view;
        viewLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewLayout.setDividerDrawable(loadListener);

        boolean isSearchOff = false;
        // The context from the constructor must be a PageActivity or this cast throws
        // ClassCastException; sounds for all three cells follow the controller's isSoundOff value
        // at creation time and stay enabled when there is no controller or the call throws
        // RemoteException.
        PageActivity activity = (PageActivity) context;
        if (activity != null) {
            try {
                if (activity.getThemeController() != null) {
                    isSearchOff = activity.getThemeController().isSoundOff();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        itemHolder.left.layout.setSoundEffectsEnabled(!isSearchOff);
        itemHolder.center.layout.setSoundEffectsEnabled(!isSearchOff);
        itemHolder.right.layout.setSoundEffectsEnabled(!isSearchOff);

        holders.add(itemHolder);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return itemHolder;
    }

    public void bindRow(int position, View view, ThemeItemHolder holder) {
        // Only the last row gets bottom padding equal to its top padding; every other row's bottom
        // is set to 0, and because padding is reset on each bind, a recycled view that was once
        // the last row drops the extra space.
        if (position == this.getCount() - 1) {  // 处理最后一行底部padding补丁
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingTop());
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        }

        // Cells 0, 1 and 2 map to left, center and right; any cell past the end of the list
        // receives null and is blanked by bindItem.
        bindItem(getItemInCell(position, 0), holder.left.image, holder.left.name, holder.left.usingBadge, holder.left.layout);
        bindItem(getItemInCell(position, 1), holder.center.image, holder.center.name, holder.center.usingBadge, holder.center.layout);
        bindItem(getItemInCell(position, 2), holder.right.image, holder.right.name, holder.right.usingBadge, holder.right.layout);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void applyItemSize(View itemView) {
        // The cell's params are cast to LinearLayout.LayoutParams, so each cell layout must sit
        // directly inside a LinearLayout.
        LinearLayout.LayoutParams itemLP = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        itemLP.width = itemWidth;
        itemLP.height = itemHeight;
        itemView.setLayoutParams(itemLP);
    }

    private void bindItem(TaskRecord item, ImageView imageView, TextView nameText, View usingBadge, View layout) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // The placeholder background and cleared drawable are set before either branch, so a
        // recycled cell never shows the previous record's image while the new one loads.
        imageView.setBackgroundResource(R.color.personal_list_item_bg);
        imageView.setImageDrawable(null);
        // The layout tag carries the record for click handlers and is kept apart from the image
        // tag, which is used only to match finished loads.
        layout.setTag(item);

        if (item == null) {
            // INVISIBLE keeps the empty cell's space, so the filled cells keep their positions in
            // a short last row, while the name and badge are removed with GONE.
            imageView.setVisibility(View.INVISIBLE);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            usingBadge.setVisibility(View.GONE);
            nameText.setText("");
            nameText.setVisibility(View.GONE);
        } else {
            // The task id becomes the image tag that loadRemoteThumb compares with result.key
            // before applying a bitmap; loadLocalImage may later replace it with the URL being
            // loaded.
            imageView.setTag(item.getTaskId());
            imageView.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(item.getKey());
            usingBadge.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

            loadImage(imageView, item, callback);
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private TaskRecord getItemInCell(int position, int cell) {
        List<TaskRecord> items = this.getItems();
        if (items != null) {
            // Example: row 2, cell 1 reads index 3 * 2 + 1 = 7; with 7 items (indices 0 to 6) that
            // is past the end, so null is returned.
            int index = 3 * position + cell;
            if (index < items.size()) {
                return items.get(index);
            }
        }
        return null;
    }

    /**
     * Fetches by task id; on success the bitmap is posted to the view's thread and applied only
     * when result.key still equals the image tag, so a view rebound to another record ignores the
     * late result, and errors leave the placeholder in place.
     */
    private void loadRemoteThumb(final CacheEntry3 item, final ImageView image) {
        if (BaseApplication.getAppContext() != null) {
            LauncherDataManager.getInstance().fetchThumb(item.getTaskId(), item, new JsonCallback.ResultCallback2<LauncherDataManager.NamedBitmap>() {
                @Override
                public void onSuccess(JSONObject object, final LauncherDataManager.NamedBitmap result) {
                    if (image != null && result != null && result.key != null && result.key.equals(image.getTag())) {
                        image.post(new Runnable() {
                            @Override
                            public void run() {
                                image.setImageBitmap(result.bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onError(JSONObject object, int code, LauncherDataManager.NamedBitmap result) {

                }
            }, 2, 0);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    private void loadLocalImage(TaskRecord item, ImageView image, JsonCallback.ResultCallback2 callcack) {

        // If building or logging the list throws, break loading skips the URL lookup below, but
        // the trailing logging block after this labelled block still runs.
        loading:
        {
            try {
                List<String> list = new ArrayList<String>(2);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int n = list.size();
                if (n == 0) break loading;
                for (int i = 0; i < n; i++)
                    AppLog2.infoDefault(new StringBuffer().append(StringDecoder.decode("")).append(list.get(i)).toString());
            } catch (Exception e) {
                e.printStackTrace();
                break loading;
            }

            String url = null;
            // The URL is element 0 of a non-null tag list, cast to String; a missing or null first
            // element leaves url null and nothing is loaded.
            if (item.getTags() != null && item.getTags().get(0) != null) {
                url = (String) item.getTags().get(0);
            }
            // A cached bitmap is shown at once; otherwise the URL becomes the image tag, which
            // ThumbCallback matches against Pair.first, and loadIntoView receives the view's
            // current size, which is 0 by 0 before layout.
            if (!TextUtils.isEmpty(url)) {
                Bitmap bmp = LauncherDataManager.getInstance().getCachedBitmap(url);
                if (bmp != null) {
                    image.setImageBitmap(bmp);
                } else {
                    image.setTag(url);
                    LauncherDataManager.getInstance().loadIntoView(url, image, callcack, image.getWidth(), image.getHeight());
                }
            }
        }

        try {
            List<String> list = new ArrayList<String>(8);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int n = list.size();
            if (n == 0) return;
            for (int i = 0; i < n; i++)
                AppLog2.infoDefault(new StringBuffer().append(StringDecoder.decode("")).append(list.get(i)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadThumbnail(TaskRecord item, final ImageView image) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        final String cacheKey = StringDecoder.decode("");
        // A cache hit is shown directly; on a miss the wallpaper is decoded on worker queue 2 and
        // the result is posted back through queue 0 to set it on the view.
        Bitmap cacheBitmap = LauncherDataManager.getInstance().getCachedBitmap(cacheKey);
        if (cacheBitmap != null) {
            image.setImageBitmap(cacheBitmap);
        } else {
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 decodes at half the width and height, a quarter of the
                        // pixels, which lowers the memory needed for a grid thumbnail.
                        options.inSampleSize = 2;
                        options.inJustDecodeBounds = false;

                        Bitmap bitmap = WallpaperBitmapLoader.loadBitmap(image.getContext(), options, false, false, 0);
                        if (bitmap == null) {
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    // only when no image url has been tagged on the view
                                    if (TextUtils.isEmpty((String) image.getTag())) {
                                        if (image != null)
                                            image.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        } else {
                            // The target is a view-sized ARGB_8888 bitmap filled red first, so any
                            // area the drawn image leaves uncovered shows red.
                            final Bitmap bm = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bm);
                            canvas.drawColor(Color.RED);

                            // Only the left half of the decoded image is used and stretched to
                            // fill the view; for example, a 1080 x 960 decode gives a 540 x 960
                            // source rect scaled to the view's width and height.
                            Rect srcRect = new Rect(0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
                            Rect dstRect = new Rect(0, 0, image.getWidth(), image.getHeight());
                            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                            // The decoded source is recycled once drawn, because only the composed
                            // bm is passed on to the view.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            ThreadManager.post(0, new Runnable() {
                                @Override
                                public void run() {
                                    // only when no image url has been tagged on the view
                                    if (TextUtils.isEmpty((String) image.getTag())) {
                                        if (image != null)
                                            image.setImageBitmap(bm);
                                    }
                                }
                            });
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }
            });
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Hidden is tested before the type, so a hidden CacheEntry3 still uses the wallpaper
     * thumbnail; without an application context no image is loaded at all.
     */
    public void loadImage(final ImageView image, final TaskRecord item, JsonCallback.ResultCallback2 callcack) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (item.isHidden()) {
            loadThumbnail(item, image);
        } else if (item instanceof CacheEntry3) {
            loadRemoteThumb((CacheEntry3) item, image);
        } else {
            loadLocalImage(item, image, callcack);
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setItems(List<TaskRecord> items) {
        // The adapter keeps a reference to the caller's list rather than a copy, so later changes
        // to that list appear only after another notifyDataSetChanged.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<TaskRecord> getItems() {
        return this.items;
    }

    public TaskRecord getItemAt(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        ThemeItemHolder holder;
        // A new row view is inflated and its holder stored in the view tag; recycled views reuse
        // that holder, so createHolder runs once per distinct row view the list creates.
        if (convertView == null) {

            final TaskRecord item = getItemAt(position);
            convertView = createItemView(position, item, parent);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeItemHolder) convertView.getTag();
        }

        bindRow(position, convertView, holder);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return convertView;
    }


    /**
     * Groups the three cell view sets of one row in left, center and right order, matching cells
     * 0, 1 and 2 in bindRow.
     */
    public static class ThemeItemHolder {
        public ItemViews left = new ItemViews();
        public ItemViews center = new ItemViews();
        public ItemViews right = new ItemViews();
    }

    /**
     * Fields are filled in createHolder and read by bindRow and ThumbCallback; image is the view
     * whose tag decides whether a loaded bitmap still belongs to this cell.
     */
    public static class ItemViews {
        View layout;
        TextView name;
        ImageView image;
        View usingBadge;
    }

    /**
     * Receives URL-keyed bitmaps from loadIntoView; the private constructor means only the
     * enclosing adapter creates it, here once in the callback field.
     */
    class ThumbCallback implements JsonCallback.ResultCallback2<Pair<String, Bitmap>> {

        private ThumbCallback() {
        }

        @Override
        public void onSuccess(JSONObject object, Pair<String, Bitmap> result) {
            // Results lacking either the key or the bitmap are dropped; a valid one is checked
            // against every cell of every holder, so several cells showing the same URL are all
            // updated.
            if (result == null) return;

            if (result.first != null && result.second != null) {
                for (ThemeItemHolder holder : holders) {
                    refreshThumb(result, holder.left);
                    refreshThumb(result, holder.center);
                    refreshThumb(result, holder.right);
                }
            }
        }

        @Override
        public void onError(JSONObject object, int code, Pair<String, Bitmap> result) {

        }

        private void refreshThumb(Pair<String, Bitmap> result, ItemViews itemView) {
            if (result == null || itemView == null) return;

            // The bitmap is applied only while the image tag still equals the loaded key; a cell
            // rebound to another record or task id keeps its current image.
            if (itemView.image != null && itemView.image.getTag() != null && result.first.equals(itemView.image.getTag())) {
                itemView.image.setImageBitmap(result.second);
            }
        }

    }

}
