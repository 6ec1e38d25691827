// Stand-in for the Vungle SDK's settings (publisher-sdk-android; ads are a service not rebuilt here):
// the builder records that banners do not refresh on their own.
package com.vungle.warren;

public final class VungleSettings {
    private final boolean bannerRefreshDisabled;

    private VungleSettings(boolean bannerRefreshDisabled) {
        this.bannerRefreshDisabled = bannerRefreshDisabled;
    }

    public static final class Builder {
        private boolean bannerRefreshDisabled;

        public Builder disableBannerRefresh() {
            bannerRefreshDisabled = true;
            return this;
        }

        public VungleSettings build() {
            return new VungleSettings(bannerRefreshDisabled);
        }
    }
}
