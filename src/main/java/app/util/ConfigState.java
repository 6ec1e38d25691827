/*
 * Abstract value holding a Status of OK or BAD_CONFIG, a key, a value, a RetryPolicy2 and a source
 * string. builder() returns a new InstallationResponse.Builder, so instances are made by chaining
 * its setters, each of which returns the builder, and then calling build().
 */
package app.util;

public abstract class ConfigState {
    public enum Status {
        OK,
        BAD_CONFIG;

        Status() {
        }
    }

    public abstract static class Builder {
        public Builder() {
        }

        public abstract Builder setStatus(Status status);

        public abstract Builder setKey(String key);

        public abstract Builder setValue(String value);

        public abstract Builder setRetryPolicy(RetryPolicy2 retryPolicy);

        public abstract Builder setSource(String source);

        public abstract ConfigState build();
    }

    public ConfigState() {
    }

    public abstract Status getStatus();

    public abstract String getKey();

    public abstract String getValue();

    public abstract RetryPolicy2 getRetryPolicy();

    public abstract String getSource();

    public static Builder builder() {
        return new InstallationResponse.Builder();
    }
}
