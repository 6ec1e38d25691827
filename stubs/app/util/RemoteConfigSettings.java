// Stand-in for the remote config service's settings (see RemoteConfigClient).
package app.util;

public class RemoteConfigSettings {
    private final long fetchTimeoutSeconds;

    private RemoteConfigSettings(long fetchTimeoutSeconds) {
        this.fetchTimeoutSeconds = fetchTimeoutSeconds;
    }

    public static class Builder {
        private long fetchTimeoutSeconds = 60L;

        public Builder setFetchTimeout(long seconds) {
            this.fetchTimeoutSeconds = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(fetchTimeoutSeconds);
        }
    }
}
