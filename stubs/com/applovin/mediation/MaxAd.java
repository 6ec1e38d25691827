// Stand-in for AppLovin MAX (applovin-sdk; ads are a service not rebuilt here): a loaded MAX ad.
// No MAX ad is ever loaded here.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    double getRevenue();
}
