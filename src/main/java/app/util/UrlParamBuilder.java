package app.util;

import android.net.Uri;

/** Builds a URL query string, one key=value parameter at a time. */
public abstract class UrlParamBuilder {
    protected final StringBuilder params = new StringBuilder();

    protected void writeParam(final String key, final String value) {
        if (params.length() > 0) {
            params.append('&');
        }
        params.append(Uri.encode(key)).append('=').append(Uri.encode(value));
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
