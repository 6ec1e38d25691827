package app.util;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * 激励广告 实现类
 */

public class RewardedAdAdapter extends BaseAdAdapter {

    private  RewardedAd rewardedAd;
    private final AdPlatform networkType;
    public RewardedAdAdapter(RewardedAd ad, String token, String accountId, String secErtpBtn, int type) {
        super(token, accountId, secErtpBtn, type);
        rewardedAd = ad;

        networkType = AdPlatformResolver.resolvePlatform(ad);
    }


    /**
     * @return 返回广告外部可以操作的对象
     */
    @Override
    public Object getAdObject() {
        return getAd();
    }

    /**
     * @return RewardedAd对象
     */
    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    /**
     * @return RewardedAd对象
     */
    public RewardedAd getAd() {
        return rewardedAd;
    }

    @Override
    public void destroy() {


    }

    @Override
    public byte getAdFormat() {
        return 1;
    }

    @Override
    public boolean isExpired() {
        if (isInvalid()) return true;
        long currentTime = System.currentTimeMillis();
        long adTime = loadTime;
        long timeSpan = currentTime - adTime;
        return !(timeSpan >= 0 && timeSpan <= TimeConstants.oneHourMillis);
    }

    @Override
    public AdPlatform getNetworkType() {
        return networkType;
    }

    @Override
    public ResourceInfo getReward() {
        return null;
    }
}
