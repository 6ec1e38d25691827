/*
 * Decides whether a task error or an AuthToken result is accepted.
 */
package app.util;

interface TaskResultFilter {
    boolean acceptError(Exception exc);

    boolean acceptResult(AuthToken token);
}
