/*
 * Immutable ConfigState value built through the nested Builder, which collects five fields by
 * setter and passes them to the private constructor in build(). The fields map onto the
 * ConfigState accessors under other names: uri is the key, fid the value, refreshToken the source,
 * authToken the retry policy and responseCode the status. Equality and hashing cover all five
 * fields, and a null field matches only null.
 */
package app.util;

final class InstallationResponse extends ConfigState {

    private final String uri;
    private final String fid;
    private final String refreshToken;
    private final RetryPolicy2 authToken;
    private final Status responseCode;

    private InstallationResponse(String uri, String fid, String refreshToken, RetryPolicy2 authToken,
                                 Status responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public String getKey() {
        return uri;
    }

    @Override
    public String getValue() {
        return fid;
    }

    @Override
    public String getSource() {
        return refreshToken;
    }

    @Override
    public RetryPolicy2 getRetryPolicy() {
        return authToken;
    }

    @Override
    public Status getStatus() {
        return responseCode;
    }

    @Override
    public String toString() {
        // Prints every field, including both token fields.
        return "InstallationResponse{"
                + "uri=" + uri
                + ", fid=" + fid
                + ", refreshToken=" + refreshToken
                + ", authToken=" + authToken
                + ", responseCode=" + responseCode
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ConfigState, not only this class, and compares through its accessors, so
        // another implementation holding the same five values counts as equal.
        if (o instanceof ConfigState) {
            ConfigState that = (ConfigState) o;
            // Each check is null-safe: a null field matches only a null accessor result, and
            // otherwise equals() is used.
            return ((this.uri == null) ? (that.getKey() == null) : this.uri.equals(that.getKey()))
                    && ((this.fid == null) ? (that.getValue() == null) : this.fid.equals(that.getValue()))
                    && ((this.refreshToken == null) ? (that.getSource() == null)
                    : this.refreshToken.equals(that.getSource()))
                    && ((this.authToken == null) ? (that.getRetryPolicy() == null)
                    : this.authToken.equals(that.getRetryPolicy()))
                    && ((this.responseCode == null) ? (that.getStatus() == null)
                    : this.responseCode.equals(that.getStatus()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order by multiplying by 1000003 before XOR-ing in each
        // field's hash, with null adding 0. When every field is null, the result is 1000003
        // multiplied in five times, with int overflow wrapping.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (uri == null) ? 0 : uri.hashCode();
        h$ *= 1000003;
        h$ ^= (fid == null) ? 0 : fid.hashCode();
        h$ *= 1000003;
        h$ ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h$ *= 1000003;
        h$ ^= (authToken == null) ? 0 : authToken.hashCode();
        h$ *= 1000003;
        h$ ^= (responseCode == null) ? 0 : responseCode.hashCode();
        return h$;
    }

    /**
     * Mutable builder whose setters return this for chaining. Unset fields stay null, and each
     * build() makes a new instance from the current values.
     */
    static final class Builder extends ConfigState.Builder {
        private String key;
        private String value;
        private String source;
        private RetryPolicy2 retryPolicy;
        private Status status;

        @Override
        public ConfigState.Builder setKey(String url) {
            this.key = url;
            return this;
        }

        @Override
        public ConfigState.Builder setValue(String fid) {
            this.value = fid;
            return this;
        }

        @Override
        public ConfigState.Builder setSource(String refreshToken) {
            this.source = refreshToken;
            return this;
        }

        @Override
        public ConfigState.Builder setRetryPolicy(RetryPolicy2 token) {
            this.retryPolicy = token;
            return this;
        }

        @Override
        public ConfigState.Builder setStatus(Status code) {
            this.status = code;
            return this;
        }

        @Override
        public ConfigState build() {
            // Argument order matches the constructor (uri, fid, refreshToken, authToken,
            // responseCode), which is what ties setKey to getKey, setValue to getValue and so on.
            return new InstallationResponse(key, value, source, retryPolicy, status);
        }
    }

}
