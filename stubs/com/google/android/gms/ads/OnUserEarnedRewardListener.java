// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// listener of a rewarded ad's reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
