package app.util;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** HttpStack over an Apache HttpClient. Methods: 0 GET, 1 POST, 2 PUT, 3 DELETE. */
public class HttpClientStack implements HttpStack {
    protected final HttpClient client;

    public HttpClientStack(HttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(NetworkRequest2<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestException {
        HttpUriRequest httpRequest;
        switch (request.getMethod()) {
            case 1:
                httpRequest = withBody(new HttpPost(request.getUrl()), request);
                break;
            case 2:
                httpRequest = withBody(new HttpPut(request.getUrl()), request);
                break;
            case 3:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            default:
                httpRequest = new HttpGet(request.getUrl());
                break;
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        HttpParams params = httpRequest.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, request.getTimeoutMs());
        return client.execute(httpRequest);
    }

    private static HttpUriRequest withBody(HttpEntityEnclosingRequestBase httpRequest, NetworkRequest2<?> request)
            throws RequestException {
        httpRequest.addHeader("Content-Type", request.getBodyContentType());
        byte[] body = request.getBody();
        if (body != null) {
            httpRequest.setEntity(new ByteArrayEntity(body));
        }
        return httpRequest;
    }
}
