/*
 * Abstract base for a unit of work; each subclass defines what execute runs.
 */
package app.util;

public abstract class DrawTask {

    public abstract void execute();

}
