/*
 * report accepts a message and does nothing with it unless a subclass overrides it.
 */
package app.util;

public class Reporter {

    public void report(String message) {}

}
