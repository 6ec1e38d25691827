// Stand-in for the AppLovin SDK (applovin-sdk; ads are a service not rebuilt here): the configuration
// the SDK got at init; with no server the country code is empty.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return "";
    }
}
