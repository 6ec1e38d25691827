/*
 * Loads content for one placement and shows the resulting view in a ViewGroup. load reports to
 * AdSourceSwitch and, only if the Toggleable service is active, asks ActivityRouter for a result.
 * A result returned at once is rendered directly, a later one arrives through the listener, and a
 * failure falls back to fetch. fetch routes the same placement once more, and its failure only
 * reports. render inflates the view with an AnimationListener whose format depends on mode.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewLoader {
   public static final Companion COMPANION = new Companion((DefaultConstructorMarker)null);
   /**
    * A value of 1 selects AdFormat.BaseView; any other value selects NATIVE.
    */
   private int mode;

   private ViewLoader(int mode) {
      this.mode = mode;
   }

   public final void load(final Context context, final ViewGroup group) {
      AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
      Preconditions3.checkNotNull((Object)context, StringDecoder.decode(""));
      AdSourceSwitch.loadAd();
      // When the Toggleable service is inactive, only a report is sent and nothing is routed.
      if (!ServiceHub.instance.getServices().get(Toggleable.class).isActive()) {
         AdSourceSwitch.showAd(StringDecoder.decode(""));
      } else {
         final AdPlacement placement = AdConfig.getAdConfig(StringDecoder.decode(""));
         AdSourceSwitch.showAd(placement.getMediationCode());
         // The route call can return a result directly or deliver one through onLoaded. Both paths
         // render, but a direct result is reported with type 1 and a delivered one with type 3.
         ConfigSource5 result = ActivityRouter.getInstance().route(context, placement, new AdLoadListener() {
            @Override
            public void onLoaded(ConfigSource5 payload) {
               if (payload != null) {
                  String kind = payload.getKind();
                  // A null kind is replaced with a decoded default here, whereas the direct path
                  // below checks kind instead.
                  if (kind == null) {
                     kind = StringDecoder.decode("");
                  }

                  AdSourceSwitch.requestAd(3, kind, payload.getLevel(), payload.getOwner());
                  ViewLoader.this.render(context, payload, group);
               }

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
               Preconditions3.checkNotNullValue(placement, StringDecoder.decode(""));
               // The first failure retries once through fetch with the same context, group and
               // placement.
               ViewLoader.this.fetch(context, group, placement);
            }
         });
         if (result != null) {
            String kind = result.getKind();
            Preconditions3.checkNotNullValue(kind, StringDecoder.decode(""));
            AdSourceSwitch.requestAd(1, kind, result.getLevel(), result.getOwner());
            this.render(context, result, group);
         }
      }

      AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
   }

   private final void fetch(final Context context, final ViewGroup group, final AdPlacement placement) {
      HashSet<String> entrypoints = new HashSet<>();
      entrypoints.add(StringDecoder.decode(""));
      entrypoints.add(StringDecoder.decode(""));
      entrypoints.add(StringDecoder.decode(""));
      if (!entrypoints.isEmpty()) {
         entrypoints.add(StringDecoder.decode(""));
         // Mirrors load's listener, except that failure only reports the code and message joined
         // by an underscore, so no further retry follows.
         ActivityRouter.getInstance().route(context, placement, new AdLoadListener() {
            @Override
            public void onLoaded(ConfigSource5 payload) {
               if (payload != null) {
                  String kind = payload.getKind();
                  Preconditions3.checkNotNullValue(kind, StringDecoder.decode(""));
                  AdSourceSwitch.requestAd(3, kind, payload.getLevel(), payload.getOwner());
                  ViewLoader.this.render(context, payload, group);
               }

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
               AdSourceSwitch.showAd(StringDecoder.decode("") + errorCode + '_' + errorMessage);
            }
         });
      }

      if (BaseApplication.getAppContext() == null)
         AppLog2.warnDefault(StringDecoder.decode(""));

   }

   private final void render(final Context context, ConfigSource5 result, ViewGroup group) {
      HashSet<String> entrypoints = new HashSet<>();
      entrypoints.add(StringDecoder.decode(""));
      entrypoints.add(StringDecoder.decode(""));
      entrypoints.add(StringDecoder.decode(""));
      int step = 0;
      if (!entrypoints.isEmpty()) {
         entrypoints.add(StringDecoder.decode(""));
         // Contexts belonging to a finishing or destroyed Activity are not inflated into, and each
         // case sends its own report. A non-Activity context passes both checks.
         boolean isFinishing = context instanceof Activity && ((Activity)context).isFinishing();
         if (!isFinishing) {
            boolean isDestroyed = context instanceof Activity && ((Activity)context).isDestroyed();
            if (!isDestroyed) {
               PageContainer inflater = new AdConfig4();
               AdFormat fmt = null;
               if (this.mode == 1) {
                  fmt = AdFormat.BaseView;
               } else {
                  fmt = AdFormat.NATIVE;
               }

               // The listener ties later impression, show, play and failure callbacks to this
               // result and format.
               ActivityRequest listener = new AnimationListener(fmt, result);

               // A null view or a null group leaves the group's existing children in place.
               // Otherwise the group ends up holding only the new view.
               View inflated = ActivityRouter.getInstance().route(context, result, inflater, listener);

               if (inflated != null && group != null) {
                  group.removeAllViews();
                  group.addView(inflated);
               }
            } else {
               AdSourceSwitch.showAd(StringDecoder.decode(""));
            }
         } else {
            AdSourceSwitch.showAd(StringDecoder.decode(""));
         }
      }

      int counter = 0;
      for(; step <= 5; ++step) {
         if (counter / 2 == 0) {
            --counter;
         } else {
            ++counter;
         }
      }

   }

   /**
    * Constructor taking a DefaultConstructorMarker, which Companion.create uses to reach the
    * private one.
    */
   public ViewLoader(int mode, DefaultConstructorMarker marker) {
      this(mode);
   }

   public static final ViewLoader of(int mode) {
      return COMPANION.create(mode);
   }

   /**
    * Static bridges that let callers outside an instance reach the private render and fetch
    * methods.
    */
   public static final void renderInto(ViewLoader loader, Context context, ConfigSource5 result, ViewGroup group) {
      loader.render(context, result, group);
   }

   public static final void fetchInto(ViewLoader loader, Context context, ViewGroup group, AdPlacement placement) {
      loader.fetch(context, group, placement);
   }

   public static final class Companion {
      private Companion() {
      }

      public final ViewLoader create(int style) {
         return new ViewLoader(style, (DefaultConstructorMarker)null);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
