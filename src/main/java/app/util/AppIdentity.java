package app.util;

import android.text.TextUtils;

/**
 * A place the weather is shown for, by its address levels: country (primary), province (secondary),
 * city (tertiary) and area (default), as the location lookup answers them.
 */
public class AppIdentity {

    private String primaryName;
    private String secondaryName;
    private String tertiaryName;
    private String defaultName;

    public String getPrimaryName() {
        return primaryName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public String getTertiaryName() {
        return tertiaryName;
    }

    public void setTertiaryName(String tertiaryName) {
        this.tertiaryName = tertiaryName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getCityName() {
        return tertiaryName;
    }

    /** The most precise name known: area, else city, else province, else country. */
    public String resolveName() {
        String[] names = {defaultName, tertiaryName, secondaryName, primaryName};
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return null;
    }

    /** Characters held, the size a memory cache counts for this entry. */
    public int fieldsLength() {
        int length = 0;
        String[] names = {primaryName, secondaryName, tertiaryName, defaultName};
        for (String name : names) {
            if (name != null) {
                length += name.length();
            }
        }
        return length;
    }
}
