package app.util;

/**
 * The ad network that filled an ad (as against AdNetwork, the mediation that served it). A platform
 * is known by its keyword in the class name of the adapter that loaded the ad.
 */
public enum AdPlatform {
    UNKNOWN(0, "unknown", "unknown"),
    ADMOB(1, "admob", "admob"),
    FACEBOOK(2, "facebook", "facebook"),
    MINTEGRAL(3, "mintegral", "mintegral"),
    BATMOBI(4, "batmobi", "batmobi");

    private final int id;
    private final String name;
    private final String keyword;

    AdPlatform(int id, String name, String keyword) {
        this.id = id;
        this.name = name;
        this.keyword = keyword;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getKeyword() {
        return keyword;
    }

    /** The network's name as the ad trace reports give it (callers name it the label or place id). */
    public final String getLabel() {
        return name;
    }

    public final String getPlaceId() {
        return name;
    }
}
