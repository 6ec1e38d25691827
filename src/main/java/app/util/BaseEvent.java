/*
 * Base for named analytics events: a subclass fixes a non-null name in the constructor, and
 * sendEvent forwards a non-null bundle under that name to the shared AnalyticsTracker.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

public class BaseEvent {
    private final String name;

    protected BaseEvent(String name) {
        Preconditions3.checkNotNull(name, "name");
        this.name = name;
    }

    protected final void sendEvent(Context context, Bundle bundle) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.instance;
        Preconditions3.checkNotNull(context);
        String str = this.name;
        Preconditions3.checkNotNull(bundle);
        analyticsTracker.logEvent(context, str, bundle);
    }
}
