/*
 * Supplies a string token asynchronously as a Google Play services Task.
 */
package app.util;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task<String> getToken();
}
