// Stand-in for the InMobi ads SDK (an ad network; ads are a service not rebuilt here): listener of
// the end of initialising; the error is null when it succeeded.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
