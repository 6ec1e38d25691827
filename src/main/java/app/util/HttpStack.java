package app.util;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/** Sends one HTTP request with the request's own headers plus the given ones. */
public interface HttpStack {
    HttpResponse performRequest(NetworkRequest2<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestException;
}
