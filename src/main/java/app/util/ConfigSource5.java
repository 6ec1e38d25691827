/*
 * Declares read and write access to an item's label, text fields, size, timeout, bounds and
 * readiness flags, along with its owning AdPlatform and ResourceInfo, plus clear and reset
 * operations.
 */
package app.util;

public interface ConfigSource5 {
    void setLabel(String name);

    String getLabel();

    void setCount(int count);

    void setStamp(long timestamp);

    long getTimeout();

    int getSize();

    String getTitle();

    Boolean getHint();

    BoundsInfo getBounds();

    String getDescription();

    boolean isReady();

    boolean isEnabled();

    void clear();

    byte getLevel();

    void reset();

    Object getExtra();

    String getKind();

    String getNote();

    String getAuthor();

    String getSubtitle();

    String getCode();

    AdPlatform getOwner();

    ResourceInfo getFormat();
}
