/*
 * Feeds a list view with a two-column wallpaper grid. Each WallpaperItem row holds a left
 * wallpaper and an optional right one, built by pairing the input list, and one ad row is inserted
 * at index 1. getView tells ad rows from wallpaper rows by the header flag, and it reuses a
 * recycled view only when that view's tag holds the matching holder type. Wallpaper rows get fixed
 * cell sizes computed once from the screen width, thumbnails from a cached bitmap or Glide, and
 * marker visibility set by the NotifyScope mode. Listeners set through the setters receive
 * view-creation, bind and click callbacks until clear() drops them.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.collect.Lists;
import com.king.launcher.R;
import com.king.launcher.view.roundedimageview.RoundedImageView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WallpaperListAdapter extends BaseAdapter{

    private static final String emptyText = StringDecoder.decode("");
    private Context context;
    /**
     * Rows shown by the list, in display order; after setWallpapers or setItems, index 1 is the
     * header (ad) row whenever the list is non-empty.
     */
    private List<WallpaperItem> items;
    /**
     * Every ItemHolder inflated by getView is appended here; only clear() empties it.
     */
    private List<ItemHolder> holders;
    /**
     * False until the first ad load; getView passes the old value to loadAd and then sets it to
     * true.
     */
    private boolean adLoaded = false;
    private boolean adEnabled = false;
    private AdLoaders2 adLoader;
    private BaseDateAdapter.Listener divider;
    private ViewDecorator clickListener;
    private WallpaperItemListener itemListener;
    /**
     * Chooses the AdLoaders2 argument in the constructor and which tag and suggestion markers
     * getView shows.
     */
    private NotifyScope mode;
    private int padding;
    private int itemWidth;
    private int itemHeight;

    /**
     * Twelve string resource ids in calendar order, so index 0 is January and index 11 is
     * December.
     */
    private static int[] MONTH_NAMES = {R.string.time_january, R.string.time_february,
            R.string.time_march, R.string.time_april, R.string.time_may, R.string.time_june, R.string.time_july,
            R.string.time_august, R.string.time_september, R.string.time_october,
            R.string.time_november, R.string.time_december};



    /**
     * One grid row. A wallpaper row always has left set by toRows, and right is null when the
     * input count is odd. A header row has both sides null and header set to true.
     */
    public static class WallpaperItem {
        CharSequence label;
        boolean checked = false;
        NotificationInfo3 left;
        NotificationInfo3 right;
        boolean header = false;
        public WallpaperItem(NotificationInfo3 left, NotificationInfo3 right) {
            this.left = left;
            this.right = right;
        }
    }

    /**
     * onViewCreated fires once for each newly inflated wallpaper row, before it is sized and
     * tagged; onBind fires on every bind, after the thumbnails are loaded.
     */
    public interface WallpaperItemListener {
        void onBind(ItemHolder holder, WallpaperItem item, int position);
        void onViewCreated(ItemHolder holder, View view);
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    /**
     * Cell size example: widthPixels 1080, padding 12 and horizontal padding 24 give (1080 - 12 -
     * 48) / 2 = 510 wide, and 510 / 1.1225806 ≈ 454.3 is truncated to 454 high.
     */
    public WallpaperListAdapter(Context context,NotifyScope mode) {
        this.context = context;
        this.mode = mode;
        this.items = Lists.newArrayList();
        this.holders = Lists.newArrayList();
        boolean doubleFlow = this.mode == NotifyScope.COMPACT;
        // COMPACT mode passes 3 to the ad loader; every other mode passes 2.
        this.adLoader = new AdLoaders2(doubleFlow ? 3 : 2);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.padding = this.context.getResources().getDimensionPixelSize(R.dimen.local_wallpaper_category_list_item_padding);
        // Gap with the item padding on both axes; getView installs it as the divider drawable
        // between the two cells of a row.
        this.divider = new BaseDateAdapter.Listener(this.padding, this.padding);
        int horiPadding = this.context.getResources().getDimensionPixelSize(R.dimen.wallpaper_list_padding_horizontal);
        // The screen width minus both outer paddings and one inner gap, split between two columns.
        int width = (displayMetrics.widthPixels - this.padding - (horiPadding * 2)) / 2;
        this.itemWidth = width;
        this.itemHeight = (int) (width / 1.1225806f);
    }

    public BaseDateAdapter.Listener getDivider() {
        return this.divider;
    }

    public int getItemWidth() {
        return this.itemWidth;
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Rebuilds the rows from a flat wallpaper list. If the logging step inside the try throws, the
     * labelled break skips the rebuild and the current rows stay unchanged.
     */
    public void setWallpapers(List<NotificationInfo3> wallpapers) {
        update: {
            try {
                List<String> str = new ArrayList<>(3);
                str.add(StringDecoder.decode(""));
                str.add(StringDecoder.decode(""));
                str.add(StringDecoder.decode(""));
                int size = str.size();
                if (size == 0) {
                    break update;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(str.get(i) + "");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                break update;
            }
            this.items.clear();
            // A null or empty input leaves the list empty, with no ad row.
            if (wallpapers != null && wallpapers.size() != 0) {
                List<WallpaperItem> pairs = toRows(wallpapers);
                this.items.addAll(pairs);
                // ad slot after the first row
                WallpaperItem item = new WallpaperItem(null, null);
                item.header = true;
                // Ad row at index 1. With a single row, size is 1, so add(1, ...) appends it at
                // the end instead of failing.
                this.items.add(1, item);
            }
        }
        Context context1 = BaseApplication.getAppContext();
        if (context1 != null && context1.getPackageName() == null) {

        }
    }

    /**
     * Same as setWallpapers for rows that are already paired, but with no exception guard. A row
     * whose left is null fails later in getView, which calls left.canShow() without a null check.
     */
    public void setItems(List<WallpaperItem> pairs) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        this.items.clear();
        if (pairs != null && pairs.size() != 0) {
            this.items.addAll(pairs);
            // ad slot after the first row
            WallpaperItem item = new WallpaperItem(null, null);
            item.header = true;
            this.items.add(1, item);
        }
        Set<String> str = new HashSet<>();
        str.add(StringDecoder.decode(""));
        str.add(StringDecoder.decode(""));
        str.add(StringDecoder.decode(""));
        if (str.isEmpty()) {
            return;
        }
        str.add(StringDecoder.decode(""));
    }

    /**
     * Pairs wallpapers two per row: count is n / 2 rounded up. Example: 5 wallpapers give 3 rows,
     * (0,1), (2,3) and (4,null). An empty list gives no rows, and a null list throws on size().
     */
    static List<WallpaperItem> toRows(List<NotificationInfo3> wallpapers) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        List<WallpaperItem> rows = new ArrayList<>();
        int count = (wallpapers.size() / 2) + (wallpapers.size() % 2);
        int a = 0;
        for (int i = 0; i < count; i++) {
            NotificationInfo3 right = null;
            NotificationInfo3 left = wallpapers.get(i * 2);
            int secondIndex = (i * 2) + 1;
            if (secondIndex < wallpapers.size()) {
                right = wallpapers.get(secondIndex);
            }
            rows.add(new WallpaperItem(left, right));
        }
        for (int i = 0; i <= 4; i++) {
            if (a / 2 == 0) {
                a--;
            } else {
                a++;
            }
        }
        return rows;
    }

    /**
     * Example with getCount() 5: position 0 gives 0, position 4 gives 2, and positions 1 to 3 give
     * 1. With a single row, position 0 gives 0 because the first check wins.
     */
    @Override
    public int getItemViewType(int position) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int type = (position == 0) ? 0 : (position == getCount() - 1 ? 2 : 1);
        String string = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder(string + StringDecoder.decode(""));
        for (int index = string.length() - 1; index >= 0; index--) {
            builder.append(string.charAt(index));
        }
        if (builder.toString().isEmpty()) {
            return 0;
        } else {
            return type;
        }
    }

    /**
     * Matches the three values getItemViewType can return. Ad and wallpaper rows can share a type,
     * so getView still checks the tag class before reusing a view.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public WallpaperItem itemAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside the rows; returns null only when
        // the list itself is null.
        return items == null ? null : items.get(position);
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public boolean getAdEnabled() {
        return adEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        WallpaperItem item = itemAt(position);
        if (item.header){
            // A recycled wallpaper row, or no view at all, is replaced by a fresh ad layout so
            // that the AdHolder cast below always succeeds.
            if (convertView == null || !(convertView.getTag() instanceof AdHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.wallpaper_list_ad_item, null);
                AdHolder holder = new AdHolder();
                holder.container = convertView.findViewById(R.id.fl_ad_container);
                convertView.setTag(holder);
            }
            AdHolder adHolder = (AdHolder) convertView.getTag();
            // An ad is requested only while the container is empty and ads are enabled, so
            // rebinding an already-filled ad row does not load a second ad.
            if (adHolder.container.getChildCount() == 0 && adEnabled) {
                adLoader.loadAd(context, adHolder.container, adLoaded);
                adLoaded = true;
            }
        } else {
            ItemHolder holder;
            // Reuses a view only when its tag holds an ItemHolder; a recycled ad row falls through
            // to inflation.
            if (convertView != null && convertView.getTag() instanceof ItemHolder) {
                holder = (ItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.wallpaper_list_item, null);
                ItemHolder holder2 = new ItemHolder();
                holder = holder2;
                holders.add(holder2);
                holder.imgLeft = convertView.findViewById(R.id.img_left);
                holder.imgRight = convertView.findViewById(R.id.img_right);
                holder.billingLeft = convertView.findViewById(R.id.billing_left);
                holder.billingRight = convertView.findViewById(R.id.billing_right);
                holder.downloadLeft = convertView.findViewById(R.id.download_left);
                holder.downloadRight = convertView.findViewById(R.id.download_right);
                holder.userTagLeft = convertView.findViewById(R.id.user_tag_left);
                holder.userTagRight = convertView.findViewById(R.id.user_tag_right);
                holder.liveTagLeft = convertView.findViewById(R.id.live_tag_left);
                holder.liveTagRight = convertView.findViewById(R.id.live_tag_right);
                holder.tagLeftAd = convertView.findViewById(R.id.tag_left_ad);
                holder.tagRightAd = convertView.findViewById(R.id.tag_right_ad);
                holder.leftSuggest = convertView.findViewById(R.id.left_suggest);
                holder.rightSuggest = convertView.findViewById(R.id.right_suggest);
                holder.hotSuggestLeft = convertView.findViewById(R.id.hot_suggest_left);
                holder.hotSuggestRight = convertView.findViewById(R.id.hot_suggest_right);
                if (itemListener != null) {
                    itemListener.onViewCreated(holder, convertView);
                }
                // Cell size is applied only at inflation; recycled views keep it because itemWidth
                // and itemHeight never change after construction.
                sizeItemView(holder.imgLeft,getItemViewType(position));
                sizeItemView(holder.imgRight,getItemViewType(position));
                ((LinearLayout) convertView).setShowDividers(2);
                ((LinearLayout) convertView).setDividerDrawable(divider);
                convertView.setTag(holder);
            }
            holder.leftWallpaper = item.left;
            holder.rightWallpaper = item.right;
            loadThumbnail(item.left, holder.imgLeft);
            loadThumbnail(item.right, holder.imgRight);
            // onBind runs before the visibility rules below, so the adapter's settings override
            // any the listener made on these tag views.
            if (itemListener != null) {
                itemListener.onBind(holder, item, position);
            }
            // Hot markers are reset to GONE (8) on every bind so recycled rows drop stale state;
            // only the DOWNLOAD block turns them back on.
            holder.hotSuggestLeft.setVisibility(8);
            holder.hotSuggestRight.setVisibility(8);
            // left is assumed non-null, which toRows guarantees; right is checked because the last
            // row of an odd list has none.
            if (item.left.canShow()) {
                setTagVisible(holder.billingLeft, item.left.getBillingKey(mode));
            } else {
                holder.billingLeft.setVisibility(8);
            }
            if (item.right != null && item.right.canShow()) {
                setTagVisible(holder.billingRight, item.right.getBillingKey(mode));
            } else {
                holder.billingRight.setVisibility(8);
            }
            if (mode == NotifyScope.MAIN) {
                boolean showAdTag = item.left != null && item.left.hasSummary();
                holder.liveTagLeft.setVisibility(showAdTag ? 0 : 8);
                // The ad tag is VISIBLE (0) only when the wallpaper has a summary and the
                // LazyFlagStore flag is off; otherwise it is GONE (8).
                holder.tagLeftAd.setVisibility((!showAdTag || LazyFlagStore.getInstance().isEnabled()) ? 8 : 0);
                if (AdPreferences.isExcludedA(item.left)) {
                    holder.leftSuggest.setVisibility(0);
                } else {
                    holder.leftSuggest.setVisibility(8);
                }
                boolean showAdTag2 = item.right != null && item.right.hasSummary();
                holder.liveTagRight.setVisibility(showAdTag2 ? 0 : 8);
                holder.tagRightAd.setVisibility((!showAdTag2 || LazyFlagStore.getInstance().isEnabled()) ? 8 : 0);
                if (AdPreferences.isExcludedA(item.right)) {
                    holder.rightSuggest.setVisibility(0);
                } else {
                    holder.rightSuggest.setVisibility(8);
                }
            } else {
                holder.liveTagLeft.setVisibility(8);
                holder.liveTagRight.setVisibility(8);
                holder.tagLeftAd.setVisibility(8);
                holder.tagRightAd.setVisibility(8);
                if (AdPreferences.isExcludedA(item.left)) {
                    holder.leftSuggest.setVisibility(0);
                } else {
                    holder.leftSuggest.setVisibility(8);
                }
                if (AdPreferences.isExcludedA(item.right)) {
                    holder.rightSuggest.setVisibility(0);
                } else {
                    holder.rightSuggest.setVisibility(8);
                }
            }
            // DOWNLOAD is not MAIN, so the else branch above has already run; this block then
            // replaces the suggest markers with the hot ones and fills the download text.
            if (mode == NotifyScope.DOWNLOAD) {
                if (item.left != null) {
                    holder.downloadLeft.setText("" + item.left.getType());
                }
                if (item.right != null) {
                    holder.downloadRight.setText("" + item.right.getType());
                }
                if (AdPreferences.isExcludedA(item.left)) {
                    holder.leftSuggest.setVisibility(8);
                    holder.hotSuggestLeft.setVisibility(0);
                } else {
                    holder.leftSuggest.setVisibility(8);
                    holder.hotSuggestLeft.setVisibility(8);
                }
                if (AdPreferences.isExcludedA(item.right)) {
                    holder.rightSuggest.setVisibility(8);
                    holder.hotSuggestRight.setVisibility(0);
                } else {
                    holder.rightSuggest.setVisibility(8);
                    holder.hotSuggestRight.setVisibility(8);
                }
            }

            // Runs last, so in COMPACT mode all four suggestion markers end up hidden whatever the
            // earlier blocks set.
            if (mode == NotifyScope.COMPACT){
                holder.rightSuggest.setVisibility(8);
                holder.hotSuggestRight.setVisibility(8);
                holder.leftSuggest.setVisibility(8);
                holder.hotSuggestLeft.setVisibility(8);

            }

            if (item.left != null) {
                holder.userTagLeft.setVisibility(8);
            }
            // With no right wallpaper the tag becomes INVISIBLE (4) rather than GONE. When left is
            // null, its tag keeps whatever visibility the recycled view had.
            if (item.right != null) {
                holder.userTagRight.setVisibility(8);
            } else {
                holder.userTagRight.setVisibility(4);
            }
        }

        AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));

        return convertView;
    }

    /**
     * Shows the tag and marks it selected from the stored boolean under the billing key, which
     * defaults to true when nothing is stored.
     */
    private void setTagVisible(View tagView, String tag) {
        tagView.setVisibility(0);
        tagView.setSelected(PrefsStore7.instance.getBoolean(tag, true));
    }

    private void loadThumbnail(NotificationInfo3 wallpaper, ImageView iv) {
        Set<String> str = new HashSet<>();
        str.add(StringDecoder.decode(""));
        str.add(StringDecoder.decode(""));
        str.add(StringDecoder.decode(""));
        if (str.isEmpty()) {
            return;
        }
        str.add(StringDecoder.decode(""));
        // The listener is attached before the null check, so even a hidden cell forwards clicks
        // with whatever wallpaper is currently bound.
        iv.setOnClickListener(v -> notifyClick(wallpaper, v));
        iv.setBackgroundResource(R.color.personal_list_item_bg);
        if (wallpaper == null) {
            iv.setVisibility(8);
            return;
        }
        iv.setVisibility(0);
        // A cached bitmap is used directly, and Glide is skipped.
        Bitmap bitmap = wallpaper.getBitmap();
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            return;
        }
        // Clears the recycled image first so the previous wallpaper does not flash before Glide
        // delivers; the placeholder covers both loading and failure.
        iv.setImageBitmap(null);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.wallpaper_placeholder).error(R.drawable.wallpaper_placeholder);
        Glide.with(context).load(wallpaper.getImageUrl()).apply(options).into(iv);
    }

    /**
     * Clicks are dropped silently when no listener is set, including after clear().
     */
    private void notifyClick(NotificationInfo3 wallpaper, View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(v, wallpaper);
        }
    }

    private void sizeItemView(View itemView, int viewType) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Casts to MarginLayoutParams, so the image's parent layout must supply margin-capable
        // params or this throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        itemView.setLayoutParams(lp);
        int a = 0;
        for (int i = 0; i <= 6; i++) {
            if (a / 2 == 0) {
                a--;
            } else {
                a++;
            }
        }
    }

    /**
     * Its tag type marks a view as an ad row, which lets getView tell it apart from wallpaper rows
     * when recycling.
     */
    public static class AdHolder {
        FrameLayout container;
    }

    /**
     * View references for one wallpaper row; leftWallpaper and rightWallpaper record the
     * wallpapers bound at the last getView call.
     */
    public static class ItemHolder {
        public ImageView tagLeftAd;
        public ImageView tagRightAd;
        private NotificationInfo3 leftWallpaper;
        ImageView userTagRight;
        RoundedImageView imgRight;
        TextView downloadRight;
        ImageView liveTagRight;
        ImageView userTagLeft;
        ImageView liveTagLeft;
        TextView titleLeft;
        ImageView leftSuggest;
        ImageView rightSuggest;
        ImageView hotSuggestLeft;
        ImageView hotSuggestRight;
        private NotificationInfo3 rightWallpaper;
        RoundedImageView imgLeft;
        TextView downloadLeft;
        View billingLeft;
        View billingRight;
    }



    /**
     * Views inflated before this call never receive onViewCreated, so set the listener before the
     * list first lays out.
     */
    public void setItemListener(WallpaperItemListener listener) {
        itemListener = listener;
    }

    public void setClickListener(ViewDecorator clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Drops the rows, holders and both listeners without notifying the list; the adapter stays
     * usable once new rows are set.
     */
    public void clear() {
        Context context1 = BaseApplication.getAppContext();
        if (context1 != null) {
            AppLog2.infoDefault(context1.getPackageName());
        }
        if (holders != null) {
            holders.clear();
        }
        clickListener = null;
        itemListener = null;
        items.clear();
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }
}
