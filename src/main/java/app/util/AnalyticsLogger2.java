/*
 * Static wrappers that send an event, with or without an object item, to the EventReporter4
 * singleton. Every call passes false as the first argument, together with fixed looked-up strings.
 */
package app.util;

public class AnalyticsLogger2 {
  public static void logEvent(String objectItem, String eventType) {
    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), objectItem,
      StringLookup.decode(""), eventType);
  }

  public static void logEvent(String event) {
    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), event);
  }

  public static void logMessage(String strMessage) {
    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), strMessage);
  }
}
