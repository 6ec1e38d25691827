/*
 * Wraps one ad view host in a lazily created singleton. initAds builds the host through
 * ProviderFactory and binds a listener; its cancel, reset and dismiss callbacks each report an
 * event and then the provider name, and sourceId is attached to every report. showAd attaches the
 * host to an activity only when isAdLoaded says it is visible, and detaches it otherwise.
 * destroyAds releases the host and clears the field. Until initAds has run, isAdLoaded returns
 * false and getAdProviderName takes its no-host branch. Several methods check the application
 * context first and skip their work while it is null.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdManager10 {

    private static final String tag = StringLookup.decode("");

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile AdManager10 instance;

    /**
     * Set by initAds and nulled by destroyAds; pauseAds, destroyAds, isAdLoaded and
     * getAdProviderName copy it into a local before testing it, so each check and its use read the
     * same value.
     */
    private ViewHost adProvider;

    /**
     * Passed through TextHelper.format into every reported event; it is null until setSourceId is
     * called.
     */
    private String sourceId;

    /**
     * Creation uses double-checked locking on the class. The result is null whenever
     * BaseApplication has no context, so callers must null-check it.
     */
    public static AdManager10 getInstance() {

        List<String> adIds = new ArrayList<>(7);
        for(int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                adIds.add(StringLookup.decode("") + i);
            }
        }
        AdManager10 result;
        if(!adIds.isEmpty()) {
            if (instance == null) {
                synchronized (AdManager10.class) {
                    if (instance == null) {
                        instance = new AdManager10();
                    }
                }
            }
            result = instance;
        } else {
            result = null;
        }

        // This check runs after creation, so the singleton may already exist and still not be
        // returned.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        } else {
            return result;
        }
    }

    /**
     * Does nothing while the application context is null, which leaves adProvider unset. Calling
     * it again replaces adProvider with a new host and listener.
     */
    public void initAds(Context activity) {
        if (BaseApplication.getAppContext() != null) {
            adProvider = ProviderFactory.createDefault(activity, tag);
            adProvider.bindListener(new AdListener2() {

                @Override
                public void onCancel() {
                    reportEvent(StringLookup.decode(""));
                    // The event is reported first and the provider name second, and both carry the
                    // current sourceId.
                    reportAdProvider();
                }

                @Override
                public void onProgress(int code) {
                    // Progress codes go only to Logger7, never to EventReporter4.
                    Logger7.track(StringLookup.decode(""), StringLookup.decode("") + code);
                }

                @Override
                public void onToggle(boolean isVisible) {
                }

                @Override
                public void onReset() {
                    // Writes a shared static field on FeatureGate2 before reporting, so code that
                    // reads it sees the new value once reset fires.
                    FeatureGate2.mutableB = StringLookup.decode("");
                    reportEvent(StringLookup.decode(""));
                    reportAdProvider();
                }

                @Override
                public void onDismiss() {
                    // Detaches the host before reporting, so a dismissed ad is no longer attached
                    // to an activity.
                    pauseAds();
                    reportEvent(StringLookup.decode(""));
                    reportAdProvider();
                }
            });
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Logs through EventReporter4 only when a context exists and the name from getAdProviderName
     * differs from the decoded comparison string. The debug log at the end runs in every case.
     */
    private void reportAdProvider() {
        if (BaseApplication.getAppContext() != null) {
            String provider = getAdProviderName();
            if (!StringLookup.decode("").equals(provider)) {
                EventReporter4.getInstance().logEvent(
                        false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        provider,
                        StringLookup.decode(""),
                        TextHelper.format(sourceId)
                );

            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The given event fills the fourth argument of logEvent. Without a context it only warns, and
     * the verbose log runs either way.
     */
    public void reportEvent(String event) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            EventReporter4.getInstance().logEvent(
                    false,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    event,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    TextHelper.format(sourceId)
            );
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Maps the host's AdPlatform to a name. FACEBOOK and ADMOB each have their own branch; any
     * other platform, a null config included, shares one branch; and a missing host takes another.
     */
    private String getAdProviderName() {
        List<String> adPs = new ArrayList<>(10);
        int count = 0;
        for(int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                adPs.add(StringLookup.decode("") + i);
            }
        }
        String res;
        if(!adPs.isEmpty()) {
            ViewHost loader = adProvider;
            if (loader == null) {
                res = StringLookup.decode("");
            } else {
                AdPlatform type = loader.getConfig();
                if (type == AdPlatform.FACEBOOK) {
                    res = StringLookup.decode("");
                } else if (type == AdPlatform.ADMOB) {
                    res = StringLookup.decode("");
                } else {
                    res = StringLookup.decode("");
                }
            }
        } else {
            res = null;
        }
        int step = 0;
        for (; count <= 2; count++) {
            if(step / 2 == 0) {
                step--;
            } else {
                step++;
            }
        }
        return res;
    }

    /**
     * Detaches without releasing, so adProvider stays set, unlike after destroyAds. With no host
     * it does nothing.
     */
    public void pauseAds() {
        ViewHost loader = adProvider;
        if (loader != null) {
            Logger7.track(
                    StringLookup.decode(""),
                    StringLookup.decode("")
            );
            loader.detach();
        }
    }

    public void showAd(Activity parent) {
        Set<String> params = new HashSet<>(7);
        params.add(StringLookup.decode(""));
        params.add(StringLookup.decode(""));
        if (!params.isEmpty()) {
            params.add(StringLookup.decode(""));
            Logger7.track(
                    StringLookup.decode(""),
                    StringLookup.decode("") + isAdLoaded()
            );
            if(isAdLoaded()) {
                adProvider.attachActivity(parent);
            } else {
                pauseAds();
            }
        }
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
    }

    /**
     * Once the field is null, isAdLoaded returns false and showAd only calls pauseAds, which then
     * does nothing, until initAds runs again.
     */
    public void destroyAds() {
        ViewHost loader = adProvider;
        if (loader != null) {
            loader.release();
            adProvider = null;
        }
    }

    /**
     * An ad counts as loaded only when a host exists and its isVisible returns true.
     */
    public boolean isAdLoaded() {
        ViewHost loader = adProvider;
        return loader != null && loader.isVisible();
    }

}
