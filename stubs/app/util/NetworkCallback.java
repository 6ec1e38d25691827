// Stand-in for the weather SDK's network callback, handed to its client (the SDK is served by no registry).
package app.util;

public class NetworkCallback {
}
