/*
 * A RecyclerView that shows a vertical, paged list of news entries with ad slots woven between
 * them. The constructor sets up the adapter, a see-through divider and a linear layout manager,
 * then builds a NewsLoader tied to this view. NewsLoader asks SubscriptionManager for pages of
 * ten. refresh replaces the list from page one, and the adapter's load-more hook calls loadMore to
 * append the next page. Each fetched entry is placed into a repeating cycle of slot types, so ad
 * slots land at set points among the news, and clicked ShapeType items go to the listener set
 * through setListener.
 */
package com.king.launcher.news.ui;

import app.util.AdConfig4;
import app.util.AdManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.DensityUtils;
import app.util.ItemTypes;
import app.util.LinkCollection;
import app.util.LoadCallback2;
import app.util.Logger7;
import app.util.NewsAdapter3;
import app.util.NewsItem2;
import app.util.ServiceLocator3;
import app.util.ShapeType;
import app.util.StringLookup;
import app.util.SubscriptionManager;
import app.util.UnitValue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class NewsListView extends RecyclerView {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final RecyclerView recyclerView = (RecyclerView) this;
    private final NewsAdapter3 adapter;
    private final NewsLoader newsHelper;
    public final NewsLoader getNewsHelper() {
        return this.newsHelper;
    }

    public NewsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relaying itself out when items are added.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter((Adapter) (this.adapter = new NewsAdapter3()));
        // Orientation 1 is DividerItemDecoration.VERTICAL, so the drawable is drawn below each row
        // and only its height matters.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        ShapeDrawable divider = new ShapeDrawable((Shape) new RectShape());
        // Colour 0 is fully transparent, so the divider works as an empty 9dp gap between rows;
        // width -1 means it has no intrinsic width.
        divider.getPaint().setColor(0);
        divider.setIntrinsicWidth(-1);
        divider.setIntrinsicHeight(DensityUtils.dpToPx(context, 9.0f));
        dividerItemDecoration.setDrawable((Drawable) divider);
        this.recyclerView.addItemDecoration((ItemDecoration) dividerItemDecoration);
        this.recyclerView.setLayoutManager((LayoutManager) new LinearLayoutManager(context));
        // Must come after the adapter is set, because NewsLoader registers its click and load-more
        // listeners on view.adapter in its constructor.
        this.newsHelper = new NewsLoader(this);
    }

    /**
     * Counts only the adapter's data list, ad slots included, not empty or load-more views.
     */
    public final int getItemCount() {
        return this.adapter.getData().size();
    }


    public static final class NewsLoader {
        /**
         * Tag for the Logger7 lines written by buildItems.
         */
        private static final String TAG = StringLookup.decode("");
        public static final Companion Companion = new Companion(null);
        /**
         * Receives the clicked item; while null, clicks are ignored.
         */
        private Function1<? super ShapeType, UnitValue> listener;
        private final NewsListView view;
        /**
         * The repeating cycle of slot type ids that buildItems follows; refresh replaces it with
         * the parsed config.
         */
        private final ArrayList<Integer> types;
        /**
         * Last page loaded: refresh resets it to 1, and loadMore asks for page + 1 and only bumps
         * it after a successful result.
         */
        private int page = 1;

        public NewsLoader(NewsListView view) {
            this.view = view;
            this.types = CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(ItemTypes.TITLE.getId()), Integer.valueOf(ItemTypes.NEWS.getId()), Integer.valueOf(ItemTypes.NEWS.getId()), Integer.valueOf(ItemTypes.AD.getId())});
            this.view.adapter.setOnItemClickListener((holder, itemView, position) -> dispatchItemClick(this, holder, itemView, position));
            this.view.adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                this.loadMore();
            });
            // Shown by the adapter while its data list is empty, so it covers the wait for the
            // first refresh.
            this.view.adapter.setEmptyView(R.layout.news_list_empty_loading);
        }

        /**
         * Items that are not ShapeType, or a missing listener, end the click here without effect.
         */
        private static final void dispatchItemClick(NewsLoader loader, BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getItem(position);
            ShapeType adItem;
            if (item instanceof ShapeType) {
                adItem = (ShapeType) item;
            } else {
                adItem = null;
            }
            if (adItem != null) {
                Function1<? super ShapeType, UnitValue> listener = loader.listener;
                if (listener != null) {
                    listener.invoke(adItem);
                }
            }
        }

        public final void setListener(Function1<? super ShapeType, UnitValue> listener) {
            this.listener = listener;
        }

        /**
         * Fetches page 1 with a page size of 10 and rebuilds the whole list from it.
         */
        public final void refresh() {
            SubscriptionManager.Companion.getInstance().fetchSubscriptions(new LoadCallback2() {

                @Override
                public void onResult(LinkCollection data) {
                    if (data != null) {
                        ArrayList<NewsItem2> list = data.getList();
                        if (list != null) {
                            // The fetch is asynchronous, so a view detached in the meantime is
                            // left alone; null data or a null list also leave everything
                            // unchanged.
                            if (NewsListView.NewsLoader.this.view.isAttachedToWindow()) {
                                NewsListView.NewsLoader.this.page = 1;
                                // The cycle is reread from config on each refresh, so config
                                // changes take effect at the next refresh, not in the middle of
                                // paging.
                                ArrayList<Integer> types = NewsListView.NewsLoader.this.types;
                                types.clear();
                                types.addAll(NewsLoader.this.loadTypes());
                                Integer adType = null;
                                for (Integer type : NewsLoader.this.types) {
                                    if (type.intValue() == ItemTypes.AD.getId()) {
                                        adType = type;
                                        break;
                                    }
                                }
                                // A cycle with no AD slot hides ad 58002.
                                if (adType == null) {
                                    AdManager.hideAd(58002);
                                    UnitValue unit = UnitValue.INSTANCE;
                                }

                                NewsAdapter3 adapter = NewsLoader.this.view.adapter;
                                List<ShapeType> empty = Collections.emptyList();
                                // Passing an empty list of existing items makes buildItems start
                                // the cycle at slot 0; setList then replaces all current data.
                                adapter.setList(NewsLoader.this.buildItems(empty, list));
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onReady() {
                    if (!NewsListView.NewsLoader.this.view.isAttachedToWindow()) {
                        return;
                    }
                    // Runs only while attached; hides ad 58001 when nothing has been loaded yet
                    // and paging is still at page 1.
                    if (NewsListView.NewsLoader.this.view.adapter.getData().isEmpty() && NewsListView.NewsLoader.this.page == 1) {
                        AdManager.hideAd(58001);
                    }
                }
            }, StringLookup.decode(""), 1, 10);
        }


        private final void loadMore() {
            SubscriptionManager.Companion.getInstance().fetchSubscriptions(new LoadCallback2() {
                @Override
                public void onResult(LinkCollection data) {
                    if (data != null) {
                        ArrayList<NewsItem2> list = data.getList();
                        if (list != null) {
                            if (NewsListView.NewsLoader.this.view.isAttachedToWindow()) {
                                // The page counter moves only on a successful, attached result, so
                                // a failed call asks for the same page next time.
                                NewsListView.NewsLoader.this.page = NewsListView.NewsLoader.this.page + 1;
                                NewsAdapter3 adapter = NewsLoader.this.view.adapter;
                                // Existing data is passed so buildItems can carry on the cycle
                                // from where the current list ends.
                                adapter.addData(NewsLoader.this.buildItems(adapter.getData(), list));
                                // A short page marks the end: for example 7 entries makes
                                // loadMoreEnd stop further loads, while a full 10 lets the next
                                // one run.
                                if (list.size() < 10) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onReady() {
                    // Marks the load as failed in the load-more module; page is left as is.
                    NewsLoader.this.view.adapter.getLoadMoreModule().loadMoreFail();
                }
            }, StringLookup.decode(""), this.page + 1, 10);
        }

        private final List<Integer> loadTypes() {
            // Splits the AdConfig4 config string on a separator with no limit, so every piece
            // becomes a candidate type id.
            Iterable<String> parts = (Iterable<String>) StringsKt.split((CharSequence) ServiceLocator3.getInstance().getService(AdConfig4.class).getConfig(), new String[]{StringLookup.decode("")}, false, 0);
            // Uses the source's size as capacity when it is a collection, or 10 otherwise.
            List<Integer> parsed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : parts) {
                int type = -1;
                try {
                    type = Integer.parseInt(part);
                } catch (NumberFormatException e) {
                    // Non-numeric entries become -1 and are filtered out below.
                }
                parsed.add(type);
            }

            List<Integer> ints = new ArrayList<>();
            for (Integer type : parsed) {
                // Only ids that ItemTypes.VALIDATOR accepts are kept, in their configured order.
                if (ItemTypes.VALIDATOR.isValid(type.intValue())) {
                    ints.add(type);
                }
            }

            // Only use the configured order if it contains at least one news slot.
            for (Integer type : ints) {
                int it = type.intValue();
                if (it == ItemTypes.TITLE.getId() || it == ItemTypes.NEWS.getId()) {
                    // One TITLE or NEWS id is enough to accept the whole parsed cycle, so every
                    // list returned holds at least one slot that takes a news entry.
                    return ints;
                }
            }

            // Same default cycle the constructor uses: title, two news, then an ad.
            return CollectionsKt.listOf(new Integer[]{Integer.valueOf(ItemTypes.TITLE.getId()), Integer.valueOf(ItemTypes.NEWS.getId()), Integer.valueOf(ItemTypes.NEWS.getId()), Integer.valueOf(ItemTypes.AD.getId())});
        }

        /**
         * Turns new news entries into adapter items that continue the slot cycle after the items
         * already shown.
         */
        private final List<ShapeType> buildItems(List<? extends ShapeType> items, List<NewsItem2> data) {
            Logger7.info(TAG, StringLookup.decode("") + items.size() + StringLookup.decode("") + this.types.size() + StringLookup.decode("") + data.size());
            // Nothing to place, or no cycle to place it by, yields an empty list.
            if (data.isEmpty() || this.types.isEmpty()) {
                return Collections.emptyList();
            }

            // Continue the type cycle after the existing items; restart it if they don't follow the pattern.
            boolean restart = false;
            int position = 0;
            // Fewer existing items than one full cycle always restarts at slot 0; e.g. with a
            // 4-slot cycle and 2 items, position stays 0.
            if (items.size() < this.types.size()) {
                restart = true;
            } else {
                int index = 0;
                for (ShapeType item : items) {
                    int next = index + 1;
                    // Guards the running index against int overflow.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    int type = item.getType();
                    Integer expected = this.types.get(index % this.types.size());
                    // The first item whose type differs from its expected slot resets position to
                    // 0, so new items start a fresh cycle.
                    if (expected == null || type != expected.intValue()) {
                        restart = true;
                        position = 0;
                        break;
                    }
                    // After each match, position points to the slot after it; with cycle [TITLE,
                    // NEWS, NEWS, AD] and 6 matching items it ends at 6 % 4 = 2, a NEWS slot.
                    position = next % this.types.size();
                    index = next;
                }
            }

            Logger7.info(TAG, StringLookup.decode("") + restart + StringLookup.decode("") + this.types + StringLookup.decode("") + position);
            // Starts at the existing size so ad labels keep counting from their absolute place in
            // the list.
            int count = items.size();
            List<ShapeType> result = new ArrayList<>();

            for (NewsItem2 news : data) {
                List<ShapeType> group = new ArrayList<>();
                boolean placed = false;
                // Insert ad slots until the next news slot takes this news item.
                while (!placed) {
                    Integer type = this.types.get(position);
                    ShapeType ad;
                    if (type == null || type.intValue() != ItemTypes.AD.getId()) {
                        if (type == null || type.intValue() != ItemTypes.NEWS.getId()) {
                            // Any slot that is neither AD nor NEWS, TITLE included, wraps the
                            // entry with false; only NEWS slots pass true.
                            ad = (ShapeType) (new ShapeType.ModeType(news, false));
                        } else {
                            ad = (ShapeType) (new ShapeType.ModeType(news, true));
                        }
                        placed = true;
                    } else {
                        ad = (ShapeType) (new ShapeType.NamedType(String.valueOf(count)));
                    }
                    group.add(ad);
                    count++;
                    position++;
                    // Wraps back to slot 0 after the last slot, so the cycle repeats across
                    // entries and across pages.
                    position %= this.types.size();
                }
                CollectionsKt.addAll(result, group);
            }

            return result;
        }

        public static final class Companion {
            private Companion() {}

            /**
             * Forwards to the private constructor; this is the form used to create the static
             * Companion field.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
