package app.util;

public abstract class AdConfig3 {

    abstract public String getSessionId();

    abstract public String getUserId();

    abstract public String getDeviceId();

    abstract public String getRegion();

    abstract public Integer getVersion();

    abstract public String getPlacement();

    abstract public String getTitle();

    abstract public String getDescription();

    abstract public String getLocale();

    abstract public String getCountry();

    abstract public String getToken();

    abstract public String getCreative();


    public abstract static class Builder {
        public abstract Builder setSessionId(String value);

        public abstract Builder setUserId(String value);

        public abstract Builder setDeviceId(String value);

        public abstract Builder setRegion(String value);

        public abstract Builder setVersion(Integer value);

        public abstract Builder setPlacement(String value);

        public abstract Builder setTitle(String value);

        public abstract Builder setDescription(String value);

        public abstract Builder setLocale(String value);

        public abstract Builder setCountry(String value);

        public abstract Builder setToken(String value);

        public abstract Builder setCreative(String value);

        public abstract AdConfig3 build();
    }

    public static AdConfig3.Builder builder() {
        return new AutoValue_AdConfig3.Builder();
    }


}
