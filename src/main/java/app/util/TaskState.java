/*
 * A Runnable whose run body is empty, holding public count, limit and finished fields with no
 * checks.
 */
package app.util;

public class TaskState implements Runnable {
    public int count;
    public int limit;
    public boolean finished;

    @Override
    public void run() {

    }
}
