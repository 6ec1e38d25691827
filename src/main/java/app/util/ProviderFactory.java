/*
 * Static factory for ad objects. Most methods look up the placement alias through AdConfig and
 * hand the resulting AdPlacement to the object they build. createSized instead passes the alias
 * and type straight to a GuardedView.
 */
package app.util;

import android.content.Context;

public class ProviderFactory {

    public static AdLoader9 createProvider(Context ctx, String placementAlias) {
        AdPlacement g = AdConfig.getAdConfig(placementAlias);
        return new AdLoaderWrapper5(ctx, g);
    }

    public static Callback9 createProviderWithListener(Context ctx, String placementAlias, AdListener3 callback) {
        // The wrapper stores the alias together with the caller's callback.
        AdListenerWrapper4 listener = new AdListenerWrapper4(callback, placementAlias);
        AdPlacement g = AdConfig.getAdConfig(placementAlias);
        return new PendingReportQueue(ctx, g, listener);
    }

    public static ItemPool createSized(Context ctx, String placementAlias, int placementType) {
        return new GuardedView(ctx, placementAlias, placementType);
    }

    public static ViewHost createDefault(Context ctx, String placementAlias) {
        // Delegates to createNamed with an empty name.
        return createNamed(ctx, placementAlias, "");
    }

    public static ViewHost createNamed(Context ctx, String placementAlias, String name) {

        AdPlacement g = AdConfig.getAdConfig(placementAlias);
        return new AdLoaderController(ctx, g, name);
    }


}
