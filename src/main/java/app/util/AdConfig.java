package app.util;

/**
 * The ad configuration: the mediation in use ("ad_mediation_type", 1 AdMob, 2 MAX, as AdManager2
 * reads it) and the ad unit id of each ad position, both from the cloud config.
 */
public final class AdConfig {

    private AdConfig() {
    }

    public static AdNetwork getPlatform() {
        return ConfigReader.getInt("ad_mediation_type", AdNetwork.ADMOB.getId()) == AdNetwork.MAX.getId()
                ? AdNetwork.MAX : AdNetwork.ADMOB;
    }

    public static String getAdUnitId(String posId) {
        return ConfigReader.readString(posId, "");
    }

    public static AdPlacement getAdConfig(String posId) {
        return new AdPlacement(getAdUnitId(posId), getPlatform(), posId);
    }
}
