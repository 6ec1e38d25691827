/*
 * Holds one ad entry's display data (icon, title, subtitle, description, timestamps and url),
 * which is collected in the nested Builder and copied into an AdInfo by build(). After
 * construction only enabled, url and expireTime can change through setters; every other field
 * keeps the value the builder held, and type stays at its initial value.
 */
package app.util;

import android.graphics.drawable.Drawable;

/** Ad item data, created through {@link Builder}. */
public class AdInfo
{
    /**
     * Ad type.
     */
    private int type = 1;

    /**
     * Whether this ad is enabled.
     */
    private boolean enabled = true;

    private Drawable icon;
    private String title;
    private String subtitle;

    private long createTime;
    private long unusedNumber;
    private long expireTime;

    private String url;
    private String unusedText;
    private String unusedText2;
    /**
     * Description of this ad.
     */
    private String desc;
    private String unusedLabel;

    /**
     * Reads each builder field once, so Builder setter calls made after build() do not reach this
     * instance; the Drawable is shared by reference, not duplicated.
     */
    private AdInfo(Builder builder)
    {
        icon = builder.icon;
        title = builder.title;
        subtitle = builder.subtitle;
        createTime = builder.createTime;
        // url is taken from the builder's type field, which has no setter, so every new instance's
        // url is CleanItemTypes.optionLabels[0] until setUrl is called.
        url = builder.type;
        unusedText = builder.unusedText;
        unusedText2 = builder.unusedText2;
        desc = builder.desc;
        unusedNumber = builder.unusedNumber;
        expireTime = builder.expireTime;
        unusedLabel = builder.unusedLabel;
    }

    public int getType()
    {
        return type;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public String getTitle()
    {
        return title;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDesc()
    {
        return desc;
    }

    public long getExpireTime()
    {
        return expireTime;
    }

    public void setExpireTime(long expireTime)
    {
        this.expireTime = expireTime;
    }

    /**
     * Every setter returns this so calls can be chained before build(); strings left unset default
     * to empty, times to 0 and the icon to null.
     */
    public static final class Builder
    {
        private Drawable icon;
        private String title = "";
        private String subtitle = "";
        private long createTime = 0l;
        private String type = CleanItemTypes.optionLabels[0];
        private String unusedText = "";
        private String unusedText2 = "";
        private String desc = "";
        private long unusedNumber;
        /**
         * Stays 0 when setExpireTime is never called.
         */
        private long expireTime = 0l;
        private String unusedLabel;

        public Builder setIcon(Drawable icon)
        {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle)
        {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setCreateTime(long createTime)
        {
            this.createTime = createTime;
            return this;
        }

        public Builder setDesc(String desc)
        {
            this.desc = desc;
            return this;
        }

        public Builder setExpireTime(long expireTime)
        {
            this.expireTime = expireTime;
            return this;
        }

        /**
         * Each call creates a new AdInfo, so one Builder can produce several instances with
         * identical values.
         */
        public AdInfo build()
        {
            return new AdInfo(this);
        }
    }
}
