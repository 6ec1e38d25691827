// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// the base of the AdMob mediation adapters.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
