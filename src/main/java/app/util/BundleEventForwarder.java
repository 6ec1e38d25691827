/*
 * Implements ReportManager by handing each event name and Bundle unchanged to Logger6's shared
 * instance.
 */
package app.util;

import android.os.Bundle;

public class BundleEventForwarder implements ReportManager{
    @Override
    public void logEvent(String name, Bundle params) {
        Logger6.getInstance().log(name, params);
    }
}
