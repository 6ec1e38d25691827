// Stand-in for AppLovin MAX (applovin-sdk; ads are a service not rebuilt here): the revenue listener
// of a MAX ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
