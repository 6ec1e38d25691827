/*
 * Runs a card with three theme slots, each an image view with a billing badge, filled one by one
 * from a theme loader taken from the launcher callback. The constructor finds the views, starts
 * the loader and calls loadItems. fetchItem asks the loader for one theme: on success it stores
 * the theme in itemsByView and draws it with bindItem; on failure it stores null and schedules a
 * check that may switch the card to a tap-to-retry state. itemsByView is the shared record that
 * loadItems, refreshItems, loadMissingItems and hasMissingItems all read, and a null or absent
 * entry means that slot must be fetched again. loadInProgress lets loadItems do its work once,
 * until resetItems clears the flag.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.extrascreen.extrapage.ExtraPageView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Theme item in holder.
 */
public class ThemeGridHolder extends BaseActionHolder implements View.OnClickListener {
    private static final String logTag = StringDecoder.decode("");
    private final TextView retryTipView;
    private final ProgressBar progressBar;
    /**
     * Holds the three slots. It is made visible as soon as any slot binds a theme, and hidden
     * while loading or retrying and after any failed fetch.
     */
    public View dataLayout;
    /**
     * Stays null when no launcher callback exists at construction time, and is set to null again
     * by release. fetchItem, loadItems and refreshItems do nothing to the slots while it is null.
     */
    private ThemeLoader themeLoader;
    private RatioImageView themeOneView;
    private ImageView billingOneView;
    private RatioImageView themeTwoView;
    private ImageView billingTwoView;

    private RatioImageView themeThreeView;
    private ImageView billingThreeView;

    /**
     * Set to true by the first loadItems call and cleared only by resetItems, so repeated
     * loadItems calls skip loading until a reset.
     */
    private boolean loadInProgress;

    /**
     * Maps each slot view to its current theme. A slot counts as missing whether its key maps to
     * null or is absent, because get returns null in both cases. clearImages keeps the keys and
     * stores null values.
     */
    private Map<RatioImageView, ItemInfo6> itemsByView = new HashMap();
    private Context context;
    /**
     * Holds the progress bar and the retry tip. In the retry state it is also the click target.
     */
    private View loadingView;


    /**
     * The loader must be fetched and started before loadItems runs at the end, because loadItems
     * does nothing while themeLoader is null.
     */
    public ThemeGridHolder(View view) {
        super(view);
        context = view.getContext();
        dataLayout = view.findViewById(R.id.theme_item_data_layout);

        themeOneView = (RatioImageView) view.findViewById(R.id.iv_theme_one);
        themeTwoView = (RatioImageView) view.findViewById(R.id.iv_theme_two);
        themeThreeView = (RatioImageView) view.findViewById(R.id.iv_theme_three);

        billingOneView = (ImageView) view.findViewById(R.id.billing_one);
        billingTwoView = (ImageView) view.findViewById(R.id.billing_two);
        billingThreeView = (ImageView) view.findViewById(R.id.billing_three);

        loadingView = view.findViewById(R.id.extra_theme_beans_loading);
        retryTipView = (TextView) view.findViewById(R.id.retry_tip);
        progressBar = (ProgressBar) view.findViewById(R.id.progresbar);


        // If the callback is null, themeLoader stays null and the card never starts a fetch.
        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            themeLoader = callback.getThemeLoader();
            themeLoader.start();
        }

        // Starts hidden; showLoadingState makes it visible again when loadItems begins.
        loadingView.setVisibility(View.INVISIBLE);
        themeOneView.setOnClickListener(this);
        themeTwoView.setOnClickListener(this);
        themeThreeView.setOnClickListener(this);
        // The "more" button uses the same onClick as the three slots and is told apart by its id.
        view.findViewById(R.id.iv_theme_item_more).setOnClickListener(this);

        loadItems();
    }

    /**
     * Picks the image source by theme content. A non-empty package name is loaded through
     * ImageLoader4 with data caching; otherwise ImageLoader loads the image by theme name. The
     * badge is shown only for position 1, so position 0 or 2 hides it. The view arguments decide
     * which slot is drawn.
     */
    public void bindItem(RatioImageView freshOneView, ItemInfo6 theme, ImageView freshBillingOneView) {
        Context appContext = BaseApplication.getAppContext();
        // This condition passes both when there is no app context and when the app context has a
        // package name.
        if (appContext == null || appContext.getPackageName() != null) {
            String pkg = theme.getPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                ImageRequestOptions opt = new ImageRequestOptions();
                opt.setCacheEnabled(true);
                opt.setCacheStrategy(CacheStrategy.DATA);
                ImageLoader4.withRequest(freshOneView.getContext()).load(pkg).apply(opt).into(freshOneView);
            } else {
                ImageLoader.with(freshOneView.getContext()).load(freshOneView, theme.getName());
            }
            if (theme.getPosition() == 1) {
                freshBillingOneView.setVisibility(View.VISIBLE);
            } else {
                freshBillingOneView.setVisibility(View.GONE);
            }

            // Reports a display event carrying the priority as text; a priority of 5 is sent as
            // "5".
            if (theme != null) {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                        StringDecoder.decode(""), "" + theme.getPriority());
            }
        }

        Context appContext205 = BaseApplication.getAppContext();

        if (appContext205 != null) {
            AppLog2.infoDefault(appContext205.getPackageName());
        }
    }

    /**
     * Starts one asynchronous load per call. The listener captures view and billingView, so each
     * result lands in the slot that asked for it, and three calls run three independent loads.
     */
    public void fetchItem(final RatioImageView view, final ImageView billingView) {
        Context appContext = BaseApplication.getAppContext();

        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        if (themeLoader != null) {
            themeLoader.load(new ThemeLoadListener() {
                @Override
                public void onLoaded(ItemInfo6 theme) {
                    // A null theme or one with an empty name is dropped. It is neither stored nor
                    // treated as a failure, so the slot keeps whatever entry it had.
                    if (theme != null && !"".equals(theme.getName())) {
                        // A single success reveals the data layout and hides the loading view,
                        // even while other slots are still pending.
                        dataLayout.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        // The theme is stored before binding, so a click on this slot can find it.
                        itemsByView.put(view, theme);
                        bindItem(view, theme, billingView);
                        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + theme.getIndex());
                    }
                }
                @Override
                public void onFailed() {
                    // A null entry marks the slot as missing for hasMissingItems and
                    // loadMissingItems.
                    itemsByView.put(view, null);
                    // Hides all three slots, including any that were already bound, until a later
                    // success shows them again.
                    dataLayout.setVisibility(View.INVISIBLE);
                    // The check runs later and reads the map at that time. If the other fetches
                    // have filled every slot by then, no retry state is shown.
                    final Runnable checkRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (hasMissingItems()) {
                                setupRetryClick();
                            }
                        }
                    };

                    // Check right away when online, otherwise give the network a second
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        dataLayout.post(checkRunnable);
                    } else {
                        // Delay of 1000 ms.
                        dataLayout.postDelayed(checkRunnable, 1000);
                    }
                }
            });
        }

        try {
            ArrayList<String> abc123 = new ArrayList<>(2);
            abc123.add(StringDecoder.decode(""));
            abc123.add(StringDecoder.decode(""));
            abc123.add(StringDecoder.decode(""));
            int c123 = abc123.size();
            if (c123 == 0) {
                return;
            }

            for (int i = 0; i < c123; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(abc123.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if any of the three slots has no theme. A slot whose view was set to null by
     * release also counts as missing, because the lookup yields null. For example, slots one and
     * three bound and slot two failed gives true.
     */
    private boolean hasMissingItems() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        ItemInfo6 theme1 = themeOneView != null ? itemsByView.get(themeOneView) : null;
        ItemInfo6 theme2 = themeTwoView != null ? itemsByView.get(themeTwoView) : null;
        ItemInfo6 theme3 = themeThreeView != null ? itemsByView.get(themeThreeView) : null;

        boolean hasMissing = theme1 == null || theme2 == null || theme3 == null;

        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());

        return hasMissing;
    }

    /**
     * Leaving the labeled block early skips the retry UI and goes straight to the app-context
     * check at the end.
     */
    private void setupRetryClick() {

        retry:
        {
            try {
                ArrayList<String> abc345 = new ArrayList<>(9);
                abc345.add(StringDecoder.decode(""));
                abc345.add(StringDecoder.decode(""));
                abc345.add(StringDecoder.decode(""));
                int c345 = abc345.size();
                if (c345 == 0) {
                    break retry;
                }

                for (int i = 0; i < c345; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(abc345.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break retry;
            }

            // The retry UI is set up only when both the loading view and the tip exist.
            if (loadingView != null && retryTipView != null) {
                showRetryState();

                // Tapping the retry area reloads whatever is still missing, once
                loadingView.setOnClickListener(new View.OnClickListener() {
                    // The listener is removed after the first tap, so further taps during the
                    // reload start no duplicate fetches. A later failure calls setupRetryClick
                    // again and sets a new listener.
                    @Override
                    public void onClick(View v) {
                        showLoadingState();
                        loadMissingItems();
                        loadingView.setOnClickListener(null);
                    }
                });
            }
        }

        Context appContext346 = BaseApplication.getAppContext();

        if (appContext346 == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Refetches only the slots whose entry is null and leaves bound slots untouched. If only slot
     * two failed, this makes one fetchItem call.
     */
    private void loadMissingItems() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ItemInfo6 theme1 = itemsByView.get(themeOneView);
        if (theme1 == null) {
            fetchItem(themeOneView, billingOneView);
        }

        ItemInfo6 theme2 = itemsByView.get(themeTwoView);
        if (theme2 == null) {
            fetchItem(themeTwoView, billingTwoView);
        }

        ItemInfo6 theme3 = itemsByView.get(themeThreeView);
        if (theme3 == null) {
            fetchItem(themeThreeView, billingThreeView);
        }

        Context appContext = BaseApplication.getAppContext();

        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Below API level 16 this returns at once and leaves every view unchanged. Otherwise it shows
     * the loading container with the retry progress drawable as both the indeterminate and the
     * progress drawable, and hides the slots and the tip.
     */
    private void showLoadingState() {
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        {
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
            if (dataLayout != null) dataLayout.setVisibility(View.INVISIBLE);
            if (progressBar != null && context != null) {
                progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.cortana_proactive_retry_progressbar));
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.cortana_proactive_retry_progressbar));
            }
            if (retryTipView != null) retryTipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors showLoadingState, but uses the static retry icon drawable, shows the tip and has no
     * API-level check. The local context hides the field, so the drawables are taken explicitly
     * from this.context.
     */
    private void showRetryState() {

        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

            if (dataLayout != null) dataLayout.setVisibility(View.INVISIBLE);

            if (progressBar != null && this.context != null) {
                progressBar.setIndeterminateDrawable(this.context.getResources().getDrawable(R.drawable.cortana_proactive_retry_ic));
                progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.cortana_proactive_retry_ic));
            }

            if (retryTipView != null) retryTipView.setVisibility(View.VISIBLE);
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void release() {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.info(logTag, StringDecoder.decode(""));
        // Must run before the views are set to null, because clearImages skips null views and
        // would then leave their bitmaps and map entries in place.
        clearImages();

        if(themeOneView != null){
            themeOneView=null;
        }

        if(themeTwoView != null){
            themeTwoView=null;
        }

        if(themeThreeView != null){
            themeThreeView=null;
        }

        // Once the loader is released and set to null, later loadItems, refreshItems and fetchItem
        // calls start no fetches.
        if (themeLoader != null) {
            themeLoader.release();
            themeLoader = null;
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }


    /**
     * Does its work only once per reset. When the settings switch is off, nothing loads, but
     * loadInProgress is still set to true, so a later call will not retry until resetItems runs.
     */
    public void loadItems() {
        if (!loadInProgress) {
            loadInProgress = true;

            Logger7.info(logTag, StringDecoder.decode(""));

            if (!SettingsStore2.getInstance().isEnabled()) {
                Logger7.info(logTag, StringDecoder.decode(""));
            } else if (themeLoader != null) {
                showLoadingState();

                // If the loader is busy or any slot is missing, all three slots are wiped and
                // fetched again. Otherwise each slot's stored theme is drawn again without a new
                // fetch.
                if (themeLoader.isLoading() || hasMissingItems()) {
                    Logger7.info(logTag, StringDecoder.decode(""));
                    // Clearing first sets every entry to null, so results from an earlier load are
                    // not mixed with the new ones.
                    clearImages();
                    fetchItem(themeOneView, billingOneView);
                    fetchItem(themeTwoView, billingTwoView);
                    fetchItem(themeThreeView, billingThreeView);
                } else {
                    Logger7.info(logTag, StringDecoder.decode(""));
                    if (themeOneView != null) {
                        ItemInfo6 theme = itemsByView.get(themeOneView);

                        if (theme == null) {
                            fetchItem(themeOneView, billingOneView);
                        } else {
                            // Drawing from the stored theme needs no loading state, so the slots
                            // are revealed right away.
                            loadingView.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            bindItem(themeOneView, theme, billingOneView);
                        }
                    }

                    if (themeTwoView != null) {
                        ItemInfo6 theme = itemsByView.get(themeTwoView);
                        if (theme == null) {
                            fetchItem(themeTwoView, billingTwoView);
                        } else {
                            loadingView.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            bindItem(themeTwoView, theme, billingTwoView);
                        }
                    }

                    if (themeThreeView != null) {
                        ItemInfo6 theme = itemsByView.get(themeThreeView);
                        if (theme == null) {
                            fetchItem(themeThreeView, billingThreeView);
                        } else {
                            loadingView.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            bindItem(themeThreeView, theme, billingThreeView);
                        }
                    }
                }
            }
        }

        try {
            ArrayList<String> abc731 = new ArrayList<>(3);
            abc731.add(StringDecoder.decode(""));
            abc731.add(StringDecoder.decode(""));
            abc731.add(StringDecoder.decode(""));
            int c731 = abc731.size();
            if (c731 == 0) {
                return;
            }

            for (int i = 0; i < c731; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(abc731.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each slot that still has a view, this removes the bitmap, hides the badge and stores a
     * null entry while keeping the key. Because of the null entries, hasMissingItems returns true
     * afterwards.
     */
    public void clearImages() {
        if (themeOneView != null) {
            themeOneView.setImageBitmap(null);
            billingOneView.setVisibility(View.GONE);
            itemsByView.put(themeOneView, null);
        }

        if (themeTwoView != null) {
            themeTwoView.setImageBitmap(null);
            billingTwoView.setVisibility(View.GONE);
            itemsByView.put(themeTwoView, null);

        }

        if (themeThreeView != null) {
            themeThreeView.setImageBitmap(null);
            billingThreeView.setVisibility(View.GONE);
            itemsByView.put(themeThreeView, null);
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Clears loadInProgress so the next loadItems call loads again. For each stored theme it
     * either cancels ImageLoader4 requests and targets the slot view (package-name themes) or
     * preloads by theme name. It then empties the map.
     */
    public void resetItems() {
        HashSet<String> set = new HashSet<>(6);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));

            loadInProgress = false;
            Logger7.info(logTag, StringDecoder.decode(""));

            if (itemsByView != null && !itemsByView.isEmpty()) {

                if (themeOneView != null) {
                    ItemInfo6 theme = itemsByView.get(themeOneView);
                    if (theme != null) {
                        String pkg = theme.getPackageName();
                        if (!TextUtils.isEmpty(pkg)) {
                            ImageLoader4.with(context).cancel();
                            ImageLoader4.withRequest(context).into(themeOneView);
                        } else if (!TextUtils.isEmpty(theme.getName())) {
                            ImageLoader.with(context).preload(theme.getName());
                        }
                    }
                }

                if (themeTwoView != null) {
                    ItemInfo6 theme = itemsByView.get(themeTwoView);
                    if (theme != null) {
                        String pkg = theme.getPackageName();
                        if (!TextUtils.isEmpty(pkg)) {
                            ImageLoader4.with(context).cancel();
                            ImageLoader4.withRequest(context).into(themeTwoView);
                        } else if (!TextUtils.isEmpty(theme.getName())) {
                            ImageLoader.with(context).preload(theme.getName());
                        }
                    }
                }

                if (themeThreeView != null) {
                    ItemInfo6 theme = itemsByView.get(themeThreeView);
                    if (theme != null) {
                        String pkg = theme.getPackageName();
                        if (!TextUtils.isEmpty(pkg)) {
                            ImageLoader4.with(context).cancel();
                            ImageLoader4.withRequest(context).into(themeThreeView);
                        } else if (!TextUtils.isEmpty(theme.getName())) {
                            ImageLoader.with(context).preload(theme.getName());
                        }
                    }
                }

                // clearImages below puts null entries back for each slot view that is not null, so
                // with all three views present the map ends with three null entries rather than
                // empty.
                itemsByView.clear();
            }

            clearImages();
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Unlike loadItems, this has no loadInProgress guard and no settings check. If the loader is
     * busy, all slots are reset and fetched under the loading state; otherwise only the empty
     * slots are fetched and the current view state is left as is.
     */
    public void refreshItems() {
        Context appContext = BaseApplication.getAppContext();

        // Passes both when there is no app context and when the app context has a package name.
        if (appContext == null || appContext.getPackageName() != null) {
            Logger7.info(logTag, StringDecoder.decode(""));
            if (themeLoader != null) {
                if (themeLoader.isLoading()) {
                    Logger7.info(logTag, StringDecoder.decode(""));
                    clearImages();
                    showLoadingState();
                    fetchItem(themeOneView, billingOneView);
                    fetchItem(themeTwoView, billingTwoView);
                    fetchItem(themeThreeView, billingThreeView);
                } else {
                    Logger7.info(logTag, StringDecoder.decode(""));
                    if (themeOneView != null) {
                        ItemInfo6 theme = itemsByView.get(themeOneView);
                        if (theme == null) {
                            Logger7.info(logTag, StringDecoder.decode(""));
                            fetchItem(themeOneView, billingOneView);
                        }
                    }

                    if (themeTwoView != null) {
                        ItemInfo6 theme = itemsByView.get(themeTwoView);
                        if (theme == null) {
                            Logger7.info(logTag, StringDecoder.decode(""));
                            fetchItem(themeTwoView, billingTwoView);
                        }
                    }

                    if (themeThreeView != null) {
                        ItemInfo6 theme = itemsByView.get(themeThreeView);
                        if (theme == null) {
                            Logger7.info(logTag, StringDecoder.decode(""));
                            fetchItem(themeThreeView, billingThreeView);
                        }
                    }
                }
            }
        }


        Context appContext76 = BaseApplication.getAppContext();
        if (appContext76 != null) {
            AppLog2.infoDefault(appContext76.getPackageName());
        }
    }

    /**
     * currentSource is set before the switch, so it applies to every click handled here.
     */
    @Override
    public void onClick(View v) {

        HashSet<String> set = new HashSet<>(8);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            ExtraPageView.currentSource = StringDecoder.decode("");
            switch (v.getId()) {
                case R.id.iv_theme_item_more:
                    // The "more" button opens the page with an empty priority string.
                    logEvent("");
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""));
                    break;

                case R.id.iv_theme_one:
                    // Opening and reporting happen only when the slot holds a theme. The refetch
                    // below is scheduled either way.
                    ItemInfo6 theme = itemsByView.get(themeOneView);
                    if (theme != null) {
                        logEvent("" + theme.getPriority());
                        ImageLoader.with(context).preload(theme.getName());
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""), "" + theme.getPriority(),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    // Replace the clicked card with a fresh theme shortly afterwards
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchItem(themeOneView, billingOneView);
                        }
                    }, 1000);

                    break;

                case R.id.iv_theme_two:
                    theme = itemsByView.get(themeTwoView);
                    if (theme != null) {
                        logEvent("" + theme.getPriority());
                        ImageLoader.with(context).preload(theme.getName());
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""), "" + theme.getPriority(),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // Same 1000 ms replacement as slot one, for slot two.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchItem(themeTwoView, billingTwoView);
                        }
                    }, 1000);

                    break;

                case R.id.iv_theme_three:
                    theme = itemsByView.get(themeThreeView);
                    if (theme != null) {
                        logEvent("" + theme.getPriority());
                        ImageLoader.with(context).preload(theme.getName());
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""), "" + theme.getPriority(),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // Same 1000 ms replacement, for slot three.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchItem(themeThreeView, billingThreeView);
                        }
                    }, 1000);
                    break;
            }
        }
        BaseApplication.getAppContext();
    }


    /**
     * Left empty, so this holder changes no view state for this callback.
     */
    @Override
    public void onNoData() {

    }


    /**
     * Sets the intent referrer first, then opens a page through AppConfig2.openPage with the
     * application context and the given priority string, which is empty for the "more" button.
     */
    public void logEvent(String itemPriority) {
        IntentLauncher3.setReferrer(StringDecoder.decode(""));
        AppConfig2.openPage(LauncherApplication.getContext(), StringDecoder.decode(""), itemPriority, null, true);
    }


}
