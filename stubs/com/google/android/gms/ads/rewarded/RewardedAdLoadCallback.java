// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// the callback of a RewardedAd load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
