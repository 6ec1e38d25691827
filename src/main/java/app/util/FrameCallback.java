package app.util;

import java.io.IOException;

/**
 * Receives the outcome of an asynchronous call.
 */
public interface FrameCallback {
    void onFailure(Call call, IOException iOException);

    void onResponse(Call call, Response2 response2) throws IOException;
}
