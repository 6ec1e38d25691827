/*
 * Base for actions whose launch reports an event, named by the stored action name, to EventTracker
 * along with the given bundle of parameters.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

public class ActionLauncher {
    private String actionName;

    protected ActionLauncher(String actionName) {
        this.actionName=actionName;
    }

    protected void launch(Context context, Bundle params) {
        EventTracker.INSTANCE.logEvent(context, actionName, params);
    }
}
