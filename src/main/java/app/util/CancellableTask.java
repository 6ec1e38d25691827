/*
 * A job that can create the CancellationException describing its own cancellation.
 */
package app.util;

import java.util.concurrent.CancellationException;

public interface CancellableTask extends Job {

  CancellationException newCancellation();
}
