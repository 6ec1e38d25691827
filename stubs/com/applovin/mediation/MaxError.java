// Stand-in for AppLovin MAX (applovin-sdk; ads are a service not rebuilt here): an ad load or
// display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    int getMediatedNetworkErrorCode();

    String getMediatedNetworkErrorMessage();
}
