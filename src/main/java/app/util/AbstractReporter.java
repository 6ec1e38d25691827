/*
 * Subclasses supply the message; report passes it, with the static eventName and includeDetails
 * shared by every subclass, to AppConfig.logEvent.
 */
package app.util;

public abstract class AbstractReporter {
    protected static String eventName = "";
    protected static boolean includeDetails;

    protected abstract String buildMessage();

    public void report() {
        AppConfig.getInstance().logEvent(eventName, buildMessage(), includeDetails);
    }
}
