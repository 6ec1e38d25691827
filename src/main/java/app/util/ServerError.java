package app.util;

/** The server answered with an error status. */
public class ServerError extends ImageError {
    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
