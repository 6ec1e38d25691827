// Stand-in for Meta Audience Network (audience-network-sdk; ads are a service not rebuilt here): a
// native ad. No ad is ever loaded here.
package com.facebook.ads;

public class NativeAd {
}
