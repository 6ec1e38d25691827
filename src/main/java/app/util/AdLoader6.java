/*
 * Loads an ad placement into a container view, gated by a CacheConfig obtained from
 * ServiceLocator3. load reports progress to AdSourceSwitch and skips loading when the config is
 * off or the TrustedClock elapsed minutes are still below the expiry. Otherwise it asks
 * ActivityRouter for the placement. A source returned at once is inflated straight away, and one
 * delivered to the listener is inflated on success. A failure leads to one more request through
 * loadCached, whose own failure is only reported. inflateInto builds the view through
 * ActivityRouter with an AdListenerAdapter and swaps it into the container.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** Loads an ad placement and shows the returned ad view in a container. */
public final class AdLoader6 {
    /**
     * Shared factory that getInstance goes through, so every call yields a fresh AdLoader6 rather
     * than one shared loader.
     */
    public  static final AdLoaderFactory factory = new AdLoaderFactory();

    private AdLoader6() {
    }

    public static final class AdLoaderFactory {
        private AdLoaderFactory() {
        }

        public final AdLoader6 create() {
            return new AdLoader6();
        }
    }



    /**
     * context must be non-null; adContainer may be null, in which case a view can still be built
     * but is never attached.
     */
    public final void load(Context context, ViewGroup adContainer) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.requireNonNullParameter(context, StringLookup.decode(""));

        AdSourceSwitch.loadAd();

        CacheConfig config = ServiceLocator3.getInstance().getService(CacheConfig.class);
        // With the config disabled, the state is reported and no ad is requested.
        if (!config.isEnabled()) {
            AdSourceSwitch.showAd(StringLookup.decode(""));
        } else {
            int expiryMinutes = config.getExpiryMinutes();
            long timeOfFetch = TrustedClock.INSTANCE.getElapsed(TimeUnit.MINUTES);
            // Still inside the expiry window, so nothing is fetched; for example, expiry 30 and
            // elapsed 12 gives 12 < 30 and only a report, while elapsed 30 or more goes on to
            // load.
            if (timeOfFetch < expiryMinutes) {
                AdSourceSwitch.showAd(StringLookup.decode(""));
            } else {
                AdPlacement adPlacement = AdConfig.getAdConfig(StringLookup.decode(""));
                AdSourceSwitch.showAd(adPlacement.getMediationCode());

                // The returned source and the listener are handled separately. If both deliver a
                // source, each one inflates, and inflateInto clears the container first so only
                // the last view remains.
                ConfigSource5 configSource5 = ActivityRouter.getInstance().load(context, adPlacement, new AdLoadListener() {

                    @Override
                    public void onSuccess(ConfigSource5 itemConfigSource) {
                        if (itemConfigSource != null) {
                            String kind = itemConfigSource.getKind();
                            // The listener path tags the request with 3 and substitutes a decoded
                            // default for a null kind. The immediate path below uses 1 and
                            // requires a non-null kind.
                            AdSourceSwitch.requestAd(
                                    3,
                                    kind == null ? StringLookup.decode("") : kind,
                                    itemConfigSource.getType(),
                                    itemConfigSource.getOwner());
                            showAd(AdLoader6.this, context, itemConfigSource, adContainer);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Preconditions3.requireNonNull(adPlacement, StringLookup.decode(""));
                        // Exactly one retry with the same placement; the failure handler in
                        // loadCached only reports and does not retry again, so this cannot loop.
                        requestAd(AdLoader6.this, context, adContainer, adPlacement);
                    }
                });

                if (configSource5 != null) {
                    String kind = configSource5.getKind();
                    Preconditions3.requireNonNull(kind, StringLookup.decode(""));
                    AdSourceSwitch.requestAd(
                            1,
                            kind,
                            configSource5.getType(),
                            configSource5.getOwner());
                    inflateInto(context, configSource5, adContainer);
                }
            }
        }


        String param = StringLookup.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(param);
        StringBuilder smsg = sb.append(StringLookup.decode(""));
        StringBuilder builder ;
        int length = param.length();
        int i = length - 1;
        builder = new StringBuilder(smsg.toString());
        while (i >= 0) {
            builder.append(param.charAt(i));
            i--;
        }
        param = builder.toString();

        param.isEmpty();

    }

    /**
     * Static entry points that delegate to the private loadCached and inflateInto on the given
     * loader; the listeners call them with AdLoader6.this.
     */
    public static final void requestAd(AdLoader6 adLoader, Context context, ViewGroup viewGroup, AdPlacement adPlacement6){
        adLoader.loadCached(context, viewGroup, adPlacement6);
    }

    public static final void showAd(AdLoader6 adLoader,Context context, ConfigSource5 itemConfigSource4, ViewGroup viewGroup){
         adLoader.inflateInto(context, itemConfigSource4, viewGroup);
    }

    /** Requests the placement again after the first load attempt failed. */
    private final void loadCached(Context context, ViewGroup adContainer, AdPlacement adPlacement6) {


        // The request below only runs when this built string is non-empty.
        String gate = StringLookup.decode("");
        StringBuilder gateBuilder = new StringBuilder();

        String msg = gateBuilder.append(gate)
                .append(StringLookup.decode("")).toString();

        int n;
        StringBuilder reversed;
        StringBuilder reversedBuilder = new StringBuilder();
        n = gate.length();
        reversed = reversedBuilder.append(msg);
        while (--n >= 0) reversed.append(gate.charAt(n));

        String param1 = reversed.toString();


        if (!param1.isEmpty()) {
            // Unlike the first attempt, the returned source is ignored here, so only the listener
            // path inflates; an error is reported with the code and message joined by an
            // underscore.
            ActivityRouter.getInstance().load(context, adPlacement6, new AdLoadListener() {

                @Override
                public void onSuccess(ConfigSource5 itemConfigSource) {
                    if (itemConfigSource != null) {
                        String kind = itemConfigSource.getKind();
                        // A null kind fails here, whereas the listener in load substitutes a
                        // default.
                        Preconditions3.requireNonNull(
                                kind,
                                StringLookup.decode(""));
                        AdSourceSwitch.requestAd(
                                3,
                                kind,
                                itemConfigSource.getType(),
                                itemConfigSource.getOwner());
                        showAd(AdLoader6.this, context, itemConfigSource, adContainer);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    AdSourceSwitch.showAd(StringLookup.decode("") + errorCode + "_" + message);
                }
            });
        }

        HashSet<String> names = new HashSet<>();
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return;
        }
        names.add(StringLookup.decode(""));
    }

    /** Inflate the materialised ad view into the container. */
    private final void inflateInto(Context context, ConfigSource5 adSource, ViewGroup adContainer) {
        // With no application context, nothing is inflated and nothing is reported.
        Context activeContext = BaseApplication.getAppContext();
        if (activeContext != null) {
            // Both lifecycle checks apply only when context is an Activity, so a non-Activity
            // context passes straight through; a finishing or destroyed Activity is reported
            // instead of getting a view.
            if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                if (!(context instanceof Activity && ((Activity) context).isDestroyed())) {
                    PageHolder pageBuilder = new PageHolder();

                    // Every view built here gets an AdListenerAdapter for EMBEDDED, so its
                    // callbacks log under that type.
                    AdType ownerType = AdType.EMBEDDED;

                    View adView = ActivityRouter.getInstance().load(context, adSource,
                            (PageContainer) pageBuilder, new AdListenerAdapter(ownerType, adSource));

                    // A null view or null container leaves the container untouched; otherwise the
                    // old children are removed so that exactly one ad view is shown.
                    if (adView != null && adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }
                } else {
                    AdSourceSwitch.showAd(StringLookup.decode(""));
                }
            } else {
                AdSourceSwitch.showAd(StringLookup.decode(""));
            }
        }

        try {
            ArrayList trickE = new ArrayList(6);
            trickE.add(StringLookup.decode(""));
            trickE.add(StringLookup.decode(""));
            trickE.add(StringLookup.decode(""));
            int size = trickE.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + trickE.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new loader on each call.
     */
    public static final AdLoader6 getInstance() {
        return factory.create();
    }
}
