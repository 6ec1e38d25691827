package app.util;

/**
 * A loaded full-screen ad as the loaders keep it (ConfigSource5): the place id it was asked for
 * (kind), the unit that filled it (label), its level (size: 1 normal, 2 high value), the mediation
 * (level), its id (the load time) and the revenue paid for it. It counts as used or expired
 * (isEnabled) once shown or cleared, or when the cloud's validity period has passed since it loaded.
 */
public abstract class AdHolder implements ConfigSource5 {
    private final String kind;
    private final String realPlaceId;
    private final int size;
    private final byte mediation;
    private final long loadTime = System.currentTimeMillis();
    private boolean used;
    private String currencyCode;
    private int precision;
    private long priceMicros;

    protected AdHolder(String kind, String realPlaceId, int size, AdNetwork mediation) {
        this.kind = kind;
        this.realPlaceId = realPlaceId;
        this.size = size;
        this.mediation = (byte) mediation.getId();
    }

    /** The currency of the revenue paid (set with the price and precision on the paid event). */
    @Override
    public void setLabel(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String getLabel() {
        return realPlaceId;
    }

    @Override
    public void setCount(int precision) {
        this.precision = precision;
    }

    @Override
    public void setStamp(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    @Override
    public long getTimeout() {
        return loadTime;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /** Whether the ad shows in immersive mode (cloud switch). */
    @Override
    public Boolean getHint() {
        return ConfigReader2.instance.getBoolean("ad_immersive_mode_switch", false);
    }

    @Override
    public BoundsInfo getBounds() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isReady() {
        return !isEnabled();
    }

    @Override
    public boolean isEnabled() {
        long validity = ConfigReader2.instance.getLong("ad_interstitial_validity_period_in_minutes",
                TimeConstants.cacheWindowMinutes) * 60 * 1000L;
        return used || System.currentTimeMillis() - loadTime > validity;
    }

    @Override
    public void clear() {
        used = true;
    }

    @Override
    public byte getLevel() {
        return mediation;
    }

    @Override
    public void reset() {
        used = true;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public String getNote() {
        return null;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public AdPlatform getOwner() {
        return AdPlatform.UNKNOWN;
    }

    @Override
    public ResourceInfo getFormat() {
        return null;
    }
}
