/*
 * Lazy singleton that takes one search ad at a time from an ItemPool and presents it as a
 * QueueItem. setIndex registers this object as the pool listener, records a start time and refills
 * the pool; getAdView then takes an AdData from the pool and wraps it. onAdClosed logs how long
 * has passed since setIndex and clears that time, and onAdShown logs a show event. onAdLoaded and
 * onAdFailed do nothing.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchAdManager implements ItemPool.PoolListener, WallpaperCallback {

    public static final String encodedKey = StringDecoder.decode("");

    private String placementId = StringDecoder.decode("");
    private int slot = 1;

    /**
     * Field initializers run in textual order, so placementId and slot above must stay before this
     * line or the pool would be created with null and 0.
     */
    ItemPool adLoader = AdLoaderFactory.createSized(LauncherApplication.getInstance().getApplicationContext(),
            placementId, slot);

    private long lastShownTime = 0;

    private static SearchAdManager instance = null;

    /**
     * Synchronized so two threads calling first at the same moment still share a single instance.
     */
    public static synchronized SearchAdManager getInstance() {
        if (instance == null) {
            instance = new SearchAdManager();
        }
        return instance;
    }

    @Override
    public void setIndex(int index) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (adLoader != null) {
            adLoader.setListener(this);
            // Start time for the duration that onAdClosed reports; it is set before the refill is
            // requested.
            lastShownTime = System.currentTimeMillis();

            adLoader.refill(index);
            EventReporter4.getInstance().logEvent(false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    String.valueOf(3));
        }
        HashSet<String> merged = new HashSet<>(4);
        merged.add(StringDecoder.decode(""));
        merged.add(StringDecoder.decode(""));
        if (merged.isEmpty()) {
            return;
        }
        merged.add(StringDecoder.decode(""));
    }

    public QueueItem getAdView() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        QueueItem ad = null;
        if( adLoader != null) {
            // acquire may return null, in which case wrapAd returns null too.
            AdData mWallpaper = adLoader.acquire();
            ad = wrapAd(mWallpaper);
        }

        // The context is checked after the ad is taken from the pool, so an ad acquired while no
        // context exists is dropped.
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return ad;
    }

    /**
     * Returns null for a null report; otherwise an anonymous QueueItem forwards most calls to the
     * captured report.
     */
    private QueueItem wrapAd(AdData report){

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        QueueItem adItem = null;
        if(report != null) {
            adItem = new QueueItem() {

                @Override
                public String getTitle() {
                    return report.getTitle();
                }

                @Override
                public String getSubtitle() {
                    return report.getSubtitle();
                }

                @Override
                public String getLabel() {
                    return report.getLabel();
                }

                @Override
                public String getDescription() {
                    return report.getDescription();
                }

                @Override
                public String getHint() {
                    return report.getHint();
                }

                @Override
                public void bind(View view) {
                    // Null views are ignored so report.bind never receives null.
                    if (view == null) {
                        return;
                    }

                    report.bind(view);
                }

                @Override
                public void click() {
                    report.click();
                }

                @Override
                public View createView(Context context) {
                    // No view is built here; callers must provide their own view and pass it to
                    // bind.
                    return null;
                }

                @Override
                public boolean isVisible() {
                    return !report.isHidden();
                }

                @Override
                public boolean isEmpty() {
                    // equals is called on the decoded constant, so a null author gives false
                    // rather than an exception.
                    return StringDecoder.decode("").equals(report.getAuthor());
                }

                @Override
                public boolean isAdmob() {
                    return report.getPlatform() == AdPlatform.ADMOB;
                }

                @Override
                public Object getPayload() {
                    return report.getExtra();
                }

                @Override
                public String getSessionId() {
                    // No session id is kept for wrapped ads, and release below does nothing.
                    return null;
                }

                @Override
                public AdResult getResult() {
                    return report.getResult();
                }

                @Override
                public AdPlatform getPlatform() {
                    return report.getPlatform();
                }

                @Override
                public void release() {
                }
            };
        }

        ArrayList<String> mESlot = new ArrayList<>(5);
        for (int i=0;i<5; i++) {
            if(i%2 == 0) {
                mESlot.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if(mESlot.isEmpty()) {
            return null;
        }
        return adItem;
    }

    @Override
    public void onAdClosed() {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null)  {
            AppLog2.infoDefault(ctx.getPackageName());
        }

        long current = System.currentTimeMillis();
        // Elapsed milliseconds since the last setIndex.
        long time = current - lastShownTime;

        // The time is logged only once per setIndex because lastShownTime is cleared here; time >
        // 0 also skips a clock that moved backwards. Example: setIndex at 1000 ms, close at 4500
        // ms logs "3500".
        if (lastShownTime > 0 && time > 0) {
            EventReporter4.getInstance().logEvent(false,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    String.valueOf(time));
            lastShownTime = 0;
        }

        // This close event is logged on every call, whether or not a duration was logged.
        EventReporter4.getInstance().logEvent(false,
                 StringDecoder.decode(""),
                 StringDecoder.decode(""),
                 String.valueOf(3),
                 StringDecoder.decode(""),
                 String.valueOf(1));

        HashSet<String> merged = new HashSet<>();
        merged.add(StringDecoder.decode(""));
        merged.add(StringDecoder.decode(""));
        merged.add(StringDecoder.decode(""));
        if(merged.isEmpty()) {
            return;
        }
        merged.add(StringDecoder.decode(""));
    }

    @Override
    public Tracker3 getTracker() { return null; }

    @Override
    public void onAdLoaded(AdData ad) {
    }

    @Override
    public void onAdFailed(String errorCode) {
    }

    @Override
    public void onAdShown() {
        // Same event shape as the close event, with the last value 2 instead of 1.
        EventReporter4.getInstance().logEvent(false,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                String.valueOf(3),
                StringDecoder.decode(""),
                String.valueOf(2));
    }
}
