/*
 * An ImageError subtype that may carry a NetworkResponse or none.
 */
package app.util;

public class NetworkImageError extends ImageError {
    public NetworkImageError(NetworkResponse response) {
        super(response);
    }

    public NetworkImageError() {
        super();
    }
}
