package app.util;

/** AdConfig3's values as built by its Builder (the class AutoValue would write). */
final class AutoValue_AdConfig3 extends AdConfig3 {
    private final String sessionId;
    private final String userId;
    private final String deviceId;
    private final String region;
    private final Integer version;
    private final String placement;
    private final String title;
    private final String description;
    private final String locale;
    private final String country;
    private final String token;
    private final String creative;

    private AutoValue_AdConfig3(String sessionId, String userId, String deviceId, String region, Integer version, String placement, String title, String description, String locale, String country, String token, String creative) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.region = region;
        this.version = version;
        this.placement = placement;
        this.title = title;
        this.description = description;
        this.locale = locale;
        this.country = country;
        this.token = token;
        this.creative = creative;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public Integer getVersion() {
        return version;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getCreative() {
        return creative;
    }

    static final class Builder extends AdConfig3.Builder {
        private String sessionId;
        private String userId;
        private String deviceId;
        private String region;
        private Integer version;
        private String placement;
        private String title;
        private String description;
        private String locale;
        private String country;
        private String token;
        private String creative;

        @Override
        public AdConfig3.Builder setSessionId(String value) {
            this.sessionId = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setUserId(String value) {
            this.userId = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setDeviceId(String value) {
            this.deviceId = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setRegion(String value) {
            this.region = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setVersion(Integer value) {
            this.version = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setPlacement(String value) {
            this.placement = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setTitle(String value) {
            this.title = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setDescription(String value) {
            this.description = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setLocale(String value) {
            this.locale = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setCountry(String value) {
            this.country = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setToken(String value) {
            this.token = value;
            return this;
        }

        @Override
        public AdConfig3.Builder setCreative(String value) {
            this.creative = value;
            return this;
        }

        @Override
        public AdConfig3 build() {
            return new AutoValue_AdConfig3(sessionId, userId, deviceId, region, version, placement, title, description, locale, country, token, creative);
        }
    }
}
