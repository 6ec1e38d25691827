/*
 * Asynchronous source of a token string and a Credential, each returned as a Play services Task.
 */
package app.util;

import com.google.android.gms.tasks.Task;

public interface TokenTaskSource {

  Task<String> requestToken();

  Task<Credential> requestCredential(boolean bool);
}
