/*
 * Links an AppMeasurementSdk to a MessengerBridge result callback. The constructor creates a
 * MeasurementEventHandler bound to this bridge and registers it as the SDK's measurement event
 * listener. The handler reaches the callback through the static getCallback.
 */
package app.util;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class MeasurementEventBridge {
    private final AppMeasurementSdk measurementSdk;
    private final MessengerBridge.ResultCallback callback;
    private final MeasurementEventHandler eventHandler;
    /**
     * Package-visible set, empty after construction.
     */
    final Set entries;

    public MeasurementEventBridge(AppMeasurementSdk measurementSdk,
                                  MessengerBridge.ResultCallback callback) {
        this.callback = callback;
        this.measurementSdk = measurementSdk;
        this.eventHandler = new MeasurementEventHandler(this);
        // Events can reach the handler from this call onward.
        this.measurementSdk.registerOnMeasurementEventListener(eventHandler);
        this.entries = new HashSet();
    }

    static MessengerBridge.ResultCallback getCallback(MeasurementEventBridge bridge) {
        return bridge.callback;
    }
}
