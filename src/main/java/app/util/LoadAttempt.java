package app.util;

/**
 * An ad that one step of a Bootstrapper loaded: the step's name, whether the step was optional, the
 * placement it was loaded for, and the ad itself, to which every ConfigSource5 call is handed on.
 */
public class LoadAttempt implements ConfigSource5 {
    private final String name;
    private final boolean optional;
    private final AdPlacement source;
    private final ConfigSource5 ad;

    public LoadAttempt(String name, boolean optional, AdPlacement source, ConfigSource5 ad) {
        this.name = name;
        this.optional = optional;
        this.source = source;
        this.ad = ad;
    }

    public String getName() {
        return name;
    }

    public boolean isOptional() {
        return optional;
    }

    public AdPlacement getSource() {
        return source;
    }

    public ConfigSource5 getAd() {
        return ad;
    }

    /** The ad was used, or its validity period has passed (the ad's isEnabled). */
    public boolean isExpired() {
        return ad.isEnabled();
    }

    @Override
    public void setLabel(String name) {
        ad.setLabel(name);
    }

    @Override
    public String getLabel() {
        return ad.getLabel();
    }

    @Override
    public void setCount(int count) {
        ad.setCount(count);
    }

    @Override
    public void setStamp(long timestamp) {
        ad.setStamp(timestamp);
    }

    @Override
    public long getTimeout() {
        return ad.getTimeout();
    }

    @Override
    public int getSize() {
        return ad.getSize();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public Boolean getHint() {
        return ad.getHint();
    }

    @Override
    public BoundsInfo getBounds() {
        return ad.getBounds();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public boolean isReady() {
        return ad.isReady();
    }

    @Override
    public boolean isEnabled() {
        return ad.isEnabled();
    }

    @Override
    public void clear() {
        ad.clear();
    }

    @Override
    public byte getLevel() {
        return ad.getLevel();
    }

    @Override
    public void reset() {
        ad.reset();
    }

    @Override
    public Object getExtra() {
        return ad.getExtra();
    }

    @Override
    public String getKind() {
        return ad.getKind();
    }

    @Override
    public String getNote() {
        return ad.getNote();
    }

    @Override
    public String getAuthor() {
        return ad.getAuthor();
    }

    @Override
    public String getSubtitle() {
        return ad.getSubtitle();
    }

    @Override
    public String getCode() {
        return ad.getCode();
    }

    @Override
    public AdPlatform getOwner() {
        return ad.getOwner();
    }

    @Override
    public ResourceInfo getFormat() {
        return ad.getFormat();
    }
}
