// Stand-in for the weather SDK's HTTP client (the SDK is served by no registry): there is no weather service
// here, so every request fails.
package app.util;

import java.io.IOException;

public class NetworkClient {

    public String request(String url, int connectTimeout, int readTimeout, ReportCondition condition) throws IOException {
        throw new IOException("no weather service");
    }
}
