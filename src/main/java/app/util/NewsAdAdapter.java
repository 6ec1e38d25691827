/*
 * Supplies the view for native-ad rows in a news list, binding ShapeType items (cast to
 * ShapeType.NamedType) into a layout whose adLayout FrameLayout hosts the ad. convert first fires
 * one-time calls, each guarded by a bit flag on the item's options. It then either enqueues an
 * AdLoadListener on TaskQueue2 or reuses the LoadAttempt already stored on the item, and finally
 * delegates to convertWithPayloads with this adapter's tags. When a load finishes, the listener
 * stores the handler on the item and posts a notifyItemChanged with a payload. That routes back
 * into convertWithPayloads, which inflates the ad view and wires the show, click, error and
 * revenue callbacks. Listeners are cached per item in loaders.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 新闻列表中原生广告条目的视图提供者；
 */
@SuppressWarnings("StringConcatenationInLoop")
public final class NewsAdAdapter extends BaseItemAdapter<ShapeType> {

    private static final String tag = StringLookup.decode("");
    /**
     * Holder with no state; the constructor that takes a DefaultConstructorMarker only delegates
     * to the private one, and SENTINEL is the instance created here.
     */
    public static final class AdSentinel {
        private AdSentinel() {
        }

        public AdSentinel(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * One listener per item, so rebinding the same item reuses its listener instead of creating
     * another; entries are added in convert but never removed in this class, and lookup relies on
     * ShapeType's equals and hashCode.
     */
    private final HashMap<ShapeType, AdLoadListener> loaders;
    public static final AdSentinel SENTINEL = new AdSentinel(null);
    /**
     * Passed as the payload list by convert, so a first bind goes through the same rendering path
     * as a payload rebind.
     */
    private final List<String> tags;
    private final int layoutId;
    private final int viewType;

    public NewsAdAdapter() {
        super();
        // Taken from ItemTypes.counter at construction rather than being a constant.
        this.viewType = ItemTypes.counter.nextId();
        this.layoutId = R.layout.news_list_native_ad_container;
        this.tags = DefaultInserts.create(StringLookup.decode(""));
        this.loaders = new HashMap<ShapeType, AdLoadListener>();
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder holder, final ShapeType item) {
        // Without an application context, the whole binding is skipped and only the final log line
        // runs.
        Context context = BaseApplication.getAppContext();
        if(context != null) {
            Preconditions3.checkNotNull(holder, StringLookup.decode(""));
            Preconditions3.checkNotNull(item, StringLookup.decode(""));
            // Assumes every item given to this adapter is a NamedType; any other ShapeType fails
            // here with a ClassCastException.
            final ShapeType.NamedType named = (ShapeType.NamedType) item;
            // Option bits record one-time actions: 2 refresh, 4 show, 8 load report, 16 shown
            // report, 32 error dismiss, 128 revenue. For example, a new item binds with flags 0
            // and leaves with 6 (2|4); after its load report it holds 14.
            if(!named.getOptions().hasFlag(2)) {
                AdManager.refreshAd();

                named.getOptions().addFlag(2);
            }

            if(!named.getOptions().hasFlag(4)) {
                AdManager.showAd(AdConfig.getPlatform());
                named.getOptions().addFlag(4);
            }

            // A null handler means no ad has been loaded for this item yet, so a load is
            // requested; otherwise the existing ad is reused.
            LoadAttempt handler = named.getOptions().getHandler();
            if(handler == null) {
                AdLoadListener listener = loaders.get(item);
                if(listener == null) {
                    listener = new AdLoadListener() {
                        @Override
                        public void onAdLoaded(LoadAttempt handler) {
                            Preconditions3.checkNotNull(handler, StringLookup.decode(""));
                            String name = ((ShapeType.NamedType) item).getName();
                            // Read when the load completes, not at bind time, so it reflects where
                            // the holder sits then and is -1 (NO_POSITION) if the holder is no
                            // longer bound.
                            int position = holder.getAbsoluteAdapterPosition();
                            Logger7.info(StringLookup.decode(""), StringLookup.decode("") + name + StringLookup.decode("") + position);
                            named.getOptions().setHandler(handler);

                            // The refresh is posted through ThreadManager rather than run inline
                            // inside the load callback.
                            Runnable task = () -> refreshItem(NewsAdAdapter.this, holder);
                            ThreadManager.post(0, task);

                            // Guarded by the same bit 8 as the reuse branch below, so the load is
                            // reported once per item whichever path reaches it first; state is 1
                            // when the handler is ready and 2 otherwise.
                            if(!named.getOptions().hasFlag(8)) {
                                boolean ready = handler.isReady();
                                int state = ready ? 1 : 2;
                                String id = handler.getInfo().getUnitId();
                                Preconditions3.checkValid(id, StringLookup.decode(""));
                                AdManager.loadAd(state, id, handler.getInfo().getFormat(), handler.getInfo().getRequest());
                                named.getOptions().addFlag(8);
                            }
                        }

                        @SuppressWarnings({"rawtypes", "unchecked"})
                        private void refreshItem(NewsAdAdapter newsAdAdapter, BaseViewHolder holder) {
                            Preconditions3.checkNotNull(newsAdAdapter, StringLookup.decode(""));
                            Preconditions3.checkNotNull(holder, StringLookup.decode(""));

                            RecyclerView.Adapter bindingAdapter;
                            // Prefers the adapter reference cast to RecyclerView.Adapter and falls
                            // back to the holder's binding adapter; if neither is present, nothing
                            // is refreshed.
                            AdapterRef<ShapeType> adapterRef = newsAdAdapter.getAdapterRef();
                            if(adapterRef != null) {
                                bindingAdapter = (RecyclerView.Adapter)adapterRef;
                            } else {
                                bindingAdapter = holder.getBindingAdapter();
                            }

                            if(bindingAdapter != null) {
                                // The payload marks this as a partial rebind; convertWithPayloads
                                // acts only on payload entries that pass its isInstance check.
                                bindingAdapter.notifyItemChanged(holder.getAbsoluteAdapterPosition(), StringLookup.decode(""));
                            }
                        }
                    };
                    loaders.put(item, listener);
                }

                TaskQueue2 fired = TaskQueue2.INSTANCE;
                View view = holder.itemView;
                Context context1 = view.getContext();
                Preconditions3.checkValid(context1, StringLookup.decode(""));
                // The load is keyed to the row view's context, and the listener's callback later
                // updates the item and the row.
                fired.enqueue(context1, listener);
            } else {
                if(!named.getOptions().hasFlag(8)) {
                    boolean ready = handler.isReady();
                    int state = ready ? 1 : 2;
                    String id = handler.getInfo().getUnitId();
                    Preconditions3.checkValid(id, StringLookup.decode(""));
                    AdManager.loadAd(state, id, handler.getInfo().getFormat(), handler.getInfo().getRequest());
                    named.getOptions().addFlag(8);
                }
            }

            // Runs on every full bind, so an item whose handler already exists is rendered
            // immediately, without waiting for a refresh.
            convertWithPayloads(holder, item, tags);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void convertWithPayloads(final BaseViewHolder holder, final ShapeType item, final List<?> payloads) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkNotNull(holder, StringLookup.decode(""));
        Preconditions3.checkNotNull(item, StringLookup.decode(""));
        Preconditions3.checkNotNull(payloads, StringLookup.decode(""));

        // Payload entries that fail the isInstance check are ignored, so an unrelated payload
        // leaves the row untouched.
        for(Object str : payloads) {
            if(Preconditions3.isInstance(str, StringLookup.decode(""))) {

                final ShapeType.NamedType named = (ShapeType.NamedType) item;

                View adLayoutView = holder.getView(R.id.adLayout);

                FrameLayout adLayout = (FrameLayout)adLayoutView;
                // Clears the previous ad view first, so a rebind does not stack a second ad into
                // the same container.
                adLayout.removeAllViews();

                ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
                // Height 0 collapses the row while there is no ad to show or no context to inflate
                // it with.
                if(named.getOptions().getHandler() == null || holder.itemView.getContext() == null) {
                    lp.height = 0;
                } else {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    final LoadAttempt nativeAd = named.getOptions().getHandler();

                    if(nativeAd != null) {
                        Context context = holder.itemView.getContext();
                        if(context == null) {
                            throw new NullPointerException(StringLookup.decode(""));
                        }

                        // Inflating the ad needs an Activity; a row view attached to a
                        // non-Activity context fails here with a ClassCastException.
                        Activity activity = (Activity)context;
                        View nativeContainer = nativeAd.inflate(activity, new PageContainer.SimpleContainer(R.layout.news_list_native_ad), new AdEventListener.AdCallbackStub() {

                            @Override
                            public void onAdShown() {
                                // Bit 16 limits the shown report to once per item, even if the ad
                                // is shown again after rebinds.
                                if(!named.getOptions().hasFlag(16)) {
                                    String id = nativeAd.getInfo().getUnitId();
                                    Preconditions3.checkValid(id, StringLookup.decode(""));
                                    AdManager.requestAd(id, nativeAd.getInfo().getFormat(), nativeAd.getInfo().getRequest());
                                    EventLogger.INSTANCE.getInstance(AdFormat.NATIVE).logMessage(nativeAd.getInfo().getRequest().getId(),
                                                                                           nativeAd.getInfo().getUnitId(),
                                                                                           nativeAd.getInfo().getFormat(),
                                                                                           nativeAd.getInfo().getPlacement(),
                                                                                           nativeAd.getInfo().getVersion(),
                                                                                           nativeAd.getInfo().getLabel(),
                                                                                           nativeAd.getInfo().getSession(),
                                                                                           nativeAd.getInfo().getExtra());
                                    named.getOptions().addFlag(16);
                                }
                            }

                            @Override
                            public void onAdClick() {
                                // Unlike the other callbacks, clicks have no flag guard, so each
                                // click calls loadBanner and logOnce.
                                String id = nativeAd.getInfo().getUnitId();
                                Preconditions3.checkValid(id, StringLookup.decode(""));
                                AdManager.loadBanner(id, nativeAd.getInfo().getFormat(), nativeAd.getInfo().getRequest());
                                EventLogger.INSTANCE.getInstance(AdFormat.NATIVE).logOnce(nativeAd.getInfo().getRequest().getId(),
                                                                                     nativeAd.getInfo().getUnitId(),
                                                                                     nativeAd.getInfo().getFormat(),
                                                                                     nativeAd.getInfo().getPlacement(),
                                                                                     nativeAd.getInfo().getVersion(),
                                                                                     nativeAd.getInfo().getLabel(),
                                                                                     nativeAd.getInfo().getSession(),
                                                                                     nativeAd.getInfo().getExtra());
                            }

                            @Override
                            public void onAdError(int code, String message) {
                                // Bit 32 makes dismissAd run only for the first error reported on
                                // this item.
                                if(!named.getOptions().hasFlag(32)) {
                                    AdManager.dismissAd(12);
                                    named.getOptions().addFlag(32);
                                }
                            }

                            @Override
                            public void onAdRevenue(long revenue, int revenuePrecision, String currencyCode) {
                                // Bit 128 logs revenue once per item; a null currency code is
                                // replaced with an empty string before logging.
                                if(!named.getOptions().hasFlag(128)) {
                                    EventLogger logger = EventLogger.INSTANCE.getInstance(AdFormat.NATIVE);
                                    int kind = nativeAd.getInfo().getKind();
                                    String slot = nativeAd.getInfo().getSlot();
                                    Preconditions3.checkValid(slot, StringLookup.decode(""));
                                    String tid = nativeAd.getInfo().getRequest().getId();
                                    if(currencyCode == null) {
                                        currencyCode = "";
                                    }
                                    String uid = nativeAd.getInfo().getUnitId();
                                    String fmt = nativeAd.getInfo().getFormat();
                                    long cost = revenue;
                                    int precision = revenuePrecision;

                                    logger.logEvent(kind, slot, tid, cost, precision, currencyCode, uid, fmt);
                                    named.getOptions().addFlag(128);
                                }
                            }
                        });

                        if(nativeContainer != null) {
                            adLayout.addView(nativeContainer);
                        }
                    }
                }

                // Reapplies the modified params so the height of 0 or WRAP_CONTENT set above takes
                // effect.
                adLayout.setLayoutParams(lp);
            }
        }

        String trace = StringLookup.decode("");
        int length = trace.length();
        String prepend = trace + StringLookup.decode("");
        StringBuilder builder = new StringBuilder(prepend);
        int span = (length - 1);
        for(int i = span; i >= 0; i--) {
            char c = trace.charAt(i);
            builder = builder.append(c);
        }

        String msg = builder.toString();
        boolean empty = msg.isEmpty();
    }
}
