/*
 * Cache key that pairs a URL, given either as a URL object or as a string, with a set of headers.
 * equals and hashCode use the URL text and the headers, so a key built from a URL object equals
 * one built from the same text. The disk-cache digest uses only the URL text bytes, so keys that
 * differ only in their headers share a disk entry. toURL percent-encodes the text and caches both
 * the encoded string and the parsed URL.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class HeaderUrl implements CacheKey {

    private final Headers headers;
    private final URL url;
    private final String urlString;

    private URL resolvedUrl;
    private String encodedUrl;
    /**
     * volatile so other threads see the finished array. If two threads race, both simply compute
     * the same bytes.
     */
    private volatile byte[] cacheBytes;

    /**
     * Zero means the hash has not been computed yet; a real hash of zero is recomputed on every
     * call.
     */
    private int cachedHash;

    public HeaderUrl(URL url) {
        this(url, Headers.DEFAULT);
    }

    public HeaderUrl(String url) {
        this(url, Headers.DEFAULT);
    }

    /**
     * Exactly one of url and urlString is non-null, and getUrlString returns whichever one is set.
     */
    public HeaderUrl(URL url, Headers headers) {
        this.url = Preconditions3.checkNotNull(url);
        this.urlString = null;
        this.headers = Preconditions3.checkNotNull(headers);
    }

    public HeaderUrl(String url, Headers headers) {
        this.url = null;
        this.urlString = Preconditions3.checkNotNull(url);
        this.headers = Preconditions3.checkNotNull(headers);
    }

    public URL toURL() throws MalformedURLException {
        return resolveUrl();
    }

    private URL resolveUrl() throws MalformedURLException {
        if (resolvedUrl == null) {
            resolvedUrl = new URL(encodeUrl());
        }
        return resolvedUrl;
    }

    private String encodeUrl() {
        // An empty encoded string counts as not yet computed.
        if (TextUtils.isEmpty(encodedUrl)) {
            String toEncode = urlString;
            if (TextUtils.isEmpty(toEncode)) {
                toEncode = url.toString();
            }
            // '%' is in the allowed set, so escapes that are already present, such as %20, pass
            // through unchanged. Spaces and non-ASCII characters are encoded; for example, "a b"
            // becomes "a%20b".
            encodedUrl = Uri.encode(toEncode, "@#&=*+-_.,:!?()/~'%");
        }
        return encodedUrl;
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    public String getUrlString() {
        return urlString != null ? urlString : url.toString();
    }

    @Override
    public String toString() {
        return getUrlString();
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    private byte[] getCacheKeyBytes() {
        if (cacheBytes == null) {
            cacheBytes = getUrlString().getBytes(CHARSET);
        }
        return cacheBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HeaderUrl) {
            HeaderUrl other = (HeaderUrl) o;
            return getUrlString().equals(other.getUrlString())
                    && headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            int result = getUrlString().hashCode();
            // Combines the same two fields that equals compares, so equal keys always get equal
            // hashes.
            result = 31 * result + headers.hashCode();
            cachedHash = result;
        }
        return cachedHash;
    }
}
