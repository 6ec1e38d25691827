/*
 * Sends a check event named "euser_check" that carries the action, duration, state, result and
 * failure text as a Bundle through the inherited sendEvent.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CheckEventReporter extends BaseEvent {

    public static final Token TOKEN = new Token(null);

    public CheckEventReporter() {
        super("euser_check");
    }

    // Bit 32 of the mask selects the default value for fail.
    public static void report(CheckEventReporter checkEventReporter, Context context, int action, String durtime, int state, int result, String fail, int defaultsMask, Object marker) {
        // Only bit 32 is read: when it is set, fail becomes an empty string. Other bits and marker
        // are ignored, so the remaining arguments are used as given.
        checkEventReporter.report(context, action, durtime, state, result, (defaultsMask & 32) != 0 ? "" : fail);
    }

    /**
     * Passes the three object arguments to Preconditions3.checkNotNull with their names before
     * building the bundle.
     */
    public final void report(Context context, int action, String durtime, int state, int result, String fail) {
        Preconditions3.checkNotNull(context, "context");
        Preconditions3.checkNotNull(durtime, "durtime");
        Preconditions3.checkNotNull(fail, "fail");
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        bundle.putString("durtime", durtime);
        bundle.putInt("state", state);
        bundle.putInt("result", result);
        bundle.putString("fail", fail);
        sendEvent(context.getApplicationContext(), bundle);
    }

    /**
     * Token has no state; TOKEN is its one shared instance.
     */
    public static final class Token {
        private Token() {
        }

        public Token(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
