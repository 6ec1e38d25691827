// Stand-in for the Google Mobile Ads SDK (play-services-ads, which Maven Central does not serve):
// the state of each mediation adapter after initialising: none here.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
