/*
 * Receives the outcome of one RewardedAd.load call made by AdmobRewardLoader and passes it to the
 * LoadListener, tagged with the requested id and level. A loaded ad is wrapped through the loader
 * before onSuccess. A failure becomes onFail with the SDK code and a text built from domain and
 * message. Both outcomes are logged, and with no listener nothing else happens.
 */
package app.util;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardLoadCallback extends RewardedAdLoadCallback {

    final String posId;

    final int adLevel;

    final LoadListener listener;

    /**
     * Needed to reach the loader's private wrapping through wrapLoadedAd.
     */
    final AdmobRewardLoader loader;

    RewardLoadCallback(String loadPosId, int loadLevel, LoadListener loadListener, AdmobRewardLoader adLoader) {
        posId = loadPosId;
        adLevel = loadLevel;
        listener = loadListener;
        loader = adLoader;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        handleLoaded(rewardedAd);
    }


    public void handleLoaded(RewardedAd rewardedAd) {
        AdLog.logInfo("Admob激励加载完成  loadPosId = " + posId + ", adLevel = " + adLevel);
        if (listener == null) {
            return;
        }
        // The wrapper carries posId and adLevel, so the listener can tell a level-2 result from a
        // level-1 result.
        listener.onSuccess(AdmobRewardLoader.wrapLoadedAd(loader, rewardedAd, posId, adLevel));
    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLog.logInfo("Admob激励加载失败  error: domain = " + loadAdError.getDomain()
                + ", code = " + loadAdError.getCode()
                + ", message = " + loadAdError.getMessage());
        if (listener == null) {
            return;
        }

        // The text has the form "domain: X, message: Y"; the argument order matches
        // TimeoutFailureCallback's call.
        listener.onFail(posId, adLevel, loadAdError.getCode(),
                "domain: " + loadAdError.getDomain() + ", message: " + loadAdError.getMessage());
    }
}
