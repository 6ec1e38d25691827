/*
 * Abstract AbstractJob subclass that adds no members, only a public no-argument constructor.
 */
package app.util;

public abstract class CancelHandlerBase extends AbstractJob {

    public CancelHandlerBase() {
    }
}
