/*
 * Supplies the basic theme settings: a fixed set of model names, the XML path they are read from,
 * and the prefix for the model classes.
 */
package app.util;

import java.util.HashSet;
import java.util.Set;

public class ThemeModelConfig2 implements ThemeConfig {
    /**
     * One shared static set, returned as it is, so a change made by any caller is seen by every
     * caller.
     */
    private final static Set<String> themeModels = new HashSet<String>();

    static {
        themeModels.add("Effect");
        themeModels.add("Icon");
        themeModels.add("IconText");
        themeModels.add("ThemeBasicConfig");
        themeModels.add("App");
        themeModels.add("AllApps");
        themeModels.add("Folder");
    }
    
    @Override
    public Set<String> getModelNames() {
        return themeModels;
    }

    @Override
    public String getConfigPath() {
        return "/theme/theme_basic_config.xml";
    }

    @Override
    public String getModelPrefix() {
        return "theme_lorledex.model.themebasic.";
    }
}
