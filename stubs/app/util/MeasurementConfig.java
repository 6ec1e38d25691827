// Stand-in for the app's measurement (analytics) configuration, which no registry serves:
// BaseApplication.onCreate calls init; nothing is measured here.
package app.util;

import android.content.Context;

public class MeasurementConfig {

    public static void init(Context context) {
    }
}
