/*
 * Formats an HTTP/1.1 request line such as "GET /a?x=1 HTTP/1.1", writing the full URL only for
 * non-HTTPS requests sent through an HTTP-type proxy and the path with query otherwise.
 */
package app.util;

import java.net.Proxy;

public final class RequestLine {

    public static String buildRequestLine(Request request, Proxy.Type proxyType) {
        StringBuilder requestLine = new StringBuilder();
        requestLine.append(request.method());
        requestLine.append(' ');

        if (usesProxy(request, proxyType)) {
            requestLine.append(request.url());
        } else {
            requestLine.append(buildPath(request.url()));
        }

        requestLine.append(" HTTP/1.1");
        return requestLine.toString();
    }

    private static boolean usesProxy(Request request, Proxy.Type proxyType) {
        return !request.isHttps()
                && proxyType == Proxy.Type.HTTP;
    }

    public static String buildPath(UrlParts urlParts) {
        String path = urlParts.path();
        String query = urlParts.query();
        // Only a null query is dropped: path "/a" with query "x=1" gives "/a?x=1", while an empty
        // query gives "/a?".
        return query == null ? path : path + "?" + query;
    }

}
